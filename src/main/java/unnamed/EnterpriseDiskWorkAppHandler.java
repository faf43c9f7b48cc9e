/*
 * Handles the enterprise disk workbench entry with fixed id 10081. Click and direct opens launch
 * the disk main screen obtained from IQyDisk, and onClick makes an SS.e call first. Menu opens go
 * to the common app conversation menu with this id, and detail opens are declined. One resource
 * string serves as the name, subtitle and description, while transform falls back to a resource
 * string when the server name is empty. The icon variant follows the workbench style.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.qydisk.api.IQyDisk;
import com.tencent.wework.statistics.SS;

public class EnterpriseDiskWorkAppHandler implements CorpAppHandler {
    @Override
    public long getAppId() {
        return 10081;
    }

    @Override
    public boolean openDetail(Activity activity, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail, int i) {
        return false;
    }

    @Override
    public boolean openFromMenu(Activity activity, int i) {
        IMsg.get().startActivityForResult_CommonAppConvMenuActivity(activity, getAppId(), i);
        return true;
    }

    @Override
    public int getDefaultIconRes() {
        return 2131234487;
    }

    @Override
    public String getDefaultName() {
        return ResourceUtils.getString(2131826232);
    }

    @Override
    public int getTagIconRes() {
        return 2131236421;
    }

    @Override
    public boolean isRecommended() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return ResourceUtils.getString(2131826232);
    }

    @Override
    public String getDescription() {
        return ResourceUtils.getString(2131826232);
    }

    @Override
    public boolean showsRedDot() {
        return false;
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
        // Squared workbench style picks the alternate icon. Any other style uses the default icon.
        return WorkbenchStyle.isWorkbenchSquared() ? 2131234488 : 2131234487;
    }

    @Override
    public boolean openDirect(Activity activity, int i) {
        // With no activity to start from, openDirect reports false and launches nothing.
        if (activity == null) {
            return false;
        }
        activity.startActivity(IQyDisk.get().obtainIntent_EnterpriseDiskMainActivity());
        return true;
    }

    @Override
    public AppItem2 transform(WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        // A null detail yields a null item.
        if (wSNewCorpAppDetail == null) {
            return null;
        }
        String name = StringUtil.trim(wSNewCorpAppDetail.name);
        boolean appOpen = wSNewCorpAppDetail.appOpen;
        int iconRes = getIconRes();
        // Applies only when the trimmed server name is empty, for example a name of only spaces.
        if (android.text.TextUtils.isEmpty(name)) {
            name = ResourceUtils.getString(2131823582);
        }
        // The literal 10081 equals getAppId(), so matchesDetail accepts details for items built
        // here.
        return new AppItem2(10081, iconRes, name, appOpen);
    }

    @Override
    public boolean matchesDetail(ConversationItem conversationItem, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        // Both the conversation's remote id and the detail's id must be 10081 for a match.
        if (conversationItem.getRemoteId() != getAppId() || wSNewCorpAppDetail.id != getAppId()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onClick(Activity activity, AppItem2 appItem2, int i) {
        // The SS.e call comes before the launch, so it is made on every click.
        SS.e(79505456, "index_view_desk", 1);
        activity.startActivity(IQyDisk.get().obtainIntent_EnterpriseDiskMainActivity());
        return true;
    }
}
