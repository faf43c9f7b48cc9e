/*
 * Produces filtered, straightened page images from cached originals and writes them as a
 * multi-page PDF. getFilteredBitmap looks up a region's original bitmap by key, crops it upright
 * to the region's corners through BitmapUtils, and applies the region's filter into a copy.
 * saveAsPdf calls it for each region, scales each result to pdfMaxSize and draws it on its own
 * page. It returns the written file path, or null when the platform is too old or writing fails.
 * pdfMaxSize is a mutable static limit passed to scaleToMax.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import moai.ocr.model.RoiBitmap;

public class StorageUtils {

    private static final Logger3 LOG = LoggerFactory.getLogger("ocr");
    public static int pdfMaxSize = 1000;

    public static Bitmap getFilteredBitmap(BitmapCache cache, RoiBitmap mRoiBitmap) {
        Bitmap bitmap = cache.getOriginBitmap(mRoiBitmap.getOriginKey());
        if (null == bitmap) {
            LOG.e("FileUtil", "getOriginFilterBmp getOriginBitmap null");
            return null;
        }

        LOG.i("FileUtil", "Origin bmp height = " + bitmap.getHeight() + " width = " + bitmap.getWidth()
                + " TAKE_PICTURE_SAMPLE_SIZE = " + BitmapUtils.scale);

        Bitmap origin = BitmapUtils.getUprightBitmap(bitmap, GeometryUtil.toIntArray(mRoiBitmap.getPoints()), true);
        // The mutable copy lets applyFilter read from origin and write into result.
        Bitmap result = origin.copy(origin.getConfig(), true);
        BitmapUtils.applyFilter(origin, result, mRoiBitmap.getFilterType());

        LOG.i("FileUtil", "Result filter bmp height = " + result.getHeight() + " width = " + result.getWidth());

        return result;
    }

    @TargetApi(19)
    public static String saveAsPdf(BitmapCache cache, ArrayList<RoiBitmap> mRoiBitmapList, String docPath, String docName) {
        // PdfDocument exists only from API level 19.
        if (Build.VERSION.SDK_INT < 19) {
            return null;
        }
        File docFile = new File(docPath);
        if (!docFile.exists()) {
            docFile.mkdirs();
        }

        // From here docPath is the full file path, which is returned on success.
        docPath = docPath + File.separator + docName;

        PdfDocument document = new PdfDocument();

        int index = 0;
        // Regions whose original is missing are skipped, but the index still advances, so page
        // numbers follow list positions. A missing second region yields pages 1 and 3.
        for (int size = mRoiBitmapList.size(); index < size; ++index) {
            Bitmap bitmap = getFilteredBitmap(cache, mRoiBitmapList.get(index));
            if (bitmap == null) {
                continue;
            }

            Log.i("FileUtil", "bitmap.width = " + bitmap.getWidth() + " bitmap height = " + bitmap.getHeight());
            bitmap = BitmapUtils.scaleToMax(bitmap, pdfMaxSize);
            Log.i("FileUtil", " scale bitmap.width = " + bitmap.getWidth() + " bitmap height = " + bitmap.getHeight());
            // Each page is sized to its scaled bitmap's width and height, so the image fills the
            // page at offset 0,0.
            PdfDocument.PageInfo pageInfo = (new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), index + 1)).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, new Paint());
            document.finishPage(page);
        }

        OutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(docPath);
            document.writeTo(outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            document.close();
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        document.close();
        return docPath;
    }

    public static boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED, meaning the storage is mounted with
        // read and write access.
        return "mounted".equals(Environment.getExternalStorageState());
    }
}
