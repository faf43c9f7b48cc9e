/*
 * Static helpers for voice and video calls. They build call member records from users and
 * conversations, pick status and tip texts from the voipFlag and info bit sets, check outgoing
 * calls with blocking dialogs, keep a UI config in a JSON file and send stored statistics. To
 * build a member list, fetchPVMergeMemberList reads the conversation's member vids, asks a
 * UsersFetcher for users, wraps each user through AccountCacheHelper and resolveConvType, and
 * reports through MemberListCallback. Several static fields hold shared state: a config cache, a
 * placeholder member, a weak overlay-dialog reference, a dimension cache and a small
 * conversation-type LRU. requestWindowOverlayPerm stores the dialog that dismissPermDialog later
 * closes, and reportStatistics clears its stores only after a successful reply.
 */
package unnamed;

import unnamed.ConversationItem2.ConversationMember;
import unnamed.ConversationEngineDefine.ConversationUser;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.Toast;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipUIConf;
import com.tencent.wework.voip.api.VoipUtil_EmRemoteCtrl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Every member is static, and none of its caches or its dialog reference is guarded by a lock in
 * this class.
 */
public class VoipUtil {

    public static boolean voipUiEnabled = false;
    /** A meeting's start is going on (set while it starts, cleared when it has started or failed). */
    public static boolean voipUiState = false;

