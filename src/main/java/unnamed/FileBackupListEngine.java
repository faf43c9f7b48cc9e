/*
 * Keeps one shared cache of backup items that getFileList rebuilds, deleteFiles trims and the
 * sample search reads, while the service search never touches it. Row arrays from the service
 * become items through parseFileItems. The listing, search and delete calls answer through
 * FileListCallback via ThreadUtil.postDelayed. fetchCapacity refreshes the usage numbers,
 * syncFileList registers the engine as a service observer, and reset undoes that and empties the
 * cache. The expiry helpers turn an item's time into a remaining-days label.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.foundation.callback.ICommonCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IGetResultWithSimpleDataCallback;
import com.tencent.wework.foundation.logic.WxFileBackupService;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WxfilebackupCgi;
import com.tencent.wework.foundation.observer.IWxFileBackupServiceObserver;
import com.tencent.wework.msg.model.WeChatFileListManageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Singleton cache of backup file items, keyed by item key, plus the last known storage usage. When
 * AppConfig.useSampleBackupFiles is set, it works from local sample items instead of the service.
 */
public class FileBackupListEngine implements IWxFileBackupServiceObserver{

    /**
     * getFileList empties and refills this map, deleteFiles removes keys from it, and the sample
     * search scans it; callers get lists built from its values.
     */
    private Map<WeChatFileListManageItem.Key, WeChatFileListManageItem> itemMap = new HashMap<>();
    /**
     * clear swaps in a new all-zero instance rather than zeroing this one, so a reference taken
     * earlier through getUsageInfo keeps its old numbers.
     */
    private CapacityInfo usageInfo = new CapacityInfo();

    private FileBackupListEngine() {
    }

    /**
     * Index i of every array describes one file; each built item goes into the given map and the
     * returned list. If any array's size differs from dataList's, nothing is parsed: sizes
     * 3,3,2,3,3 give an empty list and an unchanged map. A repeated key overwrites the map entry
     * but appears twice in the list.
     */
    private static List<WeChatFileListManageItem> parseFileItems(long[][] simpleDatas, String[] simpleStrings,
            String[] simpleStrings1, String[] simpleStrings2, byte[][] dataList, Map<WeChatFileListManageItem.Key, WeChatFileListManageItem> itemMap) {
        List<WeChatFileListManageItem> specificMessages = new ArrayList<>();

        int listSize = ResourceUtils.size(dataList);
        boolean abort = (ResourceUtils.size(simpleDatas) != listSize
                        || ResourceUtils.size(simpleStrings) != listSize
                        || ResourceUtils.size(simpleStrings1) != listSize
                        || ResourceUtils.size(simpleStrings2) != listSize);

        if (abort) return specificMessages;

        for (int i = 0; i < listSize; i++) {
            long[] simpleData = simpleDatas[i];
            // A row needs three longs: index 0 builds the key, 1 goes to lAj and 2 to the file
            // size. Shorter rows are skipped without shifting later rows.
            if (ResourceUtils.lengthOf(simpleData) < 3) {
                continue;
            }
            WeChatFileListManageItem item = new WeChatFileListManageItem(new WeChatFileListManageItem.Key(simpleData[0]));
            item.getKey().md5 = StringUtil.nullToEmpty(simpleStrings1[i]);
            item.getKey().lAs = StringUtil.nullToEmpty(simpleStrings2[i]);
            item.lAj = simpleData[1];
            item.mFileSize = simpleData[2];
            item.setTitle(simpleStrings[i]);
            item.fillFromRecordData(dataList[i]);
            itemMap.put(item.getKey(), item);
            specificMessages.add(item);
        }

        return specificMessages;
    }

    /**
     * Resets both pieces of cached state; getFileList calls it before each rebuild and reset calls
     * it on teardown.
     */
    private void clear() {
        itemMap.clear();
        usageInfo = new CapacityInfo();
    }

    public static FileBackupListEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Defaults to 30 days, which is 2,592,000 s. A positive day count in the cached app detail for
     * id 10073 replaces the default, so 7 days gives 604,800 s. A missing detail, a missing
     * specialAttr or a zero or negative count keeps the default.
     */
    public static long getExpireDurationSeconds() {
        long fileBackupExpireDays = 30;
        WwOpenapi.WSNewCorpAppDetail detail = OpenApiEngine.getCachedOneCorpAppDetail(10073L);
        if (detail != null && detail.specialAttr != null
                && detail.specialAttr.wxfileBackupExpireDays > 0) {
            fileBackupExpireDays = detail.specialAttr.wxfileBackupExpireDays;
        }
        return fileBackupExpireDays * 24 * 60 * 60;
    }

