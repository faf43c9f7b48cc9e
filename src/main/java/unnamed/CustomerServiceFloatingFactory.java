/*
 * Customer-service floating window: a BaseFloatingFactory variant whose popup menu toggles the
 * microphone and speaker through the controller's video engine or closes the call. createView adds
 * a VoIP event listener that switches the icon between normal and loading on talk-ready and shows
 * a tip toast on room exit. That listener is registered at once, added again on each attach and
 * removed on each detach. refreshState also runs from onViewCreated, so every show() re-reads the
 * call type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.view.floating.FloatingStatedIcon;
import com.tencent.wework.multitalk.view.floating.FloatingStatedView;

public class CustomerServiceFloatingFactory extends BaseFloatingFactory
{

   public CustomerServiceFloatingFactory(WwVoipSdkStub controller) {
        super(controller, FloatingStatedIcon.CustomerService);
    }

    @Override
    protected void onViewCreated(PanelView view) {
  
        super.onViewCreated(view);
        if (view instanceof FloatingStatedView) {
            // Only FloatingStatedView instances carry the normal and loading states; other
            // PanelView types are left as they are.
            refreshState((FloatingStatedView) view);
        }
    }

    @Override
        protected RemoteCtrlPopupHelper.MenuActions createMenuListener()
        {
            return new RemoteCtrlPopupHelper.MenuActions() {
                // Filled in by createView. The mute flags are a snapshot taken when the menu
                // is built, and the clicks below flip these stored values.
                private View targetView;
                private boolean isMicMuted;
                private boolean isSpeakerMuted;

                @Override
                public View createView(Activity activity, ViewGroup root, View target) {
                    targetView = target;
                    // Read each time the menu view is built, so the icons match the engine state
                    // at that moment.
                    isMicMuted = controller.getVideoEngine().isMicMuted();
                    isSpeakerMuted = controller.getVideoEngine().isSpeakerMuted();

                    final View menuView = LayoutInflater.from(activity)
                            .inflate(R.layout.float_widget_customer_service_menu, root, false);
                    ((ImageView) menuView.findViewById(2131301960)).setImageResource(
                            isMicMuted ? R.drawable.baq : R.drawable.bac);
                    ((ImageView) menuView.findViewById(2131303934)).setImageResource(
                            isSpeakerMuted ? R.drawable.bar : R.drawable.bae);
                    return menuView;
                }

                private void toggleMic(boolean isMicMuted) {
                    // Writes the opposite of the value passed in; onItemClick passes the value
                    // stored when the menu view was built.
                    controller.getVideoEngine().setMicMuted(!isMicMuted);
                }

                private void toggleSpeaker(boolean isSpeakerMuted) {
                    controller.getVideoEngine().setSpeakerMuted(!isSpeakerMuted);
                }

                // Resets the call first, then dismisses the target; a null target, as when the
                // menu never built its view, only resets the call.
                private void closeMenu(View target) {
                    controller.resetCall();
                    if (target instanceof PanelView) {
                        ((PanelView) target).dismiss();
                    }
                }

                @Override
                public int[] getItemIds() {
                    // The three ids handed to the popup helper; onItemClick compares against the
                    // same ids, so a change must touch both places.
                    return new int[]{R.id.ceu, R.id.e14, R.id.e11};
                }

                @Override
                public void onItemClick(int viewId) {
                    // Ids not in the list fall through and do nothing.
                    if (viewId == R.id.ceu) {
                        toggleMic(isMicMuted);
                    } else if (viewId == R.id.e14) {
                        toggleSpeaker(isSpeakerMuted);
                    } else if (viewId == R.id.e11) {
                        closeMenu(targetView);
                    }
                }

                @Override
                public void onMenuFailed() {
                    // A menu that fails to show goes through closeMenu, so it resets the call just
                    // like the close item does.
                    closeMenu(targetView);
                }
            };
        }

        @Override
        public PanelView createFloatingView(Context context) {
            return createView(context);
        }

        @Override
        public FloatingStatedView createView(Context context)
        {
            // The base call builds the view, wires the popup and attaches the view before this
            // listener exists.
            FloatingStatedView v = super.createView(context);
            IOnVoipEventLisnter listener = new IOnVoipEventLisnter() {
                        @Override
                        public void onVoipEvent(VoipEvent eventType)
                        {
                            if (VoipEvent.STATE_TALK_READY.equals(eventType)) {
                                // v is the view built above, so these events refresh only this
                                // floating view.
                                refreshState(v);
                            } else if (VoipEvent.STATE_EXIT_ROOM.equals(eventType)) {
                                // On room exit the tip text is built from the currently active
                                // session, not from this factory's controller.
                                CharSequence text = CallTextFormatter.getTipText(DeviceCapability.getActiveSession());
                                ToastUtil.show(text, 1);
                            }
                        }
                    };

            // The view's tag keeps a reference to the listener for as long as the view holds it.
            v.setTag(R.id.ef5, listener);

            // Added here as well as in the attach callback below; the detach callback is the only
            // place it is removed.
            controller.addEventListener(listener);
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                         controller.addEventListener(listener);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                         controller.removeEventListener(listener);
                        }
                    });

            return v;
        }

    private void refreshState(FloatingStatedView v) {
        // Normal when BitUtils.intersects finds bit 8 in the call type, otherwise loading.
        if (BitUtils.intersects( controller.getCallType(), 8)) {
            v.setNormal();
        } else {
            v.setLoading();
        }
    }
}
