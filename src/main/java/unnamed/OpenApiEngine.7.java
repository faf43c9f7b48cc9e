package unnamed;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.foundation.callback.GetAppDetailListCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwWebmsg;
import com.tencent.wework.foundation.notification.INotificationObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.setting.api.IEnterpriseAppManagerHelper;
import com.tencent.wework.tcntdoc.api.ITcntDoc;
import com.tencent.wework.wedoc.api.IWeDoc;
import com.tencent.wework.wedoc.model.api.OnUrlReady;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.List;

/**
 * Static helpers for enterprise apps: opening app pages and docs, sending app messages, changing
 * per-profile settings and building readable visible-range text.
 */
public class OpenApiEngine implements Handler.Callback, INotificationObserver {
    /*******************************************************************************
     *******************************************************************************
     * @Description Static Fields
     *******************************************************************************
     ******************************************************************************/
    /** 日志TAG */
    private static final String TAG = "OpenApiEngine";

    /**
     * Shared by every caller in the process, so the one-minute limit applies app-wide. At 0 the
     * first call nearly always passes the limit.
     */
    private static long lastForceSyncTime = 0L;

    /**
     * Holds one app id and sub id pair, used to mark apps hidden.
     */
    public static class AppSubId {
        public long appId = 0L;
        public int mSubId = 0;

        public AppSubId(long appId, int subId) {
            this.appId = appId;
            this.mSubId = subId;
        }
    }

    public interface OperateRoomRobotCallback {
        void onResult(int errorCode, String errorMsg, WwOpenapi.OperateRoomRobotRsp rsp);
    }

    public interface AppMessageCallback {
        void onResult(int errorCode, boolean hasMore, boolean fromCache, AppMessageListResult result);
    }

    public static void selectContactAndDepartmentFromH5WithTempId(Context context, int requestId, String templateId,
                                                           OpenApiEngineKey.VisualRange visualRange,
                                                           String title) {
        String resultTitle = ResourceUtils.getString(R.string.care_aboute_select_visual_range_title);
        String url;
        // A caller-supplied title is URL-encoded into the query and also becomes the page title.
        // Otherwise the resource string is put into the URL as it is.
        if (!StringUtil2.in(title)) {
            String encodeStr = "";
            // If encoding throws, encodeStr stays "" and the URL carries an empty title parameter.
            try {
                encodeStr = URLEncoder.encode(title, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = String.format("https://work.weixin.qq.com/wework_admin/h5_contacts/journal_white_list?" +
                    "template_id=%1$s&type=app_perms&title=%2$s", templateId, encodeStr);
            resultTitle = title;
        } else {
            url = String.format("https://work.weixin.qq.com/wework_admin/h5_contacts/journal_white_list?" +
                    "template_id=%1$s&type=app_perms&title=%2$s", templateId, resultTitle);
        }

        Logger2.d(TAG, "selectContactAndDepartmentFromH5WithTempId url", url);

        // 两者都存在时，优先从外面拿到的
        if (visualRange != null && !StringUtil2.in(visualRange.title) && StringUtil2.in(resultTitle)) {
            resultTitle = visualRange.title;
        }
        Intent visualRangeWebActivity = IWeb.get().newCommonIntent_VisualRangeWebActivity(context, resultTitle, url, visualRange);
        ResourceUtils.b(context, requestId, visualRangeWebActivity);
    }

    public static void sendApplicationMessage(Context activity, String title, final WwOpenapi.SendAppMsg sendAppMsg, final ICommonResultCallback callback) {
        // Connectivity is checked once, before the dialog. It is not checked again when the user
        // confirms.
        if (NetworkUtil.isNetworkConnected()) {
            DialogHelper.a(activity,
                    null,
                    title,
                    ResourceUtils.getString(R.string.str_common_ensure),
                    ResourceUtils.getString(R.string.str_common_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button sends. Cancel or dismiss does nothing and
                            // the callback is never called.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    doSendApplicationMessage(sendAppMsg, callback);
                                    break;
                            }
                        }
                    });
        } else {
            ToastUtil.wk(R.string.str_tip_network_invalid);
        }
    }

