package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.foundation.callback.ICommonBooleanCallback2;
import com.tencent.wework.foundation.callback.ICommonStringArrayCallback;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.ICommonThreeStringCallback;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.standin.ContactServer;
import com.tencent.wework.standin.DiskServer;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CloudDiskProto;

/**
 * The enterprise disk of the current profile, asked of the server: its spaces, the files in
 * them, moving, renaming, the recycle bin (a delete moves files there; manage operation 5 removes
 * one for good, 6 restores it), the store ids that forwarding and downloading use, and the link
 * cards of files. Spaces once fetched are kept in a cache. Requests about unknown ids answer error
 * code 1.
 */
public class QyDiskService {

    /** Manage operation: remove a file from the recycle bin for good. */
    private static final int MANAGE_REMOVE = 5;
    /** Manage operation: restore a file from the recycle bin. */
    private static final int MANAGE_RESTORE = 6;
    /** Space operations: put a space on top of the list, take it off the top. */
    private static final int MANAGE_SPACE_TOP = 6;
    private static final int MANAGE_SPACE_UNTOP = 7;

    public interface IQyDiskFileListCallback {
        void onResult(int errCode, String errMsg, CloudDiskProto.FileInfo[] files);
    }

    public interface IQyDiskFilePermissonInfoCallback {
        void onResult(int errCode, String errMsg, CloudDiskProto.PermissionInfo permissionInfo);
    }

    public interface IQyDiskForwardItemListCallback {
        void onResult(int errCode, String errMsg, CloudDiskProto.FileForwardInfo[] forwardInfos);
    }

    public interface IQyDiskSpaceListCallback {
        void onResult(int errCode, String errMsg, CloudDiskProto.SpaceInfo[] infos);
    }

    private final Map<String, CloudDiskProto.SpaceInfo> spaceCache = new ConcurrentHashMap<>();

