// Stands in for the face SDK's answer on the liveness check type (com.tencent.youtu, not served).
package com.tencent.youtu.ytagreflectlivecheck.requester;

public class LiveStyleResponse {
}
