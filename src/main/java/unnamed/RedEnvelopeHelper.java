/*
 * Gathers the client-side red-envelope helpers into one static class. It holds per-envelope result
 * caches keyed by hongbaoid, the corp's remaining-envelope count, a waiting dialog for pay
 * results, and the flows that invite members from phone contacts or an external friend list. An
 * invite starts at inviteSpecial's list dialog and goes to a selection page, whose callback turns
 * the chosen contacts into encoded ImportMemberItem arrays and imports them into the first
 * department that getChildDepartments returns. Many choices (dialog items, invite type codes,
 * titles) depend on corpRemain, so updateCorpRemain or updateRedEnvelopeCorpRemainOnce must
 * succeed before those readers see anything other than the initial 0. All state is static and
 * shared, and the nested Api class exposes part of it through the IRedenvelope interface.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;

import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.contact.api.SelectFactoryConstant;
import com.tencent.wework.enterprise.redenvelopes.model.RedEnvelopesWxPayHelper;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.ILoginCallback;
import com.tencent.wework.foundation.callback.IRedEnvelopesCheckPayCallback;
import com.tencent.wework.foundation.callback.IRedEnvelopesItilGetRemainCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.logic.RedEnvelopesService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.RedEnvelopesGrabHongBaoResult;
import com.tencent.wework.foundation.model.RedEnvelopesOpenResult;
import com.tencent.wework.foundation.model.RedEnvelopesQueryDetailResult;
import com.tencent.wework.foundation.model.RedEnvelopesUnWrapHongBaoResult;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;

public final class RedEnvelopeHelper {
    private static HashMap<String, RedEnvelopesOpenResult> openResultCache;
    /**
     * Result caches keyed by hongbaoid: each update* method stores a result under its info's
     * hongbaoid and the matching get* method looks it up; an entry stays until it is replaced or,
     * for grab results only, removed by removeGrabResult.
     */
    private static HashMap<String, RedEnvelopesGrabHongBaoResult> grabResultCache;
    private static HashMap<String, RedEnvelopesQueryDetailResult> queryDetailCache;
    private static HashMap<String, RedEnvelopesUnWrapHongBaoResult> unwrapResultCache;
    /**
     * Receiver contacts held from setRedEnvelopRecvContactList until clearRecvContactList; null
     * when nothing is set.
     */
    private static IContactItem[] recvContactList;
    /**
     * Position of the next tip in loadingTips; nextLoadingTip wraps it back to 0 when it reaches
     * the array length.
     */
    private static int loadingTipIndex;
    private static String[] loadingTips;
    /**
     * Last value passed to updatePayStatus; starts as true.
     */
    private static boolean payStatus;
    private static Dialog waitingDialog;
    /**
     * Handshake between showWaitingPayResultProgress and dismissWaitingPayResultProgress. It
     * starts true. A dismiss that finds no dialog sets it false, and the next show then only sets
     * it back to true instead of opening a dialog.
     */
    private static boolean waitingProgressPending;
    /**
     * Count from the last successful itilGetCorpRemain answer; reset to 0 when the profile is
     * missing, the invite config is closed or the query fails.
     */
    private static int corpRemain;
    /**
     * Set when updateRedEnvelopeCorpRemainOnce(false, ...) starts a refresh; only
     * setUpdateRedRemainFlag clears it, so later non-forced calls do nothing until then.
     */
    private static boolean remainRefreshing;
    /**
     * Created in the static initializer, so it posts to the looper of the thread that first loads
     * this class.
     */
    private static Handler mHandler;
    private static Runnable progressTimeoutTask;
    /**
     * Pay id and ticket stored by setPendingPayIds and used up by a single checkHongbaoPay call.
     */
    private static String pendingPayId;
    private static String pendingPayTicket;
    /**
     * Vids of the last selection handed to onAddMemeberFromWechatFriend, held until
     * ItilSetInvitedMemberList sends them.
     */
    private static ArrayList<Long> tempInvitedIds;
    
    /**
     * Counts an invite click under the counter for its entry point: 1, 3 and 10 each map to one
     * counter, and any other value reports nothing.
     */
    private static void reportInviteClick(final int type) {
        if (type == 1) {
            SS.reportCount(SS.EmCountReportItem.HB_INVITECRD_CLICK, 1);
        }
        else if (type == 3) {
            SS.reportCount(SS.EmCountReportItem.ORGTAB_INVITE_CLICK, 1);
        }
        else if (type == 10) {
            SS.reportCount(SS.EmCountReportItem.ITIL_RED_ENVELOPE_WS_CLICK, 1);
        }
    }
    
    public static boolean IsAddMemSpecailForRedEnvInvite() {
        // Returns false when there is no current corp info, otherwise that config's
        // supportItilhongbaoInvitewx flag. ItilSetInvitedMemberList, setTempInvitedIds and both
        // handleAddMemberFrom* methods do nothing while it is false.
        final Corpinfo.CorpConfig currentCorpInfo = IEnterpriseMgr.get().getCurrentCorpInfo();
        final boolean b = getRedEnvelopeCorpRemain() > 0;
        final boolean b2 = currentCorpInfo != null && currentCorpInfo.supportItilhongbaoInvitewx;
        Object o;
        if (currentCorpInfo == null) {
            o = "null";
        }
        else {
            o = b2;
        }
        Logger2.t("RedEnvelopeDataHelper", "redenvelope new config IsAddMemSpecailForRedEnvInvite", b, o);
        return b2;
    }
    
    public static boolean IsNormalUserNeedVerify() {
        // True only for a non-admin user in a corp whose join needs verification; an admin always
        // gives false.
        return !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() && IEnterpriseMgr.get().isCurrentCorpJoinNeedVerify();
    }
    
    public static void ItilDelInvitedMember(final long n) {
        RedEnvelopesService.getService().ItilDelInvitedMemberList(n);
    }
    
    public static void ItilSetInvitedMemberList(final boolean b) {
        if (!IsAddMemSpecailForRedEnvInvite()) {
            return;
        }
        // Sends the stored vids as invite members, all with memberType 1 when b is true or 2 when
        // it is false. The store is then cleared so the same selection is not sent twice. An unset
        // or empty store sends nothing.
        if (RedEnvelopeHelper.tempInvitedIds != null && RedEnvelopeHelper.tempInvitedIds.size() > 0) {
            final ArrayList<WwRedenvelopes.ItilHBInviteMember> list = new ArrayList<WwRedenvelopes.ItilHBInviteMember>();
            for (final Long n : RedEnvelopeHelper.tempInvitedIds) {
                final WwRedenvelopes.ItilHBInviteMember wwRedenvelopes$ItilHBInviteMember = new WwRedenvelopes.ItilHBInviteMember();
                int memberType;
                if (b) {
                    memberType = 1;
                }
                else {
                    memberType = 2;
                }
                wwRedenvelopes$ItilHBInviteMember.memberType = memberType;
                wwRedenvelopes$ItilHBInviteMember.vid = n;
                list.add(wwRedenvelopes$ItilHBInviteMember);
            }
            setInvitedMemberListInternal(list);
            RedEnvelopeHelper.tempInvitedIds.clear();
        }
    }
    
    /**
     * Marks the message read through IMsg, then asks IMsg to refresh the message content for the
     * same first id.
     */
    public static void MarkRedEnvelopeRead(final long n, final long n2) {
        IMsg.get().markMsgRead(n, n2, 0);
        IMsg.get().refreshMessageContent(n);
    }
    
    public static String getMaskedCorpName(final User user) {
        return IEnterpriseMgr.get().getMaskedCorpShortName(user);
    }
    
    private static void setInvitedMemberListInternal(final ArrayList<WwRedenvelopes.ItilHBInviteMember> list) {
        RedEnvelopesService.getService().ItilSetInvitedMemberList(list);
    }
    
    /**
     * True only when the user's remote id equals one fixed constant; a null user gives false.
     */
    public static boolean isSpecialUser(final User user) {
        return user != null && user.getRemoteId() == 1688852792312821L;
    }
    
    /**
     * Shows nothing itself: it dispatches the code and text on an event topic, and the listener
     * for that topic shows them.
     */
    public static void showPaymentErrorToast(final int n, final String s) {
        Logger2.d("RedEnvelopeDataHelper", "showPaymentErrorTipsDialog ", n);
        ResourceUtils.getEventDispatcher().dispatch("topic_show_red_envelope_error_dialog", n, 0, 0, s);
    }
    
    /**
     * Asks the user for its display name, passing the nickname it has in the given conversation; a
     * null user gives an empty string.
     */
    public static String getDisplayName(final User user, final ConversationID conversationID) {
        String displayName = "";
        if (user != null) {
            displayName = user.getDisplayName(IConversation.get().getConversationNickName(user.getRemoteId(), conversationID), false, 0);
        }
        return displayName;
    }
    
    public static void updateGrabResult(final RedEnvelopesGrabHongBaoResult redEnvelopesGrabHongBaoResult) {
        if (RedEnvelopeHelper.openResultCache == null) {
            RedEnvelopeHelper.grabResultCache = new HashMap<String, RedEnvelopesGrabHongBaoResult>(1);
        }
        // A result without info, or with an empty hongbaoid, is logged and dropped, so the cache
        // only holds entries under non-empty ids; a later result with the same id replaces the
        // earlier one.
        if (redEnvelopesGrabHongBaoResult != null && redEnvelopesGrabHongBaoResult.getInfo() != null) {
            final String hongbaoid = redEnvelopesGrabHongBaoResult.getInfo().hongbaoid;
            if (StringUtils.isEmpty(hongbaoid)) {
                Logger2.e("RedEnvelopeDataHelper", "updateRedEnvOpenResult invalid result");
            }
            else {
                RedEnvelopeHelper.grabResultCache.put(hongbaoid, redEnvelopesGrabHongBaoResult);
            }
        }
    }
    
    public static void updateQueryDetailResult(final RedEnvelopesQueryDetailResult redEnvelopesQueryDetailResult) {
        if (RedEnvelopeHelper.queryDetailCache == null) {
            RedEnvelopeHelper.queryDetailCache = new HashMap<String, RedEnvelopesQueryDetailResult>(1);
        }
        // Same rule as for grab results: empty ids are logged and skipped, and a later result for
        // the same hongbaoid overwrites the earlier one.
        if (redEnvelopesQueryDetailResult != null && redEnvelopesQueryDetailResult.getInfo() != null) {
            final String hongbaoid = redEnvelopesQueryDetailResult.getInfo().hongbaoid;
            if (StringUtils.isEmpty(hongbaoid)) {
                Logger2.e("RedEnvelopeDataHelper", "updateRedEnvOpenResult invalid result");
            }
            else {
                RedEnvelopeHelper.queryDetailCache.put(hongbaoid, redEnvelopesQueryDetailResult);
            }
        }
    }
    
    /**
     * Sets corpRemain from the current profile. A missing profile, a closed invite config or a
     * failed query leave 0, and only an answer whose two codes are both 0 stores its count. The
     * callback runs only on that success path, so callers waiting on it never hear about failures
     * or the closed case.
     */
    public static void updateCorpRemain(final RemainCallback remainCallback) {
        if (MK.service(IAccount.class).isProfileExist()) {
            final Profile getCurrentProfile = Application.getInstance().GetProfileManager().GetCurrentProfile();
            if (getCurrentProfile != null) {
                if (getCurrentProfile.getCorpInfo().invitehongbaoClose) {
                    Logger2.t("RedEnvelopeDataHelper", "updateRedEnvelopeCorpRemain config close");
                    RedEnvelopeHelper.corpRemain = 0;
                }
                else {
                    // The answer arrives later through the callback; until then corpRemain keeps
                    // its previous value.
                    RedEnvelopesService.getService().itilGetCorpRemain(new IRedEnvelopesItilGetRemainCallback() {
                        @Override
                        public void onResult(final int n, final int n2, final int corpRemain) {
                            Logger2.d("RedEnvelopeDataHelper", "updateRedEnvelopeCorpRemain", n, n2, corpRemain);
                            if (n == 0 && n2 == 0) {
                                RedEnvelopeHelper.corpRemain = corpRemain;
                                if (remainCallback != null) {
                                    remainCallback.onComplete();
                                }
                            }
                            else {
                                RedEnvelopeHelper.corpRemain = 0;
                            }
                        }
                    });
                }
            }
            else {
                RedEnvelopeHelper.corpRemain = 0;
            }
        }
        else {
            RedEnvelopeHelper.corpRemain = 0;
        }
    }
    
    /**
     * Opens the friend selection page with the already invited union-ids as fixed members. Unlike
     * handleAddMemberFromWechat it does not check IsAddMemSpecailForRedEnvInvite, and it reports
     * the detail-invite success counter instead of the entry-point counters.
     */
    public static void openInviteFromWechat(final Activity activity) {
        final long[] invitedMembersForUnionId = getInvitedMembersForUnionId();
        ISelectFactory.get().openWechatFriendSelectPageWithFixedMembers(activity, 0, new SelectFactoryConstant.SelectCallback() {
            @Override
            public boolean onSelected(final Activity activity, final boolean b, final boolean b2, final IContactItem[] array) {
                int length;
                if (array == null) {
                    length = 0;
                }
                else {
                    length = array.length;
                }
                Logger2.t("RedEnvelopeDataHelper", length);
                // Only a non-empty selection reports counts and starts the import; the page's b2
                // is passed on as the import flag b.
                if (array != null && array.length > 0) {
                    SS.reportCount(SS.EmCountReportItem.ITIL_RED_ENVELOPE_WX_ADDLIST_DONE, 1);
                    SS.reportCount(SS.EmCountReportItem.ITIL_RED_ENVELOPE_WX_ADDLIST_MEMBER_ALL, array.length);
                    SS.reportCount(SS.EmCountReportItem.HB_DETAILINVITE_SUCC, 1);
                    onAddMemeberFromWechatFriend(activity, array, b2);
                }
                return false;
            }
        }, invitedMembersForUnionId, !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin(), !IsNormalUserNeedVerify(), getInviteMaxNumForRedEnv(), getInvitedFixedIcon(), MK.service(IAccount.class).isCurrentUserEnterpriseAdmin(), true, true);
    }
    
    /**
     * Shows the message through showDialogWhenRickControlError with no listener, so button clicks
     * are forwarded nowhere.
     */
    public static void showRickControlError(final Context context, final String s) {
        showDialogWhenRickControlError(context, s, null);
    }
    
    /**
     * checkHongbaoPay calls this with two empty strings to use up the pair.
     */
    public static void setPendingPayIds(final String pendingPayId, final String pendingPayTicket) {
        RedEnvelopeHelper.pendingPayId = pendingPayId;
        RedEnvelopeHelper.pendingPayTicket = pendingPayTicket;
    }
    
    public static void updateUnwrapResult(final RedEnvelopesUnWrapHongBaoResult redEnvelopesUnWrapHongBaoResult) {
        if (RedEnvelopeHelper.unwrapResultCache == null) {
            RedEnvelopeHelper.unwrapResultCache = new HashMap<String, RedEnvelopesUnWrapHongBaoResult>(1);
        }
        // Same storing rule as updateQueryDetailResult, keyed by the unwrap info's hongbaoid.
        if (redEnvelopesUnWrapHongBaoResult != null && redEnvelopesUnWrapHongBaoResult.getInfo() != null) {
            final String hongbaoid = redEnvelopesUnWrapHongBaoResult.getInfo().hongbaoid;
            if (StringUtils.isEmpty(hongbaoid)) {
                Logger2.e("RedEnvelopeDataHelper", "updateRedEnvUnwrapResult invalid result");
            }
            else {
                RedEnvelopeHelper.unwrapResultCache.put(hongbaoid, redEnvelopesUnWrapHongBaoResult);
            }
        }
    }
    
    /**
     * Needs both a pending pay id and a ticket. The pair is cleared right after the check is
     * issued, so a second call without a new setPendingPayIds returns at once and never invokes
     * the callback.
     */
    public static void checkHongbaoPay(final IRedEnvelopesCheckPayCallback redEnvelopesCheckPayCallback) {
        if (StringUtils.isEmpty(RedEnvelopeHelper.pendingPayId) || StringUtils.isEmpty(RedEnvelopeHelper.pendingPayTicket)) {
            return;
        }
        RedEnvelopesService.getService().checkHongBaoPay(RedEnvelopeHelper.pendingPayId, RedEnvelopeHelper.pendingPayTicket, redEnvelopesCheckPayCallback);
        setPendingPayIds("", "");
    }
    
    public static IContactItem[] getRecvContactList() {
        return RedEnvelopeHelper.recvContactList;
    }
    
    public static void clearRecvContactList() {
        RedEnvelopeHelper.recvContactList = null;
    }
    
    public static boolean getPayStatus() {
        return RedEnvelopeHelper.payStatus;
    }
    
    /**
     * Cancels the pending timeout first, so progressTimeoutTask cannot fire after the result has
     * arrived. With no dialog present, the dismiss came before any dialog was shown;
     * waitingProgressPending then goes false, so the next show call is absorbed.
     */
    public static void dismissWaitingPayResultProgress() {
        if (RedEnvelopeHelper.mHandler != null) {
            RedEnvelopeHelper.mHandler.removeCallbacks(RedEnvelopeHelper.progressTimeoutTask);
        }
        if (RedEnvelopeHelper.waitingDialog != null) {
            RedEnvelopeHelper.waitingDialog.dismiss();
            RedEnvelopeHelper.waitingDialog = null;
        }
        else {
            RedEnvelopeHelper.waitingProgressPending = false;
        }
        Logger2.d("RedEnvelopeDataHelper", "dismissWaitingPayResultProgress", RedEnvelopeHelper.waitingProgressPending);
    }
    
    private static void refreshSystemInfo() {
        Application.getInstance().GetSettingManager().getSystemInfo(null, true);
    }
    
    /**
     * With pending true (the start state), a call creates and shows the dialog and posts the
     * timeout in milliseconds, e.g. 5 seconds from getPayResultTimeoutSeconds becomes 5000. After
     * a dismiss that found no dialog, pending is false: the next call only sets it to true and
     * shows nothing, and the call after that shows again.
     */
    public static void showWaitingPayResultProgress(final Context context) {
        Logger2.d("RedEnvelopeDataHelper", "showWaitingPayResultProgress");
        if (context == null) {
            return;
        }
        if (!RedEnvelopeHelper.waitingProgressPending) {
            RedEnvelopeHelper.waitingProgressPending = true;
            return;
        }
        RedEnvelopeHelper.waitingDialog = DialogHelper.createProgressDialog(context, ResourceUtils.getString(2131831381));
        // If show throws, the error is logged and the timeout is not posted.
        try {
            RedEnvelopeHelper.waitingDialog.show();
            if (RedEnvelopeHelper.mHandler != null) {
                RedEnvelopeHelper.mHandler.postDelayed(RedEnvelopeHelper.progressTimeoutTask, RedEnvelopesWxPayHelper.getPayResultTimeoutSeconds() * 1000);
            }
        }
        catch (Exception ex) {
            Logger2.t("RedEnvelopeDataHelper", "showWaitingPayResultProgress", ex);
        }
    }
    
    /**
     * The promise resolves once, on the remain callback or on the delay below, whichever comes
     * first; isPending stops the second resolve. updateCorpRemain calls back only on success, and
     * a non-forced refresh is skipped while remainRefreshing is set, so in those cases the delay
     * is what settles the promise.
     */
    public static Promise<Void, Void, Void> fetchRedEnvelopeCorpRemain() {
        final Deferred deferred = new DeferredObject<>();
        updateRedEnvelopeCorpRemainOnce(false, new RemainCallback() {
            @Override
            public void onComplete() {
                if (deferred.isPending()) {
                    deferred.resolve(null);
                }
            }
        });
        // Resolves anyway after 500 ms if the remain query has not answered yet
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (deferred.isPending()) {
                    deferred.resolve(null);
                }
            }
        }, 500L);
        return deferred.promise();
    }
    
    /**
     * Returns an empty string while no hongbao config is loaded; otherwise the red-tip text, made
     * null-safe by toSafeString.
     */
    public static String getHongbConfigRedTips() {
        if (RedEnvelopesService.getService().getHongBaoConfig() != null) {
            return StringUtils.toSafeString(RedEnvelopesService.getService().getHongBaoConfig().itilHongBaoRedTips);
        }
        return "";
    }
    
    /**
     * Falls back to 3, with an error log, when the configured count is 0 or negative; e.g.
     * maxincentivecnt 5 returns 5, and 0 returns 3.
     */
    public static int getIncentiveRedEnvelopeMaxCnt() {
        final int maxincentivecnt = RedEnvelopesService.getService().getHongBaoConfig().maxincentivecnt;
        final int n = maxincentivecnt;
        if (maxincentivecnt > 0) {
            return n;
        }
        Logger2.e("RedEnvelopeDataHelper", "getHongBaoConfig->maxincentivecnt", maxincentivecnt);
        return 3;
    }
    
    /**
     * Returns 0 while no system config can be read, otherwise its batchImportMemberMax, which the
     * selection pages take as their limit.
     */
    public static int getInviteMaxNumForRedEnv() {
        final WwAllconfig.systemconfig systemInfo = Application.getInstance().GetSettingManager().readSystemInfo();
        if (systemInfo == null) {
            return 0;
        }
        return systemInfo.batchImportMemberMax;
    }
    
    /**
     * Icon resource the selection pages use for fixed members.
     */
    public static int getInvitedFixedIcon() {
        return 2131234337;
    }
    
    /**
     * Ids come from the service: the phone list feeds the phone selection page, and the union-id
     * list below feeds the friend selection pages as fixed members.
     */
    public static long[] getInvitedMembersForPhone() {
        return RedEnvelopesService.getService().ItilGetInvitedMemberListForPhone();
    }
    
    public static long[] getInvitedMembersForUnionId() {
        return RedEnvelopesService.getService().ItilGetInvitedMemberListForUnionId();
    }
    
    /**
     * With b true and a non-empty hbChangeWording, the corp's own wording wins; otherwise, or with
     * b false, the built-in string is returned. getItilInviteOneRedEnvelopeName,
     * getItilRedEnvelopeName and getHbRedEnvelopeName follow the same rule with different built-in
     * strings.
     */
    public static String getItilEnterpriseRedEnvelopeName(final boolean b) {
        String string = null;
        // The assignment inside the condition runs only when b is true, so string is read only on
        // that path.
        if (b && !StringUtil.isEmpty(string = StringUtil.toSafeString(IEnterpriseMgr.get().getCurrentCorpInfo().hbChangeWording))) {
            return string;
        }
        return ResourceUtils.getString(2131831375);
    }
    
    public static String getItilInviteOneRedEnvelopeName(final boolean b) {
        String string = null;
        if (b && !StringUtil.isEmpty(string = StringUtil.toSafeString(IEnterpriseMgr.get().getCurrentCorpInfo().hbChangeWording))) {
            return string;
        }
        return ResourceUtils.getString(2131831313);
    }
    
    public static String getItilRedEnvelopeName(final boolean b) {
        String string = null;
        if (b && !StringUtil.isEmpty(string = StringUtil.toSafeString(IEnterpriseMgr.get().getCurrentCorpInfo().hbChangeWording))) {
            return string;
        }
        return ResourceUtils.getString(2131831294);
    }
    
    public static String getRedEnvDisplayName(final User user) {
        return getDisplayName(user, null);
    }
    
    public static int getRedEnvelopeCorpRemain() {
        return RedEnvelopeHelper.corpRemain;
    }
    
    /**
     * Returns 0 while no system config can be read, otherwise itilinvitehongbaoNum.
     */
    public static int getRedMaxNum() {
        final WwAllconfig.systemconfig systemInfo = Application.getInstance().GetSettingManager().readSystemInfo();
        if (systemInfo == null) {
            return 0;
        }
        return systemInfo.itilinvitehongbaoNum;
    }
    
    /**
     * Opens the phone-contact selection page only while the invite config flag is on. Entry points
     * 10 and 1 each add their own success counter; other values report only the generic counts.
     */
    private static void handleAddMemberFromPhone(final Activity context, final int n) {
        if (IsAddMemSpecailForRedEnvInvite()) {
            final long[] invitedMembersForPhone = getInvitedMembersForPhone();
            ISelectFactory.get().openPhoneFriendSelectPageWithFixedMembers(context, 0, new SelectFactoryConstant.SelectCallback() {
                @Override
                public boolean onSelected(final Activity activity, final boolean b, final boolean b2, final IContactItem[] array) {
                    int length;
                    if (array == null) {
                        length = 0;
                    }
                    else {
                        length = array.length;
                    }
                    Logger2.t("RedEnvelopeDataHelper", length);
                    if (array != null && array.length > 0) {
                        SS.reportCount(SS.EmCountReportItem.ITIL_RED_ENVELOPE_PH_ADDLIST_MEMBER_DONE, 1);
                        SS.reportCount(SS.EmCountReportItem.ITIL_RED_ENVELOPE_PH_ADDLIST_MEMBER_ALL, array.length);
                        if (n == 10) {
                            SS.reportCount(SS.EmCountReportItem.HB_RANKCARD_INVITE_SUCC, 1);
                        }
                        else if (n == 1) {
                            SS.reportCount(SS.EmCountReportItem.HB_INVITECRD_SUCC, 1);
                        }
                        onAddMemeberFromPhoneContacts(context, array, b2);
                    }
                    return false;
                }
            }, invitedMembersForPhone, true, getInviteMaxNumForRedEnv(), getInvitedFixedIcon(), true);
        }
    }
    
    /**
     * Starts the contact-add screen with the department id (-1 when no department is given) and a
     * flag for whether the add comes from the red-envelope flow.
     */
    public static void handleAddMemberManual(final Fragment fragment, final Activity activity, final boolean b, final Department department) {
        Logger2.d("RedEnvelopeDataHelper", "handleAddMemberManual");
        SS.reportKvCounter(78502730, "contact_addSingle_click", 1);
        final Intent obtainIntent_ContactAddActivity = IContact.get().obtainIntent_ContactAddActivity(activity);
        long remoteId;
        if (department == null) {
            remoteId = -1L;
        }
        else {
            remoteId = department.getRemoteId();
        }
        obtainIntent_ContactAddActivity.putExtra("EXTRA_KEY_DEPT_ID", remoteId);
        obtainIntent_ContactAddActivity.putExtra("extra_key_add_from_red_env", b);
        IContact.get().start_ContactAddActivity(fragment, department, obtainIntent_ContactAddActivity);
    }
    
    /**
     * True when the current corp config carries a non-empty hbChangeWording; inviteSpecial then
     * shows no red-envelope icon.
     */
    public static boolean hasHbChangeWording() {
        return !StringUtil.isEmpty(StringUtil.toSafeString(IEnterpriseMgr.get().getCurrentCorpInfo().hbChangeWording));
    }
    
    /**
     * Builds the add-member list dialog. A non-admin gets one item, id 0, whose text depends on
     * whether the corp has envelopes left; an admin gets ids 0 and 1, plus 2 when b is true.
     * Clicks send 0 to handleAddMemberFromWechat, 1 to handleAddMemberFromPhone and 2 to
     * handleAddMemberManual; only the first two report the entry point n.
     */
    public static void inviteSpecial(final Fragment fragment, final Activity activity, final boolean b, final int n) {
        // Returns before any counter is reported when shouldInterruptEnterpriseModify says to
        // stop.
        if (IEnterpriseMgr.get().shouldInterruptEnterpriseModify(activity)) {
            return;
        }
        SS.reportKvEvent(78502730, "contact_addMember_click", 1);
        final List list = new ArrayList();
        final boolean b2 = getRedEnvelopeCorpRemain() > 0;
        final boolean hbChangeWording = hasHbChangeWording();
        if (!MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
            final String string = ResourceUtils.getString(2131826422);
            final String string2 = ResourceUtils.getString(2131826423);
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (b2) {
                spannableStringBuilder.append(string);
            }
            else {
                spannableStringBuilder.append(string2);
            }
            int iconResId;
            // The icon appears only for a corp with envelopes left and no custom wording; e.g.
            // remain 3 with no hbChangeWording shows it, while remain 0 or any custom wording
            // shows none.
            if (b2 && !hbChangeWording) {
                iconResId = 2131233870;
            }
            else {
                iconResId = 0;
            }
            list.add(new ListItem2(spannableStringBuilder, 0, iconResId));
        }
        else {
            list.add(new ListItem2(ResourceUtils.getString(2131826421), 0));
            list.add(new ListItem2(ResourceUtils.getString(2131826420), 1));
            if (b) {
                list.add(new ListItem2(ResourceUtils.getString(2131826424), 2));
            }
        }
        final String string3 = ResourceUtils.getString(2131820685, getItilRedEnvelopeName(true));
        String string4 = string3;
        // With no envelopes left, the title switches to the masked-corp-name variant; any
        // throwable while fetching the login user falls back to the envelope-name title. Admins
        // get no title at all.
        if (!b2) {
            try {
                string4 = ResourceUtils.getString(2131820686, IEnterpriseMgr.get().getMaskedCorpShortName(MK.service(IAccount.class).getLoginUserInfo(null).mUser));
            }
            catch (Throwable t) {
                string4 = string3;
            }
        }
        if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
            string4 = null;
        }
        // This boolean is true only for a non-admin in a corp with envelopes left.
        DialogHelper.showListDialog(activity, null, string4, 2, 2, !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() && b2, list, new ListDialog.ListItemClickListener() {
            public void onListItemClick(final ListItem2 listItem2) {
                switch (listItem2.itemId) {
                    case 0: {
                        reportInviteClick(n);
                        handleAddMemberFromWechat(activity, n);
                        break;
                    }
                    case 1: {
                        reportInviteClick(n);
                        handleAddMemberFromPhone(activity, n);
                        break;
                    }
                    case 2: {
                        handleAddMemberManual(fragment, activity, true, null);
                        break;
                    }
                }
            }
        }, null);
    }
    
    public static String getHbRedEnvelopeName(final boolean b) {
        String string = null;
        if (b && !StringUtil.isEmpty(string = StringUtil.toSafeString(IEnterpriseMgr.get().getCurrentCorpInfo().hbChangeWording))) {
            return string;
        }
        return ResourceUtils.getString(2131831314);
    }
    
    /**
     * Loads the four tip strings on first use and hands them out in a cycle: indexes 0, 1, 2 and 3
     * are returned in turn, and after index 3 the counter reaches the length 4 and restarts at 0.
     */
    public static String nextLoadingTip(final boolean b) {
        if (RedEnvelopeHelper.loadingTips == null) {
            RedEnvelopeHelper.loadingTips = new String[] { ResourceUtils.getString(2131831356), ResourceUtils.getString(2131831357), ResourceUtils.getString(2131831358), ResourceUtils.getString(2131831359) };
        }
        final String s2 = RedEnvelopeHelper.loadingTips[RedEnvelopeHelper.loadingTipIndex++];
        if (RedEnvelopeHelper.loadingTipIndex == RedEnvelopeHelper.loadingTips.length) {
            RedEnvelopeHelper.loadingTipIndex = 0;
        }
        return s2;
    }
    
    /**
     * Uses type code 11 when the corp has envelopes left and 5 otherwise, so corpRemain must be
     * refreshed first for the choice to follow the server.
     */
    public static void handleInviteMemberFromWechat2(final Activity activity, final int n) {
        final boolean b = getRedEnvelopeCorpRemain() > 0;
        Logger2.d("RedEnvelopeDataHelper", "handleInviteMemberFromWechat()", b);
        IEnterpriseMgr.get().inviteFromThirdPlatform(0, b ? 11 : 5, n, activity, MK.service(IAccount.class).getCurrentEnterpriseEntity());
    }
    
    /**
     * Same flow as openInviteFromWechat, but gated on the invite config flag and adding the
     * entry-point success counters for n 10 and 1.
     */
    private static void handleAddMemberFromWechat(final Activity context, final int n) {
        if (IsAddMemSpecailForRedEnvInvite()) {
            final long[] invitedMembersForUnionId = getInvitedMembersForUnionId();
            ISelectFactory.get().openWechatFriendSelectPageWithFixedMembers(context, 0, new SelectFactoryConstant.SelectCallback() {
                @Override
                public boolean onSelected(final Activity activity, final boolean b, final boolean b2, final IContactItem[] array) {
                    int length;
                    if (array == null) {
                        length = 0;
                    }
                    else {
                        length = array.length;
                    }
                    Logger2.t("RedEnvelopeDataHelper", length);
                    if (array != null && array.length > 0) {
                        SS.reportCount(SS.EmCountReportItem.ITIL_RED_ENVELOPE_WX_ADDLIST_DONE, 1);
                        SS.reportCount(SS.EmCountReportItem.ITIL_RED_ENVELOPE_WX_ADDLIST_MEMBER_ALL, array.length);
                        if (n == 10) {
                            SS.reportCount(SS.EmCountReportItem.HB_RANKCARD_INVITE_SUCC, 1);
                        }
                        else if (n == 1) {
                            SS.reportCount(SS.EmCountReportItem.HB_INVITECRD_SUCC, 1);
                        }
                        onAddMemeberFromWechatFriend(context, array, b2);
                    }
                    return false;
                }
            }, invitedMembersForUnionId, !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin(), !IsNormalUserNeedVerify(), getInviteMaxNumForRedEnv(), getInvitedFixedIcon(), MK.service(IAccount.class).isCurrentUserEnterpriseAdmin(), true, true);
        }
    }
    
    /**
     * Defaults the last two import flags to true and false.
     */
    public static boolean onAddMemeberFromPhoneContacts(final Activity activity, final IContactItem[] array, final boolean b) {
        return onAddMemeberFromPhoneContacts(activity, array, b, true, false);
    }
    
    /**
     * Null or empty input returns false without any request. Otherwise each contact becomes an
     * item with an encoded mobile and name, with blanks turned into empty strings. True is
     * returned as soon as the department lookup is issued, before any import result.
     */
    public static boolean onAddMemeberFromPhoneContacts(final Activity activity, final IContactItem[] array, final boolean b, final boolean b2, final boolean b3) {
        if (array == null) {
            return false;
        }
        if (array != null && array.length > 0) {
            final Common.ImportMemberItem[] array2 = new Common.ImportMemberItem[array.length];
            for (int i = 0; i < array.length; ++i) {
                final IContactItem contactItem = array[i];
                final Common.ImportMemberItem common$ImportMemberItem = new Common.ImportMemberItem();
                final CharSequence hs = contactItem.getNameText(false);
                String cp;
                if (StringUtils.isEmpty(cp = contactItem.getPhoneNumber(false))) {
                    cp = "";
                }
                common$ImportMemberItem.mobile = StringUtils.encode(cp);
                String string;
                if (StringUtils.isTextEmpty(hs)) {
                    string = "";
                }
                else {
                    string = hs.toString();
                }
                common$ImportMemberItem.name = StringUtils.encode(string);
                array2[i] = common$ImportMemberItem;
            }
            // The import targets the first department in the getChildDepartments(null) answer. A
            // failed or empty answer imports nothing, and a non-positive department id shows a
            // toast instead.
            IContact.get().getChildDepartments(null, new IGetChildDepartmentsCallback() {
                @Override
                public void onResult(final int n, final Department[] array) {
                    if (n == 0 && array != null && array.length > 0) {
                        final long remoteId = array[0].getRemoteId();
                        if (remoteId <= 0L) {
                            ToastUtil.show(2131830936);
                            return;
                        }
                        // The fifth argument is false here and true in
                        // onAddMemeberFromWechatFriend; the other flags pass through unchanged.
                        IContact.get().doImportContactToDepartment(activity, remoteId, array2, b, false, b2, b3);
                    }
                }
            });
            return true;
        }
        return false;
    }
    
    public static boolean onAddMemeberFromWechatFriend(final Activity activity, final IContactItem[] array, final boolean b) {
        return onAddMemeberFromWechatFriend(activity, array, b, true, false);
    }
    
    /**
     * First records the selected vids through setTempInvitedIds, so a later
     * ItilSetInvitedMemberList can send them. Each item then carries the encoded contact key as
     * unionid, the avatar url, the name and, when user info exists, the gender.
     */
    public static boolean onAddMemeberFromWechatFriend(final Activity activity, final IContactItem[] array, final boolean b, final boolean b2, final boolean b3) {
        if (array == null) {
            return false;
        }
        if (array != null && array.length > 0) {
            setTempInvitedIds(array);
            final Common.ImportMemberItem[] array2 = new Common.ImportMemberItem[array.length];
            for (int i = 0; i < array.length; ++i) {
                final IContactItem contactItem = array[i];
                final Common.ImportMemberItem common$ImportMemberItem = new Common.ImportMemberItem();
                final CharSequence hs = contactItem.getNameText(false);
                String headImage = contactItem.getAvatarUrl();
                String contactKey = "";
                // A missing key info or an empty key becomes an empty string before encoding, and
                // so do an empty avatar and an empty name.
                if (contactItem.getContactKeyInfo() != null) {
                    contactKey = contactItem.getContactKeyInfo().contactKey;
                }
                if (StringUtils.isEmpty(contactKey)) {
                    contactKey = "";
                }
                common$ImportMemberItem.unionid = StringUtils.encode(contactKey);
                if (StringUtils.isEmpty(headImage)) {
                    headImage = "";
                }
                common$ImportMemberItem.headImage = StringUtils.encode(headImage);
                final String s2 = "";
                String string;
                if (StringUtils.isTextEmpty(hs)) {
                    string = s2;
                }
                else {
                    string = hs.toString();
                }
                common$ImportMemberItem.name = StringUtils.encode(string);
                if (contactItem.getUser() != null && contactItem.getUser().getInfo() != null) {
                    common$ImportMemberItem.sex = contactItem.getUser().getInfo().gender;
                }
                array2[i] = common$ImportMemberItem;
            }
            IContact.get().getChildDepartments(null, new IGetChildDepartmentsCallback() {
                @Override
                public void onResult(final int n, final Department[] array) {
                    // Unlike the phone variant, a null first department also ends the import
                    // without a toast.
                    if (n == 0 && array != null && array.length > 0) {
                        final Department department = array[0];
                        if (department == null) {
                            return;
                        }
                        final long remoteId = department.getRemoteId();
                        if (remoteId <= 0L) {
                            ToastUtil.show(2131830936);
                            return;
                        }
                        if (array2 != null && array2.length > 0) {
                            IContact.get().doImportContactToDepartment(activity, remoteId, array2, b, true, b2, b3);
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }
    
    /**
     * Shows one toast on result code 0 and another for any other code.
     */
    public static void onBindWX(final Context context) {
        IEnterpriseMgr.get().doBindWeixin(context, false, new ILoginCallback() {
            @Override
            public void onLogin(final int n, final int n2, final int n3) {
                if (n == 0) {
                    ToastUtil.showWithIcon(2131822820, 2);
                }
                else {
                    ToastUtil.showWithIcon(2131822706, 2);
                }
            }
        });
    }
    
    /**
     * Does nothing without a current enterprise. The dialog type is 11 when envelopes are left;
     * otherwise it is 5 if the corp allows outside friends and 2 if not. Only the outside-friend
     * branch clears the add-friend red point.
     */
    public static void onInviteEnvelopActionSheet(final Context context, final int n) {
        final EnterpriseEntity currentEnterpriseEntity = MK.service(IAccount.class).getCurrentEnterpriseEntity();
        if (currentEnterpriseEntity == null) {
            return;
        }
        final boolean b = getRedEnvelopeCorpRemain() > 0;
        if (IEnterpriseMgr.get().isCorpAllowOutFriend()) {
            IEnterpriseMgr.get().clearShowAddFriendRedPoint();
            IEnterpriseMgr.get().showInviteDialog(currentEnterpriseEntity, context, b ? 11 : 5, n);
        }
        else {
            IEnterpriseMgr.get().showInviteDialog(currentEnterpriseEntity, context, b ? 11 : 2, n);
        }
    }
    
    public static void setRedEnvelopRecvContactList(final IContactItem[] recvContactList) {
        RedEnvelopeHelper.recvContactList = recvContactList;
    }
    
    /**
     * Replaces the stored vids with those of the new selection, skipping null items and vid -1. A
     * null or empty selection, or the config flag being off, leaves the previous list as it was.
     */
    public static void setTempInvitedIds(final IContactItem[] array) {
        if (!IsAddMemSpecailForRedEnvInvite()) {
            return;
        }
        if (array != null && array.length > 0) {
            if (RedEnvelopeHelper.tempInvitedIds == null) {
                RedEnvelopeHelper.tempInvitedIds = new ArrayList<Long>();
            }
            else {
                RedEnvelopeHelper.tempInvitedIds.clear();
            }
            for (IContactItem contactItem : array) {
                if (contactItem != null) {
                    if (contactItem.getVid() == -1L) {
                        continue;
                    }
                    RedEnvelopeHelper.tempInvitedIds.add(contactItem.getVid());
                }
            }
        }
    }
    
    /**
     * Clearing remainRefreshing lets the next updateRedEnvelopeCorpRemainOnce(false, ...) start a
     * new refresh.
     */
    public static void setUpdateRedRemainFlag() {
        RedEnvelopeHelper.remainRefreshing = false;
    }
    
    /**
     * Only the positive button (-1, DialogInterface.BUTTON_POSITIVE) starts onBindWX; the other
     * button does nothing here.
     */
    public static void showDialogReBindError(final Context context, final String s) {
        DialogHelper.showAlertDialog(context, s, null, ResourceUtils.getString(2131831377), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                switch (n) {
                    case -1: {
                        onBindWX(context);
                        break;
                    }
                }
            }
        });
    }
    
    /**
     * Every button click is forwarded to the optional listener; with a null listener the click
     * goes no further.
     */
    public static void showDialogWhenRickControlError(final Context context, final String s, final DialogInterface.OnClickListener dialogInterface$OnClickListener) {
        DialogHelper.showMessageDialog(context, null, s, ResourceUtils.getString(2131823994), null, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                switch (n) {
                    default: {
                        if (dialogInterface$OnClickListener != null) {
                            dialogInterface$OnClickListener.onClick(dialogInterface, n);
                            break;
                        }
                        break;
                    }
                }
            }
        }, null);
    }
    
    /**
     * Same forwarding as showDialogWhenRickControlError, with a fixed built-in message.
     */
    public static void showDialogWhenTicketValid(final Context context, final DialogInterface.OnClickListener dialogInterface$OnClickListener) {
        DialogHelper.showMessageDialog(context, null, ResourceUtils.getString(2131831482), ResourceUtils.getString(2131823994), null, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                switch (n) {
                    default: {
                        if (dialogInterface$OnClickListener != null) {
                            dialogInterface$OnClickListener.onClick(dialogInterface, n);
                            break;
                        }
                        break;
                    }
                }
            }
        }, null);
    }
    
    /**
     * The button label switches to a second resource when the message equals one specific built-in
     * string; the dialog cannot be dismissed by touching outside it.
     */
    public static void showPaymentErrorTipsDialog(final Context context, final String s) {
        int n;
        if (s != null && s.equals(ResourceUtils.getString(2131831327))) {
            n = 2131824089;
        }
        else {
            n = 2131823994;
        }
        DialogHelper.showAlertDialog(context, s, null, ResourceUtils.getString(n), null, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                switch (n) {}
            }
        }).setCanceledOnTouchOutside(false);
    }
    
    public static void updatePayStatus(final boolean payStatus) {
        RedEnvelopeHelper.payStatus = payStatus;
    }
    
    /**
     * Refreshes the remain count with no completion callback.
     */
    public static void updateRedEnvelopeCorpRemain() {
        updateCorpRemain((RemainCallback)null);
    }
    
    /**
     * With b true, the refresh is issued and the callback runs at once, before the remain answer
     * arrives. With b false, a refresh starts only if none is marked running: it calls
     * refreshCorpInfo first, and the callback runs only after a successful remain query, right
     * after system info is requested again.
     */
    public static void updateRedEnvelopeCorpRemainOnce(final boolean b, final RemainCallback callback) {
        if (b) {
            updateRedEnvelopeCorpRemain();
            if (callback != null) {
                callback.onComplete();
            }
        }
        else {
            if (!RedEnvelopeHelper.remainRefreshing) {
                RedEnvelopeHelper.remainRefreshing = true;
                Corpinfo.CorpConfig corpInfo = null;
                final Profile getCurrentProfile = Application.getInstance().GetProfileManager().GetCurrentProfile();
                if (getCurrentProfile != null) {
                    corpInfo = getCurrentProfile.refreshCorpInfo();
                }
                if (corpInfo != null) {
                    boolean supportItilhongbaoInvitewx = corpInfo.supportItilhongbaoInvitewx;
                }
                // An effectively final copy that the callback can capture for its log line.
                final Corpinfo.CorpConfig finalCorpInfo = corpInfo;
                updateCorpRemain(new RemainCallback() {
                    @Override
                    public void onComplete() {
                        refreshSystemInfo();
                        Object o;
                        if (finalCorpInfo == null) {
                            o = "null";
                        }
                        else {
                            o = finalCorpInfo.supportItilhongbaoInvitewx;
                        }
                        Logger2.t("RedEnvelopeDataHelper", "updateRedEnvelopeCorpRemainOnce", o, getRedEnvelopeCorpRemain());
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Empty ids are ignored; removing an id that is not cached changes nothing.
     */
    public static void removeGrabResult(final String s) {
        if (StringUtils.isEmpty(s)) {
            return;
        }
        RedEnvelopeHelper.grabResultCache.remove(s);
    }
    
    /**
     * Empty ids give null without a lookup; otherwise null means no result was stored for that id.
     */
    public static RedEnvelopesGrabHongBaoResult getGrabResult(final String s) {
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        return RedEnvelopeHelper.grabResultCache.get(s);
    }
    
    /**
     * Same lookup rule as getGrabResult.
     */
    public static RedEnvelopesQueryDetailResult getQueryDetailResult(final String s) {
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        return RedEnvelopeHelper.queryDetailCache.get(s);
    }
    
    /**
     * Same lookup rule as getGrabResult, against the unwrap cache.
     */
    public static RedEnvelopesUnWrapHongBaoResult getUnwrapResult(final String s) {
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        return RedEnvelopeHelper.unwrapResultCache.get(s);
    }
    
    static {
        // Each map starts with capacity 1 and grows as ids are added.
        RedEnvelopeHelper.openResultCache = new HashMap<String, RedEnvelopesOpenResult>(1);
        RedEnvelopeHelper.grabResultCache = new HashMap<String, RedEnvelopesGrabHongBaoResult>(1);
        RedEnvelopeHelper.queryDetailCache = new HashMap<String, RedEnvelopesQueryDetailResult>(1);
        RedEnvelopeHelper.unwrapResultCache = new HashMap<String, RedEnvelopesUnWrapHongBaoResult>(1);
        RedEnvelopeHelper.recvContactList = null;
        RedEnvelopeHelper.loadingTipIndex = 0;
        RedEnvelopeHelper.loadingTips = null;
        RedEnvelopeHelper.payStatus = true;
        RedEnvelopeHelper.waitingDialog = null;
        // Starts true so that the first showWaitingPayResultProgress call opens the dialog.
        RedEnvelopeHelper.waitingProgressPending = true;
        RedEnvelopeHelper.corpRemain = 0;
        RedEnvelopeHelper.remainRefreshing = false;
        RedEnvelopeHelper.mHandler = new Handler();
        // Gives up waiting for the pay result and reports a timeout error
        RedEnvelopeHelper.progressTimeoutTask = new Runnable() {
            @Override
            public void run() {
                if (RedEnvelopeHelper.waitingDialog != null) {
                    RedEnvelopeHelper.waitingDialog.dismiss();
                    RedEnvelopeHelper.waitingDialog = null;
                }
                // Code 101 goes out through the same event topic as the other payment errors.
                showPaymentErrorToast(101, ResourceUtils.getString(2131831320));
            }
        };
        // Empty strings make checkHongbaoPay return early until setPendingPayIds supplies a pair.
        RedEnvelopeHelper.pendingPayId = "";
        RedEnvelopeHelper.pendingPayTicket = "";
        RedEnvelopeHelper.tempInvitedIds = null;
    }
    
    public static class Flags
    {
        public static boolean enabled;
    }

    /**
     * The red-envelope service (IRedenvelope) as this class and its neighbours carry it out;
     * ServiceRegistry registers it at start.
     */
    public static class Api implements IRedenvelope {

        @Override
        public void checkLishiBuyStatus() {
            LishiWxPayHelper.checkLishiBuyStatus();
        }

        @Override
        public void coverManagerClear() {
            RedEnvelopeCoverManager.getInstance().clear();
        }

        @Override
        public String getHongbConfigRedTips() {
            return RedEnvelopeHelper.getHongbConfigRedTips();
        }

        @Override
        public String getItilEnterpriseRedEnvelopeName(boolean full) {
            return RedEnvelopeHelper.getItilEnterpriseRedEnvelopeName(full);
        }

        @Override
        public String getItilInviteOneRedEnvelopeName(boolean full) {
            return RedEnvelopeHelper.getItilInviteOneRedEnvelopeName(full);
        }

        @Override
        public String getItilRedEnvelopeName(boolean full) {
            return RedEnvelopeHelper.getItilRedEnvelopeName(full);
        }

        /**
         * Reads the shared corpRemain, so it returns 0 until a remain query has succeeded.
         */
        @Override
        public int getRedEnvelopeCorpRemain() {
            return RedEnvelopeHelper.getRedEnvelopeCorpRemain();
        }

        @Override
        public boolean isIndexCard(String path) {
            return HongbaoAppBrandLauncher.isIndexCard(path);
        }

        @Override
        public boolean isRankCard(String path) {
            return HongbaoAppBrandLauncher.isRankCard(path);
        }

        @Override
        public void onInviteEnvelopActionSheet(Context context, int from) {
            RedEnvelopeHelper.onInviteEnvelopActionSheet(context, from);
        }

        /**
         * Lets the outer class's one-shot remain refresh run again.
         */
        @Override
        public void setUpdateRedRemainFlag() {
            RedEnvelopeHelper.setUpdateRedRemainFlag();
        }

        @Override
        public void updatePayStatus(boolean payStatus) {
            RedEnvelopeHelper.updatePayStatus(payStatus);
        }
    }
}
