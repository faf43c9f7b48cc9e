// Stands in for the face SDK's light reflection check settings (com.tencent.youtu, not served).
package com.tencent.youtu.ytagreflectlivecheck;

public class YTAGReflectSettings {
    public int safetylevel;
    public boolean isEncodeReflectData;
}
