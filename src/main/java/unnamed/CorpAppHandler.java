/*
 * Contract for one built-in workbench app: it exposes a numeric id and display resources, and
 * carries out the open, click and matching actions that CorpAppRegistry forwards to it by that id.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

public interface CorpAppHandler {
    long getAppId();

    int getTagIconRes();

    boolean isRecommended();

    int getDefaultIconRes();

    String getDefaultName();

    int getIconRes();

    String getSubtitle();

    String getDescription();

    boolean showsRedDot();

    boolean isShownInList();

    boolean isClickable();

    /**
     * Builds the list entry for a server-side app detail.
     */
    AppItem2 transform(WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail);

    boolean openDetail(Activity activity, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail, int i);

    boolean onClick(Activity activity, AppItem2 appItem2, int i);

    boolean openFromMenu(Activity activity, int i);

    boolean openDirect(Activity activity, int i);

    boolean matchesDetail(ConversationItem conversationItem, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail);
}
