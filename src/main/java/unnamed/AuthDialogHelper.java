package unnamed;

import android.app.Activity;

/**
 * The province, city and district picker of an address (AreaDataProvider). The query methods
 * return String arrays. The callback receives three strings at once.
 */
public interface AuthDialogHelper {
   String[] getHintsForUrl(String first, String second);

   String[] getAuthItems(String key);

   String[] getHintsForKey(String first, String second);

   void setEnabled(boolean enabled);

   void showAuthDialog(Activity activity, ResultCallback callback);

   void showAuthDialogWithParams(Activity activity, String first, String second, String third, ResultCallback callback);

   public interface ResultCallback {
      void onResult(String first, String second, String third);
   }
}
