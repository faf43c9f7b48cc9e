/*
 * Keeps process-wide caches for home-school features behind a lazily created singleton: app data,
 * customer relations, users and parent data keyed by xid. It fills them from asynchronous service
 * calls whose results arrive through callbacks. The group-refresh path reports the ids it was
 * given at once. It reports again after each batch of missing users, departments or parents has
 * been fetched, so its callbacks can fire several times. describeAuthRule and transformTagResult
 * turn labels and cached parent remarks into display text, and they depend on parent data having
 * been fetched first.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.callback.ICommonCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.IFetchFollowParentsCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.ITwoLongArrCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.logic.HomeSchoolService;
import com.tencent.wework.foundation.logic.UserLabelService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.HomeschoolCgi;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwHomeschool;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwUserLabel;
import com.tencent.wework.homeschool.api.HomeSchoolAppData;
import com.tencent.wework.homeschool.controller.HomeSchoolParentInfoEditActivity;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IOpenApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeSchoolManager extends HomeSchoolManagerBase {
    // Preference key for the teacher's first visit to the window page, per user
    private static final String key = "HomeSchoolManager_" + MK.service(IAccount.class).getVid();
    /**
     * Every app seen by getAppDataList, keyed by app key; entries are replaced per key and removed
     * only by clear().
     */
    private Map<HomeSchoolAppData.Key, HomeSchoolAppData> appDataMap = new HashMap<>();
    /**
     * Subset of appDataMap holding the enabled apps; rebuilt from scratch on each getAppDataList
     * result.
     */
    private Map<HomeSchoolAppData.Key, HomeSchoolAppData> enabledAppDataMap = new HashMap<>();
    /**
     * Customer relations from loadUnsubscribedCustomers, keyed by customer id plus follow vid; a
     * repeated pair replaces the earlier entry.
     */
    private Map<CustomerManageDefine_Key, CustomerManageDefine_Customer> customerMap = new HashMap<>();
    // The cache for vid-to-user
    private LongSparseArray<User> userCache = new LongSparseArray<>();
    // The cache for xid-to-follow-parent
    private LongSparseArray<WwHomeschool.SchoolParentData> parentDataByXid = new LongSparseArray<>();

    private HomeSchoolManager() {
    }

    public static HomeSchoolManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Splits the given ids into those already cached locally and those still to fetch, and reports
     * the full given id lists to callback at once. It then starts up to three independent fetches
     * (users, departments, parents), and each notifies callback again when it completes. The
     * callback must therefore tolerate several calls, some with null arrays. Example: two cached
     * vids, one unknown department and no parents give one immediate call plus the calls made by
     * ChildDepartmentsCallback.
     */
    private void refreshGroupMemberData(Collection<Long> cachedVidList, Collection<Long> cachedPartyIdList, Collection<Long> cachedParentXidList, final ITwoLongArrCallback callback) {
        Logger.info("HomeSchoolManager", "asyncRefreshGroupMemberData()", ResourceUtils.collectionSize(cachedVidList), ResourceUtils.collectionSize(cachedPartyIdList), ResourceUtils.collectionSize(cachedParentXidList));

        Collection<Long> requestUserList = new HashSet<>();
        Collection<Long> requestDeptList = new HashSet<>();

        Collection<User> localUserList = new HashSet<>();
        Collection<Department> localDeptList = new HashSet<>();

        if (ResourceUtils.collectionSize(cachedVidList) > 0) {
            for (long vid : cachedVidList) {
                final ConversationUser conversationUser = IConversation.get().getUser(vid);
                // Only positive ids are requested; a missing user whose vid is 0 or below is
                // dropped.
                if (conversationUser == null && vid > 0) {
                    requestUserList.add(vid);
                } else if (conversationUser != null && conversationUser.getUser() != null) {
                    localUserList.add(conversationUser.getUser());
                }
            }
        }

        if (ResourceUtils.collectionSize(cachedPartyIdList) > 0) {
            for (long deptId : cachedPartyIdList) {
                Department department = ICustomerService.get().getDepartmentByDepartmentId(deptId);
                // As with users, a missing department with a non-positive id is never requested.
                if (department == null && deptId > 0) {
                    requestDeptList.add(deptId);
                } else if (department != null) {
                    localDeptList.add(department);
                }
            }
        }

        // Report the cached data first
        callback.onResult(ResourceUtils.toLongArray(cachedVidList), ResourceUtils.toLongArray(cachedPartyIdList));

        Logger.info("HomeSchoolManager", "asyncRefreshGroupMemberData()", ResourceUtils.collectionSize(requestUserList), ResourceUtils.collectionSize(requestDeptList));

        // Fetch what is missing locally
        if (ResourceUtils.collectionSize(requestUserList) > 0) {
            IUserManager.get().getUserByIdWithScene(ResourceUtils.toLongArray(requestUserList), new UserSceneType(24, 0), new IGetUserByIdCallback() {
                @Override
                public void onResult(final int errorCode, final User[] userArr) {
                    // On an error or a null array this batch does not notify; otherwise each
                    // returned user is pushed into the conversation cache before the second
                    // report.
                    if (errorCode == 0 && userArr != null) {
                        for (User user : userArr) {
                            IConversation.get().updateUsers(new User[]{user}, 0, false);
                        }
                        callback.onResult(ResourceUtils.toLongArray(cachedVidList), ResourceUtils.toLongArray(cachedPartyIdList));
                    }
                }
            });
        }

        if (ResourceUtils.collectionSize(requestDeptList) > 0) {
            // ChildDepartmentsCallback caches the departments, reports again with these same id
            // collections, then fetches any uncached parent departments.
            DepartmentService.getDepartmentService().getDepartmentsByIds(ResourceUtils.toLongArray(requestDeptList), new ChildDepartmentsCallback(
                    this, callback, cachedVidList, cachedPartyIdList
            ));
        }

        if (ResourceUtils.collectionSize(cachedParentXidList) > 0) {
            // Parent data lands in parentDataByXid; callback is then notified with null arrays
            // whatever the error code is.
            batchFetchParents(ResourceUtils.toLongArray(cachedParentXidList), new ICommonResultCallback() {
                @Override
                public void onResult(int errCode) {
                    if (callback != null) {
                        callback.onResult(null, null);
                    }
                }
            });
        }
    }

    /**
     * Gathers every sender vid, sender department id and parent xid referenced by the rules into
     * sets, so an id shared by several rules is requested once. It then refreshes those groups and
     * hands the unchanged rule list to callback.
     */
    private void refreshAuthRuleGroups(final List<WwHomeschool.SendMsgAuthRule> authRules, final AuthRulesCallback callback) {
        Collection<Long> deptIdList = new HashSet<Long>();
        Collection<Long> usrVidList = new HashSet<Long>();
        Collection<Long> parentXidList = new HashSet<Long>();

        // Collect the senders, departments and parents referenced by the rules
        if (!ResourceUtils.isEmpty(authRules)) {
            for (WwHomeschool.SendMsgAuthRule rule : authRules) {
                if (rule != null) {
                    if (rule.senderRange != null) {
                        if (!ResourceUtils.isEmptyLongArray(rule.senderRange.vids)) {
                            for (long vid : rule.senderRange.vids) {
                                usrVidList.add(vid);
                            }
                        }
                        if (!ResourceUtils.isEmptyLongArray(rule.senderRange.partyids)) {
                            for (long partyId : rule.senderRange.partyids) {
                                deptIdList.add(partyId);
                            }
                        }
                    }
                    if (rule != null && rule.parentList != null && rule.parentList.list != null) {
                        for (WwOpenapi.SingleParentItem parentItem : rule.parentList.list) {
                            // Parent ids here are the xids later looked up in parentDataByXid by
                            // describeAuthRule.
                            parentXidList.add(parentItem.parentId);
                        }
                    }
                }
            }
        }

        // onAuthRulesReady runs once per notification from refreshGroupMemberData, so it can be
        // called several times with the same list. With no rules it still runs exactly once, from
        // the immediate report.
        refreshServiceGroupData(usrVidList, deptIdList, parentXidList, new ResultCallback3<Integer>() {
            @Override
            public void call(Integer result) {
                callback.onAuthRulesReady(authRules);
            }
        });
    }

    /**
     * Receives the rule list after group data for its senders and parents has been refreshed; a
     * null list means the config request failed.
     */
    public interface AuthRulesCallback {
        void onAuthRulesReady(List<WwHomeschool.SendMsgAuthRule> authRules);
    }

    private static String emptyText = "";

    /**
     * Builds a one-line summary: the short tag text of the rule's labels, followed by the remarks
     * of up to five cached parents, joined by the separator resource also used in
     * transformTagResult. A parent missing from parentDataByXid or without a remark is skipped, so
     * the text depends on batchFetchParents having run. Example: tags Math and Art plus parents
     * with remarks r1, empty and r3 give Math, sep, Art, sep, r1, sep, r3.
     */
    public static String describeAuthRule(WwHomeschool.SendMsgAuthRule authRule) {
        // A null rule yields the empty text without calling any service.
        if (authRule == null) {
            return emptyText;
        }
        StringBuilder shortTagText = new StringBuilder();
        List<CustomerTagItem> customerTagItemList = new ArrayList<CustomerTagItem>();
        // Convert the rule's labels into tag items, skipping data type 2
        WwUserLabel.WWContactCustomerLabel[] labels = HomeSchoolService.getService().ConvertCGIUserLabelToPb(IAccount.get().getCorpId(), authRule);
        if (ResourceUtils.arrayLength(labels) > 0) {
            for (final WwUserLabel.WWContactCustomerLabel label : labels) {
                if (label.dataType != 2) {
                    customerTagItemList.add(ICustomerService.get().convertToTagItem(label));
                }
            }
        }

        // Tagged Customer description
        Pair2<Integer, Pair2<String, String>> result = transformTagResult(customerTagItemList);

        // Only the short text is used here; the count and the long text are ignored.
        if (result != null && result.second != null) {
            shortTagText.append(result.second.first);
        }

        // Append the remarks of at most five parents that have one
        if (authRule.parentList != null && ResourceUtils.arrayLength(authRule.parentList.list) > 0) {
            int parentCount = 0;
            for (WwOpenapi.SingleParentItem item : authRule.parentList.list) {
                WwHomeschool.SchoolParentData parentData = getInstance().getParentData(item.parentId);
                if (parentData != null) {
                    String remark = StringUtils.nullToEmpty(parentData.remark);
                    if (!StringUtils.isNullOrEmpty(remark)) {
                        // Separate from the text before
                        if (shortTagText.length() > 0) {
                            // The separator goes before a remark only when text already precedes
                            // it, so a rule with no tags starts directly with its first remark.
                            shortTagText.append(ResourceUtils.getString(2131823799));
                        }
                        shortTagText.append(remark);
                        parentCount++;
                    }
                }
                // parentCount counts only remarks actually appended, so parents without data or
                // without a remark do not use up the limit of five.
                if (parentCount >= 5) {
                    break;
                }
            }
        }

        return shortTagText.toString();
    }

    /**
     * Returns (label count, (short text, long text)). The short text joins the non-empty tag names
     * with the separator resource. Long text equals the short text for one label, is a formatted
     * string built from the first tag name and the count for more than one, and is empty for none.
     */
    public static Pair2<Integer, Pair2<String, String>> transformTagResult(List<CustomerTagItem> list) {
        list = ResourceUtils.nonNullList(list);

        int allLabelCount = list.size();
        List<String> allTagNames = new ArrayList<>();
        for (CustomerTagItem ctItem : list) {
            allTagNames.add(ctItem.mTagName);
        }

        // A null or empty first name becomes an empty string, so the formatted long text never
        // receives null.
        String firstTagName = ResourceUtils.firstElement(allTagNames);
        if (StringUtils.isNullOrEmpty(firstTagName)) {
            firstTagName = "";
        }

        StringBuilder shortTagNameBuilder = new StringBuilder();
        int index = 0;
        // The length check runs before each append, so the last name can push the text past 30.
        // Example: names of 28, 10 and 5 characters. The first is appended, the second follows the
        // separator because the length is still 28, and the third is dropped because the text is
        // then at least 38.
        for (String label : allTagNames) {
            if (!TextUtils.isEmpty(label)){
                // Only append while the short text is below 30 characters
                if (shortTagNameBuilder.length() < 30){
                    if (shortTagNameBuilder.length() > 0) {
                        shortTagNameBuilder.append(ResourceUtils.getString(2131823799));
                    }
                    shortTagNameBuilder.append(label);
                }
            }
            index++;
        }
        String shortText = "";
        String longText = "";
        // allLabelCount also counts empty names, so a single label with an empty name gives an
        // empty short text and an empty long text.
        if (allLabelCount == 1) {
            shortText = shortTagNameBuilder.toString();
            longText = shortTagNameBuilder.toString();
        } else if (allLabelCount > 1) {
            shortText = shortTagNameBuilder.toString();
            // The inner resource is formatted with the first tag name, and the outer one with that
            // result and the total count; for Math and Art that is the Math string and 2.
            longText = ResourceUtils.getString(2131828647, new Object[]{ResourceUtils.getString(2131824018, new Object[]{firstTagName}), allLabelCount});
        } else {
            // Nothing to do
        }

        return new Pair2<>(allLabelCount, new Pair2<>(shortText, longText));
    }

    /**
     * Fetches the customers of the given unsubscribe type and stores each in customerMap. It
     * requests any customer or follower user missing from the conversation cache, then posts the
     * list to listener after a delay of 5.
     */
    public void loadUnsubscribedCustomers(int unSubscribeType, final HomeSchoolManagerBase.CustomerListCallback listener) {
        Logger.info("HomeSchoolManager", "getUnSubscribeUsers");
        HomeSchoolService.getService().GetUnSubscribeQYHList(unSubscribeType, new ICommonCallback() {
            @Override
            public void call(final int errorCode, long unused1, long unused2, byte[] data) {
                Logger.info("HomeSchoolManager", "getUnSubscribeUsers errorCode", errorCode, "appDetailList size");
                // With null data the listener is never called, even for a non-zero error code.
                if (data == null) {
                    return;
                }
                try {
                    final WwCustomer.CustomerRelationInfo[] infos = WwCustomer.CustomerRelationInfoList.parseFrom(data).infos;
                    final Set<Long> userList = new HashSet<>();
                    final Set<Long> deptList = new HashSet<>();
                    final List<CustomerManageDefine_Customer> customers = new ArrayList<CustomerManageDefine_Customer>();
                    for (WwCustomer.CustomerRelationInfo info : infos) {
                        CustomerManageDefine_Customer customerItem = new CustomerManageDefine_Customer(info);
                        CustomerManageDefine_Key mapKey = new CustomerManageDefine_Key(info.customerId, info.followVid);
                        customerMap.put(mapKey, customerItem);
                        customers.add(customerItem);
                        // The customer and the follower are each requested only when absent from
                        // the conversation cache; the set keeps each vid once.
                        if (null == IConversation.get().getUser(info.customerId)) {
                            userList.add(info.customerId);
                        }
                        if (null == IConversation.get().getUser(info.followVid)) {
                            userList.add(info.followVid);
                        }
                    }
                    // The fetch results are ignored, and the listener below does not wait for
                    // them.
                    if (! userList.isEmpty()) {
                        IConversation.get().updateUsers(userList, new UserSceneType(24, 0), new IGetUserByIdCallback() {
                            @Override
                            public void onResult(int errorCode, User[] userArr) {

                            }
                        });

                    }
                    if (! deptList.isEmpty()) {
                        IConversation.get().updateUsers(deptList, new UserSceneType(4, 0), new IGetUserByIdCallback() {
                            @Override
                            public void onResult(int errorCode, User[] userArr) {

                            }
                        });

                    }

                    // The listener gets the server's error code and the parsed list after the
                    // delay; on a parse failure the catch below only logs, and the listener is not
                    // called.
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCustomerList(errorCode, customers);
                            }
                        }
                    }, 5);

                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.warn("HomeSchoolManager", e);
                }
            }
        });
    }

    /**
     * Answers synchronously from userCache when the vid is there. Otherwise it fetches the user
     * and reports the first returned one with code 0. On an error or an empty result the callback
     * is not called.
     */
    public void getUserByVid(long vid, final HomeSchoolManagerBase.UserCallback callback) {
        long[] vidList = {vid};
        if (userCache.get(vid) != null) {
            callback.onUser(0, userCache.get(vid));
            return;
        }
        IContact.get().getUserByIdWithScene(vidList, new UserSceneType(24, 0), new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] userArr) {
                if (errorCode == 0 && !ResourceUtils.isEmptyArray(userArr)) {
                    callback.onUser(0, userArr[0]);
                }
            }
        });
    }

    /**
     * Runs one paged follow-parent query, caches each returned parent by xid, and always calls
     * callback with the paging values passed through.
     */
    public void fetchFollowParents(final HomeschoolCgi.QueryFollowParentReq queryReq, final FollowParentsCallback callback) {
        HomeSchoolService.getService().FetchFollowParents(queryReq, new IFetchFollowParentsCallback() {
            @Override
            public void call(int errCode, int offset, int pgsize, int totalCount, byte[] data) {
                // Parse data
                WwHomeschool.SchoolParentData[] parentDataArr = null;
                // Parsing is attempted only on success; after an error code or a parse failure the
                // callback gets a null array.
                if (errCode == 0) {
                    try {
                        parentDataArr = WwHomeschool.SchoolParentDataList.parseFrom(data).datas;
                        if (ResourceUtils.arrayLength(parentDataArr) > 0) {
                            for (WwHomeschool.SchoolParentData parentData : parentDataArr) {
                                // A later parent with the same xid replaces the cached one.
                                parentDataByXid.put(parentData.xid, parentData);
                            }
                        }
                    } catch (Exception e) {
                        Logger.warn("HomeSchoolManager", "FetchFollowParents() Exception. ", e);
                    }
                }

                callback.onFollowParentsFetched(errCode, offset, pgsize, totalCount, parentDataArr);
            }
        });
    }

    public interface FollowParentsCallback {
        void onFollowParentsFetched(int errCode, int offset, int pgsize, int totalCount, WwHomeschool.SchoolParentData[] parents);
    }

    /**
     * Resolves the label ids attached to a parent into tag items from the label cache and passes
     * them to listener with the parent's xid. Without parent data or label ids, or when the lookup
     * fails or returns no bytes, the listener is not called. A parse failure still calls it, with
     * an empty list.
     */
    public void loadParentLabels(final WwHomeschool.SchoolParentData parentData, final HomeSchoolParentInfoEditActivity.LabelsCallback listener) {
        final List<Object> result = new ArrayList<Object>();
        if (parentData == null || parentData.labelId == null) {
            return;
        }
        result.addAll(ResourceUtils.arrayToList(parentData.labelId));
        // labelIds keeps the order of parentData.labelId.
        long[] labelIds = new long[parentData.labelId.length];
        for (int i = 0; i < labelIds.length; i++) {
            labelIds[i] = parentData.labelId[i].labelId;
        }
        UserLabelService.getService().GetCacheLabelFullInfoById(labelIds, new ICommonCallback() {
            @Override
            public void call(int errCode, long unused1, long unused2, byte[] data) {
                Logger.info("HomeSchoolManager", "GetCacheLabelFullInfoById", errCode);
                if (errCode != 0 || ResourceUtils.isEmptyBytes(data)) {
                    return;
                }
                final List<CustomerTagItem> tagList = new ArrayList<CustomerTagItem>();
                try {
                    WwUserLabel.WWContactCustomerLabelFullInfoList labelFullInfoList = WwUserLabel.WWContactCustomerLabelFullInfoList.parseFrom(data);
                    if (labelFullInfoList != null && labelFullInfoList.fullinfoList != null) {
                        for (final WwUserLabel.WWContactCustomerLabelFullInfo fullInfo : labelFullInfoList.fullinfoList) {
                            CustomerTagItem tagItem = ICustomerService.get().convertToTagItem(fullInfo);
                            tagList.add(tagItem);
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.warn("HomeSchoolManager", "GetCacheLabelFullInfoById", e);
                }

                if (listener != null) {
                    listener.onLabelsLoaded(parentData.xid, tagList);
                }
            }
        });
    }


    /**
     * Loads the school message config, then refreshes the senders and parents referenced by its
     * auth rules before handing the rules to callback. A failed request reports null at once. A
     * parse failure only logs, and callback is then not called.
     */
    public void requestNotificationAuthority(final AuthRulesCallback callback) {
        HomeSchoolService.getService().GetSchoolMsgConfig(new ICommonResultDataCallback() {
            @Override
            public void onResult(final int errorCode, byte[] data){
                Logger.warn("HomeSchoolManager", "requestNotificationAuthorityData()->GetSchoolMsgConfig->onResult:", errorCode);
                if (errorCode == 0) {
                    List<WwHomeschool.SendMsgAuthRule> authRuleList = new ArrayList<WwHomeschool.SendMsgAuthRule>();
                    try {
                        WwHomeschool.GetSchoolMsgConfigDataWrap msgConfigDataWrap = WwHomeschool.GetSchoolMsgConfigDataWrap.parseFrom(data);
                        if (msgConfigDataWrap != null) {
                            if (ResourceUtils.arrayLength(msgConfigDataWrap.authRules) > 0) {
                                for (WwHomeschool.SendMsgAuthRule authRule : msgConfigDataWrap.authRules) {
                                    authRuleList.add(authRule);
                                }
                            }
                        }
                        // Runs even when the config has no rules, so callback then receives an
                        // empty list.
                        refreshAuthRuleGroups(authRuleList, callback);
                    } catch (InvalidProtocolBufferNanoException e) {
                        Logger.warn("HomeSchoolManager", "Exception requestNotificationAuthorityData().", e);
                    }
                } else {
                    callback.onAuthRulesReady(null);
                }
            }
        });
    }

    /**
     * Fetches parent data for the given xids and caches each returned entry in parentDataByXid.
     * For a null or empty array it returns without calling callback. Otherwise callback always
     * gets the service error code, even if no data came back or parsing failed.
     */
    public void batchFetchParents(final long[] xids, final ICommonResultCallback callback) {
        Logger.info("HomeSchoolManager", "BatchFetchSchoolParents() customer size:", ResourceUtils.longArrayLength(xids));
        if (ResourceUtils.longArrayLength(xids) <= 0) {
            return;
        }

        HomeSchoolService.getService().FetchFollowParentInfoByXid(xids, new ICommonCallback() {
            @Override
            public void call(int errCode, long unused1, long unused2, byte[] data) {
                // Parse data
                WwHomeschool.SchoolParentData[] parentDataArr = null;
                try {
                    // Null data counts as no parents rather than as a parse error.
                    parentDataArr = data == null ? null : WwHomeschool.SchoolParentDataList.parseFrom(data).datas;
                    if (parentDataArr != null) {
                        final int len = parentDataArr.length;
                        WwHomeschool.SchoolParentData schoolParentData;
                        for (int i = 0; i < len; ++i) {
                            schoolParentData = parentDataArr[i];
                            parentDataByXid.put(schoolParentData.xid, schoolParentData);
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.warn("HomeSchoolManager", "BatchFetchSchoolParents() Exception.", e);
                }

                Logger.info("HomeSchoolManager", "BatchFetchSchoolParents()->call:", errCode, ResourceUtils.arrayLength(parentDataArr));
                callback.onResult(errCode);
            }
        });
        return;
    }

    /**
     * Empties all five in-memory maps; the first-visit preference is not touched.
     */
    public void clear() {
        enabledAppDataMap.clear();
        customerMap.clear();
        userCache.clear();
        appDataMap.clear();
        parentDataByXid.clear();
    }

    /**
     * Each of these three flags is enabled only when its config field equals 1, and serviceConfig
     * must not be null.
     */
    public boolean isFollowEnabled(final WwHomeschool.MsgServiceConfig serviceConfig) {
        return serviceConfig.followType == 1;
    }

    public boolean isAddTeacherVerifyEnabled(final WwHomeschool.MsgServiceConfig serviceConfig) {
        return serviceConfig.addTeacerVerifyType == 1;
    }

    public boolean isViewContactEnabled(final WwHomeschool.MsgServiceConfig serviceConfig) {
        return serviceConfig.viewContactType == 1;
    }

    /**
     * Returns only apps already loaded by getAppDataList; an unknown key gives null.
     */
    public HomeSchoolAppData getAppData(HomeSchoolAppData.Key key) {
        return appDataMap.get(key);
    }

    /**
     * Loads the managed app list and records every app in appDataMap and the enabled ones in
     * enabledAppDataMap. It then posts a sorted list of the enabled apps to callback after a delay
     * of 5.
     */
    public void getAppDataList(final HomeSchoolManagerBase.AppDataCallback callback) {
        Logger.info("HomeSchoolManager", "getAppDataList");

        IOpenApi.get().getEnterpriseManageAppList(new OpenApiEngineKey.AppListCallbackKey() {
            @Override
            public void onResult(final int errorCode, List<WwOpenapi.WSNewCorpAppDetail> appDetailList) {
                Logger.info("HomeSchoolManager", "getAppDataList onGetHomeSchoolAppDataList errorCode", errorCode, "appDetailList size", ResourceUtils.collectionSize(appDetailList));

                // Cleared before refilling, so apps no longer enabled drop out, whereas appDataMap
                // keeps apps from earlier calls.
                enabledAppDataMap.clear();

                for (WwOpenapi.WSNewCorpAppDetail appDetail : (List<WwOpenapi.WSNewCorpAppDetail>) (List) ResourceUtils.nonNullList(appDetailList)) {
                    HomeSchoolAppData appData = new HomeSchoolAppData(appDetail);

                    appDataMap.put(appData.getKey(), appData);

                    if (HomeSchoolAppData.isEnabled(appDetail)) {
                        enabledAppDataMap.put(appData.getKey(), appData);
                    }
                }

                if (callback != null) {
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The list is built when the runnable runs, so it reflects
                            // enabledAppDataMap at that moment; sorting the raw list requires
                            // HomeSchoolAppData to be Comparable.
                            ArrayList toolAppList = new ArrayList(enabledAppDataMap.values());
                            Collections.sort(toolAppList);

                            // The error code is passed through even when the list is empty.
                            callback.onAppDataResult(errorCode, toolAppList);
                        }
                    }, 5);
                }
            }
        });
    }

    /**
     * Builds a thumbnail path from the base dir, the login user id, a slash, the digest of the
     * image cache's disk hash key for filePath, a dot and the file's extension.
     */
    public String getThumbPath(String filePath) {
        String fileExt = FileUtil.getFileExtension(filePath);

        StringBuilder thumbnailDir = new StringBuilder();
        thumbnailDir.append(FileUtil.Paths.baseDir)
                .append(MK.service(IAccount.class).getLoginUserId())
                .append("/")
                .append(StringUtils.digest(ImageCache.hashKeyForDisk(filePath)).toString())
                .append(".")
                .append(fileExt);
        return thumbnailDir.toString();
    }

    /**
     * Returns an empty string when the vid is not in the conversation cache or when the contact
     * item built for the user is hidden; otherwise returns the display name.
     */
    public String getUserDisplayNameByVid(long vid) {
        final ConversationUser user = IConversation.get().getUser(vid);
        if (user == null) {
            return "";
        } else {
            if (IContact.get().initContactItem(1, user.getUser(), false).isHidden()) {
                return "";
            }
            return user.getDisplayName();
        }
    }

    /**
     * Follows the same visibility rules as getUserDisplayNameByVid, but returns the photo URL.
     */
    public String getUserPhotoUrlByVid(long vid) {
        final ConversationUser user = IConversation.get().getUser(vid);
        if (user == null) {
            return "";
        } else {
            if (IContact.get().initContactItem(1, user.getUser(), false).isHidden()) {
                return "";
            }
            return user.getPhotoUrl();
        }
    }

    /**
     * Defaults to true until setTeacherFirstEnterWindowPage stores another value. The key is fixed
     * when the class is initialized, from the vid current at that time.
     */
    public boolean isTeacherFirstEnterWindowPage() {
        return ActivationStore.getInstance().getPreferences().getBoolean(key, true);
    }

    public void setTeacherFirstEnterWindowPage(Boolean bool) {
        ActivationStore.getInstance().getPreferences().setBoolean(key, bool);
    }

    /**
     * Returns only parents already cached by fetchFollowParents or batchFetchParents; any other
     * xid gives null.
     */
    public WwHomeschool.SchoolParentData getParentData(long xid) {
        return parentDataByXid.get(xid);
    }

    /**
     * Adapts refreshGroupMemberData's callback: the ids are dropped and cb gets 0 on every
     * notification, so it can run several times for one refresh.
     */
    public void refreshServiceGroupData(Collection<Long> vidList, Collection<Long> partyIdList, Collection<Long> parentXidList, final ResultCallback3<Integer> cb) {
        refreshGroupMemberData(vidList, partyIdList, parentXidList, new ITwoLongArrCallback() {
            @Override
            public void onResult(long[] users, long[] depts) {
                if (cb != null) {
                    cb.call(0);
                }
            }
        });
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the single instance is
     * created lazily and only once.
     */
    static class Holder {
        private static HomeSchoolManager INSTANCE = new HomeSchoolManager();
    }
}
