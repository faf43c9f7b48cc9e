/*
 * Process-wide store of shared folders plus a zone configuration read once from key-value data
 * when the singleton is built. A FolderListCallback receives an object-list result, turns each
 * entry into a CloudSharedFolder keyed by objectid, replaces folderMap and folderList, then
 * reports to its LoadCallback. getFolder reads that map, and hasNewNotify compares a
 * conversation's notify id with the stored configuration.
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.wework.enterprise.zone.model.ZoneConfData;
import com.tencent.wework.foundation.logic.CloudDiskService;
import com.tencent.wework.foundation.logic.WorkflowApplyService;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CloudFolderCache {
    /**
     * Each list result triggers one of these two methods.
     */
    public interface LoadCallback {
        void onComplete();
        void onError(int errCode);
    }

    private ZoneConfData zoneConf;
    /**
     * Replaced as a whole on each successful load; entries keep the order of the returned objects.
     */
    LinkedHashMap<String, CloudSharedFolder> folderMap = new LinkedHashMap<>();
    ArrayList<CloudSharedFolder> folderList = new ArrayList<>();
    private SparseArray<CloudFolder> folderById;

    /**
     * zoneConf starts as a default instance and so is never null; stored data replaces it only
     * when it parses and carries the expected magic value, and any exception keeps the default.
     */
    private CloudFolderCache() {
        folderById = new SparseArray<>();
        sortedFolders = null;
        zoneConf = new ZoneConfData();
        try {
            String confStr = WorkflowApplyService.getService().GetKVData("apply_zone_conf");
            if (!StringUtil2.isNullOrEmpty(confStr)) {
                ZoneConfData conf = JsonUtils.parseObject(confStr,
                        ZoneConfData.class);
                if (590558003L == conf.magic) {
                    zoneConf = conf;
                }
            }
        } catch (Exception e) {
        }
    }

    static final class InstanceHolder {
        static final CloudFolderCache INSTANCE = new CloudFolderCache();
    }
    public static CloudFolderCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * No such conversation gives false; otherwise true only when its notify id is above
     * lastNotifyId, e.g. 7 against 5, but not 5 against 5.
     */
    public boolean hasNewNotify() {
        IConversationItem item = IConversation.get().getConversationItemByRemoteId(10031L);
        if (null == item) {
            return false;
        }

        long notifyId = item.getNotifyId();
        return zoneConf.lastNotifyId < notifyId;
    }

    private List<CloudFolder> sortedFolders = null;

    public CloudSharedFolder getFolder(String folderName) {
        return folderMap.get(folderName);
    }

    static class FolderListCallback implements CloudDiskService.IOnOpCloudObjectEntryListCallback {
        LoadCallback callback;
        CloudFolderCache cache;
        @Override
        public void onOpCloudObjectEntryList(int errCode, CloudDiskTypes.ObjectListResult data) {
            // On error the cache keeps its previous folders.
            if (errCode != 0) {
                callback.onError(errCode);
                return;
            }
            // Null data or a null object array still completes and leaves the cache empty. Entries
            // that create rejects are skipped, and a repeated objectid keeps the later folder at
            // the first one's position.
            LinkedHashMap<String, CloudSharedFolder> fMap = new LinkedHashMap<>();
            if (data != null && data.objects != null) {
                CloudDiskInfo.CloudObjectInfo[] objects = data.objects;
                for (CloudDiskInfo.CloudObjectInfo object : objects) {
                    CloudSharedFolder folder = CloudSharedFolder.create(object);
                    if (folder != null) {
                        fMap.put(folder.getCloudInfo().objectid, folder);
                    }
                }
            }
            cache.folderMap = fMap;
            cache.folderList = new ArrayList<>(cache.folderMap.values());
            callback.onComplete();
        }
    }
    ;



}
