/*
 * Contract for a pop-up menu of MenuItems. setItems and setDuration return the sheet for chaining,
 * show takes a gravity, and callbacks report the selected id and visibility changes.
 */
package unnamed;

import android.view.ViewGroup;

public interface ActionSheet {
   void attachTo(ViewGroup parent);

   ActionSheet setItems(MenuItem[] items);

   void dismiss();

   boolean isShow();

   void setVisibilityListener(ActionSheet.VisibilityListener listener);

   void show(int gravity);

   ActionSheet setDuration(long duration);

   void setSelectCallback(ActionSheet.SelectCallback callback);

   public interface SelectCallback {
      void onSelect(int id);
   }

   public interface VisibilityListener {
      void onDismiss();

      void onShow();

      void onShowStart();
   }
}
