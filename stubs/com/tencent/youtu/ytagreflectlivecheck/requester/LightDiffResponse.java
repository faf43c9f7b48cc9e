// Stands in for the face SDK's light reflection result (com.tencent.youtu, not served).
package com.tencent.youtu.ytagreflectlivecheck.requester;

public class LightDiffResponse {
}
