/*
 * Shows a small popup menu next to a target view, with content, item ids and click handling
 * supplied by a MenuActions. show() uses the view's own activity directly; for a non-activity
 * context it starts a bridge activity and waits until that is attached and resumed. showInternal
 * measures the content, builds a MenuPopupWindow and places it on the side facing the decor view's
 * center. Every exit, including failure or a detached target, goes through one dismiss runnable
 * that clears popup and, in the bridge case, finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.wework.common.controller.BridgeActivity;
import com.tencent.wework.common.controller.SuperActivity;

public class RemoteCtrlPopupHelper {
    /**
     * Static scratch buffers shared by every instance. getScreenRect overwrites tmpLocation and
     * isTouchInside overwrites tempRect, so a rect must be read before the next call fills it.
     */
    private static Rect tempRect = new Rect();
    private static int[] tmpLocation = new int[2];
    private final MenuActions actions;
    private final Rect anchorRect = new Rect();
    /**
     * Non-null while a popup is showing. The dismiss runnable, a failed show and dismissDialog all
     * reset it to null, which isShowing relies on.
     */
    private MenuPopupWindow popup;

    public interface MenuActions {
        View createView(Activity activity, ViewGroup viewGroup, View view);

        int[] getItemIds();

        void onItemClick(int i);

        void onMenuFailed();
    }

    public RemoteCtrlPopupHelper(MenuActions actions) {
        this.actions = actions;
    }

    private void showInternal(final Activity activity, final View targetView, final boolean finishActivity) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Runs once: closes the popup and, if requested, the hosting activity.
        final Runnable dismiss = new Runnable() {
            boolean done = false;

            public void run() {
                if (!this.done) {
                    // The flag matters because dismissing the popup fires its dismiss listener,
                    // which calls this runnable again; without it the activity could be finished
                    // twice.
                    this.done = true;
                    if (RemoteCtrlPopupHelper.this.popup != null) {
                        RemoteCtrlPopupHelper.this.popup.dismiss();
                        RemoteCtrlPopupHelper.this.popup = null;
                    }
                    if (finishActivity) {
                        activity.finish();
                    }
                }
            }
        };
        // A target with no window token is detached, so nothing is shown and only the dismiss path
        // runs.
        if (targetView == null || targetView.getWindowToken() != null) {
            View contentView = this.actions.createView(activity, decorView, targetView);
            try {
                // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the content may grow up to the
                // decor size. If measuring throws, the window still gets at least its 125 by 128
                // dp minimum.
                contentView.measure(View.MeasureSpec.makeMeasureSpec(decorView.getWidth(), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(decorView.getHeight(), Integer.MIN_VALUE));
            } catch (Exception e) {
            }
            // Each listed item id runs its action first and then dismisses, so every click closes
            // the menu.
            VideoSurfaceUtils.bindClickListener(contentView, new View.OnClickListener() {
                public void onClick(View view) {
                    RemoteCtrlPopupHelper.this.actions.onItemClick(view.getId());
                    dismiss.run();
                }
            }, this.actions.getItemIds());
            try {
                final MenuPopupWindow menuPopup = new MenuPopupWindow(contentView);
                // Stored before the listeners are set, so the dismiss runnable can find and clear
                // it.
                this.popup = menuPopup;
                menuPopup.setOutsideTouchable(true);
                this.popup.setTouchInterceptor(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        // 4 is ACTION_OUTSIDE: touches on the target view keep the popup open
                        if (4 == (event.getAction() & MotionEvent.ACTION_MASK)) {
                            if (!RemoteCtrlPopupHelper.isTouchInside(targetView, event)) {
                                menuPopup.dismiss();
                            }
                            return true;
                        }
                        return false;
                    }
                });
                this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public void onDismiss() {
                        dismiss.run();
                    }
                });
                this.popup.setXOffset(ResourceUtils.dpToPx(8.0F));
                // A floating-view target gets a negative vertical offset, which pulls the popup 10
                // dp toward the target instead of 8 dp away from it.
                if (targetView instanceof FloatingView) {
                    this.popup.setYOffset(-ResourceUtils.dpToPx(10.0F));
                } else {
                    this.popup.setYOffset(ResourceUtils.dpToPx(8.0F));
                }
                getScreenRect(targetView, this.anchorRect);
                this.popup.showAt(decorView, this.anchorRect);
            } catch (Exception e2) {
                this.popup = null;
            }
            // Any exception while building or placing the popup lands here with popup null. The
            // actions' fallback then runs, and the activity is finished if this popup owns it.
            if (this.popup == null) {
                Logger2.log("RemoteCtrlPopupHelper", "onShowMenuItemFail");
                this.actions.onMenuFailed();
                dismiss.run();
            }
            return;
        }
        Logger2.log("RemoteCtrlPopupHelper", "showInternal but targetView detached");
        dismiss.run();
    }

    static class MenuPopupWindow extends PopupWindow {
        private Rect anchorTmp = new Rect();
        private int xOffset;
        private int yOffset;

        MenuPopupWindow(View contentView) {
            // The minimum size is 125 dp by 128 dp. Example: with content measured at 400 by 200
            // px on a 3x screen, the window is max(400, 375) by max(200, 384), that is 400 by 384
            // px.
            super(contentView, Math.max(contentView.getMeasuredWidth(), ResourceUtils.dpToPx(125.0F)), Math.max(contentView.getMeasuredHeight(), ResourceUtils.dpToPx(128.0F)));
        }

        void showAt(View parent, Rect anchorRect) {
            RemoteCtrlPopupHelper.getScreenRect(parent, this.anchorTmp);
            PopupPosition position = computePosition(this.anchorTmp, anchorRect);
            // The four gravity values are the combinations computePosition builds: 51 top-left, 53
            // top-right, 83 bottom-left, 85 bottom-right. Each one picks a background variant.
            switch (position.gravity) {
                case 51:
                    setBackground(2131235394);
                    break;
                case 53:
                    setBackground(2131235395);
                    break;
                case 83:
                    setBackground(2131235392);
                    break;
                case 85:
                    setBackground(2131235393);
                    break;
            }
            // 51 is top-left gravity, so x and y are offsets from the parent window's top-left
            // corner.
            super.showAtLocation(parent, 51, position.x, position.y);
        }

        private void setBackground(int res) {
            View anchor = getContentView();
            if (anchor != null) {
                anchor.setBackgroundResource(res);
            }
        }

        // Places the popup beside the target rect, opening toward the parent's center.
        private PopupPosition computePosition(Rect anchor, Rect screen) {
            PopupPosition position = new PopupPosition();
            // Example: the decor spans 0 to 1080 and the target spans 100 to 200, so the target's
            // center 150 is below 540. Gravity gets LEFT and x = 100 + xOffset. A target below the
            // decor's center instead puts the popup above it, at top - height - yOffset.
            if (screen.centerX() < anchor.centerX()) {
                position.gravity |= 3;
                position.x = screen.left + this.xOffset;
            } else {
                position.gravity |= 5;
                position.x = (screen.right - getWidth()) - this.xOffset;
            }
            if (screen.centerY() < anchor.centerY()) {
                position.gravity |= 80;
                position.y = screen.bottom + this.yOffset;
            } else {
                position.gravity |= 48;
                position.y = (screen.top - getHeight()) - this.yOffset;
            }
            return position;
        }

        public void setXOffset(int xOffset) {
            this.xOffset = xOffset;
        }

        public void setYOffset(int yOffset) {
            this.yOffset = yOffset;
        }

        static class PopupPosition {
            int gravity;
            int x;
            int y;

            private PopupPosition() {
            }
        }
    }

    private static boolean isTouchInside(View anchor, MotionEvent event) {
        try {
            getScreenRect(anchor, tempRect);
            // Raw coordinates are screen-based, matching getScreenRect. Any exception counts as
            // outside, so the popup is dismissed.
            return tempRect.contains((int) event.getRawX(), (int) event.getRawY());
        } catch (Exception e) {
            return false;
        }
    }

    private static void getScreenRect(View anchor, Rect anchorRect) {
        anchor.getLocationOnScreen(tmpLocation);
        anchorRect.left = tmpLocation[0];
        anchorRect.top = tmpLocation[1];
        anchorRect.right = anchorRect.left + anchor.getWidth();
        anchorRect.bottom = anchorRect.top + anchor.getHeight();
    }

    public void show(final View anchor) {
        Context context = anchor.getContext();
        if (context instanceof Activity) {
            // With the view's own activity, finishActivity is false, so dismissing leaves that
            // activity open. The bridge path passes true.
            showInternal((Activity) context, anchor, false);
        } else {
            // Without an activity context, host the popup in a bridge activity once it is attached.
            BridgeActivity.startWithCallback(context, new BridgeActivity.Callback() {
                boolean attached = false;

                @Override
                public void onAttachedToWindow(SuperActivity activity) {
                    this.attached = true;
                }

                @Override
                public void onActivityResumed(final SuperActivity activity) {
                    if (this.attached) {
                        RemoteCtrlPopupHelper.this.showInternal(activity, anchor, true);
                    } else {
                        // If the activity is not yet attached when it resumes, attachment is
                        // re-checked every 100 ms, stopping once the activity is finishing.
                        ThreadUtil.post(new Runnable() {
                            public void run() {
                                if (!activity.isFinishing()) {
                                    if (attached) {
                                        RemoteCtrlPopupHelper.this.showInternal(activity, anchor, true);
                                    } else {
                                        ThreadUtil.postDelayed(this, 100L);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    public void dismissDialog() {
        // Dismissing fires the dismiss listener, which also finishes a bridge activity when one
        // was started.
        if (this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
        }
    }

    public boolean isShowing() {
        return this.popup != null && this.popup.isShowing();
    }
}
