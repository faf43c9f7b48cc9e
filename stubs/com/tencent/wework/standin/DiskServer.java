/*
 * Stand-in for the enterprise server's file services, which are not rebuilt here: the backup of
 * chat files ("wxFileBackup" section of the enterprise data, EnterpriseServer: records with id,
 * filename, filesize, md5, synctime, wwfileid, storeId; the quota in bytes is
 * "wxFileBackupQuota" of "diskSettings"). It lists, searches and deletes the backed-up files and reports the space
 * they use; and the online documents ("tcntDocs" section: docId, url, shareCode, shareUrl), whose
 * addresses and share links it looks up; and the enterprise disk: its spaces ("qyDiskSpaces":
 * spaceId, name, type, auth, quota, icon, admin, shareCount, createTime, updateTime, createrVid,
 * members [{id, type, auth}]) and files ("qyDiskFiles": fileId, spaceId, fatherId, name, size,
 * createTime, updateTime, fileType, createrVid, updateVid, ownerSpaceId, docId, docUrl, storeId,
 * permission, linkUrl, coverUrl, deleted), which it lists, moves, renames, sends to the recycle
 * bin, restores and removes; and the user's favourites ("favorites": collectionId, time, data,
 * extraParam, the last two base64 of the serialized collection messages; a file kept from a
 * conversation also has its localId and the conversation's remoteId, convType and fwId), added and
 * deleted; and
 * the cloud disk app's objects ("cloudDiskObjects": objectid, type, spaceId, ownerId, name, fileid,
 * size, createTime, createvid), to which saved files are added, its switches in "diskSettings".
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class DiskServer {

    private static final DiskServer INSTANCE = new DiskServer();

    private DiskServer() {
    }

    public static DiskServer get() {
        return INSTANCE;
    }

    private static EnterpriseServer server() {
        return EnterpriseServer.get();
    }

    /** The backed-up files, newest sync first. */
    public List<JSONObject> backupFiles() {
        synchronized (server()) {
            JSONArray array = server().list("wxFileBackup");
            List<JSONObject> files = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject file = array.optJSONObject(i);
                if (file != null) {
                    files.add(file);
                }
            }
            files.sort((a, b) -> Long.compare(b.optLong("synctime"), a.optLong("synctime")));
            return files;
        }
    }

    /** The backed-up files whose name holds the keyword, case ignored. */
    public List<JSONObject> searchBackupFiles(String keyword) {
        String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject file : backupFiles()) {
            if (file.optString("filename").toLowerCase(Locale.ROOT).contains(key)) {
                found.add(file);
            }
        }
        return found;
    }

    /** Deletes the backed-up files with these server file ids; returns how many went. */
    public int deleteBackupFiles(Collection<String> fileIds) {
        synchronized (server()) {
            JSONArray array = server().list("wxFileBackup");
            int removed = 0;
            for (int i = array.length() - 1; i >= 0; i--) {
                JSONObject file = array.optJSONObject(i);
                if (file != null && fileIds.contains(file.optString("wwfileid"))) {
                    array.remove(i);
                    removed++;
                }
            }
            return removed;
        }
    }

    /** The bytes the backed-up files take. */
    public long backupUsed() {
        long used = 0;
        for (JSONObject file : backupFiles()) {
            used += file.optLong("filesize");
        }
        return used;
    }

    /** The bytes the enterprise may keep in the backup. */
    public long backupQuota() {
        return settings().optLong("wxFileBackupQuota");
    }

    /** The online document whose field key holds value, or null. */
    public JSONObject findDoc(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        synchronized (server()) {
            JSONArray array = server().list("tcntDocs");
            for (int i = 0; i < array.length(); i++) {
                JSONObject doc = array.optJSONObject(i);
                if (doc != null && value.equals(doc.optString(key))) {
                    return doc;
                }
            }
            return null;
        }
    }

    /** The online documents. */
    public List<JSONObject> docs() {
        return all("tcntDocs");
    }

    /** Whether the enterprise lets members create online documents from the main list. */
    public boolean docCreateInMainListEnabled() {
        return settings().optBoolean("tcntDocCreateInMainList");
    }

    /** The disk's spaces. */
    public List<JSONObject> spaces() {
        return all("qyDiskSpaces");
    }

    /** The space with this id, or null. */
    public JSONObject space(String spaceId) {
        return first("qyDiskSpaces", "spaceId", spaceId);
    }

    /** Adds a space of this name that its creator manages, alone in it; returns its record. */
    public JSONObject addSpace(String name, long creatorVid) {
        synchronized (server()) {
            try {
                long now = System.currentTimeMillis() / 1000;
                JSONObject space = new JSONObject().put("spaceId", "s-" + server().nextId()).put("name", name)
                        .put("type", 1).put("auth", 3).put("admin", true).put("createTime", now)
                        .put("updateTime", now).put("createrVid", creatorVid)
                        .put("members", new JSONArray().put(new JSONObject().put("id", creatorVid).put("type", 1).put("auth", 3)));
                server().list("qyDiskSpaces").put(space);
                return space;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The disk file (or folder) with this id, in the recycle bin or not, or null. */
    public JSONObject diskFile(String fileId) {
        return first("qyDiskFiles", "fileId", fileId);
    }

    /** The files of a space that are not in the recycle bin. */
    public int spaceFileCount(String spaceId) {
        int count = 0;
        for (JSONObject file : all("qyDiskFiles")) {
            if (spaceId.equals(file.optString("spaceId")) && !file.optBoolean("deleted")) {
                count++;
            }
        }
        return count;
    }

    /** The files and folders whose parent is this folder or space, not in the recycle bin. */
    public List<JSONObject> children(String fatherId) {
        List<JSONObject> children = new ArrayList<>();
        for (JSONObject file : all("qyDiskFiles")) {
            if (file.optString("fatherId").equals(fatherId) && !file.optBoolean("deleted")) {
                children.add(file);
            }
        }
        return children;
    }

    /** The disk's files and folders whose name holds the keyword, case ignored, not in the recycle bin. */
    public List<JSONObject> searchDiskFiles(String keyword) {
        String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject file : all("qyDiskFiles")) {
            if (!file.optBoolean("deleted") && file.optString("name").toLowerCase(Locale.ROOT).contains(key)) {
                found.add(file);
            }
        }
        return found;
    }

    /** Adds a file to the disk; returns its record. */
    public JSONObject addDiskFile(JSONObject file) {
        synchronized (server()) {
            server().list("qyDiskFiles").put(file);
            return file;
        }
    }

    /** Removes a file from the disk for good; returns whether it was there. */
    public boolean removeDiskFile(String fileId) {
        synchronized (server()) {
            JSONArray array = server().list("qyDiskFiles");
            for (int i = 0; i < array.length(); i++) {
                JSONObject file = array.optJSONObject(i);
                if (file != null && fileId.equals(file.optString("fileId"))) {
                    array.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    /** The expressions offered to all ("emotions") whose title holds the words, in the data's order. */
    public List<JSONObject> searchEmotions(String words) {
        synchronized (server()) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject emotion : EnterpriseServer.objects(server().list("emotions"))) {
                if (emotion.optString("title").contains(words)) {
                    found.add(emotion);
                }
            }
            return found;
        }
    }

    /** The user's favourites, in the order kept. */
    public List<JSONObject> favorites() {
        return all("favorites");
    }

    /** Keeps a new favourite; returns its record, with a new collection id. */
    public JSONObject addFavorite(JSONObject favorite) {
        synchronized (server()) {
            try {
                favorite.put("collectionId", server().nextId());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            server().list("favorites").put(favorite);
            return favorite;
        }
    }

    /** Deletes the favourites with these collection ids; returns how many went. */
    public int removeFavorites(int[] collectionIds) {
        synchronized (server()) {
            JSONArray array = server().list("favorites");
            int removed = 0;
            for (int i = array.length() - 1; i >= 0; i--) {
                JSONObject favorite = array.optJSONObject(i);
                for (int id : collectionIds) {
                    if (favorite != null && favorite.optLong("collectionId") == id) {
                        array.remove(i);
                        removed++;
                        break;
                    }
                }
            }
            return removed;
        }
    }

    /** The file favourites kept from the conversation of this key, in the order kept. */
    public List<JSONObject> fileFavorites(long remoteId, int convType, long fwId) {
        synchronized (server()) {
            JSONArray array = server().list("favorites");
            List<JSONObject> files = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject favorite = array.optJSONObject(i);
                if (favorite != null && favorite.has("localId") && favorite.optLong("remoteId") == remoteId
                        && favorite.optInt("convType") == convType && favorite.optLong("fwId") == fwId) {
                    files.add(favorite);
                }
            }
            return files;
        }
    }

    /** Deletes the file favourites of these local ids; returns how many went. */
    public int removeFileFavorites(long[] localIds) {
        synchronized (server()) {
            JSONArray array = server().list("favorites");
            int removed = 0;
            for (int i = array.length() - 1; i >= 0; i--) {
                JSONObject favorite = array.optJSONObject(i);
                for (long id : localIds) {
                    if (favorite != null && favorite.has("localId") && favorite.optLong("localId") == id) {
                        array.remove(i);
                        removed++;
                        break;
                    }
                }
            }
            return removed;
        }
    }

    /** A switch of the cloud disk app in the enterprise's disk settings; off when not set. */
    public boolean cloudDiskSetting(String key) {
        return settings().optBoolean(key);
    }

    /** The space of the cloud disk that holds the user's own files. */
    public String ownCloudSpaceId(long vid) {
        return "own-" + vid;
    }

    /** The cloud disk's objects (files and folders). */
    public List<JSONObject> cloudObjects() {
        return all("cloudDiskObjects");
    }

    /** Adds an object (a file or folder) to the cloud disk; returns its record. */
    public JSONObject addCloudObject(JSONObject object) {
        synchronized (server()) {
            server().list("cloudDiskObjects").put(object);
            return object;
        }
    }

    /** Whether the enterprise has the disk switched on. */
    public boolean diskEnabled() {
        return settings().optBoolean("qyDiskEnabled");
    }

    /** The folder where saved chat documents go, or "". */
    public String docSaveFolderId() {
        return settings().optString("qyDiskDocSaveFolderId");
    }

    /** The enterprise's file settings ("diskSettings"). */
    private JSONObject settings() {
        JSONObject settings = server().data().optJSONObject("diskSettings");
        return settings != null ? settings : new JSONObject();
    }

    private List<JSONObject> all(String section) {
        synchronized (server()) {
            JSONArray array = server().list(section);
            List<JSONObject> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    items.add(item);
                }
            }
            return items;
        }
    }

    private JSONObject first(String section, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JSONObject item : all(section)) {
            if (value.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }
}
