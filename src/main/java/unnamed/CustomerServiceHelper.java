/*
 * Decodes a customer-service action carried in a URL, then either reports a command string to
 * CustomerServiceToolService or opens a native screen. The static methods delegate to a single
 * Companion instance that holds the logic. isVipAdmin limits the voice service screen to
 * administrators of a VIP corporation.
 */
package unnamed;

import android.util.Base64;

import com.tencent.wecomponent.MK;
import com.tencent.wework.admin.api.IAdmin;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.CustomerServiceToolService;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.controller.VoiceServiceIntroduceActivity;

public final class CustomerServiceHelper {
    public static final Companion companion = new Companion();

    public static final void handleUrl(String url) {
        companion.handleUrl(url);
    }

    public static final boolean isVipAdmin() {
        return companion.isVipAdmin();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only actionType 0 and 1 do anything, and within type 1 only openNativeType 0 and 1;
         * other values fall through silently. Any exception from decoding, parsing or dispatching
         * is logged under the helper's tag and swallowed, so the caller gets no sign of failure.
         */
        public final void handleUrl(String url) {
            // the part after the 9-character prefix is a Base64-encoded CorpServiceActionMsg
            String encodedData = url.substring(9);
            try {
                // Base64 flag 0 is DEFAULT.
                WwCustomer.CorpServiceActionMsg msg = WwCustomer.CorpServiceActionMsg.parseFrom(Base64.decode(encodedData, 0));
                if (msg.actionType == 0) {
                    CustomerServiceToolService service = CustomerServiceToolService.getService();
                    // The cmdContent bytes are turned into a string before they are reported.
                    service.ReportCustomerCommand(StringUtil.bytesToString(msg.cmdContent));
                } else if (msg.actionType == 1) {
                    switch (msg.openNativeType) {
                        case 0:
                            if (CustomerServiceHelper.companion.isVipAdmin()) {
                                VoiceServiceIntroduceActivity.Companion launcher = VoiceServiceIntroduceActivity.Companion;
                                launcher.start(0L, ResourceUtils.APPLICATION_CONTEXT);
                                break;
                            }
                            // Users who are not both VIP and admin get a toast instead of the
                            // screen.
                            ToastUtil.show(2131834017, 0);
                            break;
                        case 1:
                            ResourceUtils.startActivity(IAdmin.get().obtainIntent_OnsiteServiceActivity(ResourceUtils.APPLICATION_CONTEXT));
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                Logger2.t("MyCustomerServiceHelper", e);
            }
        }

        /**
         * Logs the current corp id, the login user id and both flags before deciding. Returns true
         * only when the corporation is VIP and the user is an administrator.
         */
        public final boolean isVipAdmin() {
            String TAG = "MyCustomerServiceHelper";
            Object[] corpIdArgs = {"corp id: ", IEnterpriseMgr.get().getCurrentCorpId()};
            Logger2.d(TAG, corpIdArgs);
            IAccount iAccount = MK.service(IAccount.class);
            Object[] userIdArgs = {"vid id: ", iAccount.getLoginUserId()};
            Logger2.d(TAG, userIdArgs);
            boolean bVip = IEnterpriseMgr.get().getCurrentCorpInfo().bVip;
            boolean isAdmin = IEnterpriseMgr.get().isAdministrator();
            Object[] adminArgs = {"isAdmin: ", Boolean.valueOf(isAdmin)};
            Logger2.d(TAG, adminArgs);
            Object[] vipArgs = {"bVip: ", Boolean.valueOf(bVip)};
            Logger2.d(TAG, vipArgs);
            if (bVip && isAdmin) {
                return true;
            }
            return false;
        }
    }
}
