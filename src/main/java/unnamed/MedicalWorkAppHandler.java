/*
 * Handles the medical notification app with id 10077. It is hidden from the list, not clickable
 * and has no icon or names of its own. Its list item is built from server detail data: it keeps
 * the server id, the image id, the app detail id and the whole detail object. Opening the detail
 * builds the open-API detail screen intent and adds the emergency notification fragment's name as
 * an extra. A click opens the medical notification main screen, while menu and direct opens are
 * declined.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IOpenApi;

public class MedicalWorkAppHandler implements CorpAppHandler {
    @Override
    public long getAppId() {
        return 10077;
    }

    @Override
    public boolean openDetail(Activity activity, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail, int i) {
        // Falls back to the application context when no activity is given, so the detail screen
        // can still be started.
        Context context = activity;
        if (activity == null) {
            context = ResourceUtils.appContext;
        }
        // Null strings in the detail become empty strings before they reach the intent builder.
        String name = StringUtils.emptyIfNull(wSNewCorpAppDetail.name);
        String imageId = StringUtils.emptyIfNull(wSNewCorpAppDetail.imgid);
        String homeInfo = StringUtils.emptyIfNull(wSNewCorpAppDetail.homeInfo);
        // i is forwarded as the first argument after the context, followed by the detail's id and
        // its cleaned fields.
        Intent intent_OpenApiDetailActivity = IOpenApi.get().getIntent_OpenApiDetailActivity(context, i, wSNewCorpAppDetail.id, name, imageId, homeInfo, StringUtils.emptyIfNull(wSNewCorpAppDetail.desc), wSNewCorpAppDetail.reportLocFlag);
        intent_OpenApiDetailActivity.putExtra("extra_key_fragment", IMsg.get().getCanonicalName_EmergencyAppNotificationDetailFragment());
        context.startActivity(intent_OpenApiDetailActivity);
        return true;
    }

    @Override
    public boolean openFromMenu(Activity activity, int i) {
        return false;
    }

    @Override
    public int getDefaultIconRes() {
        return 0;
    }

    @Override
    public String getDefaultName() {
        return null;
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
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean showsRedDot() {
        return false;
    }

    @Override
    public boolean isShownInList() {
        return false;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public boolean openDirect(Activity activity, int i) {
        return false;
    }

    @Override
    public boolean onClick(Activity activity, AppItem2 appItem2, int i) {
        activity.startActivity(IEnterprise.get().obtainIntent_MedicalNotificationMainActivity(activity));
        return true;
    }

    @Override
    public AppItem2 transform(WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        if (wSNewCorpAppDetail == null) {
            return null;
        }
        String name = StringUtils.emptyIfNull(wSNewCorpAppDetail.name);
        String imageId = StringUtils.emptyIfNull(wSNewCorpAppDetail.imgid);
        // The item id comes from the detail, narrowed from long to int, so 10077 stays 10077. The
        // icon is an image id string rather than a resource.
        AppItem2 appItem2 = new AppItem2((int) wSNewCorpAppDetail.id, imageId, name, wSNewCorpAppDetail.appOpen, null);
        appItem2.setAppDetailId(wSNewCorpAppDetail.appId);
        // Keeping the whole detail on the item lets code that holds the item read fields that were
        // not copied into it.
        appItem2.corpAppDetail = wSNewCorpAppDetail;
        return appItem2;
    }

    @Override
    public boolean matchesDetail(ConversationItem conversationItem, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        // Compares against the literal 10077 rather than getAppId(). The two are equal, so the
        // result matches the other handlers' checks.
        if (conversationItem.getRemoteId() == 10077 && wSNewCorpAppDetail.id == 10077) {
            return true;
        }
        return false;
    }
}
