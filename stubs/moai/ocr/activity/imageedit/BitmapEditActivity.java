// Stands in for moai.ocr.activity.imageedit.BitmapEditActivity of the document-scan library (not
// served): only its BitmapFilter, the filters a scanned page can be shown through.
package moai.ocr.activity.imageedit;

public class BitmapEditActivity {

    /** The filters of a page, by their codes: 0 none, 1 grey, 2 black and white, 3 enhanced. */
    public enum BitmapFilter {
        ORIGIN(0), GREY(1), BLACK_WHITE(2), ENHANCE(3);

        private final int code;

        BitmapFilter(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** The filter of this code; an unknown code is no filter. */
        public static BitmapFilter of(int code) {
            for (BitmapFilter filter : values()) {
                if (filter.code == code) {
                    return filter;
                }
            }
            return ORIGIN;
        }
    }
}