    public static QyDiskService getService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetQyDiskService();
    }

    public boolean isQyDiskEnabled() {
        return DiskServer.get().diskEnabled();
    }

    public void GetSpaceList(IQyDiskSpaceListCallback callback) {
        List<JSONObject> spaces = DiskServer.get().spaces();
        CloudDiskProto.SpaceInfo[] infos = new CloudDiskProto.SpaceInfo[spaces.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = cache(spaces.get(i));
        }
        callback.onResult(0, "", infos);
    }

    /** Creates a space of this name managed by the current member; the callback gets it. */
    public void CreateSpace(String name, IQyDiskSpaceListCallback callback) {
        JSONObject space = DiskServer.get().addSpace(name, ContactServer.get().selfVid());
        callback.onResult(0, "", new CloudDiskProto.SpaceInfo[]{cache(space)});
    }

    public void GetSpaceById(String spaceId, IQyDiskSpaceListCallback callback) {
        JSONObject space = DiskServer.get().space(spaceId);
        if (space == null) {
            callback.onResult(1, "", new CloudDiskProto.SpaceInfo[0]);
        } else {
            callback.onResult(0, "", new CloudDiskProto.SpaceInfo[]{cache(space)});
        }
    }

    /** The space as last fetched, or null when it has not been fetched. */
    public CloudDiskProto.SpaceInfo GetSpaceByIdFromCache(String spaceId) {
        return spaceId == null ? null : spaceCache.get(spaceId);
    }

    /** The user's right in the space (1 read, 2 edit, 3 manage), 0 for an unknown space. */
    public int GetSpaceAuthById(String spaceId) {
        JSONObject space = DiskServer.get().space(spaceId);
        return space == null ? 0 : space.optInt("auth");
    }

    public String GetSpaceNameById(String spaceId) {
        JSONObject space = DiskServer.get().space(spaceId);
        return space == null ? "" : space.optString("name");
    }

    /** Takes the space's list afresh into the cache; the files are read on each request. */
    public void FetchFileList(String spaceId, boolean more) {
        JSONObject space = DiskServer.get().space(spaceId);
        if (space != null) {
            cache(space);
        }
    }

    /** The files and folders in a folder (or at the top of a space), without the recycle bin's. */
    public void GetFileList(String folderId, IQyDiskFileListCallback callback) {
        List<CloudDiskProto.FileInfo> files = new ArrayList<>();
        for (JSONObject file : DiskServer.get().children(folderId)) {
            files.add(toFileInfo(file));
        }
        callback.onResult(DiskServer.get().space(folderId) == null && DiskServer.get().diskFile(folderId) == null ? 1 : 0, "",
                files.toArray(new CloudDiskProto.FileInfo[0]));
    }

    /** The files and folders of all spaces whose name holds the keyword, asked of the server. */
    public void SearchFile(String keyword, IQyDiskFileListCallback callback) {
        List<CloudDiskProto.FileInfo> files = new ArrayList<>();
        for (JSONObject file : DiskServer.get().searchDiskFiles(keyword)) {
            files.add(toFileInfo(file));
        }
        callback.onResult(0, "", files.toArray(new CloudDiskProto.FileInfo[0]));
    }

    public void GetFileLisByIds(String spaceId, String[] fileIds, IQyDiskFileListCallback callback) {
        List<CloudDiskProto.FileInfo> files = new ArrayList<>();
        for (String fileId : fileIds) {
            JSONObject file = DiskServer.get().diskFile(fileId);
            if (file != null) {
                files.add(toFileInfo(file));
            }
        }
        callback.onResult(files.isEmpty() ? 1 : 0, "", files.toArray(new CloudDiskProto.FileInfo[0]));
    }

    public void GetFilePermissonInfo(String fileId, IQyDiskFilePermissonInfoCallback callback) {
        JSONObject file = DiskServer.get().diskFile(fileId);
        if (file == null) {
            callback.onResult(1, "", null);
            return;
        }
        CloudDiskProto.PermissionInfo info = new CloudDiskProto.PermissionInfo();
        info.permission = file.has("permission") ? file.optInt("permission") : GetSpaceAuthById(file.optString("spaceId"));
        callback.onResult(0, "", info);
    }

    public void RenameFile(String fileId, String newName, IQyDiskFileListCallback callback) {
        JSONObject file = DiskServer.get().diskFile(fileId);
        if (file == null || newName == null || newName.trim().isEmpty()) {
            callback.onResult(1, "", new CloudDiskProto.FileInfo[0]);
            return;
        }
        put(file, "name", newName);
        touch(file);
        callback.onResult(0, "", new CloudDiskProto.FileInfo[]{toFileInfo(file)});
    }

    /** Moves the files into the target folder (or space root) and its space. */
    public void MoveFileList(int type, String[] fileIds, String targetFolderId, IQyDiskFileListCallback callback) {
        JSONObject folder = DiskServer.get().diskFile(targetFolderId);
        JSONObject space = folder == null ? DiskServer.get().space(targetFolderId) : null;
        if (folder == null && space == null) {
            callback.onResult(1, "", new CloudDiskProto.FileInfo[0]);
            return;
        }
        String targetSpaceId = folder != null ? folder.optString("spaceId") : space.optString("spaceId");
        List<CloudDiskProto.FileInfo> moved = new ArrayList<>();
        for (String fileId : fileIds) {
            JSONObject file = DiskServer.get().diskFile(fileId);
            if (file == null || fileId.equals(targetFolderId)) {
                continue;
            }
            put(file, "fatherId", targetFolderId);
            put(file, "spaceId", targetSpaceId);
            touch(file);
            moved.add(toFileInfo(file));
        }
        callback.onResult(moved.isEmpty() ? 1 : 0, "", moved.toArray(new CloudDiskProto.FileInfo[0]));
    }

    /** Sends the files to the recycle bin. */
    public void DeleteFileList(String[] fileIds, IQyDiskFileListCallback callback) {
        List<CloudDiskProto.FileInfo> deleted = new ArrayList<>();
        for (String fileId : fileIds) {
            JSONObject file = DiskServer.get().diskFile(fileId);
            if (file != null) {
                put(file, "deleted", true);
                touch(file);
                deleted.add(toFileInfo(file));
            }
        }
        callback.onResult(deleted.isEmpty() ? 1 : 0, "", deleted.toArray(new CloudDiskProto.FileInfo[0]));
    }

    /** Puts the space on top of the list (6: above every space on top so far) or takes it off the top (7). */
    public void ManagerSpace(int operation, CloudDiskProto.SpaceInfo info, IQyDiskSpaceListCallback callback) {
        JSONObject space = DiskServer.get().space(new String(info.spaceId, StandardCharsets.UTF_8));
        if (space == null || (operation != MANAGE_SPACE_TOP && operation != MANAGE_SPACE_UNTOP)) {
            callback.onResult(1, "", new CloudDiskProto.SpaceInfo[0]);
            return;
        }
        int top = 0;
        for (JSONObject other : DiskServer.get().spaces()) {
            top = Math.max(top, other.optInt("topOrder"));
        }
        put(space, "topOrder", operation == MANAGE_SPACE_TOP ? top + 1 : 0);
        callback.onResult(0, "", new CloudDiskProto.SpaceInfo[]{cache(space)});
    }

    /** Adds members (users, departments) to the space, those not in it yet, with the right to edit (2). */
    public void AddSpaceMembers(String spaceId, CloudDiskProto.SpaceEntry[] entries, IQyDiskSpaceListCallback callback) {
        JSONObject space = DiskServer.get().space(spaceId);
        if (space == null) {
            callback.onResult(1, "", new CloudDiskProto.SpaceInfo[0]);
            return;
        }
        JSONArray members = space.optJSONArray("members");
        if (members == null) {
            members = new JSONArray();
            put(space, "members", members);
        }
        for (CloudDiskProto.SpaceEntry entry : entries) {
            boolean known = false;
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.optJSONObject(i);
                known |= member.optLong("id") == entry.id && member.optInt("type") == entry.type;
            }
            if (!known) {
                JSONObject member = new JSONObject();
                put(member, "id", entry.id);
                put(member, "type", entry.type);
                put(member, "auth", 2);
                members.put(member);
            }
        }
        callback.onResult(0, "", new CloudDiskProto.SpaceInfo[]{cache(space)});
    }

    /** Removes a file of the recycle bin for good (5) or restores it (6). */
    public void ManagerFile(int operation, String fileId, IQyDiskFileListCallback callback) {
        JSONObject file = DiskServer.get().diskFile(fileId);
        if (file == null || !file.optBoolean("deleted")) {
            callback.onResult(1, "", new CloudDiskProto.FileInfo[0]);
        } else if (operation == MANAGE_REMOVE) {
            DiskServer.get().removeDiskFile(fileId);
            callback.onResult(0, "", new CloudDiskProto.FileInfo[]{toFileInfo(file)});
        } else if (operation == MANAGE_RESTORE) {
            put(file, "deleted", false);
            touch(file);
            callback.onResult(0, "", new CloudDiskProto.FileInfo[]{toFileInfo(file)});
        } else {
            callback.onResult(1, "", new CloudDiskProto.FileInfo[0]);
        }
    }

    /** Whether a file of the recycle bin can go back where it was: its space and folder still stand. */
    public void canRestoreFile(String fileId, ICommonBooleanCallback2 callback) {
        JSONObject file = DiskServer.get().diskFile(fileId);
        if (file == null) {
            callback.onResult(1, false);
            return;
        }
        String fatherId = file.optString("fatherId");
        JSONObject father = DiskServer.get().diskFile(fatherId);
        boolean placeStands = DiskServer.get().space(file.optString("spaceId")) != null
                && (father == null ? fatherId.isEmpty() || DiskServer.get().space(fatherId) != null : !father.optBoolean("deleted"));
        callback.onResult(0, placeStands);
    }

    /** The file cards to forward: each file with its link. */
    public void FileCardForward(boolean withLink, String[] fileIds, IQyDiskForwardItemListCallback callback) {
        List<CloudDiskProto.FileForwardInfo> infos = new ArrayList<>();
        for (String fileId : fileIds) {
            JSONObject file = DiskServer.get().diskFile(fileId);
            if (file == null) {
                continue;
            }
            CloudDiskProto.FileForwardInfo info = new CloudDiskProto.FileForwardInfo();
            info.fileInfo = toFileInfo(file);
            if (withLink) {
                info.linkInfo = new CloudDiskProto.LinkInfo();
                info.linkInfo.url = bytes(file.optString("linkUrl"));
                info.linkInfo.title = bytes(file.optString("name"));
                info.linkInfo.description = bytes(GetSpaceNameById(file.optString("spaceId")));
                info.linkInfo.coverUrl = bytes(file.optString("coverUrl"));
            }
            infos.add(info);
        }
        callback.onResult(infos.isEmpty() ? 1 : 0, "", infos.toArray(new CloudDiskProto.FileForwardInfo[0]));
    }

    /** The store ids under which the files are forwarded, in the order asked; error 1 if one is unknown. */
    public void ChangeStorageIdsForForward(String[] fileIds, int type, ICommonStringArrayCallback callback) {
        String[] storeIds = new String[fileIds.length];
        for (int i = 0; i < fileIds.length; i++) {
            JSONObject file = DiskServer.get().diskFile(fileIds[i]);
            if (file == null) {
                callback.onResult(1, "", new String[0]);
                return;
            }
            storeIds[i] = storeId(file);
        }
        callback.onResult(0, "", storeIds);
    }

    /** The store id to download the file from, and the id of this request. */
    public void ChangeStorageIdForDownload(String fileId, int type, ICommonThreeStringCallback callback) {
        JSONObject file = DiskServer.get().diskFile(fileId);
        if (file == null) {
            callback.onResult(1, "", "", "");
        } else {
            callback.onResult(0, "", storeId(file), String.valueOf(EnterpriseServer.get().nextId()));
        }
    }

    public void GetLocalStoreIdByFileId(String fileId, ICommonStringCallback callback) {
        JSONObject file = DiskServer.get().diskFile(fileId);
        callback.onResult(file == null ? 1 : 0, file == null ? "" : storeId(file));
    }

    /** The folder where documents saved from chats go. */
    public String GetDocForldFileIdOfSavePath() {
        return DiskServer.get().docSaveFolderId();
    }

    /**
     * Saves the file of a chat message (a serialized protocol message) into a folder of a space.
     * Answers the new file, or error 1 when the data holds no file or the space is unknown.
     */
    public void SaveMsgToFile(byte[] messageData, String spaceId, String folderId, long creatorVid,
                              IQyDiskFileListCallback callback) {
        WwRichmessage.FileMessage fileMessage;
        try {
            WwMessage.Message message = WwMessage.Message.parseFrom(messageData);
            fileMessage = WwRichmessage.FileMessage.parseFrom(message.content == null ? new byte[0] : message.content);
        } catch (InvalidProtocolBufferNanoException e) {
            fileMessage = null;
        }
        if (fileMessage == null || fileMessage.fileName == null || fileMessage.fileName.length == 0
                || DiskServer.get().space(spaceId) == null) {
            callback.onResult(1, "", new CloudDiskProto.FileInfo[0]);
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject file = new JSONObject();
        put(file, "fileId", String.valueOf(EnterpriseServer.get().nextId()));
        put(file, "spaceId", spaceId);
        put(file, "fatherId", folderId == null ? "" : folderId);
        put(file, "name", new String(fileMessage.fileName, StandardCharsets.UTF_8));
        put(file, "size", fileMessage.size);
        put(file, "createTime", now);
        put(file, "updateTime", now);
        put(file, "createrVid", creatorVid);
        put(file, "updateVid", creatorVid);
        put(file, "storeId", fileMessage.fileId == null ? "" : new String(fileMessage.fileId, StandardCharsets.UTF_8));
        DiskServer.get().addDiskFile(file);
        callback.onResult(0, "", new CloudDiskProto.FileInfo[]{toFileInfo(file)});
    }

    /** Stops an upload; the stand-in's files are on the server at once, so none is running. */
    public void AbortUpLoad(CloudDiskProto.FileInfo fileInfo) {
    }

    /** Stops the upload task with this id; as above, none is running. */
    public void AbortUpLoad(String uploadTaskId) {
    }

    /** Reports a use of the disk (an operation and the files it touched); the stand-in keeps no statistics. */
    public void QyDiskReport(int operation, String[] fileIds) {
    }

    /** Keeps the spaces that the app loaded, so that their names and rights are known by id. */
    public void cacheSpaces(CloudDiskProto.SpaceInfo[] infos) {
        for (CloudDiskProto.SpaceInfo info : infos == null ? new CloudDiskProto.SpaceInfo[0] : infos) {
            if (info != null && info.spaceId != null) {
                spaceCache.put(new String(info.spaceId, StandardCharsets.UTF_8), info);
            }
        }
    }

    private CloudDiskProto.SpaceInfo cache(JSONObject space) {
        CloudDiskProto.SpaceInfo info = toSpaceInfo(space);
        spaceCache.put(space.optString("spaceId"), info);
        return info;
    }

    private static String storeId(JSONObject file) {
        String storeId = file.optString("storeId");
        return storeId.isEmpty() ? file.optString("fileId") : storeId;
    }

    static CloudDiskProto.SpaceInfo toSpaceInfo(JSONObject space) {
        CloudDiskProto.SpaceInfo info = new CloudDiskProto.SpaceInfo();
        info.spaceId = bytes(space.optString("spaceId"));
        info.name = bytes(space.optString("name"));
        info.type = space.optInt("type");
        info.auth = space.optInt("auth");
        info.quota = space.optLong("quota");
        info.usedCount = DiskServer.get().spaceFileCount(space.optString("spaceId"));
        info.icon = bytes(space.optString("icon"));
        info.admin = space.optBoolean("admin");
        info.shareCount = space.optInt("shareCount");
        info.createTime = space.optLong("createTime");
        info.updateTime = space.optLong("updateTime");
        info.createrVid = space.optLong("createrVid");
        // The user's role in the space is the right the space grants (1 read only).
        info.role = info.auth;
        info.shared = info.shareCount > 0;
        JSONObject corp = EnterpriseServer.get().data().optJSONObject("corp");
        info.corpId = corp == null ? 0 : corp.optLong("corpId");
        info.topOrder = space.optInt("topOrder");
        info.disabledFlag = space.optBoolean("disabled") ? 1 : 0;
        JSONArray members = space.optJSONArray("members");
        info.members = new CloudDiskProto.SpaceMembers();
        info.members.entries = new CloudDiskProto.SpaceEntry[members == null ? 0 : members.length()];
        for (int i = 0; i < info.members.entries.length; i++) {
            JSONObject member = members.optJSONObject(i);
            CloudDiskProto.SpaceEntry entry = new CloudDiskProto.SpaceEntry();
            entry.id = member.optLong("id");
            entry.type = member.optInt("type");
            entry.auth = member.optInt("auth");
            // The member's role in the space is the right it holds there (3 manages it).
            entry.roleType = entry.auth;
            info.members.entries[i] = entry;
        }
        info.permissions = info.members.entries.clone();
        return info;
    }

    static CloudDiskProto.FileInfo toFileInfo(JSONObject file) {
        CloudDiskProto.FileInfo info = new CloudDiskProto.FileInfo();
        info.fileId = bytes(file.optString("fileId"));
        info.spaceId = bytes(file.optString("spaceId"));
        info.fatherId = bytes(file.optString("fatherId"));
        info.name = bytes(file.optString("name"));
        info.size = file.optLong("size");
        info.createTime = file.optLong("createTime");
        info.updateTime = file.optLong("updateTime");
        info.fileType = file.optInt("fileType");
        info.createrVid = file.optLong("createrVid");
        info.updateVid = file.optLong("updateVid");
        info.ownerSpaceId = bytes(file.optString("ownerSpaceId"));
        info.docId = bytes(file.optString("docId"));
        info.docUrl = bytes(file.optString("docUrl"));
        return info;
    }

    private static void touch(JSONObject file) {
        put(file, "updateTime", System.currentTimeMillis() / 1000);
        put(file, "updateVid", EnterpriseServer.get().data().optLong("selfVid"));
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
