/*
 * Decides whether a video should be re-encoded and, if so, re-encodes it at no more than 1,600,000
 * bits per second within a 540x960 frame. needCompress is the gate: it checks a global disable
 * flag, then a size window, then a device exclusion. compressVideo reads the bitrate and
 * dimensions with MediaMetadataRetriever, uses scale to choose the output frame, then builds a
 * VideoCompressHelper config and runs it. getInt turns the retriever's metadata strings into ints,
 * with a fallback value.
 */
package unnamed;

import android.graphics.Point;
import android.media.MediaMetadataRetriever;

import com.tencent.mm.plugin.sight.base.SightConstants;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.statistics.SS;

public class CompressVideoHelper {

    /**
     * Returns false when bitrate, width or height is missing or not positive, or when anything
     * throws. Otherwise it returns true once compress() has returned, whatever that call yields,
     * since its result only goes to the log.
     */
    public static boolean compressVideo(String in, String out) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(in);
            int inputBitrate = getInt(retr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE), 0);
            int inputWidth = getInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
            int inputHeight = getInt(retr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
            // Metadata that is absent or unparseable comes back from getInt as 0, so this rejects
            // files the retriever could not describe.
            if (inputBitrate <= 0 || inputWidth <= 0 || inputHeight <= 0) {
                return false;
            }
            // Caps the rate: an 8,000,000 input is encoded at 1,600,000, while a 900,000 input
            // keeps its own rate.
            if (inputBitrate <= 0 || inputBitrate >= 1600_000) {
                inputBitrate = 1600_000;
            }
            Point outSize = scale(inputWidth, inputHeight, 540, 960);
            int outWidth = outSize.x;
            int outHeight = outSize.y;
            VideoCompressHelper.VideoCompressConfigBuilder builder = new VideoCompressHelper.VideoCompressConfigBuilder();

            // compress() runs here as an argument of the log call. Java evaluates arguments left
            // to right, so the output file size read after it is the size of the finished encode.
            ATLog.d("CompressVideoHepler", "compressing after ret: ",
                    builder.setInputPath(in).setOutputPath(out)
                            .setWidth(outWidth).setHeight(outHeight)//分辨率
                            .setBitrate(inputBitrate)//比特率
                            .setPresetIndex(SightConstants.REMUXING_PRESET_INDEX).//预设
                            setThreadCount(8).setQualityLevel(2).setInputFrameRate(25F)
                            .setOutputFrameRate(SightConstants.REMUXING_OUT_FRAME_RATE).build()
                            .compress(),
                    inputBitrate, outWidth, outHeight, FileUtil.getFileSize(in), FileUtil.getFileSize(out));

            return true;
        } catch (Throwable e) {
            ATLog.e("CompressVideoHepler", "retrieve video information failed. ", e.getMessage());
        } finally {
            try {
                retr.release();
            } catch (Throwable e) {
            }
        }
        return false;
    }

    /**
     * Compresses only when compression is not disabled, the media is present and its size is from
     * 3 MiB to 1000 MiB inclusive. The device must also not be excluded by isNoCompressDevice. A
     * null disable flag counts as not disabled.
     */
    public static boolean needCompress(MediaData structMedia) {
        if (VideoCompressConfig.disableCompress != null && VideoCompressConfig.disableCompress) {
            return false;
        }

        if (structMedia == null) {
            ATLog.t("CompressVideoHepler", "needCompress data is null");
            return false;
        }

        // The size is recorded before the size window is applied, so files that are too small or
        // too large are counted too.
        SS.addCommonRecordByVid(80000118, "send_video", String.valueOf(structMedia.mSize));
        if (structMedia.mSize < 3 * 1024 * 1024) {
            ATLog.t("CompressVideoHepler", "needCompress data.mSize < 3 * 1024*1024 ", structMedia.mSize);

            return false;
        }

        if (structMedia.mSize > 1000 * 1024 * 1024) {
            ATLog.t("CompressVideoHepler", "needCompress data.mSize > 1000*1024*1024 ", structMedia.mSize);
            return false;
        }

        return !isNoCompressDevice();

    }

    /**
     * True for one exact manufacturer and model pair, compared case-sensitively; null values give
     * false.
     */
    public static boolean isNoCompressDevice() {
        String manufaturer = ResourceUtils.getManufaturer();
        String model = ResourceUtils.getModel();

        boolean ret = false;

        if (manufaturer != null && manufaturer.equals("smartisan") &&
                model != null && model.equals("OS105")) {  // 无压缩
            ret = true;
        }

        ATLog.v("CompressVideoHepler", "CompressVideoHepler.isDeviceInNoCompressWhiteList", ret);

        return ret;
    }

    /**
     * Integer.decode also accepts a sign and a hex prefix such as "0x1F", and it reads a leading 0
     * as octal, so "010" yields 8. Null, empty or invalid text yields defaultValue.
     */
    public static int getInt(final String s, final int defaultValue) {
        if (s == null) return defaultValue;
        if (s.length() > 0) {
            try {
                return Integer.decode(s).intValue();
            } catch (final NumberFormatException ex) {
                ATLog.e("CompressVideoHepler", ex);
            }
        }
        return defaultValue;
    }

    /**
     * Sizes that already fit within the spec are returned as they are. Otherwise the rules are
     * tried in order: a size near the spec in multiples of 16 is kept, an exact double of the spec
     * is halved, a size that is near the spec in multiples of 16 once halved is halved, and last
     * comes a proportional fit. Long and short sides are compared, so 1920x1080 and 1080x1920 are
     * treated alike.
     */
    private static Point scale(int decoderOutputWidth, int decoderOutputHeight, int specWidth, int specHeight) {
        ATLog.d("CompressVideoHepler", "scale() called with: decoderOutputWidth = [" + decoderOutputWidth + "], decoderOutputHeight = [" + decoderOutputHeight + "], specWidth = [" + specWidth + "], specHeight = [" + specHeight + "]");
        if (decoderOutputWidth <= specWidth && decoderOutputHeight <= specHeight) { // 原始图片比规定的size还小，则没有必要进行缩放
            ATLog.v("CompressVideoHepler", "calc scale, small or equal to spec size");
            return new Point(decoderOutputWidth, decoderOutputHeight);
        }

        int longW = Math.max(decoderOutputWidth, decoderOutputHeight);
        int shortW = Math.min(decoderOutputWidth, decoderOutputHeight);

        int longR = Math.max(specWidth, specHeight);
        int shortR = Math.min(specWidth, specHeight);

        // For example 544x960 against 540x960: both sides are multiples of 16 and within 16 of the
        // spec, so the size is kept.
        if (longW % 16 == 0 && Math.abs(longW - longR) < 16 && shortW % 16 == 0 && Math.abs(shortW - shortR) < 16) { // 相似的长度除以16之后相等，不进行缩放
            ATLog.v("CompressVideoHepler", "calc scale, same len divide by 16, no need scale");
            return new Point(decoderOutputWidth, decoderOutputHeight);
        }

        Point result;
        // 1080x1920 halves to 540x960, which matches the spec exactly. 1088x1920 halves to
        // 544x960, which passes the multiple-of-16 test below.
        longW /= 2;
        shortW /= 2;

        if (longW == longR && shortW == shortR) {
            ATLog.v("CompressVideoHepler", "calc scale, double ratio");
            decoderOutputWidth = decoderOutputWidth / 2;
            decoderOutputHeight = decoderOutputHeight / 2;
            // An odd half is rounded up to the next even number, e.g. a 1918 side gives 959 and
            // then 960.
            if (decoderOutputWidth % 2 != 0) {
                decoderOutputWidth++;
            }
            if (decoderOutputHeight % 2 != 0) {
                decoderOutputHeight++;
            }
            result = new Point(decoderOutputWidth, decoderOutputHeight);   // 刚好是2倍的长宽，就取一半
            return result;
        }

        if (longW % 16 == 0 && Math.abs(longW - longR) < 16 && shortW % 16 == 0 && Math.abs(shortW - shortR) < 16) {
            ATLog.v("CompressVideoHepler", "calc scale, double ratio divide by 16");
            decoderOutputWidth = decoderOutputWidth / 2;
            decoderOutputHeight = decoderOutputHeight / 2;
            if (decoderOutputWidth % 2 != 0) {
                decoderOutputWidth++;
            }
            if (decoderOutputHeight % 2 != 0) {
                decoderOutputHeight++;
            }
            result = new Point(decoderOutputWidth, decoderOutputHeight);
            return result;
        }

        int dw, dh;
        result = new Point();

        // Fallback: the short side becomes the smaller spec length, 540, and the long side keeps
        // the ratio. 3840x2160 gives a scale of 2160/540 = 4.0 and an output of 960x540. Only the
        // short side is bounded, so 1000x5000 becomes 540x2700 after the odd value is rounded up
        // below.
        if (decoderOutputWidth < decoderOutputHeight) { // 如果宽度比高度还要小
            int refineSize = Math.min(specWidth, specHeight); // 取较小的规范长度作为宽度
            double scale = 1.0 * decoderOutputWidth / refineSize; // 求处原始和缩放后的比例

            dw = refineSize;
            dh = (int) (decoderOutputHeight / scale);
        } else {
            int refineSize = Math.min(specWidth, specHeight); // 取较小的规范长度作为高度
            double scale = 1.0 * decoderOutputHeight / refineSize; // 求处原始和缩放后的比例
            dh = refineSize;
            dw = (int) (decoderOutputWidth / scale);
        }

        if (dh % 2 != 0) {
            dh = dh + 1;
        }

        if (dw % 2 != 0) {
            dw = dw + 1;
        }

        ATLog.v("CompressVideoHepler", "calc scale, outputsize: %s %s", dw, dh);
        result.x = dw;
        result.y = dh;
        return result;
    }
}
