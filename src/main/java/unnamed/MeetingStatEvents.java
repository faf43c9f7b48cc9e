/*
 * Holds the event-name constants for meeting statistics and one shared reporter that sends them
 * through SS.e, always under the same fixed key. Callers read names through the reporter's getters
 * or the outer static getters, which return the same strings. They then pass a name to report,
 * reportCount or reportWithValue, each of which checks the name through Preconditions before
 * sending.
 */
package unnamed;

import com.tencent.wework.statistics.SS;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class MeetingStatEvents {
    /**
     * Every report is filed under this single key; getKey exposes it.
     */
    private static final int KEY = 79505634;

    /**
     * Names for the entrance, scheduling, invite card, receipt, ended-detail and push
     * interactions; these strings are passed to SS.e as the item name.
     */
    private static final String ENTRANCE_CLICK = "meeting_entrance_click";
    private static final String APPOINT_CLICK = "meeting_appoint_click";
    private static final String IMM_CLICK = "meeting_imm_click";
    private static final String APPOINT_NEW_CLICK = "meeting_appoint_new_click";
    private static final String IMM_NEW_CLICK = "meeting_imm_new_click";
    private static final String INVITE_CARD_CLICK = "meeting_invitevard_click";
    private static final String RECEIPT_DETAIL_CLICK = "meeting_receiptdetail_click";
    private static final String RECEIPT_DETAIL_ACCEPT_CLICK = "meeting_receiptdetail_recept_click";
    private static final String RECEIPT_DETAIL_MAYBE_CLICK = "meeting_receiptdetail_maybe_click";
    private static final String RECEIPT_DETAIL_REFUSE_CLICK = "meeting_receiptdetail_refuse_click";
    private static final String ENDED_DETAIL_CLICK = "meeting_endeddetail_click";
    private static final String TIME_UP_PUSH_RECEIVE = "meeting_timeuppush_recieve";
    private static final String TIME_UP_PUSH_START_CLICK = "meeting_timeuppush_start_click";
    private static final String TIME_UP_PUSH_REFUSE_CLICK = "meeting_timeuppush_refuse_click";
    private static final String ONGOING_INVITE_PUSH_RECEIVE = "meeting_ongoing_invitepush_recieve";
    private static final String ONGOING_PUSH_ENTER_CLICK = "meeting_ogoingpush_enter_click";
    private static final String ONGOING_PUSH_REFUSE_CLICK = "meeting_ogoingpush_refuse_click";

    /**
     * Names for in-meeting controls such as muting oneself, the speakerphone, host change, muting
     * others and removing members.
     */
    private static final String MUTE_SELF = "meeting_mute_oneself";
    private static final String UNMUTE_SELF = "meeting_unmute_oneself";
    private static final String UNSPEAKERPHONE_CLICK = "meeting_unspeakerphone_click";
    private static final String CHANGED_HOST = "meeting_changed_host";
    private static final String MUTE_ALL_CLICK = "meeting_muteall_click";
    private static final String MUTED_SINGLE_CLICK = "meeting_mutedsingle_click";
    private static final String KICK_OUT_CLICK = "meeting_kickout_click";
    private static final String UNMUTED_SINGLE_CLICK = "meeting_unmutedsingle_click";
    private static final String NEW_PICK_GROUP_CLICK = "meeting_new_pick_group_click";

    /**
     * Stateless nested reporter; each getter forwards to the outer static getter of the same name.
     */
    @KeepAnnotation
    public static final class Reporter {
        private Reporter() {
        }

        /**
         * The marker argument is ignored and only delegates to the private constructor; the outer
         * class builds its shared instance through this constructor.
         */
        public Reporter(DefaultConstructorMarker marker) {
            this();
        }

        public final void report(String itemName) {
            Preconditions.checkNotNullParameter(itemName, "itemName");
            // A plain report is a count of 1; for example, report(x) ends in SS.e(getKey(), x, 1).
            reportCount(itemName, 1);
        }

        public final void reportCount(String itemName, int count) {
            Preconditions.checkNotNullParameter(itemName, "itemName");
            // The count is passed through unchanged, and the key always comes from getKey.
            SS.e(getKey(), itemName, count);
        }

        public final void reportWithValue(String itemName, int count, long value) {
            Preconditions.checkNotNullParameter(itemName, "itemName");
            SS.e(getKey(), itemName, count);
        }

        /**
         * For example, reporter.getEntranceClick() returns "meeting_entrance_click".
         */
        public final String getEntranceClick() {
            return MeetingStatEvents.getEntranceClick();
        }

        public final String getAppointClick() {
            return MeetingStatEvents.getAppointClick();
        }

        public final String getImmClick() {
            return MeetingStatEvents.getImmClick();
        }

        public final String getAppointNewClick() {
            return MeetingStatEvents.getAppointNewClick();
        }

        public final String getImmNewClick() {
            return MeetingStatEvents.getImmNewClick();
        }

        public final String getInviteCardClick() {
            return MeetingStatEvents.getInviteCardClick();
        }

        public final String getReceiptDetailClick() {
            return MeetingStatEvents.getReceiptDetailClick();
        }

        public final String getReceiptDetailAcceptClick() {
            return MeetingStatEvents.getReceiptDetailAcceptClick();
        }

        public final String getReceiptDetailMaybeClick() {
            return MeetingStatEvents.getReceiptDetailMaybeClick();
        }

        public final String getReceiptDetailRefuseClick() {
            return MeetingStatEvents.getReceiptDetailRefuseClick();
        }

        public final String getEndedDetailClick() {
            return MeetingStatEvents.getEndedDetailClick();
        }
    }

    /**
     * The only instance built here; the null fills the marker parameter only.
     */
    public static final Reporter reporter = new Reporter(null);

    public static final String getEntranceClick() {
        return ENTRANCE_CLICK;
    }

    public static final String getAppointClick() {
        return APPOINT_CLICK;
    }

    public static final String getImmClick() {
        return IMM_CLICK;
    }

    public static final String getAppointNewClick() {
        return APPOINT_NEW_CLICK;
    }

    public static final String getImmNewClick() {
        return IMM_NEW_CLICK;
    }

    public static final String getInviteCardClick() {
        return INVITE_CARD_CLICK;
    }

    public static final String getReceiptDetailClick() {
        return RECEIPT_DETAIL_CLICK;
    }

    public static final String getReceiptDetailAcceptClick() {
        return RECEIPT_DETAIL_ACCEPT_CLICK;
    }

    public static final String getReceiptDetailMaybeClick() {
        return RECEIPT_DETAIL_MAYBE_CLICK;
    }

    public static final String getReceiptDetailRefuseClick() {
        return RECEIPT_DETAIL_REFUSE_CLICK;
    }

    public static final String getEndedDetailClick() {
        return ENDED_DETAIL_CLICK;
    }

    /**
     * Reporter calls this on every send.
     */
    public static final int getKey() {
        return KEY;
    }
}
