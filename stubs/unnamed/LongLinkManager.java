// Stands in for the long link (the app's lasting connection to the server), which is not rebuilt:
// the server stand-in is called in-process, so the link is always up; a reset connects again at
// once and the IPv6 strategy asked is kept.
package unnamed;

public class LongLinkManager {
    private static final LongLinkManager instance = new LongLinkManager();
    static int ipv6Strategy;

    public static LongLinkManager getInstance() {
        return instance;
    }

    public static void setIPV6DualStrategy(int strategy) {
        ipv6Strategy = strategy;
    }

    public void resetLongLink() {
        com.tencent.pb.common.network.NetworkUtil.longLinkConnected = true;
    }
}
