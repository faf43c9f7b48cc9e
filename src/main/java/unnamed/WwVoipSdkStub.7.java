package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.controller.VoipCustomerServiceActivity;
import com.tencent.wework.multitalk.controller.VoipRemoteCtrlActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.statistics.SS;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jdeferred.Promise;

public class WwVoipSdkStub extends AbstractVoipSdk implements Handler.Callback, VoipListener, TalkRoomService.TalkRoomListener, TPFEventListener, CallStateListener, VolumeListener {
  private static final int MSG_ON_TIME_OUT = 1;
  static String hintText;
  final public static int holdSceneType;
  private boolean isCustomerService;
  private boolean isEntering;
  private Handler mHandler;
  private VoipMediaController conference;
  private final CallState callState2;
  private Boolean cachedSpeakerOn;
  private Boolean pendingSpeakerState;

  boolean myNetLevelLowReported;
  private int subType;
  private final LinkedHashMap<String, String> extraParams;
  Boolean allowTransToPhone;
  /**
   * clear() restores every field to its initial value, including active back to true.
   */
  static class CallState {
    public boolean active = true;
    public boolean ended = false;
    public long convId = 0;
    public int inviteType = 0;
    public boolean autoAnswer = false;
    public ArrayList<Long> initVids = new ArrayList<Long>(16);
    public LinkedHashSet<Long> memberVids = new LinkedHashSet<Long>(16);

    public void clear() {
      this.active = true;
      this.ended = false;
      this.initVids.clear();
      this.memberVids.clear();
      this.convId = 0;
      this.inviteType = 0;
      this.autoAnswer = false;
    }
  }

  public void enterVoipRoom(boolean enteredActiveCall) {
    if (isConnected()) stopRing();
    // The camera is enabled only for a fresh outgoing entry where isBackgroundAllowed holds.
    if (!enteredActiveCall && isOutgoing() && isBackgroundAllowed()) setCameraEnabled(true);
    resetRoomFlags();
    // 262148 is 262144 | 4, so both labelled bits are set in one call.
    this.callState.flags = BitUtils.addFlagsLabeled(this.callState.flags, 262148, "FLAG_STATE_VOIP_ENTER|FLAG_STATE_VOIP_CREATE_DUPLICATED_ROOM", true);
    dispatchVoipEvent(VoipEvent.STATE_ENTER_ROOM);
  }

  public void handleMuteChange(boolean isMuted) {
    Logger2.t("VoipSdkStub", new Object[]{"onMuteStateChange: ", Boolean.valueOf(isMuted)});

    dispatchVoipEvent(VoipEvent.ACTION_MIC_SWITCH);
  }

  public void handleSpeakerChange(boolean isSpeakingph) {
    Logger2.t("VoipSdkStub", new Object[]{"onSpeakerStateChange: ", Boolean.valueOf(isSpeakingph)});

    // The pending state is dropped only when a cached state also exists.
    if (pendingSpeakerState != null && cachedSpeakerOn != null) {
      pendingSpeakerState = null;
    }

    dispatchVoipEvent(VoipEvent.ACTION_SPEAKER_SWITCH);
  }

  @Override
  public void onSwitchByUser(boolean on) {
    applySwitch(on, "user click");
  }

    public void onRecvVideoStream(String streamId, long uin, boolean isScreenShare) {
      try {

        VoipVideoHelper.TileLayout tile = new VoipVideoHelper.TileLayout();
        // Members not yet in the maps get member id 0 and vid 0 instead of failing.
        tile.memberId = ((Integer) firstNonNullNumber(callState.memberIdMap.get(uin), Integer.valueOf(0))).intValue();
        tile.vid = ((Long) firstNonNullNumber(callState.vidByUin.get(uin), Long.valueOf(0))).longValue();
        tile.uin = uin;
        tile.displayName = streamId;
        if (isScreenShare) {
          this.voipHelper.setCurrentRoom(tile);
          dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_VIDEO);
        } else {
          this.voipHelper.putMemberInfo(tile);
          dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
        }
      } catch (Throwable e) {
        Logger2.t("VoipSdkStub", new Object[]{"onTmRecvVideo ", e});
        // A failed tile update returns before the diagnostic log below.
        return;
      }