    public static boolean isSupported() {
        return false;
    }

    /**
     * Returns an empty string unless lTime lies in the past by estimated server time. Inside the
     * retention window it shows whole days left, otherwise the expired text. With the 30-day
     * default and an age of 90,000 s, (2,592,000 − 90,000) / 86,400 gives 28, because the long
     * division truncates before Math.round runs.
     */
    public static String formatExpireText(long lTime) {
        String expireText = "";
        long lTimeDiff = ConversationManager.estimateCurrentServerTime() - lTime;
        if (lTimeDiff > 0) {
            if (lTimeDiff < FileBackupListEngine.getExpireDurationSeconds()) {
                expireText = ResourceUtils.getString(R.string.venus_file_deadline_day,
                        Long.valueOf(Math.round((FileBackupListEngine.getExpireDurationSeconds() - lTimeDiff) / 24 / 60 / 60)));
            } else {
                expireText = ResourceUtils.getString(R.string.venus_file_deadline_completed);
            }
        }

        return expireText;
    }

    @Override
    public void OnFileListChange() {
        Logger.k("WeChatFileListEngine", "OnFileListChange");
    }

    public interface FileListCallback {
        void onResult2(int errorCode, List<WeChatFileListManageItem> specificMessageItems);
    }

    /**
     * Answers once through a delayed post. Sample mode is taken only with a non-null callback;
     * with a null callback, control falls to the service branch. With no service, the callback
     * gets error code 1 and an empty list.
     */
    public void getFileList(final FileListCallback callback) {
        if (AppConfig.useSampleBackupFiles && callback != null) {
            // builds local sample items instead of querying the service
            clear();
            // The sample sync times sit around the retention boundary on the local clock: one day
            // before it, at it, and one day after. The list therefore mixes expired and
            // still-valid items.
            int availableTime = (int) (System.currentTimeMillis() / 1000 - getExpireDurationSeconds());
            WeChatFileListManageItem item1 = new WeChatFileListManageItem(new WeChatFileListManageItem.Key(0));
            WxfilebackupCgi.WxBackupFileItem back1 = new WxfilebackupCgi.WxBackupFileItem();
            back1.id = 1;
            back1.filename = "12.2M.zip".getBytes();
            back1.filesize = 12176055;
            back1.synctime = availableTime - 60 * 60 * 24;
            back1.wwfileid = "*0*kh+7IqtoHKIUDgM3mZfnfrjCGJ3BfylL8dPFnRdtD+qmuJRz5QUVd3Gxbbd5RuS6WHN7BVav6l1ItGzxO2MMOOzuVfHBXu9zB9xs8p21N4W3Pbq4aq3HftG6B6oJWciyVqGr8eq/PpZeizwlntEdRg==".getBytes();
            back1.md5 = "6b03e944c889832b4712f4a633474b70".getBytes();
            item1.fillFromRecord(back1);
            itemMap.put(item1.getKey(), item1);

            WeChatFileListManageItem item2 = new WeChatFileListManageItem(new WeChatFileListManageItem.Key(0));
            WxfilebackupCgi.WxBackupFileItem back2 = new WxfilebackupCgi.WxBackupFileItem();
            back2.id = 2;
            back2.filename = "3.4M.zip".getBytes();
            back2.filesize = 3399084;
            back2.synctime = availableTime;
            back2.wwfileid = "*0*zahqikomCXFLRy5SU06L2Mexj0M/0wIMUUIVzMDAfh7H6c4PskEOkdNo/FfSk2UlF102f8kcMu2UUzYPIqtuG9jLb+IvOaGqV38ry1WWQZmCQD63oPKnbPO/DyS/GyQXXdy9Hx4jtJZaf6Wt7r1JUg==".getBytes();
            back2.md5 = "e004bc4e68dd494a5e9145613e2c7757".getBytes();
            item2.fillFromRecord(back2);
            itemMap.put(item2.getKey(), item2);

            WeChatFileListManageItem item3 = new WeChatFileListManageItem(new WeChatFileListManageItem.Key(0));
            WxfilebackupCgi.WxBackupFileItem back3 = new WxfilebackupCgi.WxBackupFileItem();
            back3.id = 3;
            back3.filename = "测试文件2.dwg".getBytes();
            back3.filesize = 777749;
            back3.synctime = availableTime + 60 * 60 * 24;
            back3.wwfileid = "*0*HyBZofhzciyeY1vfFw4CbXSvjyEIqBFlzTPyp6x2iE/Tr2VuDj4v2Yp3AnciCU3SdChzxpPWuya330aeBkTet/VKiCpJ7wKroSIbm6vkjtIXQrT2cKiFmEMbTaTRQiStfGHmODxUaZXLZxkgMCZU1Q==".getBytes();
            back3.md5 = "7167bdc2b4f79b1e807b7539c1bb1957".getBytes();
            item3.fillFromRecord(back3);
            itemMap.put(item3.getKey(), item3);

            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult2(0, ResourceUtils.toList(itemMap.values()));
                }
            }, 5);
        } else if (WxFileBackupService.getService() != null) {
            Logger.k("WeChatFileListEngine", "getFileList");
            WxFileBackupService.getService().GetFileList(new IGetResultWithSimpleDataCallback() {
                @Override
                public void onResult(int errorCode, String binaryData, long[][] simpleDatas, String[] simpleStrings,
                                     String[] simpleStrings1, String[] simpleStrings2, byte[][] dataList) {
                    Logger.k("WeChatFileListEngine", "getFileList errorCode", errorCode,
                            "simpleDatas size", ResourceUtils.size(simpleDatas),
                            "simpleStrings1 size", ResourceUtils.size(simpleStrings),
                            "dataList size", ResourceUtils.size(dataList));
                    // The old items stay readable until the response arrives. The cache is then
                    // cleared and rebuilt whatever the errorCode.
                    clear();
                    // Items are parsed straight into itemMap, so the list handed back and the
                    // cache hold the same item objects.
                    final List<WeChatFileListManageItem> items = parseFileItems(simpleDatas, simpleStrings, simpleStrings1,
                            simpleStrings2, dataList, itemMap);
                    if (callback != null) {
                        ThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult2(errorCode, items);
                            }
                        }, 5);
                    }
                }
            });
        } else if (callback != null) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult2(1, new ArrayList<WeChatFileListManageItem>());
                }
            }, 5);
        }
    }

    public interface CapacityCallback {
        void onCapacity(int errorCode,  long arg1, long arg2, long total);
    }

    /**
     * used comes from arg1, free from arg2, and total from the payload bytes parsed from their
     * string form. All three are stored in the usage info before being forwarded. With no service,
     * nothing happens and the callback is never called.
     */
    public void fetchCapacity(final CapacityCallback callback) {
        if (WxFileBackupService.getService() != null) {
            Logger.k("WeChatFileListEngine", "requestCapacity");
            WxFileBackupService.getService().FetchUsage(new ICommonCallback() {
                @Override
                public void call(int errorCode, long arg1, long arg2, byte[] data) {
                    long total = ResourceUtils.parseLong(StringUtil.bytesToString(data));
                    Logger.k("WeChatFileListEngine", "requestCapacity errorcode", errorCode, "arg1", arg1, "arg2", arg2, "total", total);
                    getUsageInfo().used = arg1;
                    getUsageInfo().free = arg2;
                    getUsageInfo().total = total;
                    if (callback != null)
                        callback.onCapacity(errorCode, arg1, arg2, total);
                }
            });
        }
    }

    /**
     * A null keyword counts as empty. In sample mode the search scans the cache with a
     * case-sensitive substring test on title or description, so key "M.zip" matches "3.4M.zip"; an
     * empty key returns no items. With no service outside sample mode, the callback is never
     * called.
     */
    public void searchFileList(String keyword, final FileListCallback callback) {
        final String key = StringUtils.nullToEmpty(keyword);
        Logger.k("WeChatFileListEngine", "searchFileList key", key);
        if (AppConfig.useSampleBackupFiles) {
            final List<WeChatFileListManageItem> items = new ArrayList<>();
            if (!TextUtils.isEmpty(key)) {
                for (WeChatFileListManageItem item : itemMap.values()) {
                    if (StringUtils.nullToEmpty(item.getTitle()).contains(key)
                            || StringUtils.nullToEmpty(item.getDescription()).contains(key))
                        items.add(item);
                }
            }
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult2(0, items);
                    }
                }, 100);
            }
        } else if (WxFileBackupService.getService() != null) {
            WxFileBackupService.getService().SearchFileList(key, new IGetResultWithSimpleDataCallback() {
                @Override
                public void onResult(final int errorCode, String binaryData, final long[][] simpleDatas, final String[] simpleStrings,
                                     final String[] strings1, final String[] strings2, final byte[][] dataList) {
                    Logger.k("WeChatFileListEngine", "searchFileList onResult errorCode", errorCode, "data size", ResourceUtils.size(dataList));
                    if (callback != null) {
                        ThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing runs inside the posted runnable into a throwaway map, so
                                // search results never enter the cache.
                                callback.onResult2(errorCode,
                                        parseFileItems(simpleDatas, simpleStrings, strings1, strings2, dataList, new HashMap<WeChatFileListManageItem.Key, WeChatFileListManageItem>()));
                            }
                        }, 5);
                    }
                }
            });
        }
    }

    /**
     * File ids and keys are gathered into sets, so an item passed twice is sent and removed once.
     * The service branch drops keys only on error code 0, yet the callback gets the remaining
     * cached items either way. With no service outside sample mode, the callback is never called.
     */
    public void deleteFiles(Collection<WeChatFileListManageItem> items, final FileListCallback callback) {
        Collection<WeChatFileListManageItem> deleteItems = ResourceUtils.toList(items);
        Logger.k("WeChatFileListEngine", "delete items size", ResourceUtils.size(deleteItems));
        final Collection<String> deleteFileIds = new HashSet<>();
        final Collection<WeChatFileListManageItem.Key> keysToRemove = new HashSet<>();
        for (WeChatFileListManageItem item : deleteItems) {
            deleteFileIds.add(item.getKey().wwFileId);
            keysToRemove.add(item.getKey());
        }
        if (AppConfig.useSampleBackupFiles && callback != null) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Removing through keySet drops the matching map entries; keys not in the
                    // cache are ignored.
                    itemMap.keySet().removeAll(keysToRemove);
                    callback.onResult2(0, ResourceUtils.toList(itemMap.values()));
                }
            }, 5);
        } else if (WxFileBackupService.getService() != null) {
            WxFileBackupService.getService().DeleteFile(ResourceUtils.toStringArray(deleteFileIds), new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode) {
                    Logger.k("WeChatFileListEngine", "delete onResult errorCode", errorCode);
                    if (errorCode == 0) {
                        itemMap.keySet().removeAll(keysToRemove);
                    }
                    if (callback != null) {
                        ThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult2(errorCode, ResourceUtils.toList(itemMap.values()));
                            }
                        }, 5);
                    }
                }
            });
        }
    }

    /**
     * Recreates the usage info lazily so callers never receive null.
     */
    public CapacityInfo getUsageInfo() {
        if (usageInfo == null) {
            usageInfo = new CapacityInfo();
        }
        return usageInfo;
    }

    /**
     * Registers this engine as a service observer before asking for a sync. The result is only an
     * error code; no items are loaded here.
     */
    public void syncFileList(final ICommonResultCallback callback) {
        Logger.k("WeChatFileListEngine", "syncFileList");
        if (WxFileBackupService.getService() != null) {
            WxFileBackupService.getService().addObserver(this);
            WxFileBackupService.getService().SyncFileList(new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode) {
                    Logger.k("WeChatFileListEngine", "syncFileList onResult errorCode", errorCode);
                    if (callback != null) {
                        ThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(errorCode);
                            }
                        }, 5);
                    }
                }
            });
        } else if (callback != null) {
            // Without a service, the callback gets error code 1 through ThreadUtil.post rather than
            // the delayed post used elsewhere.
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(1);
                }
            });
        }
    }

    /**
     * Empties the cache and usage info and detaches the observer that syncFileList registered.
     */
    public void reset() {
        clear();
        if (WxFileBackupService.getService() != null) {
            WxFileBackupService.getService().removeObserver(this);
        }
    }

    public static class CapacityInfo {
        public long total;
        public long used;
        public long free;
    }

    /**
     * The JVM initialises this nested class only when getInstance first touches it, so the engine
     * is created lazily and once.
     */
    static class InstanceHolder {
        private static FileBackupListEngine INSTANCE = new FileBackupListEngine();
    }
}
