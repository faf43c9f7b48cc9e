package unnamed;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.launch.CustomCameraActivity_Param;
import com.tencent.wework.msg.api.IMsg;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

/**
 * Launches the custom camera or video-cut screen for a result.
 */
@Metadata
public final class CameraLauncher {

    public static final Companion Companion = new Companion(null);

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Each set bit of mask replaces the matching argument with its default value.
        public static void startCameraWithDefaults(Companion companion, SuperActivity superActivity, int requestCode, boolean allowPhoto, boolean allowVideo, String outputPath, long maxDuration, long maxFileSize, int mask, Object marker) {
            boolean photoAllowed;
            boolean videoAllowed;
            if ((mask & 4) != 0) {
                photoAllowed = true;
            } else {
                photoAllowed = allowPhoto;
            }
            if ((mask & 8) != 0) {
                videoAllowed = true;
            } else {
                videoAllowed = allowVideo;
            }
            companion.startCamera(superActivity, requestCode, photoAllowed, videoAllowed, (mask & 16) != 0 ? null : outputPath, (mask & 32) != 0 ? 15000L : maxDuration, (mask & 64) != 0 ? 20971520L : maxFileSize);
        }

        // Each set bit of mask replaces the matching argument with its default value.
        public static void startCutVideoWithDefaults(Companion companion, SuperActivity superActivity, String inputPath, int requestCode, String outputPath, long maxDuration, long maxFileSize, int mask, Object marker) {
            companion.startCutVideo(superActivity, inputPath, requestCode, (mask & 8) != 0 ? null : outputPath, (mask & 16) != 0 ? 15000L : maxDuration, (mask & 32) != 0 ? 20971520L : maxFileSize);
        }

        /**
         * Opens the rear camera with the album hidden. The result arrives in onActivityResult
         * under requestCode.
         */
        public final void startCamera(SuperActivity superActivity, int requestCode, boolean allowPhoto, boolean allowVideo, String outputPath, long maxDuration, long maxFileSize) {
            Intrinsics.checkParameterIsNotNull(superActivity, "context");
            CustomCameraActivity_Param customCameraActivity_Param = new CustomCameraActivity_Param();
            customCameraActivity_Param.allowVideo = allowVideo;
            customCameraActivity_Param.maxDuration = maxDuration;
            customCameraActivity_Param.allowPhoto = allowPhoto;
            customCameraActivity_Param.openCamera = true;
            customCameraActivity_Param.showAlbum = false;
            customCameraActivity_Param.useFrontCamera = false;
            customCameraActivity_Param.outputPath = outputPath;
            customCameraActivity_Param.maxFileSize = maxFileSize;
            superActivity.startActivityForResult(IMsg._CC.get().obtainIntent_CustomCameraActivity(superActivity, customCameraActivity_Param), requestCode);
        }

        /**
         * Opens the cut screen for an existing video. The camera is off and only video is allowed.
         */
        public final void startCutVideo(SuperActivity superActivity, String inputPath, int requestCode, String outputPath, long maxDuration, long maxFileSize) {
            Intrinsics.checkParameterIsNotNull(superActivity, "context");
            Intrinsics.checkParameterIsNotNull(inputPath, "inputPath");
            CustomCameraActivity_Param customCameraActivity_Param = new CustomCameraActivity_Param();
            customCameraActivity_Param.openCamera = false;
            customCameraActivity_Param.showAlbum = false;
            customCameraActivity_Param.allowPhoto = false;
            customCameraActivity_Param.useFrontCamera = false;
            customCameraActivity_Param.allowVideo = true;
            customCameraActivity_Param.videoPath = inputPath;
            customCameraActivity_Param.outputPath = outputPath;
            customCameraActivity_Param.maxDuration = maxDuration;
            customCameraActivity_Param.maxFileSize = maxFileSize;
            superActivity.startActivityForResult(IMsg._CC.get().obtainIntent_CutVideoActivity(superActivity, customCameraActivity_Param), requestCode);
        }
    }
}
