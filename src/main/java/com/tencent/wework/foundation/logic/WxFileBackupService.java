package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICommonCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IGetResultWithSimpleDataCallback;
import com.tencent.wework.foundation.model.pb.WxfilebackupCgi;
import com.tencent.wework.foundation.observer.IWxFileBackupServiceObserver;
import com.tencent.wework.standin.DiskServer;

import com.google.protobuf.nano.MessageNano;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The backup of chat files of the current profile, asked of the server. A list comes back as one
 * row per file: numbers {id, sync time, size}, the name, the md5, the store id and the serialized
 * backup record. Observers hear when a delete or a sync changed the list.
 */
public class WxFileBackupService {

    private final List<IWxFileBackupServiceObserver> observers = new CopyOnWriteArrayList<>();

    public static WxFileBackupService getService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetWxFileBackupService();
    }

    public void addObserver(IWxFileBackupServiceObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(IWxFileBackupServiceObserver observer) {
        observers.remove(observer);
    }

    public void GetFileList(IGetResultWithSimpleDataCallback callback) {
        answer(DiskServer.get().backupFiles(), callback);
    }

    public void SearchFileList(String keyword, IGetResultWithSimpleDataCallback callback) {
        answer(DiskServer.get().searchBackupFiles(keyword), callback);
    }

    /** Deletes the files with these server ids; 0 when any went, 1 when none matched. */
    public void DeleteFile(String[] fileIds, ICommonResultCallback callback) {
        int removed = DiskServer.get().deleteBackupFiles(Arrays.asList(fileIds == null ? new String[0] : fileIds));
        if (removed > 0) {
            notifyChange();
        }
        if (callback != null) {
            callback.onResult(removed > 0 ? 0 : 1);
        }
    }

    /** Used and free bytes as numbers, the quota as decimal text in the data. */
    public void FetchUsage(ICommonCallback callback) {
        long quota = DiskServer.get().backupQuota();
        long used = DiskServer.get().backupUsed();
        if (callback != null) {
            callback.call(0, used, Math.max(0, quota - used), String.valueOf(quota).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Takes the server's list afresh: observers hear of it, then the callback. */
    public void SyncFileList(ICommonResultCallback callback) {
        notifyChange();
        if (callback != null) {
            callback.onResult(0);
        }
    }

    private void notifyChange() {
        for (IWxFileBackupServiceObserver observer : observers) {
            observer.OnFileListChange();
        }
    }

    private static void answer(List<JSONObject> files, IGetResultWithSimpleDataCallback callback) {
        int n = files.size();
        long[][] numbers = new long[n][];
        String[] names = new String[n];
        String[] md5s = new String[n];
        String[] storeIds = new String[n];
        byte[][] records = new byte[n][];
        for (int i = 0; i < n; i++) {
            JSONObject file = files.get(i);
            numbers[i] = new long[]{file.optLong("id"), file.optLong("synctime"), file.optLong("filesize")};
            names[i] = file.optString("filename");
            md5s[i] = file.optString("md5");
            storeIds[i] = file.optString("storeId");
            records[i] = MessageNano.toByteArray(toRecord(file));
        }
        if (callback != null) {
            callback.onResult(0, "", numbers, names, md5s, storeIds, records);
        }
    }

    private static WxfilebackupCgi.WxBackupFileItem toRecord(JSONObject file) {
        WxfilebackupCgi.WxBackupFileItem record = new WxfilebackupCgi.WxBackupFileItem();
        record.id = file.optInt("id");
        record.filename = file.optString("filename").getBytes(StandardCharsets.UTF_8);
        record.filesize = file.optInt("filesize");
        record.md5 = file.optString("md5").getBytes(StandardCharsets.UTF_8);
        record.synctime = file.optLong("synctime");
        record.wwfileid = file.optString("wwfileid").getBytes(StandardCharsets.UTF_8);
        return record;
    }
}
