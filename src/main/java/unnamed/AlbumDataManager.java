package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.tencent.wework.common.model.AlbumBucket;
import com.tencent.wework.common.model.AlbumContentItem;
import com.tencent.wework.common.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads the pictures and videos of the device's media store into album buckets: one bucket of all
 * videos (type 2) first, then one bucket per picture folder (type 3). Media type 2 loads only the
 * videos, 3 only the pictures, any other both. Loading runs off the main thread; the listeners
 * hear of the buckets on the main thread.
 */
public class AlbumDataManager {

    public interface Listener {
        void onBucketsLoaded(List<AlbumBucket> buckets);
    }

    private static volatile AlbumDataManager instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<AlbumBucket> loadedBuckets;
    private int loadedMediaType = -1;

    public static AlbumDataManager getInstance() {
        if (instance == null) {
            synchronized (AlbumDataManager.class) {
                if (instance == null) {
                    instance = new AlbumDataManager();
                }
            }
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Without forceReload the buckets of the last load of the same media type are handed out again.
     */
    public void loadAlbum(final boolean forceReload, final int mediaType, final int loadMode) {
        Logger2.d("AlbumDataManager", "loadAlbum", forceReload, mediaType, loadMode);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AlbumBucket> buckets;
                synchronized (AlbumDataManager.this) {
                    if (forceReload || loadedBuckets == null || loadedMediaType != mediaType) {
                        loadedBuckets = queryBuckets(mediaType);
                        loadedMediaType = mediaType;
                    }
                    buckets = loadedBuckets;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Listener listener : listeners) {
                            listener.onBucketsLoaded(buckets);
                        }
                    }
                });
            }
        }, "AlbumDataManager").start();
    }

    private List<AlbumBucket> queryBuckets(int mediaType) {
        ContentResolver resolver = ResourceUtils.getAppContext().getContentResolver();
        List<AlbumBucket> buckets = new ArrayList<>();
        if (mediaType != 3) {
            List<AlbumContentItem> videos = new ArrayList<>();
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.DATE_MODIFIED},
                    null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(1);
                        videos.add(new AlbumContentItem(cursor.getInt(0), path, path, cursor.getLong(2),
                                cursor.getLong(3), 2, cursor.getLong(4)));
                    }
                } finally {
                    cursor.close();
                }
            }
            if (!videos.isEmpty()) {
                AlbumBucket bucket = new AlbumBucket();
                bucket.type = 2;
                bucket.setBucketName(ResourceUtils.getString(2131820737));
                bucket.setImageList(videos);
                buckets.add(bucket);
            }
        }
        if (mediaType != 2) {
            LinkedHashMap<String, List<AlbumContentItem>> folders = new LinkedHashMap<>();
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.DATE_MODIFIED},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String folder = StringUtils.nullToEmpty(cursor.getString(3));
                        List<AlbumContentItem> items = folders.get(folder);
                        if (items == null) {
                            items = new ArrayList<>();
                            folders.put(folder, items);
                        }
                        items.add(new AlbumContentItem(cursor.getInt(0), cursor.getString(1), null,
                                cursor.getLong(2), 0, 3, cursor.getLong(4)));
                    }
                } finally {
                    cursor.close();
                }
            }
            for (java.util.Map.Entry<String, List<AlbumContentItem>> entry : folders.entrySet()) {
                AlbumBucket bucket = new AlbumBucket();
                bucket.type = 3;
                bucket.setBucketName(entry.getKey());
                bucket.setImageList(entry.getValue());
                buckets.add(bucket);
            }
        }
        return buckets;
    }

    /**
     * The thumbnail file of a video, kept per user and media id in the image folder; made from the
     * video the first time it is asked for. Null when no thumbnail can be made.
     */
    public static String getVideoThumbPath(int imageId, String videoPath, long vid) {
        File thumb = new File(FileUtil.getImageDir(), "video_thumb_" + vid + "_" + imageId + ".jpg");
        if (thumb.exists()) {
            return thumb.getAbsolutePath();
        }
        if (videoPath == null) {
            return null;
        }
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap == null || !FileUtil.saveBitmap(bitmap, thumb.getAbsolutePath())) {
            return null;
        }
        return thumb.getAbsolutePath();
    }
}
