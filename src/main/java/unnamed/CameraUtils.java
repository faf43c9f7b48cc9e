/*
 * Chooses camera preview and picture sizes, the preview frame-rate range and the display rotation
 * through the legacy android.hardware.Camera API. setBestPreviewAndPictureSize first picks a
 * preview size near the screen's aspect ratio, then a picture size whose ratio matches that
 * preview. Both searches sort sizes ascending and keep the widest size that passes ratio,
 * heap-memory and dimension limits. findBestPictureSize also stores the largest supported picture
 * size in a static field, so getLastPictureSize returns null until a size selection has run. Other
 * helpers open the camera, find the back camera and log the current parameters.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.Log;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {
    /**
     * Summary messages go to the shared "ocr" logger, while the per-size detail lines go straight
     * to android.util.Log.
     */
    private static final Logger3 LOG = LoggerFactory.getLogger("ocr");

    /**
     * Holds the widest supported picture size from the latest findBestPictureSize call; it stays
     * null until that method runs.
     */
    private static ImageSize lastPictureSize = null;

    public CameraUtils() {
    }

    /**
     * Sorts the list in place by width, then by height, ascending or descending as requested.
     */
    public static void sortSizes(List<Camera.Size> sizes, final boolean ascending) {
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                // With ascending true, 1920x1080 against 1280x720 gives 1, so the wider size sorts
                // later. 1280x960 against 1280x720 gives 1 on height. Every other case gives -1,
                // and descending flips each sign.
                return lhs.width > rhs.width ? (ascending ? 1 : -1) :
                        (lhs.width == rhs.width && lhs.height > rhs.height ? (ascending ? 1 : -1) : (ascending ? -1 : 1));
            }
        });
    }

    public static ImageSize getLastPictureSize() {
        return lastPictureSize;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private static Camera.Size findBestPreviewSize(Camera.Parameters parameters, float desireRatio, float epsilon) {
        List<Camera.Size> pictureSizes = parameters.getSupportedPreviewSizes();

        Log.i("CameraUtils", "Get-Best-Preview-Size");

        // Ascending order means each later passing size is wider, so the loop ends on the widest
        // size that passes all checks.
        sortSizes(pictureSizes, true);

        Camera.Size bestPreviewSize = null;


        long availableMemory = getAvailableMemory();
        for (Camera.Size sz : pictureSizes) {
            // Estimated bytes for a buffer of this size. With the default bytesPerPixel of 3,
            // 1280x720 needs 921600*4*3 = 11059200 bytes.
            long neededMemory = sz.width * sz.height * 4 * DebugConfig.bytesPerPixel;
            boolean isRatioValid = Math.abs((float) sz.width / sz.height - desireRatio) < epsilon;
            boolean isBigEnough = bestPreviewSize == null ? true : sz.width > bestPreviewSize.width;
            boolean memorySafe = neededMemory < availableMemory;
            // Preview sizes are capped at width 1440 and height below 1440.
            boolean sizeSafe = sz.width <= 1440 && sz.height < 1440;

            Log.i("CameraUtils", "Best-Preview-Size width = " + sz.width + " height = " + sz.height + " currentRatio = " + ((float) sz.width / (float) sz.height) + " ratio = " + desireRatio
                    + " neededMemory: " + neededMemory + " availableMemory: " + availableMemory);

            if (isRatioValid && isBigEnough && memorySafe && sizeSafe) {
                bestPreviewSize = sz;
            }
        }


        // When no size passes, the narrowest supported preview size is used.
        if (bestPreviewSize == null) {
            return pictureSizes.get(0);
        } else {
            return bestPreviewSize;
        }
    }

    public static String sizeToString(Camera.Size size) {
        String ret = size == null ? "null" : ("width = " + size.width + " height = " + size.height + "  ratio = " + ((float) size.width / (float) size.height));
        return ret;
    }

    public static void setBestPreviewAndPictureSize(Camera.Parameters parameters, float ratio) {
        float desireRatio = DensityUtil.getNearestScreenRatio();
        LOG.i("CameraUtils", "desireRatio = " + desireRatio);
        // With a tolerance of 0.01 and a screen ratio of 1.7778, 1280x720 (1.7778) passes but
        // 1280x768 (1.6667) does not.
        Camera.Size previewSize = findBestPreviewSize(parameters, desireRatio, 0.01f);
        // The picture ratio comes from the chosen preview, so captured pictures keep the preview's
        // framing. A 1440x1080 preview asks for 1.3333.
        Camera.Size pictureSize = findBestPictureSize(parameters, (float) previewSize.width / previewSize.height);

        LOG.i("CameraUtils", "User " + desireRatio + " ratio find result previewSize = " + sizeToString(previewSize) + " pictureSize = " + sizeToString(pictureSize));

        // Only the Parameters object changes here; the camera uses these sizes only once the
        // caller passes it to Camera.setParameters.
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private static Camera.Size findBestPictureSize(Camera.Parameters parameters, float desireRatio) {
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        sortSizes(pictureSizes, true);

        // The widest supported size is recorded before any filtering, whatever size is finally
        // chosen.
        Camera.Size lastPictureSize = pictureSizes.get(pictureSizes.size() - 1);
        CameraUtils.lastPictureSize = new ImageSize(lastPictureSize.width, lastPictureSize.height);

        long availableMemory = getAvailableMemory();
        Log.i("CameraUtils", "Get-Best-Picture-Size");

        Camera.Size bestPictureSize = null;
        for (Camera.Size sz : pictureSizes) {
            long neededMemory = sz.width * sz.height * 4 * DebugConfig.bytesPerPixel;
            boolean isRatioValid;
            // This is exact float equality. 4000x3000 and a 1440x1080 preview both give the same
            // float for 4/3 and match, while a nearby ratio such as 1.3348 fails.
            isRatioValid = (float) sz.width / sz.height == desireRatio;
            boolean isBigEnough = bestPictureSize == null ? true : sz.width > bestPictureSize.width;
            boolean memorySafe = neededMemory < availableMemory;
            boolean sizeSafe = sz.width <= 5000 && sz.height <= 5000;

            Log.i("CameraUtils", "Best-Picture-Size width = " + sz.width + " height = " + sz.height + " currentRatio = "
                    + ((float) sz.width / (float) sz.height) + " ratio: " + desireRatio + " neededMemory: " + neededMemory + " availableMemory: " + availableMemory);

            if (isBigEnough && memorySafe && isRatioValid && sizeSafe) {
                if (!memorySafe) {
                    Log.i("CameraUtils", "memory not safe " + sz);
                }

                bestPictureSize = sz;
            }
        }

        // The second pass ignores the ratio and keeps the widest size within the memory and
        // 5000-pixel limits. Its memory estimate uses a fixed factor of 4*4 in place of
        // DebugConfig.bytesPerPixel.
        if (bestPictureSize == null) {
            Log.i("CameraUtils", "can't not find a picture ratio equals to preview " + desireRatio);
            for (Camera.Size sz : pictureSizes) {
                long neededMemory = sz.width * sz.height * 4 * 4;

                boolean isBigEnough = bestPictureSize == null ? true : sz.width > bestPictureSize.width;
                boolean memorySafe = neededMemory < availableMemory;
                boolean sizeSafe = sz.width <= 5000 && sz.height < 5000;

                if (isBigEnough && memorySafe && sizeSafe) {
                    if (!memorySafe) {
                        Log.i("CameraUtils", "memory not safe " + sz);
                    }

                    bestPictureSize = sz;
                }
            }
        }

        // If even the second pass finds nothing, the narrowest supported picture size is returned.
        if (bestPictureSize == null) {
            return pictureSizes.get(0);
        } else {
            return bestPictureSize;
        }
    }

    public static void setBestFpsRange(Camera.Parameters parameters) {
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        // This only acts when the device reports more than one range; with a single range the
        // camera default stays.
        if (ranges != null && ranges.size() > 1) {

            // After sorting, the first entry has the highest maximum fps, with ties broken by the
            // higher minimum. [15000,30000], [30000,30000] and [7000,24000] become [30000,30000],
            // [15000,30000], [7000,24000].
            sortFpsRanges(ranges);
            for (int[] range : ranges) {
                Log.i("CameraUtils", "SupportedPreviewFpsRange  " + Arrays.toString(range));
            }

            int[] fps = ranges.get(0);
            if (fps != null && fps.length >= 2) {
                parameters.setPreviewFpsRange(fps[0], fps[1]);
            }
        }
    }

    public static void logCameraParams(Camera.Parameters params) {
        int[] fps = new int[2];
        // Fills fps with the current minimum and maximum, in frames per second times 1000 as the
        // Camera API reports them.
        params.getPreviewFpsRange(fps);
        Log.i("CameraUtils", "Current PreviewFpsRange  " + Arrays.toString(fps));

        LOG.i("CameraUtils", "SupportedPreviewFormats " + params.getSupportedPreviewFormats() + "current previewformat = " + params.getPreviewFormat());
        LOG.i("CameraUtils", "SupportedPictureFormats " + params.getSupportedPictureFormats() + "current pictureformat = " + params.getPictureFormat());

        LOG.i("CameraUtils", "preview size width = " + params.getPreviewSize().width + " height = " + params.getPreviewSize().height);
        LOG.i("CameraUtils", "picture size width = " + params.getPictureSize().width + " height = " + params.getPictureSize().height);
    }

    public static Camera openCamera() {
        Camera camera = null;
        try {
            // Camera.open() with no id opens the first back-facing camera. A thrown failure is
            // logged and null is returned, so callers must check the result.
            camera = Camera.open();
        } catch (Exception e) {
            LoggerFactory.getLogger("ocr").e("CameraUtils", "camera instance fail", e);
        }

        return camera;
    }

    private static long getAvailableMemory() {
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Returns the heap the app can still use. With max 256 MB, total 64 MB and free 16 MB, 48
        // MB is in use and 208 MB is returned.
        long availableMemory = maxMemory - (totalMemory - freeMemory);
        Log.i("CameraUtils", "Size width totalMemory: " + totalMemory + " freeMemory: " + freeMemory + " maxMemory: " + maxMemory
                + " availableMemory: " + availableMemory);
        return availableMemory;
    }

    public static int findBackCameraId() {
        int count = Camera.getNumberOfCameras();
        int backId = -1;

        int i;
        for (i = 0; i < count; ++i) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            // Facing 0 is CameraInfo.CAMERA_FACING_BACK. The first back camera wins, and -1 is
            // returned when there is none.
            if (cameraInfo.facing == 0) {
                backId = i;
                break;
            }
        }

        return backId;
    }

    public static boolean hasFlash(Context context) {
        // This checks a device-wide feature, not the flash of any particular camera.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * 获取camera显示时，需要旋转的角度。
     */
    public static int getDisplayOrientation(Context context) {
        int result = 0;

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(findBackCameraId(), info);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int j = 0;
        // Maps display rotation constants 0 to 3 onto 0, 90, 180 and 270 degrees.
        switch (wm.getDefaultDisplay().getRotation()) {
            case 0:
                j = 0;
                break;
            case 1:
                j = 90;
                break;
            case 2:
                j = 180;
                break;
            case 3:
                j = 270;
                break;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera is mirrored, so the angles are added and negated. Orientation 270 at
            // rotation 0 gives (360 - 270) % 360 = 90.
            result = (360 - (info.orientation + j) % 360) % 360;
        } else {
            // For a back camera, orientation 90 gives 90 at rotation 0 and (90 - 90 + 360) % 360 =
            // 0 at rotation 90.
            result = (info.orientation - j + 360) % 360;
        }


        Log.i("CameraUtils", "orient result = " + result);

        return result;
    }


    /**
     * Sorts in place in descending order of maximum fps (index 1), then of minimum fps (index 0).
     */
    public static void sortFpsRanges(List<int[]> sizes) {
        Collections.sort(sizes, new Comparator<int[]>() {

            public int compare(int[] lhs, int[] rhs) {
                return lhs[1] > rhs[1] ? -1 : (lhs[1] == rhs[1] ? (lhs[0] > rhs[0] ? -1 : 1) : 1);
            }
        });
    }

}
