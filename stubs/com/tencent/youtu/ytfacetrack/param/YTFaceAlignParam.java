// Stands in for the face SDK's landmark alignment parameters (com.tencent.youtu, not served).
package com.tencent.youtu.ytfacetrack.param;

public class YTFaceAlignParam {
    public int net_fix_config = NETFIXCONFIG.FIX_NONE;
    public int refine_config = REFINE.REFINE_CONFIG_OFF;

    public static final class NETFIXCONFIG {
        public static final int FIX_NONE = 0;
    }

    public static final class REFINE {
        public static final int REFINE_CONFIG_OFF = 0;
    }
}
