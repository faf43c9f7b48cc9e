/*
 * Turns enterprise app details into display rows: static filters keep apps that IOpenApi accepts,
 * static lookups find an app in a collection by id or appId, groupData lays apps out as titled
 * sections, and the static transformData turns a visual range into sorted select rows. Two static
 * maps hold user names and masked corp short names. loadUserNames fills them asynchronously, and
 * transformData reads them on a later call. The singleton instance owns appDetailCache, which each
 * list transform clears and refills and which getCachedData reads.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.OpenApiEngineKey.VisualRange;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.setting.api.IEnterpriseAppManagerHelper;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IOpenApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 企业应用管理助手
 */

public class EnterpriseAppManagerHelper implements IEnterpriseAppManagerHelper {

    /**
     * Keyed by the decimal string of a user's remote id and written only from the loadUserNames
     * callback. Static, so one map is shared by every caller.
     */
    private static HashMap<String, String> corpShortNames = new HashMap();
    /**
     * Same key scheme as corpShortNames, holding each user's display name from getNameOrEngName.
     */
    private static HashMap<String, String> userNames = new HashMap();

    /**
     * Keyed by appId when that is positive, otherwise by id. It holds only the items from the most
     * recent list transform.
     */
    private LongSparseArray<EnterpriseAppItem> appDetailCache = new LongSparseArray<>();

    private EnterpriseAppManagerHelper() {
    }

    /**
     * Class initialization creates the instance on the first getInstance call, and the JVM makes
     * that creation thread-safe without explicit locking.
     */
    private static class InstanceHolder {
        private static EnterpriseAppManagerHelper instance = new EnterpriseAppManagerHelper();
    }

    public static EnterpriseAppManagerHelper getInstance() {
        return EnterpriseAppManagerHelper.InstanceHolder.instance;
    }

    /**
     * 过滤应用列表中隐藏的应用(默认显示的，都显示)
     *
     * @param list 源应用列表
     */
    public static List<AppData> filterInVisibleAppList(List<AppData> list) {
        // Always returns a new list, empty for null or empty input, with kept apps in input order.
        // The app whose id is 20001 is dropped even when IOpenApi reports it visible.
        List<AppData> appList = new ArrayList<>();

        if (!ResourceUtils.isEmpty(list)) {
            for (AppData app : list) {
                if (IOpenApi.get().isVisibleApp(app.getAppDetail()) && app.getId() != 20001) {
                    appList.add(app);
                }
            }
        }

        return appList;
    }

    /**
     * 过滤不支持消息接收的应用
     *
     * @param list 源应用列表
     */
    public static List<AppData> filterMessageFilterAppList(List<AppData> list) {
        List<AppData> appList = new ArrayList<>();

        if (!ResourceUtils.isEmpty(list)) {
            for (AppData app : list) {
                if (IOpenApi.get().isSupportApplicationMessageSend(app.getAppDetail())) {
                    appList.add(app);
                } else {
                    // Rejected apps are logged rather than silently dropped.
                    Logger2.d("EnterpriseAppManagerHelper", "filterMessageFilterAppList", app);
                }
            }
        }

        return appList;
    }

    /**
     * 过滤不能发送消息的应用
     *
     * @param list 源应用列表
     */
    public static List<AppData> filterSendMessageAppList(List<AppData> list) {
        // Same shape as the filters above, with canEnterpriseAppSendMessage as the test and no
        // logging of rejects.
        List<AppData> appList = new ArrayList<>();

        if (!ResourceUtils.isEmpty(list)) {
            for (AppData app : list) {
                if (IOpenApi.get().canEnterpriseAppSendMessage(app.getAppDetail())) {
                    appList.add(app);
                }
            }
        }

        return appList;
    }

    public static AppData findData(long id, Collection<AppData> collection) {
        // The probe item carries only the id. ResourceUtils.findMatch decides which element counts
        // as a match, and its result is cast to AppData.
        EnterpriseAppItem key = new EnterpriseAppItem(id);
        return (AppData) ResourceUtils.findMatch(key, collection);
    }

