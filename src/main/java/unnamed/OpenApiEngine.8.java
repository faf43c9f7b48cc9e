package unnamed;
import android.content.Context;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.map.qywxgeolocation.TencentLocationListener;
import com.tencent.wework.common.model.OpenApiEngineKey.VisualRange;
import com.tencent.wework.common.model.OpenApiEngineKey.VisualRange.InternalData;
import com.tencent.wework.foundation.callback.IGetAppMessagesCallback;
import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi.AppVisibleRangeData;
import com.tencent.wework.foundation.model.pb.WwOpenapi.CircleVisibleMetaData;
import com.tencent.wework.foundation.model.pb.WwOpenapi.CircleVisibleMetaDataList;
import com.tencent.wework.foundation.model.pb.WwOpenapi.OperateRoomRobotRsp;
import com.tencent.wework.foundation.model.pb.WwOpenapi.RangePartyidItem;
import com.tencent.wework.foundation.model.pb.WwOpenapi.RangeTagidItem;
import com.tencent.wework.foundation.model.pb.WwOpenapi.RangeVidItem;
import com.tencent.wework.foundation.model.pb.WwOpenapi.SendAppMsg;
import com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail;
import com.tencent.wework.foundation.notification.INotificationObserver;
import com.tencent.wework.foundation.notification.NotificationInfo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class OpenApiEngine implements Callback, INotificationObserver {
    public static final String TAG = "OpenApiEngine";

    private static final int MSG_REQUEST_LOCATION = 100;

    private Context mCurrentContext = null;
    private Handler mHandler = null;
    private WSNewCorpAppDetail currentAppDetail = null;

    private List<WSNewCorpAppDetail> appDetailList;
    private long fragmentTime;
    private int memberAnalysisUseType;
    private AppEventDispatcher eventDispatcher;

    private long mLastLocationTime;

    /**
     * 应用消息集合
     */
    private LongSparseArray<AppMessageItem> appMessageMap;
    private List<AppMessageItem> appMessageList; // 应用消息列表

    public static class AppSubId {
        public long appId = 0;
        public int mSubId = 0;

        public AppSubId(long appId, int subId) {
            this.appId = appId;
            this.mSubId = subId;
        }
    }

    public boolean containsWxaUserName(String userName) {
        List<WSNewCorpAppDetail> details = appDetailList;
        if (details == null || userName == null) {
            return false;
        }

        for (WSNewCorpAppDetail detail : details) {
            if (detail.wxaInfo != null && userName.equals(Utf8Utils.nullToEmpty(detail.wxaInfo.userName))) {
                return true;
            }
        }

        return false;
    }


    /**
     * 获取最新的应用消息
     *
     * @param appId   应用id
     * @param limit   最大的数量
     */
    public void requestNewAppMessageList(final long appId, final int limit, final AppOperationCallback callback) {
        Logger.d(TAG, "requestNewAppMessageList appdId", appId, "limit", limit);
        getOpenApiService().GetNewAppMessages(appId, limit, new IGetAppMessagesCallback() {
            @Override
            public void onResult(int errorCode, AppMessage[] messages, AppMessage[] destList) {
                Logger.d(TAG, "requestNewAppMessageList GetNewAppMessages onResult");
                // The result is posted through ThreadUtils with a 5 ms delay rather than handled
                // inside the service callback, so onGetAppMessagesResult always runs from that
                // posted Runnable.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onGetAppMessagesResult(errorCode, true, limit, messages, destList, callback);
                    }
                }, 5L);
            }
        });
    }

    /**
     * 获取历史应用消息，appMessage 为空时先清空已缓存的消息
     */
    public void requestHistoryAppMessageList(final long appId, AppMessage appMessage, final int limit, final AppOperationCallback callback) {
        Logger.d(TAG, "requestHistoryAppMessageList appdId", appId, "appMessage", appMessage, "limit", limit);

        // A null anchor message clears the cached list and map before the request is sent, so the
        // result builds the cache from nothing. A non-null anchor keeps what is already cached.
        if (appMessage == null) {
            appMessageList.clear();
            appMessageMap.clear();
        }

        getOpenApiService().GetHistoryAppMessages(appId, appMessage, limit, new IGetAppMessagesCallback() {

            @Override
            public void onResult(int errorCode, AppMessage[] destList, AppMessage[] messages) {
                Logger.d(TAG, "requestHistoryAppMessageList GetHistoryAppMessages onResult");
                // This is posted the same way as the new-message path. The two arrays are
                // forwarded in the order the callback received them, and the boolean passed is
                // false here.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onGetAppMessagesResult(errorCode, false, limit, destList, messages, callback);
                    }
                }, 5L);
            }
        });
    }

    public interface AppOperationCallback {
        void onResult3(int errorCode, boolean isFirst, boolean hasMore, AppMessageItem appMessageItem);
    }

    public interface RobotOperateCallback {
        void onOperateRoomResult(int errorCode, String orderId, OperateRoomRobotRsp rsp);
    }

    public interface OperateRoomResultCallback {
        void onRobotOperateResult(int errorCode, OperateRoomRobotRsp rsp);
    }

    public final List<AppMessageItem> getAppMessageList() {
        // This is a read-only view, not a copy, so callers see later changes to the cached list
        // but cannot change it themselves.
        return Collections.unmodifiableList(appMessageList);
    }

    public final AppMessageItem findAppMessage(long messageId) {
        return appMessageMap.get(messageId);
    }

    public static void writeApplicationMessageDraft(SendAppMsg sendAppMsg) {
        // A null draft is logged and ignored, and nothing reaches the service.
        Logger.d(TAG, "writeApplicationMessageDraft appMsg is null", sendAppMsg == null);
        if (sendAppMsg == null) {
            return;
        }

        getOpenApiService().WriteApplicationMessageDraft(MessageNano.toByteArray(sendAppMsg));
    }

    public void setCurrentCorpAppDetail(Context context, WSNewCorpAppDetail appDetail) {
        Logger.d(TAG, "setCurrentCorpAppDetail", "context", context, "detail is null", appDetail);
        mCurrentContext = context;
        currentAppDetail = appDetail;
    }

    /**
     * The context is always dropped, but the detail is cleared only when the caller passes the
     * same instance that is current. This stops a page that is closing from wiping out a detail
     * that a newer page has already set.
     */
    public void clearCurrentCorpAppDetail(WSNewCorpAppDetail appDetail) {
        mCurrentContext = null;
        if (appDetail == this.currentAppDetail) {
            this.currentAppDetail = null;
        }
    }

    public void addCallback(AppEventDispatcher.Listener listener) {
        eventDispatcher.addListener(listener);
    }

    public void removeCallback(AppEventDispatcher.Listener listener) {
        eventDispatcher.removeListener(listener);
    }

    /**
     * Returns true only for the location message, so the Handler falls through for any other what
     * value.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_LOCATION:
                requestLocation(false);
                return true;
            default:
                return false;
        }
    }

    public void cancelLocationRequest() {
        mHandler.removeMessages(MSG_REQUEST_LOCATION);
    }

    public void applyLocationSetting(long appId, Boolean enable) {
        saveLocationEnabled(appId, enable);

        // A null setting counts as disabled here, so pending location messages are removed.
        // requestLocation treats null the other way, as allowed.
        if (enable == null || !enable) {
            cancelLocationRequest();
        } else {
            requestLocation(true);
        }

        // The published flag is 1 only for an explicit true. Both null and false publish 0.
        AppUtils.getEventBus().publish("event_topic_setting_update", 100, enable != null && enable ? 1 : 0, 0, null);
    }

    public boolean isLocationRestricted(Context context, long msgSvrId) {
        boolean restricted = false;

        Conversation2 conv = ConversationManager.getInstance().getConversation(msgSvrId);
        if (conv != null && conv.isValid()) {
            // Restricted means the conversation exists and is valid, the current detail is missing
            // or belongs to the conversation's remote app, and the validity check fails. With no
            // current detail, null is passed to checkCorpAppValidity.
            if ((currentAppDetail == null || conv.getRemoteId() == currentAppDetail.appId)
                    && (!checkCorpAppValidity(context, currentAppDetail))) {
                restricted = true;
            }
        }

        return restricted;
    }

    public void requestLocation(boolean moveOnMap) {
        // Both the context and the detail must have been set through setCurrentCorpAppDetail.
        // Otherwise nothing is requested, even when moveOnMap is true.
        if (mCurrentContext == null || currentAppDetail == null) {
            Logger.d(TAG, "requestLocation", "args is null");
            return;
        }

        Boolean enabled = isLocationEnabled(currentAppDetail.appId);
        // moveOnMap forces a request whatever the stored setting is. Otherwise only an explicit
        // false blocks it, and null counts as enabled.
        if (moveOnMap || enabled == null || enabled) {
            // This is recorded before the request starts, so it marks when the request was made,
            // not when a fix arrived.
            mLastLocationTime = System.currentTimeMillis();
            Logger.v(TAG, "start request location...");
            LocationProvider.requestLocationUpdate(mTencentLocationListener);
        } else {
            Logger.d(TAG, "requestLocation disable", currentAppDetail.appId);
        }
    }

    TencentLocationListener mTencentLocationListener;

    public int getmMemberAnalysisUseType() {
        return this.memberAnalysisUseType;
    }

    public void setmMemberAnalysisUseType(int useType) {
        this.memberAnalysisUseType = useType;
    }

    public void setmCurrentFragmentTime(long currentPageTime) {
        this.fragmentTime = currentPageTime;
    }

    public void setWsNewCorpAppDetailList(List<WSNewCorpAppDetail> detailList) {
        this.appDetailList = detailList;
    }

    public static VisualRange transformData(AppVisibleRangeData data) {
        VisualRange visualRange = new VisualRange();
        if (data != null) {
            List<InternalData> list = new ArrayList();
            // The party and tag loops sit inside this check. They run only when vid items are
            // present, and they iterate their arrays without a null check of their own.
            if (data.visibleVidItems != null) {
                for (RangeVidItem vidItem : data.visibleVidItems) {
                    InternalData internalData = new InternalData();
                    internalData.id = vidItem.vid;
                    internalData.avatar = Utf8Utils.nullToEmpty(vidItem.headImageUrl);
                    internalData.name = Utf8Utils.nullToEmpty(vidItem.name);
                    internalData.type = "contact";
                    list.add(internalData);
                }

                for (RangePartyidItem partyidItem : data.visiblePartyidItems) {
                    InternalData internalData = new InternalData();
                    internalData.id = partyidItem.partyid;
                    internalData.name = Utf8Utils.nullToEmpty(partyidItem.name);
                    internalData.type = "party";
                    list.add(internalData);
                }

                for (RangeTagidItem tagidItem : data.visibleTagidItems) {
                    InternalData internalData = new InternalData();
                    internalData.id = tagidItem.tagid;
                    internalData.name = Utf8Utils.nullToEmpty(tagidItem.name);
                    internalData.type = "tag";
                    list.add(internalData);
                }
            }

            // Non-null data always yields an array, zero-length when nothing matched. Null data
            // leaves selectList as VisualRange created it.
            visualRange.selectList = (InternalData[]) list.toArray(new InternalData[list.size()]);
        }

        Logger.d(TAG, "transformData visualRange", describeVisibleRange(data), "ret", visualRange);
        return visualRange;
    }

    public static VisualRange transformData(List<CircleVisibleMetaData> dataList) {
        VisualRange visualRange = new VisualRange();
        if (dataList != null) {
            List<InternalData> list = new ArrayList();
            for (CircleVisibleMetaData data : dataList) {
                // A circle with no visibleInfo adds no entries at all, so it disappears from the
                // result.
                if (data.visibleInfo == null) {
                    continue;
                }
                for (RangeVidItem vidItem : data.visibleInfo.visibleVidItems) {
                    InternalData internalData = new InternalData();
                    internalData.id = vidItem.vid;
                    internalData.avatar = Utf8Utils.nullToEmpty(vidItem.headImageUrl);
                    internalData.name = Utf8Utils.nullToEmpty(vidItem.name);
                    internalData.type = "contact";
                    // Each entry carries its circle id so that transformCircleData can regroup the
                    // entries by circle later.
                    internalData.circleId = data.circleId;
                    list.add(internalData);
                }

                for (RangePartyidItem partyidItem : data.visibleInfo.visiblePartyidItems) {
                    InternalData internalData = new InternalData();
                    internalData.id = partyidItem.partyid;
                    internalData.name = Utf8Utils.nullToEmpty(partyidItem.name);
                    internalData.type = "party";
                    internalData.circleId = data.circleId;
                    list.add(internalData);
                }

                for (RangeTagidItem tagidItem : data.visibleInfo.visibleTagidItems) {
                    InternalData internalData = new InternalData();
                    internalData.id = tagidItem.tagid;
                    internalData.name = Utf8Utils.nullToEmpty(tagidItem.name);
                    internalData.type = "tag";
                    internalData.circleId = data.circleId;
                    list.add(internalData);
                }
            }

            // Entries from all circles are flattened into one array, in input order: contacts,
            // then parties, then tags within each circle.
            visualRange.selectCircleList = (InternalData[]) list.toArray(new InternalData[list.size()]);
        }

        Logger.d(TAG, "transformData visualRange", "ret", visualRange);
        return visualRange;
    }

    public static AppVisibleRangeData transformData(VisualRange visualRange) {
        AppVisibleRangeData data = new AppVisibleRangeData();
        if (visualRange != null) {
            // selectAll wins over any listed entries. When it is set, the item arrays are never
            // filled in.
            if (visualRange.selectAll) {
                data.bAllRange = true;
            } else if (!AppUtils.isEmpty(visualRange.selectList)) {
                List vidItemsList = new ArrayList();
                List partyidItemsList = new ArrayList();
                List tagidItemsList = new ArrayList();

                for (InternalData internalData : visualRange.selectList) {
                    if (internalData != null) {
                        RangeVidItem vidItem;
                        RangePartyidItem partyidItem;
                        RangeTagidItem tagidItem;
                        // Only "contact", "party" and "tag" are mapped. A null entry or any other
                        // type is dropped without a log.
                        if (TextUtils.equals(internalData.type, "contact")) {
                            vidItem = new RangeVidItem();
                            vidItem.vid = internalData.id;
                            // Names and avatars go back to UTF-8 bytes, the reverse of nullToEmpty
                            // in the read direction.
                            vidItem.name = Utf8Utils.utf8Bytes(internalData.name);
                            vidItem.headImageUrl = Utf8Utils.utf8Bytes(internalData.avatar);
                            vidItemsList.add(vidItem);
                        } else if (TextUtils.equals(internalData.type, "party")) {
                            partyidItem = new RangePartyidItem();
                            partyidItem.partyid = internalData.id;
                            partyidItem.name = Utf8Utils.utf8Bytes(internalData.name);
                            partyidItemsList.add(partyidItem);
                        } else if (TextUtils.equals(internalData.type, "tag")) {
                            tagidItem = new RangeTagidItem();
                            tagidItem.tagid = internalData.id;
                            tagidItem.name = Utf8Utils.utf8Bytes(internalData.name);
                            tagidItemsList.add(tagidItem);
                        }
                    }
                }

                data.visibleVidItems = (RangeVidItem[]) vidItemsList.toArray(new RangeVidItem[vidItemsList.size()]);
                data.visiblePartyidItems = (RangePartyidItem[]) partyidItemsList.toArray(new RangePartyidItem[partyidItemsList.size()]);
                data.visibleTagidItems = (RangeTagidItem[]) tagidItemsList.toArray(new RangeTagidItem[tagidItemsList.size()]);
            }
        }

        Logger.d(TAG, "transformData visualRange", visualRange, "ret", describeVisibleRange(data));
        return data;
    }

    /**
     * 按圈子id分组，生成每个圈子的可见范围
     */
    public static CircleVisibleMetaDataList transformCircleData(VisualRange visualRange) {
        CircleVisibleMetaDataList result = new CircleVisibleMetaDataList();
        HashMap<Long, AppVisibleRangeData> outerMap = new HashMap();
        HashMap<Long, List<RangeVidItem>> vidItemMap = new HashMap();
        HashMap<Long, List<RangePartyidItem>> partyidItemMap = new HashMap();
        HashMap<Long, List<RangeTagidItem>> tagidItemsMap = new HashMap();

        if (visualRange != null && !AppUtils.isEmpty(visualRange.selectCircleList)) {
            List<RangeVidItem> vidItemsList;
            RangePartyidItem partyidItem;
            RangeTagidItem tagidItem;
            AppVisibleRangeData rangeData;
            for (InternalData internalData : visualRange.selectCircleList) {
                if (internalData != null) {
                    // All three lists are created for the circle of every non-null entry, whatever
                    // its type. This lets the second pass read them without a null check, so a
                    // circle holding only contacts still gets empty party and tag arrays.
                    if (vidItemMap.containsKey(internalData.circleId)) {
                        vidItemsList = vidItemMap.get(internalData.circleId);
                    } else {
                        vidItemsList = new ArrayList();
                        vidItemMap.put(internalData.circleId, vidItemsList);
                    }

                    List<RangePartyidItem> partyidItemList;
                    if (partyidItemMap.containsKey(internalData.circleId)) {
                        partyidItemList = partyidItemMap.get(internalData.circleId);
                    } else {
                        partyidItemList = new ArrayList();
                        partyidItemMap.put(internalData.circleId, partyidItemList);
                    }

                    List<RangeTagidItem> tagidItemList;
                    if (tagidItemsMap.containsKey(internalData.circleId)) {
                        tagidItemList = tagidItemsMap.get(internalData.circleId);
                    } else {
                        tagidItemList = new ArrayList();
                        tagidItemsMap.put(internalData.circleId, tagidItemList);
                    }

                    // Entries with another type still create their circle's lists above. Such a
                    // circle then appears in the output with three empty arrays.
                    if (TextUtils.equals(internalData.type, "contact")) {
                        RangeVidItem vidItem1 = new RangeVidItem();
                        vidItem1.vid = internalData.id;
                        vidItem1.name = Utf8Utils.utf8Bytes(internalData.name);
                        vidItem1.headImageUrl = Utf8Utils.utf8Bytes(internalData.avatar);
                        vidItemsList.add(vidItem1);
                    } else if (TextUtils.equals(internalData.type, "party")) {
                        partyidItem = new RangePartyidItem();
                        partyidItem.partyid = internalData.id;
                        partyidItem.name = Utf8Utils.utf8Bytes(internalData.name);
                        partyidItemList.add(partyidItem);
                    } else if (TextUtils.equals(internalData.type, "tag")) {
                        tagidItem = new RangeTagidItem();
                        tagidItem.tagid = internalData.id;
                        tagidItem.name = Utf8Utils.utf8Bytes(internalData.name);
                        tagidItemList.add(tagidItem);
                    }
                }
            }

            // The second pass rebuilds a circle's arrays once for each of its entries. A circle
            // with three entries is converted three times, and the last assignment wins with the
            // same content.
            for (InternalData internalData : visualRange.selectCircleList) {
                if (internalData != null) {
                    if (outerMap.containsKey(internalData.circleId)) {
                        rangeData = outerMap.get(internalData.circleId);
                    } else {
                        rangeData = new AppVisibleRangeData();
                        outerMap.put(internalData.circleId, rangeData);
                    }

                    vidItemsList = vidItemMap.get(internalData.circleId);
                    List<RangePartyidItem> partyidItemList = partyidItemMap.get(internalData.circleId);
                    List<RangeTagidItem> tagidItemList = tagidItemsMap.get(internalData.circleId);
                    rangeData.visibleVidItems = (RangeVidItem[]) vidItemsList.toArray(new RangeVidItem[vidItemsList.size()]);
                    rangeData.visiblePartyidItems = (RangePartyidItem[]) partyidItemList.toArray(new RangePartyidItem[partyidItemList.size()]);
                    rangeData.visibleTagidItems = (RangeTagidItem[]) tagidItemList.toArray(new RangeTagidItem[tagidItemList.size()]);
                }
            }

            List<CircleVisibleMetaData> list = new ArrayList();
            // HashMap iteration order decides the circle order in the output, so it need not match
            // the order of selectCircleList.
            Iterator iterator = outerMap.keySet().iterator();

            while (iterator.hasNext()) {
                // Circle ids are boxed Long keys, so entries group by value, and a circle id of 0
                // forms a group like any other.
                long circleId = (Long) iterator.next();
                CircleVisibleMetaData circleVisibleMetaData = new CircleVisibleMetaData();
                circleVisibleMetaData.circleId = circleId;
                circleVisibleMetaData.visibleInfo = outerMap.get(circleId);
                list.add(circleVisibleMetaData);
            }

            // With a null or empty selectCircleList this is never reached, and visibleInfoList
            // keeps its default.
            result.visibleInfoList = (CircleVisibleMetaData[]) list.toArray(new CircleVisibleMetaData[list.size()]);
        }

        Logger.d(TAG, "transformData visualRange", visualRange);
        return result;
    }

    /**
     * 取出已记录的应用安装列表并清空
     */
    public Collection<Long> fetchInstalledAppIds() {
        // The ids are copied before clearing, so the caller gets a snapshot that later marks do
        // not change, and a second call returns nothing until markInstalledAppIds runs again.
        Collection<Long> readIds = new HashSet(installedAppIds);
        installedAppIds.clear();
        Logger.d(TAG, "fetchInstalledAppIds size", readIds.size());
        return readIds;
    }

    Collection<Long> installedAppIds;

    public void markInstalledAppIds() {
        for (WSNewCorpAppDetail detail : GetCachedCorpAppsGroups()) {
            // Null entries are skipped. Duplicate ids collapse only if installedAppIds is itself a
            // set.
            if (detail != null && AppFlags.isFlagSet(detail.appFlag)) {
                installedAppIds.add(detail.id);
            }
        }

        Logger.d(TAG, "markInstalledAppIds mInstalledAppIds size", installedAppIds.size());
    }

    public void clear() {
        installedAppIds.clear();
    }

    public void onObserve(int type, NotificationInfo info) {
        Logger.d(TAG, "onObserve", "type", type, "info", info);

        switch (type) {
            // This only forwards a generic event when a dispatcher exists. The notification info
            // is ignored.
            case 59:
                if (eventDispatcher != null) {
                    eventDispatcher.notifyListeners(100, 0, 0, null, null);
                }
                break;
            case 83: // NOTIFICATION_APPMSG_DELETE
                try {
                    // The detail is expected to be a Long message id. A wrong type or a null info
                    // throws, and the catch logs it instead of letting it reach the notifier.
                    final long messageId = (Long) info.getDetail();
                    Logger.d(TAG, "onObserve NOTIFICATION_APPMSG_DELETE messageId", messageId);
                    clearAppMessageAndNotify(messageId);
                } catch (Exception e) {
                    Logger.t(TAG, "onObserve NOTIFICATION_APPMSG_DELETE e", e);
                }
                break;

            case 98:
                AppUtils.getEventBus().publish("event_topic_app_manager_update", 104, 0, 0, null);
                break;

            case 91:
                OpenApiEngine.getOpenApiService().MdCheckEmployeeAndNotifyIfNeeded();
                break;
        }
    }
}
