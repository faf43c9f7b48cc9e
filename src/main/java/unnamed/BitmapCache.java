package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The scanned pages' pictures by key: held in memory, and written to a folder on saveBitmap and
 * flush, so that a picture dropped from memory is read back from its file.
 */
public class BitmapCache {

    private final File dir;
    private final Map<String, Bitmap> memory = new HashMap<>();
    private final Map<String, Bitmap> pending = new LinkedHashMap<>();

    public BitmapCache(File dir) {
        this.dir = dir;
    }

    /** The picture in memory only, or null. */
    public Bitmap get(String key) {
        return key == null ? null : memory.get(key);
    }

    /** The picture in memory, else its saved file (kept in memory after), else null. */
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = get(key);
        if (bitmap != null || key == null) {
            return bitmap;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            memory.put(key, bitmap);
        }
        return bitmap;
    }

    /** The picture as it was taken, at full size: read from its file first, memory otherwise. */
    public Bitmap getOriginBitmap(String key) {
        File file = fileOf(key);
        if (key != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        return get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memory.put(key, bitmap);
        }
    }

    /** Marks the picture to be written to its file on the next flush. */
    public void saveBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            pending.put(key, bitmap);
        }
    }

    /** Writes the pictures saved since the last flush, as PNG files. */
    public void flush() {
        if (pending.isEmpty()) {
            return;
        }
        dir.mkdirs();
        for (Map.Entry<String, Bitmap> entry : pending.entrySet()) {
            if (entry.getValue().isRecycled()) {
                continue;
            }
            try (FileOutputStream out = new FileOutputStream(fileOf(entry.getKey()))) {
                entry.getValue().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Logger.error("BitmapCache", new Object[]{"flush", entry.getKey(), e});
            }
        }
        pending.clear();
    }

    /** Drops the picture from memory and deletes its file. */
    public void remove(String key) {
        if (key == null) {
            return;
        }
        memory.remove(key);
        pending.remove(key);
        fileOf(key).delete();
    }

    private File fileOf(String key) {
        return new File(dir, String.valueOf(key).replace(File.separatorChar, '_') + ".png");
    }
}
