/*
 * Handles the document entry workbench item with id 10072 and opens the document list screen from
 * IWeDoc. Click and direct opens both launch that list through ResourceUtils. onClick first makes
 * an SS.e call with IWeDoc's report id and returns true, while openDirect returns false. Menu
 * opens go to the common app conversation menu with this id, and detail opens are declined. The
 * name, subtitle, description and transform's fallback share one resource string, and the icon is
 * the same in every workbench style.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wedoc.api.IWeDoc;

public class WeDocEntryWorkAppHandler implements CorpAppHandler {
    @Override
    public long getAppId() {
        return 10072;
    }

    @Override
    public boolean openDetail(Activity activity, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail, int i) {
        return false;
    }

    @Override
    public boolean openFromMenu(Activity activity, int i) {
        // The app id selects which app's conversation menu opens, and i is passed through to the
        // for-result start.
        IMsg.get().startActivityForResult_CommonAppConvMenuActivity(activity, getAppId(), i);
        return true;
    }

    @Override
    public int getDefaultIconRes() {
        return 2131234967;
    }

    @Override
    public String getDefaultName() {
        return ResourceUtils.getString(2131833837);
    }

    @Override
    public int getTagIconRes() {
        return 2131236421;
    }

    @Override
    public boolean isRecommended() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return getDefaultName();
    }

    @Override
    public String getDescription() {
        return getDefaultName();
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
        // Same resource as getDefaultIconRes, with no style-dependent variant.
        return 2131234967;
    }

    @Override
    public boolean openDirect(Activity activity, int i) {
        ResourceUtils.startActivity(activity, IWeDoc.get().obtainIntent_WeDocListActivity(activity));
        // Returns false even after starting the list, while onClick returns true for the same
        // launch.
        return false;
    }

    @Override
    public AppItem2 transform(WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        if (wSNewCorpAppDetail == null) {
            // A null detail yields a null item.
            return null;
        }
        String name = StringUtil.trim(wSNewCorpAppDetail.name);
        boolean appOpen = wSNewCorpAppDetail.appOpen;
        // getAppId() narrowed to int, so 10072 passes through unchanged.
        int id = (int) getAppId();
        int iconRes = getIconRes();
        // A name that is empty after trimming falls back to the string getDefaultName returns.
        if (android.text.TextUtils.isEmpty(name)) {
            name = ResourceUtils.getString(2131833837);
        }
        return new AppItem2(id, iconRes, name, appOpen);
    }

    @Override
    public boolean matchesDetail(ConversationItem conversationItem, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        // Both the conversation's remote id and the detail's id must equal 10072.
        if (conversationItem.getRemoteId() != getAppId() || wSNewCorpAppDetail.id != getAppId()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onClick(Activity activity, AppItem2 appItem2, int i) {
        // The report id is fetched from IWeDoc on each click, and the SS.e call comes before the
        // list launches.
        SS.e(IWeDoc.get().getReportId(), "doc_enter", 1);
        ResourceUtils.startActivity(activity, IWeDoc.get().obtainIntent_WeDocListActivity(activity));
        return true;
    }
}
