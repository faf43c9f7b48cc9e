/*
 * Handles the moments workbench entry with id 10086. Its name is a field seeded from a resource
 * string and overwritten by each transform call with the trimmed server name or that fallback.
 * getDefaultName, getSubtitle and getDescription all return this field. Click and direct opens
 * start the moments entry intent that IMoments builds with a check, and onClick makes an SS.f call
 * first. Menu and detail opens are declined. The red dot is shown and the icon is fixed.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.moments.api.IMoments;
import com.tencent.wework.statistics.SS;

public class MomentsWorkAppHandler implements CorpAppHandler {
    /**
     * Seeded so the name getters return the resource string before transform first runs.
     */
    private String mAppName = ResourceUtils.getString(2131832141);

    @Override
    public long getAppId() {
        return 10086;
    }

    @Override
    public boolean openDetail(Activity activity, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail, int i) {
        return false;
    }

    @Override
    public boolean openFromMenu(Activity activity, int i) {
        return false;
    }

    @Override
    public int getDefaultIconRes() {
        return 2131234505;
    }

    @Override
    public String getDefaultName() {
        return this.mAppName;
    }

    @Override
    public int getTagIconRes() {
        return 0;
    }

    @Override
    public boolean isRecommended() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return this.mAppName;
    }

    @Override
    public String getDescription() {
        return this.mAppName;
    }

    @Override
    public boolean showsRedDot() {
        return true;
    }

    @Override
    public boolean isShownInList() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public int getIconRes() {
        return 2131234505;
    }

    @Override
    public boolean openDirect(Activity activity, int i) {
        // The intent is built on each open, so whatever check IMoments applies reflects the state
        // at that moment.
        ResourceUtils.startActivity(activity, IMoments.get().obtainEnterMomentsIntentWithCheck(activity));
        return true;
    }

    @Override
    public boolean onClick(Activity activity, AppItem2 appItem2, int i) {
        // The SS.f call runs before the launch on every click.
        SS.f(79503294, "workspace_moments", 1);
        ResourceUtils.startActivity(activity, IMoments.get().obtainEnterMomentsIntentWithCheck(activity));
        return true;
    }

    @Override
    public AppItem2 transform(WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        String name = StringUtil.trim(wSNewCorpAppDetail.name);
        boolean appOpen = wSNewCorpAppDetail.appOpen;
        if (android.text.TextUtils.isEmpty(name)) {
            name = ResourceUtils.getString(2131832141);
        }
        // After transform runs, getDefaultName, getSubtitle and getDescription all return this
        // value. For example, " Moments " is stored as "Moments", and an all-space name is stored
        // as the resource string.
        this.mAppName = name;
        return new AppItem2(10086, getIconRes(), this.mAppName, appOpen);
    }

    @Override
    public boolean matchesDetail(ConversationItem conversationItem, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        // Matches only when both ids equal 10086.
        if (conversationItem.getRemoteId() != getAppId() || wSNewCorpAppDetail.id != getAppId()) {
            return false;
        }
        return true;
    }
}
