// Stands in for the mini-program runtime's core (com.tencent.mm.plugin.appbrand.app), which is
// not to be had: it keeps the mini-programs known on this device, by appid, in memory.
package com.tencent.mm.plugin.appbrand.app;

import com.tencent.mm.plugin.appbrand.config.WxaAttributes;

import java.util.HashMap;
import java.util.Map;

public class SubCoreAppBrand {
    private static final WxaContactStorage STORAGE = new WxaContactStorage();

    public static class WxaContactStorage {
        private final Map<String, WxaAttributes> byAppId = new HashMap<>();

        /**
         * The stored mini-program, or null when none is stored under the appid. The columns name
         * what the caller reads; all are kept, so all are returned.
         */
        public synchronized WxaAttributes queryWithAppId(String appId, String[] columns) {
            return byAppId.get(appId);
        }

        public synchronized boolean delete(String appId) {
            return byAppId.remove(appId) != null;
        }
    }

    public static WxaContactStorage getWxaContactStorage() {
        return STORAGE;
    }
}
