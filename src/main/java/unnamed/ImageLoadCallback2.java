package unnamed;

/**
 * An image load callback as a class to extend (the class form of {@link ImageLoadCallback}):
 * a subclass gives onCallBack.
 */
public abstract class ImageLoadCallback2 implements ImageLoadCallback {
}
