/*
 * Controls an end-call button that is always clickable and reports no event as relevant. It is
 * enabled whenever the activity accepts requestEndCall(true), and kept in the layout but invisible
 * while the video engine is hidden. A click ends the call. For controller type 5 the click first
 * goes through confirmEndCall, whose close/cancel dialog is skipped when a call-type bit is set or
 * setEnabledFlag(true) returns false.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;

public class EndCallViewModel extends VoipBaseViewModel<View> {

    private VoipCallActivity callActivity;

    public EndCallViewModel(VoipCallActivity callActivity, AbstractVoipSdk voipController) {
        super(voipController);
        this.callActivity = callActivity;
    }

    @Override
    protected boolean isEnabled() {
        // An accepted request enables the button whatever the base rule says; endCall asks the
        // activity the same question later.
        if (callActivity.requestEndCall(true)) {
            return true;
        }
        return super.isEnabled();
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        super.onVoipEvent(event);
    }

    @Override
    protected boolean isClickable() {
        return true;
    }

    @Override
    protected boolean isRelevantEvent(VoipEvent event) {
        return false;
    }

    @Override
    protected int getVisibility() {
        if (voipController.getVideoEngine().isHidden()) {
            return View.INVISIBLE;
        }
        return super.getVisibility();
    }

    public static boolean confirmEndCall(VoipCallActivity activity,
            final AbstractVoipSdk controller, final Runnable onConfirm, final Runnable onSkip) {
        // With the 134217728 bit set, or setEnabledFlag(true) returning false, no dialog appears:
        // onSkip runs at once and false is returned.
        boolean endCallLocked = BitUtils.intersects(controller.getCallType(),
                134217728);
        boolean enabled = controller.setEnabledFlag(true);
        if (!endCallLocked && enabled) {
            DialogHelper.showConfirm(activity, null, ResourceUtils
                    .getString(R.string.im_call_end_group_or_close), ResourceUtils
                    .getString(R.string.close), ResourceUtils.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button ends anything; cancel leaves the call
                            // running.
                            if (which == DialogInterface.BUTTON_POSITIVE && onConfirm != null) {
                                onConfirm.run();
                            }
                        }
                    });
            return true;
        }
        if (onSkip != null) {
            onSkip.run();
        }
        return false;
    }

    @Override
    protected void onAction(final AbstractVoipSdk controller) {
        if (controller.getType() == 5) {
            // Both callbacks end the call, so it ends at once when no dialog appears and only on
            // the positive button otherwise.
            confirmEndCall(callActivity, controller, new Runnable() {

                @Override
                public void run() {
                    endCall(controller);
                }

            }, new Runnable() {

                @Override
                public void run() {
                    endCall(controller);
                }

            });
            return;
        }
        endCall(controller);
    }

    private boolean isEndLocked() {
        return BitUtils.intersects(voipController.getCallType(), Integer.MIN_VALUE);
    }

    private void endCall(final AbstractVoipSdk controller) {
        Logger2.log("VoipEndCallViewModel", "onClick");
        // resetCall always runs first. With the Integer.MIN_VALUE bit set, requestEndCall is
        // skipped by short-circuit and the end-call UI is shown; otherwise the activity finishes
        // only when it refuses the request.
        controller.resetCall();
        if (!isEndLocked() && !callActivity.requestEndCall(true)) {
            callActivity.finish();
        }else{
            callActivity.showEndCallUi();
        }
    }

}
