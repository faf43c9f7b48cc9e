/*
 * Bottom popup that dims its host while open. showAtLocation sets the host Activity window's alpha
 * to 0.5 before showing, and the dismiss listener set in init puts it back to 1.0. A content view
 * implementing PrePopupListener is given the popup through onPrepare before it becomes the
 * content. Alpha changes only take effect when the context is an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DimPopupWindow extends PopupWindow {
   private View contentView;

   public DimPopupWindow(View contentView) {
      super(contentView.getContext());
      this.contentView = contentView;
      this.init(contentView.getContext());
   }

   private void init(final Context context) {
      View view = this.contentView;
      if (view instanceof DimPopupWindow.PrePopupListener) {
         ((DimPopupWindow.PrePopupListener)view).onPrepare(this);
      }

      this.setContentView(this.contentView);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the content.
      this.setWidth(-1);
      this.setHeight(-2);
      this.setFocusable(true);
      this.setOutsideTouchable(true);
      this.setBackgroundDrawable(ResourceUtils.getDrawable(2131101677));
      // At construction, this keeps alpha at 1.0 and adds FLAG_DIM_BEHIND to the host window.
      this.applyWindowAlpha(context, 1.0F, true);
      this.setOnDismissListener(new OnDismissListener() {
         @Override
         public void onDismiss() {
            DimPopupWindow.this.restoreAlpha(context);
         }
      });
   }

   private void restoreAlpha(Context context) {
      this.applyWindowAlpha(context, 1.0F, false);
   }

   private void applyWindowAlpha(Context context, float alpha, boolean dimBehind) {
      // Any other context makes every alpha change a no-op.
      if (!(context instanceof Activity)) {
         return;
      }

      Activity activity = (Activity)context;
      WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
      attributes.alpha = alpha;
      if (dimBehind) {
         // 2 is FLAG_DIM_BEHIND
         activity.getWindow().addFlags(2);
      }

      activity.getWindow().setAttributes(attributes);
   }

   public void show(View anchor) {
      this.setAnimationStyle(2131887112);
      // Gravity 80 is Gravity.BOTTOM.
      this.showAtLocation(anchor, 80, 0, 0);
   }

   @Override
   public void showAtLocation(View parent, int gravity, int x, int y) {
      // Dims through the anchor's context, whereas the restore on dismiss uses the constructor's
      // context.
      this.applyWindowAlpha(parent.getContext(), 0.5F, false);
      super.showAtLocation(parent, gravity, x, y);
   }

   public interface PrePopupListener {
      void onPrepare(DimPopupWindow popupWindow);
   }
}
