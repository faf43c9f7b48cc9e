/*
 * Builds a text watermark from a user's name, optionally prefixed with the current corp short
 * name, followed by the login user's phone number masked by StringUtils.mask.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IUser;

public class WatermarkUtils extends BaseUtil {

    public static String getTextWatermark() {
        return getTextWatermark(MK.service(IAccount.class).getLoginUser(), false);
    }

    /**
     * The phone part always comes from the login user, even when another user is passed. If
     * enterprise name plus real name is empty, the display name is used instead. A null user
     * yields only the masked phone.
     */
    public static String getTextWatermark(User user, boolean needEnterpriseName) {
        String displayName = "";
        if (user != null) {
            String enterpriseName = "";
            if (needEnterpriseName) {
                enterpriseName = EnterpriseManagerEngine.getCurrentCorpShortName();
            }
            displayName = enterpriseName + user.getRealName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = StringUtils.nullToEmpty(user.getDisplayName());
            }
        }
        String phoneNumber = MK.service(IUser.class).getMobilePhone(MK.service(IAccount.class).getLoginUser());
        CharSequence last__phoneNumber = StringUtils.mask(phoneNumber, 4);
        return displayName + last__phoneNumber;
    }

}