    public static AppData findDataByAppId(long appId, Collection<AppData> collection) {
        // Same probe approach, but the item is keyed by appId instead of id.
        EnterpriseAppItem key = new EnterpriseAppItem();
        key.setAppId(appId);
        return (AppData) ResourceUtils.findMatch(key, collection);
    }

    /**
     * 客户端根据API返回的企业应用列表里面的自定义故事，做分组标识
     * 分为两种：
     * 一种是根据是否自定义分组，来分，需要额外展示自定义组名
     * 一种是根据应用分类来分，直接显示固定组名
     */
    public static List<AppData> groupData(List<AppData> list) {
        // Output order is system, normal and outer sections, then one section per custom group in
        // ascending group id (SparseArray keeps keys sorted), then pinned, then one viewType 2
        // row. Each section starts with a viewType 1 title row, and its first and last items get
        // header and footer " ". Rows are new EnterpriseAppItem wrappers, not the input objects.
        // Example: [system A, group 5 B, pinned C] gives [title, A, title "B's groupname", B,
        // title, C, type 2 row].
        List<AppData> dataList = new ArrayList<>();
        if (!ResourceUtils.isEmpty(list)) {
            List<AppData> systemList = new ArrayList<>();
            List<AppData> normalList = new ArrayList<>();
            List<AppData> outerList = new ArrayList<>();
            List<AppData> pinList = new ArrayList<>();
            SparseArray<ArrayList<AppData>> sparseArray = new SparseArray<>();

            for (AppData appData : list) {
                // Null entries and entries without a detail are skipped and produce no row.
                if (appData == null) continue;
                WwOpenapi.WSNewCorpAppDetail appDetail = appData.getAppDetail();
                if (appDetail == null) continue;
                EnterpriseAppItem data = new EnterpriseAppItem();
                data.setAppDetail(appDetail);
                // Custom-group membership is tested first, so a pinned app in a custom group is
                // listed under its group, not under pinned.
                if (data.isCustomGroup()) {
                    int groupId = data.getGroupId();

                    if (sparseArray.get(groupId) != null) {
                        sparseArray.get(groupId).add(data);
                    } else {
                        ArrayList<AppData> snglate = new ArrayList<>();
                        snglate.add(data);
                        sparseArray.put(groupId, snglate);
                    }
                } else {
                    // Outside custom groups the first matching test wins: pinned, then system,
                    // then normal, and everything else is outer.
                    if (data.isPinned()) {
                        pinList.add(data);
                    } else if (data.isSystem()) {
                        systemList.add(data);
                    } else if (data.isNormalApp()) {
                        if (data.isPinned()) {
                            pinList.add(data);
                        } else {
                            normalList.add(data);
                        }
                    } else {
                        outerList.add(data);
                    }
                }
            }

            if (!ResourceUtils.isEmpty(systemList)) {
                EnterpriseAppItem appData = new EnterpriseAppItem();
                appData.setViewType(1);
                appData.setTitle(ResourceUtils.getString(2131826400));
                dataList.add(appData);
                ResourceUtils.getFirst(systemList).setHeader(" ");
                ResourceUtils.getLast(systemList).setFooter(" ");
                dataList.addAll(systemList);
            }

            if (ResourceUtils.sizeOf(normalList) > 0) {
                EnterpriseAppItem appData = new EnterpriseAppItem();
                appData.setViewType(1);
                appData.setTitle(ResourceUtils.getString(2131826403));
                dataList.add(appData);
                ResourceUtils.getFirst(normalList).setHeader(" ");
                ResourceUtils.getLast(normalList).setFooter(" ");
                dataList.addAll(normalList);
            }

            if (!ResourceUtils.isEmpty(outerList)) {
                EnterpriseAppItem appData = new EnterpriseAppItem();
                appData.setViewType(1);
                appData.setTitle(ResourceUtils.getString(2131826399));
                dataList.add(appData);
                ResourceUtils.getFirst(outerList).setHeader(" ");
                ResourceUtils.getLast(outerList).setFooter(" ");
                dataList.addAll(outerList);
            }

            if (sparseArray.size() > 0) {
                for (int i = 0; i < sparseArray.size(); i++) {
                    ArrayList<AppData> data = sparseArray.get(sparseArray.keyAt(i));
                    if (!ResourceUtils.isEmpty(data)) {
                        // The section title is the groupname of the first app in the group. Later
                        // apps in the group are not consulted.
                        String groupName = getGroupName(data.get(0));

                        EnterpriseAppItem appData = new EnterpriseAppItem();
                        appData.setViewType(1);
                        appData.setTitle(groupName);
                        dataList.add(appData);

                        ResourceUtils.getFirst(data).setHeader(" ");
                        ResourceUtils.getLast(data).setFooter(" ");
                        dataList.addAll(data);
                    }
                }
            }

            if (!ResourceUtils.isEmpty(pinList)) {
                EnterpriseAppItem appData = new EnterpriseAppItem();
                appData.setViewType(1);
                appData.setTitle(ResourceUtils.getString(2131820905));
                dataList.add(appData);

                ResourceUtils.getFirst(pinList).setHeader(" ");
                ResourceUtils.getLast(pinList).setFooter(" ");
                dataList.addAll(pinList);
            }

            // Appended whenever the input is non-empty, even if every entry was skipped. Empty
            // input returns an empty list with no such row.
            EnterpriseAppItem appData = new EnterpriseAppItem();
            appData.setViewType(2);
            dataList.add(appData);
        }
        return dataList;
    }

