package unnamed;

/** A picture that can go into the edit field: where it is (url or file id) and its size. */
public class ImageItem {

    public String url;
    public String fileId;
    public int width;
    public int height;
}
