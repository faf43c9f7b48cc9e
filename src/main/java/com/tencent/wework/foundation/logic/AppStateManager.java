package com.tencent.wework.foundation.logic;

/**
 * Whether the app is in front of the user, as the foundation layer keeps it: the first time it
 * comes to the foreground after the start, later returns, and leaving for the background.
 */
public class AppStateManager {

    /** 0 not yet in front since the start, 1 in the foreground, 2 in the background. */
    private static volatile int state = 0;
    /** How many times the app has come to the foreground since the start. */
    private static volatile int foregroundCount = 0;

    public static void firstEnterForeground() {
        foregroundCount = 1;
        state = 1;
    }

    public static void enterForeground() {
        foregroundCount++;
        state = 1;
    }

    public static void enterBackground() {
        state = 2;
    }
}
