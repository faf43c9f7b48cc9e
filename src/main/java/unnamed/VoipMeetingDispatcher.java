/*
 * Routes a conversation's meeting-bar actions to a scene strategy: asking whether a call is live
 * in it, rejoining it, asking whether the local device is already connecting to it, and whether it
 * is a video call. It also reads the meeting bar stored on the conversation to pick its icon. Two
 * scenes implement VoipScene: the talk-room one asks the merge service for the room's create
 * message and hands it to a session claimed through DeviceCapability, while the meeting one checks
 * the bar with the server and sends meeting invites (types 7 and 8) to MeetingHelper instead.
 * Query answers come back asynchronously through ConvPvActiveCallback.onResult7.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeCreateMsg;
import com.tencent.wework.msg.api.IConversation;

public class VoipMeetingDispatcher {

    private static VoipScene talkRoomScene = new TalkRoomSceneImpl();
    private static VoipScene meetingScene = new MeetingSceneImpl();
    private static VoipScene defaultScene = talkRoomScene;


    // 判断是否是会议邀请
    public static boolean isMeetingInvite(int invitetype) {
        return (invitetype == 7
                || invitetype == 8);
    }

    public interface ConvPvActiveCallback {
        /**
         * In the shown scenes meetingID and providerType are -1 from the talk-room query and 0 on
         * a failed meeting query, and the last flag is true only when there is a create message to
         * rejoin.
         */
        void onResult7(long convId, PVMergeCreateMsg pvMergeCreateMsg, long meetingID, int providerType, boolean bNoNeedOpenImmediately);

    }
    public static void queryConvPvActiveState(long convId, ConvPvActiveCallback callback) {
        sceneOf(convId).queryConvPvActiveState(convId, callback);
    }
    public static void reenterMeeting(Activity activity, long convId, long meetingId, int providerType
            , PVMergeCreateMsg pvMergeCreateMsg) {
        // Checked first so that no session is claimed and no meeting entered when it returns true;
        // the activity is used only for this check.
        if(VoipUtil.shouldExceptionInterruptOutCall(activity)) {
            return;
        }
        sceneOf(convId).reenterScene(convId, meetingId, providerType, pvMergeCreateMsg);
    }
    public static boolean isLocalConvPvActive(long convId ,PVMergeCreateMsg pvMergeCreateMsg) {
        return sceneOf(convId).isLocalConvPvActive(convId, pvMergeCreateMsg);
    }
    public static boolean isVideoMeeting(final long convId) {
        return sceneOf(convId).isVideo(convId);
    }
    /**
     * Returns the meeting scene whatever the convId, so every public entry point above goes
     * through MeetingSceneImpl.
     */
    private static VoipScene sceneOf(final long convId) {
        return VoipMeetingDispatcher.meetingScene;
    }

    /**
     * Walks conversation item, conversation and its protobuf info, returning null with a trace
     * when either of the first two is missing, so callers must null-check the result and then its
     * extras.
     */
    static WwConversation.Conversation getConvInfo(final long convId) {
        final ConversationItem item = IConversation.get().getConversationItemByRemoteId(convId);
        if (item == null) {
            Logger2.t("VoipConversationManager", "provide default, null item", convId);
            return null;
        }
        final Conversation conversation = item.getConversation();
        if (conversation == null) {
            Logger2.t("VoipConversationManager", "provide default, null conv", convId);
            return null;
        }
        return conversation.getInfo();
    }


    public static void notifyBannerUpdate() {
        ResourceUtils.getEventCenter().publish("TOPIC_VOIP_BANNER", 1000, 0, 0, null);
    }

    /**
     * item must be non-null here, since its conversation is read before any check.
     */
    public static int getVoipIcon(final ConversationItem item) {
        final Conversation conversation = item.getConversation();
        if (conversation == null) {
            Logger2.t("VoipConversationManager", "getVoipIcon, null conv", item.getRemoteId());
            return 0;
        }

        final WwConversation.Conversation pbConv = conversation.getInfo();
        if (pbConv == null || pbConv.extras == null) {
            Logger2.t("VoipConversationManager", "getVoipIcon, pbconv", item.getRemoteId());
            return 0;
        }
        final WwConversation.MeetingBarItem spb = pbConv.extras.meetingBarItem;
        if (spb == null) {
            return 0;
        }
        // voicetype 0 and 1 map to two fixed resource ids; any other value gives 0, the same as a
        // missing conversation, extras or bar.
        switch (spb.voicetype) {
            case 0:
                return 2131234029;
            case 1:
                return 2131234092;
            default:
                return 0;
        }
    }

    public static boolean hasVoipIcon(final ConversationItem item) {
        if (item == null) {
            Logger2.t("VoipConversationManager", "hasVoipIcon, null convItem");
            return false;
        }
        final Conversation conversation = item.getConversation();
        if (conversation == null) {
            Logger2.t("VoipConversationManager", "hasVoipIcon, null conv", item.getRemoteId());
            return false;
        }

        final WwConversation.Conversation pbConv = conversation.getInfo();
        if (pbConv == null || pbConv.extras == null) {
            Logger2.t("VoipConversationManager", "hasVoipIcon, pbconv", item.getRemoteId());
            return false;
        }
        final WwConversation.MeetingBarItem spb = pbConv.extras.meetingBarItem;
        if (spb == null) {
            return false;
        }
        // A bar counts only when its convid is positive; a bar with convid 0 gives no icon.
        return spb.convid > 0;
    }

    /**
     * Strategy for one kind of call; the dispatcher picks the implementation through sceneOf.
     */
    interface VoipScene {
        void reenterScene(long convId, long meetingId, int providerType, PVMergeCreateMsg pvMergeCreateMsg);
        void queryConvPvActiveState(long convId, ConvPvActiveCallback callback);
        boolean isLocalConvPvActive(long convId ,PVMergeCreateMsg pvMergeCreateMsg);
        boolean isVideo(long convId);

    }

    static class TalkRoomSceneImpl implements VoipScene{

        @Override
        public void reenterScene(long convId, long meetingId, int providerType/*此参数无用*/, PVMergeCreateMsg pvMergeCreateMsg) {
            // Claims a type-1 session; acquireLocked refuses when the stub is busy with another
            // type or a busy session of another type is active, and the reenter is then dropped
            // with a trace.
            if(!DeviceCapability.acquireLocked(1)) {
                Logger2.t("TalkRoomSceneImpl", "voip_reenter fail:", convId);
                return;
            }
            Logger2.d("TalkRoomSceneImpl", "voip_reenter convId:", convId);
            // Runs only after acquireLocked succeeded, so getActiveSession() returns the session
            // just claimed, not the idle one.
            DeviceCapability.getActiveSession().onCreateMsgForVid(pvMergeCreateMsg, convId);
        }

        @Override
        public void queryConvPvActiveState(long convId, ConvPvActiveCallback callback) {
            final PvMergeService service  = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetPvMergeService();
            Logger2.d("TalkRoomSceneImpl", " voip_queryConvPvActiveState convId: " , convId);
            service.asyncGetConvPvActiveRoomInfo(convId, new PvMergeService.PVMergeGetConvPvActiveRoomInfoCallbackAdapter() {
                public void onGetConvPvActiveRoomInfoResult(long conversationId, PVMergeCreateMsg pvMergeCreateMsg) {
                    Logger2.d("TalkRoomSceneImpl", " voip_queryConvPvActiveState Result convId: " , conversationId, pvMergeCreateMsg !=null, pvMergeCreateMsg);
                    // Meeting id and provider type go out as -1 because this path does not receive
                    // them; the flag is true only when the service sent a create message.
                    callback.onResult7(conversationId, pvMergeCreateMsg, -1, -1, pvMergeCreateMsg != null);
                }
            });

        }

        @Override
        public boolean isLocalConvPvActive(long convId, PVMergeCreateMsg pvMergeCreateMsg) {
            boolean retVal = false;
            // Invite types 7 and 8 claim the device as type 5, anything else, including a null
            // message read as type 0, as type 1. On success the claimed session stays active after
            // this query returns.
            int deviceType = (isMeetingInvite(pvMergeCreateMsg == null? 0:pvMergeCreateMsg.invitetype))
                    ? 5 : 1;
            if(!DeviceCapability.acquireLocked(deviceType)) {
                Logger2.t("TalkRoomSceneImpl", "isLocalConvPvActive fail:", convId);
                return retVal;
            }
            retVal = DeviceCapability.getActiveSession().isMemberConnecting(convId);
            return retVal;
        }

        @Override
        public boolean isVideo(long convId) {
            if(!DeviceCapability.acquireLocked(1))
            {
                Logger2.t("TalkRoomSceneImpl", "isVideo fail:", convId );
                return false;
            }
            // Video when the conversation's member signal shares any bit with the mask: a signal
            // with only that bit set gives true, a signal of 0 gives false.
            return BitUtils.intersects(DeviceCapability.getActiveSession().getMemberSignal(convId), 268435456);
        }
    }

    static class MeetingSceneImpl implements VoipScene{

        @Override
        public void reenterScene(long convId, long meetingId, int providerType, PVMergeCreateMsg pvMergeCreateMsg) {
            Logger2.d("MeetingSceneImpl", "meeting_reenter convId:",
                    convId, " meetingId: ", meetingId, " providerType: ", providerType, " inviteType: ", pvMergeCreateMsg == null ? 0 : pvMergeCreateMsg.invitetype);
            // Meeting invites skip DeviceCapability and go to MeetingHelper with the given meeting
            // id and provider type; other invites take the talk-room route below and claim a
            // type-1 session.
            if (isMeetingInvite(pvMergeCreateMsg == null ? 0 : pvMergeCreateMsg.invitetype)) {
                MeetingHelper.enterVoipMeeting(meetingId, providerType, null);
                return;
            }
            if (!DeviceCapability.acquireLocked(1)) {
                Logger2.t("MeetingSceneImpl", "meeting_reenter voip fail:", convId);
                return;
            }
            DeviceCapability.getActiveSession().onCreateMsgForVid(pvMergeCreateMsg, convId);
        }


        @Override
        public void queryConvPvActiveState(final long convId, final ConvPvActiveCallback callback) {
            final WwConversation.Conversation bconv = getConvInfo(convId);
            // A conversation missing locally or without extras answers at once with no message,
            // ids 0 and flag false, before any server request; a missing bar below does the same.
            if (bconv == null || bconv.extras == null) {
                Logger2.t("MeetingSceneImpl", "Meeting_queryConvPvActiveState bconv.extras is null convId: "
                        , convId, " pbconv: ", bconv == null);
                callback.onResult7(convId, null, 0, 0, false);
                return;
            }
            final WwConversation.MeetingBarItem bannerInfo = bconv.extras.meetingBarItem;
            if (bannerInfo == null) {
                Logger2.t("MeetingSceneImpl", "Meeting_queryConvPvActiveState bannerInfo is null convId: "
                        , convId);
                callback.onResult7(convId, null, 0, 0, false);
                return;
            }
            // The check request copies convid, groupid and voiptype from the stored bar; voicetype
            // is not sent.
            final VoipConference.VoipMeetingBarCheckReq req = new VoipConference.VoipMeetingBarCheckReq();
            req.convid = bannerInfo.convid;
            req.groupid = bannerInfo.groupid;
            req.voiptype = bannerInfo.voiptype;
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetPvMergeService().checkVoipBarInConversation(req, new ICommonPbDataCallback() {
                public void onResult(int errCode, String errMsg, byte[] data) {
                    try {
                        // Both parses sit in the try, so any exception they raise ends in the
                        // failure answer in the catch; errCode and errMsg are logged but not
                        // tested.
                        VoipConference.VoipMeetingBarCheckResp resp = VoipConference.VoipMeetingBarCheckResp.parseFrom(data);
                        PVMergeCreateMsg pvMergeCreateMsg = PVMergeCreateMsg.parseFrom(resp.voipBuffer);
                        Logger2.d("MeetingSceneImpl", "Meeting_queryConvPvActiveState errCode:", errCode
                                , " errMsg: ", errMsg,  " convId: ", convId
                                , " bannerInfo.convid: ", bannerInfo.convid, " groupid: ", bannerInfo.groupid
                                , " voiptype: ", bannerInfo.voiptype, " voicetype: ", bannerInfo.voicetype
                                , " resp.meetingid: ", resp.meetingid, " resp.providerType: ", resp.providerType
                                , " resp.deviceid: ", " resp.voipBuffer length: ", resp.deviceid, ResourceUtils.getLength(resp.voipBuffer));
                        // The parsed message is passed on either way; only the flag depends on the
                        // raw buffer, e.g. a reply with a meeting id but an empty voipBuffer gives
                        // flag false.
                        if (resp.voipBuffer != null && resp.voipBuffer.length > 0) {
                            callback.onResult7(convId, pvMergeCreateMsg, resp.meetingid, resp.providerType, true);
                        } else {
                            callback.onResult7(convId, pvMergeCreateMsg, resp.meetingid, resp.providerType,  false);
                        }

                    } catch (Throwable e) {
                        Logger2.t("MeetingSceneImpl", " Meeting_queryConvPvActiveState convId: "
                                ,convId, e);
                        // Same failure answer as the early exits above: null message, ids 0, flag
                        // false.
                        callback.onResult7(convId, null, 0, 0, false);
                    }
                }
            });

        }

        @Override
        public boolean isLocalConvPvActive(long convId, PVMergeCreateMsg pvMergeCreateMsg) {
            boolean retVal = false;
            // Same type choice as the talk-room scene: invitetype 8 claims type 5, invitetype 3 or
            // a null message claims type 1.
            int deviceType = (isMeetingInvite(pvMergeCreateMsg == null? 0:pvMergeCreateMsg.invitetype))
                    ? 5 : 1;
            if(!DeviceCapability.acquireLocked(deviceType)) {
                Logger2.t("MeetingSceneImpl", "isLocalConvPvActive fail:", convId);
                return retVal;
            }
            retVal = DeviceCapability.getActiveSession().isMemberConnecting(convId);
            return retVal;
        }

        @Override
        public boolean isVideo(long convId) {
            final WwConversation.Conversation bconv = getConvInfo(convId);
            if (bconv == null || bconv.extras == null || bconv.extras.meetingBarItem == null) {
                return false;
            }
            final WwConversation.MeetingBarItem bannerInfo = bconv.extras.meetingBarItem;

            // Decided from the stored bar alone, with no session claimed: voicetype 1 is video,
            // any other value is not, and a missing bar gives false.
            return bannerInfo.voicetype == 1;
        }
    }

}
