/*
 * Turns meeting events into timed tips and queues them for display. handleVoipMeetingEvent picks a
 * text, priority and group for each major event code and resolves member names from a vid through
 * the name cache or the active session. It then hands the tip to showToast, which drops tips with
 * empty text and enqueues the rest on the TipQueue that getToastQueue exposes. showCrowdedTip
 * schedules a delayed check of the active session and may queue one of two crowd-related tips.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.wework.foundation.model.pb.WwPvmerge;

public class MeetingToastManager {
    //region 成员变量
    //各种提示语
    private static SparseArray<String> toastTexts = new SparseArray<>();

    //通话提示队列
    private final TimedTip.TipQueue toastQueue;
    //endregion

    //region 成员函数
    //region public
    public MeetingToastManager() {
        // A minor code outside 1 to 4 finds no entry, gets an empty text, and showToast discards
        // the tip.
        toastTexts.put(1, ResourceUtils.getString(2131833547));
        toastTexts.put(2, ResourceUtils.getString(2131833545));
        toastTexts.put(3, ResourceUtils.getString(2131833548));
        toastTexts.put(4, ResourceUtils.getString(2131833546));

        toastQueue = new TimedTip.TipQueue();
    }

    //获取Session
    private AbstractVoipSdk getCall() {
        // Always the session active at call time, not a stored one, so tips and rings follow
        // whichever session is active.
        return DeviceCapability.getActiveSession();
    }

    //获取Member展示名称
    static private String getMemberName(long vid) {
        // Tries the cache first; on a miss it falls back to the active session's member record,
        // and if that record or its username is null it returns an empty string.
        String name = UserNameCache.getUserName(vid);
        if (name == null) {
            WwPvmerge.PVMergeMember member = DeviceCapability.getActiveSession().getMemberInfo(vid);
            if (member != null && member.username != null) {
                name = member.username;
            } else {
                return "";
            }
        }

        // Names of up to 10 characters are kept whole; longer ones go through StringUtil2.truncate
        // with 20.
        if (name.length() <= 10) {
            return name;
        }

        return StringUtil2.truncate(name, 20);
    }

    //显示Toast
    public void showToast(final TimedTip tip) {
        // Any throwable, including one from a null tip, is swallowed here, so a display problem
        // does not propagate into event handling.
        try {
            if (TextUtils.isEmpty(tip.text)) {
                return;
            }

            toastQueue.enqueue(tip);
        } catch (Throwable ignore) {
        }
    }

    //处理会议事件
    public void handleVoipMeetingEvent(String topic, int major, int minor, int bkof, Object data) {
        TimedTip tip = new TimedTip();
        // Every tip built in this method uses scene 5; fields not set below keep the TimedTip
        // defaults.
        tip.scene = 5;

        switch (major) {
            case 1: {
                //如果是静音后引发的音视频关闭，就不再进行通知了
                if (minor == 2 && bkof != 0) {
                    Logger2.t("MeetingToastManager", "handleVoipMeetingEvent VoipConference.E_PVCT_CLOSE_AUDIO no tips when mute");
                    break;
                }

                if (minor == 3) {
                    //应该是用户确认与应答
                    Logger2.t("MeetingToastManager", "handleVoipMeetingEvent VoipConference.E_PVCT_OPEN_CAMERA need user confirm and ack");
                    break;
                }

                if (minor == 4 && bkof != 0) {
                    Logger2.t("MeetingToastManager", "handleVoipMeetingEvent VoipConference.E_PVCT_CLOSE_CAMERA no tips when mute");
                    break;
                }

                // For example, minor 1 takes the text stored under key 1 with priority 501, while
                // minor 5 finds no entry and the empty text is dropped.
                tip.text = toastTexts.get(minor, "");
                tip.duration = 3000;

                tip.sticky = true;
                tip.priority = 501;

                showToast(tip);
                break;
            }

            case 2: {
                // data must hold a Long vid; a value of another type throws ClassCastException
                // here, outside the catch in showToast.
                Long vid = (Long) data;
                String name = getMemberName(vid);

                // Only minors 1 and 3 show a tip, both with priority 2; other minors are ignored.
                if (minor == 1) {
                    tip.priority = 2;

                    tip.text = ResourceUtils.getString(2131833484, name);
                    tip.duration = 3000;
                    // group is set to the string resource id, and extra keeps the name the text
                    // was formatted with.
                    tip.group = 2131833484;
                    tip.extra = name;

                    tip.sticky = true;

                    showToast(tip);
                } else if (minor == 3) {
                    tip.priority = 2;

                    tip.text = ResourceUtils.getString(2131833485, name);
                    tip.duration = 3000;
                    tip.group = 2131833485;
                    tip.extra = name;

                    tip.sticky = true;

                    showToast(tip);
                }
                break;
            }

            case 3: {
                Long vid = (Long) data;
                String name = getMemberName(vid);

                tip.text = ResourceUtils.getString(2131833515, name);
                tip.duration = 3000;
                tip.group = 2131833515;
                tip.extra = name;

                tip.sticky = true;
                tip.priority = 404;

                showToast(tip);
                break;
            }

            case 4: {
                Long vid = (Long) data;
                String name = getMemberName(vid);

                tip.text = ResourceUtils.getString(2131833516, name);
                tip.duration = 3000;
                tip.group = 2131833516;
                tip.extra = name;

                tip.sticky = true;
                tip.priority = 403;

                showToast(tip);

                // Cases 4 and 6 also ask the active session to play a ring after queuing the tip.
                getCall().playBingRingIfReady();
                break;
            }

            case 5: {
                // Unboxed to a primitive, so a null data value throws NullPointerException here.
                long vid = (Long) data;
                String name = getMemberName(vid);

                // The local user gets an unformatted text with priority 500, while other members
                // get a name-formatted text with priority 402; both use the same group id.
                if (vid == ProfileHelper.getVid()) {
                    tip.text = ResourceUtils.getString(2131833522);
                    tip.priority = 500;
                } else {
                    tip.text = ResourceUtils.getString(2131833521, name);
                    tip.priority = 402;
                }

                tip.duration = 3000;
                tip.group = 2131833521;
                tip.extra = name;

                tip.sticky = true;

                showToast(tip);
                break;
            }

            case 6: {
                Long vid = (Long) data;
                String name = getMemberName(vid);

                tip.text = ResourceUtils.getString(2131833517, name);
                tip.duration = 3000;
                tip.group = 2131833517;
                tip.extra = name;

                tip.sticky = true;
                tip.priority = 401;

                showToast(tip);

                getCall().playBingRingIfReady();
                break;
            }
        }
    }

    /**
     * Consumers take tips from this queue for display; this class only enqueues.
     */
    public TimedTip.TipQueue getToastQueue() {
        return this.toastQueue;
    }

    //展示拥挤提示
    public void showCrowdedTip() {
        // Only sessions of type 5 are checked; after the 500 ms delay the runnable rereads the
        // active session, which may by then be a different one.
        if (getCall().getType() != 5) {
            return;
        }

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                AbstractVoipSdk c = getCall();
                // Skips unless the active session at that moment is a WwVoipSdkStub.
                if (!(c instanceof WwVoipSdkStub)) {
                    return;
                }

                WwVoipSdkStub call = (WwVoipSdkStub) c;

                // Two branches: when canSwitchCamera is true, the tip needs isBackgroundAllowed
                // false and at least 9 members; otherwise it needs isMuteControlled true.
                if (call.canSwitchCamera()) {
                    boolean canEveryMemberSpk = call.isBackgroundAllowed();
                    if (canEveryMemberSpk) {
                        return;
                    }

                    // The members are counted by iteration; for example, 9 members passes the
                    // check, while 8 returns without a tip.
                    int memberCount = 0;
                    for (MemberData memberData : call.getMemberList()) {
                        memberCount += 1;
                    }
                    if (memberCount < 9) {
                        return;
                    }

                    TimedTip toast = new TimedTip();
                    toast.scene = 5;

                    toast.text = ResourceUtils.getString(2131833519);
                    toast.duration = 3000;
                    toast.group = 2131833519;

                    toast.sticky = true;
                    toast.priority = 500;

                    showToast(toast);
                } else {
                    boolean muteControlled = call.isMuteControlled();
                    if (!muteControlled) {
                        return;
                    }

                    TimedTip toast = new TimedTip();
                    toast.scene = 5;

                    toast.text = ResourceUtils.getString(2131833518);
                    toast.duration = 3000;
                    toast.group = 2131833518;

                    toast.sticky = true;
                    toast.priority = 500;

                    showToast(toast);
                }
            }
        }, 500);
    }
    //endregion
    //endregion
}