    private static String getGroupName(AppData data) {
        if (data != null && data.getAppDetail() != null) {
            return data.getAppDetail().groupname;
        }
        return "";
    }

    /**
     * 是否第一次进入企业应用
     */
    public static boolean isEnterpriseManagerFirstUser() {
        // With nothing stored, the default 0 differs from any non-zero corp id, so the method
        // reports first use. Any exception, such as the account service lookup failing, is also
        // treated as first use.
        try {
            long newCorpId = MK.service(IAccount.class).getCorpId();
            long oldCorpId = ActivationStore.getInstance().getPreferences().getLong("enterprise_manager_first_user", 0L);
            return newCorpId != oldCorpId;
        } catch (Exception e) {
            return true;
        }
    }


    public static void setEnterpriseManagerFirstUser() {
        // Stores the current corp id, so isEnterpriseManagerFirstUser returns false until the
        // account's corp id changes.
        ActivationStore.getInstance().getPreferences().setLong("enterprise_manager_first_user", MK.service(IAccount.class).getCorpId());
    }

    public static List<SelectItem> transformData(OpenApiEngineKey.VisualRange visualRange, boolean isNeedDef, boolean enableDef, ICommonResultCallback callback) {
        // When both lists are empty, the result is one corp row if selectAll is set, else no rows.
        // Otherwise each list adds one row per entry of a known type, and entries of unknown type
        // are skipped. A null visualRange yields at most the default row.
        List<SelectItem> appList = new ArrayList<>();

        if (visualRange != null) {
            // The else branch iterates each list only when that list is not null.
            if (ResourceUtils.isNullOrEmpty(visualRange.selectList) && ResourceUtils.isNullOrEmpty(visualRange.selectCircleList)) {
                if (visualRange.selectAll) {
                    Logger2.d("EnterpriseAppManagerHelper", "transformData selectAll");
                    SelectItem selectItem = new SelectItem();
                    selectItem.setTitle(IEnterpriseMgr.get().getCurrentCorpShortName());
                    selectItem.setImage("", 2131231920);
                    selectItem.setViewType(3);
                    appList.add(selectItem);
                }
            } else {
                if (visualRange.selectList != null)
                for (OpenApiEngineKey.VisualRange.InternalData opData : visualRange.selectList) {
                    SelectItem selectItem = new SelectItem();

                    selectItem.setId(opData.id);

                    // A locally known conversation user's name takes precedence over the name
                    // carried in the range data.
                    ConversationUser user = IConversation.get().getUser(opData.id);
                    if (user != null && user.getUser() != null) {
                        selectItem.setTitle(user.getUser().getNameOrEngName());
                    } else {
                        selectItem.setTitle(opData.name);
                    }

                    if (TextUtils.equals(opData.type, "party")) {
                        selectItem.setViewType(3);
                        selectItem.setImage("", 2131231920);
                    } else if (TextUtils.equals(opData.type, "contact")) {
                        selectItem.setViewType(2);
                        selectItem.setImage(opData.avatar, 2131231918);
                    } else if (TextUtils.equals(opData.type, "tag")) {
                        selectItem.setViewType(4);
                        selectItem.setImage("", 2131231947);
                    } else if (TextUtils.equals(opData.type, "superior")) {
                        selectItem.setViewType(1);
                        selectItem.setImage(opData.avatar, 2131231918);
                    } else {
                        continue;
                    }
                    Logger2.d("EnterpriseAppManagerHelper", "transformData", appList);
                    appList.add(selectItem);
                }

                List<Long> list = new ArrayList<>();
                if (visualRange.selectCircleList != null)
                for (OpenApiEngineKey.VisualRange.InternalData opData : visualRange.selectCircleList) {
                    SelectItem selectItem = new SelectItem();

                    selectItem.setId(opData.id);
                    selectItem.setTitle(opData.name);

                    if (TextUtils.equals(opData.type, "party")) {
                        selectItem.setViewType(3);
                        selectItem.setImage("", 2131231953);
                    } else if (TextUtils.equals(opData.type, "contact")) {
                        selectItem.setViewType(2);
                        selectItem.setImage(opData.avatar, 2131231918);
                        // This overwrites the title set from opData.name. If loadUserNames has not
                        // yet stored this id, the map returns null and so does the title; the corp
                        // name below behaves the same way.
                        selectItem.setTitle(userNames.get(String.valueOf(opData.id)));
                        selectItem.setCorpName(corpShortNames.get(String.valueOf(opData.id)));
                        // Only contact entries from selectCircleList are collected for the name
                        // lookup.
                        list.add(opData.id);
                    } else if (TextUtils.equals(opData.type, "tag")) {
                        selectItem.setViewType(4);
                        selectItem.setImage("", 2131231947);
                    } else if (TextUtils.equals(opData.type, "superior")) {
                        selectItem.setViewType(1);
                        selectItem.setImage(opData.avatar, 2131231918);
                    } else {
                        continue;
                    }
                    Logger2.d("EnterpriseAppManagerHelper", "transformData", appList);
                    appList.add(selectItem);
                }
                // The lookup runs asynchronously, so rows returned now use whatever the maps
                // already hold. A later call made after the callback sees the loaded names.
                if (callback != null) {
                    // Unboxes the collected ids. When none were collected, loadUserNames does
                    // nothing and the callback is never invoked.
                    long[] ids = new long[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        ids[i] = list.get(i);
                    }
                    loadUserNames(ids, callback);
                }
            }
        }
        // Sorting happens before the default row is inserted, so that row stays at index 0
        // regardless of SelectItem ordering.
        Collections.sort(appList);

        if (isNeedDef) {
            SelectItem selectItem = new SelectItem();
            selectItem.setViewType(0);
            selectItem.setMode(1);
            selectItem.setTitle(ResourceUtils.getString(2131823749));
            selectItem.enable = enableDef;
            appList.add(0, selectItem);
        }
        // getLast is checked first because appList can be empty here.
        if (ResourceUtils.getLast(appList) != null) {
            ResourceUtils.getLast(appList).setFooter(" ");
        }

        return appList;
    }

