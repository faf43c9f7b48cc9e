/*
 * Sends a text message to one receiver through RtxRplcService as a serialized protocol buffer
 * request. sendSms is the UI entry point: it checks connectivity, then calls doSendSms with a
 * wrapper callback that dismisses the activity's progress before forwarding the result. doSendSms
 * validates its input and fills in the option, receiver, content and logged-in sender. It then
 * parses the response for the first failed receiver's message. describeUser renders an SmSUser as
 * text for logging.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.foundation.callback.ICommonResponseCallback;
import com.tencent.wework.foundation.logic.RtxRplcService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.RTXSmsNotify.SendsMsNotifyReq;
import com.tencent.wework.foundation.model.pb.RTXSmsNotify.SendsMsNotifyResp;
import com.tencent.wework.foundation.model.pb.RTXSmsNotify.SmSUser;
import com.tencent.wework.foundation.model.pb.RTXSmsNotify.SmsOption;
import com.tencent.wework.login.api.IAccount;

public class SmsSender {
    /**
     * Returns an empty string for null. Otherwise it returns key/value text with both names
     * decoded from UTF-8 bytes.
     */
    public static String describeUser(SmSUser user) {
        String desc = "";
        if (user != null) {
            return StringUtil.formatKeyValues(new Object[]{"areaCode", user.areaCode, "phonenum", user.phonenum, "vid", user.vid, "vidNameCn", StringUtil.fromUtf8(user.vidNameCn), "vidNameEg", StringUtil.fromUtf8(user.vidNameEg)});
        }
        return desc;
    }

    public static void sendSms(SuperActivity activity, SmSUser receiver, SmsOption opt, String content, final SmsCallback callback) {
        if (NetworkUtil.isNetworkConnected()) {
            doSendSms(receiver, opt, content, new SmsCallback() {
                @Override
                public void onResult(int localErrorCode, int svrErrorCode, String errMsg) {
                    activity.dismissProgress();
                    if (callback != null) {
                        callback.onResult(localErrorCode, svrErrorCode, errMsg);
                    }
                }
            });
        } else {
            // When offline, only a toast with a string resource is shown and the callback is never
            // invoked.
            ToastUtil.showToast(2131833034);
        }
    }

    public static void doSendSms(SmSUser receiver, SmsOption opt, String content, final SmsCallback callback) {
        Logger.info("RtxSmsEngine", "doSendSms receiver", describeUser(receiver), "content length", StringUtil.length(content));
        // A missing service, receiver or content is reported synchronously as local and server
        // code 1 with an empty message, and no request is sent.
        if (RtxRplcService.getService() == null || receiver == null || content == null) {
            if (callback != null) {
                callback.onResult(1, 1, "");
                return;
            }
            return;
        }
        // A null option is replaced by a default one with the sender name hidden.
        if (opt == null) {
            opt = new SmsOption();
            opt.isShowSendername = false;
        }
        SendsMsNotifyReq req = new SendsMsNotifyReq();
        req.option = opt;
        Logger.info("RtxSmsEngine", "doSendSms isShowSendername", Boolean.valueOf(opt.isShowSendername));
        // Each request carries exactly one receiver, and the content is sent as UTF-8 bytes.
        req.receivers = new SmSUser[]{receiver};
        req.content = StringUtil.utf8Bytes(content);
        User loginuser = MK.service(IAccount.class).getLoginUser();
        // The sender block is filled only when a login user with info exists; otherwise req.sender
        // stays unset.
        if (!(loginuser == null || loginuser.getInfo() == null)) {
            req.sender = new SmSUser();
            req.sender.areaCode = loginuser.getInfo().internationCode;
            req.sender.phonenum = loginuser.getMobilePhone();
            req.sender.vid = loginuser.getRemoteId();
            req.sender.vidNameCn = StringUtil.utf8Bytes(loginuser.getZhName());
            req.sender.vidNameEg = StringUtil.utf8Bytes(loginuser.getEnglishName());
            Logger.info("RtxSmsEngine", "doSendSms sender", describeUser(req.sender));
        }
        // The request is serialized to bytes at this point, so any field set after this line would
        // not be sent.
        RtxRplcService.getService().SendSms(MessageNano.toByteArray(req), new ICommonResponseCallback() {
            public void onResult(int localErrorCode, int svrErrorCode, byte[] data) {
                Logger.info("RtxSmsEngine", "doSendSms onResult localErrorCode", Integer.valueOf(localErrorCode), "svrErrorCode", Integer.valueOf(svrErrorCode), "data size", Integer.valueOf(ResourceUtils.getLength(data)));
                if (callback != null) {
                    String errMsg = "";
                    // A parse failure is logged and leaves errMsg empty. The service's error codes
                    // are still forwarded to the callback.
                    try {
                        SendsMsNotifyResp resp = SendsMsNotifyResp.parseFrom(data);
                        // only the first failed receiver's message is reported
                        if (resp != null && ResourceUtils.arrayLength(resp.failedReceivers) > 0) {
                            int errCode = resp.failedReceivers[0].errCode;
                            errMsg = StringUtil.fromUtf8(resp.failedReceivers[0].errMsg);
                        }
                    } catch (Exception ex) {
                        Logger.error("RtxSmsEngine", "doSendSms onResult", ex);
                    }
                    callback.onResult(localErrorCode, svrErrorCode, StringUtil.nullToEmpty(errMsg));
                }
            }
        });
    }

    /**
     * Receives a local error code, a server error code and a message. The message is an empty
     * string when none is available.
     */
    public interface SmsCallback {
        void onResult(int localErrorCode, int svrErrorCode, String errMsg);
    }
}
