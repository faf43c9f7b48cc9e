// Stands in for the long link's network state, which is not rebuilt (see unnamed/LongLinkManager):
// the link is up, and the probe of an outside host pings nothing and reports the device's network.
package com.tencent.pb.common.network;

public class NetworkUtil {
    public static boolean longLinkConnected = true;

    public static boolean pingQq() {
        return com.tencent.wework.common.utils.NetworkUtil.isNetworkConnected();
    }
}
