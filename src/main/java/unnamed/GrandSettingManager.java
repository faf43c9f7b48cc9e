/*
 * Reads and writes two global boolean settings through the grand-setting service, acting only when
 * the account service reports an existing profile. Each setter loads the current value object,
 * creates one if it is absent, overwrites its value and stores it back.
 */
package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.logic.GrandSettingService;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.friends.api.IFriends;
import com.tencent.wework.login.api.IAccount;

public class GrandSettingManager {
    public static void setWechatAddFriendApplicationEnabled(boolean enabled) {
        Logger2.d("GrandSettingManager", "setWechatAddFriendApplicationEnabled", Boolean.valueOf(enabled));
        IAccount account = MK.service(IAccount.class);
        // Without a profile the call is silently ignored, so nothing is stored.
        if (account.isProfileExist()) {
            Common.GlobalBool param = GrandSettingService.getService().getValue(Common.cMDBOOLRECIEVEWXAPPLYCONTACT);
            if (param == null) {
                param = new Common.GlobalBool();
            }
            param.value = enabled;
            // Changing this setting also hides the friends module's accept item, whether it is
            // being enabled or disabled.
            IFriends.get().setWechatFriendApplicationAcceptItemViewVisible(false);
            GrandSettingService.getService().setValue(Common.cMDBOOLRECIEVEWXAPPLYCONTACT, param);
        }
    }

    public static boolean isWechatAddFriendApplicationEnabled() {
        boolean z = false;
        IAccount account = MK.service(IAccount.class);
        if (account.isProfileExist()) {
            Common.GlobalBool param = GrandSettingService.getService().getValue(Common.cMDBOOLRECIEVEWXAPPLYCONTACT);
            // A missing value or a missing profile reads as false, which is the opposite default
            // to isStickiedGid.
            if (param != null && param.value) {
                z = true;
            }
        }
        return z;
    }

    public static boolean isStickiedGid() {
        IAccount account = MK.service(IAccount.class);
        if (!account.isProfileExist()) {
            return false;
        }
        Common.GlobalBool param = GrandSettingService.getService().getValue(Common.cMDBOOLTOPOTHERCORPSESSION);
        // A setting that was never stored counts as true, so sticking is on by default. Only an
        // explicit false, or no profile, returns false.
        if (param == null || param.value) {
            return true;
        }
        return false;
    }

    public static void setStickiedGid(boolean enabled) {
        Logger2.d("GrandSettingManager", "setStickiedGid", Boolean.valueOf(enabled));
        IAccount account = MK.service(IAccount.class);
        if (account.isProfileExist()) {
            Common.GlobalBool param = GrandSettingService.getService().getValue(Common.cMDBOOLTOPOTHERCORPSESSION);
            if (param == null) {
                param = new Common.GlobalBool();
            }
            param.value = enabled;
            GrandSettingService.getService().setValue(Common.cMDBOOLTOPOTHERCORPSESSION, param);
        }
    }
}
