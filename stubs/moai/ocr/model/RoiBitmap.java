// Stands in for moai.ocr.model.RoiBitmap of the document-scan library (not served): one scanned
// page, that is the picture it was taken from, the four corners of the page region in it, and the
// filter chosen for it. The page's other pictures (the region made upright, the filtered one) are
// kept in a bitmap cache under keys made from the picture's id.
package moai.ocr.model;

import android.graphics.Point;

public class RoiBitmap {

    private final String bitmapId;
    private final Point[] points;
    private final int filterType;

    /** points: the region's corners in the picture, clockwise from top left; filterType 0: none. */
    public RoiBitmap(String bitmapId, Point[] points, int filterType) {
        this.bitmapId = bitmapId;
        this.points = points;
        this.filterType = filterType;
    }

    /** The id of the picture the page was taken from. */
    public String getBitmapId() {
        return bitmapId;
    }

    public String getOriginBitmapId() {
        return bitmapId;
    }

    public String getOriginKey() {
        return bitmapId;
    }

    public String getSourceKey() {
        return bitmapId;
    }

    /** The key of the region cut out and made upright. */
    public String getUprightBitmapId() {
        return bitmapId + "_upright";
    }

    public String getRoiKey() {
        return getUprightBitmapId();
    }

    /** The key of the filtered page; without a filter that is the upright region. */
    public String getProcessedKey() {
        return filterType == 0 ? getUprightBitmapId() : bitmapId + "_filter_" + filterType;
    }

    /** What the page shows now: its filtered picture. */
    public String getCurrentBitmapId() {
        return getProcessedKey();
    }

    public Point[] getPoints() {
        return points;
    }

    public Point[] getRoiPoints() {
        return points;
    }

    public int getFilterType() {
        return filterType;
    }

    public moai.ocr.activity.imageedit.BitmapEditActivity.BitmapFilter getFilter() {
        return moai.ocr.activity.imageedit.BitmapEditActivity.BitmapFilter.of(filterType);
    }

    /** The key of the page seen through the filter (the upright page for no filter). */
    public String getFilterBitmapId(moai.ocr.activity.imageedit.BitmapEditActivity.BitmapFilter filter) {
        return filter == moai.ocr.activity.imageedit.BitmapEditActivity.BitmapFilter.ORIGIN
                ? getUprightBitmapId() : bitmapId + "_filter_" + filter.getCode();
    }
}
