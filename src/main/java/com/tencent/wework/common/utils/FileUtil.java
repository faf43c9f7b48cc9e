package com.tencent.wework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ResourceUtils;

/**
 * Files of the app: its directories (under the app's files directory), reading, writing, copying,
 * deleting, sizes and types. Directory paths end with '/'.
 */
public final class FileUtil {

    public static final long SIZE_KB = 1024L;
    public static final long SIZE_MB = 1024L * SIZE_KB;

    private static final String MULTI_PROCESS_PREFS = "multi_process_config";

    /** The kinds of file the app tells apart by extension. */
    public enum FileType {
        image, video, audio, document, archive, other
    }

    /** The app's root directories. */
    public static final class Dirs {
        public static final String resourceDir = getDirPath("resource");
    }

    public static final class Paths {
        public static final String ROOT = getRootPath();
        public static final String rootDir = ROOT;
        public static final String baseDir = ROOT;
        public static final String cacheDir = getCachePath("");
    }

    public static final String TEMP_PATH = getDirPath("temp");

    private FileUtil() {
    }

    private static Context context() {
        return ResourceUtils.getAppContext();
    }

    private static String dir(File file) {
        file.mkdirs();
        String path = file.getAbsolutePath();
        return path.endsWith("/") ? path : path + "/";
    }

    // ---- directories

    public static String getRootPath() {
        return dir(new File(context().getFilesDir(), "app"));
    }

    public static File getStorageRoot() {
        File external = context().getExternalFilesDir(null);
        return external != null ? external : Environment.getExternalStorageDirectory();
    }

    public static String getDirPath(String name) {
        return dir(new File(getRootPath(), name));
    }

    public static String getSubDirPath(String name) {
        return getDirPath(name);
    }

    public static String getDataPath() {
        return getDirPath("data");
    }

    public static String getDataPath(String name) {
        return dir(new File(getDataPath(), name));
    }

    public static String getDataDir(String name) {
        return getDataPath(name);
    }

    public static String getCachePath(String name) {
        return dir(new File(context().getCacheDir(), name));
    }

    public static String getImageDir() {
        return getDirPath("image");
    }

    public static String getShareDir() {
        return getDirPath("share");
    }

    public static String getDirSuffix() {
        return "/";
    }

    /** A file of the given account: root/account/<vid>/<name>. */
    public static String getAccountFilePath(long vid, String name) {
        return dir(new File(getRootPath(), "account/" + vid)) + name;
    }

    public static String getFilePath(String name) {
        return getRootPath() + name;
    }

    /** Where a downloaded media file goes; the temporary copy has ".tmp" added. */
    public static String getMediaFilePath(String mediaId, String fileName, boolean temporary) {
        return dir(new File(getDirPath("media"), mediaId)) + fileName + (temporary ? ".tmp" : "");
    }

    public static String toFileName(byte[] id) {
        StringBuilder sb = new StringBuilder();
        if (id != null) {
            for (byte b : id) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
        }
        return sb.toString();
    }

    public static boolean createDirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Makes the file's directory and the file itself, empty if it was not there. */
    public static boolean prepareFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                createDirs(parent);
            }
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    // ---- questions

    public static boolean isFileExist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean isDirectory(String path) {
        return path != null && new File(path).isDirectory();
    }

    /** The file's length in bytes, 0 when missing. */
    public static long getFileSize(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return new File(path).getName();
    }

    /** The extension without the dot, lower case; "" when there is none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String getFileExtension(String path) {
        return getExtension(path);
    }

    public static FileType getFileType(String path) {
        switch (getExtension(path)) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                return FileType.image;
            case "mp4": case "mov": case "3gp": case "avi": case "mkv":
                return FileType.video;
            case "mp3": case "amr": case "aac": case "wav": case "m4a": case "silk":
                return FileType.audio;
            case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "pdf": case "txt":
                return FileType.document;
            case "zip": case "rar": case "7z":
                return FileType.archive;
            default:
                return FileType.other;
        }
    }

    public static boolean isImageFile(String path) {
        return getFileType(path) == FileType.image;
    }

    /** A byte count as B, KB, MB or GB. */
    public static String formatFileSize(long size) {
        if (size < SIZE_KB) {
            return size + "B";
        }
        if (size < SIZE_MB) {
            return String.format(Locale.US, "%.1fKB", size / (double) SIZE_KB);
        }
        if (size < SIZE_MB * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (double) SIZE_MB);
        }
        return String.format(Locale.US, "%.1fGB", size / (double) (SIZE_MB * 1024));
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    public static String getFileSizeDesc(long size) {
        return formatFileSize(size);
    }

    // ---- reading and writing

    public static byte[] readFile(String path) {
        if (!isFileExist(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return unnamed.StreamUtils2.readBytes(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the bytes to the path (its directory made first); answers whether it worked. */
    public static boolean writeFile(String path, byte[] data) {
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            createDirs(file.getParentFile());
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the text (UTF-8) to the path. Note the order: content first. */
    public static boolean writeFile(String content, String path) {
        return writeFile(path, content == null ? null : content.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean writeBytes(String path, byte[] data) {
        return writeFile(path, data);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            createDirs(file.getParentFile());
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String from, String to) {
        byte[] data = readFile(from);
        return data != null && writeFile(to, data);
    }

    public static boolean moveFile(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        File dest = new File(to);
        if (dest.getParentFile() != null) {
            createDirs(dest.getParentFile());
        }
        try {
            unnamed.StreamUtils2.moveFile(new File(from), dest);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ---- deleting and listing

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Deletes the directory and everything in it, except files whose paths are in keep. */
    public static void deleteDirectory(File dir, Collection<String> keep) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child, keep);
                } else if (keep == null || !keep.contains(child.getAbsolutePath())) {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    /** Deletes the files in the directory whose paths are in the set. */
    public static void deleteFiles(File dir, Set<String> paths) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null || paths == null) {
            return;
        }
        for (File child : children) {
            if (paths.contains(child.getAbsolutePath()) || paths.contains(child.getName())) {
                child.delete();
            }
        }
    }

    /** Deletes the file (or the tree) and adds the names of what it deleted to the set. */
    public static void deleteAndCollect(File file, Set<String> deleted) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAndCollect(child, deleted);
            }
        }
        if (file.delete() && file.isFile() || !file.exists()) {
            deleted.add(file.getName());
        }
    }

    /** The paths of the files directly in the directory that the filter accepts (all if null). */
    public static List<String> listFilePaths(String dir, FilenameFilter filter) {
        List<String> paths = new ArrayList<>();
        File[] children = dir == null ? null : new File(dir).listFiles(filter);
        if (children != null) {
            for (File child : children) {
                paths.add(child.getAbsolutePath());
            }
        }
        return paths;
    }

    /** The paths of all files under the directory, at any depth, that the filter accepts. */
    public static List<String> listAllFilePaths(String dir, FileFilter filter) {
        List<String> paths = new ArrayList<>();
        collect(dir == null ? null : new File(dir), filter, paths);
        return paths;
    }

    private static void collect(File dir, FileFilter filter, List<String> paths) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, filter, paths);
            } else if (filter == null || filter.accept(child)) {
                paths.add(child.getAbsolutePath());
            }
        }
    }

    public static int countFiles(String dir, FileFilter filter) {
        return listAllFilePaths(dir, filter).size();
    }

    // ---- configuration shared between processes

    public static void putMultiProcessConfig(String key, Object value) {
        SharedPreferences prefs = context().getSharedPreferences(MULTI_PROCESS_PREFS, Context.MODE_MULTI_PROCESS);
        prefs.edit().putString(key, String.valueOf(value)).apply();
    }
}
