/*
 * Implements the work-status contract by forwarding span building, icon URLs and the like-card
 * count to IWorkStatus. It also opens the message module's multi-head screen with one or two head
 * URLs. Both screen openers fill the same params and mark the intent for a popup animation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.setting.api.IWorkStatus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@KeepAnnotation
public final class WorkStatusImpl implements WorkStatus {


    /**
     * Returns false after opening the screen when isTencent() is true or the expiry check returns
     * true, and returns true without opening anything otherwise. The expiry check is skipped when
     * isTencent() already holds.
     */
    @Override
    public boolean showMultiHeadOrCheckExpire(@NotNull Activity activity, @Nullable String IconUrl0, @Nullable String IconUrl1) {
        if (IEnterpriseMgr.get().isTencent() ||
                IEnterpriseMgr.get().checkWeixinExpire(activity, ResourceUtils.getString(2131834339), ResourceUtils.getString(2131823783), ResourceUtils.getString(2131829237), null)) {
            MultiHeadParams params = new MultiHeadParams();
            // A null URL leaves the list null here, unlike showMultiHeadActivity, which always
            // passes a one-element secondary list.
            params.headUrls = IconUrl0 != null ? new String[]{IconUrl0} : null;
            params.secondaryHeadUrls = IconUrl1 != null ? new String[]{IconUrl1} : null;
            params.title = ResourceUtils.getString(2131832369);
            Intent intent = IMsg.get().obtainIntent_ShowMultiHeadActivity((Context) activity, params);
            intent.putExtra("popupAnimation", true);
            activity.startActivity(intent);
            return false;
        }

        return true;
    }

    @Nullable
    @Override
    public CharSequence buildSpan(@NotNull Resources resources, @Nullable CharSequence title, @Nullable Drawable drawable, @Nullable CharSequence currentTimeStr, int lengthLimitac, int color) {
        return IWorkStatus.get().buildSpan(resources, title, drawable, currentTimeStr, lengthLimitac, color);
    }

    @NotNull
    @Override
    public String getIconUrl(int index) {
        return IWorkStatus.get().getIconUrl(index);
    }

    @Override
    public int getNewLikeCardCount() {
        return IWorkStatus.get().getNewLikeCardCount();
    }

    @Override
    public void showMultiHeadActivity(@NotNull Context context, @Nullable String IconUrl0, @Nullable String IconUrl1) {
        // Opens the screen unconditionally, with no company or expiry check.
        MultiHeadParams multiHeadParams = new MultiHeadParams();
        multiHeadParams.headUrls = IconUrl0 != null ? new String[]{IconUrl0} : null;
        // The secondary list holds the second URL, or one empty string when none is given.
        multiHeadParams.secondaryHeadUrls = new String[]{IconUrl1 != null ? IconUrl1 : ""};
        Intent intent = IMsg.get().obtainIntent_ShowMultiHeadActivity(context, multiHeadParams);
        intent.putExtra("popupAnimation", true);
        context.startActivity(intent);
    }

}
