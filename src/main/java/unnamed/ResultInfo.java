package unnamed;

import android.content.Context;

/**
 * Each field has a visibility getter. Mail and phone text depend on the external flag.
 */
public interface ResultInfo {
   void open(Context context, int source);

   void loadData();

   void doCancel();

   boolean isJobVisible();

   boolean isRealNameVisible();

   boolean isCorpNameVisible();

   boolean isDepartmentVisible();

   boolean isMailVisible();

   boolean isMobilePhoneVisible();

   boolean isTelephoneVisible();

   boolean isAddressVisible();

   boolean isAvatarVisible();

   boolean isEditable();

   int getState();

   String getJob();

   String getUserRealName();

   boolean isMailAvailable();

   boolean isMobilePhoneAvailable();

   void refreshData();

   String getMailText(boolean external);

   String getPhoneText(boolean external);
}
