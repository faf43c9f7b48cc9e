/*
 * Handles the document list workbench entry with fixed id 10079 and opens the document list screen
 * supplied by the IWeDoc module. Click and direct opens both launch the intent from
 * obtainDocListIntent. Menu opens go to the common app conversation menu with this id, and detail
 * opens are declined. A single resource string serves as the name, subtitle, description and the
 * fallback for an empty server name, while the icon follows the workbench style.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.wedoc.api.IWeDoc;

public class DocListWorkAppHandler implements CorpAppHandler {
    @Override
    public long getAppId() {
        return 10079;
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
        return 2131234496;
    }

    @Override
    public String getDefaultName() {
        return ResourceUtils.getString(2131832845);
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
        return ResourceUtils.getString(2131832845);
    }

    @Override
    public String getDescription() {
        return ResourceUtils.getString(2131832845);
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
        // Squared workbench style picks the alternate icon. Any other style uses the same icon as
        // getDefaultIconRes.
        return WorkbenchStyle.isWorkbenchSquared() ? 2131234497 : 2131234496;
    }

    @Override
    public boolean openDirect(Activity activity, int i) {
        // With no activity to start from, openDirect reports false and launches nothing.
        if (activity == null) {
            return false;
        }
        activity.startActivity(IWeDoc.get().obtainDocListIntent());
        return true;
    }

    @Override
    public AppItem2 transform(WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        // A null detail yields a null item rather than a placeholder.
        if (wSNewCorpAppDetail == null) {
            return null;
        }
        String name = StringUtil.trim(wSNewCorpAppDetail.name);
        boolean appOpen = wSNewCorpAppDetail.appOpen;
        int iconRes = getIconRes();
        // A name that is empty after trimming falls back to the same string getDefaultName
        // returns.
        if (android.text.TextUtils.isEmpty(name)) {
            name = ResourceUtils.getString(2131832845);
        }
        // The literal 10079 equals getAppId(), so matchesDetail recognises items built here.
        return new AppItem2(10079, iconRes, name, appOpen);
    }

    @Override
    public boolean matchesDetail(ConversationItem conversationItem, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        if (conversationItem.getRemoteId() != getAppId() || wSNewCorpAppDetail.id != getAppId()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onClick(Activity activity, AppItem2 appItem2, int i) {
        // Opens the same list as openDirect and always reports true.
        activity.startActivity(IWeDoc.get().obtainDocListIntent());
        return true;
    }
}
