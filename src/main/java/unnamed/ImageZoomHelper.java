package unnamed;

/** Zooming a shown picture with gestures; its listener hears those gestures. */
public class ImageZoomHelper {

    /** Hears the zoom gestures on a picture. */
    public interface GestureListener {
    }
}
