package com.tencent.wework.foundation.logic;

/** The foundation layer's root: it holds the profiles of the signed-in accounts. */
public class Application {

    private static final Application INSTANCE = new Application();

    private final ProfileManager profileManager = new ProfileManager();

    public static Application getInstance() {
        return INSTANCE;
    }

    public ProfileManager GetProfileManager() {
        return profileManager;
    }
}
