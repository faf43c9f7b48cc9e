/*
 * Remote-control floating window built on BaseFloatingFactory. Whether it is hidden follows
 * shouldHide, which combines the invite type with one call-type bit and is applied at creation, on
 * each show and in the menu actions. Each show schedules a delayed task. That task ends the call
 * when an activity is in the foreground, the controller is working and the window is not hidden.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.multitalk.view.floating.FloatingStatedIcon;
import com.tencent.wework.multitalk.view.floating.FloatingStatedView;

public class RemoteCtrlFloatingFactory extends BaseFloatingFactory
{

        /**
         * True while a refresh task is posted and has not run yet, so further shows do not post
         * another one.
         */
        private boolean pending = false;
        /**
         * Delay for the next posted task; each run multiplies it by 5, giving 1000, then 5000,
         * then 25000 ms.
         */
        private int     retryDelayMs = 1000;

        public RemoteCtrlFloatingFactory(WwVoipSdkStub controller)
        {
            super(controller, FloatingStatedIcon.RemoteCtrl);
        }

        @Override
        protected void onViewCreated(PanelView v)
        {
            super.onViewCreated(v);

            scheduleRefresh(new Runnable()
            {
                @Override
                public void run()
                {
                    pending = false;

                    retryDelayMs *= 5;

                    if (ILaunch.get().hasForegroundActivity()) {

                        if(controller.isWorking() && !shouldHide())
                        {
                            controller.onCallEnd();
                        }
                    }
                }
            });
        }

        @Override
        protected RemoteCtrlPopupHelper.MenuActions createMenuListener()
        {
            // The hide flag is read once here, when the menu actions are built.
            return new CallMenuActions(controller,shouldHide());
        }

        @Override
        protected boolean isAlwaysHidden()
        {
            return shouldHide();
        }

        @Override
        public PanelView createFloatingView(Context context)
        {
            return createView(context);
        }

        @Override
        public FloatingStatedView createView(Context context)
        {
            // Read before the base view is built, then applied afterwards by setting the view
            // GONE.
            boolean hide = shouldHide();
            FloatingStatedView v = super.createView(context);
            if (hide && v instanceof View)
            {
                ( (View) v).setVisibility(View.GONE);
            }
            return v;
        }

        private void scheduleRefresh(Runnable task)
        {
            if (pending)
                return;
            // While recording, nothing is posted and pending stays false, so a later show can try
            // again.
            if (RecordingManager.isRecording())
            {
                return;
            }
            pending = true;
            ThreadUtil.postDelayed(task, retryDelayMs);
        }

        /**
         * 根据邀请类型和通话状态判断是否隐藏悬浮窗
         */
        private boolean shouldHide()
        {
            int    persistType = controller.getInviteTypeValue();
            boolean hide        = BitUtils.intersects(controller.getCallType(), 16777216);
            // Invite type 5 keeps the bit result, 6 inverts it and any other type hides: with the
            // bit set, type 5 hides and type 6 shows, while type 7 hides either way.
            switch (persistType)
            {
                case 5:
                    break;
                case 6:
                    hide = !hide;
                    break;
                default:
                    hide = true;
                    break;
            }
            return hide;
        }

}
