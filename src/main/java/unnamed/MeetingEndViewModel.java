/*
 * Implements the end-meeting button on top of VoipBaseViewModel for meeting-style calls. In
 * onAction a host gets a menu: one item leads to confirmEndCall, the other to a confirmation
 * dialog that sends a meeting-control request through fetchMembers. Anyone else goes to
 * finishMeeting(true), which may first show a reenter tip. finishMeeting hangs up, then either
 * finishes the activity or leaves the meeting page. Visibility and enabled state extend the base
 * class's rules with meeting style, held state and host mode.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.controller.meeting.BinderLocalInvoker;
import com.tencent.wework.multitalk.controller.meeting.MeetingChooseHostmanFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingChooseHostmanParams;
import com.tencent.wework.multitalk.controller.meeting.MeetingChooseHostmanScene;
import com.tencent.wework.multitalk.data.VoipEvent;

public class MeetingEndViewModel extends VoipBaseViewModel<ImageView> {

    private VoipCallActivity hostActivity;
    /**
     * Static, so every instance shares it. It defaults to TRUE and is set to false from the tip
     * dialog's click listener, after which the tip is no longer shown.
     */
    private static BaseSetting<Boolean> reenterTipsFlag = new BaseSetting("VOIP_SHOULD_SHOW_REENTER_TIPS", Boolean.TRUE);

    public MeetingEndViewModel(VoipCallActivity activity, AbstractVoipSdk vc) {
        super(vc);
        hostActivity = activity;
    }

    private boolean isLastHost() {
        // Tests the highest bit of the meeting flags, which is the sign bit of the int.
        return BitUtils.hasFlag(voipController.getMeetingFlags(), Integer.MIN_VALUE);
    }

    private void confirmEndCall() {
        final String TAG = "VoipMeetingEndViewModel";

        // If needConfirmExit returns true, its own confirmation handles the exit and the runnable
        // ends the meeting. Otherwise a one-item menu is shown for choosing a new host before
        // leaving.
        if (ConfirmHelper.needConfirmExit(hostActivity, voipController, new Runnable() {
            @Override
            public void run() {
                Logger2.t(TAG, new Object[]{"endCallByHostman confirm when exits as the last one"});
                finishMeeting(false);
            }
        }, null)) {
            Logger2.t(TAG, new Object[]{"endCallByHostman need confirm"});
        } else {
            Logger2.t(TAG, new Object[]{"endCallByHostman when exits after transfer"});
            MenuBuilder items = new MenuBuilder();
            items.addItem(ResourceUtils.getString(2131833415), new Runnable() {

                @Override
                public void run() {
                    // The invoker wraps the callback that the host-choosing screen uses to end the
                    // meeting once a new host is picked.
                    BinderLocalInvoker invoker = new BinderLocalInvoker(new Runnable() {
                        @Override
                        public void run() {
                            Logger2.t("VoipMeetingEndViewModel", new Object[]{"endCallByHostman start MeetingChooseHostmanFragment callback"});
                            finishMeeting(false);
                        }
                    });

                    MeetingChooseHostmanParams param = new MeetingChooseHostmanParams(
                            MeetingChooseHostmanScene.CHANGE_HOST_EXIT, invoker);

                    // If the screen cannot be started, the meeting is ended directly so the exit
                    // still happens.
                    if (!ResourceUtils.startActivitySafely(hostActivity,
                            MeetingChooseHostmanFragment.buildIntent(hostActivity, param))) {
                        Logger2.t("VoipMeetingEndViewModel", new Object[]{"endCallByHostman start MeetingChooseHostmanFragment fail"});
                        finishMeeting(false);
                    }
                }

            });
            DialogHelper.showMenu(hostActivity, ResourceUtils.getString(2131833480), false, items);
        }
    }

    /**
     * checkTips is true only on the non-host path in onAction. Every recursive or callback call
     * passes false, so the tip is shown at most once per exit.
     */
    private void finishMeeting(boolean checkTips) {
        // check should show tips or not
        if (checkTips && reenterTipsFlag.getValue()) {
            // The controller can suppress the tip even while the setting is still true.
            if (!voipController.shouldSkipReenterTips()) {
                DialogHelper.showConfirmDialog(hostActivity, null,
                        ResourceUtils.getString(2131833482),
                        ResourceUtils.getString(2131824089),
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reenterTipsFlag.setValue(false);
                                finishMeeting(false);
                            }
                        });
                // The hang-up is deferred until the user clicks in the tip dialog, whose listener
                // calls finishMeeting(false).
                return;
            }
        }

        voipController.hangUp();

        // finish() is used only when the user is neither the last host nor in host mode; otherwise
        // exitMeetingPage() runs.
        if (!isLastHost() && !hostActivity.isHostMode(true)) {
            hostActivity.finish();
        } else {
            hostActivity.exitMeetingPage();
        }
    }

    @Override
    protected boolean isRelevantEvent(VoipEvent event) {
        // Returns false for every event.
        return false;
    }

    @Override
    protected void onAction(AbstractVoipSdk controller) {
        final String TAG = "VoipMeetingEndViewModel";
        Logger2.t(TAG, new Object[]{"onClick", voipController.isHostman()});

        if (voipController.isHostman()) {
            MenuBuilder items = new MenuBuilder();

            items.addItem(ResourceUtils.getString(2131833416), new Runnable() {
                @Override
                public void run() {
                    confirmEndCall();
                }
            });

            items.addItem(ResourceUtils.getString(2131833410), new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showConfirmDialog(hostActivity, null,
                            ResourceUtils.getString(2131833481),
                            ResourceUtils.getString(2131823875),
                            ResourceUtils.getString(2131823783),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button sends the request; the result code
                                    // is only logged.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ICommonCallback2 commonCallback2 = new ICommonCallback2() {
                                            @Override
                                            public void onResult(int retcode, int extra) {
                                                Logger2.t("VoipMeetingEndViewModel", new Object[]{"handleMeetingControl E_PVCT_CLOSE_MEETING ret=", retcode});
                                            }
                                        };
                                        voipController.fetchMembers(6, new long[0], commonCallback2);
                                    }
                                }
                            });
                }
            });

            DialogHelper.showMenu(hostActivity, "", items);
        } else {
            finishMeeting(true);
        }

        Logger2.t(TAG, new Object[]{"onClick done", voipController.isHostman()});
    }

    @Override
    protected int getVisibility() {
        // Outside meeting style the button takes no space. While the call is held it is INVISIBLE,
        // so it keeps its layout slot.
        if (!DeviceCapability.isMeetingStyle()) {
            return View.GONE;
        } else if (voipController.getPhoneCallState().isHeld()) {
            return View.INVISIBLE;
        }

        return super.getVisibility();
    }

    @Override
    protected boolean isClickable() {
        return true;
    }

    @Override
    protected boolean isEnabled() {
        // In host mode the button is enabled whatever the base class decides.
        if (hostActivity.isHostMode(true)) {
            return true;
        }

        return super.isEnabled();
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        super.onVoipEvent(event);
    }

    @Override
    public void updateView() {
        super.updateView();
        if (view == null) {
            return;
        }
        // The icon is set again after every base update, once a view is bound.
        view.setImageResource(2131235847);
    }
}
