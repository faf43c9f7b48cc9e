package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

/**
 * One app of a workbench group, read from the app's detail as the server gives it.
 */
public class AppItem {

    private final WwOpenapi.WSNewCorpAppDetail detail;
    private final Config config = new Config();

    public AppItem(WwOpenapi.WSNewCorpAppDetail detail) {
        this.detail = detail;
    }

    public WwOpenapi.WSNewCorpAppDetail getDetail() {
        return detail;
    }

    public long getId() {
        return detail.id;
    }

    public int getSubId() {
        return detail.subId;
    }

    public String getSubIdString() {
        return String.valueOf(detail.subId);
    }

    public String getTitle() {
        return StringUtil.utf8String(detail.name);
    }

    public CharSequence getDescription() {
        return StringUtil.utf8String(detail.desc);
    }

    /** The app's icon address; empty for a built-in app, which shows its local icon. */
    public String getImage() {
        return StringUtil.utf8String(detail.imgid);
    }

    /** A sub-corp app: exactly one sub-corp detail and a positive sub id. */
    public boolean isSubCorp() {
        return WorkbenchGroupHelper.isSubCorpApp(detail);
    }

    /** Whether the enterprise has the app turned on. */
    public boolean isEnable() {
        return detail.appOpen;
    }

    /** Whether the app is forced closed (controlOpenState 1), so it cannot be used. */
    public boolean isDisabled() {
        return detail.controlOpenState == 1;
    }

    /** The row type in a group's app list: every app shows as a plain app row (0). */
    public int getViewType() {
        return 0;
    }

    /** The tip beside the app: a sub-corp app names its sub-corp's app, others have none. */
    public String getTipText() {
        return "";
    }

    /** The line under the title: a sub-corp app names its sub-corp's app. */
    public String getSubText() {
        return isSubCorp() ? StringUtil.utf8String(detail.subCorpDetail[0].name) : "";
    }

    /** The app's place when its list is ordered by the user. */
    public Config getConfig() {
        return config;
    }

    /** How the user placed the app in a list. */
    public static class Config {
        public long order;
    }
}
