/*
 * Builds and shows the verification bar on the moments screen, and stores a per-account flag for
 * whether the welcome page was shown. updateAuthBar asks isEnterpriseAuthNeeded and then picks the
 * admin wording, the non-admin wording, or hides the bar. buildLinkText turns the chosen prefix
 * and button label into one text whose button part is clickable. The two welcome methods read and
 * write one preference key built from the current account's vid.
 */
package unnamed;

import android.text.SpannableString;
import android.view.View;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwLinkify;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.friends.api.IFriends;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.statistics.SS;

public class MomentsAuthHelper {
    /**
     * Shows one of two bars or hides it. An admin gets a link to the corporation verification
     * page. Anyone else gets a link to pick an admin to notify. Each shown bar and each click is
     * reported to statistics.
     */
    public static void updateAuthBar(boolean isTelKeyBoardShow, final SuperActivity activity, View authBar, ConfigurableTextView authTv) {
        final boolean enterpriseNeedAuth = isEnterpriseAuthNeeded();
        Logger2.d("MomentsAuthUtils", new Object[]{"enterpriseNeedAuth:", Boolean.valueOf(enterpriseNeedAuth)});

        if (enterpriseNeedAuth && MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
            String preffix;

            if (IEnterpriseMgr.get().isCurrentCorpEducationIndustry()) {
                preffix = ResourceUtils.getString(R.string.aall_unverifiedhint);
            } else {
                preffix = ResourceUtils.getString(R.string.aall_unverifiedhint);
            }

            buildLinkText(preffix,
                    ResourceUtils.getString(R.string.calloutaf_negativetitle),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IEnterpriseMgr.get().goCorpAuthH5Page(activity);
                            Logger2.d("MomentsAuthUtils", new Object[]{"enterpriseNeedAuth isAdministrator"});
                            SS.report(79503205, "click_verification_bar", 1);
                        }
                    }, authTv);
            VideoSurfaceUtils.setVisible(authBar, true);
            SS.report(79503205, "show_up_verification_bar", 1);
        } else if (enterpriseNeedAuth && !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
            String preffix;

            if (IEnterpriseMgr.get().isCurrentCorpEducationIndustry()) {
                preffix = ResourceUtils.getString(R.string.aall_admian_unverifiedhint);
            } else {
                preffix = ResourceUtils.getString(R.string.aall_admian_unverifiedhint);
            }

            buildLinkText(preffix,
                    ResourceUtils.getString(R.string.custom_rec_no_admin_tip_secondary_title),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag is set before the admin list opens, so the list is marked
                            // as reached from this notify path.
                            IFriends.get().setFromCustomerServiceTellAdmin(true);
                            IFriends.get().openSelectAdminList(activity, 1, ResourceUtils.getString(R.string.custom_switch_title));
                            Logger2.d("MomentsAuthUtils", new Object[]{"enterpriseNeedAuth not Administrator"});
                            SS.report(79503205, "click_administrator_bar", 1);
                        }
                    }, authTv);
            VideoSurfaceUtils.setVisible(authBar, true);
            SS.report(79503205, "show_up_administrator_bar", 1);
        } else {
            // No verification needed: the bar is hidden, and its text is left as it was.
            VideoSurfaceUtils.setVisible(authBar, false);
        }

        // Runs after every branch, including the hidden one, whenever the phone keyboard is up.
        if (isTelKeyBoardShow) {
            VideoSurfaceUtils.scrollIntoView(authBar);
        }
    }

    /**
     * Only the button label becomes a link. For example, a 12-character prefix and a 4-character
     * label give a clickable range of 12 to 16, linkified with the two given colours.
     */
    private static void buildLinkText(String prefix, String buttonStr, View.OnClickListener clickListener, ConfigurableTextView authTv) {
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append(prefix);
        textBuilder.append(buttonStr);

        SpannableString span = new SpannableString(textBuilder.toString());
        int start = prefix.length();
        int end = start + buttonStr.length();

        CharSequence clickSpan = WwLinkify.linkify(span, start, end,
                ResourceUtils.getColor(R.color.text_383838),
                ResourceUtils.getColor(R.color.text_32C0B6),
                clickListener);

        authTv.setText(clickSpan);
        // Without this movement method, touches would never reach the ClickableSpan.
        authTv.setMovementMethod(ClickableLinkMovementMethod.getInstance());
    }

    /**
     * Verification is not needed when the corporation is already verified for interflow. It is
     * also not needed for an education-industry corporation whose member count is not over 200. In
     * every other case it is needed.
     */
    private static boolean isEnterpriseAuthNeeded() {
        if (IEnterpriseMgr.get().isVerifiedCorpForWechatInterflow()) {
            return false;
        }

        if (IEnterpriseMgr.get().isCurrentCorpEducationIndustry() && !IMsg.get().IsOver200Member()) {
            return false;
        }

        return true;
    }

    /**
     * The key has the prefix followed by the account vid, so each account keeps its own flag; an
     * unset key reads as false.
     */
    public static boolean isWelcomeShown() {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append("MomentsWelcomeActivity_");
        keyBuilder.append(MK.service(IAccount.class).getVid());

        String key = keyBuilder.toString();
        return ActivationStore.getInstance().getPrefs().getBoolean(key, false);
    }

    /**
     * The key must be built exactly as in isWelcomeShown, or the flag written here will never be
     * read back.
     */
    public static void setWelcomeShown(boolean shown) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append("MomentsWelcomeActivity_");
        keyBuilder.append(MK.service(IAccount.class).getVid());

        String key = keyBuilder.toString();
        ActivationStore.getInstance().getPrefs().setBoolean(key, shown);
    }
}
