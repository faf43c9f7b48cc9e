/*
 * Static entry points that create, enter and schedule VoIP meetings through PvMergeService and act
 * on the server replies. An immediate start runs from the type-choice dialog into
 * immediatelyStartMeetAppoint. That method looks up the signed-in user, builds a MeetingAppoint
 * and sends it with startMeetAppoint. It then shows showVersionSmallerDialog for members on older
 * versions, and after that calls createVoipMeeting. The create, enter and start callbacks first
 * pass their result code to handleVoipMeetingErrorCode, which toasts failures. Then they unpack
 * the nested protobuf reply and hand the create message to DeviceCapability's handler once its
 * lock is acquired. While IWeCast reports casting, creating, entering and immediate starts are
 * refused with a dialog.
 */
package unnamed;

import unnamed.VoipProto.MessageBuffer;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.multitalk.controller.meeting.detail.MeetingCreaterDetailActivity;
import com.tencent.wework.multitalk.controller.meeting.detail.MeetingUsrDetailActivity;
import com.tencent.wework.multitalk.controller.meeting.detail.VoipMeetingOverActivity;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wecast.api.IWeCast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MeetingHelper {
    public static int maxMembersDefault = 8;
    /**
     * Log tag used by every log call in this class, including those inside the anonymous
     * callbacks.
     */
    public static String TAG = "Meetinghelper";

    /**
     * Null-safe: a null member yields false; otherwise memberFlag is checked against mask 4
     * through ResourceUtils.hasFlag (hasFlagBit8 does the same with mask 8).
     */
    public static boolean hasFlagBit4(VoipConference.MeetingMember meetingMember) {
        VoipConference.MeetingMember member = meetingMember;
        return member == null ? false : ResourceUtils.hasFlag(member.memberFlag, 4L);
    }

    public static boolean hasFlagBit8(VoipConference.MeetingMember meetingMember) {
        VoipConference.MeetingMember member = meetingMember;
        return member == null ? false : ResourceUtils.hasFlag(member.memberFlag, 8L);
    }

    /**
     * Returns true only when the create request was sent, not when the meeting exists. False means
     * a local refusal (casting, or VoipUtil's busy check), and then neither onStart nor onFinish
     * is ever called, so callers must undo their own UI state on false.
     */
    public static boolean createVoipMeeting(long meetingId, int providerType, VoipCallback voipCallback) {
        final VoipCallback voipCallback2 = voipCallback;
        Logger2.debug(TAG, "createVoipMeeting", Long.valueOf(meetingId));
        if (IWeCast.get().isCasting()) {
            Activity curActivity = ILaunch.get().peekActivity();
            String str = "";
            DialogHelper.showDialog(curActivity, str, ResourceUtils.getString(2131829784), ResourceUtils.getString(2131823745), str);
            return false;
        } else if (VoipUtil.shouldExceptionInterruptOutCall(ILaunch.get().peekActivity())) {
            Logger2.warn(TAG, "createVoipMeeting busy false", Long.valueOf(meetingId));
            return false;
        } else {
            // onStart fires before the request and onFinish first thing in the reply, so a
            // callback can bracket a progress state; both are skipped when voipCallback is null.
            if (voipCallback2 != null) {
                voipCallback.onStart();
            }
            PvMergeService.getInstance().createVoipMeeting(meetingId, providerType, new ICommonPbDataCallback() {
                public void onResult(int errorCode, String errorMsg, byte[] data) {
                    int code = errorCode;
                    Logger2.debug(MeetingHelper.TAG, "createVoipMeeting errorCode: ", Integer.valueOf(code), " errMsg: ", errorMsg);
                    if (voipCallback2 != null) {
                        VoipCallback callback = voipCallback2;
                        callback.onFinish();
                    }
                    // Failure text is toasted before the success check; with a non-zero code
                    // nothing else happens after onFinish.
                    MeetingHelper.handleVoipMeetingErrorCode(errorCode, errorMsg);
                    if (code == 0) {
                        try {
                            // The reply is parsed only after DeviceCapability.acquireLocked(5)
                            // succeeds; if it fails, the reply is dropped with a warning. The
                            // payload is nested: the raw bytes hold a CreateVoipMeetingRsp whose
                            // voipBuffer holds the PVMergeCreateMsg given to the handler.
                            if (DeviceCapability.acquireLocked(5)) {
                                WwPvmerge.PVMergeCreateMsg createMsg = WwPvmerge.PVMergeCreateMsg.parseFrom(VoipConference.CreateVoipMeetingRsp.parseFrom(data).voipBuffer);
                                DeviceCapability.getHandler().handleCreateMsg(createMsg);
                                return;
                            }
                            Logger2.warn(MeetingHelper.TAG, "createVoipMeeting acquireLocked false");
                        } catch (Throwable e) {
                            Logger2.warn(MeetingHelper.TAG, "createVoipMeeting ", e);
                        }
                    }
                }
            });
            return true;
        }
    }

    /**
     * Unlike createVoipMeeting, the busy check runs after the server reply, since it needs the
     * group id and room id carried in that reply. The casting refusal returns before onStart, so
     * no callback fires then.
     */
    public static void enterVoipMeeting(long meetingId, int providerType, VoipCallback voipCallback) {
        final VoipCallback voipCallback2 = voipCallback;
        Logger2.debug(TAG, "enterVoipMeeting meetingId: ", Long.valueOf(meetingId));
        if (IWeCast.get().isCasting()) {
            Activity curActivity = ILaunch.get().peekActivity();
            String str = "";
            DialogHelper.showDialog(curActivity, str, ResourceUtils.getString(2131829784), ResourceUtils.getString(2131823745), str);
            return;
        }
        if (voipCallback2 != null) {
            voipCallback.onStart();
        }
        // The current profile's vid from ProfileHelper is sent along with the meeting id and
        // provider type.
        PvMergeService.getInstance().enterVoipMeeting(ProfileHelper.getVid(), meetingId, providerType, new ICommonPbDataCallback() {
            public void onResult(int errorCode, String errorMsg, byte[] data) {
                VoipCallback callback;
                int code = errorCode;
                Logger2.debug(MeetingHelper.TAG, "enterVoipMeeting errorCode: ", Integer.valueOf(code), " errMsg: ", errorMsg);
                if (voipCallback2 != null) {
                    callback = voipCallback2;
                    callback.onFinish();
                }
                MeetingHelper.handleVoipMeetingErrorCode(errorCode, errorMsg);
                if (code == 0) {
                    try {
                        // Three layers are unpacked: VoipMeetingAddMemberRsp.voipBuffer gives a
                        // PVMergeCreateMsg, whose buff is in turn a MessageBuffer holding groupId
                        // and roomid for the busy check; the outer createMsg is what the handler
                        // receives.
                        WwPvmerge.PVMergeCreateMsg createMsg = WwPvmerge.PVMergeCreateMsg.parseFrom(WwPvmerge.VoipMeetingAddMemberRsp.parseFrom(data).voipBuffer);
                        MessageBuffer buffer = MessageBuffer.parseFrom(createMsg.buff);
                        Activity activity = ILaunch.get().peekActivity();
                        String groupId = buffer.groupId;
                        // If VoipUtil reports a conflicting call for this group and room, the
                        // reply is dropped with a warning and the lock is never requested.
                        if (VoipUtil.shouldInterruptOutCall(activity, groupId, buffer.roomid, null)) {
                            Logger2.warn(MeetingHelper.TAG, "enterVoipMeeting busy false", groupId, buffer.roomid);
                            return;
                        }
                        if (DeviceCapability.acquireLocked(5)) {
                            DeviceCapability.getHandler().handleCreateMsg(createMsg);
                            return;
                        }
                        Logger2.warn(MeetingHelper.TAG, "enterVoipMeeting acquireLocked false");
                    } catch (Throwable e) {
                        Logger2.warn(MeetingHelper.TAG, "enterVoipMeeting ", e);
                    }
                }
            }
        });
    }

    /**
     * Reads the corp limit from the current profile. Any exception along that call chain falls
     * back to 16, and so does any value of zero or below. For example, a corp value of 0 yields
     * 16, while 25 is returned as is.
     */
    public static int getVoipMeetingMaxMembers() {
        int maxMembers;
        try {
            maxMembers = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().voipMeetingMaxMembers;
            Logger2.debug(TAG, "getVoipMeetingMaxMembers ", Integer.valueOf(maxMembers));
        } catch (Throwable e) {
            return 16;
        }
        return maxMembers > 0 ? maxMembers : 16;
    }

    /**
     * Zero means success and does nothing. Otherwise the server text, passed through
     * StringUtils.toDisplayText, is toasted as is; a local message chosen by code is used only
     * when that text is empty.
     */
    public static void handleVoipMeetingErrorCode(int errorCode, String errorMsg) {
        if (errorCode == 0) {
            return;
        }
        String errorText = StringUtils.toDisplayText(errorMsg);
        Logger2.debug(TAG, "handleVoipMeetingErrorCode errorCode", Integer.valueOf(errorCode), "errorText", errorText);
        String message = errorText;
        // Fall back to a local message when the server sent no text
        if (StringUtils.isEmpty(errorText)) {
            // Codes without a case, such as -65000003 or -65000008, reach the default branch, and
            // the toast shows the bare number, e.g. "-65000003".
            switch (errorCode) {
                case -65000011:
                    message = ResourceUtils.getString(2131833566);
                    break;
                case -65000010:
                    message = ResourceUtils.getString(2131833565);
                    break;
                case -65000007:
                    message = ResourceUtils.getString(2131833564);
                    break;
                case -65000006:
                    message = ResourceUtils.getString(2131833563);
                    break;
                case -65000005:
                    message = ResourceUtils.getString(2131833562);
                    break;
                case -65000004:
                    message = ResourceUtils.getString(2131833561);
                    break;
                case -65000002:
                    message = ResourceUtils.getString(2131833560);
                    break;
                case -65000001:
                    message = ResourceUtils.getString(2131833559);
                    break;
                case -65000000:
                    message = ResourceUtils.getString(2131833558);
                    break;
                default:
                    message = Integer.toString(errorCode);
                    break;
            }
        }
        if (!StringUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    /**
     * The first argument is recomputed on every call from the debug override and corp option check
     * in isUserTencentMeeting, so changing either affects the next start.
     */
    public static void startMeetAppoint(VoipConference.MeetingAppoint appoint, ICommonPbDataCallback callback) {
        PvMergeService.getInstance().startMeetAppoint(isUserTencentMeeting(), appoint, callback);
    }

    /**
     * Starts an immediate group meeting inviting vids. The steps run in order: stat report,
     * casting check, then a lookup of the signed-in user (by IAccount vid) whose name forms the
     * theme, then the start request. If the lookup fails or returns no users, nothing further
     * happens and no progress is shown.
     */
    public static void immediatelyStartMeetAppoint(boolean isVideo, Activity activity, List<Long> vids) {
        final boolean isVideo2 = isVideo;
        final Activity activity2 = activity;
        final List<Long> vids2 = vids;
        // The stat key differs for video and non-video starts; it is reported even when casting
        // then stops the start.
        SS.report(79505634, isVideo2 ? "vmeeting_group_new_imm" : "ameeting_group_new_imm", 1);
        if (IWeCast.get().isCasting()) {
            Activity activity3 = activity;
            String str = "";
            DialogHelper.showDialog(activity3, str, ResourceUtils.getString(2131829784), ResourceUtils.getString(2131823745), str);
            return;
        }
        IContact contact = IContact.get();
        long vid = IAccount.get().getVid();
        IGetUserByIdCallback callback = new IGetUserByIdCallback() {
            public void onResult(int errorCode, User[] users) {
                Logger2.debug(MeetingHelper.TAG, "onSelectForGroupVoipResult startMeetAppoint getUserByIdWithScene errorCode: ", Integer.valueOf(errorCode));
                if (errorCode == 0 && !ResourceUtils.isEmpty(users)) {
                    // activity2 need not be a SuperActivity; a failed cast is caught, so showing
                    // progress is simply skipped.
                    try {
                        ((SuperActivity) activity2).showProgress(ResourceUtils.getString(2131824120), 500);
                    } catch (Throwable unused) {
                    }
                    VoipConference.MeetingAppoint appoint = new VoipConference.MeetingAppoint();
                    // The theme is the formatted resource string with the user's display name, cut
                    // by StringUtil2.truncate to 40. It is stored as bytes in the platform default
                    // charset.
                    appoint.theme = StringUtil2.truncate(ResourceUtils.getString(2131833490, users[0].getDisplayName()), 40).getBytes();
                    // The estimated server time is used as the begin time, so the appointment
                    // begins now by the server's clock.
                    appoint.beginTime = IConversation.get().estimateCurrentServerTime();
                    appoint.meetingType = 1;
                    appoint.reminderType = 0;
                    appoint.bSlient = 2;
                    if (isVideo2) {
                        appoint.bOpenVideo = 1;
                    } else {
                        appoint.bOpenVideo = 2;
                    }
                    // Members follow the iteration order of vids, which is read only when the
                    // lookup returns, so the caller's list is used as it stands at that moment.
                    VoipConference.MeetingMember[] members = new VoipConference.MeetingMember[vids2.size()];
                    int index = 0;
                    for (Long memberVid : vids2) {
                        long memberVidValue = memberVid.longValue();
                        VoipConference.MeetingMember member = new VoipConference.MeetingMember();
                        member.memberVid = memberVidValue;
                        members[index] = member;
                        index++;
                    }
                    appoint.members = members;
                    Logger2.debug(MeetingHelper.TAG, "onSelectForGroupVoipResult startMeetAppoint");
                    MeetingHelper.startMeetAppoint(appoint, new ICommonPbDataCallback() {
                        public void onResult(int resultCode, String errorMsg, byte[] data) {
                            Throwable error;
                            VoipConference.StartMeetingAppointRsp startRsp;
                            // Progress is dismissed first on every reply, whatever the result, and
                            // again in the catch block if parsing or the follow-up throws.
                            try {
                                ((SuperActivity) activity2).dismissProgress();
                            } catch (Throwable unused) {
                            }
                            MeetingHelper.handleVoipMeetingErrorCode(resultCode, errorMsg);
                            try {
                                Logger2.warn(MeetingHelper.TAG, "onSelectForGroupVoipResult startMeetAppoint errCode: ", Integer.valueOf(resultCode), " errMsg: ", errorMsg);
                                // On success, the started appointment is posted on
                                // CLOUD_MEETING_TOPIC with the value 102 and zero arguments. Only
                                // then is the older-version dialog shown, and the call created
                                // after it.
                                if (resultCode == 0) {
                                    final VoipConference.StartMeetingAppointRsp rsp = VoipConference.StartMeetingAppointRsp.parseFrom(data);
                                    final VoipConference.MeetingAppoint startedAppoint = rsp.appoint;
                                    EventCenter eventBus = ResourceUtils.getEventBus();
                                    eventBus.post("CLOUD_MEETING_TOPIC", 102, 0, 0, startedAppoint);
                                    startRsp = rsp;
                                    // The runnable runs either at once (no older-version vids) or
                                    // after the dialog's button; only then is the VoIP call
                                    // created.
                                    MeetingHelper.showVersionSmallerDialog(activity2, startRsp.versionSmallerVids, new Runnable() {
                                        public void run() {
                                            try {
                                                // A false return means createVoipMeeting will fire
                                                // no callback, so the UI flag is reset here;
                                                // otherwise onFinish resets it when the create reply
                                                // arrives.
                                                if (!MeetingHelper.createVoipMeeting(startedAppoint.meetingId, startedAppoint.providerType, new VoipCallback() {
                                                    public void onStart() {
                                                    }

                                                    public void onFinish() {
                                                        VoipUtil.voipUiState = false;
                                                    }
                                                })) {
                                                    VoipUtil.voipUiState = false;
                                                }
                                            } catch (Throwable runError) {
                                                VoipUtil.voipUiState = false;
                                                Logger2.debug(MeetingHelper.TAG, "onSelectForGroupVoipResult ", runError);
                                            }
                                        }
                                    });
                                    return;
                                }
                                // For a non-zero result the error was already toasted above, so
                                // only VoipUtil.voipUiState is reset.
                                VoipUtil.voipUiState = false;
                            } catch (Throwable caught) {
                                error = caught;
                                VoipUtil.voipUiState = false;
                                try {
                                    ((SuperActivity) activity2).dismissProgress();
                                } catch (Throwable unused2) {
                                }
                                Logger2.warn(MeetingHelper.TAG, "onSelectForGroupVoipResult startMeetAppoint errCode: ", Integer.valueOf(resultCode), " errMsg: ", errorMsg, error);
                            }
                        }
                    });
                }
            }
        };
        contact.getUserByIdWithScene(new long[]{vid}, new UserSceneType(4, 0L), callback);
    }

    /**
     * Offers two list items: the one with itemType 1 starts a video meeting and the one with
     * itemType 2 a non-video meeting, both for the same activity and vids.
     */
    public static void immediatelyStartMeetAppointWithMeetingTypeChooseDialog(Activity activity, List<Long> vids) {
        final List<Long> vids2 = vids;
        final Activity activity2 = activity;
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ListItem2(ResourceUtils.getString(2131833407), 2, 2131236515));
        arrayList.add(new ListItem2(ResourceUtils.getString(2131833614), 1, 2131236503));
        DialogHelper.showListDialog(activity2, null, true, arrayList, new ListDialog.ListItemClickListener() {
            public void onListItemClick(ListItem2 listItem2) {
                MeetingHelper.immediatelyStartMeetAppoint(listItem2.itemType == 1, activity2, vids2);
            }
        });
    }

    /**
     * True only when the conversation exists, is an inner group, and the open app with id 10085 is
     * available; a missing conversation returns false without checking the app.
     */
    public static boolean isConvTencentMeeting(long conversationId) {
        ConversationItem conversationItem = IConversation.get().getConversationItem(conversationId);
        if (conversationItem == null || !conversationItem.isInnerGroup()) {
            Logger2.debug(TAG, "isConvTencentMeeting inner group false");
            return false;
        } else if (IOpenApi.get().isAppAvailable(10085L)) {
            return true;
        } else {
            Logger2.debug(TAG, "isConvTencentMeeting isAppAvailable false");
            return false;
        }
    }

    /**
     * A debug override takes precedence. Null or -1 defers to the corp option "meeting_use_tm",
     * which must be exactly "1". Any other override value decides directly: 1 gives true, and e.g.
     * 0 or 2 give false.
     */
    public static boolean isUserTencentMeeting() {
        Integer num = (Integer) AppConfig.debugUseTencentMeeting.value();
        boolean result = false;
        if (num == null || num.intValue() == -1) {
            String corpConfigOption = ISetting.get().getCorpConfigOption("meeting_use_tm");
            Logger2.debug(TAG, "isUserTencentMeeting serverMeetingValue: ", corpConfigOption);
            return "1".equals(corpConfigOption);
        }
        String str = TAG;
        Object[] args = {"isUserTencentMeeting debugValue: ", num, Boolean.valueOf(num.intValue() == 1)};
        Logger2.debug(str, args);
        if (num.intValue() == 1) {
            result = true;
        }
        return result;
    }

    /**
     * Fetches the appointment and opens one of three screens by creator and status. Statuses 0, 1,
     * 4 and 5 open the creator detail when the signed-in vid is the creator, and the user detail
     * otherwise. Any other status, e.g. 2, opens VoipMeetingOverActivity for both. A non-zero code
     * or parse error opens nothing.
     */
    public static void jumpToDetailActivity(Context context, long meetingId, int providerType) {
        final Context context2 = context;
        PvMergeService.getInstance().getMeetingAppointInfo(meetingId, providerType, new ICommonPbDataCallback() {
            public void onResult(int errorCode, String errorMsg, byte[] data) {
                if (errorCode == 0) {
                    try {
                        VoipConference.MeetingAppoint appoint = VoipConference.StartMeetingAppointRsp.parseFrom(data).appoint;
                        if (appoint.creator == IAccount.get().getVid()) {
                            if (appoint.status == 0 || appoint.status == 1 || appoint.status == 4 || appoint.status == 5) {
                                ResourceUtils.startActivity(MeetingCreaterDetailActivity.Companion.createIntent(context2, appoint));
                            } else {
                                ResourceUtils.startActivity(VoipMeetingOverActivity.Companion.createIntent(context2, appoint));
                            }
                        } else if (appoint.status == 0 || appoint.status == 1 || appoint.status == 4 || appoint.status == 5) {
                            ResourceUtils.startActivity(MeetingUsrDetailActivity.Companion.createIntent(context2, appoint));
                        } else {
                            ResourceUtils.startActivity(VoipMeetingOverActivity.Companion.createIntent(context2, appoint));
                        }
                    } catch (Throwable e) {
                        Logger2.warn(MeetingHelper.TAG, "jumpToDetailActivity ", e);
                    }
                }
            }
        });
    }

    /**
     * Runs runnable directly when there is no activity or no vids. Otherwise it looks up the vids'
     * users and, when at least one has a non-empty display name, shows a message dialog whose
     * button runs runnable. With no names, or on an exception while building the dialog, runnable
     * runs at once.
     */
    public static void showVersionSmallerDialog(Activity activity, long[] vids, Runnable runnable) {
        Activity activity2 = activity;
        long[] vids2 = vids;
        Runnable runnable2 = runnable;
        if (activity2 == null || vids2 == null || vids2.length == 0) {
            if (runnable2 != null) {
                runnable.run();
            }
            return;
        }
        // Created per call and filled only inside the UI-thread runnable, so names never carry
        // over between calls.
        final List names = new ArrayList();
        final Activity activity3 = activity;
        final Runnable runnable3 = runnable;
        // The lookup uses scene 13, and its handling is posted through ThreadUtil.runOnUiThread
        // because it builds a dialog.
        IUserManager.get().getUserByIdWithScene(vids, 13, 0L, new IGetUserByIdCallback() {
            public void onResult(final int errorCode, final User[] users) {
                ThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (errorCode != 0 || users == null || users.length < 1) {
                                Logger2.debug(MeetingHelper.TAG, "showVersionSmallerDialog is fail errorCode: ", Integer.valueOf(errorCode));
                                return;
                            }
                            for (User user : users) {
                                if (user != null) {
                                    String displayName = user.getDisplayName();
                                    if (!TextUtils.isEmpty(displayName)) {
                                        names.add(displayName);
                                    }
                                }
                            }
                            // At most 10 names are listed; the rest are only counted
                            int min = Math.min(names.size(), 10);
                            StringBuffer buffer = new StringBuffer();
                            Iterator iterator = names.iterator();
                            int count = 0;
                            // count tallies every non-empty name, while only the first min names
                            // are appended, each followed by a separator. For example, 13 names
                            // append 10 and leave count at 13.
                            while (iterator.hasNext()) {
                                String name = (String) iterator.next();
                                if (TextUtils.isEmpty(name)) {
                                    continue;
                                }
                                if (count < min) {
                                    buffer.append(name);
                                    buffer.append("\u3001");
                                }
                                count++;
                            }
                            if (count != 0) {
                                // Removes the separator after the last listed name; count above
                                // zero guarantees at least one name and its separator were
                                // appended.
                                buffer.deleteCharAt(buffer.length() - 1);
                                // Above 10, a count string formatted with the total (13 in the
                                // example) is added before the fixed suffix.
                                if (count > 10) {
                                    buffer.append(ResourceUtils.getString(2131829795, Integer.valueOf(count)));
                                }
                                buffer.append(ResourceUtils.getString(2131829793));
                                // The dialog's listener runs runnable, so the follow-up step waits
                                // for the user's click.
                                DialogHelper.showMessageDialog(activity3, null, null, buffer.toString(), 32767,
                                        ResourceUtils.getString(2131829794), null, false, false,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (runnable3 != null) {
                                                    runnable3.run();
                                                }
                                            }
                                        });
                                Logger2.debug(MeetingHelper.TAG, "showVersionSmallerDialog index: ", Integer.valueOf(count));
                                return;
                            }
                            if (runnable3 != null) {
                                runnable3.run();
                            }
                        } catch (Throwable e) {
                            Logger2.warn(MeetingHelper.TAG, "showVersionSmallerDialog ", e);
                            if (runnable3 != null) {
                                runnable3.run();
                            }
                        }
                    }
                });
            }
        });
    }
}
