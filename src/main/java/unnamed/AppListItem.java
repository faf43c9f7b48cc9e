package unnamed;

/** An app as a list of apps shows it: its id, the sub-app of it, its flags and its type. */
public class AppListItem {
    public int appType;
    public String appName = "";
    private final long appId;
    private final int subId;
    private final long flag;

    public AppListItem(long appId, int subId, long flag, int appType) {
        this.appId = appId;
        this.subId = subId;
        this.flag = flag;
        this.appType = appType;
    }

    public long getAppId() {
        return appId;
    }

    public int getSubId() {
        return subId;
    }

    public long getFlag() {
        return flag;
    }
}
