package unnamed;

@KeepAnnotation
final class KickoutTask implements Runnable {

    @Override
    public final void run() {
        // 踢出会议
        MeetingUtil.kvReport("meeting_kickout_click");
        listener.item.getMeeting2().handleMeetingControl(7, new long[]{((MemberData) listener.item.getData()).meetingMember.vid},
                ForceRemoveCallback.INSTANCE);
    }

    KickoutTask(HostMenuListener listener) {
        this.listener = listener;
    }

    final HostMenuListener listener;
}
