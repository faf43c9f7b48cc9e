package com.tencent.wework.multitalk.data;

/**
 * The measured size of the call grid, kept on disk (as JSON) so that the next call lays out at
 * once; -1 until measured.
 */
public class VoipUIConf {
    public int voipGridLayoutMeasuredWidth = -1;
    public int voipGridLayoutMeasuredHeight = -1;
    public int voipGridLayoutMeasuredCtrlH = -1;

    public VoipUIConf copy() {
        VoipUIConf conf = new VoipUIConf();
        conf.voipGridLayoutMeasuredWidth = voipGridLayoutMeasuredWidth;
        conf.voipGridLayoutMeasuredHeight = voipGridLayoutMeasuredHeight;
        conf.voipGridLayoutMeasuredCtrlH = voipGridLayoutMeasuredCtrlH;
        return conf;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VoipUIConf)) {
            return false;
        }
        VoipUIConf other = (VoipUIConf) obj;
        return voipGridLayoutMeasuredWidth == other.voipGridLayoutMeasuredWidth
                && voipGridLayoutMeasuredHeight == other.voipGridLayoutMeasuredHeight
                && voipGridLayoutMeasuredCtrlH == other.voipGridLayoutMeasuredCtrlH;
    }

    @Override
    public int hashCode() {
        return (voipGridLayoutMeasuredWidth * 31 + voipGridLayoutMeasuredHeight) * 31 + voipGridLayoutMeasuredCtrlH;
    }

    @Override
    public String toString() {
        return "VoipUIConf{w=" + voipGridLayoutMeasuredWidth + ", h=" + voipGridLayoutMeasuredHeight + ", ctrlH=" + voipGridLayoutMeasuredCtrlH + "}";
    }
}