    /**
     * Does nothing for a null or empty array. Otherwise it queries users with scene type 21, and
     * the callback receives errCode whether or not the query succeeded.
     */
    private static void loadUserNames(long[] receivers, ICommonResultCallback callback) {
        if (receivers != null && receivers.length != 0) {
            IUserManager.get().getUserByIdWithScene(receivers, new UserSceneType(21, 0L), new IGetUserByIdCallback() {
                @Override
                public void onResult(int errCode, final User[] users) {
                    if (errCode == 0) {
                        for (User user : users) {
                            // Both maps are keyed by the same remote-id string that transformData
                            // builds from opData.id.
                            EnterpriseAppManagerHelper.corpShortNames.put(String.valueOf(user.getRemoteId()), IEnterpriseMgr.get().getMaskedCorpShortName(user));
                            EnterpriseAppManagerHelper.userNames.put(String.valueOf(user.getRemoteId()), user.getNameOrEngName());
                        }
                    } else {
                        Logger2.e("EnterpriseAppManagerHelper", "receivers", "get user by id error", errCode);
                    }

                    if (callback != null) {
                        callback.onResult(errCode);
                    }

                }
            });
        }
    }

    /**
     * Never returns null. A miss yields a fresh item with an empty detail, and that item is not
     * stored in the cache.
     */
    public EnterpriseAppItem getCachedData(long appId) {
        EnterpriseAppItem data = appDetailCache.get(appId);
        if (data == null) {
            Logger2.d("EnterpriseAppManagerHelper", "getCachedData id", appId, "no cache");
            data = new EnterpriseAppItem();
            WwOpenapi.WSNewCorpAppDetail appDetail = new WwOpenapi.WSNewCorpAppDetail();
            data.setAppDetail(appDetail);
        }
        return data;
    }

