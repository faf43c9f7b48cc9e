package unnamed;

/** The width and height of an image, a picture or a screen, in pixels. */
public class ImageSize {

    public int width;
    public int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Width over height; 0 for an image of no height. */
    public float getRatio() {
        return height == 0 ? 0f : (float) width / height;
    }

    /** Makes the size smaller by the factor, as an image sampled down by it. */
    public void scale(int factor) {
        if (factor > 1) {
            width /= factor;
            height /= factor;
        }
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