      try {
        long vid = 0L;
        try {
          // vid stays 0 when the uin is unknown, so isSelf is false unless ProfileHelper.getVid()
          // is 0.
          vid = ((Long)callState.vidByUin.get(uin)).longValue();
        } catch (Throwable localThrowable2) {}
        Logger2.d("VoipSdkStub", new Object[]{"onTmRecvVideo uin ", Long.valueOf(uin), " vid: ", callState.vidByUin.get(uin), " memrberId", callState.memberIdMap.get(uin), " stream_id: ", streamId, " isSelf: ", Boolean.valueOf(vid == ProfileHelper.getVid()), " isScreenShare: ", Boolean.valueOf(isScreenShare) });
      } catch (Throwable e) {
        Logger2.t("VoipSdkStub", new Object[]{"onTmRecvVideo ", e});
      }
    }

  public void onVidUpdate(long vid) {

  }

  // In a two-party call, the other member's vid; otherwise the conv id of the member from getSelfMember2()
  @Override
  public long getStartTime()
  {
    if (!isMultiTalkType())
    {
      long[] vids = getMemberVids();
      // Only an exact two-member list is searched; when no vid differs from ours, the convid of
      // getSelfMember2() is used.
      if (vids.length == 2)
      {
        long otherVid = 0L;
        long selfVid = ((IAccount)MK.service(IAccount.class)).getVid();
        for (int i = 0; i != vids.length; i++) {
          if (vids[i] != selfVid) {
            otherVid = vids[i];
            break;
          }
        }
        if (0L != otherVid) {
          return otherVid;
        }
      }
    }
    WwPvmerge.PVMergeMember member = getSelfMember2();
    if (member != null) {
      return member.convid;
    }
    return 0L;
  }

  @Override
  public long getEndTime()
  {
    return this.shareDocState.shareVid;
  }

  @Override
  public boolean isOutgoingCall()
  {
      // Room kind 1 or bit 1048576 marks the call as outgoing.
      if (this.roomState.roomKind == 1) {
          return true;
      } else {
          return BitUtils.intersects(this.callState.flags, 1048576);
      }
  }

  @Override
  public boolean canShowFloating()
  {
    return !isNetworkUsable(false);
  }

  @Override
  public boolean isInConference()
  {
    if (this.isEntering) {
      return false;
    }
    if (isMultiTalkType()) {
      return false;
    }
    final long otherVid = getOtherMemberVid();
    if (0L == otherVid) {
      return false;
    }
    // The lookup is asynchronous, so the first call returns false while allowTransToPhone is still
    // null; each call made before the callback has set it starts another lookup.
    if (this.allowTransToPhone == null) {
      IUserManager userMgr = IUserManager.get();
      IGetUserByIdCallback callback = new IGetUserByIdCallback()
      {
        @Override
        public void onResult(int errorCode, User[] users) {
          Logger2.t("VoipSdkStub", new Object[]{"checkAndCall onResult errorCode=", Integer.valueOf(errorCode), " users.len=", Integer.valueOf(users == null ? 0 : users.length)});
          if (errorCode != 0) {
            return;
          }
          if ((users == null) || (users.length < 1)) {
            return;
          }
          User u = users[0];
          try
          {
            // The flag is set to false before any check, so every early return below leaves false;
            // only a nonzero error code or an empty result leaves it null, and the next call then
            // looks the user up again.
            WwVoipSdkStub.this.allowTransToPhone = Boolean.valueOf(false);
            if ((errorCode != 0) || (u == null)) {
              return;
            }
            // A user with a mobile number and filter mode off leaves the flag false; the flag can
            // become true only when there is no number or the filter is on.
            if ((StringUtil2.hasText(u.getMobilePhone())) && (!u.isUserMobileFilterModeOn())) {
              return;
            }
            ConversationUser temp = IConversation.get().getTemp(u);
            if (temp.isBlocked()) {
              return;
            }
            // External users skip the deactivated, frozen and hidden checks; only the blocked
            // check applies to them.
            if (!temp.isExternal()) {
              if (temp.isDeactivated()) {
                return;
              }
              if (temp.isFrozen()) {
                return;
              }

              if (VoipUtil.isUserHidden(u)) {
                return;
              }
            }

            WwVoipSdkStub.this.allowTransToPhone = Boolean.valueOf(true);
          } finally {
            Logger2.t("VoipSdkStub", new Object[]{"allowTrans2Phone init mAllowTrans2Phone=", WwVoipSdkStub.this.allowTransToPhone});
          }
        }
      };
      userMgr.getUserByIdWithConversation(new long[] { otherVid }, 0, otherVid, callback);
    }

    return Boolean.TRUE.equals(this.allowTransToPhone);
  }

  @Override
  protected FloatingFactory createFloatingView()
  {
    // Customer service takes precedence over remote control; getActivityClass and
    // buildNotification check in the same order.
    if (this.isCustomerService) {
      return new CustomerServiceFloatingFactory(this);
    }
    if (isRemoteControl()) {
      return new RemoteCtrlFloatingFactory(this);
    }
    return super.createFloatingView();
  }

  @Override
  public Set<Long> getRemovedVids()
  {
    return this.callState.removedVids;
  }

  @Override
  public boolean isFloatingSupported() {
    return this.isEntering;
  }

  @Override
  public boolean isTransferring()
  {
      if (this.shareDocState.type == 3) {
          return true;
      } else {
          return false;
      }
  }

  @Override
  public int getSomeCode()
  {
    // Types 3 and 4 give 3 without a topic and 2 with one; otherwise 1 only when the topic equals
    // hintText.
    if ((this.shareDocState.type == 3) || (this.shareDocState.type == 4)) {
      if (!StringUtil2.hasText(this.shareDocState.topic)) {
        return 3;
      }
      return 2;
    }
    if (hintText.equals(this.shareDocState.topic)) {
      return 1;
    }
    return 0;
  }

  @Override
  public boolean isEnterpriseOnly()
  {
    // True only when a sharer vid is set, is not our own, and is still among the member vids.
    if ((0L != this.shareDocState.shareVid) && (this.shareDocState.shareVid != ((IAccount)MK.service(IAccount.class)).getVid())) {
      long[] vids = getMemberVids();
      for (int i = 0; i != vids.length; i++) {
        if (this.shareDocState.shareVid == vids[i]) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public VoipProto.MeetingInfo getMeetingInfo() {
    return this.shareDocState.meetingInfo;
  }

  @Override
  public String getShareUrl2()
  {
    // An unknown sharer gives an empty string; a sharer without a conversation user falls back to
    // username, with null read as empty.
    WwPvmerge.PVMergeMember m = uiState.memberMap.get(this.shareDocState.shareVid);
    if (m == null) {
      return "";
    }
    ConversationUser u = IConversation.get().getUser(m.vid);
    if (u == null) {
      return StringUtil.nullToEmpty(m.username);
    }
    return u.getDisplayName(new ConversationID(1, 0L, m.convid), false);
  }

  @Override
  public String getMeetingAccessCode()
  {
    return this.shareDocState.topic;
  }

  @Override
  public int getExtraFlags() {
    return this.shareDocState.extraFlags;
  }

  @Override
  public boolean isPaused() {
    // Every call sets bit 256 and dispatches the paint-pad scene event; the result is always true.
    this.callState.flags = BitUtils.addFlagsLabeled(this.callState.flags, 256, "FLAG_STATE_VOIP_SHARE_PAINT_POD", true);
    dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_PAINT_PAD);
    return true;
  }

  @Override
  public boolean isInCall2() {
    // Every call clears bit 256 and dispatches the paint-pad scene event; the result is always
    // true.
    this.callState.flags = BitUtils.removeFlagsLabeled(this.callState.flags, 256, "FLAG_STATE_VOIP_SHARE_PAINT_POD", true);
    dispatchVoipEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_PAINT_PAD);
    return true;
  }

  @Override
  public boolean isPendingAdd() {
    return this.callState2.ended;
  }

  @Override
  public boolean isPendingRemove()
  {
    Logger2.t("VoipSdkStub",
      new Object[] { "shouldRecallConfirm ignoreCheckShouldRecallConfirm=", Boolean.valueOf(this.callState2.active), " isMultiTalk=", Boolean.valueOf(this.callState2.autoAnswer), " diff size=", Integer.valueOf(this.callState2.initVids.size()), Integer.valueOf(this.callState2.memberVids.size()) });

    // True only when active is false, autoAnswer is true, the two vid collections have equal size
    // and flag bits 8 and 16384 are both clear. Only the sizes are compared, not the vids
    // themselves.
    if ((this.callState2.active) || (!this.callState2.autoAnswer)) {
      return false;
    }

    if (this.callState2.memberVids.size() != this.callState2.initVids.size()) {
      return false;
    }

    if (BitUtils.intersects(this.callState.flags, 8)) {
      return false;
    }

    if (BitUtils.intersects(this.callState.flags, 16384)) {
      return false;
    }

    Logger2.t("VoipSdkStub", new Object[] { "shouldRecallConfirm true, initVids=", this.callState2.initVids.toString(), " updateVids=", this.callState2.memberVids });

    return true;
  }

  @Override
  int getMemberFlagRole() {
    if (isScreenShareType()) {
      return 33554432;
    }
    return super.getMemberFlagRole();
  }

  @Override
  public boolean isConnected()
  {
    int flags = getCallType();
    // Connected means bit 16777216 is set and bit 1048576 is clear.
    return (BitUtils.intersects(flags, 16777216)) && (!BitUtils.intersects(flags, 1048576));
  }

  @Override
  protected int getBaseFlags()
  {
    int flags = super.getBaseFlags();
    if (isRemoteControl()) {
      // -2147483648 is the sign bit 0x80000000, so a remote-control call always yields negative
      // flags.
      flags |= -2147483648;
    }
    return flags;
  }

  @Override
  public boolean isCallModeActive() {
    boolean ended = isVoipEnded();
    Logger2.t("VoipSdkStub.IVoipSdkMutexLock", new Object[] { "onRequestLockReleased, check:", Boolean.valueOf(ended), Boolean.valueOf(isVoipWorking()) });
    return ended;
  }

  @Override
  public int getRecordingFlags() {
    WwPvmerge.PVMergeMember m = getActiveMember();
    if (m == null) {
      return 0;
    }
    int flags = 0;
    try {
      // Any exception, including a vid that is not found, leaves the result 0.
      int index = this.callState.vidByMemberId.indexOfValue(m.vid);
      flags = this.callState.vidByMemberId.keyAt(index);
    } catch (Exception ignore) {
    }
    return flags;
  }

  @Override
  public int getType() {
    return this.subType;
  }

  @Override
  public Class<? extends VoipCallActivity> getActivityClass() {
    if (this.isCustomerService) {
      return VoipCustomerServiceActivity.class;
    }
    if (isRemoteControl()) {
      return VoipRemoteCtrlActivity.class;
    }
    return VoipCallActivity.class;
  }

  @Override
  public boolean isBackgroundAllowed()
  {
    // Non-screen-share calls are always allowed. In screen share, bit 0x2 of our own control bits
    // is required, e.g. bits 3 gives 3 & 2 = 2, true; bits 1 gives false. A null map or a missing
    // entry gives false.
    if (!isScreenShareType()) return true;

    if (this.callState.pvControlBits != null) {
      int controlBits = 0;
      try {
        controlBits = ((Integer)this.callState.pvControlBits.get(ProfileHelper.getVid())).intValue();
        Logger2.d("VoipSdkStub", new Object[] { 
          "isVideoMode mPvControlBits: ", Integer.valueOf(controlBits) });
      } catch (Throwable e) {
        return false;
      }
      int realControlBits = controlBits & 0x2;

      if (realControlBits != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public long getWaitingTime() {
    try
    {
      Logger2.d("VoipSdkStub", new Object[] { 
        "getMeetingConvId ", Long.valueOf(this.callState.meetingInfo.convid) });
      // A null meetingInfo is caught and gives 0.
      return this.callState.meetingInfo.convid;
    } catch (Throwable e) {
    }
    return 0L;
  }

  @Override
  public boolean isLocalVoiceOn()
  {
    // True only for screen share with a positive meeting convid.
    return (isScreenShareType()) && (getWaitingTime() > 0L);
  }

  @Override
  public void resetCall() {
    Logger2.t("VoipSdkStub", new Object[] { "endCallByUser()" });
    this.callState.flags = BitUtils.addFlagsLabeled(this.callState.flags, 134217728, "FLAG_ACTION_VOIP_END_CALL", true);
    // 83886084 is 67108864 | 16777216 | 4; the third argument is true when the call type has any
    // of these bits.
    endCall(false, true, BitUtils.intersects(getCallType(), 83886084));
  }

  @Override
  public VoipMediaController getVideoEngine() {
    return this.conference;
  }

  @Override
  public boolean isWaitingAnswer() {
    return VoipUtil.isTypeOne(this.roomState.getInviteTypeValue());
  }

  @Override
  public boolean isInvited() {
    return VoipUtil.isTypeTwo(this.roomState.getInviteTypeValue());
  }

  @Override
  public boolean isOutgoing() {
    if (VoipUtil.isTypeOneOrNotThree(this.roomState.getInviteTypeValue())) {
      return true;
    }
    if (canSwitchCamera()) {
      return true;
    }
    return false;
  }

  public boolean isSceneMuted() {
    return this.roomState.sceneMuted;
  }

  public void onRemoteHoldChanged() {
    if (isMultiTalkType()) {
      return;
    }

    boolean isOn = BitUtils.intersects(getAllFlagsOr(), 8);
    // The start time is stamped only while holdTimes[0] is not positive; holdTimes[1] is zeroed so
    // a stale end stamp is not used for the new hold.
    if ((isOn) && (this.callState.holdTimes[0] <= 0L)) {
      Logger2.d("VoipSdkStub", new Object[] { "onRemoteHoldOnChanged FLAG_MEMBER_STATE_HOLD_ON" });
      this.callState.holdTimes[0] = SystemClock.uptimeMillis();
      this.callState.holdTimes[1] = 0L;
      boolean isConf = (isMultiTalkType()) || (isScreenShareType());
      if (!isConf)
      {
        this.voipRing.notifyHoldState(holdSceneType, false, false, true);
      }
    } else if ((!isOn) && (this.callState.holdTimes[0] > 0L)) {
      this.callState.holdTimes[1] = SystemClock.uptimeMillis();
      long holdDuration = getHoldDuration();
      Logger2.d("VoipSdkStub", new Object[] { "onRemoteHoldOnChanged: ", Long.valueOf(holdDuration) });
      this.callState.holdTotal += holdDuration;
      if (holdDuration > 0L)
      {
        // 196608 is 65536 | 131072, so both the self and the other-side low-network flags are
        // cleared once a hold with positive duration ends.
        this.callState.flags = BitUtils.removeFlagsLabeled(this.callState.flags, 196608, "onMySysCallEnd FLAG_STATE_VOIP_*_NET_LEVEL_LOW", false);
      }
    }
    dispatchVoipEvent(VoipEvent.STATE_REMOTE_PHONE_CALL_CHANGE);
  }

  public boolean isMuteControlled()
  {
    if (!isScreenShareType()) return false;

    if (this.callState.pvControlBits != null) {
      int controlBits = 0;
      try {
        controlBits = ((Integer)this.callState.pvControlBits.get(ProfileHelper.getVid())).intValue();
        Logger2.d("VoipSdkStub", new Object[] { "isMuteControl mPvControlBits: ", Integer.valueOf(controlBits) });
      } catch (Throwable e) {
        return false;
      }
      // Inverse sense of isBackgroundAllowed: a clear bit 0x1 means muting is controlled, e.g.
      // bits 2 gives 2 & 1 = 0, true.
      int realControlBits = controlBits & 0x1;

      if (realControlBits == 0) {
        return true;
      }
    }
    return false;
  }

  public boolean isScreenShareType() {
    return this.subType == 5;
  }

  public boolean isMyCameraOn() {
    try {
      // A missing entry fails when unboxed and is caught, so an unknown state reads as off.
      return ((Boolean)this.callState.cameraOnByVid.get(ProfileHelper.getVid())).booleanValue();
    } catch (Throwable localThrowable) {
    }
    return false;
  }

  public boolean isMyMicOn() {
    try {
      return ((Boolean)this.callState.micOnByVid.get(ProfileHelper.getVid())).booleanValue();
    } catch (Throwable localThrowable) {
    }
    return false;
  }

  @Override
  public void onSwitchState(int lastLevel, int level, boolean isSelf) {
    Logger2.t("VoipSdkStub", new Object[]{"onNetLevelChange: ", Integer.valueOf(lastLevel), level, isSelf});

    // Level changes are ignored until callElapsed reaches 3000 ms.
    if (this.callState.callElapsed < 3000L) {
      Logger2.t("VoipSdkStub", new Object[]{"onNetLevelChange ignore first 5s: ", Long.valueOf(this.callState.callElapsed)});
      return;
    }

    // A forced level of 3 is above the low threshold of 1, so it clears the low-network flag for
    // that side instead of setting it.
    if (isMultiTalkType()) {
      if (!isNetworkUsable(true))
        level = 3;
    }
    else if (anyMemberHasFlag(24))
      level = 3;


    // Level 0 or 1 counts as low, but it is only flagged when some member has bit 2; otherwise the
    // flags are left as they were and no event is dispatched.
    if (level <= 1) {
      if (!anyMemberHasFlag(2)) {
        return;
      }

      if (isSelf) {
        // The self notice is counted once per low episode; the marker is reset only when our own
        // level rises above 1.
        if (!this.myNetLevelLowReported) {
          SS.reportCount(SS.EmCountReportItem.VOIP_NET_BAD_SELF_NOTICE, 1);
        }
        this.myNetLevelLowReported = true;
        this.callState.flags = BitUtils.addFlagsLabeled(this.callState.flags, 65536, "FLAG_STATE_VOIP_MY_NET_LEVEL_LOW", false);
      } else {
        this.callState.flags = BitUtils.addFlagsLabeled(this.callState.flags, 131072, "FLAG_STATE_VOIP_OTHER_NET_LEVEL_LOW", false);
      }
    } else if (isSelf) {
      this.myNetLevelLowReported = false;
      this.callState.flags = BitUtils.removeFlagsLabeled(this.callState.flags, 65536, "FLAG_STATE_VOIP_MY_NET_LEVEL_LOW", false);
    } else {
      this.callState.flags = BitUtils.removeFlagsLabeled(this.callState.flags, 131072, "FLAG_STATE_VOIP_OTHER_NET_LEVEL_LOW", false);
    }

    // When countStatusTen() exceeds 2, the other-side low flag is cleared even if it was set just
    // above.
    if (countStatusTen() > 2)
    {
      this.callState.flags = BitUtils.removeFlagsLabeled(this.callState.flags, 131072, "FLAG_STATE_VOIP_OTHER_NET_LEVEL_LOW cnt>2", false);
    }
    dispatchVoipEvent(VoipEvent.STATE_MEMBER_CHANGE);
  }

  @Override
  public Promise<Void, String, Void> enterOpenTalk(final Activity activity, final String talkId, final String ticket) {
    // Without the entering flag the base implementation handles the request.
    if (!this.isEntering) {
      return super.enterOpenTalk(activity, talkId, ticket);
    }
    final ikw deferred = new ilh<>();
    // While a call is running, only the same talk code is re-entered, with its ticket replaced;
    // any other code is rejected as busy and no second session is started.
    if (isVoipWorking()) {
      if (StringUtil2.isSameValue(this.roomState.talkCode, talkId)) {
        this.extraParams.put("HWOpenTalk_Ticket", ticket);
        startVoipActivity(activity);
        deferred.resolve(null);
      } else {
        deferred.reject("enterOpenTalk fail, busy");
      }
      return deferred.promise();
    }

    markFirstStart("enterOpenTalk");
    clear();
    Logger2.t("VoipSdkStub", new Object[]{"enterOpenTalk initSdkApi start"});
    if (this.isEntering) {
      SS.reportIdKey(79503258, "hd_sdk_voip_jsapi_start", 1);
    }
    initSdkWithCallback(1, new AuthCallback() {
      @Override
      public void onAuthSuccess() {
        WwVoipSdkStub.this.conference.addListener((VoipListener) WwVoipSdkStub.this);
        long selfVid = ((IAccount)MK.service(IAccount.class)).getVid();
        WwVoipSdkStub.this.roomState.talkCode = talkId;
        WwVoipSdkStub.this.roomState.talkKey = talkId;
        WwVoipSdkStub.this.roomState.selfVid = selfVid;
        WwVoipSdkStub.this.roomState.setState(1, "enterOpenTalk");
        WwVoipSdkStub.this.extraParams.put("HWOpenTalk_Ticket", ticket);
        VoipProto.MemberProfile profile = VoipUtil.buildSelfMember(false, 0L);
        WwPvmerge.PVMergeMember selfMember = VoipUtil.toPVMergeMember(0L, ((IAccount)MK.service(IAccount.class)).getLoginUser(), -1, 1, false);
        ArrayList members = new ArrayList(1);
        members.add(selfMember);
        WwVoipSdkStub.this.addMembers(members);
        TalkParams params = VoipUtil.buildExtraBundle(new long[]{selfVid}, profile);
        if (params != null) {
          params.autoJoin = true;
        }
        WwVoipSdkStub.this.conference.startSession(WwVoipSdkStub.this.roomState.talkCode, params, 0L, true, null);

        Logger2.t("VoipSdkStub", new Object[]{"enterOpenTalk initSdkApi end"});
        WwVoipSdkStub.this.startVoipActivity(activity);
        // Pending timeout messages are removed first so only one MSG_ON_TIME_OUT is queued, due
        // 60000 ms later.
        WwVoipSdkStub.this.mHandler.removeMessages(MSG_ON_TIME_OUT);
        Message msg = Message.obtain();
        msg.what = MSG_ON_TIME_OUT;
        WwVoipSdkStub.this.mHandler.sendMessageDelayed(msg, 60000L);
        deferred.resolve(null);
      }

      @Override
      public void onAuthFail() {
        // Failed auth rejects the promise; no session, activity or timeout is started.
        deferred.reject("enterOpenTalk fail, bad auth");
        Logger2.t("VoipSdkStub", new Object[]{"enterOpenTalk initSdkApi fail"});
      }
    });
    return deferred.promise();
  }

  @Override
  public void onAttachContext(Context context) {
    this.conference.prepareInvite();
    String inviteUrl = this.conference.getShareUrl();
    // With no invite URL only a toast is shown and no notification is built.
    if (TextUtil.isEmpty(inviteUrl)) {
      Logger2.t("VoipSdkStub", new Object[]{"shareToWx() inviteUrl is null!"});
      ToastUtil.show("inviteUrl is null!", 3);
      return;
    }
    showNotification(context, inviteUrl,
            ResourceUtils.format(context.getString(2131831105), new Object[0]),
            ResourceUtils.format(context.getString(2131831104), new Object[0]));
  }

  @Override
  protected Promise<Notification, Void, Void> buildNotification(CharSequence title, boolean isOngoing)
  {
    if (this.isCustomerService) {
      return buildCallNotification(title,
        ResourceUtils.getString(2131834016), 
        VoipCustomerServiceActivity.buildActionIntent("com.tencent.wework.multitalk.controller.ACTION_END_CALL"), null);
    }

    if (isRemoteControl()) {
      String title2 = CallTextFormatter.getCallText(this);

      return buildCallNotification(
        ResourceUtils.getString(2131833650), 
        title2, 
        VoipRemoteCtrlActivity.buildActionIntent("com.tencent.wework.multitalk.controller.ACTION_END_CALL"), 
        VoipRemoteCtrlActivity.buildActionIntent("com.tencent.wework.multitalk.controller.ACTION_ANSWER_CALL"));
    }
    return super.buildNotification(title, isOngoing);
  }

  @Override
  public long getMeetingId() {
    try {
      Logger2.d("VoipSdkStub", new Object[] { 
        "getMeetingId ", Long.valueOf(this.callState.meetingInfo.meetingId) });
      return this.callState.meetingInfo.meetingId;
    } catch (Throwable e) {
    }
    return 0L;
  }

  @Override
  public String getEnterOpenTalkTicket() {
    // Empty when not entering; a missing ticket also reads as empty.
    if (!this.isEntering) {
      return "";
    }
    String str = (String)this.extraParams.get("HWOpenTalk_Ticket");
    return str == null ? "" : str;
  }
}
