/*
 * Keeps the state of one group conversation in a process-wide singleton and offers static helpers
 * for group settings, member sorting and add-member decisions. setConversation copies a snapshot
 * from ConversationManager's item into the fields: the name, flags, notice, a userRemoteId-to-User
 * map and the visible member list. Permission checks such as isGroupAdmin, hasManagePermission and
 * isSpeechRestricted combine this snapshot with live item lookups. Mutating operations pass
 * this.conversation to the current profile's ConversationService and report through callbacks,
 * often re-posted with ThreadUtil.postDelayed. setConversation must run before instance methods
 * that read this.conversation, and onAddMemberSelectResult chains these pieces into the add-member
 * flow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.contact.api.GroupChatSelectActivity_UiParam;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.contact.api.SelectFactoryConstant.SelectCallback;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IConversationListCallback;
import com.tencent.wework.foundation.callback.ICoversationOperateCallback;
import com.tencent.wework.foundation.callback.IExitConversationCallback;
import com.tencent.wework.foundation.callback.IModifyConversationNameCallback;
import com.tencent.wework.foundation.callback.IRemoveMembersCallback;
import com.tencent.wework.foundation.callback.ISetConversationTopCallback;
import com.tencent.wework.foundation.callback.ISetShieldCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.ConversationService.IConversationAddMemberOperateCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IUser;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.controller.GroupMemberActivity;
import com.tencent.wework.msg.controller.GroupSubAdminActivity;
import com.tencent.wework.msg.controller.GroupSubAdminActivity.Companion.Param;
import com.tencent.wework.msg.controller.GroupSubAdminDisplayActivity;
import com.tencent.wework.msg.controller.GroupSubAdminFromMessageActivity;
import com.tencent.wework.msg.controller.GroupSubAdminSettingActivity;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.statistics.SS.EmCountReportItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ConversationEngineDefine.ConversationUser;

/**
 * Every screen shares one instance through getInstance, so whichever caller ran setConversation
 * last decides the conversation that all instance methods act on. The fields are not guarded by
 * locks.
 */
public class GroupSettingEngine {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile GroupSettingEngine instance;
    /**
     * Filled lazily by initConversationState. setConversation uses it to announce that the member
     * list was rebuilt.
     */
    private EventCenter mEventCenter = null;

    private final static String TAG = "GroupSettingEngine";

    private MemberPinyinComparator memberSorter;
    /**
     * Maps userRemoteId to the resolved User for every member whose state resolves, including
     * members hidden from conversationMembers. transferGroupAdmin2 and removeMember look users up
     * here.
     */
    private HashMap<Long, User> conversationUserMap;
    /**
     * Only the members meant for display: all resolved members when the item shows all members,
     * otherwise only users that are not filter users. It is therefore never larger than
     * conversationUserMap.
     */
    private List<WwConversation.ConvMember> conversationMembers;
    /**
     * Stays -1 until setConversation runs. The id changes even when no item is found for it.
     */
    private long conversationId = -1;
    /**
     * The Conversation taken from the item in setConversation. It stays null until an id with a
     * known item is set, and most service calls pass it unchecked.
     */
    private Conversation conversation;
    private String groupName;
    /**
     * Set to 1 for conversation type 4, otherwise to the group count that leaves out apps and
     * robots.
     */
    private int memberNumber;
    private int conversationType;
    /**
     * These flags are copies made in setConversation. setShield and the other service calls do not
     * refresh them, so they only change on the next setConversation.
     */
    private boolean shieldFlag = false;
    private boolean lastUnreadHidden = false;
    private boolean collected = false;
    private boolean serviceRoomFlag = false;
    /**
     * Holds the item's getShieldEndTime value, or -1 before any conversation is set.
     */
    private long extraId = -1;
    /**
     * Public override for isGroupCollectEnabled. While it is null, the enterprise system info
     * value decides.
     */
    public static Boolean collectEnabled;
    /**
     * Copied from the item's getAllForbidSpeak. isSpeechRestricted uses it to choose between the
     * forbid and un-forbid lists.
     */
    private boolean subAdminOnlyInvite = false;
    /**
     * Copied from the item's isBit8Flag in setConversation.
     */
    private boolean addMemberConfirmFlag = false;
    /**
     * The notice from the item's extras. getNotificationContent renders it to text.
     */
    private WwConversation.Extras.ConvNotice notice = null;

    /**
     * Private so that getInstance is the only way to get the engine. The collections are created
     * here so that lookups and clearConversationCache can run before any setConversation.
     */
    private GroupSettingEngine() {
        initConversationState();
    }

    /**
     * Takes the helper's sorted messages, merges them into one forward message and returns that
     * message's content bytes. A statistics count is reported along the way. The caller receives
     * an empty array, never null, when no message could be built.
     */
    public static byte[] fetchShareMessageData() {
        List sortedMessages = AddMemberShareMessageHelper.Companion.getINSTANCE().takeSortedMessages();
        // The count is taken before filtering, so it also counts entries that are not
        // BaseMessageItem2. It only decides whether to report and what to log.
        final int count = ResourceUtils.size(sortedMessages);
        Logger2.d(TAG, new Object[]{"fetchShareMessageData count", count});
        // Only BaseMessageItem2 entries are merged. An empty title is passed, and the two flags
        // are fixed to true and false.
        Message buildMergeForwardMessage = AppConfig2.buildMergeForwardMessage(ListUtils.filterByType(sortedMessages, BaseMessageItem2.class), "", true, false, null);
        byte[] data;
        if (buildMergeForwardMessage != null && buildMergeForwardMessage.getInfo() != null) {
            data = buildMergeForwardMessage.getInfo().content;
            // With no source messages the bytes are still returned, but nothing is reported.
            if (count > 0) {
                try {
                    // Parses the built bytes back as ForwardMessages only to count the merged
                    // messages. A parse failure is logged below and does not change the returned
                    // data.
                    SS.reportCount(SS.EmCountReportItem.CHAT_GROUPADD_SHARECHATHISTORY,
                            ResourceUtils.countOf(
                                    WwRichmessage.ForwardMessages.parseFrom(data).messages
                            )
                    );
                } catch (Exception e) {
                    Logger2.t(TAG,
                            new Object[]{"fetchShareMessageData e", e}
                    );
                }
            }
        } else {
            // An empty array instead of null, so callers can pass the result on without a null
            // check.
            data = new byte[0];
        }
        return data;
    }

    /**
     * Each member is created only when it is null, so repeated calls keep the existing map, list,
     * sorter and event center. clearConversationCache relies on this before clearing.
     */
    private void initConversationState() {
        if (this.conversationUserMap == null) {
            Logger2.d(TAG, new Object[]{"initConversationMemberList"});
            this.conversationUserMap = new HashMap();
        }
        if (this.conversationMembers == null) {
            this.conversationMembers = new ArrayList();
        }
        if (this.memberSorter == null) {
            this.memberSorter = new MemberPinyinComparator();
        }
        if (this.mEventCenter == null) {
            this.mEventCenter = ResourceUtils.getEventCenter();
        }
    }

    /**
     * Always false, whatever the conversation or account.
     */
    public static boolean isSupportOnlineStatus() {
        return false;
    }

    /**
     * Decides whether inviting the given users would push the group past its invite limit.
     * Existing member ids, new user ids and the current vid are put into one set, and its size is
     * compared with one of two limits. Example: 38 existing members including self, plus 3 new
     * users of whom 1 is already a member, give a set of 40. With a limit of 39 the result is
     * true.
     */
    private static boolean needInviteMemberForExternal(long conversationId, Collection<User> collection) {
        boolean isWechatInterflowGroupInviteExceedMaxCount;
        boolean exceedsLimit = false;
        // An unknown conversation gives false, so checkInviteMemberForExternalConversation lets
        // the invite go on without a dialog.
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);

