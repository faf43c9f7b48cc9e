/*
 * Static helpers that sit between UI code and the native WeChat message, contact and enterprise
 * services. They cover file download and status checks, conversation illegal info, file size
 * limits, feature checks and interflow group member limits. Most methods first check that the
 * message service or the account profile exists, and fall back to false, 0, null, an empty string
 * or a default size when it does not. The public Boolean fields let the matching feature checks be
 * forced from outside. File status checks run in a fixed order: local expiry first, then a remote
 * query for FileSource items, otherwise a delayed success callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.DebugHelperProxy.DebugFlag;
import com.tencent.wework.common.utils.DebugHelperProxy;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonLongArrayCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IProgressCallback;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.WechatMessageService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.WeChatDownloadItem;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.friends.api.IFriends;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;

import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Pattern;

public class WechatMessageManager {
    // Overrides for the corresponding checks; null means the regular value is used.
    public static Boolean addFromWechatEntryCache = null;
    public static Boolean interflowGroupTriesCache = null;
    public static Boolean linkWechatFirstPositionCache = null;
    public static Boolean wechatBetaTestClosedCache = null;

    /**
     * Returns true at the first non-null user flagged as a Weixin xid user; null entries are
     * skipped and an empty collection gives false.
     */
    public static boolean hasWeixinXidUser(Collection<User> arrayList) {
        Iterator iterator = ResourceUtils.copyOf(arrayList).iterator();
        while (iterator.hasNext()) {
            User user = (User) iterator.next();
            if (user != null && user.isWeixinXidUser()) {
                return true;
            }
        }
        return false;
    }

    public static int CheckMessageDownloadedForAlert(Message message, Conversation[] conversations, User[] users, boolean isMergeFaward) {
        int i;
        // A missing service or message yields 0. Either way the result is logged with the
        // merge-forward flag before being returned.
        if (WechatMessageService.getService() == null || message == null) {
            i = 0;
        } else {
            i = WechatMessageService.getService().CheckMessageDownloadedForAlert(message.getInfo(), conversations, users, isMergeFaward);
        }
        Object[] objArr = new Object[4];
        objArr[0] = "CheckMessageDownloadedForAlert isMergeFaward";
        objArr[1] = isMergeFaward;
        objArr[2] = "ret";
        objArr[3] = Integer.valueOf(i);
        Logger.d("WechatMessageManager", objArr);
        return i;
    }

    public static void DownloadFile(int i, String str, String str2, String str3, long j, String str4, String str5, IProgressCallback iProgressCallback, ICommonResultCallback iCommonResultCallback) {
        FileCacheManager.DownloadFile(i, str, str2, str3, j, str4, str5, iProgressCallback, iCommonResultCallback);
    }

    /**
     * Returns null when the message service is unavailable; the query key is logged first.
     */
    public static WeChatDownloadItem QueryDownload(String str) {
        Logger.i("WechatMessageManager", "QueryDownload()", str);
        if (WechatMessageService.getService() != null) {
            return WechatMessageService.getService().QueryDownload(str);
        }
        return null;
    }

    public static void StopDownload(String str) {
        FileCacheManager.getInstance().StopDownload(str);
    }

    public static WwConversation.ConvIllegalInfo getConversationIllegalInfo(Conversation conversation) {
        try {
            // Every exception is swallowed and yields null, including the one raised when the
            // service is missing or the bytes do not parse.
            return WwConversation.ConvIllegalInfo.parseFrom(WechatMessageService.getService().GetConversationIllegalInfo(conversation));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The callback receives 15 when the local copy has expired, and no remote query is made.
     * Otherwise FileSource items are checked remotely with their URL and file key, and any other
     * item gets 1 after 500 ms. The expiry message is built from the item's status title.
     */
    public static void checkFileStatusAndNotify(final Activity activity, final BaseMessageItem2 item, final ICommonResultCallback callback) {
        if (checkItemLocalFileExpired(activity, item, ResourceUtils.getString(2131826672, new Object[]{BaseMessageItem2.getStatusTitle(item)}))) {
            if (callback != null) {
                callback.onResult(15);
            }
        } else if (item instanceof FileSource) {
            FileSource fileSource = (FileSource) item;
            queryFileStatus(activity, fileSource.getUrl(), fileSource.getFileKey2(), callback);
        } else if (callback != null) {
            // Posted with a delay, so the non-file path also reports asynchronously rather than
            // inside this call.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(1);
                }
            }, 500L);
        }
    }

    /**
     * When the service is missing nothing happens: no dialog is shown and the callback is never
     * invoked, so callers must not wait on it.
     */
    private static void queryFileStatus(final Context context, String url, String authKey, final ICommonResultCallback callback) {
        Logger.d("WechatMessageManager", "checkFileStatus url", url, "authKey empty", StringUtil.isEmpty(authKey));
        if (WechatMessageService.getService() != null) {
            // The progress dialog is shown before the request and dismissed inside the result
            // callback before errorCode is forwarded, so each request pairs one show with one
            // dismiss.
            DialogHelper.showProgress(context, "");
            WechatMessageService.getService().CheckFileStatus(url, authKey, new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode) {
                    DialogHelper.dismissProgress(context);
                    Logger.d("WechatMessageManager", "checkFileStatus onResult errorCode", Integer.valueOf(errorCode));
                    ICommonResultCallback iCommonResultCallback = callback;
                    if (iCommonResultCallback != null) {
                        iCommonResultCallback.onResult(errorCode);
                    }
                }
            });
        }
    }

    /**
     * Returns false when the service or message is missing or the file is not expired. For an
     * expired file it returns true: with an activity it shows a dialog right away, and without one
     * it shows a toast after 1200 ms. An empty str is replaced by a default message on both paths.
     */
    public static boolean checkLocalFileExpired(Activity activity, Message message, String str) {
        if (WechatMessageService.getService() == null || message == null) {
            return false;
        }
        boolean z = WechatMessageService.getService().LocalCheckFileStatusIsExpire(message);
        Logger.d("WechatMessageManager", "checkLocalCheckFileStatusExpired ret", Boolean.valueOf(z));
        if (!z) {
            return z;
        }
        if (activity != null) {
            if (StringUtil.isEmpty(str)) {
                str = ResourceUtils.getString(2131823464);
            }
            DialogHelper.showDialog(activity, null, str, ResourceUtils.getString(2131823994), null);
            return z;
        }
        // Copied into a final local because str may have been reassigned above, and the anonymous
        // Runnable can only capture effectively final variables.
        final String errMsg = str;
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                String text;
                if (!StringUtil.isEmpty(errMsg)) {
                    text = errMsg;
                } else {
                    text = ResourceUtils.getString(2131823464);
                }
                ToastUtil.showToast(text);
            }
        }, 1200L);
        return z;
    }

    private static boolean checkItemLocalFileExpired(Activity activity, BaseMessageItem2 item, String str) {
        // A null item counts as not expired, so checkFileStatusAndNotify goes on to the remote or
        // default path.
        if (item == null) {
            return false;
        }
        return checkLocalFileExpired(activity, item.getMessage(), str);
    }

    /**
     * Compares pickedCount with the create threshold. Only when pickedCount exceeds it is the tip
     * returned and, given a context, shown in a dialog. With a threshold of 40, picking 40 returns
     * an empty string and picking 41 returns the formatted tip.
     */
    public static String checkMemberRestrictionForCreateWechatInterflowGroup(Context context, int pickedCount) {
        int memberCount = ConversationManager.getCreateWechatInterflowGroupMemberCountThreshold();
        String tip = "";
        if (pickedCount > memberCount) {
            String string = ResourceUtils.getString(2131834001, new Object[]{Integer.valueOf(memberCount)});
            tip = string;
            if (context != null) {
                DialogHelper.showDialog(context, null, string, ResourceUtils.getString(2131824089), null);
            }
        }
        return StringUtil.nullToEmpty(tip);
    }

    public static String checkMemberRestrictionForInviteWechatInterflowGroup(Context context, ConversationID cid, int pickedCount) {
        int memberCount;
        ConversationItem2 conversation_item = ConversationManager.getInstance().getConversationItem(cid);
        // External CRM WeChat conversations get Integer.MAX_VALUE, which no int pickedCount can
        // exceed, so they never get a tip. An unknown conversation falls back to the create
        // threshold.
        if (conversation_item == null || !conversation_item.isExternalCrmWx()) {
            memberCount = ConversationManager.getCreateWechatInterflowGroupMemberCountThreshold();
        } else {
            memberCount = Integer.MAX_VALUE;
        }
        String tip = "";
        if (pickedCount > memberCount) {
            tip = ResourceUtils.getString(2131834002, new Object[]{Integer.valueOf(memberCount)});
            if (context != null) {
                DialogHelper.showDialog(context, null, tip, ResourceUtils.getString(2131824089), null);
            }
        }
        return StringUtil.nullToEmpty(tip);
    }

    public static String checkMemberRestrictionForWechatInterflowGroup(Context context, ConversationID cid, int pickedCount) {
        // Same check as the create variant, but the threshold comes from the given conversation
        // and the tip uses its own message.
        int memberCount = ConversationManager.getWechatInterflowGroupMemberCountThreshold(cid);
        String tip = "";
        if (pickedCount > memberCount) {
            tip = ResourceUtils.getString(2131834005, new Object[]{Integer.valueOf(memberCount)});
            if (context != null) {
                DialogHelper.showDialog(context, null, tip, ResourceUtils.getString(2131824089), null);
            }
        }
        return StringUtil.nullToEmpty(tip);
    }

    public static void clearConversationIllegalInfo(Conversation conversation) {
        Logger.d("WechatMessageManager", "clearConversationIllegalInfo", ConversationID.fromConversation(conversation));
        // Only clears when the account profile exists; the log line is written either way.
        if (MK.service(IAccount.class).isProfileExist()) {
            WechatMessageService.getService().clearConversationIllegalInfo(conversation);
        }
    }

    /**
     * Reads the limit in megabytes and converts it to bytes: a value of 200 gives 200 * 1024 *
     * 1024 = 209,715,200. Without a profile, or when the product is 0 or negative, it returns
     * 104,857,600 bytes (100 MB).
     */
    public static long getFileSizeLimit() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return 104857600;
        }
        long GetSystemInfo = IEnterpriseMgr.get().getSystemInfo("wwwx_max_file_size_mega");
        long j = ((GetSystemInfo * 1024) * 1024) * 1;
        return j > 0 ? j : 104857600;
    }

    /**
     * Same conversion as getFileSizeLimit with its own key. The fallback 25600 * 1024 is
     * 26,214,400 bytes (25 MB), and a configured 10 gives 10,485,760.
     */
    public static long getShareWechatFileSizeLimit() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return 25600 * 1024;
        }
        long GetSystemInfo = IEnterpriseMgr.get().getSystemInfo("wwwx_opensdk_share_max_file_size_mega");
        long j = ((GetSystemInfo * 1024) * 1024) * 1;
        return j > 0 ? j : 25600 * 1024;
    }

    /**
     * False without a profile; otherwise mirrors the conversation service's answer.
     */
    public static boolean hasCreatedConversationContainWechat() {
        boolean z = false;
        if (!ProfileHelper.isProfileExist()) {
            return false;
        }
        if (ConversationService.getService().HasCreatedConversationContainWechat()) {
            z = true;
        }
        return z;
    }

    /**
     * True only when a current corp config exists and both of its flags are set; a missing config
     * or any throwable gives false.
     */
    public static boolean isCustomerServiceEnabled() {
        boolean z = false;
        boolean bOpenCustomerService = false;
        boolean bCorpCustomerService = false;
        try {
            Corpinfo.CorpConfig corpConfig = IEnterpriseMgr.get().getCurrentCorpInfo();
            if (corpConfig != null) {
                bOpenCustomerService = corpConfig.bOpenCustomerService;
                Logger2.d("WechatMessageManager", "bOpenCustomerService  ret: ", Boolean.valueOf(bOpenCustomerService));
                bCorpCustomerService = corpConfig.bCorpCustomerService;
                Logger2.d("WechatMessageManager", "bCorpCustomerService  ret: ", Boolean.valueOf(bCorpCustomerService));
            }
            if (bOpenCustomerService && bCorpCustomerService) {
                z = true;
            }
            return z;
        } catch (Throwable e2) {
            Logger2.e("WechatMessageManager", "isWechatConnectShowForNonAdminUser ", e2);
            return false;
        }
    }

    public static boolean isEnterpriseAppLinkWechatVisbleInFirstPositionEnabled() {
        // A non-null override wins; otherwise the contact service decides.
        Boolean isEnterpriseAppLinkWechatVisbleInFirstPositionEnabled = linkWechatFirstPositionCache;
        if (isEnterpriseAppLinkWechatVisbleInFirstPositionEnabled != null) {
            return isEnterpriseAppLinkWechatVisbleInFirstPositionEnabled.booleanValue();
        }
        return ContactService.getService().nativeIsLinkWechatInFirstPositionEnabled();
    }

    public static boolean isExpiredImageUrl(String str) {
        try {
            // Matches case-insensitively by lowering the input and searching for a fixed download
            // path; null input becomes an empty string and gives false.
            return StringUtils.contains(StringUtil.nullToEmpty(str).toLowerCase(), "wwfile.work.weixin.qq.com/cgi-bin/download");
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isSpecialWechatGroupSupported() {
        boolean z = false;
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        // Needs the group config enabled and the corp not verified for interflow, the opposite
        // corp condition to isWechatGroupSupported.
        if (ContactService.getService().IsWechatGroupConfigEnabled() && !IEnterpriseMgr.get().isVerifiedCorpForWechatInterflow()) {
            z = true;
        }
        return z;
    }

    public static boolean isSupportAddFromWechatEntry() {
        boolean z = false;
        if (MK.service(IAccount.class).isProfileExist()) {
            // The entry counts as supported when the system info value under the service's key is
            // positive. A non-null override replaces this result even when no profile exists.
            if (IEnterpriseMgr.get().getSystemInfo(WechatMessageService.GetAddFromWechatEntryKey()) > 0) {
                z = true;
            }
        }
        Boolean bool = addFromWechatEntryCache;
        return bool != null ? bool.booleanValue() : z;
    }

    public static boolean isWechatAddMemberV3Enable() {
        // The debug flag overrides everything; otherwise radical mode is consulted only when
        // interflow is enabled.
        if (DebugHelperProxy.DebugFlag.wechatAddMemberV3Enable != null) {
            return DebugHelperProxy.DebugFlag.wechatAddMemberV3Enable.booleanValue();
        }
        if (IEnterpriseMgr.get().isWechatInterflowEnabled()) {
            return ContactService.getService().IsAllowRadicalMode();
        }
        return false;
    }

    public static boolean isWechatBetaTestClosed() {
        Boolean bool = wechatBetaTestClosedCache;
        if (bool != null) {
            return bool.booleanValue();
        }
        return ContactService.getService().nativeIsWechatBetaTestClosed();
    }

    public static boolean isWechatGroupSupported() {
        boolean z = false;
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        if (ContactService.getService().IsWechatGroupEnabled() && IEnterpriseMgr.get().isVerifiedCorpForWechatInterflow()) {
            z = true;
        }
        return z;
    }

    public static boolean isWechatID(String str) {
        if (StringUtil.isEmpty(str)) {
            return false;
        }
        // Accepts a letter followed by 5 to 19 letters, digits, hyphens or underscores, so lengths
        // 6 to 20: a12345 matches, while 1abcde and a1234 do not.
        if (Pattern.compile("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}+$").matcher(str).matches() || StringUtil.isEmpty(str)) {
            return true;
        }
        return false;
    }

    public static boolean isWechatInterflowGroupTries() {
        MK.service(IAccount.class).isProfileExist();
        boolean z = false;
        // The result depends only on the override field; with it null the method returns false.
        Boolean bool = interflowGroupTriesCache;
        if (bool != null) {
            z = bool.booleanValue();
        }
        return z;
    }

    public static boolean isWechatUrl(String str) {
        boolean z = true;
        boolean z2 = false;
        try {
            // The host must equal the fixed host, ignoring case. A null host becomes an empty
            // string and gives false, and a parse failure is logged and gives false.
            String host = Uri.parse(str).getHost();
            String str2 = "imunion.weixin.qq.com";
            if (!StringUtil.nullToEmpty(host).equalsIgnoreCase(str2)) {
                z = false;
            }
            z2 = z;
        } catch (Throwable th) {
            Logger.d("WechatMessageManager", "isWechatUrl", th);
        }
        return z2;
    }

    public static void notifyRefreshWechatInterflowGroupTries() {
        // Refreshes after 600 ms with no callback, so the only visible effect is the log line
        // written on the result.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                WechatMessageManager.refreshWechatInterflowGroupTries((ICommonLongArrayCallback) null);
            }
        }, 600L);
    }

    public static void setWechatInterflowGroupTries(boolean z) {
        Logger.d("WechatMessageManager", "setWechatInterflowGroupTries b", Boolean.valueOf(z));
        if (MK.service(IAccount.class).isProfileExist()) {
            // Without a profile the value is dropped silently.
            ContactService.getService().SetCanExperienceChooseWXRoomFeature(z);
        }
    }

    public static void refreshWechatInterflowGroupTries(final ICommonLongArrayCallback callback) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Logger.d("WechatMessageManager", "refreshWechatInterflowGroupTries", Boolean.valueOf(ContactService.getService().CanExperienceChooseWXRoomFeature()));
            // The current local flag is logged before the query, and the result is logged and
            // forwarded unchanged. Without a profile no query is made and the callback is never
            // invoked.
            ContactService.getService().QueryWXRoomFeatureVidList(new ICommonLongArrayCallback() {
                @Override
                public void onResult(int errorCode, String str, long timeStamp, long[] vids) {
                    Logger.d("WechatMessageManager", "refreshWechatInterflowGroupTries errorCode", Integer.valueOf(errorCode), "vids", ResourceUtils.formatLongArray(vids));
                    ICommonLongArrayCallback iCommonLongArrayCallback = callback;
                    if (iCommonLongArrayCallback != null) {
                        iCommonLongArrayCallback.onResult(errorCode, str, timeStamp, vids);
                    }
                }
            });
        }
    }

    public static void setShowChooseWXRoomTips(boolean isShow) {
        if (MK.service(IAccount.class).isProfileExist()) {
            ContactService.getService().SetShowChooseWXRoomTips(isShow);
        }
    }

    public static boolean shouldShowChooseWXRoomTips() {
        if (MK.service(IAccount.class).isProfileExist()) {
            // Defaults to false when no profile exists.
            return ContactService.getService().ShouldShowChooseWXRoomTips();
        }
        return false;
    }

    public static void showUnverifiedCorpWarningForWechatGroup(Context context) {
        // Only SuperActivity contexts get the dialog; any other context, including null, does
        // nothing. The second loaded string is passed before the first.
        if (context instanceof SuperActivity) {
            String string = ResourceUtils.getString(2131833989);
            String string2 = ResourceUtils.getString(2131833992);
            IFriends.get().showNotAllowCreateWechatGroupBecauseCorpNotAuthDialog((SuperActivity) context, string2, string, null);
        }
    }
}
