/*
 * Runnable behind the video toggle in the host menu: it reports close for action 4 or open for
 * action 3, then sends the action for this single vid. Its callback logs the first result. For
 * action 3 only, it shows an alert when the second value is 0 and a toast when the first is 0, so
 * both can appear for one request.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.launch.api.ILaunch;

@KeepAnnotation
final class VideoToggleTask implements Runnable {
    @Override
    public final void run() {
        if (action == 4) {
            MeetingUtil.reportEvent("meeting_singlevideo_close");
        } else if (action == 3) {
            MeetingUtil.reportEvent("meeting_singlevideo_open");
        }

        MeetingHostManager hostManager = listener.item.getMeeting2();
        // The anonymous callback reads the same action field, so the result handling matches the
        // request that was sent.
        int controlAction = action;
        long[] vids = new long[1];
        vids[0] = listener.item.getData().member.vid;
        ICommonCallback2 callback = new ICommonCallback2() {
            @Override
            public final void onResult(final int ret, final int extra) {
                TraceLog.log("MeetingHostManageCall", new Object[]{"handleMeetingControl [" + action + "] ret=" + ret});
                if (action == 3 && extra == 0) {
                    DialogHelper.showAlert((Context) ILaunch.get().getTopActivity(), (String) null,
                            (CharSequence) ResourceUtils.getString(2131828026), ResourceUtils.getString(2131829778), (CharSequence) null);
                }

                if (action == 3 && ret == 0) {
                    ToastUtil.show(ResourceUtils.getString(2131833425));
                }
            }
        };
        hostManager.fetchMembers(controlAction, vids, callback);
    }

    VideoToggleTask(int action, HostMenuListener listener) {
        this.action = action;
        this.listener = listener;
    }

    final int action;
    final HostMenuListener listener;
}
