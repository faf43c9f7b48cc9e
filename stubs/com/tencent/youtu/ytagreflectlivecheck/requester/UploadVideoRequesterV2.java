// Stands in for the face SDK's uploader of the light reflection data (com.tencent.youtu, not
// served).
package com.tencent.youtu.ytagreflectlivecheck.requester;

import com.tencent.youtu.ytagreflectlivecheck.jni.model.ReflectLiveReq;

public interface UploadVideoRequesterV2 {

    void request(ReflectLiveReq request, UploadVideoResponse response);

    interface UploadVideoResponse {
        void onSuccess(String result);

        void onFailed(int error, String message);
    }
}
