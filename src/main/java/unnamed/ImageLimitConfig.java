/*
 * Holds image size limits scaled to device memory; the static initializer runs init once when the
 * class loads.
 */
package unnamed;

public class ImageLimitConfig {
    public static int imageMaxLength = 1920; // 图片最大边长，按系统总内存调整
    public static int defaultImageMaxLength = 1920;

    public static int cachedMemoryLevel = -1;

    public static void init() {
        long totalMem = MemoryUtil.getTotalMemory();

        // Example: 3 GiB of total memory selects 3840, and anything above 3 GiB selects 5120.
        if (totalMem <= 2 * 1024L * 1024L * 1024L) {
            imageMaxLength = 1920;
        } else if (totalMem <= 3 * 1024L * 1024L * 1024L) {
            imageMaxLength = 3840;
        } else if (totalMem <= 4 * 1024L * 1024L * 1024L) {
            imageMaxLength = 5120;
        } else {
            imageMaxLength = 5120;
        }
        Logger2.d("WwMsgConfig", "getSystemtotalMem ", totalMem, " IMAGE_MAX_LENGTH: ", imageMaxLength);
    }

    public static long memoryCheckTime = 0l;

    static {
        init();
    }

    /**
     * Inclusive bounds check on a user vid.
     */
    public static boolean isInRange(long userVid) {
        if (userVid >= 1688850522843491L && userVid <= 1688850522853490L) {
            return true;
        }
        return false;
    }

}
