package unnamed;

import android.content.Context;

/**
 * The visiting card's settings as VisitingCardSettings keeps them: what the card shows to outside
 * contacts and what may be edited there. trySetGeneralNumberAllowed has no refresh flag.
 */
public interface VisitingCardSettingsApi {
   void trySetMobileVisible(Context context, boolean visible, boolean external);

   void trySetPostVisible(Context context, boolean visible, boolean external);

   void trySetMailVisible(Context context, boolean visible, boolean external);

   boolean hasExternJob();

   boolean isAddressVisible();

   boolean isAddressEditable();

   boolean isGeneralNumberAllowed();

   String getCorpName();

   String getJob();

   void trySetGeneralNumberAllowed(Context context, boolean visible);

   String getJobText(boolean external);

   boolean isMobileVisible(boolean external);

   boolean isPostVisible(boolean external);

   boolean isMailVisible(boolean external);

   boolean isMobileEditable(boolean external);

   boolean isPostEditable(boolean external);

   void loadSettings(boolean enabled);

   void saveSettings(boolean editable);

   boolean isJobEditable(boolean external);

   boolean isExternJobEditable(boolean external);

   boolean isMailEditable(boolean external);

   boolean isGeneralNumberEntryShown(boolean external);
}
