package unnamed;

import android.content.Context;

/**
 * Most shown and set methods take an external flag, so visibility is kept separately for each flag
 * value. setAddressVisible has no such flag.
 */
public interface VisitingCardSettingsApi {
   void setMobileVisible(Context context, boolean visible, boolean external);

   void setMailVisible(Context context, boolean visible, boolean external);

   void setTelephoneVisible(Context context, boolean visible, boolean external);

   boolean isJobVisible();

   boolean isMailVisible();

   boolean isCardEnabled();

   boolean isCardEditable();

   String getCorpName();

   String getJob();

   void setAddressVisible(Context context, boolean visible);

   String getPhoneText(boolean external);

   boolean isMobileShown(boolean external);

   boolean isMailShown(boolean external);

   boolean isTelephoneShown(boolean external);

   boolean isAddressShown(boolean external);

   boolean isJobShown(boolean external);

   void setCardEnabled(boolean enabled);

   void setCardEditable(boolean editable);

   boolean isCorpNameShown(boolean external);

   boolean isRealNameShown(boolean external);

   boolean isAvatarShown(boolean external);

   boolean isDepartmentShown(boolean external);
}