    public static void setEnterpriseMessageReceiveType(int tipstype) {
        Logger2.d(TAG, "setOnlyReceiveEnterpriseMessageByWework", "type", tipstype);
        try {
            // Read-modify-write of the whole GlobalQYHTips value keeps its other fields. Any
            // failure, such as no current profile or a wrong type, is logged and swallowed, and
            // nothing is written.
            Common.GlobalQYHTips qyhTips = (Common.GlobalQYHTips) Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValue(Common.cMDQYHTIPS);
            qyhTips.tipstype = tipstype;
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValue(Common.cMDQYHTIPS, qyhTips);
        } catch (Exception e) {
            Logger2.e(TAG, "setOnlyReceiveEnterpriseMessageByWework", e);
        }
    }

    public static void setEnterpriseWxPlguinBlockChatMsg(boolean isBlock) {
        Logger2.d(TAG, "setEnterpriseWxPlguinBlockChatMsg", "isBlock", isBlock);
        try {

            // A failure is swallowed, and the exception itself is not logged.
            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLWXPLGUINBLOCKCHATMSG, isBlock);
        } catch (Exception e) {
            Logger2.e(TAG, "setEnterpriseWxPlguinBlockChatMsg error");
        }
    }

    public static void setHiddenApp(long appId, int subId, boolean hideApp) {
        // A single app/sub id pair is wrapped in a collection so the batch save path can be
        // reused.
        Collection<AppSubId> appSubIds = ResourceUtils.dG(new AppSubId(appId, subId));
        saveHideApp(appSubIds, hideApp);
    }

    public static void setNoRecvApiMsgTimeInternalTimeShot(boolean noRecvApiMsgTimeInternalTimeShot) {
        OpenApiService openApiService = OpenApiEngine.getOpenApiService();
        // With no service the flag is dropped silently.
        if (null != openApiService) {
            openApiService.setNoRecvApiMsgTimeInternalTimeShot(noRecvApiMsgTimeInternalTimeShot);
        }
    }

    /**
     * 判断当前账户是否应该拦截新成员加入
     * @return true，是，应该拦截
     */
    public static boolean shouldInterruptAllowNewMemeber() {
        boolean vInterruptAllowNewMemeber = false;

        // Any one of the three account modes is enough to block new members.
        if (((IAccount) MK.service(IAccount.class)).isEnterpriseOpenApiModeForbiddenEdit()
                || ((IAccount) MK.service(IAccount.class)).isEnterpriseOpen3rdApiModeForbiddenEdit()
                || ((IAccount) MK.service(IAccount.class)).isEnterpriseOpenRtxMode()) {
            vInterruptAllowNewMemeber = true;
        }

        return vInterruptAllowNewMemeber;
    }

    public static void showMediaTooLargeWarning(Context context) {
        DialogHelper.a(context, null, ResourceUtils.getString(R.string.str_media_too_large_warning), ResourceUtils.getString(R.string.str_common_ensure), null);
    }

    public static void startAnnouncementCollect(final Context context) {
        OpenApiEngine.getOneCorpAppDetail(10001L, new OpenApiEngineKey.AppDetailCallback() {
            @Override
            public void onResult(int errorCode, WwOpenapi.WSNewCorpAppDetail corpAppDetail) {
                // On a non-zero error nothing is shown and corpAppDetail is not read.
                if (errorCode == 0) {
                    String title = ResourceUtils.getString(R.string.str_announcement_collect);
                    String url = ResourceUtils.y("https://work.weixin.qq.com/wework_admin/message/mplist?appid=%1$s&type=favorite&random=%2$s", corpAppDetail.appId, String.valueOf(ResourceUtils.bdj()));
                    Logger2.d(TAG, "startAnnouncementCollect", url);
                    JsWebLauncher.a(context, title, url, 1, true);
                }
            }
        });
    }

    public static void startOpenApiUrl(Context context, String title, String url, String corpId, boolean needOauth, long appId) {
        Logger2.d(TAG, "startOpenApiUrl", "title", title, "url", url);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The share code is computed for every URL. For a Tcnt URL with no share code, nothing is
        // opened and there is no fallback to the web page.
        String shareTcntUrlByCode = ITcntDoc.get().getTcntUrlShareCode(url);
        // Branch order matters: a URL matching more than one check goes only to the first match.
        if (ITcntDoc.get().isTcntUrl(url)) {
            if (!StringUtil2.I(shareTcntUrlByCode)) {
                IWeb.get().startTcntDocPreviewActivity(ResourceUtils.dcH, shareTcntUrlByCode, 0L);
            }
        } else if (IWeDoc.get().getWeDocUtil().isMailDocUrl(url)) {
            // The preview starts later in the callback, on whatever activity is on top at that
            // time, not on the passed context.
            IWeDoc.get().getWeDocUtil().doLoginAndRefreshSt(url, readyUrl -> {
                Intent intent = IWeDoc.get().createIntentForMailDoc_DocPreviewActivity(ResourceUtils.dcH, readyUrl, 0L);
                IWeDoc.get().startDocPreviewActivity(intent, ResourceUtils.getTopActivity());
            });
        } else if (IWeDoc.get().getTnctDocUtil().isMailDocUrl(url)) {
            IWeDoc.get().getTnctDocUtil().doLoginAndRefreshSt(url, readyUrl -> {
                Intent intent = IWeDoc.get().createIntentForTcntDoc_TcntDocPreviewActivity(ResourceUtils.dcH, readyUrl, 0L);
                IWeDoc.get().startTcntDocPreviewActivity(intent, ResourceUtils.getTopActivity());
            });
        } else {
            IWeb.get().startWebActivityForCommon(context, title, url, corpId, needOauth, null, appId);
        }
    }

    public static void startOpenApiUrl(Context context, String title, String url, String corpId, boolean needOauth, long appId, int auth) {
        Logger2.d(TAG, "startOpenApiUrl", "title", title, "url", url);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        String shareTcntUrlByCode = ITcntDoc.get().getTcntUrlShareCode(url);
        if (ITcntDoc.get().isTcntUrl(url)) {
            if (!StringUtil2.I(shareTcntUrlByCode)) {
                IWeb.get().startTcntDocPreviewActivity(ResourceUtils.dcH, shareTcntUrlByCode, 0L);
            }
        } else if (IWeDoc.get().getWeDocUtil().isMailDocUrl(url)) {
            // Only this overload records a start time before the mail doc login.
            IWeDoc.get().setStartTime(System.currentTimeMillis());
            IWeDoc.get().getWeDocUtil().doLoginAndRefreshSt(url, new OnUrlReady() {
                @Override
                public void onReady(String shareUrl) {
                    Intent intent = IWeDoc.get().createIntentForMailDoc_DocPreviewActivity(ResourceUtils.dcH, shareUrl, 0L);
                    IWeDoc.get().startDocPreviewActivity(intent, ResourceUtils.getTopActivity());
                }
            });
        } else if (IWeDoc.get().getTnctDocUtil().isMailDocUrl(url)) {
            IWeDoc.get().getTnctDocUtil().doLoginAndRefreshSt(url, readyUrl -> {
                Intent intent = IWeDoc.get().createIntentForTcntDoc_TcntDocPreviewActivity(ResourceUtils.dcH, readyUrl, 0L);
                IWeDoc.get().startTcntDocPreviewActivity(intent, ResourceUtils.getTopActivity());
            });
        } else {
            IWeb.get().startWebActivityForCommon(context, title, url, corpId, needOauth, null, appId, auth);
        }
    }

    public static void startOpenApiUrl(String title, String url, long appId) {
        // Uses no context, an empty corpId and no OAuth. Doc URLs still open through the top
        // activity.
        startOpenApiUrl(null, title, url, "", false, appId);
    }

    public static void syncCorpAppDetail() {
        long now = System.currentTimeMillis();
        // Math.abs makes a backwards clock change count as elapsed time, so a sync can still
        // happen. For example, now 100000 and last 200000 gives diff 100000, which is over the
        // limit.
        long diff = Math.abs(now - lastForceSyncTime);
        Logger2.d(TAG, "syncCorpAppDetail", "interval", diff);
        // 1 * 60 * 1000 = 60000 ms. The timestamp is updated before the fetch starts, so a failed
        // fetch still blocks retries for a minute.
        if (diff > 1 * 60 * 1000L) {
            lastForceSyncTime = now;
            // 距上次强制拉取超过一分钟时，重新强制拉取应用列表
            OpenApiEngine.doForceGetAllCorpAppDetailList();
        }
    }

    /**
     * 获取企业应用列表
     */
    public static void syncEnterpriseManageAppList(final OpenApiEngineKey.AppListCallbackKey callback) {
        Logger2.d(TAG, "syncEnterpriseManageAppList");
        // The callback gets the parsed list whatever errorCode is, so callers must check the code
        // themselves. A null callback only logs.
        getOpenApiService().GetAdminAllCorpAppDetailList(new GetAppDetailListCallback() {
            @Override
            public void onResult(int errorCode, byte[][] data) {
                Logger2.d(TAG, "syncEnterpriseManageAppList onResult errorCode", errorCode, "data size", ResourceUtils.B(data));
                List<WwOpenapi.WSNewCorpAppDetail> list = OpenApiEngine.parseAppDetailList(data);
                if (null != callback) {
                    callback.onResult(errorCode, list);
                }
            }
        });
    }

    /**
     * 获取企业应用列表
     */
    public static void syncEnterpriseManageAppList(final AppListCallback callback) {
        Logger2.d(TAG, "syncEnterpriseManageAppList");
        // The request is wrapped in a Runnable and handed to ThreadUtil. The result is converted
        // with transformData before it is delivered.
        ThreadUtil.o(new Runnable() {
            @Override
            public void run() {
                OpenApiEngine.syncEnterpriseManageAppList(new OpenApiEngineKey.AppListCallbackKey() {
                    @Override
                    public void onResult(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> wsNewCorpAppDetailList) {
                        Logger2.d(TAG, "syncEnterpriseManageAppList onResult errorCode", errorCode,
                                "data size", ResourceUtils.F(wsNewCorpAppDetailList));
                        if (null != callback) {
                            callback.onResult(errorCode, IEnterpriseAppManagerHelper.get().transformData(wsNewCorpAppDetailList));
                        }
                    }
                });
            }
        });
    }

    /**
     * Names are joined in a fixed order: users, parties, tags, then each circle range. The comma
     * resource goes only between non-empty entries. For example, user "A", an empty party and tag
     * "B" give "A", comma, "B". A null description or list is skipped, and if nothing is found the
     * result is "".
     */
    public static CharSequence toDescription(WwOpenapi.AppVisibleRangeData description, List<WwOpenapi.CircleVisibleMetaData> appVisibleList) {
        CharSequence result = "";
        if (description != null) {
            int visibleUserItemCount = ResourceUtils.B(description.visibleVidItems);
            for (int i = 0; i < visibleUserItemCount; i++) {
                // Empty names are skipped, so they never produce doubled separators.
                CharSequence username = StringUtil.O(description.visibleVidItems[i].name);
                if (!TextUtils.isEmpty(username)) {
                    if (!TextUtils.isEmpty(result)) {
                        username = TextUtils.concat(ResourceUtils.getString(R.string.str_comma), username);
                    }
                    result = TextUtils.concat(result, username);
                }
            }
            int visiblePartyItemCount = ResourceUtils.B(description.visiblePartyidItems);
            for (int i = 0; i < visiblePartyItemCount; i++) {
                CharSequence partyname = StringUtil.O(description.visiblePartyidItems[i].name);
                if (!TextUtils.isEmpty(partyname)) {
                    if (!TextUtils.isEmpty(result)) {
                        partyname = TextUtils.concat(ResourceUtils.getString(R.string.str_comma), partyname);
                    }
                    result = TextUtils.concat(result, partyname);
                }
            }
            int visibleTagItemCount = ResourceUtils.B(description.visibleTagidItems);
            for (int i = 0; i < visibleTagItemCount; i++) {
                CharSequence tagname = StringUtil.O(description.visibleTagidItems[i].name);
                if (!TextUtils.isEmpty(tagname)) {
                    if (!TextUtils.isEmpty(result)) {
                        tagname = TextUtils.concat(ResourceUtils.getString(R.string.str_comma), tagname);
                    }
                    result = TextUtils.concat(result, tagname);
                }
            }
        }
        if (appVisibleList != null) {
            for (WwOpenapi.CircleVisibleMetaData circleVisibleMetaData : appVisibleList) {
                // Null entries and empty range text are skipped.
                if (circleVisibleMetaData != null) {
                    CharSequence temp = getVisibleRangeText(circleVisibleMetaData.visibleInfo);
                    if (!TextUtils.isEmpty(temp)) {
                        if (!TextUtils.isEmpty(result)) {
                            temp = TextUtils.concat(ResourceUtils.getString(R.string.str_comma), temp);
                        }
                        result = TextUtils.concat(result, temp);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same joining rule as above, but the separator is the send-ways string followed by a space.
     * Null items and empty names are skipped.
     */
    public static String toDescription(WwWebmsg.MsgReceiver receiver) {
        CharSequence result = "";
        if (receiver != null) {
            int receiverCount = ResourceUtils.B(receiver.touserlist);
            for (int i = 0; i < receiverCount; i++) {
                WwWebmsg.toUserItem item = receiver.touserlist[i];
                if (item != null) {
                    CharSequence username = StringUtil.O(item.username);
                    if (!TextUtils.isEmpty(username)) {
                        if (!TextUtils.isEmpty(result)) {
                            username = TextUtils.concat(ResourceUtils.getString(R.string.str_clound_doc_email_send_ways), " ", username);
                        }
                        result = TextUtils.concat(result, username);
                    }
                }
            }
            int partyCount = ResourceUtils.B(receiver.topartylist);
            for (int i = 0; i < partyCount; i++) {
                WwWebmsg.toUserPartyItem item = receiver.topartylist[i];
                if (item != null) {
                    CharSequence partyname = StringUtil.O(item.partyname);
                    if (!TextUtils.isEmpty(partyname)) {
                        if (!TextUtils.isEmpty(result)) {
                            partyname = TextUtils.concat(ResourceUtils.getString(R.string.str_clound_doc_email_send_ways), " ", partyname);
                        }
                        result = TextUtils.concat(result, partyname);
                    }
                }
            }
            int tagCount = ResourceUtils.B(receiver.totaglist);
            for (int i = 0; i < tagCount; i++) {
                WwWebmsg.toUserTagItem item = receiver.totaglist[i];
                if (item != null) {
                    CharSequence name = StringUtil.O(item.tagname);
                    if (!TextUtils.isEmpty(name)) {
                        if (!TextUtils.isEmpty(result)) {
                            name = TextUtils.concat(ResourceUtils.getString(R.string.str_clound_doc_email_send_ways), " ", name);
                        }
                        result = TextUtils.concat(result, name);
                    }
                }
            }
        }
        // The CharSequence is converted by StringUtil.z before it is returned.
        return StringUtil.z(result);
    }

    /**
     * Serialization errors are logged at debug level, and "" is returned instead of throwing.
     */
    public static String toJSON(Object arg) {
        String result = "";
        try {
            result = JsonUtils.toJSONString(arg);
        } catch (Exception e) {
            Logger2.d(TAG, "toJSON", e);
        }
        return result;
    }
}
