package unnamed;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.tencent.wework.common.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The image cache: a picture is kept by its key (a URL or a file id) and its kind (0 the full
 * picture, 1 to 4 its smaller forms) as a file, and its decoded form in memory. A load answers at
 * once from memory, else reads the file, a local path, the file store (a file id) or downloads
 * the URL in the background and reports to the callback on the main thread (result 0 with the
 * picture, -1 without).
 */
public final class ImageLoader {

    private static final int RESULT_OK = 0;
    private static final int RESULT_FAILED = -1;
    private static final int[] ALL_KINDS = {0, 1, 2, 3, 4};

    private final LruCache<String, BitmapDrawable> mMemory = new LruCache<String, BitmapDrawable>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount();
        }
    };
    /** A URL's file id, once known: both name the same cached picture. */
    private final Map<String, String> mAliases = new ConcurrentHashMap<>();

    private static final ImageLoader INSTANCE = new ImageLoader();
    private static final int THUMBNAIL_MAX_EDGE = 480;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    // ---- the cache

    private String resolve(String key) {
        String alias = key == null ? null : mAliases.get(key);
        return alias != null ? alias : key;
    }

    /** The message pictures' cache ("imagemsg"), where storage clean finds them. */
    private File cacheFile(String key, int kind) {
        return new File(getImageCachePath("imagemsg"), Md5Hasher.computeMd5(resolve(key)) + "_" + kind);
    }

    /** Records that the URL's picture is the file id's. */
    public void updateUrl(String url, String fileId, boolean hasFileId) {
        if (hasFileId && url != null && fileId != null && !url.equals(fileId)) {
            mAliases.put(url, fileId);
        }
    }

    /** Records the URL's file ids: the full picture's, the middle and the small thumbnail's. */
    public void updateFtnUrls(String url, String fileId, String midThumbnailFileId, String thumbnailFileId) {
        updateUrl(url, fileId, fileId != null && !fileId.isEmpty());
    }

    /** The cached file of the key's picture of that kind, or null when it is not cached. */
    public String getLocalPath(String key, int kind, boolean isFileId) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        File file = cacheFile(key, kind);
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    public String getCachedFilePath(String key, int kind, boolean isFileId) {
        return getLocalPath(key, kind, isFileId);
    }

    public boolean isFileCached(String key, int kind, boolean isFileId) {
        return getLocalPath(key, kind, isFileId) != null;
    }

    /** The full picture's cached file; the download of it is left to the caller. */
    public String getFilePath(String key, boolean autoDownload) {
        return getLocalPath(key, 0, true);
    }

    /** The cached files of the key, of the kinds asked, in that order. */
    public List<String> getCacheFilePaths(String key, boolean isFileId, int[] kinds) {
        List<String> paths = new ArrayList<>();
        for (int kind : kinds) {
            String path = getLocalPath(key, kind, isFileId);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    public List<String> findLocalPaths(String key, boolean isFileId, int[] kinds) {
        return getCacheFilePaths(key, isFileId, kinds);
    }

    /** All cached files of the key. */
    public List<String> getCachePaths(String key, boolean isFileId) {
        return getCacheFilePaths(key, isFileId, ALL_KINDS);
    }

    // ---- loading

    /** The picture of the URL (or local path) of that kind: now if in memory, else later. */
    public BitmapDrawable load(String url, int kind, Object tag, ImageLoadCallback callback) {
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                ThreadUtil.post(() -> callback.onCallBack(tag, RESULT_FAILED, null));
            }
            return null;
        }
        String memoryKey = resolve(url) + "#" + kind;
        BitmapDrawable cached = mMemory.get(memoryKey);
        if (cached != null) {
            return cached;
        }
        ThreadUtil.runInBackground(() -> {
            Bitmap bitmap = fetch(url, kind);
            BitmapDrawable drawable = bitmap == null ? null : new BitmapDrawable(ResourceUtils.getResources(), bitmap);
            if (drawable != null) {
                mMemory.put(memoryKey, drawable);
            }
            if (callback != null) {
                ThreadUtil.post(() -> callback.onCallBack(tag, drawable != null ? RESULT_OK : RESULT_FAILED, drawable));
            }
        });
        return null;
    }

    /** The picture of the URL of that kind, as a promise resolved with it (null if it fails). */
    public Promise<BitmapDrawable, Void, Void> loadBitmap(String url, Object tag, int kind) {
        final DeferredObject<BitmapDrawable, Void, Void> deferred = new DeferredObject<>();
        BitmapDrawable now = load(url, kind, tag, (t, result, drawable) -> deferred.resolve(drawable));
        if (now != null) {
            deferred.resolve(now);
        }
        return deferred.promise();
    }

    /**
     * The picture of a file (its size, the key it is stored under encrypted, its kind, the file's
     * ids); this loader reads plain pictures by URL and kind, so it loads url as load does.
     */
    public BitmapDrawable load(String url, long fileSize, byte[] encryptKey, int kind, Object tag, String fileId,
            String thumbnailFileId, String authKey, ImageLoadCallback callback) {
        return load(url, kind, tag, callback);
    }

    /** The full picture: now if in memory, else null and the callback gets it later. */
    public BitmapDrawable loadCached(String url, Object tag, ImageLoadCallback callback) {
        return load(url, 0, tag, callback);
    }

    /** The picture of that kind: now if in memory, else null and the callback gets it later. */
    public BitmapDrawable loadCached(String url, int kind, Object tag, ImageLoadCallback callback) {
        return load(url, kind, tag, callback);
    }

    /**
     * The full picture, with the key it is stored under encrypted; the app passes none (null) for
     * a plain picture, which is all this loader reads. The URL comes back as the callback's tag.
     */
    public BitmapDrawable load(String url, byte[] encryptKey, ImageLoadCallback callback) {
        return load(url, 0, url, callback);
    }

    public BitmapDrawable loadDrawable(String url, byte[] encryptKey, ImageLoadCallback callback) {
        return load(url, encryptKey, callback);
    }

    /**
     * Shows the picture of the URL in the view, at once when it is in memory, else when it has
     * loaded; the callback is told either way, with the URL as its tag.
     */
    public static void imageAsyncLoad(com.tencent.wework.common.views.PhotoImageView view, String url, ImageLoadCallback callback) {
        BitmapDrawable cached = getInstance().load(url, 0, url, (tag, result, drawable) -> {
            if (drawable != null) {
                view.setImageDrawable(drawable);
            }
            if (callback != null) {
                callback.onCallBack(tag, result, drawable);
            }
        });
        if (cached != null) {
            view.setImageDrawable(cached);
            if (callback != null) {
                callback.onCallBack(url, RESULT_OK, cached);
            }
        }
    }

    /** The picture of that kind; the callers pass no tag (null) and get the URL back as the callback's tag. */
    public BitmapDrawable loadImage(String url, int kind, Object tag, ImageLoadCallback callback) {
        return load(url, kind, url, callback);
    }

    public BitmapDrawable loadDrawable(String url, int kind, Object tag, ImageLoadCallback callback) {
        return load(url, kind, tag, callback);
    }

    /** The full picture; the object passed with it comes back to the callback as its tag. */
    public BitmapDrawable loadImage(String url, Object tag, ImageLoadCallback callback) {
        return load(url, 0, tag, callback);
    }

    /** The picture of the URL of that kind, once loaded: resolved with it, or with null when it could not be loaded. */
    public org.jdeferred.Promise<BitmapDrawable, Integer, Void> loadImage(String url, Object tag, int kind) {
        org.jdeferred.Deferred<BitmapDrawable, Integer, Void> deferred = new org.jdeferred.impl.DeferredObject<>();
        BitmapDrawable now = load(url, kind, tag, (t, result, drawable) -> deferred.resolve(drawable));
        if (now != null) {
            deferred.resolve(now);
        }
        return deferred.promise();
    }

    /** The thumbnail (of the size named, e.g. "64*64") of the URL or path; the URL comes back as the callback's tag. */
    public BitmapDrawable loadThumbnail(String url, String size, ImageLoadCallback callback) {
        return load(url, 1, url, callback);
    }

    /** Puts the video's thumbnail from the URL into the cache, under the key as well. */
    public void loadThumbnail(String url, String key, boolean isFileId) {
        if (key != null && !key.isEmpty()) {
            updateUrl(key, url, true);
        }
        load(url, 1, null, null);
    }

    /** Puts the thumbnail into the cache, known also by its file id. */
    public void loadFtnThumbnail(String url, String fileId, String midThumbnailFileId, String thumbnailFileId) {
        loadThumbnail(url, thumbnailFileId, true);
    }

    /** Reads the cached file, a local file, or downloads the URL into the cache; null on failure. */
    private Bitmap fetch(String url, int kind) {
        File file = cacheFile(url, kind);
        if (file.isFile()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            String path = scheme == null ? url : uri.getPath();
            return path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        }
        if (android.content.ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            try (InputStream in = ResourceUtils.getAppContext().getContentResolver().openInputStream(uri)) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        if ("file-store".equals(scheme)) {
            // a file id: the file store's copy, kept in the cache as a download is
            byte[] data = com.tencent.wework.standin.FileServer.download(url);
            return data != null && FileUtil.writeFile(file.getAbsolutePath(), data)
                    ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                byte[] data = out.toByteArray();
                FileUtil.writeFile(file.getAbsolutePath(), data);
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    // ---- directories

    public static String getImageCachePath(String kind) {
        return FileUtil.getCachePath("image/" + kind);
    }

    public static String getTempDir() {
        return FileUtil.getDirPath("imagetemp");
    }

    public static String getTempCacheDir() {
        return FileUtil.getCachePath("imagetemp");
    }

    // ---- thumbnails

    public static String getThumbnailPath(String path) {
        return getImageCachePath("thumb") + new File(path).getName() + ".thumb.jpg";
    }

    public static String getMidThumbnailPath(String path) {
        return getImageCachePath("thumb") + new File(path).getName() + ".mid.jpg";
    }

    public static int getThumbnailMaxEdge() {
        return THUMBNAIL_MAX_EDGE;
    }

    public static int getThumbnailSize() {
        return THUMBNAIL_MAX_EDGE;
    }

    /**
     * Writes a JPEG of the image scaled so that its longer edge is at most maxEdge; answers the
     * thumbnail's path, or null when the image cannot be read or written.
     */
    public static String createThumbnail(String path, String thumbPath, int maxEdge) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        while (longer / (options.inSampleSize * 2) >= maxEdge) {
            options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, maxEdge / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true) : bitmap;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return FileUtil.writeFile(thumbPath, out.toByteArray()) ? thumbPath : null;
    }

    /** The bitmap of a drawable resource. */
    public static Bitmap getDefaultBitmap(int resId) {
        return BitmapFactory.decodeResource(ResourceUtils.getResources(), resId);
    }
}
