/*
 * Wraps one call to a native video remux, with parameters gathered by VideoCompressConfigBuilder.
 * Loading the class loads the native libraries and picks one of two sight library variants. remux
 * first uses isSoLoaded to check that any delayed libraries are in place, then calls
 * SightVideoJNI.remuxing; on any Throwable it reloads the libraries and tries once more. It
 * returns -1000 when a library is still pending, -2000 when the retry fails, and otherwise the
 * native return value.
 */
package unnamed;

import com.tencent.mm.compatible.deviceinfo.CpuChecker;
import com.tencent.mm.plugin.sight.base.SightVideoJNI;

public final class VideoCompressConfig {

    private static String TAG = "SightVideoJava";
    /**
     * The static loader, reloadSo and isSoLoaded all choose the variant from this flag. It stays
     * true if loading fails before the CPU check.
     */
    private static boolean useV7aLib = true;

    /** When true, videos are sent as they are, without compression; null until set. */
    public static Boolean disableCompress;

    static {
        try {
            NativeLoader.loadLibrary("wechatxlog", ResourceUtils.APPLICATION_CONTEXT);
            NativeLoader.loadLibrary("FFmpeg", ResourceUtils.APPLICATION_CONTEXT);
            NativeLoader.loadLibrary("wechatpack", ResourceUtils.APPLICATION_CONTEXT);
            // pick the sight library variant from the CPU feature flags
            int cpuflag = CpuChecker.getCpuFlag();
            // Bit 1024 selects the v7a build, and the bits from 12 up are logged as a core count.
            if ((cpuflag & 1024) != 0) {
                useV7aLib = true;
                Logger2.v(TAG, "load wechatsight_v7a, core number: %d", Integer.valueOf(cpuflag >> 12));
                NativeLoader.loadLibrary("wechatsight_v7a", ResourceUtils.APPLICATION_CONTEXT);
            } else {
                useV7aLib = false;
                Logger2.v(TAG, "load wechatsight");
                NativeLoader.loadLibrary("wechatsight", ResourceUtils.APPLICATION_CONTEXT);
            }
        } catch (UnsatisfiedLinkError e) {
            // A failed load is only logged, so the class still initialises and the failure shows
            // up when remuxing is attempted.
            Logger2.t("TAG ", "load library SoLoadDelayUtil failed!", e);
        }
    }

    /**
     * Belongs to this config alone: build hands over the builder's instance and gives the builder
     * a new one.
     */
    private final RemuxParams params;

    private VideoCompressConfig(RemuxParams remuxParams) {
        this.params = remuxParams;
    }

    /**
     * The fields map one to one onto the remuxing arguments. The builder has no setters for
     * keepAudio, extraData and rotation, so those reach native code as false, null and 0.
     */
    static class RemuxParams {
        String inputPath;
        boolean keepAudio;
        byte[] extraData;
        float scaleX;
        float scaleY;
        int rotation;
        String outputPath;
        int offsetX;
        int offsetY;
        int outWidth;
        int outHeight;
        int cropWidth;
        int cropHeight;

        private RemuxParams() {
        }
    }

    /**
     * Reloads every library except the logging one, choosing the same variant as the static
     * loader.
     */
    private static void reloadSo() {
        Logger2.d(TAG, "SoLoadDelayUtil reLoadSo");
        NativeLoader.loadLibrary("FFmpeg", ResourceUtils.APPLICATION_CONTEXT);
        NativeLoader.loadLibrary("wechatpack", ResourceUtils.APPLICATION_CONTEXT);
        if (useV7aLib) {
            NativeLoader.loadLibrary("wechatsight_v7a", ResourceUtils.APPLICATION_CONTEXT);
        } else {
            NativeLoader.loadLibrary("wechatsight", ResourceUtils.APPLICATION_CONTEXT);
        }
    }

