package unnamed;

/**
 * One compression of a video file to a smaller size and bitrate. The file is written by the
 * sight remuxer (VideoCompressConfig) at the output size; the bitrate, preset, thread count,
 * quality and frame rates are the encoder settings of the job.
 */
public class VideoCompressHelper {
    private final String inputPath;
    private final String outputPath;
    private final int width;
    private final int height;
    final int bitrate;
    final int presetIndex;
    final int threadCount;
    final int qualityLevel;
    final float inputFrameRate;
    final float outputFrameRate;

    private VideoCompressHelper(VideoCompressConfigBuilder builder) {
        this.inputPath = builder.inputPath;
        this.outputPath = builder.outputPath;
        this.width = builder.width;
        this.height = builder.height;
        this.bitrate = builder.bitrate;
        this.presetIndex = builder.presetIndex;
        this.threadCount = builder.threadCount;
        this.qualityLevel = builder.qualityLevel;
        this.inputFrameRate = builder.inputFrameRate;
        this.outputFrameRate = builder.outputFrameRate;
    }

    /** Writes the output file; the remuxer's result code, 0 on success. */
    public int compress() {
        return new VideoCompressConfig.VideoCompressConfigBuilder()
                .setInputPath(inputPath).setOutputPath(outputPath)
                .setOutWidth(width).setOutHeight(height)
                .build().remux();
    }

    public static class VideoCompressConfigBuilder {
        private String inputPath;
        private String outputPath;
        private int width;
        private int height;
        private int bitrate;
        private int presetIndex;
        private int threadCount;
        private int qualityLevel;
        private float inputFrameRate;
        private float outputFrameRate;

        public VideoCompressConfigBuilder setInputPath(String inputPath) {
            this.inputPath = inputPath;
            return this;
        }

        public VideoCompressConfigBuilder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public VideoCompressConfigBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public VideoCompressConfigBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public VideoCompressConfigBuilder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public VideoCompressConfigBuilder setPresetIndex(int presetIndex) {
            this.presetIndex = presetIndex;
            return this;
        }

        public VideoCompressConfigBuilder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public VideoCompressConfigBuilder setQualityLevel(int qualityLevel) {
            this.qualityLevel = qualityLevel;
            return this;
        }

        public VideoCompressConfigBuilder setInputFrameRate(float inputFrameRate) {
            this.inputFrameRate = inputFrameRate;
            return this;
        }

        public VideoCompressConfigBuilder setOutputFrameRate(float outputFrameRate) {
            this.outputFrameRate = outputFrameRate;
            return this;
        }

        public VideoCompressHelper build() {
            return new VideoCompressHelper(this);
        }
    }
}
