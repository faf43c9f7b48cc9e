/*
 * Keeps an in-memory cache of red envelope covers for the current profile inside a lazily created
 * singleton, and sits in front of the RedEnvelopesService calls that list, receive and check
 * covers. The cache holds the same parsed objects in two views, coverById for lookup and coverList
 * for order, and buildCache rebuilds both from a service operation result or, when the map is
 * empty, from the service's cached list. getCoverList, getCoverById and fetchCoverList check
 * isEnabled first and clear the cache when covers are off. Service calls need a positive gid,
 * passed as the wx uin; when the gid is not yet known it is requested first and the call then uses
 * whatever GetGid returns. Static helpers keep a per-account new-cover flag and filter cover lists
 * by received or old state.
 */
package unnamed;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonCallback;
import com.tencent.wework.foundation.callback.ICommonCallback3;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.RedEnvelopesService;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RedEnvelopeCoverManager implements RedEnvelopeCoverApi {
    /**
     * When non-null, this replaces the OpenHBSkin system setting in isEnabled; null means the
     * setting decides.
     */
    public static Boolean enabledOverride = null;

    /**
     * Keyed by cover id and holding the same objects as coverList; buildCache clears and refills
     * both together.
     */
    private LongSparseArray<RedEnvelopeCover> coverById = new LongSparseArray<RedEnvelopeCover>();
    private List<RedEnvelopeCover> coverList = new ArrayList<RedEnvelopeCover>();
    private List<RedEnvelopeCover> pendingList = new ArrayList<RedEnvelopeCover>();

    private RedEnvelopeCoverManager() {
    }

    /**
     * Class initialization creates the instance once, on the first getInstance call, with no
     * explicit locking.
     */
    static class InstanceHolder {
        private static RedEnvelopeCoverManager instance = new RedEnvelopeCoverManager();
    }

    public static RedEnvelopeCoverManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Appends the account vid to a fixed prefix, so each account keeps its own flag; for example,
     * vid 123 gives key_red_envelope_new_cover_123.
     */
    public static String newCoverKey() {
        return TextUtils.concat(
                "key_red_envelope_new_cover",
                "_",
                String.valueOf(MK.service(IAccount.class).getVid())).toString();
    }

    /**
     * A key that was never written reads as 0, so a fresh account returns true until
     * setNewCover(false) stores 1.
     */
    public static boolean shouldShowNewCover() {
        int isRead = ActivationStore.getInstance().getPrefs().getInt(newCoverKey(), 0);
        return isRead < 1;
    }

    /**
     * Falls back to 0 when covers are disabled or no profile exists; otherwise it uses the id the
     * service has cached as the default.
     */
    private static long getCachedDefaultId() {
        long ret = 0;
        if (isEnabled()) {
            boolean profileExisted = MK.service(IAccount.class).isProfileExist();
            if (profileExisted) {
                ret = getService().GetCachedDefaultMaterialId();
            }
        }

        return ret;
    }

    /**
     * Returns a new list of the covers not yet received, in input order. The input list is not
     * changed, and a null input gives an empty list.
     */
    public static List<RedEnvelopeCover> filterNotGot(List<RedEnvelopeCover> caches) {
        List<RedEnvelopeCover> filterList = new ArrayList<>();

        if (caches != null) {
            for (RedEnvelopeCover item : caches) {
                if (!item.isSkinHasGot()) { //保留未领取的
                    filterList.add(item);
                }
            }
        }

        Logger2.verbose("RedEnvelopCoverManager", "RedEnvelopePersonalStatisticsActivity.filter_keepGot 未领取的数量", filterList.size());

        return filterList;
    }

    /**
     * The complement of filterNotGot: it keeps only received covers and treats null input the same
     * way.
     */
    public static List<RedEnvelopeCover> filterGot(List<RedEnvelopeCover> caches) {
        List<RedEnvelopeCover> filterList = new ArrayList<>();

        if (caches != null) {
            for (RedEnvelopeCover item : caches) {
                if (item.isSkinHasGot()) { //保留已经领取的
                    filterList.add(item);
                }
            }
        }

        Logger2.verbose("RedEnvelopCoverManager", "RedEnvelopePersonalStatisticsActivity.filter_keepGot 已领取的数量", filterList.size());

        return filterList;
    }

    /**
     * Keeps the covers for which isOld is true; null input gives an empty list.
     */
    public static List<RedEnvelopeCover> filterOld(List<RedEnvelopeCover> caches) {
        List<RedEnvelopeCover> filterList = new ArrayList<>();

        if (caches != null) {
            for (RedEnvelopeCover item : caches) {
                if (item.isOld()) { //保留可领取的老封皮
                    filterList.add(item);
                }
            }
        }

        Logger2.verbose("RedEnvelopCoverManager", "RedEnvelopePersonalStatisticsActivity.filter_keepOld 可领取的老封皮的数量", filterList.size());

        return filterList;
    }

    /**
     * Returns null when no profile exists, so callers test isProfileExist or check for null before
     * using it.
     */
    private static RedEnvelopesService getService() {
        RedEnvelopesService service = null;
        boolean profileExisted = MK.service(IAccount.class).isProfileExist();
        if (profileExisted) {
            service = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetRedEnvelopesService();
        }
        return service;
    }

    /**
     * The system value is read first, and enabledOverride wins when it is set; for example, an
     * override of false disables covers even when OpenHBSkin is 1.
     */
    public static boolean isEnabled() {
        boolean ret = IEnterpriseMgr.get().getSystemInfo("OpenHBSkin") > 0;
        if (enabledOverride != null) {
            ret = enabledOverride;
        }
        return  ret;
    }

    /**
     * True stores 0, so shouldShowNewCover then returns true; false stores 1 and it returns false.
     */
    public static void setNewCover(boolean reaDeyed) {
        ActivationStore.getInstance().getPrefs().setInt(newCoverKey(), reaDeyed ? 0 : 1);
    }

    /**
     * Asks the service for one cover's receive state and gives the caller errCode, the state from
     * arg1 narrowed to int, and a WxAppUrlMessage that is never null, because a missing or
     * unparseable buffer becomes an empty message. Without a profile the callback still runs,
     * posted with a delay of 5, with errCode 1 and state 0.
     */
    public void checkMidWxReceiveState(final long coverId, final CheckCallback callback) {
        //检查当前profile是否存在
        boolean profileExisted = MK.service(IAccount.class).isProfileExist();
        if (profileExisted) {
            final ICommonCallback wxCallback = new ICommonCallback() {
                @Override
                public void call(int errCode, long arg1, long arg2, byte[] buffer) {
                    Logger2.debug("RedEnvelopCoverManager", "CheckMidWXReciveState call errorcode", errCode, "arg1", arg1);

                    if (callback != null) {
                        WwRichmessage.WxAppUrlMessage message = null;

                        if (buffer != null) {
                            try {
                                message = WwRichmessage.WxAppUrlMessage.parseFrom(buffer);
                            } catch (Exception e) {
                                Logger2.debug("RedEnvelopCoverManager", "CheckMidWXReciveState onResult", e);
                            }
                        }

                        if (message == null) {
                            message = new WwRichmessage.WxAppUrlMessage();
                        }

                        callback.onCheckResult(errCode, (int) arg1, message);
                    }
                }
            };
            final int gid = IContactManager.get().GetGid();
            Logger2.debug("RedEnvelopCoverManager", "CheckMidWXReciveState wxUin", gid, "coverId", coverId);
            // When the gid is 0 or less it is fetched first, and the check then runs with the new
            // GetGid value whatever errCode the fetch returned.
            if (gid > 0) {
                RedEnvelopeCoverManager.getService().CheckMidWXReciveState(gid, coverId, wxCallback);
            } else {
                IContactManager.get().requestGidInfo(new ICommonResultDataCallback() {
                    @Override
                    public void onResult(int errCode, byte[] bufferData) {
                        getService().CheckMidWXReciveState(IContactManager.get().GetGid(), coverId, wxCallback);
                    }
                });
            }
        } else {
            Logger2.debug("RedEnvelopCoverManager", "CheckMidWXReciveState profiile is not exist");
            if (callback != null) {
                // Posting means the callback never runs before this method returns, the same as on
                // the service path.
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCheckResult(
                                1,
                                0, new WwRichmessage.WxAppUrlMessage());
                    }
                }, 5);
            }
        }
    }

    /**
     * Uses operation type 0 with cover id 0, while receiveCover uses type 1 with a real id. When
     * disabled, the cache is cleared and error 1 with an empty list is posted, but only if a
     * callback was given.
     */
    public void fetchCoverList(final ListCallback callback) {
        if (isEnabled()) {
            operateCoversWithGid(0, 0, callback);
        } else {
            if (callback != null) {
                clear(); //未开启则清空缓存
                ThreadUtil.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(
                                    1,
                                    new ArrayList<RedEnvelopeCover>());
                        }
                    }, 5);
            }
        }
    }

    /**
     * Runs one OperateHBSkinList call. On errorCode 0 the returned records replace the whole
     * cache, and on any other code the old cache is kept. Either way the caller gets
     * getCoverList(), which reloads from the service's cached list if the map is empty.
     */
    private void operateCovers(int type, int wxUin, long coverId,
                                                  final ListCallback callback) {
        Logger2.debug("RedEnvelopCoverManager", "Operate type", type, "wxuin", wxUin, "mid", coverId);
        boolean profileExisted = MK.service(IAccount.class).isProfileExist();
        if (profileExisted) {
            getService().OperateHBSkinList(type, wxUin, coverId, new ICommonCallback3() {
                @Override
                public void call(int errorCode, long defaultMid, long arg1, String arg2, byte[][] data) {
                    Logger2.debug("RedEnvelopCoverManager", "Operate call errorcode", errorCode,
                            "defaultMid", defaultMid, "data size", ResourceUtils.getArrayLength(data));

                    if (errorCode == 0) {
                        buildCache(data);
                    }

                    if (callback != null) {
                        callback.onResult(errorCode, getCoverList());
                    }
                }
            });
        } else {
            if (callback != null) {
                ThreadUtil.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(
                                        1,
                                        new ArrayList<RedEnvelopeCover>());
                            }
                        }, 5);
            }
        }
    }

    /**
     * Resolves the gid before operateCovers. When GetGid returns 0 or less it requests the gid
     * info and then calls with whatever value is current; with no profile it posts error 1 with an
     * empty list.
     */
    private void operateCoversWithGid(final int type, final long coverId,
                                     final ListCallback callback) {
        boolean profileExisted = MK.service(IAccount.class).isProfileExist();
        if (profileExisted) {
            final int gid = IContactManager.get().GetGid();
            if (gid > 0) {
                operateCovers(type, gid, coverId, callback);
            } else {
                IContactManager.get().requestGidInfo(new ICommonResultDataCallback() {
                    @Override
                    public void onResult(int errCode, byte[] bufferData) {
                        operateCovers(type, IContactManager.get().GetGid(), coverId, callback);
                    }
                });
            }
        } else {
            if (callback != null) {
                ThreadUtil.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(
                                        1,
                                        new ArrayList<RedEnvelopeCover>());
                            }
                        }, 5);
            }
        }
    }

    /**
     * Sends operation type 1 for the cover's id, or 0 for a null cover, and reduces the result to
     * its errCode; a successful call also refreshes the cache with the returned list.
     */
    public void receiveCover(RedEnvelopeCover cover, final ICommonResultCallback callback) {
        long coverId = (cover != null) ? cover.getId() : 0;

        operateCoversWithGid(1, coverId, new ListCallback() {
            @Override
            public void onResult(int errCode, List<RedEnvelopeCover> covers) {
                if (callback != null) {
                    callback.onResult(errCode);
                }
            }
        });
    }

    /**
     * Fills the cache from the service's cached list when it is enabled and empty. It returns a
     * read-only view that shows later rebuilds, not a copy.
     */
    public List<RedEnvelopeCover> getCoverList() {
        if (isEnabled()) {
            // If the service's list is empty the map stays empty, so every call tries the load
            // again.
            if (coverById.size() < 1 && getService() != null) { //缓存没有就获取
                buildCache(getService().GetCachedMaterailList());
            }
        } else {
            clear(); //未开启则清空缓存
        }
        return Collections.unmodifiableList(coverList);
    }

    /**
     * Reads the map size without any lazy load, so it stays 0 until something fills the cache.
     */
    public int getCachedCount() {
        if (!isEnabled()) {
            coverList.clear();
        }
        return coverById.size();
    }

    /**
     * Looks up the id from getCachedDefaultId; the result is null when no cached cover has that
     * id.
     */
    public RedEnvelopeCover getDefaultCover() {
        return getCoverById(getCachedDefaultId());
    }

    /**
     * Reads also call this when covers are disabled.
     */
    public void clear() {
        coverById.clear();
        coverList.clear();
        pendingList.clear();
    }

    /**
     * Returns false for an unknown id as well as for a cover not yet received.
     */
    public boolean isCoverReceived(long coverId) {
        RedEnvelopeCover cover = getCoverById(coverId);
        return cover != null ? cover.isSkinHasGot() : false;
    }

    /**
     * Uses the same lazy load and disabled-clear as getCoverList, then returns null for an id that
     * is not cached.
     */
    public RedEnvelopeCover getCoverById(long coverId) {
        if (isEnabled()) {
            if (coverById.size() < 1 && getService() != null) { //缓存没有就获取
                buildCache(getService().GetCachedMaterailList());
            }
        } else {
            clear(); //未开启则清空缓存
        }
        return coverById.get(coverId);
    }

    /**
     * Replaces both views with serialized WWHBSkinInfo records, keeping their order in coverList.
     * Records that fail to parse are skipped. A repeated id keeps only the last record in
     * coverById, while coverList holds every record.
     */
    private void buildCache(byte[][] data) {
        Logger2.debug("RedEnvelopCoverManager", "buildCache data size", ResourceUtils.getArraySize(data));

        coverById.clear();
        coverList.clear();

        int len = ResourceUtils.getArraySize(data);

        for (int i = 0; i < len; i ++) {

            WwRedenvelopes.WWHBSkinInfo info = null;
            try {
                info = WwRedenvelopes.WWHBSkinInfo.parseFrom(data[i]);
            } catch (Exception e) {
                Logger2.debug("RedEnvelopCoverManager", "buildCache", e);
            }

            if (info != null) {
                RedEnvelopeCover cover = new RedEnvelopeCover(info);
                coverById.put(cover.getId(), cover);
                coverList.add(cover);
            }
        }
    }
}
