package unnamed;

/** What the content type of a message says about the file that it carries. */
public final class ContentTypeUtil {

    private ContentTypeUtil() {
    }

    /**
     * Whether a message of this content type carries a video (5, 17, 22, 23, 51 or 103, the video
     * types of the message items): its file is listed as a video (4) rather than a plain file (2).
     */
    public static boolean isSpecialType(int contentType) {
        return 5 == contentType || 17 == contentType || 23 == contentType || 22 == contentType
                || 51 == contentType || 103 == contentType;
    }
}