    /**
     * Registered by interruptOtherAudio as its focus listener. Only AUDIOFOCUS_LOSS is acted on,
     * so transient losses are ignored. On that loss it requests focus again, but only while the
     * call SDK reports it is working, so an idle app lets focus go.
     */
    static AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // 长时间丢失焦点
                if (DeviceCapability.getVoipSdk().isWorking()) {
                    VoipUtil.interruptOtherAudio();
                }
            }
        }
    };

    /**
     * Returns null when the user is null or AccountCacheHelper cannot wrap it. A negative pvtype
     * counts as not given and takes defaultPvtype: pvtype -1 with default 1 gives 1. The boolean
     * convtype only seeds 1 or 0. resolveConvType may replace that from its cache or the
     * conversation store, so the boolean matters only for conversations it cannot find.
     */
    public static WwPvmerge.PVMergeMember toPVMergeMember(long convid, User wwUser, int pvtype,
                                                          int defaultPvtype, boolean convtype) {
        if (wwUser == null) {
            return null;
        }

        AccountCacheHelper fpt = AccountCacheHelper.create(wwUser, null);
        if (fpt == null) {
            return null;
        }

        WwPvmerge.PVMergeMember voipMember = new WwPvmerge.PVMergeMember();
        voipMember.vid = fpt.mId;
        voipMember.phonenum = fpt.mobile;
        voipMember.areacode = fpt.internationCode;
        voipMember.pvtype = (pvtype >= 0 ? pvtype : defaultPvtype);
        voipMember.username = fpt.getDisplayName(false);
        voipMember.corpname = getCorpName(wwUser);
        voipMember.headurl = fpt.headUrl;
        voipMember.convid = convid;
        voipMember.convtype = (convtype ? 1 : 0);
        voipMember.convtype = resolveConvType(voipMember.vid, voipMember.convid, voipMember.convtype);
        voipMember.corpid = fpt.getCorpId();

        Logger2.d("VoipUtil", "toPVMergeMemberList()", convtype, convid, voipMember.convtype);

        return voipMember;
    }

    /**
     * Copies the list into the array the message holds. A null list throws inside the try, and the
     * result is then null rather than an exception. An empty list gives an empty array.
     */
    public static WwPvmerge.PVMergeMemberList toPVMergeMemberList(List<WwPvmerge.PVMergeMember> tlist) {
        try {
            WwPvmerge.PVMergeMember[] memberList = tlist.toArray(new WwPvmerge.PVMergeMember[tlist.size()]);

            WwPvmerge.PVMergeMemberList list = new WwPvmerge.PVMergeMemberList();
            list.memberList = memberList;

            return list;
        } catch (Exception e) {
            Logger2.t("VoipUtil", "toPVMergeMemberList err: ", e);
        }

        return null;
    }

    /**
     * Result of a user lookup, where errCode 0 means success. fetchPVMergeMemberList reads tusers
     * by position, so tusers[i] must describe vids[i].
     */
    public interface UsersCallback {
        void onResult(int errCode, User[] tusers);
    }

    /**
     * Supplies the users for fetchPVMergeMemberList. The member list is built on whichever thread
     * this answers on.
     */
    public interface UsersFetcher {
        void fetchUsers(UsersCallback callback);
    }

    /**
     * On success succ is true, list is set and tr is null. On every failure path in this class
     * succ is false, list is null and tr is an IllegalArgumentException naming the cause.
     */
    public interface MemberListCallback {
        void onMembersBuilt(boolean succ, WwPvmerge.PVMergeMemberList list, Throwable tr);
    }

    /**
     * Picks the text shown while the connection is down; both tip methods call it when voipFlag
     * has bit 32768. The checks run in a fixed order and the first match wins: engine error 14601
     * or 14286, then SDK last error -20001, then the device error when bit 16777216 is set, else
     * the own-network text. Reordering them changes which text wins when several conditions hold
     * at once.
     */
    private static CharSequence getNoConnectionText(int flag) {
        if (DeviceCapability.getVoipSdk().isEngineAvailable()) {
            int flagex = 0;
            // A throwing engine getter ends the search early with the waiting-for-network text.
            try {
                flagex = DeviceCapability.getVoipSdk().getVideoEngine().getErrorCode();
            } catch (Exception e) {
                return ResourceUtils.getString(R.string.voip_waiting_net_to_connect);
            }
            if (14601 == flagex || 14286 == flagex) {
                return ResourceUtils.getString(R.string.voip_unstable_network);
            }
        }

        // -20001 splits on the same bit 16777216 used below: set gives the host-offline text,
        // clear gives the no-network text.
        if (DeviceCapability.getVoipSdk().getLastError() == -20001) {
            if (BitUtils.hasFlag(flag, 16777216)) {
                return ResourceUtils.getString(R.string.voip_host_offline);
            } else {
                return ResourceUtils.getString(R.string.voip_no_network);
            }
        }

        // Device errors -4014 to -4017 map to specific host texts only under bit 16777216. Any
        // other device error gives the host-network text.
        if (BitUtils.hasFlag(flag, 16777216)) {
            switch (DeviceCapability.getVoipSdk().getDeviceError()) {
                case -4014:
                    return ResourceUtils.getString(R.string.voip_host_voice_not_recording);
                case -4015:
                    return ResourceUtils.getString(R.string.voip_host_speaker_not_working);
                case -4016:
                    return ResourceUtils.getString(R.string.voip_host_camera_not_working);
                case -4017:
                    return ResourceUtils.getString(R.string.voip_host_has_other_call_trade);
                default:
                    return ResourceUtils.getString(R.string.voip_host_network_not_stable);
            }
        } else {
            return ResourceUtils.getString(R.string.voip_self_network_not_stable);
        }
    }


    /**
     * Returns the call-screen tip from the voipFlag and info bit sets. Bit 1073741824 returns
     * defaultValue before any other check. Without bit 16 the result is null, so callers must
     * handle null. With bit 16 but neither 16777216 nor 33554432, the result is defaultValue.
     * Example: voipFlag 16|16777216 with info 0 makes hasFlag(info, 34) false. No later bit
     * matches, so the result is voip_connect_succ, or its permission-request variant when
     * isLessThanS2 is true.
     */
    public static CharSequence getCallTip(int voipFlag, int info, CharSequence defaultValue) {
        if (BitUtils.hasFlag(voipFlag, 1073741824)) {
            return defaultValue;
        }

        // Read once, because the mic, speaker, camera and connect texts each switch to a
        // permission-request variant when it is true.
        final boolean isLessThanS2 = DeviceCapability.getVoipSdk().isLessThanS2();

        if (BitUtils.hasFlag(voipFlag, 16)) {
            // Bit 32768 outranks every other state inside bit 16 and hands over to
            // getNoConnectionText.
            if (BitUtils.hasFlag(voipFlag, 32768)) {
                return getNoConnectionText(voipFlag);
            }

            if (BitUtils.hasFlag(voipFlag, 16777216)) {
                // When hasFlag(info, 34) is false the first match wins, in this order: voipFlag
                // 16384, info 256, info 512, voipFlag 134217728, info 2048, info 4096, then the
                // connected text.
                if (!BitUtils.hasFlag(info, 34)) {
                    if (BitUtils.hasFlag(voipFlag, 16384)) {
                        return ResourceUtils.getString(R.string.voip_call_network_not_work);
                    }
                    if (BitUtils.hasFlag(info, 256)) {
                        return ResourceUtils.getString(R.string.voip_other_mic_not_work);
                    }
                    if (BitUtils.hasFlag(info, 512)) {
                        return ResourceUtils.getString(isLessThanS2 ? R.string.voip_mic_not_work_request_permission : R.string.voip_mic_has_not_been_authorized);
                    }
                    if (BitUtils.hasFlag(voipFlag, 134217728)) {
                        return ResourceUtils.getString(R.string.voip_host_offline);
                    }
                    if (BitUtils.hasFlag(info, 2048)) {
                        return ResourceUtils.getString(isLessThanS2 ? R.string.voip_speaker_not_work_request_permission : R.string.voip_speaker_has_not_been_authorized);
                    }
                    if (BitUtils.hasFlag(info, 4096)) {
                        return ResourceUtils.getString(isLessThanS2 ? R.string.voip_camera_not_work_request_permission : R.string.voip_camera_has_not_been_authorized);
                    }

                    return ResourceUtils.getString(isLessThanS2 ? R.string.voip_connect_succ_request_permission : R.string.voip_connect_succ);
                }

                // Reached when hasFlag(info, 34) is true. Here info 512 is checked before voipFlag
                // 134217728.
                if (BitUtils.hasFlag(info, 512)) {
                    return ResourceUtils.getString(R.string.voip_mic_not_work_and_network_not_stable);
                }
                if (BitUtils.hasFlag(voipFlag, 134217728)) {
                    return ResourceUtils.getString(R.string.voip_waiting_you_network_not_stable);
                }
                return ResourceUtils.getString(R.string.voip_waiting_other_network_not_stable);
            }

            // Under bit 33554432, bits 8192 and then 4096 come first. Without bit 4, the text
            // follows 134217728, then 16384, else no network. With bit 4, info 512 and then
            // 134217728 choose among the waiting texts.
            if (BitUtils.hasFlag(voipFlag, 33554432)) {
                if (BitUtils.hasFlag(voipFlag, 8192)) {
                    return ResourceUtils.getString(R.string.voip_talking_and_network_not_stable);
                }
                if (BitUtils.hasFlag(voipFlag, 4096)) {
                    return ResourceUtils.getString(R.string.voip_talking_and_other_net_qulity_not_stable);
                }
                if (!BitUtils.hasFlag(voipFlag, 4)) {
                    if (BitUtils.hasFlag(voipFlag, 134217728)) {
                        return ResourceUtils.getString(R.string.voip_talking_and_net_qulity_not_stable);
                    }
                    if (BitUtils.hasFlag(voipFlag, 16384)) {
                        return ResourceUtils.getString(R.string.voip_call_network_not_work);
                    }
                    return ResourceUtils.getString(R.string.voip_no_network);
                }
                if (BitUtils.hasFlag(info, 512)) {
                    return ResourceUtils.getString(R.string.voip_mic_not_work_and_network_not_stable);
                }
                if (BitUtils.hasFlag(voipFlag, 134217728)) {
                    return ResourceUtils.getString(R.string.voip_waiting_you_network_not_stable);
                }
                return ResourceUtils.getString(R.string.voip_waiting_other_network_not_stable);
            }

            return defaultValue;
        }

        return null;
    }

    /**
     * Walks the same bits as getCallTip for a status line, but with fewer cases. There are no
     * per-device texts under 16777216, and 16384 gives the meeting-network text instead of the
     * call one. It returns defaultValue for bit 1073741824, or for bit 16 without 16777216 or
     * 33554432, and null without bit 16. Example: voipFlag 16|16777216|134217728 with
     * hasFlag(info, 34) false gives voip_host_offline.
     */
    public static CharSequence getCallStatusText(int voipFlag, int info, CharSequence defaultValue) {
        if (BitUtils.hasFlag(voipFlag, 1073741824)) {
            return defaultValue;
        }

        if (BitUtils.hasFlag(voipFlag, 16)) {
            if (BitUtils.hasFlag(voipFlag, 32768)) {
                return getNoConnectionText(voipFlag);
            }

            if (BitUtils.hasFlag(voipFlag, 16777216)) {
                if (!BitUtils.hasFlag(info, 34)) {
                    if (BitUtils.hasFlag(voipFlag, 134217728)) {
                        return ResourceUtils.getString(R.string.voip_host_offline);
                    }
                    if (BitUtils.hasFlag(voipFlag, 16384)) {
                        return ResourceUtils.getString(R.string.voip_meeting_network_not_work);
                    }
                    return ResourceUtils.getString(R.string.voip_talking_and_requesting_permission);
                } else {
                    if (BitUtils.hasFlag(voipFlag, 134217728)) {
                        return ResourceUtils.getString(R.string.voip_waiting_you_network_not_stable);
                    } else {
                        return ResourceUtils.getString(R.string.voip_waiting_other_network_not_stable);
                    }
                }
            } else if (BitUtils.hasFlag(voipFlag, 33554432)) {
                if (BitUtils.hasFlag(voipFlag, 8192)) {
                    return ResourceUtils.getString(R.string.voip_talking_and_network_not_stable);
                }
                if (BitUtils.hasFlag(voipFlag, 4096)) {
                    return ResourceUtils.getString(R.string.voip_talking_and_other_net_qulity_not_stable);
                }
                if (!BitUtils.hasFlag(voipFlag, 4)) {
                    if (BitUtils.hasFlag(voipFlag, 134217728)) {
                        return ResourceUtils.getString(R.string.voip_talking_and_net_qulity_not_stable);
                    }
                    if (BitUtils.hasFlag(voipFlag, 16384)) {
                        return ResourceUtils.getString(R.string.voip_meeting_network_not_work);
                    }
                    return ResourceUtils.getString(R.string.voip_no_network);
                }
                if (BitUtils.hasFlag(voipFlag, 134217728)) {
                    return ResourceUtils.getString(R.string.voip_waiting_you_network_not_stable);
                }
                return ResourceUtils.getString(R.string.voip_waiting_other_network_not_stable);
            } else {
                return defaultValue;
            }
        } else {
            return null;
        }
    }

    // 返回 204 表示需要提示，否则返回 0
    public static int getCallTipCode(int voipFlag, int info) {
        // Returns 204 or 0, and every 204 path needs bit 16. With info bit 2 the result is 204
        // unless voipFlag has 134217728. Otherwise, under 16777216, the same 134217728 rule
        // applies. Otherwise 204 needs voipFlag 8192 set and voipFlag bit 2 clear. Example:
        // voipFlag 16|8192 with info 0 gives 204; adding voipFlag bit 2 gives 0.
        if (BitUtils.hasFlag(voipFlag, 16)) {
            if (BitUtils.hasFlag(info, 2)) {
                if (!BitUtils.hasFlag(voipFlag, 134217728)) {
                    return 204;
                }
            } else if (BitUtils.hasFlag(voipFlag, 16777216)) {
                if (!BitUtils.hasFlag(info, 2) && !BitUtils.hasFlag(voipFlag, 134217728)) {
                    return 204;
                }
            } else if (!BitUtils.hasFlag(voipFlag, 2) && BitUtils.hasFlag(voipFlag, 8192)) {
                return 204;
            }
        }

        return 0;
    }

    /**
     * Unboxes values in iteration order. A null collection or a null element throws inside the
     * try, and an empty array is returned instead of a partial one. Callers therefore cannot tell
     * a failure from empty input.
     */
    public static long[] toLongArray(Collection<Long> tlist) {
        try {
            long[] plist = new long[tlist.size()];
            int i = 0;

            for (long value : tlist) {
                plist[i++] = value;
            }

            return plist;
        } catch (Exception e) {
            return new long[0];
        }
    }

    public static boolean isTypeTwo(int convtype) {
        return convtype == 2;
    }

    public static boolean isTypeOne(int convtype) {
        return convtype == 1;
    }

    /**
     * True for every value except 3. For example, 0, 1, 2 and 4 all give true.
     */
    public static boolean isTypeOneOrNotThree(int convtype) {
        return (convtype == 1 || convtype != 3);
    }

    public static boolean isTypeOneOrThree(int convtype) {
        return (convtype == 3 || convtype == 1);
    }

    public static boolean isTypeThreeOrFour(int convtype) {
        return (convtype == 3 || convtype == 4);
    }

    /**
     * Input checks run synchronously. A null callback or fetcher returns silently, while empty
     * vids or a tempPvTypes length mismatch fail through the callback at once. Conversation member
     * vids are read here on the caller's thread. The callback runs later on whatever thread the
     * fetcher answers on, and members are built by position, so users[i] must describe vids[i].
     */
    public static void fetchPVMergeMemberList(final long convId, final boolean errorOnFetch,
                                              final int voipFlag, final long[] vids, final int[] tempPvTypes,
                                              final int defaultPvtype,
                                              final boolean convtype, final MemberListCallback callback,
                                              UsersFetcher fetcher) {
        if (callback == null || fetcher == null) {
            return;
        }

        if (vids == null || vids.length == 0) {
            callback.onMembersBuilt(false, null, new IllegalArgumentException("vids MUST NOT be empty"));
            return;
        }

        if (tempPvTypes != null) {
            if (vids.length != tempPvTypes.length) {
                callback.onMembersBuilt(false, null,
                        new IllegalArgumentException("vids, pvType MUST have same length"));
                return;
            }
        }

        // Captured before the fetch, so the asynchronous result is compared against membership as
        // it was at call time. The list always starts with the own vid.
        final List<Long> convMemberVids = getConvMemberVids(convId);

        fetcher.fetchUsers(new UsersCallback() {
            @Override
            public void onResult(int errCode, User[] users) {
                // Fewer users than vids fails the whole list. Users beyond vids.length are
                // ignored.
                if (errCode != 0 || users == null || users.length < vids.length) {
                    callback.onMembersBuilt(false, null,
                            new IllegalArgumentException("GetUserById err:" + errCode + " or diff len:" + (users == null ? 0 : users.length)));
                    return;
                }

                long selfVid = MK.service(IAccount.class).getVid();
                WwPvmerge.PVMergeMember[] voipMembers = new WwPvmerge.PVMergeMember[vids.length];

                for (int i = 0; i != vids.length; ++i) {
                    AccountCacheHelper fpt = AccountCacheHelper.create(users[i], null);
                    // A user the helper cannot wrap leaves voipMembers[i] null, yet the list is
                    // still reported as a success, so consumers can meet null entries.
                    if (fpt == null) {
                        continue;
                    }

                    WwPvmerge.PVMergeMember voipMember = new WwPvmerge.PVMergeMember();
                    voipMember.vid = fpt.mId;
                    voipMember.phonenum = fpt.mobile;
                    voipMember.areacode = fpt.internationCode;
                    // With tempPvTypes each member takes its own slot; without it, every member
                    // gets defaultPvtype.
                    voipMember.pvtype = (tempPvTypes == null ? defaultPvtype : tempPvTypes[i]);
                    voipMember.username = getMemberDisplayName(users[i], false);
                    voipMember.corpname = getCorpName(users[i]);
                    voipMember.headurl = fpt.headUrl;

                    // With errorOnFetch, convId is stored unchanged on every member. Otherwise a
                    // member whose vid equals a nonzero convId gets the own vid, convId 99 or a
                    // listed member keeps convId, and anyone else gets 0. Example: convId 500,
                    // member vid 500 and own vid 7 give convid 7.
                    if (errorOnFetch) {
                        voipMember.convid = convId;
                    } else {
                        if (0 != convId && voipMember.vid == convId) {
                            voipMember.convid = selfVid;
                        } else if (99 == convId || convMemberVids.contains(voipMember.vid)) {
                            voipMember.convid = convId;
                        } else {
                            voipMember.convid = 0;
                        }
                    }

                    voipMember.voipFlag = voipFlag;
                    voipMember.convtype = (convtype ? 1 : 0);
                    // resolveConvType returns 0 for convid 0 or 99, so members given 0 above
                    // always end with convtype 0.
                    voipMember.convtype = resolveConvType(voipMember.vid, voipMember.convid, voipMember.convtype);
                    voipMember.corpid = fpt.getCorpId();

                    Logger2.d("VoipUtil", "toPVMergeMemberList()", convtype, convId, voipMember.convtype);

                    voipMembers[i] = voipMember;
                }

                WwPvmerge.PVMergeMemberList list = new WwPvmerge.PVMergeMemberList();
                list.memberList = voipMembers;
                callback.onMembersBuilt(true, list, null);
            }
        });
    }

    /**
     * For external users, a non-empty real name beats getDisplayName; other users always use
     * getDisplayName. With showCorpName, an external user with a non-empty corp name gets it
     * appended after a dash: "Name" and "Corp" give "Name - Corp".
     */
    public static String getMemberDisplayName(User contact, boolean showCorpName) {
        ConversationUser member = IConversation.get().getTemp(contact);

        String displayName = null;
        if (member.isExternal()) {
            String remarkName = contact.getRealName();
            if (!StringUtil2.isEmpty(remarkName)) {
                displayName = remarkName;
            }
        }

        if (displayName == null) {
            displayName = contact.getDisplayName();
        }

        if (showCorpName && member.isExternal()) {
            String memberCorp = VoipUtil.getCorpName(contact);
            if (!StringUtil2.isEmpty(memberCorp)) {
                displayName = String.format("%1$s - %2$s", displayName, memberCorp);
            }
        }

        return displayName;
    }

    public static String getSelfCorpName() {
        User self = MK.service(IAccount.class).getLoginUser();
        return getCorpName(self);
    }

    /**
     * Prefers the masked short corp name and falls back to the masked full name when the short one
     * is empty. A null result becomes an empty string, so this never returns null.
     */
    public static String getCorpName(User user) {
        final String r1 = IEnterpriseMgr.get().getMaskedCorpShortName(user);
        final String r = (StringUtil2.isEmpty(r1) ? IEnterpriseMgr.get().getMaskedCorpFullName(user) : r1);
        return (r != null ? r : "");
    }

    /**
     * True when organisation display is limited for everyone or this user is hidden in the
     * structure. A null user, or any exception from the department service, gives false.
     */
    public static boolean isUserHidden(User user) {
        boolean ishidden = false;

        if (user == null) {
            return ishidden;
        }

        try {
            if (DepartmentService.getDepartmentService().IsLimitDisplayOrganization()
                    || DepartmentService.getDepartmentService().IsUserHiddenInArch(user)) {
                ishidden = true;
            }
        } catch (Exception e) {
            // do nothing
        }

        return ishidden;
    }

    /**
     * Placeholder member built once on first use and shared by every later call of
     * getDefaultMember. Its name and avatar are read from resources only at that first build.
     */
    private static WwPvmerge.PVMergeMember defaultMember = null;

    /**
     * Returns myMember unchanged when it is non-null; otherwise returns the shared placeholder.
     * Every caller gets the same placeholder instance, so a change made to it is seen by all of
     * them.
     */
    public static WwPvmerge.PVMergeMember getDefaultMember(WwPvmerge.PVMergeMember myMember) {
        if (myMember != null) {
            return myMember;
        }

        if (defaultMember == null) {
            defaultMember = new WwPvmerge.PVMergeMember();

            defaultMember.username = ResourceUtils.getString(R.string.voip_you_invite_user);
            defaultMember.headurl = ViewUtil.getDrawableUri(ResourceUtils.appContext.getResources(), R.drawable.contacts_portrait_empty);
        }

        return defaultMember;
    }

    /**
     * OK starts a one-to-one outgoing call unless shouldExceptionInterruptOutCall shows a blocking
     * alert. Either way, OK then finishes the activity when callback is null, or reports true.
     * Cancel reports false; with a null callback, Cancel does nothing and the activity stays open.
     */
    public static void showOutCallConfirm(final Activity context, final long calleeVid, int strRes, final ResultCallback3<Boolean> callback) {
        DialogHelper.showAlert(context, null, ResourceUtils.getString(strRes),
                ResourceUtils.getString(R.string.ok), ResourceUtils.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (!VoipUtil.shouldExceptionInterruptOutCall(context)) {
                                final List<Long> memberList = new ArrayList<>();
                                // The member list holds the own vid first and the callee second.
                                memberList.add(MK.service(IAccount.class).getVid()); // 附加自己
                                memberList.add(calleeVid);

                                // The access code is 2 when the static User check on calleeVid is
                                // true, else 1. The lock is acquired before outCall starts.
                                final int accessCode = (User.isWeixinXidUser(calleeVid) ? 2 : 1);
                                DeviceCapability.acquireLocked(accessCode);
                                // genInviteType(false, true, NO) yields 1, the non-host one-to-one
                                // value.
                                DeviceCapability.getVoipSdk().outCall(context, calleeVid, VoipUtil.genInviteType(false, true, VoipUtil_EmRemoteCtrl.NO), false, memberList);
                            }

                            // Runs whether or not the call was started above.
                            if (callback == null) {
                                context.finish();
                            } else {
                                callback.call(true);
                            }
                        } else if (callback != null) {
                            callback.call(false);
                        }
                    }
                });
    }

    /**
     * Tries the cheapest source first. A null callback returns; a null message gives an empty
     * string; a creator equal to the own vid gives null. A matching entry in memlist answers
     * synchronously with its built name. Otherwise an asynchronous user lookup answers on the UI
     * thread.
     */
    public static void fetchCreatorName(WwPvmerge.PVMergeCreateMsg createMsg, final ResultCallback3<CharSequence> callback) {
        if (callback == null) {
            return;
        }

        if (createMsg == null) {
            callback.call("");
            return;
        }

        final long selfVid = MK.service(IAccount.class).getVid();
        if (selfVid == createMsg.createvid) {
            callback.call(null);
            return;
        }

        if (createMsg.memlist != null && createMsg.memlist.length > 0) {
            for (WwPvmerge.PVMergeMember m : createMsg.memlist) {
                if (m != null && m.vid == createMsg.createvid) {
                    callback.call(MemberViewHolder.LayoutUtil.buildNameOnly(m, true));
                    return;
                }
            }
        }

        // The lookup uses scene 13. This is the only asynchronous path, so depending on the
        // branch, the callback runs either before this method returns or later.
        IUserManager.get().getUserByIdWithScene(new long[]{createMsg.createvid}, 13, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(final int errorCode, final User[] users) {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 0 && users != null && users.length >= 1) {
                            AccountCacheHelper fpt = null;

                            // The loop stops at the first user the helper cannot wrap and leaves
                            // fpt null, which gives an empty string. Otherwise fpt is the helper
                            // of the last user, which for this one-vid lookup is the creator.
                            for (int i = 0; i != users.length; i++) {
                                fpt = AccountCacheHelper.create(users[i], null);
                                if (fpt == null) {
                                    break;
                                }
                            }

                            if (fpt != null) {
                                callback.call(fpt.getDisplayName(false));
                            } else {
                                callback.call("");
                            }

                            return;
                        }

                        // error or no person found
                        callback.call("");
                    }
                });
            }
        });
    }


    // 处理呼叫时网络不可用等描述文本
    public static void showInterruptToast(int requestCode, boolean isShowError) {
        String toastDesc = "";

        // Only request codes 14284 and 18921 produce text; any other code leaves the string empty
        // and shows nothing. isMultiTalkType picks the meeting or the call wording.
        if (requestCode == 14284 || requestCode == 18921) {
            if (DeviceCapability.getVoipSdk().isMultiTalkType()) {
                toastDesc = ResourceUtils.getString(R.string.voip_meeting_network_not_work);
            } else {
                toastDesc = ResourceUtils.getString(R.string.voip_call_network_not_work);
            }
        }


        if (!StringUtil2.isEmpty(toastDesc)) {
            ToastUtil.showText(toastDesc, 1); // show toast if needed
        }
    }

    /**
     * Returns true when it has shown a blocking alert, with callback as that alert's click
     * listener; false lets the call go ahead. A null context skips every check and returns false.
     * The checks then run in order: network, busy SDK or call manager, audio mode. Only the first
     * failing check shows an alert.
     */
    public static boolean shouldInterruptOutCall(Activity context, String selfError, long voipFlag, OutCallDialogCallback callback) {
        if (context == null) {
            Logger2.t("VoipUtil", "shouldExceptionInterruptOutCall true: null context, no check!!!");
            return false;
        }

        if (!NetworkUtil.isNetworkConnected()) {
            Logger2.t("VoipUtil", "shouldExceptionInterruptOutCall true: no conn");
            DialogHelper.showAlert(context, null, ResourceUtils.getString(R.string.network_is_not_connected),
                     ResourceUtils.getString(R.string.i_know), null, callback);
            return true;
        }

        boolean svrBusy = WwVoipSdkStub.instance.isWorking();
        // A busy SDK is ignored when voipFlag is nonzero and isSameCall matches selfError and
        // voipFlag to the running call. The shouldExceptionInterruptOutCall wrapper passes 0, so
        // under it a busy SDK always counts.
        if (svrBusy && 0L != voipFlag && WwVoipSdkStub.instance.isSameCall(selfError, voipFlag)) {
            svrBusy = false;
        }

        if (svrBusy || VoipCallManager.instance.isWorking()) {
            Logger2.t("VoipUtil", "shouldExceptionInterruptOutCall true: isWorking");

            // The busy text is replaced twice in order: the meeting text when multi-talk, then the
            // PSTN-only text. The PSTN check runs only on the main thread, and when it applies it
            // wins over both.
            int strRid = ResIdRemapper.getResId(R.string.voip_is_busy);

            if (DeviceCapability.getVoipSdk().isMultiTalkType()) {
                strRid = ResIdRemapper.getResId(R.string.voip_meeting_is_busy);
            }

            if (ThreadUtil.isMainThread() && IPstn.get().isPstnBusyOnly()) {
                strRid = ResIdRemapper.getResId(R.string.account_pstn_use_busy);
            }

            DialogHelper.showAlert(context, null, ResourceUtils.getString(strRid),
                     ResourceUtils.getString(R.string.i_know), null, callback);

            return true;
        } else if (!isAudioDeviceAvailable()) {
            DialogHelper.showAlert(context, null, ResourceUtils.getString(R.string.voip_audio_main_device_invalid),
                     ResourceUtils.getString(R.string.i_know), null, callback);
            return true;
        }

        return false;
    }


    /**
     * Saves the current audio mode, switches to MODE_NORMAL, reads the mode back and restores the
     * saved one. If the read-back differs, the device counts as unavailable. Any throwable is
     * logged and counts as available, so a failing probe never blocks a call.
     */
    public static boolean isAudioDeviceAvailable() {
        try {
            AudioManager am = (AudioManager) ResourceUtils.appContext.getSystemService(Context.AUDIO_SERVICE);
            int mode = am.getMode();
            am.setMode(AudioManager.MODE_NORMAL);
            boolean isIdle = (am.getMode() == AudioManager.MODE_NORMAL);
            am.setMode(mode);
            Logger2.t("VoipUtil", "isAudioDeviceAvailable: ", isIdle);
            return isIdle;
        } catch (Throwable tr) {
            Logger2.t("VoipUtil", "isAudioIdle err: ", tr);
        }
        return true;
    }


    /**
     * Writes only when conf is non-null and not equal to the cached value, so saving an equal
     * config again skips the file. The file is written before the cache changes; if writing
     * throws, the cache keeps the old value and the error is only logged. The cache holds what
     * conf.copy() returns, not the caller's object.
     */
    public static void saveVoipUIConf(VoipUIConf conf) {
        try {
            if (conf != null && !conf.equals(voipUIConf)) {
                Logger2.t("VoipUtil", "setVoipUIConf old:", voipUIConf, ", new:", conf);
                FileUtil.writeFile(voipConfFileName, JsonUtils.toJSONString(conf));
                voipUIConf = conf.copy();
            }
        } catch (Exception e) {
            Logger2.t("VoipUtil", "setVoipUIConf err:", e.getMessage());
        }
    }

    /**
     * Path of the JSON file shared by saveVoipUIConf and loadVoipUIConf, fixed when the class
     * loads.
     */
    static final String voipConfFileName = FileUtil.getFilePath("voipui.conf");
    /**
     * Process-wide cache of the last config read or saved. It stays null until a load or save
     * succeeds.
     */
    static VoipUIConf voipUIConf = null;

    /**
     * With an empty cache, the file is read and parsed and a copy of the result is returned. Once
     * the cache is set, the cached field itself is returned. A missing file, or a read or parse
     * error, is logged and null comes back, and the next call tries the file again.
     */
    public static VoipUIConf loadVoipUIConf() {
        if (voipUIConf == null) {
            try {
                byte[] bytes = FileUtil.readFile(voipConfFileName);
                if (bytes != null) {
                    voipUIConf = JsonUtils.parseObject(bytes, VoipUIConf.class);
                }

                return voipUIConf.copy();
            } catch (Exception e) {
                Logger2.t("VoipUtil", "getVoipUIConf err:", e.getMessage());
            }
        }

        return voipUIConf;
    }

    /**
     * Builds the own profile with pvtype 1 and stores convType as given, without resolveConvType.
     * Returns null when there is no login user or no helper. convid is kept only when convId is 99
     * or fpt.mId is in the member list gathered below. That list starts with the account vid, so
     * convid is kept whenever fpt.mId equals it.
     */
    public static VoipProto.MemberProfile buildConvMemberForRemote(int convType, long convId) {
        User user = MK.service(IAccount.class).getLoginUser();

        if (user == null) {
            return null;
        }

        AccountCacheHelper fpt = AccountCacheHelper.create(user, null);
        if (fpt == null) {
            return null;
        }

        List<Long> convMemberVids = new ArrayList<>();
        convMemberVids.add(MK.service(IAccount.class).getVid());

        ConversationItem conversationItem = IConversation.get().getConversationItemByRemoteId(convId);

        if (conversationItem != null) {
            Set<ConversationMember> userList = IConversation.get().getConversationMemberList(conversationItem.getId());

            if (userList != null) {
                for (ConversationMember cu : userList) {
                    convMemberVids.add(cu.getUserId());
                }
            }
        }

        VoipProto.MemberProfile voipMember = new VoipProto.MemberProfile();
        voipMember.vid = fpt.mId;
        voipMember.phonenum = fpt.mobile;
        voipMember.areacode = fpt.internationCode;
        voipMember.pvtype = 1;
        voipMember.username = fpt.getDisplayName(false);
        voipMember.corpname = getSelfCorpName();
        voipMember.headurl = fpt.headUrl;

        if (99 == convId || convMemberVids.contains(voipMember.vid)) {
            voipMember.convid = convId;
        } else {
            voipMember.convid = 0;
        }

        voipMember.convtype = convType;

        return voipMember;
    }

    /**
     * Builds the same own profile as buildConvMemberForRemote, but as a VoipProtocol profile.
     * convid is always stored as given, and convtype comes from the boolean passed through
     * resolveConvType.
     */
    public static VoipProtocol.MemberProfile buildSelfMemberProfile(boolean convtype, long convid) {
        User user = MK.service(IAccount.class).getLoginUser();

        if (user == null) {
            return null;
        }

        AccountCacheHelper fpt = AccountCacheHelper.create(user, null);
        if (fpt == null) {
            return null;
        }

        VoipProtocol.MemberProfile voipMember = new VoipProtocol.MemberProfile();
        voipMember.vid = fpt.mId;
        voipMember.phonenum = fpt.mobile;
        voipMember.areacode = fpt.internationCode;
        voipMember.pvtype = 1;
        voipMember.username = fpt.getDisplayName(false);
        voipMember.corpname = getSelfCorpName();
        voipMember.headurl = fpt.headUrl;
        voipMember.convid = convid;
        voipMember.convtype = (convtype ? 1 : 0);
        voipMember.convtype = resolveConvType(voipMember.vid, voipMember.convid, voipMember.convtype);

        return voipMember;
    }

    /**
     * As callee, it turns the camera off if it is on and returns false. As caller, when a call is
     * already working, it shows a short toast and returns true; otherwise it returns false.
     * isMultiTalkType picks the meeting or the call wording for the toast.
     */
    public static boolean checkVoip(boolean isCallee) {
        if (isCallee) {
            if (DeviceCapability.getVoipSdk().isCameraOn()) {
                DeviceCapability.getVoipSdk().setCameraEnabled(false);
            }
        } else {
            if (DeviceCapability.getVoipSdk().isWorking()) {
                int resId = ResIdRemapper.getResId(R.string.voip_call_in_conversation);
                if (DeviceCapability.getVoipSdk().isMultiTalkType()) {
                    resId = ResIdRemapper.getResId(R.string.voip_meeting_in_conversation);
                }
                ToastUtil.showRes(resId, Toast.LENGTH_SHORT);

                return true;
            }
        }

        return false;
    }

    /**
     * The callback always shows a dialog and returns true. The value held in displayName is the
     * member's corp name. In a corp enterprise with a non-empty corp name, the message includes
     * it; otherwise the plain interrupted text is shown. voipType picks the string variant through
     * remapResId.
     */
    public static MemberDeletedCallback buildOnCheckOtherMemberDeletedCallback(final Context context, final int voipType) {
        return new MemberDeletedCallback() {
            @Override
            public boolean onCheck(ConversationUser member, boolean isCorpEnterprise) {
                final String displayName = (member != null ? getCorpName(member.getUser()) : null);

                if (isCorpEnterprise && !StringUtil2.isEmpty(displayName)) {
                    DialogHelper.showDialog(context, ResourceUtils.getString(ResIdRemapper.remapResId(R.string.voip_is_interrupted_by_other_corp, voipType), displayName), null,
                             ResourceUtils.getString(R.string.i_know), null, null);
                } else {
                    DialogHelper.showDialog(context, ResourceUtils.getString(ResIdRemapper.remapResId(R.string.voip_is_interrupted, voipType)), null,
                             ResourceUtils.getString(R.string.i_know), null, null);
                }

                return true;
            }
        };
    }

    /**
     * Runs every check of shouldInterruptOutCall with no alert listener. The empty selfError and
     * voipFlag 0 turn off the same-call exemption.
     */
    public static boolean shouldExceptionInterruptOutCall(Activity context) {
        return VoipUtil.shouldInterruptOutCall(context, "", 0L, null);
    }

    /**
     * The two PSTN-to-call wrappers differ only in the confirmation text they pass.
     */
    public static void pstnToVoipCallHideNumberForExtUser(Activity context, long userVid, ResultCallback3<Boolean> callback) {
        VoipUtil.showOutCallConfirm(context, userVid, R.string.call_outside_enterprise_hidden_number, callback);
    }

    public static void pstnToVoipCallHideNumberForUser(Activity context, long userVid, ResultCallback3<Boolean> callback) {
        VoipUtil.showOutCallConfirm(context, userVid, R.string.call_hidden_number, callback);
    }

    /**
     * A remote-control request overrides the rest: OFFER_HELP gives 5 and ASK_HELP gives 6.
     * Otherwise a host gets 3 for one-to-one or 4, and a non-host gets 1 or 2. Example: isHost
     * false, is1V1 false and NO give 2. A null remoteCtrl throws NullPointerException at the
     * switch.
     */
    public static int genInviteType(boolean isHost, boolean is1V1, VoipUtil_EmRemoteCtrl remoteCtrl) {

        switch (remoteCtrl) {
            case NO:
                break;
            case OFFER_HELP:
                return 5;
            case ASK_HELP:
                return 6;
        }

        if (isHost) {
            return (is1V1 ? 3 : 4);
        }

        return (is1V1 ? 1 : 2);
    }

    /** The call is in its hidden mode (its media hidden while the screen is shared): its buttons hide. */
    public static boolean isCallHidden(AbstractVoipSdk sdk) {
        return sdk.getVideoEngine().isHidden();
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean belowApi21AndroidL() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** The call shares no document: a hardware open talk (a meeting-room device) does not. */
    public static boolean shouldHideShare(AbstractVoipSdk sdk) {
        return DeviceCapability.isShareDisabled();
    }

    /**
     * Asks the activity's fragment-type filter whether the current page class allows document
     * sharing. Any exception, including one from a null activity or page, gives false.
     */
    public static boolean isShareDocMode(final VoipCallActivity voipActivity) {
        try {
            return VoipCallActivity.getFragmentTypeFilter(voipActivity).isShareDocAllowed(voipActivity.getCurrentPage().getClass());
        } catch (Exception e) {
            Logger2.t("VoipUtil", "isShareDocMode err:", e);
        }

        return false;
    }

    /**
     * Empties both statistics stores. reportStatistics calls it only after the server accepts a
     * report.
     */
    public static void clearData() {
        StatisticsManager.getInstance().getCommonData().clear();
        StatisticsManager.getInstance().getSystemData().clear();
    }


    /* 上报 */
    public static void reportStatistics() {
        // 检测网络是否正常
        if (!NetworkUtil.isNetworkConnected()) {
            return;
        }

        // The network is checked on the caller's thread; collecting, sending and handling the
        // reply happen on a worker. The stores are cleared only for a Cmd_CSClientReportReq reply
        // with errCode 0, so a failed send keeps the data for the next report. Entries added
        // between collecting and a successful reply are cleared too, without being sent.
        ThreadUtil.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                VoipProtocol.StatisticsReport report = VoipUtil.collectStatisticsData();
                if (report == null) {
                    return;
                }

                Logger2.t("yunying", "reportStatisticsData");
                StatisticsClient.getInstance().send(new StatisticsCallback() {
                    @Override
                    public void onResponse(String cmd, int seq, int errCode, byte[] responseBuffer) {
                        if ("CsCmd.Cmd_CSClientReportReq".equals(cmd)) {
                            if (errCode == 0) {
                                VoipUtil.clearData();
                            }
                            Logger2.t("yunying", "reportStatisticsData isCommonData:  errCode: " + errCode);
                        }
                    }
                }, 31, "CsCmd.Cmd_CSClientReportReq", report);
            }
        });
    }

    /**
     * Gathers common data, which holds integer counts, and then system data, which holds strings,
     * into one report. When neither produces an item it returns null, and nothing is sent.
     */
    private static VoipProtocol.StatisticsReport collectStatisticsData() {
        ArrayList<VoipProtocol.StatisticsItem> items = new ArrayList<>();

        // common data
        appendStatData(items, StatisticsManager.getInstance().getCommonData(), true);

        // system group
        appendStatData(items, StatisticsManager.getInstance().getSystemData(), false);

        if (items.size() > 0) {
            VoipProtocol.StatisticsReport report = new VoipProtocol.StatisticsReport();

            VoipProtocol.StatisticsItem[] plist = new VoipProtocol.StatisticsItem[items.size()];
            items.toArray(plist);

            report.items = plist;

            return report;

        }

        return null;
    }

    /**
     * Keys have the form category---actionKey. A key with fewer than two parts is skipped, and
     * parts after the second are ignored. Common values are ints, and -1 (absent) is skipped;
     * system values are strings of hits joined by ---. Each hit becomes one item with content
     * actionKey%hit. Example: key "call---mute" with common value 3 gives "mute%3", and system
     * value "x%1---y%2" gives "mute%1" and "mute%2".
     */
    private static void appendStatData(ArrayList<VoipProtocol.StatisticsItem> items, AppPreferences pref, boolean isCommon) {
        Set<String> keys = pref.getKeys();

        // One buffer is reused, reset to length 0 for each item.
        StringBuffer sb = new StringBuffer();
        for (String key : keys) {

            String[] mkeys = key.split("---");
            if (mkeys.length < 2) {
                continue;
            }

            final String category = mkeys[0];
            final String actionKey = mkeys[1];

            String actionHits = "";
            if (isCommon) {
                int actionHit = pref.getInt(key, -1);
                if (actionHit == -1) {
                    continue;
                }

                actionHits = String.valueOf(actionHit);
            } else {
                actionHits = pref.getString(key);
            }


            if (actionHits == null || actionHits.length() == 0) {
                continue;
            }

            String[] actionHitsArray = actionHits.split("---");
            if (actionHitsArray == null || actionHitsArray.length == 0) {
                continue;
            }

            for (String ahit : actionHitsArray) {
                if (ahit == null || ahit.length() == 0) {
                    continue;
                }

                // A hit is trimmed only when it splits into exactly two parts; with more % signs
                // it is kept whole.
                final String atts[] = ahit.split("%");
                if (atts.length == 2) {
                    ahit = atts[1];
                }
                VoipProtocol.StatisticsItem item = new VoipProtocol.StatisticsItem();
                item.category = category;
                sb.setLength(0);
                sb.append(actionKey);
                sb.append("%");
                sb.append(ahit);
                item.content = sb.toString();
                items.add(item);
            }
        }
    }

    /**
     * Closes the dialog kept by requestWindowOverlayPerm, but only when hasFlag passes for the
     * current voipFlag with mask 134279184; otherwise the reference stays for a later call. The
     * reference is cleared before dismissing, so a second call does nothing. Any exception is
     * swallowed.
     */
    public static void dismissPermDialog() {
        boolean isInsidePremMode = (BitUtils.hasFlag(DeviceCapability.getVoipSdk().getVoipFlag(),
                134279184));
        if (!isInsidePremMode) {
            return;
        }
        if (null == permDialogRef) {
            return;
        }
        if (permDialogRef.get() == null) {
            return;
        }
        try {
            android.app.AlertDialog permDialog = permDialogRef.get();
            permDialogRef = null;
            if (permDialog.isShowing()) {
                permDialog.dismiss();
            }

            Logger2.t("VoipUtil", "clearReqPermdialogIfExit, isExit=",
                    isInsidePremMode, " isWorking=", DeviceCapability.getVoipSdk().isWorking());
        } catch (Exception e) {
        }
    }

    /**
     * Set by requestWindowOverlayPerm and cleared by dismissPermDialog. Because it is weak, this
     * field alone does not keep the dialog reachable.
     */
    static WeakReference<android.app.AlertDialog> permDialogRef;

    /**
     * From API 23 the platform check answers. Below that, the result is true unless
     * IssueSettings.needOverlayPermCheck is set, in which case the resource helper's check
     * decides.
     */
    public static boolean hasWindowOverlayPerm(final Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            if (!IssueSettings.needOverlayPermCheck) {
                return true;
            }

            return ResourceUtils.canDrawOverlays(context);
        }
    }

    /**
     * Shows a dialog with the text msgId resolved by getString2 and keeps it in permDialogRef.
     * From API 23 it has settings and ignore buttons, and the positive button opens the system
     * overlay-permission screen for the app. Below API 23 it has a single button. With needFinish,
     * any click finishes the activity, before any settings screen starts. A null context does
     * nothing.
     */
    public static void requestWindowOverlayPerm(final Activity context, int msgId, final boolean needFinish) {
        if (context == null) {
            return;
        }

        android.app.AlertDialog permDialog = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permDialog = DialogHelper.showDialog(context, null, ResIdRemapper.getString2(msgId), ResourceUtils.getString(R.string.setting), ResourceUtils.getString(R.string.i_ignore), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dia, int which) {
                    try {
                        if (needFinish) {
                            context.finish();
                        }

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:com.tencent.wework"));
                            context.startActivity(intent);
                        }

                        // Set after either button, and only in the API 23+ dialog. A throw earlier
                        // in the handler, such as from startActivity, skips it and is only logged.
                        DeviceCapability.getVoipSdk().setFlags(1012, true);
                    } catch (Exception e) {
                        Logger2.t("VoipUtil", "requestWindowOverlayPerm 6.+ err:", e);
                    }
                }
            });
        } else {
            permDialog = DialogHelper.showDialog(context, null, ResIdRemapper.getString2(msgId), ResourceUtils.getString(R.string.voip_float_window_i_know), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dia, int which) {
                    try {
                        if (needFinish) {
                            context.finish();
                        }
                    } catch (Exception e) {
                        Logger2.t("VoipUtil", "requestWindowOverlayPerm err:", e);
                    }
                }
            });
        }

        // Stored even if showDialog yields null, in which case dismissPermDialog finds nothing to
        // close.
        permDialogRef = new WeakReference<>(permDialog);
    }

    /**
     * Per-resource-id cache of resolved floats and defaults, never cleared.
     */
    private static SparseArray<Float> dimenCache = new SparseArray<>();

    /**
     * Reads a float resource once and caches it. If resolving throws, defValue is cached under
     * that id, so later calls return the first default even when they pass a different one.
     * Example: a failing call with (id, 1.5f) caches 1.5f, and a later call with (id, 2f) returns
     * 1.5f.
     */
    public static float getDimenFloat(int resId, float defValue) {
        final Float cachedValue = dimenCache.get(resId);
        if (cachedValue != null) {
            return cachedValue;
        }

        try {
            TypedValue typedValue = new TypedValue();
            ResourceUtils.getResources().getValue(resId, typedValue, true);
            final Float ret = typedValue.getFloat();
            dimenCache.put(resId, ret);

            return ret;
        } catch (Throwable tr) {

        }

        dimenCache.put(resId, defValue);

        return defValue;
    }

    /**
     * True only for a contact from another corp whose mobile number is hidden; a null contact
     * gives false.
     */
    public static boolean isExtContactHideMobile(ConversationUser contact) {
        if (contact == null) {
            return false;
        }

        return (MK.service(IAccount.class).getCorpId() != contact.getCorpId()
                && contact.isMobileHidden());
    }

    /**
     * True only for a non-null WwVoipSdkStub that reports itself active.
     */
    public static boolean isWwVoipSdkStub(AbstractVoipSdk voipSdkApi) {
        if (voipSdkApi == null) {
            return false;
        }

        if (!(voipSdkApi instanceof WwVoipSdkStub)) {
            return false;
        }

        return ((WwVoipSdkStub) voipSdkApi).isActive();
    }

    /**
     * Remembers up to five conversation ids with their resolved type, dropping the least recently
     * used first. Only ids that resolveConvType found as self or in the conversation store get
     * cached.
     */
    private static LruCache<Long, Integer> convTypeCache = new LruCache<>(5);

    /**
     * Returns 0 for convId 0 or 99 before any lookup. Next comes the cache. Then a convId equal to
     * the nonzero first argument, or to the account vid, gives 0. Then the conversation store
     * gives 1 for a group and 0 otherwise. An unknown conversation returns convType unchanged and
     * is not cached. Callers in this class pass the member's vid as the first argument. Example:
     * convId 500 stored as a group gives 1 and is cached.
     */
    public static int resolveConvType(long selfVid, long convId, int convType) {
        if (0 == convId || 99 == convId) {
            return 0;
        }

        Integer ctype = convTypeCache.get(convId);
        if (ctype != null) {
            return ctype;
        }

        if ((0 != selfVid && selfVid == convId)
                || MK.service(IAccount.class).getVid() == convId) {
            convTypeCache.put(convId, 0);
            return 0;
        }

        ConversationItem conv = IConversation.get().getConversationItemByRemoteId(convId);
        if (conv != null) {
            int rctype = (conv.getConversationType() == ConversationItem.TYPE_GROUP ? 1 : 0);
            convTypeCache.put(convId, rctype);
            return rctype;
        }

        return convType;
    }

    /**
     * Own vid first, then every member of the conversation with that remote id; an unknown
     * conversation gives only the own vid. The own vid appears twice if it is also in the member
     * set.
     */
    public static List<Long> getConvMemberVids(long convId) {
        List<Long> convMemberVids = new ArrayList<>();
        convMemberVids.add(MK.service(IAccount.class).getVid());

        ConversationItem conversationItem = IConversation.get().getConversationItemByRemoteId(convId);

        if (conversationItem != null) {
            Set<ConversationMember> userList = IConversation.get().getConversationMemberList(conversationItem.getId());

            if (userList != null) {
                for (ConversationMember cu : userList) {
                    convMemberVids.add(cu.getUserId());
                }
            }
        }

        return convMemberVids;
    }

    /**
     * Returns null when vids is null or has more than two entries, when selfMember is not the own
     * profile, or when two vids other than the own one appear. Own vids are skipped; with none
     * left, otherVid stays 0. Example: vids {own, 42} gives one attachment with id "42".
     */
    public static VoipExtraBundle buildExtraBundle(long[] vids, VoipProto.MemberProfile selfMember) {
        if (vids == null || vids.length > 2) {
            return null;
        }

        final long selfVid = MK.service(IAccount.class).getVid();
        if (selfMember == null || selfMember.vid != selfVid) {
            return null;
        }

        long otherVid = 0;
        for (long vid : vids) {
            if (selfVid == vid) {
                continue;
            }

            if (otherVid == 0) {
                otherVid = vid;
            } else {
                return null;
            }
        }

        VoipExtraBundle params = new VoipExtraBundle();
        params.extraItems = new VoipProtocol.ExtraBundleItem[]{buildMediaAttach(otherVid)};
        params.profile = selfMember;

        Logger2.t("VoipUtil", "build WwVoipExtraBundle my vid=", selfMember.vid, " other=", otherVid);
        return params;
    }

    /** The user's own profile in a call of conversation convid (a group conversation: convtype). */
    public static VoipProto.MemberProfile buildSelfMember(boolean convtype, long convid) {
        VoipProto.MemberProfile profile = new VoipProto.MemberProfile();
        // pvtype and its default are both 1. When the login user is null or cannot be wrapped, an
        // empty profile with default field values is returned, not null.
        WwPvmerge.PVMergeMember self = toPVMergeMember(convid, IAccount.get().getLoginUser(), 1, 1, convtype);
        if (self != null) {
            profile.vid = self.vid;
            profile.phonenum = self.phonenum;
            profile.areacode = self.areacode;
            profile.pvtype = self.pvtype;
            profile.username = self.username;
            profile.corpname = self.corpname;
            profile.headurl = self.headurl;
            profile.convid = self.convid;
            profile.convtype = self.convtype;
        }
        return profile;
    }

    /**
     * Attachment of type 17 whose id is the other party's vid as decimal text, so 42 gives "42".
     */
    public static VoipProtocol.ExtraBundleItem buildMediaAttach(long otherVid) {
        VoipProtocol.ExtraBundleItem item = new VoipProtocol.ExtraBundleItem();
        item.type = 17;
        item.id = String.valueOf(otherVid);
        item.appId = "YOUR_AD_ID";

        return item;
    }

    /**
     * Converts milliseconds to mm:ss below one hour and to hh:mm:ss from one hour on; negative
     * input clamps to "00:00". Example: 125000 gives "02:05", and 3725000 gives h 1, m 2, s 5,
     * "01:02:05". Hours are not capped, so 100 hours gives "100:00:00".
     */
    public static CharSequence formatDuration(long duration) {
        duration = (duration < 0 ? 0 : duration);

        if (duration < 3600000) {
            //单位：毫秒
            long m = duration % 3600000 / (60 * 1000);
            long s = duration % (60 * 1000) / 1000;

            return String.format("%02d:%02d", m, s);
        }

        long h = duration / 3600000;
        long m = duration % 3600000 / (60 * 1000);
        long s = duration % (60 * 1000) / 1000;

        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * Meeting mode and a missing SDK both return maxMeetingMembers. Otherwise the current corp's
     * voipmaxsize is used when positive, else 9. Any exception also yields 9.
     */
    public static int getVoipMaxSize() {
        try {
            if (DeviceCapability.isMeeting()) {
                Logger2.d("VoipUtil",
                        "getVoipMaxSize VOIP_MEETING_MAX_MEMBERS ", VoipConstants.maxMeetingMembers);
                return VoipConstants.maxMeetingMembers;
            }

            // decide member counts for call or meeting
            if (DeviceCapability.isVoipSdkApiNull()) {
                Logger2.d("VoipUtil", "getVoipMaxSize isVoipSdkapiNull ", VoipConstants.maxMeetingMembers);
                return VoipConstants.maxMeetingMembers;
            }

            final int maxsize = IEnterpriseMgr.get().getCurrentCorpInfo().voipmaxsize;
            if (maxsize > 0) {
                Logger2.d("VoipUtil", "getVoipMaxSize voipmaxsize ", maxsize);
                return maxsize;
            }

            Logger2.d("VoipUtil",
                    "getVoipMaxSize VOIP_SELECT_DEFAULT_COUNT ",
                    9);
            return 9;

        } catch (Exception e) {

            Logger2.t("VoipUtil", "getVoipMaxSize exception VOIP_SELECT_DEFAULT_COUNT ",
                    9, e);
        }

        return 9;
    }

    /**
     * Requests long-term focus on the music stream so other apps receive a focus loss;
     * audioFocusListener requests it again on a later loss. The result is only logged, so callers
     * learn nothing of a refusal.
     */
    public static void interruptOtherAudio() {
        AudioManager am = (AudioManager) ResourceUtils.appContext.getSystemService(Context.AUDIO_SERVICE);
        int result = am.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        final boolean succ = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        Logger2.t("VoipUtil", "interruptOtherAppAudioStreamMusic succ: ", succ);
    }

    /**
     * Builds the notification line. Mode 0 uses the SDK's host member and the _1 format with host
     * name and callee description. Other modes use the meeting host, show the "me" text when that
     * host is self, and fall back to the label string when there is no description. Host names are
     * shortened by StringUtil2.ellipsize with 12.
     */
    public static CharSequence getCallerDisplayText() {
        AbstractVoipSdk voipSdkApi = DeviceCapability.getVoipSdk();

        String calleeDescList = "";
        WwPvmerge.PVMergeMember host = null;

        try {
            String calleeDesc = voipSdkApi.getCalleeDesc();
            if (!TextUtils.isEmpty(calleeDesc)) {
                calleeDescList = ResourceUtils.getString(R.string.voip_use_format_and_desc, calleeDesc);
            }
        } catch (Exception e) {
        }

        // A NullPointerException while reading the host is swallowed, and the empty placeholder
        // below takes its place.
        try {
            if (voipSdkApi.getVoipMode() == 0) {
                host = voipSdkApi.getHostMember();
            } else {
                host = voipSdkApi.getMeetingInfo().hostMember;
            }
        } catch (NullPointerException npe) {
            // do nothing
        }

        if (host == null) {
            host = new WwPvmerge.PVMergeMember();
            host.username = "";
        }

        final String callerName = StringUtil2.ellipsize(host.username, 12);
        if (voipSdkApi.getVoipMode() == 0) {
            return ResourceUtils.getString(ResIdRemapper.getResId(R.string.voip_notification_description_1),
                    callerName, calleeDescList);
        }

        String callerOrMyName = callerName;
        if (host.vid == ProfileHelper.getVid()) {
            callerOrMyName = ResourceUtils.getString(R.string.access_text_me);
        }

        if (TextUtils.isEmpty(calleeDescList)) {
            calleeDescList = ResourceUtils.getString(ResIdRemapper.getResId(R.string.voip_tencent_weworklabel));
        }

        return ResourceUtils.getString(R.string.voip_notification_description,
                callerOrMyName, calleeDescList);
    }

    /**
     * 获取用户通话状态的描述
     */
    public static CharSequence getCallStatusSummary() {
        AbstractVoipSdk voipSdkApi = DeviceCapability.getVoipSdk();

        final int voipFlag = voipSdkApi.getVoipFlag();

        // The summary branch runs outside meeting mode, when hasFlag passes for voipFlag with
        // 67108868, or for the initiator. Otherwise the caller display text is returned.
        if (!DeviceCapability.isMeeting()
                || BitUtils.hasFlag(voipFlag, 67108868)
                || voipSdkApi.isInitiator()) {

            List<WwPvmerge.PVMergeMember> members = null;
            if (voipSdkApi.isMultiTalkType()) {
                if (BitUtils.hasFlag(voipFlag, 268435456)) {
                    return ResIdRemapper.getString2(R.string.voip_meeting_in_call);
                } else {
                    return ResIdRemapper.getString2(R.string.voip_meeting_waiting_connect);
                }

            } else {
                // Uses the name of member index 1. Any failure, including a list with fewer than
                // two members, falls back to the in-call or waiting text chosen by bit 268435456.
                try {
                    members = voipSdkApi.getMemberList(true);
                    return ResourceUtils.getString(ResIdRemapper.getResId(R.string.voip_user_call_pstn), StringUtil2.ellipsize(members.get(1).username, 12));
                } catch (Exception e) {
                    if (BitUtils.hasFlag(voipFlag, 268435456)) {
                        return ResIdRemapper.getString2(R.string.voip_call_in_call);
                    } else {
                        return ResIdRemapper.getString2(R.string.voip_call_waiting_connect);
                    }
                }
            }
        } else {
            return getCallerDisplayText();
        }
    }
}
