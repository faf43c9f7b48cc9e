package unnamed;

/**
 * The listener side of a touchable page photo (see PhotoAttacher).
 */
public class PhotoTouchAttacher {

    /**
     * Listens to both the photo's scale and the touches on it.
     */
    public interface PhotoListener extends PhotoAttacher.ScaleListener, PhotoActionListener {
    }
}
