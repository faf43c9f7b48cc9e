package com.tencent.wework.hotload.so;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HotLoadSoInterceptorManager;
import unnamed.SoConfig;

/**
 * Holds the library manager of the hot-loaded native libraries.
 */
public class HotLoadSoPreloadManager {
    private static final HotLoadSoPreloadManager INSTANCE = new HotLoadSoPreloadManager();

    private final IHotLoadSoLibManager libManager = new IHotLoadSoLibManager() {
        // Configs of the libraries that can be downloaded; none is known until one is given.
        private final Map<String, SoConfig> configs = new HashMap<>();

        @Override
        public SoConfig getSoConfig(String name) {
            return configs.get(name);
        }

        @Override
        public List<String> getSoNamesByActivity(String activityName) {
            return HotLoadSoInterceptorManager.soNamesByActivity.get(activityName);
        }
    };

    public static HotLoadSoPreloadManager getInstance() {
        return INSTANCE;
    }

    public IHotLoadSoLibManager getLibManager() {
        return libManager;
    }
}
