package com.tencent.wework.common.utils;

/**
 * The state of the debug switches. None is on unless the debug screen turns it on.
 */
public final class DebugHelperProxy {

    /** Overrides the debug entry's visibility when set; null leaves it to the entry's own rule. */
    public static final class DebugFlag {
        public static Boolean visibleOverride;

        /** The kinds of enterprise the debug screen can make the current one pass for. */
        public enum SpecialEnterpriseType {
            None, BindCorpMail, BindCorpQYH
        }

        /** The ordinal of the SpecialEnterpriseType the debug screen chose; None by default. */
        public static int specialTypeFlag = SpecialEnterpriseType.None.ordinal();

        /** Overrides whether the enterprise counts as verified for WeChat interflow; null leaves it to the server. */
        public static Boolean verifiedWechatFlag;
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
