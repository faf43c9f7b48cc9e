/*
 * Contact-card contract: per-field visibility checks, mail and mobile availability, job, real name
 * and privacy level. It also has actions to show, refresh and cancel; the email and phone text
 * getters take an external flag.
 */
package unnamed;

import android.content.Context;

public interface ResultInfo {
   void showInContext(Context context, int source);

   void refreshState();

   void doCancel();

   boolean isPhoneVisible();

   boolean isEmailVisible();

   boolean isWorkVisible();

   boolean isDepartmentVisible();

   boolean isGenderVisible();

   boolean isBirthdayVisible();

   boolean isSignatureVisible();

   boolean isAddressVisible();

   boolean isAvatarVisible();

   boolean isNicknameVisible();

   int getPrivacyLevel();

   String getJob();

   String getUserRealName();

   boolean isMailAvailable();

   boolean isMobilePhoneAvailable();

   void refreshData();

   String getEmailText(boolean external);

   String getPhoneText(boolean external);
}
