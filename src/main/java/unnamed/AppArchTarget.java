package unnamed;

/** The app (and its enterprise) whose own ids the enterprise's departments, tags and users are turned into. */
public class AppArchTarget {
    public long appid;
    public long corpid;

    public AppArchTarget(long appid, long corpid) {
        this.appid = appid;
        this.corpid = corpid;
    }
}
