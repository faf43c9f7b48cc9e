package unnamed;

import android.app.Activity;

/**
 * The query methods return String arrays. The callback receives three strings at once.
 */
public interface AuthDialogHelper {
   String[] queryCredentials(String first, String second);

   String[] queryAccounts(String key);

   String[] queryTokens(String first, String second);

   void setEnabled(boolean enabled);

   void hideSoftInputFromWindow(Activity activity, AuthDialogCallback callback);

   void showSoftInputFromWindow(Activity activity, String first, String second, String third, AuthDialogCallback callback);

   public interface AuthDialogCallback {
      void onResult(String first, String second, String third);
   }
}
