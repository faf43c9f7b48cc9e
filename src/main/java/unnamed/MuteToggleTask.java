/*
 * Runnable behind the audio toggle in the host menu. It reports the click, and for action 1 it
 * stops with a toast when the member is restricted from unmuting. Otherwise it sends the action
 * for this single vid. Its callback logs the first result value, and for action 1 it shows an
 * alert on the top activity when the second value is 0.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.launch.api.ILaunch;

@KeepAnnotation
final class MuteToggleTask implements Runnable {
    @Override
    public final void run() {
        if (action == 2) {
            MeetingUtil.kvReport("meeting_mutedsingle_click");
        } else if (action == 1) {
            MeetingUtil.kvReport("meeting_unmutedsingle_click");
        }

        // The restriction check runs after the report, so a blocked request is still counted as a
        // click.
        if (action == 1 && listener.item.getMeeting2().isUnmuteRestricted(listener.item.getData().member.vid) == true) {
            ToastUtil.showResource(2131829785);
            return;
        }

        MeetingHostManager hostManager = listener.item.getMeeting2();
        int controlAction = action;
        long[] vids = new long[1];
        vids[0] = listener.item.getData().member.vid;
        ICommonCallback2 callback = new ICommonCallback2() {
            @Override
            public final void onResult(final int state, final int ret) {
                // The log prints the first argument and the alert tests the second, in the order
                // the callback receives them.
                TraceLog.log("MeetingHostManageCall", new Object[]{"handleMeetingControl [" + action + "] ret=" + state});
                if (action == 1) {
                    if (ret == 0) {
                        DialogHelper.showAlert((Context) ILaunch.get().getTopActivity(), (String) null,
                                (CharSequence) ResourceUtils.getString(2131828025), ResourceUtils.getString(2131829778), (CharSequence) null);
                    }
                }
            }
        };
        hostManager.fetchMembers(controlAction, vids, callback);
    }

    MuteToggleTask(int action, HostMenuListener listener) {
        this.action = action;
        this.listener = listener;
    }

    final int action;
    final HostMenuListener listener;
}