    public List<AppData> transformData(List<WwOpenapi.WSNewCorpAppDetail> list) {
        List<AppData> appList = new ArrayList<>();

        // Computed before the clear, so it compares the incoming size with the previous batch. For
        // example, 12 cached and 13 incoming logs all 13 details, while 13 and 13 logs none.
        boolean needDebug = ResourceUtils.sizeOf(list) != appDetailCache.size();

        appDetailCache.clear();

        if (!ResourceUtils.isEmpty(list)) {
            for (WwOpenapi.WSNewCorpAppDetail appDetail : list) {
                if (needDebug) {
                    Logger2.d("EnterpriseAppManagerHelper",
                            "transformData appDetail", IOpenApi.get().debug(appDetail));
                }
                EnterpriseAppItem appItem = new EnterpriseAppItem();
                appItem.setAppDetail(appDetail);
                // Two details with the same key both appear in the returned list, but the cache
                // keeps only the later one.
                appDetailCache.put(appItem.getAppId() > 0 ? appItem.getAppId() : appItem.getId(), appItem);
                appList.add(appItem);
            }
        }
        return appList;
    }

    /**
     * Same as transformData, except every item's description is set to an empty string before it
     * is cached.
     */
    public List<AppData> transformDataForExternalAppSelect(List<WwOpenapi.WSNewCorpAppDetail> list) {
        List<AppData> appList = new ArrayList<>();

        boolean needDebug = ResourceUtils.sizeOf(list) != appDetailCache.size();

        appDetailCache.clear();

        if (!ResourceUtils.isEmpty(list)) {
            for (WwOpenapi.WSNewCorpAppDetail appDetail : list) {
                if (needDebug) {
                    Logger2.d("EnterpriseAppManagerHelper",
                            "transformData appDetail", IOpenApi.get().debug(appDetail));
                }
                EnterpriseAppItem appItem = new EnterpriseAppItem();
                appItem.setAppDetail(appDetail);
                appItem.setDescription("");
                appDetailCache.put(appItem.getAppId() > 0 ? appItem.getAppId() : appItem.getId(), appItem);
                appList.add(appItem);
            }
        }
        return appList;
    }
}
