/*
 * Singleton engine behind a media album picker. setupAlbum registers it as a listener on
 * AlbumDataManager and starts a load; onBucketsLoaded merges every bucket's items into one sorted
 * "all" bucket and rebuilds itemArray, which holds one MediaData per image id. Selection and
 * original-send choices are kept per image id in sparse flag arrays. applySelectState and
 * applyOriginalState copy those flags onto adapter items and into itemArray. getSelectedItems and
 * prepareSendData then read the isToSend items, and prepareSendData compresses or copies images on
 * a background thread before handing MediaSendData to a callback.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.model.AlbumBucket;
import com.tencent.wework.common.model.AlbumContentItem;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.MediaSendData;
import com.tencent.wework.statistics.SS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomAlbumEngine
        implements AlbumDataManager.Listener {
    /**
     * Read without a lock in getInstance; volatile makes the fully built engine visible to threads
     * that skip the synchronized block.
     */
    private static volatile CustomAlbumEngine instance = null;
    /**
     * Set once in the static block; buildCachePath joins it directly to the login user id without
     * adding a separator.
     */
    public static String cacheDir;
    /**
     * Stored by setupAlbum and passed on by onBucketsLoaded to rebuildItems, where true adds the
     * placeholder entry under id 0.
     */
    private boolean includeVideo;
    public AlbumDataManager dataManager = null;
    /**
     * Insertion-ordered, so assignSelectOrder numbers entries in the order callers added them
     * through getItemMap; getSelectOrder reads the number back.
     */
    private LinkedHashMap<Integer, MediaData> itemMap;
    /**
     * Keyed by image id; id 0 is taken by the placeholder that rebuildItems inserts when asked.
     */
    private SparseArray<MediaData> itemArray;
    private AlbumBucket allBucket;
    private AlbumBucket currentBucket;
    /**
     * Per image id; markUnselected stores false rather than removing the key, so getSelectCount
     * counts only true values.
     */
    private SparseBooleanArray selectedFlags;
    private SparseBooleanArray originalFlags;
    /**
     * Consulted by prepareSendData only for compress modes other than 1 and 2.
     */
    private boolean sendOriginal;
    /**
     * Lets getNewAddedPicture report the same newest picture only once.
     */
    private String lastImagePath;
    /**
     * Defaults to 9; setMaxSelectNum ignores values of zero or below.
     */
    private int maxSelectNum;
    private String currentDir;
    private Uri uri;
    /**
     * When true, getSelectedItems sorts its result by MediaData's natural order after reversing
     * it.
     */
    private boolean needSort;
    /**
     * Image id to selection time in milliseconds; clearSelectTime writes 0 instead of removing the
     * id.
     */
    private HashMap<Integer, Long> selectTimes;
    private boolean enabled;
    private RefreshListener listener;

    /**
     * Private so getInstance is the only way in; defaults are set first and init then replaces the
     * null collections.
     */
    private CustomAlbumEngine() {
        itemMap = null;
        itemArray = null;
        allBucket = null;
        currentBucket = null;
        selectedFlags = null;
        originalFlags = null;
        sendOriginal = false;
        lastImagePath = null;
        maxSelectNum = 9;
        currentDir = null;
        uri = null;
        needSort = false;
        selectTimes = null;
        enabled = false;
        listener = null;
        this.includeVideo = false;
        init();
    }

    /**
     * Requires allBucket to exist already, which setupAlbum ensures before it starts a load. It
     * concatenates each bucket's image list into one list, sorts it, installs it as the all
     * bucket's list and rebuilds itemArray from it. The timings are logged only.
     */
    private void refreshMediaBucket(List<AlbumBucket> buckets, boolean includeVideo) {
        Logger2.d("CustomAlbumEngine", new Object[]{"refreshImageAndVideoBucket", Integer.valueOf(buckets.size()), includeVideo});
        long startTime = System.currentTimeMillis();
        ArrayList contentList = new ArrayList();
        Iterator iterator = buckets.iterator();
        while (iterator.hasNext()) {
            AlbumBucket bucket = (AlbumBucket) iterator.next();
            contentList.addAll(bucket.getImageList());
        }
        long sortStart = System.currentTimeMillis();
        // Raw-typed sort, so the order comes from the items' own compareTo.
        Collections.sort(contentList);
        long sortEnd = System.currentTimeMillis();

        this.allBucket.setImageList(contentList);
        // Items already in itemArray under the same id are replaced with fresh, unselected
        // MediaData.
        rebuildItems(includeVideo);
        long endTime = System.currentTimeMillis();

        Logger2.d("CustomAlbumEngine", new Object[]{
                "Timer", "refreshImageAndVideoBucket contentList size: ", Integer.valueOf(contentList.size()), " sort cost :", Long.valueOf(sortEnd - sortStart), " total cost: ", Long.valueOf(endTime - startTime)});
    }

    /**
     * Looks up the _data column of the MediaStore image row whose _id matches. It returns an empty
     * string when no row matches or when the query throws, and the cursor is closed in every case.
     */
    public static String getImagePathById(Context context, int imageId) {
        String imagePath = "";
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            StringBuilder selection = new StringBuilder();
            // The id is an int, so it is concatenated straight into the selection and no selection
            // arguments are needed.
            selection.append("_id=");
            selection.append(imageId);
            cursor = contentResolver.query(contentUri, new String[]{"_id", "_data"}, selection.toString(), null, null);
            if ((cursor != null) && (cursor.moveToFirst()))
                imagePath = cursor.getString(cursor.getColumnIndex("_data"));
        } catch (Throwable e) {
            Logger2.d("CustomAlbumEngine", new Object[]{"getImagePathFromId imageId: ", Integer.valueOf(imageId), e});
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return imagePath;
    }

    /**
     * Double-checked locking: only the first callers race into the synchronized block, and the
     * second null check stops a second instance from being built.
     */
    public static CustomAlbumEngine getInstance() {
        if (instance == null)
            synchronized (CustomAlbumEngine.class) {
                if (instance == null) {
                    instance = new CustomAlbumEngine();
                }
            }
        return instance;
    }

    public static final String getCompressVideoPath() {
        return FileUtil.getDataDir("cps_video");
    }

    /**
     * Compresses into the per-user cache only when needed. A measured side above maxSize or a file
     * above 512000 bytes triggers compression. With isUseLongSize, a 4000x3000 image and maxSize
     * 1280 compresses because 4000 > 1280. A 1000x800 image of 600 KB compresses on size alone. On
     * any exception, or if the compressed file is empty or absent, the original path comes back.
     */
    public static String getTempCompressImg(String originPath, int maxSize, boolean isUseLongSize, int quality) {
        String destCompersPath = buildCachePath(originPath);
        boolean flag = false;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating the bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(originPath, options);
            if (isUseLongSize)
            {
                int longSide = options.outWidth;
                int height = options.outHeight;
                // Picks the larger dimension; on a tie the height is used, which is the same
                // value.
                if (longSide > height) {
                    longSide = options.outWidth;
                } else {
                    longSide = options.outHeight;
                }

                flag = longSide > maxSize;
            }
            else
            {

                int shortSide = options.outWidth;
                int height = options.outHeight;
                // Picks the smaller dimension, so the short side is compared with maxSize instead.
                if (shortSide < height) {
                    shortSide = options.outWidth;
                } else {
                    shortSide = options.outHeight;
                }
                flag = shortSide > maxSize;
            }
            if (!flag) {
                // Dimensions within limits can still trigger compression when the file is large;
                // 512000 bytes is 500 KiB.
                if (FileUtil.getFileSize(originPath) > 512000L) {
                    flag = true;
                }
            }
        } catch (Throwable e) {
            Logger2.d("CustomAlbumEngine", new Object[]{"getTempCompressImg", e});
            return originPath;
        }

        if (!flag) {
            return originPath;
        }
        if (isUseLongSize) {
            BitmapUtil.compressByLongSide(originPath, destCompersPath, quality, maxSize);
        } else {
            BitmapUtil.compressByShortSide(originPath, destCompersPath, quality, maxSize);
        }
        long compressedSize = FileUtil.getFileSize(destCompersPath);
        // A size of zero or less means the compressor produced nothing usable, so the caller still
        // gets a valid path.
        if (compressedSize <= 0L) {
            return originPath;
        }
        return destCompersPath;
    }

    static {
        cacheDir = FileUtil.Paths.cacheDir;
    }

    private void init() {
        this.itemMap = new LinkedHashMap();
        this.itemArray = new SparseArray();
        this.selectedFlags = new SparseBooleanArray();
        this.originalFlags = new SparseBooleanArray();
        this.selectTimes = new HashMap();
    }

    /**
     * Takes whole seconds and formats them as [h:]mm:ss, padding hours only when present. For
     * 3725, hours is 1, remainder 125, minutes 2 and seconds 5, giving "1:02:05". For 65 the
     * result is "01:05".
     */
    public static String formatDuration(long duration) {
        StringBuilder builder = new StringBuilder();
        int hours = (int) (duration / 3600L);
        long remainder = duration - hours * 3600;
        int minutes = (int) (remainder / 60L);
        int seconds = (int) (remainder - minutes * 60);
        if (hours > 0)
            builder.append(String.format("%d:", new Object[]{Integer.valueOf(hours)}));
        builder.append(String.format("%02d:", new Object[]{Integer.valueOf(minutes)}));
        builder.append(String.format("%02d", new Object[]{Integer.valueOf(seconds)}));
        return builder.toString();
    }

    /**
     * Builds cacheDir + login user id + "/" + sanitized disk-cache hash of the source path + "." +
     * source extension. The same source path for the same user always maps to the same file, so a
     * later compression overwrites the earlier output.
     */
    private static String buildCachePath(String path) {
        String extension = FileUtil.getFileExtension(path);
        IAccount account = MK.service(IAccount.class);
        return cacheDir.concat(String.valueOf(account.getLoginUserId()))
                .concat("/")
                .concat(StringUtils.sanitize(getDiskCacheKey(path)).toString())
                .concat(".")
                .concat(extension);
    }

    public static String getDiskCacheKey(String path) {
        return ImageCache.hashKeyForDisk(path);
    }

    /**
     * Copies the video into the system camera directory under a fresh name and asks the media
     * scanner to index it. It returns the new path, or null when the input is null, the
     * destination can't be prepared or the copy throws.
     */
    public static String saveVideoToMediaStore(String videoPath) {
        if (videoPath == null)
            return null;
        String destPath = createCameraVideoPath("mp4");
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;
        try {
            if (!FileUtil.prepareFile(new File(destPath))) {
                return null;
            }
            outputStream = new FileOutputStream(destPath);
            inputStream = new FileInputStream(videoPath);
            byte[] buffer = new byte[1024];
            for (; ; ) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream; stopping on 0 as well keeps the loop from
                // spinning on an empty read.
                if (read <= 0)
                    break;
                outputStream.write(buffer, 0, read);
            }
            // The streams are closed here so the file is complete before the scanner sees it; the
            // finally block closes them again.
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            // Without the scan the copied video would not show up in MediaStore queries such as
            // those in this class.
            StorageUtils2.refreshMediaScanner(destPath, ResourceUtils.appContext);
            Logger2.d("CustomAlbumEngine", new Object[]{"saveVideoToMediaStroe Export filePath: ", destPath});
            return destPath;
        } catch (Throwable e) {
            Logger2.e("CustomAlbumEngine", new Object[]{"saveVideoToMediaStore err: ", e});
            return null;
        } finally {
            if (outputStream != null)
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
        }
    }

    /**
     * Joins the camera directory directly to a name like "video<millis>.mp4". It returns an empty
     * string when the directory is unknown or empty.
     */
    public static String createCameraVideoPath(String extension) {
        String cameraDir = StorageUtils2.getSysCameraDirPath();
        if ((cameraDir != null) && (cameraDir.length() > 0)) {
            StringBuilder builder = new StringBuilder();
            builder.append(cameraDir);
            builder.append(String.format("%s%d.%s", new Object[]{"video", Long.valueOf(System.currentTimeMillis()), extension}));
            return builder.toString();
        }
        return "";
    }

    /**
     * Derives the compressed-video file name from the source name and places it in the compress
     * directory, creating that directory if needed. "/sdcard/DCIM/a.mov" yields extension "mov",
     * name "a.mov" and then "a_cps.mp4". A source with no dot gets "_out.mp4" appended. An empty
     * compress directory gives "".
     */
    public static String getCompressVideoOutputPath(String videoPath) {
        String[] parts = videoPath.split("\\.");
        String pathPart = "";
        if ((parts != null) && (parts.length > 1))
            pathPart = parts[(parts.length - 1)];
        videoPath = videoPath.substring(videoPath.lastIndexOf(File.separator) + 1, videoPath.length());
        if (pathPart.length() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(".");
            builder.append(pathPart);
            videoPath = videoPath.replace(builder.toString(), "_cps.mp4");
        } else {
            videoPath = videoPath.concat("_out.mp4");
        }
        // pathPart is reused here to hold the output directory.
        pathPart = getCompressVideoPath();
        if ((pathPart == null) || (pathPart.length() <= 0))
            return "";
        File dir = new File(pathPart);
        if (!dir.exists())
            dir.mkdirs();
        return pathPart.concat(videoPath);
    }

    /**
     * Returns 0 for ids not in itemMap; otherwise the status number assignSelectOrder gave it.
     */
    public int getSelectOrder(int imageId) {
        int order = 0;
        if (this.itemMap.containsKey(imageId)) {
            order = itemMap.get(imageId).status;
        }
        return order;
    }

    /**
     * SparseBooleanArray.append behaves like put and overwrites any existing value for the key.
     */
    public void markSelected(int imageId) {
        if (this.selectedFlags == null) {
            return;
        }
        this.selectedFlags.append(imageId, true);
    }

    public void markUnselected(int imageId) {
        if (this.selectedFlags == null) {
            return;
        }
        this.selectedFlags.append(imageId, false);
    }

    public void markOriginal(int imageId) {
        if (this.originalFlags == null) {
            return;
        }
        this.originalFlags.append(imageId, true);
    }

    public void markNotOriginal(int imageId) {
        if (this.originalFlags == null) {
            return;
        }
        this.originalFlags.append(imageId, false);
    }

    /**
     * Logged even when the value is rejected.
     */
    public void setMaxSelectNum(int maxSelectNum) {
        Logger2.d("CustomAlbumEngine", new Object[]{"setMaxSelectNum", Integer.valueOf(maxSelectNum)});
        if (maxSelectNum > 0) {
            this.maxSelectNum = maxSelectNum;
        }
    }

    public void markSelectTime(int imageId) {
        if (this.selectTimes == null) {
            return;
        }
        this.selectTimes.put(imageId, Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * The 0 entry stays in the map, so getSelectedItems copies 0 into that item's insertTime.
     */
    public void clearSelectTime(int imageId) {
        if (this.selectTimes == null) {
            return;
        }
        this.selectTimes.put(imageId, Long.valueOf(0L));
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        listener = refreshListener;
    }


    /**
     * Keeps the list and works on a background thread, sending only items with isToSend set. Type
     * 3 items are images. Compress mode 1 always compresses, mode 2 always sends the original, and
     * any other value follows sendOriginal. Other types pass through with their video and image
     * paths unchanged. Items whose output file does not exist are dropped silently. The callback
     * always gets result code 0 and runs on the background thread.
     */
    public void prepareSendData(final List<MediaData> sourceList, final SendResultCallback callback, final int compressMode) {
        this.sourceList = sourceList;
        ThreadUtil.runInBackground(new Runnable() {
            public void run() {
                final ArrayList<MediaSendData> targetList = new ArrayList<>(sourceList.size());
                for (MediaData mediaData : sourceList) {
                    if (!mediaData.isToSend) {
                        continue;
                    }

                    if (mediaData.type == 3) {
                        // Inside the per-item loop, so the full list size is reported once for
                        // each image item sent.
                        SS.reportCount(SS.EmCountReportItem.SELECT_IMAGE_COUNT, sourceList.size());
                        // Images accepted by this check bypass compression and are sent from their
                        // own path. The last MediaSendData flag is true on the uncompressed paths
                        // and false on the compressed ones.
                        if (AppConfig2.isCanGifPicEmojiSend(mediaData.mImagePath)) {


                            targetList.add(
                                    new MediaSendData(mediaData.type, mediaData.mImagePath, mediaData.mImagePath, true));
                            continue;
                        }
                        // default is written first, but Java still matches cases 1 and 2 before
                        // falling back to it.
                        switch (compressMode) {
                            default:
                                if (!CustomAlbumEngine.this.sendOriginal) {
                                    String path = CustomAlbumEngine.buildCachePath(mediaData.mImagePath);
                                    // Long side capped at 2560 pixels at quality 75; an empty
                                    // output falls back to the source path on the next line.
                                    BitmapUtil.compressByLongSide(mediaData.mImagePath, path, 75, 2560);
                                    path = (FileUtil.getFileSize(path) <= 0L) ? mediaData.mImagePath : path;
                                    if (FileUtil.isFileExist(path)) {
                                        targetList.add(new MediaSendData(mediaData.type, path, path, false));
                                    }
                                } else {
                                    String path = CustomAlbumEngine.buildCachePath(mediaData.mImagePath);
                                    // The returned path, not the cache path, is what gets checked
                                    // and sent.
                                    String originalPath = BitmapUtil.prepareOriginalImage(mediaData.mImagePath, path);
                                    Logger2.t("CustomAlbumEngine", new Object[]{FileUtil.formatFileSize(FileUtil.getFileSize(originalPath))});
                                    if (FileUtil.isFileExist(originalPath)) {
                                        targetList.add(new MediaSendData(mediaData.type, originalPath, originalPath, true));
                                    }
                                }
                                break;
                            case 2:
                                String path = CustomAlbumEngine.buildCachePath(mediaData.mImagePath);
                                path = BitmapUtil.prepareOriginalImage(mediaData.mImagePath, path);
                                Logger2.t("CustomAlbumEngine", new Object[]{FileUtil.formatFileSize(FileUtil.getFileSize(path))});

                                if (FileUtil.isFileExist(path)) {
                                    targetList.add(
                                            new MediaSendData(mediaData.type, path, path, true));
                                }
                                break;
                            case 1:
                                // Uses the path variable declared under case 2; all cases share
                                // the switch block's scope, and it is assigned here before use.
                                path = CustomAlbumEngine.buildCachePath(mediaData.mImagePath);
                                BitmapUtil.compressByLongSide(mediaData.mImagePath, path, 75, 2560);
                                path = (FileUtil.getFileSize(path) <= 0L) ? mediaData.mImagePath : path;
                                if (FileUtil.isFileExist(path)) {
                                    targetList.add(
                                            new MediaSendData(mediaData.type, path, path, false));
                                }
                        }
                    } else {
                        targetList.add(new MediaSendData(mediaData.type, mediaData.mVideoPath, mediaData.mImagePath, false));
                    }
                }
                if (callback != null) {
                    callback.onSendResult(0, targetList);
                }
            }
        });
    }

    /**
     * Clears items, selection and original flags, the current directory and the original-send
     * choice, then stops listening for loads. selectTimes, allBucket, currentBucket and
     * maxSelectNum keep their values.
     */
    public void release() {
        Logger2.d("CustomAlbumEngine", new Object[]{"releaseData"});
        if (this.itemMap != null)
            this.itemMap.clear();
        if (this.itemArray != null)
            this.itemArray.clear();
        if (this.selectedFlags != null)
            this.selectedFlags.clear();
        if (this.originalFlags != null)
            this.originalFlags.clear();
        this.currentDir = null;
        this.sendOriginal = false;
        getDataManager().removeListener(this);
    }

    public void setCurrentBucket(AlbumBucket bucket) {
        this.currentBucket = bucket;
    }

    /**
     * Creates a fresh all bucket when forced or when none exists. mediaType 2 and 3 choose other
     * display names, and any other value keeps the first. Removing before adding keeps repeated
     * calls from registering this engine twice. Results arrive later through onBucketsLoaded.
     */
    public void setupAlbum(boolean forceReload, int mediaType, boolean includeVideo, int loadMode) {
        this.includeVideo = includeVideo;
        if ((forceReload) || (this.allBucket == null)) {
            this.allBucket = new AlbumBucket();
            int nameResId = 2131820734;
            if (mediaType == 2) {
                nameResId = 2131820737;
            } else if (mediaType == 3) {
                nameResId = 2131820735;
            }
            this.allBucket.setBucketName(ResourceUtils.getString(nameResId));
            this.allBucket.type = 1;
        }
        getDataManager().removeListener(this);
        getDataManager().addListener(this);
        getDataManager().loadAlbum(forceReload, mediaType, loadMode);
    }

    @Override
    public void onBucketsLoaded(List<AlbumBucket> buckets) {
        refreshMediaBucket(buckets, this.includeVideo);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public LinkedHashMap<Integer, MediaData> getItemMap() {
        return this.itemMap;
    }

    /**
     * Numbers entries from 1 in insertion order; three entries get 1, 2 and 3.
     */
    public void assignSelectOrder() {
        Iterator itemMapIter = this.itemMap.entrySet().iterator();
        int j = 1;
        while (itemMapIter.hasNext()) {
            MediaData mediaDate = (MediaData) ((Map.Entry) itemMapIter.next()).getValue();
            mediaDate.status = j;
            j++;
        }
    }

    /**
     * An empty array triggers a rebuild with the placeholder. If allBucket is still null, the
     * rebuild does nothing and the array stays empty.
     */
    public SparseArray<MediaData> getItemArray() {
        if (this.itemArray == null) {
            this.itemArray = new SparseArray();
        }
        if (this.itemArray.size() == 0) {
            rebuildItems(true);
        }
        return this.itemArray;
    }

    /**
     * Counts from itemArray's isToSend values, which applySelectState sets, not from selectedFlags
     * as getSelectCount does.
     */
    public int countSelectedItems() {
        int count = 0;
        for (int j = 0; j < this.itemArray.size(); j++) {
            if (this.itemArray.valueAt(j).isToSend) {
                count++;
            }
        }
        return count;
    }

    public String getCurrentDir() {
        return this.currentDir;
    }

    public boolean hasCurrentDir() {
        return this.currentDir != null;
    }

    private List<MediaData> sourceList;

    /**
     * SparseArray iterates in ascending id order, so after the reverse the highest ids come first
     * unless needSort then re-sorts. Selection times are copied onto the items so that sort can
     * use them.
     */
    public ArrayList<MediaData> getSelectedItems() {
        ArrayList selectedItems = new ArrayList();
        if ((this.itemArray == null) || (this.itemArray.size() == 0))
            return selectedItems;
        int i = 0;
        MediaData item;
        while (i < this.itemArray.size()) {
            item = this.itemArray.valueAt(i);
            if ((item != null) && (item.isToSend)) {
                if (this.selectTimes.containsKey(item.mImageId))
                    item.insertTime = this.selectTimes.get(item.mImageId).longValue();
                selectedItems.add(item);
            }
            i += 1;
        }

        Collections.reverse(selectedItems);
        if (this.needSort) {
            Collections.sort(selectedItems);
        }
        return selectedItems;
    }

    public AlbumBucket getCurrentBucket() {
        return this.currentBucket;
    }

    /**
     * Maps the current bucket's items to MediaData by id; ids missing from itemArray produce null
     * entries. getItemArray may rebuild itemArray on the first call.
     */
    public ArrayList<MediaData> getBucketItems() {
        if ((this.currentBucket == null) || (this.currentBucket.mContentList == null))
            return null;
        ArrayList bucketItems = new ArrayList();
        Iterator iterator = this.currentBucket.mContentList.iterator();
        while (iterator.hasNext())
            bucketItems.add(getItemArray().get(((AlbumContentItem) iterator.next()).getImageId()));
        return bucketItems;
    }

    public int getMaxSelectNum() {
        return this.maxSelectNum;
    }

    public Uri getUri() {
        return this.uri;
    }

    /**
     * Fetched lazily so the engine does not need the manager until first use.
     */
    public AlbumDataManager getDataManager() {
        if (this.dataManager == null) {
            this.dataManager = AlbumDataManager.getInstance();
        }
        return this.dataManager;
    }

    public boolean isOriginal() {
        return this.sendOriginal;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public AlbumBucket getAllBucket() {
        return this.allBucket;
    }

    /**
     * Reads only the MediaStore image with the newest date_modified. date_modified is in seconds,
     * hence the division of the current time by 1000. If the clock reads 1000 and the image was
     * modified at 985, the gap is 15, so its path is returned and remembered. A query error also
     * yields null.
     */
    public String getNewAddedPicture(Context context) {
        long now = System.currentTimeMillis() / 1000L;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "date_modified"}, null, null, "date_modified desc");
            long modified = 0L;
            String imagePath = null;
            if ((cursor != null) && (cursor.moveToFirst())) {
                int dataIndex = cursor.getColumnIndexOrThrow("_data");
                int modifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
                imagePath = cursor.getString(dataIndex);
                modified = cursor.getLong(modifiedIndex);
            }
            // only a picture added within the last 30 seconds and not reported before counts as new
            if ((imagePath != null) && (now - modified < 30L)) {
                boolean same = imagePath.equals(this.lastImagePath);
                if (!same) {
                    setLastImagePath(imagePath);
                    return imagePath;
                }
            }
            return null;
        } catch (Throwable e) {
            Logger2.t("CustomAlbumEngine", new Object[]{"getNewAddPicture", e});
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Walks from the end and adds one for each true flag; entries left false by markUnselected are
     * not counted.
     */
    public int getSelectCount() {
        int count = 0;
        if (this.selectedFlags == null)
            return 0;
        int i = this.selectedFlags.size() - 1;
        while (i >= 0) {
            int next = count;
            if (this.selectedFlags.valueAt(i)) {
                next = count + 1;
            }
            i -= 1;
            count = next;
        }
        return count;
    }

    /**
     * Sets each adapter item's selection from selectedFlags, treating unknown ids as unselected,
     * and mirrors it into itemArray's isToSend. The class-level lock is the same one getInstance
     * uses. If anything throws, items already updated keep their new values and the list is still
     * returned.
     */
    public List<AlbumItemViewAdapter.AlbumItem> applySelectState(List<AlbumItemViewAdapter.AlbumItem> albumItems) {
        if (this.selectedFlags == null) {
            return albumItems;
        }
        try {
            Iterator iterator = albumItems.iterator();
            while (iterator.hasNext()) {
                AlbumItemViewAdapter.AlbumItem albumItem = (AlbumItemViewAdapter.AlbumItem) iterator.next();
                albumItem.isSelect = this.selectedFlags.get(albumItem.mImageId, false);
                synchronized (CustomAlbumEngine.class) {
                    if (this.itemArray.get(albumItem.mImageId) != null)
                        this.itemArray.get(albumItem.mImageId).isToSend = albumItem.isSelect;
                }
            }
            return albumItems;
        } catch (Throwable ignored) {
        }
        return albumItems;
    }

    /**
     * Same pattern for the original-send flag: mLocked on the adapter item and isOrigin in
     * itemArray, without the lock.
     */
    public List<AlbumItemViewAdapter.AlbumItem> applyOriginalState(List<AlbumItemViewAdapter.AlbumItem> albumItems) {
        if (this.originalFlags == null) {
            return albumItems;
        }
        try {
            Iterator iterator = albumItems.iterator();
            while (iterator.hasNext()) {
                AlbumItemViewAdapter.AlbumItem albumItem = (AlbumItemViewAdapter.AlbumItem) iterator.next();
                albumItem.mLocked = this.originalFlags.get(albumItem.mImageId, false);
                if (this.itemArray.get(albumItem.mImageId) != null)
                    this.itemArray.get(albumItem.mImageId).isOrigin = albumItem.mLocked;
            }
            return albumItems;
        } catch (Throwable ignored) {
        }
        return albumItems;
    }

    public void setNeedSort(boolean needSort) {
        this.needSort = needSort;
    }

    public void setOriginal(boolean sendOriginal) {
        this.sendOriginal = sendOriginal;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * put replaces entries with the same id, resetting isToSend and isOrigin to false, but never
     * removes ids that are absent from the new content list. The placeholder keeps MediaData's
     * default fields apart from id 0. If a put throws, the loop stops and earlier entries stay.
     */
    public void rebuildItems(boolean addPlaceholder) {
        if (this.allBucket == null) {
            return;
        }
        if (addPlaceholder) {
            MediaData placeholder = new MediaData();
            placeholder.mImageId = 0;
            this.itemArray.put(0, placeholder);
        }


        if (this.allBucket.mContentList == null) {
            return;
        }

        // Raw list cast; null items are skipped.
        for (AlbumContentItem contentItem : (List<AlbumContentItem>) (List) this.allBucket.mContentList) {
            if (contentItem == null) {
                continue;
            }
            MediaData mediaData = new MediaData();

            mediaData.isOrigin = false;
            mediaData.isToSend = false;
            mediaData.mImageId = contentItem.getImageId();
            mediaData.mImagePath = contentItem.getImagePath();
            mediaData.mVideoPath = contentItem.getVideoPath();
            mediaData.mSize = contentItem.getSize();
            mediaData.mDuration = contentItem.getDuration();
            mediaData.type = contentItem.getBucketType();

            try {
                this.itemArray.put(mediaData.mImageId, mediaData);
            } catch (Throwable e) {
                break;
            }
        }
    }

    /**
     * Empty input is ignored and the previous directory kept. A trailing slash is added when
     * missing, so "/sdcard/DCIM" becomes "/sdcard/DCIM/".
     */
    public void setCurrentDir(String currentDir) {
        if (StringUtils.isEmpty(currentDir)) {
            return;
        }
        String nDir = currentDir;
        if (!currentDir.endsWith("/")) {
            nDir = currentDir.concat("/");
        }
        this.currentDir = nDir;
    }

    public void setLastImagePath(String lastImagePath) {
        this.lastImagePath = lastImagePath;
    }

    /**
     * Called by prepareSendData with result code 0 and the built list.
     */
    public static interface SendResultCallback {
        public abstract void onSendResult(int resultCode, List<MediaSendData> sendDataList);
    }

    /**
     * Called after onBucketsLoaded has rebuilt the items.
     */
    public static interface RefreshListener {
        public abstract void onRefresh();
    }
}
