package unnamed;

/**
 * Size of the local camera preview, 0 until the camera has reported one.
 */
public class PreviewSize {
    public static int previewWidth = 0;
    public static int previewHeight = 0;
}