    /**
     * Returns -1000 when isSoLoaded reports a library still pending; that check may just have
     * started the load, so a later call can succeed. Returns -2000 if the native call throws both
     * before and after the reload, and otherwise the native result.
     */
    private static int remuxWithRetry(String inputPath, String outputPath, int outWidth, int outHeight, int offsetX, int offsetY, int cropWidth, int cropHeight, float scaleX, float scaleY, byte[] extraData, int rotation, boolean keepAudio) {
        if (!isSoLoaded()) {
            Logger2.t(TAG, "remuxingJava isLoadedSo is false");
            return -1000;
        }
        try {
            int remuxing = SightVideoJNI.remuxing(inputPath, outputPath, outWidth, outHeight, offsetX, offsetY, cropWidth, cropHeight, scaleX, scaleY, extraData, rotation, keepAudio);
            Logger2.d(TAG, "remuxingJava remuxing1 ret: ", Integer.valueOf(remuxing));
            return remuxing;
        } catch (Throwable error) {
            // Any Throwable from the first call, link errors included, triggers one reload and a
            // single retry with the same arguments.
            reloadSo();
            try {
                int remuxing2 = SightVideoJNI.remuxing(inputPath, outputPath, outWidth, outHeight, offsetX, offsetY, cropWidth, cropHeight, scaleX, scaleY, extraData, rotation, keepAudio);
                Logger2.d(TAG, "remuxingJava remuxing2 ret: ", Integer.valueOf(remuxing2));
                return remuxing2;
            } catch (Throwable retryError) {
                Logger2.d(TAG, "SoLoadDelayUtil remuxingJava ", retryError);
                return -2000;
            }
        }
    }

    public int remux() {
        return remuxWithRetry(this.params.inputPath, this.params.outputPath, this.params.outWidth, this.params.outHeight, this.params.offsetX, this.params.offsetY, this.params.cropWidth, this.params.cropHeight, this.params.scaleX, this.params.scaleY, this.params.extraData, this.params.rotation, this.params.keepAudio);
    }

    public static class VideoCompressConfigBuilder {
        private RemuxParams params = new RemuxParams();

        public VideoCompressConfigBuilder setInputPath(String inputPath) {
            this.params.inputPath = inputPath;
            return this;
        }

        public VideoCompressConfigBuilder setOutputPath(String outputPath) {
            this.params.outputPath = outputPath;
            return this;
        }

        public VideoCompressConfigBuilder setOutWidth(int outWidth) {
            this.params.outWidth = outWidth;
            return this;
        }

        public VideoCompressConfigBuilder setOutHeight(int outHeight) {
            this.params.outHeight = outHeight;
            return this;
        }

        public VideoCompressConfigBuilder setOffsetX(int offsetX) {
            this.params.offsetX = offsetX;
            return this;
        }

        public VideoCompressConfigBuilder setOffsetY(int offsetY) {
            this.params.offsetY = offsetY;
            return this;
        }

        public VideoCompressConfigBuilder setCropWidth(int cropWidth) {
            this.params.cropWidth = cropWidth;
            return this;
        }

        public VideoCompressConfigBuilder setCropHeight(int cropHeight) {
            this.params.cropHeight = cropHeight;
            return this;
        }

        public VideoCompressConfigBuilder setScaleX(float scaleX) {
            this.params.scaleX = scaleX;
            return this;
        }

        public VideoCompressConfigBuilder setScaleY(float scaleY) {
            this.params.scaleY = scaleY;
            return this;
        }

        /**
         * Replacing params after handing them over stops later setter calls from changing a built
         * config. It also means each build starts from zero values rather than the previous ones.
         */
        public VideoCompressConfig build() {
            VideoCompressConfig videoCompressConfig = new VideoCompressConfig(this.params);
            this.params = new RemuxParams();
            return videoCompressConfig;
        }
    }

    /**
     * Checks FFmpeg, then the pack library, then the chosen sight variant; the other variant is
     * never checked. The first library that should be delay-loaded but isn't yet loaded gets
     * DelayedSoLoader.load, and the method returns false, so each call starts at most one load.
     * The logging library is not checked.
     */
    public static boolean isSoLoaded() {
        if (DelayedSoLoader.shouldDelayLoad("FFmpeg") && !DelayedSoLoader.isLoaded("FFmpeg")) {
            DelayedSoLoader.load("FFmpeg");
            return false;
        } else if (DelayedSoLoader.shouldDelayLoad("wechatpack") && !DelayedSoLoader.isLoaded("wechatpack")) {
            DelayedSoLoader.load("wechatpack");
            return false;
        } else if (useV7aLib) {
            if (DelayedSoLoader.shouldDelayLoad("wechatsight_v7a") && !DelayedSoLoader.isLoaded("wechatsight_v7a")) {
                DelayedSoLoader.load("wechatsight_v7a");
                return false;
            }
        } else if (DelayedSoLoader.shouldDelayLoad("wechatsight") && !DelayedSoLoader.isLoaded("wechatsight")) {
            DelayedSoLoader.load("wechatsight");
            return false;
        }
        return true;
    }
}
