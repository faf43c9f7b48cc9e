package com.tencent.wework.common.utils;

/**
 * The state of the debug switches. None is on unless the debug screen turns it on.
 */
public final class DebugHelperProxy {

    /** Overrides the debug entry's visibility when set; null leaves it to the entry's own rule. */
    public static final class DebugFlag {
        public static Boolean visibleOverride;
    }

    private static boolean sDebugSwitchOn;
    private static Boolean sShowDebugEntry;

    private DebugHelperProxy() {
    }

    public static boolean isDebugSwitchOn() {
        return sDebugSwitchOn;
    }

    public static boolean isDebugEnabled() {
        return sDebugSwitchOn;
    }

    /** Whether the debug entry shows; null when nobody has decided. */
    public static Boolean getShowDebugEntryFlag() {
        return sShowDebugEntry;
    }
}
