package com.tencent.wework.clouddisk.impl;

import android.app.Activity;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.clouddisk.api.ICloudDisk;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.standin.DiskServer;
import com.tencent.wework.standin.EnterpriseServer;
import com.tencent.wework.standin.FileServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.CloudDiskInfo;
import unnamed.CloudDiskPermEntry;
import unnamed.CloudDiskProto;
import unnamed.CloudDiskTypes;

/**
 * The cloud disk app of the current enterprise, as the server describes it: its switches come
 * from the enterprise's disk settings, and a saved file goes to the server's file store and into
 * the user's own folder.
 */
public class CloudDiskImpl implements ICloudDisk {

    /** The type of a file object; a shared folder is 1. */
    private static final int TYPE_FILE = 3;

    @Override
    public boolean isFeedsMode() {
        return DiskServer.get().cloudDiskSetting("cloudDiskFeedsMode");
    }

    @Override
    public boolean isCloudDiskAppEnabled() {
        return DiskServer.get().cloudDiskSetting("cloudDiskAppEnabled");
    }

    @Override
    public boolean isSelectFileFromCloudDiskSupport() {
        return isCloudDiskAppEnabled();
    }

    /** Nothing of the cloud disk is kept here between requests, so there is nothing to forget. */
    @Override
    public void clearCache() {
    }

    @Override
    public CloudDiskTypes.ObjectId objectIdFrom(String objectId, int type, String spaceId, long ownerId) {
        CloudDiskTypes.ObjectId id = new CloudDiskTypes.ObjectId();
        id.objectid = objectId == null ? "" : objectId;
        id.type = type;
        id.spaceId = spaceId == null ? "" : spaceId;
        id.ownerId = ownerId;
        return id;
    }

    @Override
    public List<CloudDiskPermEntry> asList_CloudDiskPermEntry(byte[] permEntries) {
        CloudDiskProto.CorpGroupList list = null;
        if (permEntries != null && permEntries.length > 0) {
            try {
                list = MessageNano.mergeFrom(new CloudDiskProto.CorpGroupList(), permEntries);
            } catch (InvalidProtocolBufferNanoException e) {
                list = null;
            }
        }
        return CloudDiskPermEntry.createList(list);
    }

    @Override
    public CharSequence getCommentContent(CloudDiskInfo.CommentInfo commentInfo) {
        if (commentInfo == null || commentInfo.content == null) {
            return "";
        }
        return new String(commentInfo.content, StandardCharsets.UTF_8);
    }

    @Override
    public void forwardToCloudDisk(Activity activity, String path, String name) {
        byte[] content = FileUtil.isFileExist(path) ? FileUtil.readFile(path) : null;
        if (content == null) {
            return;
        }
        long selfVid = EnterpriseServer.get().data().optLong("selfVid");
        JSONObject object = new JSONObject();
        try {
            object.put("objectid", String.valueOf(EnterpriseServer.get().nextId()));
            object.put("type", TYPE_FILE);
            object.put("spaceId", DiskServer.get().ownCloudSpaceId(selfVid));
            object.put("ownerId", selfVid);
            object.put("name", name == null ? FileUtil.getFileName(path) : name);
            object.put("fileid", FileServer.upload(name, content));
            object.put("size", content.length);
            object.put("createTime", System.currentTimeMillis() / 1000);
            object.put("createvid", selfVid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        DiskServer.get().addCloudObject(object);
    }

    @Override
    public android.content.Intent obtainIntent_CloudDiskFeedListActivity(android.app.Activity activity, String feedId) {
        return com.tencent.wework.clouddisk.controller.CloudDiskFeedListActivity.obtainIntent(activity, feedId);
    }

    @Override
    public android.content.Intent obtainIntent_CloudDiskFragmentActivity() {
        return com.tencent.wework.clouddisk.controller.CloudDiskFragmentActivity.obtainIntent(unnamed.ResourceUtils.appContext);
    }

    @Override
    public void getAllDownlaodFileList(unnamed.CloudDiskFileListCallback callback) {
        final List<com.tencent.wework.clouddisk.api.ICloudDiskFile> downloaded = new java.util.ArrayList<>();
        com.tencent.wework.foundation.logic.QyDiskService disk = com.tencent.wework.foundation.logic.QyDiskService.getService();
        disk.SearchFile("", (errCode, errMsg, files) -> {
            for (final CloudDiskProto.FileInfo info : files) {
                final String fileId = unnamed.StringUtil2.toUtf8String(info.fileId);
                final String name = unnamed.StringUtil2.toUtf8String(info.name);
                disk.GetLocalStoreIdByFileId(fileId, (code, storeId) -> {
                    final String path = com.tencent.wework.msg.api.IFileDownload.get().getDownloadFilePath(fileId, name);
                    if (code == 0 && info.fileType != 1 && new java.io.File(path).isFile()) {
                        downloaded.add(new com.tencent.wework.clouddisk.api.ICloudDiskFile() {
                            public String getFileId() { return fileId; }
                            public String getFileName() { return name; }
                            public long getFileSize() { return info.size; }
                            public String getLocalPath() { return path; }
                            public int getIconResId() { return unnamed.UserStatHelper.getFileTypeImageResource(name); }
                            public long getModifyTime() { return info.updateTime * 1000; }
                            public long getCreatorVid() { return info.createrVid; }
                        });
                    }
                });
            }
        });
        callback.onResult(0, downloaded);
    }
}
