/*
 * Decides whether the current user is within the enterprise's chat-record range and gates features
 * on that answer. checkFinancialSplashPage asks the open-API service asynchronously, then either
 * opens the tips page or runs the caller's fallback. checkIsSelfInChatRecordRange stores the
 * answer in IEnterprise. The two visibility checks read that stored flag synchronously, together
 * with enterprise-manager switches, so they reflect whatever value was last stored there.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.Callback2;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail;
import com.tencent.wework.launch.FinancialTipsActivity;

public class FinancialUtil {
    /**
     * When chat-record saving is off, the fallback runs synchronously. When it is on, the fallback
     * runs later from the service callback, and only if the user is out of range; an in-range user
     * gets the tips page instead. A null fallback is ignored.
     */
    public static void checkFinancialSplashPage(final Context context, final int requestCode, final Runnable fallback) {
        if (IEnterpriseMgr.get().isChatRecordSaveEnable()) {
            checkIsSelfInChatRecordRange(new ResultCallback3<Boolean>() {
                public void call(Boolean bool) {
                    if (bool) {
                        FinancialUtil.goFinancialTipsPage(context, requestCode);
                        return;
                    }
                    if (fallback != null) {
                        fallback.run();
                    }
                }
            });
        } else if (fallback != null) {
            fallback.run();
        }
    }

    public static void checkIsSelfInChatRecordRange(final ResultCallback3<Boolean> result) {
        WSNewCorpAppDetail new_corp_app_detail = new WSNewCorpAppDetail();
        // open app id of the chat record app
        new_corp_app_detail.appOpenId = 2000004;
        OpenApiService.getService().GetAppVisibleForMe(new_corp_app_detail, new Callback2<Integer, Boolean>() {
            public void call(Integer errCode, Boolean bool) {
                Logger.v("FinancialUtil", "FinancialUtil.checkIsSelfInChatRecordRange", "ret", errCode, "bool", bool);
                // Only a zero error code with a true answer counts as in range: errCode 0 with
                // false, or errCode 5 with true, both report false.
                boolean showResult = errCode.intValue() == 0 && bool.booleanValue();
                if (showResult) {
                    Logger.v("FinancialUtil", "FinancialUtil.checkIsSelfInChatRecordRange", Boolean.valueOf(true));
                    // The caller's callback runs before the flag is written to IEnterprise, so
                    // isSelfInChatRecordRange() called inside it still returns the previous value.
                    if (result != null) {
                        result.call(Boolean.valueOf(true));
                    }
                    IEnterprise.get().setSelfInChatRecordRange(true);
                    return;
                }
                Logger.v("FinancialUtil", "FinancialUtil.checkIsSelfInChatRecordRange", Boolean.valueOf(false));
                if (result != null) {
                    result.call(Boolean.valueOf(false));
                }
                IEnterprise.get().setSelfInChatRecordRange(false);
            }
        });
    }

    public static void goFinancialTipsPage(Context context, int requestCode) {
        if (context == null) {
            Logger.e("FinancialUtil", "goFinancialTipsPage context resume");
            // A null context is replaced with ActivityStack.getTopActivity() before the intent is
            // built and started.
            context = ActivityStack.getTopActivity();
        }
        AppUtils.startActivityForResult(context, requestCode, FinancialTipsActivity.createIntent(context));
    }

    public static boolean isFileAssistConversationVisible() {
        // The conversation is hidden only when both conditions hold; a user outside the range
        // always sees it, whatever the file-transfer entrance switch says.
        if (isSelfInChatRecordRange() && IEnterpriseMgr.get().isFileTransferEntranceClose()) {
            return false;
        }
        return true;
    }

    public static boolean isFinancialVoipClose() {
        // Mirrors the check above: VoIP counts as closed only for in-range users whose enterprise
        // has closed the VoIP entrance.
        if (isSelfInChatRecordRange() && IEnterpriseMgr.get().isVoipEntranceClose()) {
            return true;
        }
        return false;
    }

    public static boolean isSelfInChatRecordRange() {
        return IEnterprise.get().isSelfInChatRecordRange();
    }
}
