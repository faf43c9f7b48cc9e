/*
 * Fetches the user's welfare card details and handles each entry of card type 4. It either binds
 * that entry as a mail business card in one step or opens mail verification. The one-click check
 * reads the card's flags along with live state from the current profile's mail and department
 * services and from the login account, so a profile must be loaded. Fetching is asynchronous, and
 * the decision is made inside the service callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprise.mail.api.IMail;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.FuLiService.FuLiAllCrardsCallback;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.model.pb.MailConfig;
import com.tencent.wework.foundation.model.pb.WwFuli;
import com.tencent.wework.foundation.model.pb.WwFuli;
import com.tencent.wework.foundation.model.pb.WwFuli;
import com.tencent.wework.login.api.IAccount;

import java.util.HashMap;

@KeepAnnotation
public final class FuliMailCardHelper {
    public static final FuliMailCardHelper INSTANCE = new FuliMailCardHelper();
    private static final HashMap<String, AppItem2> itemCache = new HashMap<>();

    private FuliMailCardHelper() {
    }

    public final void prepareAppData() {
    }

    /**
     * Returns true only when the business-card flag and the before flag are both false and at
     * least one of two mail conditions holds. A card that is already a business card skips all
     * lookups and returns false.
     */
    public static final boolean canOneClickBindMailCard(WwFuli.WelfareCardDetailUnion union) {
        Checks.checkParameterIsNotNull(union, "union");
        WwFuli.MailBusiCardRecord mailinfo = union.carditem.mailinfo;
        boolean result = false;
        Log.d("FuliHelper", "oneClickBindMailCard", Boolean.valueOf(mailinfo.getBusicard), Boolean.valueOf(mailinfo.getBefore));
        if (!mailinfo.getBusicard) {
            Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
            Checks.checkExpressionValueIsNotNull(profile, "Application.getInstance(…     .GetCurrentProfile()");
            MailConfig.MailConfigInfo protocolInfo = profile.getServiceManager().GetMailService().GetProtocolInfo();
            IApi service = MK.service(IAccount.class);
            Checks.checkExpressionValueIsNotNull(service, "MK.service(IAccount::class.java)");
            String alias = ((IAccount) service).getLoginUserInfo().mAlias;
            // Example: alias "a@x" equal to the protocol email, with bindSuccess true and type 5,
            // makes the first condition true. A null alias or type 3 leaves it false, but the
            // corp-mail check below can still set it.
            if (!mailinfo.getBefore) {
                // the login alias is the mailbox bound through protocol type 5 or 6
                if (alias != null && Checks.areEqual(alias, protocolInfo.emailAddress) && protocolInfo.bindSuccess
                        && (protocolInfo.type == 5 || protocolInfo.type == 6)) {
                    result = true;
                }
                // This second condition does not depend on the first. If the alias counts as corp
                // mail and the login user reports corp mail available, that alone sets the result.
                if (isCorpMail()) {
                    IApi service2 = MK.service(IAccount.class);
                    Checks.checkExpressionValueIsNotNull(service2, "MK.service(IAccount::class.java)");
                    AccountCacheHelper loginUserInfo = ((IAccount) service2).getLoginUserInfo();
                    Checks.checkExpressionValueIsNotNull(loginUserInfo, "MK.service(IAccount::class.java).loginUserInfo");
                    if (loginUserInfo.isCorpMailAvailabel()) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Treats the login alias as corp mail when it equals a non-empty corp default mail. Failing
     * that, it does so when the department service's cached email type for the alias is 1.
     */
    public static final boolean isCorpMail() {
        IApi service = MK.service(IAccount.class);
        Checks.checkExpressionValueIsNotNull(service, "MK.service(IAccount::class.java)");
        String alias = ((IAccount) service).getLoginUserInfo().mAlias;
        Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        Checks.checkExpressionValueIsNotNull(profile, "Application.getInstance(…ger().GetCurrentProfile()");
        String corpDefaultMail = profile.getServiceManager().GetMailService().GetCorpDefaultMail();
        // True when no default mail is set or the default differs from the alias. TextUtils.equals
        // is null-safe, so a null alias simply counts as different.
        boolean notDefaultMail = TextUtils.isEmpty(corpDefaultMail) || !TextUtils.equals(corpDefaultMail, alias);
        if (!notDefaultMail) {
            return true;
        }
        Profile profile1 = Application.getInstance().GetProfileManager().GetCurrentProfile();
        Checks.checkExpressionValueIsNotNull(profile1, "Application.getInstance(…ger().GetCurrentProfile()");
        // Reached whenever the alias is not the default mail, including when no default exists.
        // Only a cached type of exactly 1 counts.
        return profile1.getServiceManager().GetDepartmentService().getCachedEmailType(alias) == 1;
    }

    /**
     * Does nothing unless the mail-card switch is on. The result arrives later through the service
     * callback, which holds the passed context until then.
     */
    public static final void checkAndJumpBindMailCard(final Context context) {
        Checks.checkParameterIsNotNull(context, "context");
        Log.d("FuliHelper", "checkAndJumpBindMailCard", Boolean.valueOf(AppConfig.mailCardEnabled));
        if (AppConfig.mailCardEnabled) {
            Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
            Checks.checkExpressionValueIsNotNull(profile, "Application.getInstance(…ger().GetCurrentProfile()");
            profile.getServiceManager().GetFuLiService().GetAllFuliCardsDetail(new FuLiAllCrardsCallback() {
                public final void onResult(int code, int extraCode, WwFuli.WelfareCardDetailUnionList list) {
                    Log.d("FuliHelper", "checkAndJumpBindMailCard GetAllFuliCardsDetail", Integer.valueOf(code), Integer.valueOf(extraCode));
                    // Both codes must be zero. Any failure is only logged, and nothing is shown to
                    // the user.
                    if (code == 0 && extraCode == 0) {
                        for (WwFuli.WelfareCardDetailUnion union : list.unionlist) {
                            // Every matching entry is handled, so a list with two type-4 cards
                            // triggers two binds or two verification screens.
                            if (union.carditem.cardtype == 4) {
                                Checks.checkExpressionValueIsNotNull(union, "union");
                                if (FuliMailCardHelper.canOneClickBindMailCard(union)) {
                                    MK.service(IEnterpriseMgr.class)
                                            .OperateMailBusinessCard(1, BindMailCardCallback.INSTANCE);
                                } else {
                                    IMail.get().startMailVerifyActivity(context, null, 2);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
