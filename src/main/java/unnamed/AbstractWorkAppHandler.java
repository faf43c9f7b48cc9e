/*
 * Supplies shared defaults for workbench app handlers, so a subclass only supplies its id, names
 * and two icon variants. Items built here never show a red dot, are always listed and clickable,
 * and decline detail opens. Menu opens go to the common app conversation menu keyed by getAppId().
 * transform turns a server app detail into a list item, and the icon chosen depends on the
 * workbench style at the moment of the call.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IMsg;

public abstract class AbstractWorkAppHandler implements CorpAppHandler {

    protected abstract int getDarkIconRes();

    protected abstract int getLightIconRes();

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
        // Squared workbench style picks the dark variant and any other style picks the light one,
        // so the same handler can report different icons after a style change.
        return WorkbenchStyle.isWorkbenchSquared() ? getDarkIconRes() : getLightIconRes();
    }

    @Override
    public AppItem2 transform(WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        if (wSNewCorpAppDetail == null) {
            return null;
        }
        String name = StringUtil.trim(wSNewCorpAppDetail.name);
        boolean appOpen = wSNewCorpAppDetail.appOpen;
        int id = (int) getAppId();
        int iconRes = getIconRes();
        // A server name of "  " trims to empty and is replaced by getDefaultName(), so the item
        // never carries a blank label.
        if (android.text.TextUtils.isEmpty(name)) {
            name = getDefaultName();
        }
        return new AppItem2(id, iconRes, name, appOpen);
    }

    @Override
    public boolean matchesDetail(ConversationItem conversationItem, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        // Both the conversation's remote id and the detail's id must equal getAppId(). A detail
        // for this app paired with another app's conversation does not match.
        if (conversationItem.getRemoteId() != getAppId() || wSNewCorpAppDetail.id != getAppId()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean openFromMenu(Activity activity, int i) {
        IMsg.get().startActivityForResult_CommonAppConvMenuActivity(activity, getAppId(), i);
        return true;
    }

    @Override
    public boolean openDetail(Activity activity, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail, int i) {
        return false;
    }
}
