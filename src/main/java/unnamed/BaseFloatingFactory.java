/*
 * Builds floating stated views for a call controller and gives each one a popup menu that a tap
 * opens and a second tap closes. createFloatingView defers to createView, which makes an anonymous
 * FloatingStatedView. Its show() honours isAlwaysHidden, re-attaches the view while the controller
 * is working, and then runs the onViewCreated hook. One PBool is shared between the view and its
 * TapTouchListener: a touch down sets it, a scroll or fling clears it, and the view reports it as
 * hasLockedLocationInScreen. Subclasses pick the icon, supply the menu actions and may override
 * the two hooks.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnAttachStateChangeListener;

import com.tencent.mm.pointers.PBool;
import com.tencent.wework.multitalk.view.floating.FloatingStatedIcon;
import com.tencent.wework.multitalk.view.floating.FloatingStatedView;

abstract class BaseFloatingFactory implements FloatingFactory
{

    protected final WwVoipSdkStub controller;

    private final FloatingStatedIcon iconType;

    public BaseFloatingFactory(WwVoipSdkStub controller, FloatingStatedIcon iconType)
    {
        this.controller = controller;
        this.iconType = iconType;
    }

    /**
     * Called once per createView, so each floating view gets its own menu actions instance.
     */
    protected abstract RemoteCtrlPopupHelper.MenuActions createMenuListener();

    /**
     * Runs after every show() that is not blocked by isAlwaysHidden, not only the first, so
     * overrides must cope with repeated calls.
     */
    protected void onViewCreated(PanelView views)
    {

    }

    @Override
    public PanelView createFloatingView(Context context)
    {
        return createView(context);
    }

    /**
     * When this returns true, show() sets the view GONE and skips attaching, super.show() and the
     * hook.
     */
    protected boolean isAlwaysHidden()
    {
        return false;
    }

    public FloatingStatedView createView(Context context)
    {
        /**
         * 是否按下悬浮窗
         */
        PBool pressed = new PBool();
        // Starts false; TapTouchListener sets it on touch down, and only a scroll or fling resets
        // it, so a plain tap leaves it true.
        pressed.value = false;

        //创建指定状态图标的悬浮窗View
        FloatingStatedView view = new FloatingStatedView(context, iconType)
        {
            public boolean hasLockedLocationInScreen()
            {
                return pressed.value;
            }

            @Override
            public void show()
            {
                if (isAlwaysHidden())
                {
                    Logger2.log("FloatingViewRemoteCtrlFactory", new Object[] {
                        "show ignored when alwaysHide()"});
                    setVisibility(View.GONE);
                    return;
                }

                // A view that is still attached is not attached twice; while the controller is
                // idle a detached view stays detached but still runs super.show().
                if (controller.isWorking() && !isAttachedToWindow())
                {
                    attachToWindow();
                }

                super.show();
                onViewCreated(this);
            }
        };
         //构建点击后弹出的菜单
        RemoteCtrlPopupHelper popup = new RemoteCtrlPopupHelper(createMenuListener());

        /**
         *关闭弹出菜单
         */
        Runnable dismissRunnable = new Runnable()
        {
            public void run()
            {
                popup.dismissDialog();
            }
        };

        //给悬浮窗添加点击监听
        bindClick(view,

                ///点击事件
                new View.OnClickListener()
                {

                    // Closes the popup when the floating view leaves the window, so the dialog
                    // does not stay open without its anchor.
                    OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener()
                    {
                        public void onViewAttachedToWindow(View view)
                        {
                        }

                        public void onViewDetachedFromWindow(View view)
                        {

                            popup.dismissDialog();
                        }
                    };

                    //点击悬浮窗回调
                    public void onClick(View viewIn)
                    {
                        // A tap while the menu is open closes it instead of reopening it, so taps
                        // toggle the menu.
                        if (popup.isShowing())
                        {
                            popup.dismissDialog();
                            return;
                        }

                        viewIn.addOnAttachStateChangeListener(detachListener);
                        // Dismisses any leftover dialog before showing a new one anchored on the
                        // floating view.
                        popup.dismissDialog();
                        popup.show(view);
                    }
                }, dismissRunnable, pressed);

        // The view is attached here at creation whatever the controller state; show() only
        // re-attaches it later.
        view.attachToWindow();
        return view;
    }

    /**
     * The same listener is installed as the view's click listener and as the target of the
     * confirmed single taps that TapTouchListener detects.
     */
    private static void bindClick(final View view,
                                  final View.OnClickListener clickListener,
                                  final Runnable dismissAction,
                                  PBool touchedFlag)
    {
        view.setOnClickListener(clickListener);
        view.setOnTouchListener(new TapTouchListener(view.getContext(),
                clickListener, dismissAction, touchedFlag));
    }

    /**
     * Turns raw touches on the floating view into gestures: a confirmed single tap calls the click
     * listener, while a scroll or fling after a down runs the dismiss action once.
     */
    static class TapTouchListener extends GestureDetector.SimpleOnGestureListener
            implements View.OnTouchListener
    {

        private final PBool touchedFlag;
        private final GestureDetector gestureDetector;
        private int     deviceId = 0;
        private final View.OnClickListener clickListener;
        private final Runnable dismissAction;
        /**
         * Last view passed to onTouch; onSingleTapConfirmed hands it to the click listener, so it
         * is null until a touch arrives.
         */
        private View targetView;

        TapTouchListener(Context context, View.OnClickListener clickListener,
                         Runnable dismissAction, PBool touchedFlag)
        {
            this.gestureDetector = new GestureDetector(context, this);

            this.clickListener = clickListener;
            this.dismissAction = dismissAction;
            this.touchedFlag = touchedFlag;
            try
            {
                // Reads the device id from a blank obtained event and recycles it; if anything
                // throws, deviceId keeps 0.
                final MotionEvent event = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
                deviceId = event.getDeviceId();
                event.recycle();
            }
            catch (Throwable ignored)
            {
            }
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            touchedFlag.value = true;
            // Returning true from onDown lets GestureDetector keep tracking the gesture, which the
            // scroll, fling and tap callbacks depend on.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {

            runDismissAction();
            touchedFlag.value = false;
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            runDismissAction();
            touchedFlag.value = false;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        private void runDismissAction()
        {
            // Dismisses once per touch down: the first onScroll of a drag sees true, dismisses and
            // clears the flag, so later onScroll calls in the same drag return early here.
            if (!touchedFlag.value)
                return;
            if (dismissAction != null)
            {
                dismissAction.run();
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            if (clickListener != null)
            {
                clickListener.onClick(targetView);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            targetView = v;
            // The detector's result becomes the touch listener's result, which decides whether the
            // view's own touch handling also sees the event.
            return gestureDetector.onTouchEvent(event);
        }
    }
}