        if (conversationItem != null) {
            ResourceUtils.toCollection(collection).addAll(conversationItem.getUsers());

            Logger2.d(TAG,
                    new Object[]{"needInviteMemberForExternalConversation", "conversationItem", Boolean.valueOf(conversationItem.isPersonalChat())}
            );

            // A set, so a user who is both an existing member and a new pick counts once.
            Set<Long> userIdSet = new HashSet<>();
            userIdSet.addAll(IUserManager.get().toUserIds(conversationItem.getUsers()));
            userIdSet.addAll(IUserManager.get().toUserIds(collection));
            // The current account is counted even if the item's user list leaves it out.
            userIdSet.add(Long.valueOf(MK.service(IAccount.class).getCurrentVid()));

            // When hasWechat reports any such id in the combined set, the interflow threshold for
            // this conversation applies. Otherwise the general external-group invite limit
            // applies.
            if (IUserManager.get().hasWechat(userIdSet)) {
                // Strictly greater than, so a set whose size equals the threshold does not exceed
                // it.
                if (userIdSet.size() > ConversationManager.getWechatInterflowGroupInviteThreshold(ConversationID.of(conversationId))) {
                    exceedsLimit = true;
                }
            } else {
                if (userIdSet.size() > ConversationManager.getExternalGroupInviteMemberLimit()) {
                    exceedsLimit = true;
                }
            }

            isWechatInterflowGroupInviteExceedMaxCount = exceedsLimit;
            Logger2.d(TAG, new Object[]{"needInviteMemberForExternalConversation newMembers", Integer.valueOf(collection.size()), "memberIds", Integer.valueOf(userIdSet.size()), "ret", Boolean.valueOf(isWechatInterflowGroupInviteExceedMaxCount)});
        } else {
            isWechatInterflowGroupInviteExceedMaxCount = false;
        }
        return isWechatInterflowGroupInviteExceedMaxCount;
    }

    /**
     * Returns true at once, with no callback, when the limit check passes. Otherwise it shows a
     * two-button dialog and returns false, and the callback later gets 0 for the positive button
     * or 1 for any other button or dismissal. Callers must treat false as "wait for the callback",
     * not as a refusal.
     */
    public static boolean checkInviteMemberForExternalConversation(Context context, long conversationId, Collection<User> collection, final ICommonResultCallback iCommonResultCallback) {
        if (!needInviteMemberForExternal(conversationId, collection)) {
            return true;
        }
        DialogHelper.showDialog(context, null, ResourceUtils.getString(2131826617), ResourceUtils.getString(2131823910), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int result;
                // -1 is DialogInterface.BUTTON_POSITIVE, so only that button maps to result 0.
                if (i != -1) {
                    result = 1;
                } else {
                    result = 0;
                }
                if (iCommonResultCallback != null) {
                    iCommonResultCallback.onResult(result);
                }
            }
        });
        return false;
    }

    /**
     * Reads "room_admin_cnt" from enterprise system info. Any value below 1, such as 0 when unset
     * or a negative number, falls back to 3. Example: 0 gives 3 and 5 gives 5.
     */
    public static int getGroupAdminCountLimit() {
        int systemInfo;
        IEnterpriseMgr iEnterpriseManager = IEnterpriseMgr.get();
        int roomAdminCountMax = iEnterpriseManager.getSystemInfo("room_admin_cnt");
        if (roomAdminCountMax < 1) {
            roomAdminCountMax = 3;
        }
        systemInfo = roomAdminCountMax;
        return systemInfo;
    }

    /**
     * Sorts the given list in place and returns the same object. A null input returns a new empty
     * list. Any Throwable raised while sorting is swallowed and the list is returned in whatever
     * order it was left.
     */
    public static List<String> sortByPinyin(List<String> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        try {
            Collections.sort(list, new PinyinStringComparator());
        } catch (Throwable th) {
        }
        return list;
    }

    /**
     * Turns member ids into UserAbstractItem entries, keeping only ids whose state resolves and
     * whose user id is among the conversation's current users. The output follows the order of
     * memberIds, and a repeated id gives a repeated entry. An unknown conversation or a null array
     * gives an empty list.
     */
    public static List<UserAbstractItem> collectMembersByIds(long conversationId, long[] memberIds) {
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        List<UserAbstractItem> arrayList = new ArrayList<>();

        if (conversationItem != null) {
            Collection userIds = IUserManager.get().toUserIds(conversationItem.getUsers());
            if (memberIds == null) {
                memberIds = new long[0];
            }
            for (long memberId : memberIds) {
                ConversationUser conversationState = ConversationManager.getInstance().getConversationState(memberId);
                // Ids of users who have left the group, or who were never in it, are dropped here
                // even though their state resolves.
                if (conversationState != null && userIds.contains(conversationState.getUserId())) {
                    arrayList.add(new UserAbstractItem(conversationState));
                }
            }
        }

        return arrayList;
    }

    /**
     * Shortens str to at most i GBK bytes and appends a fixed suffix string, but only when the GBK
     * length is over i. Example: "abcdef" with i = 4 gives "abcd" plus the suffix. The suffix
     * itself is not counted, so the result may exceed i bytes. str must be non-null here, unlike
     * substringByGbkBytes.
     */
    public static String ellipsizeByGbkLength(String str, int i) throws UnsupportedEncodingException {
        String substringByGbkBytes;
        if (str.getBytes("GBK").length > i) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(substringByGbkBytes(str, i));
            stringBuffer.append(ResourceUtils.getString(2131823857));
            substringByGbkBytes = stringBuffer.toString();
        } else {
            substringByGbkBytes = str;
        }
        return substringByGbkBytes;
    }

    /**
     * Returns the longest prefix whose GBK encoding fits in i bytes. It starts from the first i
     * characters and drops one character at a time. A null input gives an empty string, and i = 0
     * gives an empty string.
     */
    public static String substringByGbkBytes(String str, int i) throws UnsupportedEncodingException {
        if (str == null) {
            return "";
        }
        String substring = str.substring(0, str.length() < i ? str.length() : i);
        int length = substring.getBytes("GBK").length;
        // shrink the cut until its GBK byte length fits into the limit
        int end = i;
        // Example: "中文ab" with i = 4 starts with all four characters at 6 bytes, because each of
        // these Chinese characters takes 2 bytes in GBK. It tries "中文a" at 5 bytes, then stops at
        // "中文" with 4 bytes.
        while (length > i) {
            end--;
            substring = str.substring(0, end > str.length() ? str.length() : end);
            length = substring.getBytes("GBK").length;
        }
        return substring;
    }

    /**
     * Opens the member screen for the singleton's current conversation with mode argument 0, so
     * setConversation must have run first or the id is -1. A non-null cls replaces the target
     * class and keeps the intent's extras. The pick comes back through onActivityResult with
     * requestCode.
     */
    public static void openRemoveMemberPicker(Activity activity, Class<? extends GroupMemberActivity> cls, int requestCode) {
        Intent intent = GroupMemberActivity.obtainIntent(activity, getInstance().getConversationId(), 0);
        if (cls != null) {
            intent.setClass(activity, cls);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAddMemberPicker(Activity activity, Class<? extends GroupMemberActivity> cls, int requestCode) {
        // Same as openRemoveMemberPicker, but with mode argument 1.
        Intent intent = GroupMemberActivity.obtainIntent(activity, getInstance().getConversationId(), 1);
        if (cls != null) {
            intent.setClass(activity, cls);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Chooses one screen in a fixed order. The creator gets the settings screen. A non-creator
     * called from MessageListActivity gets the from-message screen even when they are a sub-admin.
     * Any other sub-admin gets the display screen. Everyone else, and a null item, gets no screen.
     */
    public static void openGroupAdminSetting(Context context, ConversationItem2 conversationItem) {
        Logger2.t(TAG, new Object[]{"openGroupAdminSetting conversationItem", conversationItem});
        if (conversationItem != null) {
            GroupSubAdminActivity.Companion.Param param = new GroupSubAdminActivity.Companion.Param();
            param.setConversationID(conversationItem.getConvId());
            if (conversationItem.isCreatorSelf()) {
                ResourceUtils.startActivitySafely(context, GroupSubAdminSettingActivity.Companion.createIntent(context, GroupSubAdminSettingActivity.class, param));
            } else if (context instanceof MessageListActivity) {
                ResourceUtils.startActivitySafely(context, GroupSubAdminActivity.Companion.createIntent(context, GroupSubAdminFromMessageActivity.class, param));
            } else if (conversationItem.isGroupSubAdminSelf()) {
                ResourceUtils.startActivitySafely(context, GroupSubAdminDisplayActivity.Companion.createIntent(context, GroupSubAdminDisplayActivity.class, param));
            }
        }
    }

    /**
     * The static override wins whenever it is set. Otherwise the enterprise system info key,
     * spelled exactly as the server expects it, must be positive.
     */
    public static boolean isGroupCollectEnabled() {
        if (collectEnabled == null) {
            return IEnterpriseMgr.get().getSystemInfo("is_open_group_colloect") > 0;
        }
        return collectEnabled.booleanValue();
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps the common path lock-free, and
     * the second check inside the lock stops two threads from each creating an instance.
     */
    public static GroupSettingEngine getInstance() {
        if (instance == null) {
            synchronized (GroupSettingEngine.class) {
                if (instance == null) {
                    instance = new GroupSettingEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in order, and each failure ends the method. A conversation that needs
     * confirmation shows an info dialog and returns false. A conversation the user cannot enter
     * returns false. Without manage permission, checkGroupManagerAuthById shows its own dialog.
     * With permission, the click is recorded even when the item lookup then fails. True needs both
     * permission and a known item.
     */
    public static boolean checkGroupAddMemberFromWx(Activity activity, long conversationId) {
        boolean result = false;
        Logger2.d(TAG, new Object[]{"onGroupAddMemberFromWxItemClicked"});
        if (getInstance().isAddMemberNeedConfirm()) {
            DialogHelper.showDialog((Context) activity, (String) null, ResourceUtils.getString(2131827988, new Object[]{ResourceUtils.getString(2131823914)}), ResourceUtils.getString(2131823745), "");
            return false;
        }
        if (!ConversationManager.getInstance().checkCanEnterConversation(activity, conversationId)) {
            return false;
        }
        if (getInstance().checkGroupManagerAuthById(activity, 2131827894)) {
            if (ConversationManager.getInstance().getConversationItem(conversationId) != null) {
                result = true;
            }
            SS.addCommonRecordByVid(78502797, "gurl_invite_wechat_click", "1");
        }
        return result;
    }

    /**
     * Returns true when hasManagePermission allows the action. Otherwise it shows content in a
     * one-button dialog whose listener does nothing and returns false, and nothing else happens
     * after the dialog closes.
     */
    public boolean checkGroupManagerAuth(Context context, String content, String positiveBtn) {
        Logger2.d(TAG, new Object[]{"checkGroupManagerAuth", "content", content, "positiveBtn", positiveBtn});
        if (hasManagePermission()) {
            return true;
        }
        DialogHelper.showDialog(context, (String) null, content, positiveBtn, (String) null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        return false;
    }

    /**
     * Turns the message resource id into text and always uses the same resource for the button.
     */
    public boolean checkGroupManagerAuthById(Context context, int i) {
        return checkGroupManagerAuth(context, ResourceUtils.getString(i), ResourceUtils.getString(2131823994));
    }

    /**
     * Denies permission only when the item restricts management to owners and the user is neither
     * the creator (or a super user) nor a sub-admin. An unknown item counts as unrestricted, so
     * the user gets permission.
     */
    public boolean hasManagePermission() {
        if (isMemberInviteRestricted() && !isGroupAdmin() && !isCurrentUserSubAdmin()) {
            return false;
        }
        return true;
    }

    /**
     * Checks the current vid against the live item, not the snapshot taken in setConversation.
     */
    public boolean isCurrentUserSubAdmin() {
        return isGroupSubAdmin(ProfileHelper.getCurrentVid());
    }

    /**
     * Copies the conversation's forbid-speak array into a new list. It returns null, not an empty
     * list, both when no conversation is set and when the array is null or empty, so callers must
     * check for null.
     */
    public List<WwConversation.ConvMember> getForbidSpeakMemberList() {
        if (this.conversation == null) {
            return null;
        }
        List<WwConversation.ConvMember> convForbidSpeakMemberList = new ArrayList();
        WwConversation.ConvMember[] forbidSpeakMembers = this.conversation.getForbidSpeakMembers();
        if (forbidSpeakMembers == null || forbidSpeakMembers.length <= 0) {
            return null;
        }
        for (WwConversation.ConvMember convMember : forbidSpeakMembers) {
            convForbidSpeakMemberList.add(convMember);
        }
        return convForbidSpeakMemberList;
    }

    /**
     * Mirrors getForbidSpeakMemberList for the un-forbid array, with the same null results.
     */
    public List<WwConversation.ConvMember> getUnForbidSpeakMemberList() {
        if (this.conversation == null) {
            return null;
        }
        List<WwConversation.ConvMember> convForbidSpeakMemberList = new ArrayList();
        WwConversation.ConvMember[] unForbidSpeakMembers = this.conversation.getUnForbidSpeakMembers();
        if (unForbidSpeakMembers == null || unForbidSpeakMembers.length <= 0) {
            return null;
        }
        for (WwConversation.ConvMember convMember : unForbidSpeakMembers) {
            convForbidSpeakMemberList.add(convMember);
        }
        return convForbidSpeakMemberList;
    }

    /**
     * True when any non-null entry's userRemoteId equals the account's vid. A null list gives
     * false.
     */
    public boolean isInForbidSpeakList() {
        List<WwConversation.ConvMember> forbidSpeakMemberList = getForbidSpeakMemberList();
        if (forbidSpeakMemberList == null) {
            return false;
        }
        for (WwConversation.ConvMember convMember : forbidSpeakMemberList) {
            if (convMember != null && convMember.userRemoteId == MK.service(IAccount.class).getVid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same vid match as isInForbidSpeakList, run against the un-forbid list.
     */
    public boolean isInUnForbidSpeakList() {
        List<WwConversation.ConvMember> unForbidSpeakMemberList = getUnForbidSpeakMemberList();
        if (unForbidSpeakMemberList == null) {
            return false;
        }
        for (WwConversation.ConvMember convMember : unForbidSpeakMemberList) {
            if (convMember != null && convMember.userRemoteId == MK.service(IAccount.class).getVid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The creator, super users and sub-admins are never restricted. When subAdminOnlyInvite is
     * set, everyone else is restricted unless listed in the un-forbid list. Otherwise a user is
     * restricted only when listed in the forbid list. Example: with the flag off and the user
     * absent from the forbid list, the result is false.
     */
    public boolean isSpeechRestricted() {
        boolean restricted = true;
        if (isGroupAdmin() || isCurrentUserSubAdmin()) {
            return false;
        }
        if (isSubAdminOnlyInvite()) {
            if (isInUnForbidSpeakList()) {
                restricted = false;
            }
        } else if (!isInForbidSpeakList()) {
            restricted = false;
        }
        return restricted;
    }


    public WwConversation.Extras.ConvNotice getNotice() {
        return this.notice;
    }

    /**
     * Asks ConversationManager each time, using the stored id.
     */
    public boolean isWholeStaff() {
        return ConversationManager.getInstance().isWholeStaffConversation(this.conversationId);
    }

    /**
     * False when no conversation is set. Otherwise it asks the snapshot conversation.
     */
    public boolean isAddMemberNeedConfirm() {
        return this.conversation != null ? this.conversation.IsAddMemberNeedConfirm() : false;
    }

    /**
     * Rebuilds only conversationUserMap from this.conversation's current members and leaves
     * conversationMembers as it is. this.conversation must already be set, because it is used
     * without a check.
     */
    public void refreshConversationMembers() {
        this.conversationUserMap.clear();
        WwConversation.ConvMember[] members = this.conversation.getMembers();
        if (members == null) {
            members = new WwConversation.ConvMember[0];
        }
        for (WwConversation.ConvMember convMember : members) {
            if (convMember != null) {
                ConversationUser conversationStateById = ConversationManager.getInstance().getConversationStateById(convMember.userRemoteId);
                // Members whose state or User is missing are left out of the map.
                if (!(conversationStateById == null || conversationStateById.getUser() == null)) {
                    this.conversationUserMap.put(Long.valueOf(convMember.userRemoteId), conversationStateById.getUser());
                }
            }
        }
    }

    /**
     * Collects the robot users among the snapshot members, in member-array order. Only members
     * already present in conversationUserMap are considered, so the map should have been filled by
     * setConversation or refreshConversationMembers. this.conversation must be non-null.
     */
    public List<User> getRobotUsers() {
        WwConversation.ConvMember[] members = this.conversation.getMembers();
        HashMap<Long, User> conversationUserMap = getInstance().getConversationUserMap();
        List<User> arrayList = new ArrayList();
        if (conversationUserMap == null || members == null) {
            return arrayList;
        }
        for (int i = 0; i < members.length; i++) {
            long userRemoteId = members[i].userRemoteId;
            if (conversationUserMap.containsKey(Long.valueOf(userRemoteId))) {
                User user = conversationUserMap.get(Long.valueOf(userRemoteId));
                if (user.isGroupRobot()) {
                    arrayList.add(user);
                }
            }
        }
        return arrayList;
    }

    /**
     * False only when the live item has such a member and its count has reached the
     * per-conversation threshold. Example: 200 members against a threshold of 200 gives false. An
     * unknown item gives true.
     */
    public boolean isBelowWechatInterflowLimit() {
        boolean result = true;
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(this.conversationId);
        if (conversationItem != null && conversationItem.hasWechatMember() && conversationItem.getMemberCount() >= ConversationManager.getWechatInterflowGroupMemberCountThreshold(conversationItem.getConvId())) {
            result = false;
        }
        return result;
    }

    /**
     * Keys each admin entry's vid to the matching member of the snapshot conversation. A repeated
     * vid keeps the last put. An empty array comes back when there is no conversation or no admin
     * extras.
     */
    public LongSparseArray<WwConversation.ConvMember> getAdminMemberMap() {
        LongSparseArray<WwConversation.ConvMember> sparseArray = new LongSparseArray();
        if (this.conversation != null) {
            WwConversation.Extras convExtra = this.conversation.getConvExtra();
            if (!(convExtra == null || convExtra.admins == null)) {
                for (WwConversation.Extras.ConvRoomAdmin convRoomAdmin : convExtra.admins) {
                    if (convRoomAdmin != null) {
                        sparseArray.put(convRoomAdmin.vid, this.conversation.getMemberByVid(convRoomAdmin.vid));
                    }
                }
            }
        }
        return sparseArray;
    }

    /**
     * Looks up the creator among the snapshot members by getCreatorId, which is 0 when the item is
     * unknown.
     */
    public WwConversation.ConvMember getCreatorMember() {
        return this.conversation != null ? this.conversation.getMemberByVid(getCreatorId()) : null;
    }

    /**
     * Asks the server to refresh this conversation and applies the first returned conversation to
     * the item when the result code is 0. This engine's fields are not updated, so callers must
     * run setConversation again to see the changes. Without a snapshot or an item, the request
     * carries a key list whose array was never filled.
     */
    public void refreshConversationFromServer() {
        final ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(this.conversationId);
        LocalJNI.ConversationKeyList localJNI$ConversationKeyList = new LocalJNI.ConversationKeyList();
        // Only one key, built from the item's type and remote id, is sent.
        if (this.conversation != null && conversationItem != null) {
            localJNI$ConversationKeyList.converationKeyList = new LocalJNI.ConversationKey[1];
            LocalJNI.ConversationKey localJNI$ConversationKey = new LocalJNI.ConversationKey();
            localJNI$ConversationKey.type = conversationItem.getConversationType();
            localJNI$ConversationKey.remoteId = conversationItem.getRemoteId();
            localJNI$ConversationKeyList.converationKeyList[0] = localJNI$ConversationKey;
        }
        ConversationService.getService().UpdateConversationsFromSvr(localJNI$ConversationKeyList, new IConversationListCallback() {
            @Override
            public void onResult(int i, Conversation[] conversationArr) {
                // Requires a success code and a non-empty result. Otherwise the callback changes
                // nothing.
                if (i == 0 && conversationItem != null && conversationArr != null && conversationArr.length > 0) {
                    conversationItem.update(conversationArr[0]);
                }
            }
        });
    }

    public boolean isShielded() {
        return this.shieldFlag;
    }

    public boolean isLastUnreadHidden() {
        return this.lastUnreadHidden;
    }

    public boolean isCollected() {
        return this.collected;
    }

    /**
     * An empty string when there is no known creator id. Otherwise the name comes from
     * ConversationManager with a zero second id and a false flag.
     */
    public String getCreatorName() {
        if (getCreatorId() <= 0) {
            return "";
        }
        return ConversationManager.getInstance().getUserName(getCreatorId(), 0L, false);
    }

    /**
     * Reads getOwnerManagerOnly live from the item for the singleton's id. An unknown item means
     * not restricted.
     */
    public boolean isMemberInviteRestricted() {
        boolean restricted = false;
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(getConversationId());
        if (conversationItem != null) {
            restricted = conversationItem.getOwnerManagerOnly();
        }
        return restricted;
    }

    public boolean isSubAdminOnlyInvite() {
        return this.subAdminOnlyInvite;
    }

    public long getExtraId() {
        return this.extraId;
    }

    /**
     * Asks the item again only while the cached flag is true, so a room that ever read false stays
     * false until the next setConversation. Example: with the flag true and the item now reporting
     * false, this call stores false and returns it.
     */
    public boolean isServiceRoom() {
        if (this.serviceRoomFlag) {
            ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(this.conversationId);
            if (conversationItem == null) {
                return this.serviceRoomFlag;
            }
            this.serviceRoomFlag = conversationItem.isServiceRoom();
        }
        return this.serviceRoomFlag;
    }

    public long getConversationId() {
        return this.conversationId;
    }

    /**
     * Returns the field itself, not a copy, so changes by the caller also change the engine's
     * member list.
     */
    public List<WwConversation.ConvMember> getConversationMembers() {
        return this.conversationMembers;
    }

    public int getConversationType() {
        return this.conversationType;
    }

    /**
     * Returns the live map that setConversation fills. Callers share it with the engine.
     */
    public HashMap<Long, User> getConversationUserMap() {
        return this.conversationUserMap;
    }

    /**
     * Null when the id is not a resolved member of the current conversation.
     */
    public User getConversationUserById(long userId) {
        if (this.conversationUserMap != null) {
            return this.conversationUserMap.get(Long.valueOf(userId));
        }
        return null;
    }

    /**
     * 0 when the item is unknown. Callers treat values of 0 or less as "no creator".
     */
    public long getCreatorId() {
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(getConversationId());
        return conversationItem != null ? conversationItem.getCreatorId() : 0;
    }

    /**
     * Always -1, whatever the conversation.
     */
    public int getGroupMemberMaxLimit() {
        return -1;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public int getMemberNumber() {
        return this.memberNumber;
    }

    /**
     * Renders the notice content as rich text with a zero id and both flags false. An empty string
     * when the conversation had no notice.
     */
    public CharSequence getNotificationContent() {
        WwConversation.Extras.ConvNotice notice = this.notice;
        if (notice != null) {
            return BaseMessageItem2.generateRichContent(0L, notice.content, null, false, false);
        }
        return "";
    }


    /**
     * Super users always pass. Anyone else needs a known, positive creator id equal to the login
     * user id, so an unknown item gives false.
     */
    public boolean isGroupAdmin() {
        if (AppConfig.isSuperUser) {
            return true;
        }
        if (getCreatorId() <= 0 || getCreatorId() != MK.service(IAccount.class).getLoginUserId()) {
            return false;
        }
        return true;
    }

    /**
     * False for an unknown item. Otherwise the item decides, using its live admin data.
     */
    public boolean isGroupSubAdmin(long userId) {
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(this.conversationId);
        return conversationItem != null ? conversationItem.isGroupSubAdmin(userId) : false;
    }

    /**
     * Loads the conversation for conversationId into the singleton. When the item is missing, only
     * the id changes and every other field keeps the previous conversation's values. Otherwise the
     * flags, name and notice are copied, both member caches are rebuilt and a member-update event
     * is posted. Calls happen on the caller's thread with no locking.
     */
    public void setConversation(long conversationId) {
        this.conversationId = conversationId;
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(this.conversationId);
        if (conversationItem != null) {
            this.conversation = conversationItem.getConversation();
            this.groupName = conversationItem.getName();
            this.serviceRoomFlag = conversationItem.isServiceRoom();
            this.shieldFlag = conversationItem.isShielded();
            this.subAdminOnlyInvite = conversationItem.getAllForbidSpeak();
            this.lastUnreadHidden = conversationItem.isLastUnreadHidden();
            this.extraId = conversationItem.getShieldEndTime();
            this.conversationType = conversationItem.getConversationType();
            this.addMemberConfirmFlag = conversationItem.isBit8Flag();
            // notice and collected change only when extras exist. Otherwise the previous
            // conversation's values stay.
            if (conversationItem.getExtras() != null) {
                this.notice = conversationItem.getExtras().notice;
                this.collected = conversationItem.getExtras().isCollected;
            }
            // The start time is used only to log how long the rebuild took.
            long currentTimeMillis = System.currentTimeMillis();
            WwConversation.ConvMember[] members = this.conversation.getMembers();
            if (members == null) {
                members = new WwConversation.ConvMember[0];
            }
            // Type 4 always counts as one member. Every other type uses the count that leaves out
            // apps and robots.
            if (this.conversationType == 4) {
                this.memberNumber = 1;
            } else {
                this.memberNumber = ConversationManager.getInstance().getGroupMemberCountFilterAppAndRobot(this.conversationId);
            }
            // Clears the previous conversation's map and list first, so no entries from another
            // group survive the rebuild.
            clearConversationCache();
            // The item builds its own member list from the same array before the engine fills its
            // caches.
            conversationItem.buildMemberList(this.conversation, members);
            int length = members.length;
            for (int i = 0; i < length; i++) {
                WwConversation.ConvMember convMember = members[i];
                if (convMember != null) {
                    ConversationUser conversationStateById = ConversationManager.getInstance().getConversationStateById(convMember.userRemoteId);
                    if (conversationStateById != null) {
                        User user = conversationStateById.getUser();
                        if (user != null) {
                            this.conversationUserMap.put(Long.valueOf(convMember.userRemoteId), user);
                            // Every resolved member goes into the map. Only members that will be
                            // shown go into the list, so a filter user is in the map but not in
                            // the list unless the item shows all members.
                            if (conversationItem.isShowAllMembers()) {
                                this.conversationMembers.add(convMember);
                            } else if (!user.isFilterUser()) {
                                this.conversationMembers.add(convMember);
                            }
                        }
                    }
                }
            }
            Logger2.d(TAG, new Object[]{"setConversation()", Long.valueOf(System.currentTimeMillis() - currentTimeMillis), Integer.valueOf(this.conversationMembers.size()), " conversationItem: ", conversationItem});
            // Posted with code 100 after both caches are final, so listeners read a complete list.
            this.mEventCenter.post("event_topic_conversation_member_updata", 100, 0, 0, null);
        }
    }


    /**
     * Orders strings by their uppercase pinyin. Strings without pinyin go last. A key starting
     * with a letter or Chinese character comes before any other key, and keys of the same kind are
     * compared with String.compareTo.
     */
    static class PinyinStringComparator implements Comparator<String> {
        private PinyinStringComparator() {
        }

        private boolean isAlphaOrChinese(char c) {
            return StringUtils.isChineseChar(c) || StringUtils.isAlphaChar(c);
        }

        /**
         * Returns null for an empty pinyin, so compare treats such strings as having no key.
         */
        private static String toPinyinUpper(String str) {
            new AtomicReference();
            String pinyin = PinYinMatch.getPinyin(str);
            return !StringUtils.isEmpty(pinyin) ? pinyin.toUpperCase() : null;
        }

        /**
         * Example: keys "LISI" and "ZHANGSAN" both start with letters, so compareTo puts "LISI"
         * first. Keys "1A" and "B" compare as 1, because only "B" starts with a letter, so "B"
         * goes first.
         */
        public int compare(String str, String str2) {

            final String str1 = toPinyinUpper(str);
            str2 = toPinyinUpper(str2);
            if (StringUtils.isEmpty(str1) && !StringUtils.isEmpty(str2)) {
                return 1;
            }
            if (!StringUtils.isEmpty(str1) && StringUtils.isEmpty(str2)) {
                return -1;
            }
            if (StringUtils.isEmpty(str1) && StringUtils.isEmpty(str2)) {
                return 0;
            }
            char c = str1.length() > 0 ? str1.charAt(0) : ' ';
            char charAt = str2.length() > 0 ? str2.charAt(0) : ' ';
            // The four cases: both keys letter-led gives compareTo. Only the second is letter-led
            // gives 1. Neither is letter-led gives compareTo. Only the first is letter-led falls
            // through to -1.
            if (!isAlphaOrChinese(c) || isAlphaOrChinese(charAt)) {
                return (isAlphaOrChinese(c) || !isAlphaOrChinese(charAt)) ? str1.compareTo(str2) : 1;
            }
            return -1;
        }
    }

    /**
     * Orders only pairs where both items are of type 3 with non-null item objects. Any other pair
     * compares as equal, so those items keep their relative order in Collections.sort, which is
     * stable.
     */
    static class ContactItemComparator implements Comparator {
        private ContactItemComparator() {
        }

        private boolean isAlphaOrChinese(char c) {
            return StringUtils.isChineseChar(c) || StringUtils.isAlphaChar(c);
        }

        /**
         * Uses getSortName(false) and returns null when it yields no pinyin, so such items sort
         * after items that have a key.
         */
        private static String getPinyinSortKey(IContactItem iContactItem) {
            new AtomicReference();
            String pinyin = PinYinMatch.getPinyin(iContactItem.getSortName(false));
            return !StringUtils.isEmpty(pinyin) ? pinyin.toUpperCase() : null;
        }

        public int compareContactItems(IContactItem first, IContactItem second) {
            if (first.getType() == 3 && first.getItemObject() != null && second.getType() == 3 && second.getItemObject() != null) {
                // Service rooms come first, but only when both objects are ConversationItem.
                // Otherwise the comparison goes straight to the alias step.
                if (first.getItemObject() instanceof ConversationItem && second.getItemObject() instanceof ConversationItem) {
                    if (((ConversationItem) first.getItemObject()).isServiceRoom() && !((ConversationItem) second.getItemObject()).isServiceRoom()) {
                        return -1;
                    }
                    if (!((ConversationItem) first.getItemObject()).isServiceRoom() && ((ConversationItem) second.getItemObject()).isServiceRoom()) {
                        return 1;
                    }
                }
                // Items with an empty alias come before items that have one. The pinyin order only
                // applies within each group.
                if (TextUtils.isEmpty(first.getAlias()) && !TextUtils.isEmpty(second.getAlias())) {
                    return -1;
                }
                if (!TextUtils.isEmpty(first.getAlias()) && TextUtils.isEmpty(second.getAlias())) {
                    return 1;
                }
                String sortKey = getPinyinSortKey(first);
                String sortKey2 = getPinyinSortKey(second);
                if (StringUtils.isEmpty(sortKey) && !StringUtils.isEmpty(sortKey2)) {
                    return 1;
                }
                if (!StringUtils.isEmpty(sortKey) && StringUtils.isEmpty(sortKey2)) {
                    return -1;
                }
                if (StringUtils.isEmpty(sortKey) && StringUtils.isEmpty(sortKey2)) {
                    return 0;
                }
                // From here the rules match PinyinStringComparator: letter- or Chinese-led keys go
                // first, then compareTo.
                char c = sortKey.length() > 0 ? sortKey.charAt(0) : ' ';
                char charAt = sortKey2.length() > 0 ? sortKey2.charAt(0) : ' ';
                if (isAlphaOrChinese(c) && !isAlphaOrChinese(charAt)) {
                    return -1;
                }
                if (!isAlphaOrChinese(c) && isAlphaOrChinese(charAt)) {
                    return 1;
                }
                return sortKey.compareTo(sortKey2);
            }
            return 0;
        }

        public int compare(Object o, Object o2) {
            return compareContactItems((IContactItem) o, (IContactItem) o2);
        }
    }

    /**
     * Orders members by the uppercase pinyin of their display name. Unlike the other comparators,
     * the first-character test accepts only ASCII letters.
     */
    static class MemberPinyinComparator implements Comparator {
        private MemberPinyinComparator() {
        }

        private boolean isAsciiLetter(char c) {
            return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
        }

        /**
         * Looks up the member's state and fills the reference with the pinyin of the display name.
         * Returns null when the state is missing or no pinyin was produced.
         */
        private static String getMemberPinyinKey(WwConversation.ConvMember convMember) {
            AtomicReference atomicReference = new AtomicReference();
            ConversationUser conversationStateById = ConversationManager.getInstance().getConversationStateById(convMember.userRemoteId);
            if (conversationStateById != null) {
                PinYinMatch.getPinyin(MK.service(IUser.class).getDisplayName(conversationStateById.getUser()), atomicReference);
            }
            return atomicReference.get() != null ? ((String) atomicReference.get()).toUpperCase() : null;
        }

        /**
         * Two members without keys are equal, and a member without a key goes after one that has a
         * key. Example: "WANG" against "3X" returns -1, because only "WANG" starts with an ASCII
         * letter.
         */
        public int compareMembers(WwConversation.ConvMember convMember, WwConversation.ConvMember convMember2) {
            String memberPinyinKey = getMemberPinyinKey(convMember);
            String memberPinyinKey2 = getMemberPinyinKey(convMember2);
            if (StringUtils.isEmpty(memberPinyinKey) && StringUtils.isEmpty(memberPinyinKey2)) {
                return 0;
            }
            if (StringUtils.isEmpty(memberPinyinKey) && !StringUtils.isEmpty(memberPinyinKey2)) {
                return 1;
            }
            if (!StringUtils.isEmpty(memberPinyinKey) && StringUtils.isEmpty(memberPinyinKey2)) {
                return -1;
            }
            char c = memberPinyinKey.length() > 0 ? memberPinyinKey.charAt(0) : ' ';
            char charAt = memberPinyinKey2.length() > 0 ? memberPinyinKey2.charAt(0) : ' ';
            if (isAsciiLetter(c) && !isAsciiLetter(charAt)) {
                return -1;
            }
            // Reached when the first key is not letter-led. It uses compareTo when neither key is
            // letter-led, otherwise returns 1 so the letter-led second key goes first.
            if (isAsciiLetter(c) || !isAsciiLetter(charAt)) {
                return memberPinyinKey.compareTo(memberPinyinKey2);
            }
            return 1;
        }

        public int compare(Object o, Object o2) {
            return compareMembers((WwConversation.ConvMember) o, (WwConversation.ConvMember) o2);
        }
    }

    /**
     * Sorts the input in place and returns a new copy of it. A null input gives an empty list.
     * When sorting throws, the copy step is skipped, so an empty list comes back while the input
     * may be left partly reordered.
     */
    public static List<WwConversation.ConvMember> sortConversationMemberByAZComparator(List<WwConversation.ConvMember> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        List<WwConversation.ConvMember> arrayList = new ArrayList();
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Collections.sort(list, new MemberPinyinComparator());
            arrayList.addAll(list);
        } catch (Throwable th) {
        }
        Logger2.d(TAG, new Object[]{"sortConversationMemberByAZComparator() time cost: ", Long.valueOf(System.currentTimeMillis() - currentTimeMillis), Integer.valueOf(arrayList.size())});
        return arrayList;
    }

    /**
     * Sorts the list in place, ignores a null list and swallows any Throwable from sorting.
     */
    public static void sortConversationByAZComparator(List<? extends IContactItem> list) {
        if (list != null) {
            try {
                Collections.sort(list, new ContactItemComparator());
            } catch (Throwable th) {
            }
        }
    }

    /**
     * True when the picked users need an external conversation. Otherwise true only when the item
     * exists and is not a group, for example a one-to-one chat, because then adding people means
     * creating a new group. An unknown item gives false.
     */
    public static boolean needCreateNewConversation(long conversationId, Collection<User> collection) {
        Collection newMembers = ResourceUtils.toCollection(collection);
        boolean result;
        if (needCreateExternalConversation(conversationId, newMembers)) {
            result = true;
        } else {
            boolean notGroup;
            ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
            if (conversationItem == null || conversationItem.isGroup()) {
                notGroup = false;
            } else {
                notGroup = true;
            }
            result = notGroup;
            Logger2.d(TAG, new Object[]{"needCreateNewConversation ret", Boolean.valueOf(notGroup), "newMember count", Integer.valueOf(newMembers.size()), "conversationItem", conversationItem});
        }
        return result;
    }

    /**
     * Personal chats always give false. Otherwise it scans the users and stops at the first one
     * that needs an external conversation. In an external conversation that means isWeixinXidUser.
     * Elsewhere, a user without hasWechatInfo counts when the item is trusted external or when the
     * user is the current account. Null users are skipped.
     */
    public static boolean needCreateExternalConversation(long conversationId, Collection<User> collection) {
        boolean result = false;
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        boolean lastResult = false;
        if (conversationItem != null) {
            Collection users = ResourceUtils.toCollection(collection);
            if (conversationItem.isPersonalChat()) {
                return false;
            }
            Iterator it = users.iterator();
            while (true) {
                // result takes the previous user's value at each step, but the loop breaks on the
                // first true, so the final value is true exactly when some user gave true.
                result = lastResult;
                if (!it.hasNext()) {
                    break;
                }
                User user = (User) it.next();
                if (user != null) {
                    result = false;
                    if (conversationItem.isExternal()) {
                        result = user.isWeixinXidUser();
                    } else if (!user.hasWechatInfo()) {
                        if (conversationItem.isTrustedExternal()) {
                            result = true;
                        } else {
                            result = AccountCacheHelper.isCurrentUser(user);
                        }
                    }
                    Logger2.d(TAG, new Object[]{"needCreateExternalConversation isExternal ret", Boolean.valueOf(result), ConversationUser.fromUser(user)});
                    if (result) {
                        break;
                    }
                    lastResult = result;
                }
            }
            if (result) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one error text from the server tips. Rooms are joined by a separator string. Within a
     * room, each tip adds its named ids joined by another separator, followed by the tip text.
     * Example: a room with one tip for ids a and b and text T gives nameA, separator, nameB, then
     * T. A null or empty list gives an empty string.
     */
    public static String parseMultiRoomTipsToErrorMsg(WwRichmessage.MultiRoomTipsList wwRichmessage$MultiRoomTipsList, long conversationId) {
        if (wwRichmessage$MultiRoomTipsList == null || ResourceUtils.isEmpty(wwRichmessage$MultiRoomTipsList.multiRoomTips)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < wwRichmessage$MultiRoomTipsList.multiRoomTips.length; i++) {
            WwRichmessage.RoomTipsList wwRichmessage$RoomTipsList = wwRichmessage$MultiRoomTipsList.multiRoomTips[i];
            // The room separator is added for every room after the first, even when that room is
            // null or has no tips.
            if (i > 0) {
                stringBuilder.append(ResourceUtils.getString(2131823802));
            }
            if (!(wwRichmessage$RoomTipsList == null || wwRichmessage$RoomTipsList.tipslist == null)) {
                for (WwRichmessage.RoomTips wwRichmessage$RoomTips : wwRichmessage$RoomTipsList.tipslist) {
                    // A tip without an id array is skipped entirely, including its text.
                    if (wwRichmessage$RoomTips.vid != null) {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        for (long vid : wwRichmessage$RoomTips.vid) {
                            // Ids below 1 are ignored, and so are ids that resolve to an empty
                            // name, so no stray separators appear.
                            if (vid >= 1) {
                                String userName;
                                // Corp ids show a fixed string when isWechatCorp is true and the
                                // corp name otherwise. The current user shows a fixed string.
                                // Everyone else shows their name in this conversation.
                                if (IContactManager.get().isCorpId(vid)) {
                                    userName = IEnterpriseMgr.get().isWechatCorp(vid) ? ResourceUtils.getString(2131824121) : IEnterpriseMgr.get().getCorpName(vid);
                                } else if (ConversationUser.isSelf(vid)) {
                                    userName = ResourceUtils.getString(2131834391);
                                } else {
                                    userName = ConversationManager.getInstance().getUserName(vid, conversationId);
                                }
                                if (!TextUtils.isEmpty(userName)) {
                                    if (stringBuilder2.length() > 0) {
                                        stringBuilder2.append(ResourceUtils.getString(2131823799));
                                    }
                                    stringBuilder2.append(userName);
                                }
                            }
                        }
                        stringBuilder.append(stringBuilder2);
                        stringBuilder.append(StringUtils.toText(wwRichmessage$RoomTips.tips));
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Every condition must hold: both feature switches on, the singleton's type is group, the
     * item's isBit8Flag is off, the user has manage permission, and the conversation is neither a
     * service notification nor an external room. The type and permission come from the singleton's
     * current conversation, so setConversation should already point at this id.
     */
    public static boolean isWxRoomInviteEnabled(long conversationId) {
        boolean enabled = false;
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            return enabled;
        }
        if (!ConversationManager.isOpenWxRoomInvite() || !IEnterpriseMgr.get().isOpenWxRoomColleagueInvitation() || getInstance().getConversationType() != ConversationItem.TYPE_GROUP || conversationItem.isBit8Flag() || !getInstance().hasManagePermission() || ConversationManager.getInstance().isServiceNotification(conversationId) || conversationItem.isExternalRoom()) {
            return enabled;
        }
        return true;
    }

    /**
     * Passes the flag and callback to the service for the snapshot conversation. The forbid lists
     * and flags held here stay as they are until the next setConversation.
     */
    public void setAllForbidden(boolean forbidden, ICoversationOperateCallback iCoversationOperateCallback) {
        Logger2.d(TAG, new Object[]{"setOwnerManagerOnly()", Boolean.valueOf(forbidden)});
        getConversationService().SetAllForbidden(this.conversation, forbidden, iCoversationOperateCallback);
    }

    /**
     * Checks run in order and each shows its own dialog and stops: the user is no longer in the
     * group, the member is gone, the member is the creator, or the member's attribute value
     * (logged as the inviter) differs from the current vid. When the item or member is unknown
     * these checks are skipped. A confirmation dialog follows, and the callback runs only after a
     * confirmed, online removal.
     */
    public void revokeGroupMember(final Context context, final long memberId, final ICommonResultCallback callback) {
        String str;
        Logger2.d(TAG, new Object[]{"revokeGroupMember member", Long.valueOf(memberId)});
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(getConversationId());
        ConversationUser memberState = ConversationManager.getInstance().getConversationState(memberId);
        if (memberState != null) {
            str = memberState.getDisplayName();
        } else {
            str = "";
        }
        if (conversationItem != null) {
            if (!ConversationManager.getInstance().isSelfExist(getConversationId())) {
                // The user has left the group, so no member can be revoked.
                DialogHelper.showDialog(context, null, ResourceUtils.getString(2131827806), ResourceUtils.getString(2131823994), null);
                return;
            } else if (!conversationItem.hasMember(memberId)) {
                DialogHelper.showDialog(context, null, ResourceUtils.getString(2131827818), ResourceUtils.getString(2131823745), null);
                return;
            } else {

                ConversationItem2.ConversationMember member = conversationItem.getMemberById(memberId);
                if (member != null) {
                    Logger2.d(TAG, new Object[]{"revokeGroupMember getInvitorId", Long.valueOf(member.getAttrValue())});
                    if (member.isCreator()) {
                        DialogHelper.showDialog(context, null, ResourceUtils.getString(2131827805, new Object[]{str}), ResourceUtils.getString(2131823994), null);
                        return;
                    } else if (MK.service(IAccount.class).getCurrentVid() != member.getAttrValue()) {
                        DialogHelper.showDialog(context, null, ResourceUtils.getString(2131827804, new Object[]{str}), ResourceUtils.getString(2131823994), null);
                        return;
                    }
                }
            }
        }
        DialogHelper.showDialog(context, null, ResourceUtils.getString(2131827820, new Object[]{str}), ResourceUtils.getString(2131827822), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == -1) {
                    // When offline, only a toast is shown and the callback never runs.
                    if (!NetworkUtil.isNetworkConnected()) {
                        ToastUtil.showToast(2131830631);
                    } else {
                        SuperActivity.showProgress(context, "");
                        removeGroupMember(Long.valueOf(memberId), new IRemoveMembersCallback() {
                            @Override
                            public void onResult(int i, Conversation conversation, String s) {
                                SuperActivity.dismissProgress(context);
                                // -1 means the member could not be resolved, which is the code
                                // removeGroupMember posts. Other non-zero codes show the server
                                // message, or a fallback when it is empty.
                                if (i == -1) {
                                    DialogHelper.showDialog(context, null, ResourceUtils.getString(2131827818), ResourceUtils.getString(2131823745), null);
                                } else if (i != 0) {
                                    String str = s;
                                    if (TextUtils.isEmpty(s)) {
                                        str = ResourceUtils.getString(2131827810);
                                    }
                                    ToastUtil.showToast(str, 2);
                                } else {
                                    ToastUtil.showToast(2131827996, 1);
                                }
                                if (callback != null) {
                                    callback.onResult(i);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Resolves the member's User through the live item and revokes it with
     * ConversationManager.revokeMembers. When no User is found, the callback gets -1 with a null
     * conversation after a 1 ms post, so it still runs asynchronously like a service result. A
     * null callback means nothing happens.
     */
    public void removeGroupMember(Long memberId, IRemoveMembersCallback iRemoveMembersCallback) {
        ArrayList arrayList = new ArrayList();
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(getConversationId());
        ConversationItem2.ConversationMember member;
        User user;
        if (conversationItem != null && (member = conversationItem.getMemberById(memberId)) != null) {
            user = member.getUser();
        } else {
            user = null;
        }
        if (user == null) {
            if (iRemoveMembersCallback != null) {
                Logger2.d(TAG, new Object[]{"revokeGroupMember callback.onResult", Integer.valueOf(-1)});
                final IRemoveMembersCallback iRemoveMembersCallback2 = iRemoveMembersCallback;
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iRemoveMembersCallback2.onResult(-1, null, "");
                    }
                }, 1);
                return;
            }
            return;
        }
        arrayList.add(user);
        ConversationManager.revokeMembers(this.conversation, (User[]) arrayList.toArray(new User[arrayList.size()]), iRemoveMembersCallback);
    }

    /**
     * Looks the member up in conversationUserMap, so setConversation must have loaded the group. A
     * missing user makes the callback run at once with -1. Otherwise the service transfers
     * ownership of the snapshot conversation.
     */
    public void transferGroupAdmin2(Long memberId, ICommonConversationOperateCallback callback) {

        Logger2.d(TAG, new Object[]{"transferGroupAdmin()", memberId});

        User user = conversationUserMap.get(memberId);
        if (user == null) {
            if (callback != null) {
                callback.onResult(-1, null, "");
            }
            return;
        }
        getConversationService().SetRoomOwner(conversation, user, callback);
    }

    /**
     * Uses the same map lookup as transferGroupAdmin2. A missing user gives a synchronous -1,
     * unlike removeGroupMember, which posts its -1. Otherwise it delegates to removeMembers with a
     * one-user list.
     */
    public void removeMember(Long memberId, IRemoveMembersCallback callback) {
        ArrayList<User> list = new ArrayList<>();
        User user = conversationUserMap.get(memberId);
        if (user == null) {
            if (callback != null) {
                callback.onResult(-1, null, "");
            }
            return;
        }
        list.add(user);
        removeMembers(list, callback);
    }

    /**
     * Forwards the flag to the service and re-posts the result to the caller after 50 ms, passing
     * the conversation the service returned. A null caller callback only gets logged.
     */
    public void setOwnerManagerOnly2(final boolean ownerManagerOnly, final ICoversationOperateCallback iCoversationOperateCallback) {
        Logger2.d(TAG, new Object[]{"setOwnerManagerOnly()", Boolean.valueOf(ownerManagerOnly)});
        getConversationService().SetOwnerManagerOnly(this.conversation, ownerManagerOnly, new ICoversationOperateCallback() {
            @Override
            public void onResult(final int errorCode, final Conversation conversation) {
                Logger2.d(TAG, new Object[]{"setOwnerManagerOnly onResult errorCode", Integer.valueOf(errorCode), "conv ID", ConversationID.fromConversation(conversation)});
                if (iCoversationOperateCallback != null) {
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iCoversationOperateCallback.onResult(errorCode, conversation);
                        }
                    }, 50);
                }
            }
        });
    }

    /**
     * A null list is sent as an empty array.
     */
    public void removeMembers(ArrayList<User> arrayList, IRemoveMembersCallback iRemoveMembersCallback) {
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        getConversationService().RemoveMembers(this.conversation, arrayList.toArray(new User[0]), iRemoveMembersCallback);
    }


    /**
     * i is passed to the service unchanged as the forbidden state, and a null list is sent as an
     * empty array.
     */
    public void setMembersForbiddenList2(List<User> list, int i, final ICoversationOperateCallback iCoversationOperateCallback) {
        Logger2.d(TAG, new Object[]{"setMembersForbiddenList()", Integer.valueOf(i), list == null ? "null" : Integer.valueOf(list.size())});
        if (list == null) {
            list = new ArrayList();
        }
        getConversationService().SetMembersForbiddenState(this.conversation, list.toArray(new User[0]), i, iCoversationOperateCallback);
    }

    /**
     * Reports one statistic, chosen by notAtAll, before sending. The text becomes a rich message,
     * and a null build result is replaced by an empty RichMessage so the service always gets a
     * message.
     */
    public void setGroupNotification2(String content, final boolean notAtAll, final ICoversationOperateCallback iCoversationOperateCallback) {
        if (notAtAll) {
            SS.reportCount(SS.EmCountReportItem.SENT_ROOM_ANNOUNCEMENT_NOTATALL, 1);
        } else {
            SS.reportCount(SS.EmCountReportItem.SENT_ROOM_ANNOUNCEMENT_ATALL, 1);
        }

        Logger2.d(TAG, new Object[]{"setGroupNotification()", content});

        WwRichmessage.RichMessage wwRichmessage$RichMessage = AppConfig2.buildTextualMessage(content);
        ConversationService conversationService = getConversationService();
        Conversation conversation = this.conversation;
        if (wwRichmessage$RichMessage == null) {
            wwRichmessage$RichMessage = new WwRichmessage.RichMessage();
        }
        conversationService.SetGroupNotification(conversation, wwRichmessage$RichMessage, notAtAll, iCoversationOperateCallback);
    }

    /**
     * Same as setGroupNotification2 but without the statistic, and str2 is passed to the service
     * as the last argument.
     */
    public void setGroupNotificationWithTicket2(String str, final boolean notAtAll, final ICoversationOperateCallback iCoversationOperateCallback, String str2) {
        Logger2.d(TAG, new Object[]{"setGroupNotificationWithTicket()", str});
        WwRichmessage.RichMessage buildTextualMessage = AppConfig2.buildTextualMessage(str);
        ConversationService conversationService = getConversationService();
        Conversation conversation = this.conversation;
        if (buildTextualMessage == null) {
            buildTextualMessage = new WwRichmessage.RichMessage();
        }
        conversationService.SetGroupNotificationWithTicket(conversation, buildTextualMessage, notAtAll, iCoversationOperateCallback, str2);
    }

    /**
     * Renames the snapshot conversation. groupName here keeps its old value until the next
     * setConversation.
     */
    public void modifyConversationName(String str, IModifyConversationNameCallback iModifyConversationNameCallback) {
        getConversationService().ModifyConversationName(this.conversation, str, iModifyConversationNameCallback);
    }

    public void modifyConversationNameWithTicket(String str, IModifyConversationNameCallback iModifyConversationNameCallback, String str2) {
        getConversationService().ModifyConversationNameWithTicket(this.conversation, str, iModifyConversationNameCallback, str2);
    }

    /**
     * Does nothing, and never calls back, when no conversation is set. When offline, the callback
     * gets code 1 with a fixed message after 500 ms. Otherwise it removes users who are already
     * members from the caller's list, changing that list, and sends the rest with reason and data.
     * members must be non-null and mutable.
     */
    public void addGroupMembers(final String reason, final List<User> members, byte[] data, final ConversationService.IConversationAddMemberOperateCallback callback) {
        if (this.conversation != null) {
            if (!NetworkUtil.isNetworkConnected()) {
                if (callback != null) {
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(1, null, ResourceUtils.getString(2131833034), null, null);
                        }
                    }, 500);
                    return;
                }
                return;
            }
            WwConversation.ConvMember[] members2 = this.conversation.getMembers();
            if (members2 != null && members2.length > 0) {
                for (WwConversation.ConvMember convMember : members2) {
                    // Example: with members [A, B, C] where A and C are already in the group, the
                    // i-- after each removal makes the next element get checked, leaving [B].
                    for (int i = 0; i < members.size(); i++) {
                        User user = members.get(i);
                        if (convMember.userRemoteId == user.getRemoteId()) {
                            members.remove(i);
                            i--;
                        }
                    }
                }
            }
            User[] users = members.toArray(new User[0]);
            Logger2.d(TAG, new Object[]{"addGroupMember count", Integer.valueOf(ResourceUtils.countOf(users))});
            getConversationService().AddMembers(this.conversation, users, reason, data, new ConversationService.IConversationAddMemberOperateCallback() {
                @Override
                public void onResult(int i, Conversation conversation, String s, WwRichmessage.MultiRoomTipsList wwRichmessage$MultiRoomTipsList, User[] userArr) {
                    Logger2.d(TAG, new Object[]{"addGroupMember errorCode", i, "errMsg", s});
                    ConversationService.IConversationAddMemberOperateCallback callback1 = callback;
                    if (callback1 != null) {
                        callback1.onResult(i, conversation, s, wwRichmessage$MultiRoomTipsList, userArr);
                    }
                }
            });
        }
    }

    /**
     * Sends list as normal users and list2 as merged users with the given reason text. list2 must
     * be non-null. When offline, the callback gets code 1 after 500 ms. When no conversation is
     * set, nothing happens.
     */
    public void addMembersMergeWxFriend(List<User> list, final List<User> list2, String str, byte[] bArr, final ConversationService.IConversationAddMemberOperateCallback conversationService$IConversationAddMemberOperateCallback) {
        if (this.conversation != null) {
            if (NetworkUtil.isNetworkConnected()) {
                WwConversation.ConvMember[] members = this.conversation.getMembers();
                if (!(members == null || members.length <= 0 || ResourceUtils.size(list) <= 0)) {
                    for (WwConversation.ConvMember convMember : members) {
                        for (int i = 0; i < list.size(); i++) {
                            User user = list.get(i);
                        }
                    }
                }
                User[] userArr2 = list.toArray(new User[0]);
                Logger2.d(TAG, new Object[]{"AddMemebersMergeWxFriend count", Integer.valueOf(ResourceUtils.countOf(userArr2)), Integer.valueOf(ResourceUtils.size(list2))});
                byte[] data;
                // A null payload is sent as an empty array.
                if (bArr == null) {
                    data = new byte[0];
                } else {
                    data = bArr;
                }
                getConversationService().AddMemebersMergeWxFriend(this.conversation, userArr2, list2.toArray(new User[0]), str, data, new ConversationService.IConversationAddMemberOperateCallback() {
                    @Override
                    public void onResult(int i, Conversation conversation, String str, WwRichmessage.MultiRoomTipsList wwRichmessage$MultiRoomTipsList, User[] userArr) {
                        Logger2.d(GroupSettingEngine.TAG, new Object[]{"AddMemebersMergeWxFriend errorCode", Integer.valueOf(i), "errMsg", str, Integer.valueOf(ResourceUtils.countOfArray(userArr))});
                        if (conversationService$IConversationAddMemberOperateCallback != null) {
                            conversationService$IConversationAddMemberOperateCallback.onResult(i, conversation, str, wwRichmessage$MultiRoomTipsList, userArr);
                        }
                        // After the caller's callback, a conversation with more than 100 members
                        // triggers a conversation-update event with code 104.
                        if (conversation != null && conversation.getMemberCount() > 100) {
                            ResourceUtils.getEventCenter().post("event_topic_conversation_updata", 104, 0, 0, conversation);
                        }
                    }
                });
            } else if (conversationService$IConversationAddMemberOperateCallback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        conversationService$IConversationAddMemberOperateCallback.onResult(1, null, ResourceUtils.getString(2131833034), null, null);
                    }
                }, 500);
            }
        }
    }

    /**
     * Pins or unpins the snapshot conversation through the service when a profile exists. Without
     * a profile, the callback gets 1 and a null conversation after 5 ms, and any Throwable it
     * throws is swallowed.
     */
    public void setConversationTop(boolean isTop, final ISetConversationTopCallback iSetConversationTopCallback) {
        Logger2.d(TAG, new Object[]{"setConversationTop isTop", Boolean.valueOf(isTop), "ConversationID", ConversationID.of(this.conversationType)});
        if (ProfileHelper.isProfileExist()) {
            ISetConversationTopCallback iSetConversationTopCallback2 = new ISetConversationTopCallback() {
                @Override
                public void onResult(int i, Conversation conversation) {
                    Logger2.d(GroupSettingEngine.TAG, new Object[]{"setConversationTop onResult errorCode", Integer.valueOf(i), "ConversationID", ConversationID.fromConversation(conversation)});
                    if (iSetConversationTopCallback != null) {
                        iSetConversationTopCallback.onResult(i, conversation);
                    }
                }
            };
            getConversationService().SetTop(this.conversation, isTop, iSetConversationTopCallback2);
        } else if (iSetConversationTopCallback != null) {
            final ISetConversationTopCallback iSetConversationTopCallback3 = iSetConversationTopCallback;
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (iSetConversationTopCallback3 != null) {
                            iSetConversationTopCallback3.onResult(1, null);
                        }
                    } catch (Throwable th) {
                    }
                }
            }, 5);
        }
    }

    /**
     * Passes the shield flag to the service. shieldFlag here stays as it was until the next
     * setConversation.
     */
    public void setShield(boolean shield, ISetShieldCallback iSetShieldCallback) {
        getConversationService().SetShield(this.conversation, shield, iSetShieldCallback);
    }

    /**
     * Points the singleton at conversationItem first, then opens one of two pickers. With the new
     * tab UI or the legacy switch, an offline user gets a dialog. Otherwise
     * GroupChatSelectActivity opens with the current member ids, so they can be handled as already
     * present. On the other path ISelectFactory opens the group picker with i and feature flags.
     */
    public void openGroupAddMemberSelect(Activity activity, ConversationItem conversationItem, int i, SelectCallback selectCallback) {
        boolean isNewSelectContactTabSelectUiMode = IAccount.get().isNewSelectContactTabSelectUiMode();

        Logger2.d(TAG, new Object[]{"doGroupAddMemberItemClicked()", Boolean.valueOf(isNewSelectContactTabSelectUiMode)});

        getInstance().setConversation(conversationItem.getId());

        if (isNewSelectContactTabSelectUiMode || AppConfig.isLegacySelect) {
            if (ILaunch.get().isOffline()) {
                DialogHelper.showDialog(activity, (String) null, ResourceUtils.getString(2131830688), ResourceUtils.getString(2131823994), (String) null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                return;
            }
            GroupChatSelectActivity_UiParam groupChatSelectActivity_UiParam = new GroupChatSelectActivity_UiParam();
            groupChatSelectActivity_UiParam.conversationId = conversationItem.getId();
            boolean addMemberConfirm = true;
            groupChatSelectActivity_UiParam.mergeWechatFriendSupported = IContactManager.get().isMergeWechatFriendToCorpSupported();
            // Outside friends are allowed only for a non-external, non-restricted conversation
            // that requires add-member confirmation, and only when the corp allows it.
            groupChatSelectActivity_UiParam.corpAllowOutFriend = !conversationItem.isExternalRoom() && !conversationItem.isCorpRestricted() && !conversationItem.isNoAddMemberConfirm() && IEnterpriseMgr.get().isCorpAllowOutFriend();
            if (conversationItem.isNoAddMemberConfirm()) {
                addMemberConfirm = false;
            }
            groupChatSelectActivity_UiParam.addMemberConfirm = addMemberConfirm;
            groupChatSelectActivity_UiParam.customerEnabled = CustomerMessageManager.getInstance().isCustomerSupported();
            // Apps and group robots are left out. The current vid is added so the user is included
            // too. With no members, memberIds stays unset.
            WwConversation.ConvMember[] membersFilterAppAndGroupRobot = conversationItem.getConversation().getMembersFilterAppAndGroupRobot();
            if (membersFilterAppAndGroupRobot != null && membersFilterAppAndGroupRobot.length > 0) {
                HashSet hashSet = new HashSet();

                for (WwConversation.ConvMember convMember : membersFilterAppAndGroupRobot) {
                    if (convMember != null) {
                        hashSet.add(Long.valueOf(convMember.userRemoteId));
                    }
                }

                Long userId = MK.service(IAccount.class).getVid();
                hashSet.add(userId);
                groupChatSelectActivity_UiParam.memberIds = ResourceUtils.toList(hashSet);
            }
            activity.startActivity(IContact.get().obtainIntent_GroupChatSelectActivity(activity, groupChatSelectActivity_UiParam, selectCallback));
            return;
        }

        final boolean isRobotConversation = ConversationManager.getInstance().isGroupRobotConversation(conversationItem.getId());
        // Robot conversations turn off both outside friends and the contacts tab that the next
        // flags control.
        boolean corpAllowOutFriend = !conversationItem.isExternalRoom() && !conversationItem.isCorpRestricted() && !conversationItem.isNoAddMemberConfirm() && !isRobotConversation && IEnterpriseMgr.get().isCorpAllowOutFriend();
        boolean isExternalRoom = conversationItem.isExternalRoom();
        boolean showTabWxContacts = !conversationItem.isNoAddMemberConfirm() && !isRobotConversation;
        ISelectFactory iSelectFactory = ISelectFactory.get();
        long id = conversationItem.getId();
        boolean isWxRoomInviteEnabled = isWxRoomInviteEnabled(conversationItem.getId());
        boolean isCustomerSupported = CustomerMessageManager.getInstance().isCustomerSupported();
        iSelectFactory.openGroupSettingSelect(activity, i, id, corpAllowOutFriend, isExternalRoom, showTabWxContacts, isWxRoomInviteEnabled, isCustomerSupported);
    }

    /**
     * Non-admins get result 0 after 5 ms with no dialog. Admins see a one-option list, and
     * choosing position 0 gives 1 while any other click gives 0, both posted after 5 ms.
     * isGroupAdmin is always true inside this listener, so position alone decides.
     */
    public void showAdminOptionsDialog(Activity activity, final ICommonResultCallback iCommonResultCallback) {
        List arrayList = new ArrayList();
        final boolean isGroupAdmin = isGroupAdmin();
        if (isGroupAdmin) {
            arrayList.add(0, ResourceUtils.getString(2131828001));
            DialogHelper.showDialog(activity, ResourceUtils.getString(2131828003), arrayList, true, 2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int position) {
                    int errorCode = 0;
                    if (isGroupAdmin && position == 0) {
                        errorCode = 1;
                    }
                    final int result = errorCode;

                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (iCommonResultCallback != null) {
                                iCommonResultCallback.onResult(result);
                            }
                        }
                    }, 5);
                }
            }, null);

            return;
        }

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iCommonResultCallback != null) {
                    iCommonResultCallback.onResult(0);
                }
            }
        }, (long) 5);
    }

    /**
     * Adds the User of every cached member to the caller's list, changing it and keeping any
     * duplicates. It then opens MessageListActivity to start a conversation with everyone, passing
     * conversationId and bArr. Nothing happens when no members are cached or the list is null.
     */
    public void sendMembersToMessageList(final Context context, List<User> list, long conversationId, byte[] bArr, final ISendMessageResultCallback iSendMessageResultCallback) {
        if (this.conversationMembers.size() > 0 && list != null) {
            for (WwConversation.ConvMember convMember : this.conversationMembers) {
                if (convMember != null) {
                    ConversationUser memberState = ConversationManager.getInstance().getConversationStateById(convMember.userRemoteId);
                    if (memberState != null) {
                        list.add(memberState.getUser());
                    }
                }
            }
            MessageListActivity.startWithMembers(context, "", "", list.toArray(new User[0]), conversationId, bArr, iSendMessageResultCallback, 1);
        }
    }

    /**
     * Like sendMembersToMessageList, but the current members go into list while list2 is passed
     * separately as the merged users. It runs only when at least one of the two lists has entries.
     */
    public void sendMembersToMessageListMerged(final Context context, List<User> list, List<User> list2, long conversationId, byte[] bArr, final ISendMessageResultCallback iSendMessageResultCallback) {
        if (this.conversationMembers.size() > 0 && ResourceUtils.size(list) + ResourceUtils.size(list2) != 0) {
            for (WwConversation.ConvMember convMember : this.conversationMembers) {
                if (convMember != null) {
                    ConversationUser memberState = ConversationManager.getInstance().getConversationStateById(convMember.userRemoteId);
                    if (memberState != null) {
                        list.add(memberState.getUser());
                    }
                }
            }
            MessageListActivity.startWithMembers(context, "", list.toArray(new User[0]), list2.toArray(new User[0]), conversationId, bArr, iSendMessageResultCallback, 1);
        }
    }

    /**
     * Shows a two-button confirmation. After 5 ms the callback gets 0 for the positive button and
     * 1 for anything else.
     */
    public void confirmWithCallback(Activity activity, final ICommonResultCallback iCommonResultCallback) {
        DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131828002), ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (iCommonResultCallback != null) {
                            int result = -1 == which ? 0 : 1;
                            iCommonResultCallback.onResult(result);
                        }
                    }
                }, 5);
            }
        });
    }

    /**
     * Leaves the snapshot conversation. The cached fields are not cleared here.
     */
    public void exitConversation(IExitConversationCallback iExitConversationCallback) {
        getConversationService().ExitConversation(this.conversation, iExitConversationCallback);
    }

    /**
     * Resolves the service from the current profile on every call, so each operation uses whatever
     * profile is active at that moment. It is not cached.
     */
    private ConversationService getConversationService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService();
    }

    /**
     * Adds or removes sub-admins according to opType, but only when a profile exists and a
     * conversation is set. Otherwise the callback gets 1 after 5 ms. On success the returned
     * conversation goes into ConversationManager's cache, which the live item lookups such as
     * isGroupSubAdmin read from, before the callback is posted.
     */
    public void setSubAdmin(int opType, Collection<User> users, final ICommonResultCallback callback) {
        Logger2.d(TAG, new Object[]{"setSubAdmin opType", Integer.valueOf(opType), "users size", Integer.valueOf(ResourceUtils.size(users))});
        if (IAccount.get().isProfileExist() && this.conversation != null) {
            getConversationService().SetGroupSubAdmin(opType, this.conversation, ResourceUtils.toCollection(users).toArray(new User[ResourceUtils.size(users)]), new ICommonConversationOperateCallback() {
                @Override
                public void onResult(final int errorCode, Conversation conversation, String errMsg) {
                    Logger2.d(GroupSettingEngine.TAG, new Object[]{"setSubAdmin errorCode", Integer.valueOf(errorCode), "errMsg", errMsg});
                    if (errorCode == 0 && conversation != null) {
                        ConversationManager.getInstance().updateConversationCache(new Conversation[]{conversation});
                    }
                    if (callback != null) {
                        ThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(errorCode);
                            }
                        }, (long) 5);
                    }
                }
            });
        } else if (callback != null) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(1);
                }
            }, (long) 5);
        }
    }

    /**
     * Confirmation is needed when the user may invite but is neither the creator nor a sub-admin,
     * confirmation is required, and the group is external. A true result tells the caller to stop
     * because the confirmation UI has taken over. A null context still returns the decision but
     * shows nothing.
     */
    public boolean checkMemberInviteConfirm(Context context, IContactItem[] items) {
        Conversation currentConversation = this.conversation;
        boolean isExternalGroup = currentConversation != null && currentConversation.IsExternalGroup();
        boolean needConfirm = hasManagePermission() && !isGroupAdmin() && !isCurrentUserSubAdmin() && isAddMemberNeedConfirm() && isExternalGroup;
        Logger2.d(TAG, new Object[]{"checkMemberInviteConfirm ret", needConfirm, "mConversaton", ConversationID.fromConversation(this.conversation)});
        if (context != null && needConfirm && this.conversation != null) {
            // the creator's own corp members in this kind of room skip the confirmation
            if (this.conversation.IsExternalCRMRoomWWA() && ResourceUtils.hasFlag(ConversationItem2.getExtraFlags(this.conversation), 536870912L) && getCreatorMember() != null
                    && IAccount.get().getCorpId() == getCreatorMember().userCorpId) {
                return false;
            }
            // Opens the confirmation flow with an empty reason and the picked items, so the invite
            // is sent from there instead of through addMembersMergeWxFriend.
            ConversationManager.showMemberInviteConfirm(context, this.conversation, "", items, false);
        }
        return needConfirm;
    }

    /**
     * Handles the add-member picker result. Items without a User are dropped. Users with
     * hasWechatInfo from source type 16 or 13 are kept apart, and everyone else counts as a normal
     * user. The flow then either adds them to this group, after a possible confirmation, or starts
     * a new conversation with the current members.
     */
    public void onAddMemberSelectResult(final Activity context, IContactItem[] items) {
        Logger2.d(TAG, new Object[]{"mAddMemberToConversationCallback()->onSelectResult:", ResourceUtils.countOfArray(items)});
        if (ResourceUtils.countOfArray(items) <= 0) {
            return;
        }
        final ArrayList<User> normalUsers = new ArrayList<>();
        ArrayList<User> wechatUsers = new ArrayList<>();
        List<IContactItem> selectedItems = new ArrayList<>();
        for (IContactItem item : items) {
            if (item.getUser() != null) {
                if (item.getUser().hasWechatInfo() && (item.getSourceType() == 16 || item.getSourceType() == 13)) {
                    wechatUsers.add(item.getUser());
                } else {
                    normalUsers.add(item.getUser());
                }
                selectedItems.add(item);
            }
        }
        Logger2.t(TAG, new Object[]{"mAddMemberToConversationCallback ", getInstance().getConversationType(), normalUsers.size(), ResourceUtils.size(wechatUsers)});
        // Only normal users decide whether a new conversation is needed. The separated users are
        // passed along on every path.
        if (!needCreateNewConversation(getInstance().getConversationId(), normalUsers)) {
            if (getInstance().checkMemberInviteConfirm(context, selectedItems.toArray(new IContactItem[ResourceUtils.size(selectedItems)]))) {
                return;
            }
            // The count is taken before the request, so the delayed check below can show the
            // success toast only when the group really grew.
            final int memberCountBefore = ConversationManager.getInstance().getGroupMemberCount(getInstance().getConversationId());
            getInstance().addMembersMergeWxFriend(normalUsers, wechatUsers, "", null, new ConversationService.IConversationAddMemberOperateCallback() {
                @Override
                public void onResult(int errorCode, Conversation conversation, String errMsg, WwRichmessage.MultiRoomTipsList tipsList, User[] users) {
                    Logger2.e(TAG, new Object[]{"mAddMemberToConversationCallback() add member err ", errorCode, errMsg, ResourceUtils.countOfArray(users)});
                    if (errorCode != 0) {
                        if (!NetworkUtil.isNetworkConnected()) {
                            ToastUtil.showToast(2131833034, 1);
                        } else {
                            String message = errMsg;
                            // Code 1 with no server text gets a fixed fallback message.
                            if (errorCode == 1 && TextUtils.isEmpty(errMsg)) {
                                message = ResourceUtils.getString(2131827986);
                            }
                            List<IContactItem> failedItems = new ArrayList<>();
                            // Users the server returned are turned back into contact items, using
                            // the friend-item form for users with hasWechatInfo, so the error
                            // handler can show them.
                            if (ResourceUtils.countOf(users) > 0) {
                                for (User user : users) {
                                    if (user.hasWechatInfo()) {
                                        failedItems.add(IContact.get().initWechatFriendItem(1, user, false));
                                    } else {
                                        failedItems.add(IContact.get().initContactItem(1, user, false));
                                    }
                                }
                            }
                            IContactItem[] failedItemArray = failedItems.toArray(new IContactItem[ResourceUtils.size(failedItems)]);
                            ConversationManager.checkConversationErrorCode(context, errorCode, message, false, normalUsers, conversation, failedItemArray, tipsList);
                        }
                    } else {
                        // Waits 2.5 s so the member count can catch up before it is compared with
                        // the earlier count. The conversation list is refreshed at once.
                        ThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int groupMemberCount = ConversationManager.getInstance().getGroupMemberCount(GroupSettingEngine.getInstance().getConversationId());
                                Logger2.d(TAG, new Object[]{"doShowAddMemberToast", "memberCount", memberCountBefore, "count", groupMemberCount});
                                if (groupMemberCount > memberCountBefore) {
                                    ToastUtil.showToast(2131820671, 1);
                                }
                            }
                        }, 2500L);
                        MessageListActivity.refreshConversation(GroupSettingEngine.getInstance().getConversationId(), 6, false);
                    }
                }
            });
        } else if (ResourceUtils.size(wechatUsers) > 0) {
            // A new conversation is needed and some separated users were picked, so the merged
            // variant carries both lists.
            getInstance().sendMembersToMessageListMerged(context, normalUsers, wechatUsers, getInstance().getConversationId(), null, new ISendMessageResultCallback() {
                @Override
                public void onResult(int errorCode, String errMsg) {
                    Logger2.d(TAG, new Object[]{"createGroupConversationMergeWxFriend() onResult errorCode: ", errorCode});
                    // Codes 0 and 6 are ignored. For other codes, the offline toast shows only
                    // when checkConversationErrorCode returns true.
                    if (errorCode != 0 && errorCode != 6 && ConversationManager.checkConversationErrorCode(context, errorCode, errMsg, true, normalUsers)) {
                        Logger2.e(TAG, new Object[]{"createGroupConversationMergeWxFriend() create group err " + errorCode});
                        if (!NetworkUtil.isNetworkConnected()) {
                            ToastUtil.showToast(2131833034, 1);
                        }
                    }
                }
            });
        } else {
            // A new conversation is needed and only normal users were picked, so only they are
            // sent along with the current members.
            getInstance().sendMembersToMessageList(context, normalUsers, getInstance().getConversationId(), null, new ISendMessageResultCallback() {
                @Override
                public void onResult(int errorCode, String errMsg) {
                    Logger2.d(TAG, new Object[]{"GcreateGroupConversation() onResult errorCode: ", errorCode});
                    if (errorCode != 0 && errorCode != 6 && ConversationManager.checkConversationErrorCode(context, errorCode, errMsg, true, normalUsers)) {
                        Logger2.e(TAG, new Object[]{"GcreateGroupConversation() create group err " + errorCode});
                        if (!NetworkUtil.isNetworkConnected()) {
                            ToastUtil.showToast(2131833034, 1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Empties only the two member caches. The id, snapshot conversation and flags stay.
     * initConversationState runs first so the clears cannot hit a null collection.
     */
    public void clearConversationCache() {
        initConversationState();
        this.conversationUserMap.clear();
        this.conversationMembers.clear();
    }
}
