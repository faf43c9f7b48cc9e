package com.tencent.wework.setting.controller.debug;

/**
 * The debug list of mini-programs that can be launched, as its manifest JSON gives it.
 */
public class AppBrandLauncherDebugListManifestJson {

    /**
     * One mini-program of the list: the name given in the manifest, its appid, and the nickname
     * and icon that the stored mini-program may supply.
     */
    public static class AppBrandLauncherDebugListItem {
        public String name;
        public String appid;
        public String nickName;
        public String iconUrl;
    }
}
