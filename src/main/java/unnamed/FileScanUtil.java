/*
 * Holds the static state of a multi-page scan session and the steps around it. startFileScan opens
 * the scan activity, and callers fill the page list that reset returns. moveToSelected shifts
 * pages into selectedBitmaps, and pages are written out as JPEG files or one PDF.
 * returnResultToCaller packs the output paths into the result Intent, and sendScanFile later reads
 * that Intent back and sends each existing file into a conversation. Each RoiBitmap names three
 * BitmapCache keys, which the recycle methods free.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Build;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.filescan.imagescan.ScanRegionCameraActivity;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.statistics.SS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import moai.ocr.model.RoiBitmap;

import org.wwchromium.base.SysUtils;

public class FileScanUtil {
    private static String TAG;
    /**
     * Pages of the current session; reset() swaps in a new list rather than clearing it, so
     * references taken earlier keep the old pages.
     */
    private static ArrayList<RoiBitmap> scannedBitmaps;
    /**
     * Only recycleSelectedBitmaps and recycleAllBitmaps empty this list; reset() leaves it alone.
     */
    private static ArrayList<RoiBitmap> selectedBitmaps;
    private static Map<String, String> nameCache;
    /**
     * Set once in the static block: 10 on devices with under 2097152 KB (2 GiB) of physical
     * memory, 20 otherwise.
     */
    public static final int MAX;
    public static String name;
    /**
     * -1 means no selection; consumeSelectedIndex reads it once and then sets it back to -1.
     */
    public static int selectedIndex;
    /**
     * mLastTime and mIndex cache the stored day and daily counter; -1 means not yet loaded from
     * SharedPreferences.
     */
    private static long mLastTime;
    private static int mIndex;
    
    static {
        FileScanUtil.TAG = "FileScanUtil";
        MAX = ((SysUtils.amountOfPhysicalMemoryKB() < 2097152) ? 10 : 20);
        // Forwards the ocr logger's messages and errors to Logger, prefixing each tag with a fixed
        // string.
        LoggerFactory.getLogger("ocr").addHandler(new LogHandler(2, null) {
            @Override
            public int onLogError(final int level, final String tag, final String message, final Throwable error) {
                Logger.error("WeLogHandler" + tag, new Object[] { message, error });
                return 0;
            }
            
            @Override
            public int onLog(final int level, final String tag, final String message) {
                Logger.info("WeLogHandler" + tag, new Object[] { message });
                return 0;
            }
        });
        FileScanUtil.scannedBitmaps = new ArrayList<RoiBitmap>();
        FileScanUtil.selectedBitmaps = new ArrayList<RoiBitmap>();
        FileScanUtil.nameCache = new HashMap<String, String>();
        FileScanUtil.name = "";
        FileScanUtil.selectedIndex = -1;
        FileScanUtil.mLastTime = -1L;
        FileScanUtil.mIndex = -1;
    }
    
    /**
     * Moves the page at index to the end of selectedBitmaps and returns the index to show next.
     * When the removed page was the last one, the index steps back, but never below 0: with 3
     * pages and index 2, 1 is returned, and with 1 page and index 0, 0 is returned. An index at or
     * past the end changes nothing.
     */
    public static int moveToSelected(int index) {
        if (index < getScannedBitmaps().size()) {
            FileScanUtil.selectedBitmaps.add(FileScanUtil.scannedBitmaps.remove(index));
            if (index >= getScannedBitmaps().size() && --index < 0) {
                index = 0;
            }
        }
        return index;
    }
    
    /**
     * Writes bitmap as dir, separator, path plus .jpg, creating dir if needed, at JPEG quality 30
     * when lowQuality and 70 otherwise.
     */
    public static String saveBitmapAsJpg(final Bitmap bitmap, final String dir, String path, final boolean lowQuality) {
        // The block is left only when external storage is mounted and bitmap is non-null;
        // otherwise the result is an empty string.
        precondition:
        {
            if (StorageUtils.isExternalStorageMounted()) {
                if (bitmap != null) {
                    break precondition;
                }
            }
            return "";
        }
        final File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        path = file + File.separator + path + ".jpg";
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            final Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;
            int quality;
            if (lowQuality) {
                quality = 30;
            }
            else {
                quality = 70;
            }
            bitmap.compress(jpeg, quality, (OutputStream)fileOutputStream);
            return path;
        }
        catch (Exception ex) {
            // The built path is returned here as well, just as on success.
            ex.printStackTrace();
            return path;
        }
        finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Builds a PDF at dir/fileName with one page for each entry whose filtered bitmap is non-null.
     * Returns the path, or null below API 19, where PdfDocument is unavailable, or when writing
     * fails.
     */
    @TargetApi(19)
    public static String exportPdf(final BitmapCache bitmapCache, final ArrayList<RoiBitmap> list, final String dir, final String fileName) {
        if (Build.VERSION.SDK_INT < 19) {
            return null;
        }
        final File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        final String pdfPath = dir + File.separator + fileName;
        final PdfDocument pdfDocument = new PdfDocument();
        final int size = list.size();
        for (int i = 0; i < size; ++i) {
            // Entries with a null bitmap are skipped, but page numbers still come from i + 1, so
            // the numbers can have gaps.
            final Bitmap pageBitmap = StorageUtils.getFilteredBitmap(bitmapCache, list.get(i));
            if (pageBitmap != null) {
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Recycling the full bitmap right after encoding, before decodeScaled runs, keeps
                // it from being held together with the decoded copy.
                pageBitmap.compress(Bitmap.CompressFormat.JPEG, 70, (OutputStream)byteArrayOutputStream);
                final int max = Math.max(pageBitmap.getHeight(), pageBitmap.getWidth());
                pageBitmap.recycle();
                final Bitmap scaledBitmap = BitmapUtil2.decodeScaled(byteArrayOutputStream.toByteArray(), 2000.0f, null);
                // Each page takes the decoded bitmap's exact width and height, and the bitmap is
                // drawn at the origin, so it fills the page.
                final PdfDocument.Page startPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(scaledBitmap.getWidth(), scaledBitmap.getHeight(), i + 1).create());
                startPage.getCanvas().drawBitmap(scaledBitmap, 0.0f, 0.0f, new Paint());
                pdfDocument.finishPage(startPage);
                scaledBitmap.recycle();
            }
        }
        OutputStream outputStream = null;
        try {
            outputStream = (OutputStream)new FileOutputStream(pdfPath);
            pdfDocument.writeTo(outputStream);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            // On a write failure the document is closed and null returned; the finally block still
            // closes the stream.
            pdfDocument.close();
            return null;
        }
        finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
        // The document is closed and the path returned once it is written.
        pdfDocument.close();
        return pdfPath;
    }
    
    /**
     * Finishes with RESULT_OK (-1) and the image paths under intent_result_data_key, or the PDF
     * paths when list is null. Only the PDF case also stores the scanned page count, which
     * sendScanFile uses to tell PDF results from pictures.
     */
    public static void returnResultToCaller(final Activity activity, final ArrayList<String> list, final ArrayList<String> list2) {
        try {
            Logger2.d(FileScanUtil.TAG, new Object[]{ "showListDialog imgPath: ", list, " pdfPath: ", list2 });
            final Intent intent = new Intent();
            ArrayList<String> list3;
            if (list != null) {
                list3 = list;
            }
            else {
                list3 = list2;
            }
            intent.putStringArrayListExtra("intent_result_data_key", list3);
            if (list == null) {
                intent.putExtra("intent_result_count_key", getScannedBitmaps().size());
            }
            activity.setResult(-1, intent);
            activity.finish();
        }
        catch (Throwable t) {
            // Even on failure the activity finishes with RESULT_OK, but without a data Intent.
            Logger.error(FileScanUtil.TAG, new Object[]{ "sendFile onListItemClick ", t });
            try {
                activity.setResult(-1);
                activity.finish();
            }
            catch (Throwable t2) {}
        }
    }
    
    /**
     * Recycles each selected page's bitmaps while iterating a copy of the list, then empties
     * selectedBitmaps.
     */
    public static void recycleSelectedBitmaps(final BitmapCache bitmapCache) {
        final ArrayList<RoiBitmap> list = new ArrayList<RoiBitmap>();
        list.addAll(FileScanUtil.selectedBitmaps);
        final Iterator<RoiBitmap> iterator = list.iterator();
        while (iterator.hasNext()) {
            recycleBitmap(iterator.next(), bitmapCache);
        }
        FileScanUtil.selectedBitmaps.clear();
    }
    
    /**
     * For each of the source, ROI and processed keys, reads the bitmap, removes it from
     * bitmapCache and recycles it unless it is already recycled. A null page is ignored, and any
     * Throwable is swallowed, so a failure stops the remaining keys silently.
     */
    public static void recycleBitmap(final RoiBitmap roiBitmap, final BitmapCache bitmapCache) {
        if (roiBitmap == null) {
            return;
        }
        try {
            final Bitmap source = bitmapCache.get(roiBitmap.getSourceKey());
            bitmapCache.remove(roiBitmap.getSourceKey());
            if (source != null && !source.isRecycled()) {
                source.recycle();
            }
            final Bitmap roi = bitmapCache.get(roiBitmap.getRoiKey());
            bitmapCache.remove(roiBitmap.getRoiKey());
            if (roi != null && !roi.isRecycled()) {
                roi.recycle();
            }
            final Bitmap processed = bitmapCache.get(roiBitmap.getProcessedKey());
            bitmapCache.remove(roiBitmap.getProcessedKey());
            if (processed != null && !processed.isRecycled()) {
                processed.recycle();
            }
        }
        catch (Throwable t) {}
    }
    
    /**
     * Covers both scanned and selected pages and empties only selectedBitmaps; scannedBitmaps
     * keeps its recycled entries until reset() replaces it.
     */
    public static void recycleAllBitmaps(final BitmapCache bitmapCache) {
        final ArrayList<RoiBitmap> list = new ArrayList<RoiBitmap>();
        list.addAll(FileScanUtil.scannedBitmaps);
        list.addAll(FileScanUtil.selectedBitmaps);
        FileScanUtil.selectedBitmaps.clear();
        final Iterator<RoiBitmap> iterator = list.iterator();
        while (iterator.hasNext()) {
            recycleBitmap(iterator.next(), bitmapCache);
        }
    }
    
    /**
     * Starts a new session: a fresh page list and name cache, a new name (which also advances the
     * stored daily counter), and no selection. Returns the new list.
     */
    public static ArrayList<RoiBitmap> reset() {
        FileScanUtil.scannedBitmaps = new ArrayList<RoiBitmap>();
        FileScanUtil.nameCache = new HashMap<String, String>();
        FileScanUtil.name = buildFileName();
        FileScanUtil.selectedIndex = -1;
        return FileScanUtil.scannedBitmaps;
    }
    
    public static ArrayList<RoiBitmap> getScannedBitmaps() {
        return FileScanUtil.scannedBitmaps;
    }
    
    /**
     * Returns selectedIndex if it is within scannedBitmaps, otherwise the last index (-1 with no
     * pages), and clears it so the next call falls back. With 4 pages and selectedIndex 7 the
     * result is 3.
     */
    public static int consumeSelectedIndex() {
        int size = getScannedBitmaps().size() - 1;
        if (FileScanUtil.selectedIndex < getScannedBitmaps().size() && FileScanUtil.selectedIndex >= 0) {
            size = FileScanUtil.selectedIndex;
        }
        FileScanUtil.selectedIndex = -1;
        return size;
    }
    
    /**
     * Builds the session name as the formatted date plus a daily counter padded to two digits, so
     * the third name of a day ends in 03 and the twelfth in 12. Stored values are loaded once. A
     * different day restarts the counter at 1 and stores the time; the same day increments it.
     * commit writes the counter synchronously.
     */
    private static String buildFileName() {
        final SharedPreferences sharedPreferences = ResourceUtils.appContext.getSharedPreferences(ResourceUtils.getString(2131830684), 0);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        if (FileScanUtil.mLastTime < 0L) {
            FileScanUtil.mLastTime = sharedPreferences.getLong("ocr_share_pref_key_last_time", 0L);
        }
        if (FileScanUtil.mIndex < 0) {
            FileScanUtil.mIndex = sharedPreferences.getInt("ocr_share_pref_key_last_count", 1);
        }
        if (!DateUtil.isSameDay(System.currentTimeMillis(), FileScanUtil.mLastTime)) {
            FileScanUtil.mIndex = 1;
            FileScanUtil.mLastTime = System.currentTimeMillis();
            edit.putLong("ocr_share_pref_key_last_time", FileScanUtil.mLastTime);
        }
        else {
            ++FileScanUtil.mIndex;
        }
        edit.putInt("ocr_share_pref_key_last_count", FileScanUtil.mIndex);
        edit.commit();
        final StringBuilder sb = new StringBuilder();
        sb.append(formatDate(System.currentTimeMillis()));
        String s;
        if (FileScanUtil.mIndex < 10) {
            s = "0";
        }
        else {
            s = "";
        }
        sb.append(s);
        sb.append(FileScanUtil.mIndex);
        return sb.toString();
    }
    
    /**
     * Uses a date pattern from a string resource; on any exception the name is left as the counter
     * alone.
     */
    private static String formatDate(final long time) {
        try {
            return DateFormatter.format(ResourceUtils.getString(2131827071), time);
        }
        catch (Exception ex) {
            return "";
        }
    }
    
    public static boolean isUseFileScan() {
        // Requires the feature flag and SDK 19 or higher, the same level exportPdf needs.
        return AppConfig.fileScanEnabled && ResourceUtils.getSdkInt() >= 19;
    }
    
    /**
     * Sends each path in the result Intent as a file message to conversationId, logging and
     * skipping null or missing files. A positive count marks the send as PDF, otherwise as
     * pictures. The total statistic uses that count, or the number of paths, and is recorded even
     * when nothing was sent.
     */
    public static void sendScanFile(final long conversationId, final Intent intent) {
        if (intent == null) {
            Logger2.warn(FileScanUtil.TAG, new Object[] { "sendScanFile data is null" });
            return;
        }
        final List<String> stringArrayListExtra = intent.getStringArrayListExtra("intent_result_data_key");
        final int intExtra = intent.getIntExtra("intent_result_count_key", 0);
        if (stringArrayListExtra == null) {
            Logger2.warn(FileScanUtil.TAG, new Object[] { "sendScanFile path list is null" });
            return;
        }
        for (int i = 0; i < stringArrayListExtra.size(); ++i) {
            final String path = stringArrayListExtra.get(i);
            if (path == null) {
                Logger.error(FileScanUtil.TAG, new Object[] { "sendScanFile path is null, index: ", i });
            }
            else if (!FileUtil.isFileExist(path)) {
                Logger.error(FileScanUtil.TAG, new Object[] { "sendScanFile path is not exist , index: ", i, " path: ", path });
            }
            else {
                final boolean sendFileMessage = IMsg.get().sendFileMessage(null, conversationId, path, false, null);
                Logger2.d(FileScanUtil.TAG, new Object[] { "sendScanFile ret: ", sendFileMessage, " index: ", i, " conversationId: ", conversationId, " path: ", path });
            }
        }
        if (intExtra <= 0) {
            SS.e(78502689, "filescan_send_pic", 1);
        }
        else {
            SS.e(78502689, "filescan_send_pdf", 1);
        }
        int size = intExtra;
        if (intExtra <= 0) {
            size = stringArrayListExtra.size();
        }
        SS.e(78502689, "filescan_total", size);
    }
    
    /**
     * The result comes back under request code 262; the extra asks for multi-page scanning.
     */
    public static void startFileScan(final Activity activity) {
        final Intent intent = new Intent();
        intent.setClass(activity, ScanRegionCameraActivity.class);
        intent.putExtra("EXTRA_MUTI_SCAN", true);
        activity.startActivityForResult(intent, 262);
        SS.e(78502689, "filescan_click", 1);
    }
}
