/*
 * Runnable behind the kick-out menu entry: after reporting the click, it sends control action 7
 * for this member's single vid with the shared logging callback.
 */
package unnamed;

@KeepAnnotation
final class KickoutTask implements Runnable {

    @Override
    public final void run() {
        // 踢出会议
        MeetingUtil.kvReport("meeting_kickout_click");
        listener.item.getMeeting2().fetchMembers(7, new long[]{listener.item.getData().member.vid},
                ForceRemoveCallback.INSTANCE);
    }

    KickoutTask(HostMenuListener listener) {
        this.listener = listener;
    }

    final HostMenuListener listener;
}
