/*
 * Builds a per-user view of a User's contact fields and departments, backed by static caches that
 * all instances share. The shared caches are an LRU of department name chains keyed by department
 * id, a map of department id to member user ids, and a set of user ids granted mobile access that
 * is stored in preferences. create and fillUserInfo copy fields synchronously. With an action and
 * a valid scene, refreshUserInfo runs refreshUserById, then loadDepartments, then
 * loadParentChains, which fills the LRU and the helper's department list before the action fires.
 * Department service calls answer through callbacks; asyncUpdateCache parses member data on a
 * background thread and posts completion to the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.IGetDepartmentUserIDMapCallback;
import com.tencent.wework.foundation.callback.IGetMainDepartmentWithUserCallback;
import com.tencent.wework.foundation.callback.IGetParentDepartmentsChainString2Callback;
import com.tencent.wework.foundation.callback.IGetParentDepartmentsChainStringCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IGetUserDepartmentsCallback;
import com.tencent.wework.foundation.common.Check;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.logic.CorpGroupService;
import com.tencent.wework.foundation.logic.CorpService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Deptuser;
import com.tencent.wework.foundation.model.pb.Deptuser;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IUser;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Each instance holds one user's copied fields plus its department lists, while the static caches
 * are shared by every instance, so clearCache and resetCache affect every helper at once.
 */
public class AccountCacheHelper {

    public String acctId;
    public String birthday;
    /**
     * Departments with resolved name chains; refreshDepartments fills it from the LRU,
     * loadParentChains replaces it, and sortDepartments reorders it in place. The constructor
     * starts it as an empty list.
     */
    public List<DepartmentCache> departments;
    /**
     * Second group that getDepartments returns for types 1 and 2; it is only replaced through
     * setOtherDepartments, and getDepartments tolerates it being null.
     */
    public List<DepartmentCache> otherDepartments;
    /**
     * fillUserInfo sets this to the same value as mAlias; isMailValid and the mail status checks
     * only test whether it is non-blank.
     */
    public String email;
    /** The user's corp mail address when known apart from email; null when not (email is then the address). */
    public String corpEmail;
    public String englishName;
    public String headUrl;
    public String internationCode;
    public String mAlias;
    /**
     * The User last copied in; most instance getters read through it live and return defaults when
     * it or its info is null.
     */
    public User mUser;
    public String mobile;
    public String phone;
    /**
     * Job from the user's top-level info; getJob returns it when the per-department entry has no
     * job.
     */
    private String job;
    /**
     * The constructor default is 2 until fillUserInfo overwrites it with the user's value.
     */
    public int gender;
    public String recommendNickName;
    /**
     * -1 until filled; toString prints it in hex, so the default shows as ffffffffffffffff.
     */
    public long attr;
    public Common.CustomAttrInfo customInfo;
    /**
     * Main department id computed at fill time through getMainPartyId; -1 when there is no
     * department entry.
     */
    private long mainDeptId;
    /**
     * The one helper reused by getCachedInstance; each call overwrites its fields, so an earlier
     * caller holding it sees the next user's data.
     */
    private static AccountCacheHelper instance;
    /**
     * Granted user ids, each stored as both key and value; loaded from and saved to a preference
     * string of comma-separated ids.
     */
    private static VidItemMap<Long> grantedUserIds = new VidItemMap<Long>();
    /**
     * Department id to DepartmentCache, holding at most 100 entries; past that the least recently
     * used department is evicted and must be fetched again.
     */
    private static LruCache<Long, DepartmentCache> userCache = new LruCache<>(100);

    /** What of the user the caches must refresh: its properties (1), nothing (0) for no user. */
    public static long getUpdateFlag(User user) {
        return user == null ? 0L : 1L;
    }

    /**
     * Copies the ids into a collection, drops those below 1 and returns the rest as an array; for
     * {0, 5, -3, 7} the result is {5, 7}.
     */
    public static long[] filterUserIds(long[] userIds) {
        Collection<Long> userIds2 = AppUtils.toCollection(userIds);
        Iterator<Long> it = userIds2.iterator();
        while (it.hasNext()) {
            Long n = it.next();
            if (n < 1) {
                // Removal goes through the iterator so the collection can be changed while it is
                // being walked.
                it.remove();
            } else {
                isValidUserId(n);
            }
        }
        return AppUtils.toLongArray(userIds2);
    }

    /**
     * Department id to the set of its member user ids, filled by asyncUpdateCache; each put
     * replaces the whole set for that department.
     */
    private static final Map<Long, Set<Long>> deptUserIds = new HashMap();

    /**
     * Unions the member sets of the given departments; unknown or empty departments are skipped,
     * so unknown ids give an empty set.
     */
    public static Set<Long> getFullUserIds(long[] departmentIds) {
        if (deptUserIds == null) {
            return null;
        }

        Set<Long> userIds = new HashSet();
        for (long deptId : departmentIds) {
            Set<Long> userIdsForDeptId = deptUserIds.get(deptId);
            if (userIdsForDeptId == null || userIdsForDeptId.size() <= 0) {
                continue;
            }
            userIds.addAll(userIdsForDeptId);
        }
        Logger2.d("UserInfo", "getFullUserIdsByDepartmentId", userIds.size());
        return userIds;
    }

    /**
     * Single-department form that wraps the id in a one-element array.
     */
    public static int matchDeptUsers(long deptId, Set<Long> fullUserIds) {
        return matchDeptUsers(new long[] { deptId }, fullUserIds);
    }

    /**
     * Compares the union of the departments' members with fullUserIds. It returns 1 when every
     * member is contained, -1 when some but not all are, and 0 when none are or no members are
     * known. For members {1,2,3}: the selection {1,2,3,9} gives 1, {2} gives -1, and {8} gives 0.
     */
    public static int matchDeptUsers(long[] deptIds, Set<Long> fullUserIds) {
        if (deptUserIds == null || deptIds == null || deptIds.length <= 0) {
            return 0;
        }

        Set<Long> deptFullUserIds = new HashSet();
        for (long deptId : deptIds) {
            Set<Long> deptUserIdsForDeptId = deptUserIds.get(deptId);
            if (deptUserIdsForDeptId == null || deptUserIdsForDeptId.size() <= 0) {
                continue;
            }
            deptFullUserIds.addAll(deptUserIdsForDeptId);
        }
        if (deptFullUserIds.size() <= 0) {
            return 0;
        } else if (fullUserIds.containsAll(deptFullUserIds)) {
            return 1;
        } else {
            // Reached only when at least one member is missing, so a single hit means a partial
            // selection.
            for (long vid : deptFullUserIds) {
                if (fullUserIds.contains(vid)) {
                    return -1;
                }
            }
            return 0;
        }
    }

    /**
     * Linear search by remote id that returns the first match, or null when the array is null or
     * nothing matches.
     */
    private static Department findDepartment(long partyId, Department[] allDepartments) {
        if (allDepartments == null) {
            return null;
        }
        for (Department department : allDepartments) {
            if (department.getInfo().remoteId == partyId) {
                return department;
            }
        }
        return null;
    }

    /**
     * Told when the member map has been rebuilt; asyncUpdateCache reports 0 even after a parse
     * failure, and a service error or null payload never reaches it.
     */
    public interface CacheLoadCallback {
        void onLoaded(int errorCode);
    }

    /**
     * Fills a helper without a scene; with a non-null action the result is posted to the main
     * thread instead of being refreshed from the server.
     */
    public static AccountCacheHelper create(User user, UserDepartmentCallback action) {
        return create(user, action, null);
    }

    /** Refreshes the user (and its departments) in the scene; the action hears it. */
    public static AccountCacheHelper refreshUser(User user, UserDepartmentCallback action, UserSceneType userSceneType) {
        return create(user, action, userSceneType);
    }

    /**
     * Copies the user into a new helper synchronously, then picks how the action hears of it. With
     * no action the helper is returned at once. A null or invalid scene posts the action to the
     * main looper after 1 ms, so on the main thread the caller gets the helper first. A valid
     * scene goes through refreshUserInfo, which refreshes from the server and loads departments
     * before calling the action.
     */
    public static AccountCacheHelper create(final User user, final UserDepartmentCallback action, UserSceneType userSceneType) {
        final AccountCacheHelper helper = new AccountCacheHelper();
        fillUserInfo(user, helper);
        if (action == null) {
            return helper;
        } else if (userSceneType == null || userSceneType.isInvalid()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    action.onResult(user, helper);
                }
            }, 1);
        } else {
            refreshUserInfo(helper, userSceneType, action);
        }
        return helper;
    }

    /**
     * Stores a prebuilt entry under the department's remote id; a null department or info is
     * ignored.
     */
    public static void cacheDepartment(Department dept, DepartmentCache dc) {
        if (dept == null || dept.getInfo() == null) {
            return;
        }
        userCache.put(dept.getInfo().remoteId, dc);
    }

    /**
     * Asks the department service for the whole department-to-members framework and passes the
     * bytes to asyncUpdateCache. The end log runs as soon as parsing is scheduled, so the size it
     * prints is from before this update.
     */
    public static void updateFullDepartmentCache(final Department dept, final CacheLoadCallback callback) {
        Logger2.d("UserInfo", "updateFullDepartmentCache(): start");

        DepartmentService service = DepartmentService.getDepartmentService();
        service.GetDepartmentFramework(0, new IGetDepartmentUserIDMapCallback() {
            @Override
            public void onResult(int errCode, byte[] data) {
                Logger2.d("UserInfo", "updateFullDepartmentCache():", errCode);
                // A service error or missing payload leaves the map unchanged and the callback is
                // not called.
                if (errCode != 0) {
                    return;
                }
                if (data == null) {
                    return;
                }
                asyncUpdateCache(data, callback);
                Logger2.d("UserInfo", "updateFullDepartmentCache(): end", deptUserIds.size());
            }
        });
    }

    /**
     * Builds a DepartmentCache from the department and its parent chain name and puts it in the
     * LRU.
     */
    public static void cacheDepartment(Department dept, String fullName) {
        buildCache(dept, fullName);
    }

    /**
     * Refreshes one user from the server under a scene and reports through callback; it must run
     * on the main thread. Some cases reply with the user as given and error 0 without a server
     * call: an external non-friend outside group or circle when not in a single chat, a
     * filtered-out id, or a null scene. With no profile or a null user it returns without calling
     * back.
     */
    public static void refreshUserById(final User user, final UserSceneType userSceneType, final IGetUserByIdCallback callback) {
        Check.ensureInMainThread();

        if (MK.service(IAccount.class).isProfileExist() == false) {
            return;
        }

        if (user == null) {
            return;
        }

        // A scene from a conversation counts as single chat here, which lets an external user be
        // refreshed.
        boolean isSingleChat = userSceneType != null && userSceneType.isFromConversation();
        if (!isSingleChat && AccountCacheHelper.isExternalUser(user) && !AccountCacheHelper.isFriendUser(user)
            && !user.isCircleCorpFriend() && !user.isGroupCorpFriend()) {
            Logger2.t("UserInfo", "refreshUserByIdWithScene", "external user", newFromUser(user));
            if (callback != null) {
                callback.onResult(0, new User[] { user });
            }
            return;
        }

        // Filtering drops ids below 1, so a user whose remote id is 0 ends in the early reply
        // below.
        final long[] userIds = filterUserIds(new long[] {
                AccountCacheHelper.getRemoteId(user)
        });
        if (AppUtils.isEmpty(userIds) || userSceneType == null) {
            if (callback != null) {
                Logger2.t("UserInfo", "refreshUserByIdWithScene", "userIds", AppUtils.toCollection(userIds), "userSceneType", userSceneType);
                callback.onResult(0, new User[] { user });
            }
        } else {
            // Only logs and reports; the scene is non-null on this path, so only its isEmpty
            // branch can fire.
            logInvalidScene(new long[] { AccountCacheHelper.getRemoteId(user) }, userSceneType);

            // Wraps the caller's callback so that an exception thrown inside it is caught and
            // logged instead of escaping the service callback.
            final IGetUserByIdCallback nativeCallback = new IGetUserByIdCallback() {
                @Override
                public void onResult(int errCode, User[] users) {
                    try {
                        if (callback != null) {
                            callback.onResult(errCode, users);
                        }
                    } catch (Throwable t) {
                        Logger2.t("UserInfo", "refreshUserByIdWithScene", t);
                    }
                }
            };

            // When the only id is the signed-in user, a fixed scene type 7 with id 0 is used
            // whatever scene was passed.
            if (1 == AppUtils.lengthOf(userIds)
                    && MK.service(IAccount.class).getLoginUserId() == userIds[0]) {
                // 只有当前登录用户自己时, 使用固定场景刷新
                departmentService().nativeRefreshUserByIdWithScene(userIds, new User[] {
                        user
                }, 7, 0, "", nativeCallback);
            } else if (userSceneType.isSceneType()) {
                // With no scene string the numeric scene id is sent; with one, the id is 0 and the
                // string carries the scene.
                if (TextUtils.isEmpty(userSceneType.getSceneString())) {
                    departmentService().nativeRefreshUserByIdWithScene(userIds, new User[] {
                            user
                    }, userSceneType.getSceneType(), userSceneType.getId(), "", nativeCallback);
                } else {
                    departmentService().nativeRefreshUserByIdWithScene(userIds, new User[] {
                            user
                    }, userSceneType.getSceneType(), 0, userSceneType.getSceneString(), nativeCallback);
                }
            } else {
                // For a scene that is not a scene type, its id is treated as a conversation id and
                // the kind of conversation picks the scene.
                IConversation conversationApi = MK.service(IConversation.class);
                // In debug builds a missing conversation service throws here.
                if (conversationApi == null && Application.isDebug()) {
                    throw new RuntimeException("conversationApi is null!");
                }
                ConversationItem conversationItem = conversationApi.getConversationItem(userSceneType.getId());
                if (conversationItem == null) {
                } else if (conversationApi.isSingle(conversationItem)) {
                    // Single chat uses scene type 11 with id 0.
                    departmentService().nativeRefreshUserByIdWithScene(userIds, new User[] {
                            user
                    }, 11, 0, "", nativeCallback);
                } else if (conversationApi.isGroup(conversationItem)) {
                    // Group chat uses scene type 1 with the conversation's remote id as the scene
                    // id.
                    departmentService().nativeRefreshUserByIdWithScene(userIds, new User[] {
                            user
                    }, 1, conversationApi.getRemoteId(conversationItem), "", nativeCallback);
                } else {
                    // Any other kind of conversation reports error 1 with an empty array and makes
                    // no server call.
                    nativeCallback.onResult(1, new User[] {});
                }
            }
        }
    }

    /**
     * Fills user.mFullJobName from the department chain plus the job. If the main department's
     * chain is already in the LRU, isFilledJobFullName sets it at once and the callback fires
     * synchronously. Otherwise the main department is fetched, then its parent chain, and the
     * result is set and cached before the callback. If either lookup fails, the callback is not
     * called.
     */
    public static void getJobFullName(final User user, final ICommonStringCallback callback) {
        if (isFilledJobFullName(user)) {
            if (callback != null) {
                callback.onResult(0, user.mFullJobName);
            }
        } else {
            Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getServiceManager().GetDepartmentService().GetMainDepartmentWithUser(user, new IGetMainDepartmentWithUserCallback() {
                @Override
                public void onResult(int errCode,
                        final Department department) {
                    if (department != null && errCode == 0) {
                        final IGetParentDepartmentsChainStringCallback departmentsCallback = new IGetParentDepartmentsChainStringCallback() {
                            @Override
                            public void onResult(int errCode2, long[] parentIds, String[] parentNames) {
                                Logger2.v("UserInfo", "UserInfo.getUserJobFullName.onResult", errCode2,
                                        Arrays.toString(parentIds), Arrays.toString(parentNames));
                                if (errCode2 != 0 || parentIds == null || parentNames == null) {
                                    return;
                                }
                                int parentIdsSize = parentIds.length;
                                int parentNameSize = parentNames.length;
                                long deptId = department.getInfo().remoteId;
                                // The chain result pairs ids with names by index; the loop stops
                                // at the shorter array and uses the name whose id equals the main
                                // department.
                                for (int i = 0; i < parentIdsSize && i < parentNameSize; i++) {
                                    long partyId = parentIds[i];
                                    if (partyId == deptId) {
                                        if (user != null) {
                                            // A helper made without an action only copies fields,
                                            // and getJobFor(-1) then reads the main department's
                                            // job.
                                            AccountCacheHelper userInfo = AccountCacheHelper.create(user, null);
                                            String job = userInfo.getJobFor(-1);
                                            setJobFullName(user, department, parentNames[i], job);
                                            // Caching the chain lets the next isFilledJobFullName
                                            // for any user in this department return
                                            // synchronously.
                                            AccountCacheHelper.cacheDepartment(department, parentNames[i]);
                                        }
                                        break;
                                    }
                                }
                                if (callback != null) {
                                    // Also reached when no id matched; mFullJobName then keeps
                                    // whatever value it had before.
                                    callback.onResult(0, user.mFullJobName);
                                }
                            }
                        };

                        DepartmentService service = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                                .GetDepartmentService();
                        service.GetParentDepartmentsChain(new Department[] {
                                department
                        }, departmentsCallback);

                    }
                }
            });
        }
    }

    /**
     * Joins chain, department name and job with '/'. With chain 'A/B', a department 'C' that has a
     * parent and job 'Dev', the result is 'A/B/C/Dev'. For a top-level department the chain alone
     * is used: 'A/B/Dev'. With no chain but a name the result is 'C/Dev', and with no name it is
     * just the job.
     */
    private static void setJobFullName(User user, Department department, String departmentChainStr, String job) {
        String departmentName = "";
        boolean hasParentDepartment = false;
        if (department != null && department.getInfo() != null) {
            departmentName = getDepartmentDisplayName(department);
            // 如果父部门id大于0 说明有父部门,否则没父部门
            hasParentDepartment = department.getInfo().parentDepartmentRemoteId > 0L;
        }
        String jobFullName;
        if (StringUtils.isEmpty(departmentChainStr) == false && StringUtils.isEmpty(departmentName) == false) {//返回的信息没有问题
            jobFullName = departmentChainStr;
            if (hasParentDepartment) {//有父部门,需要加上本部门
                jobFullName = String.format("%s/%s", departmentChainStr, departmentName);
            }
            if (!StringUtils.isEmpty(job)) {
                user.mFullJobName = String.format("%s/%s", jobFullName, job);
            } else {
                user.mFullJobName = jobFullName;
            }
        } else if (!StringUtils.isEmpty(departmentName)) {
            if (!StringUtils.isEmpty(job)) {
                user.mFullJobName = String.format("%s/%s", departmentName, job);
            } else {
                user.mFullJobName = departmentName;
            }
        } else {//获取部门失败了就只用职位
            user.mFullJobName = job;
        }
    }

    /**
     * Refreshes the helper's user from the server, then its departments. With a null info the
     * action is called directly with null data; with a null action nothing is called. On error, an
     * empty result or no matching user, the action gets the data as it stood. On a match,
     * loadDepartments calls it after the chains load.
     */
    public static void refreshUserInfo(final AccountCacheHelper info, UserSceneType sceneType,
                                       final UserDepartmentCallback userDepartmentAction) {
        if (userDepartmentAction == null || info == null) {
            Logger2.t("UserInfo", "refreshUserInfo info is null", userDepartmentAction, info);
            if (userDepartmentAction != null) {
                userDepartmentAction.onResult(info != null ? info.mUser : null, info);
            }
        } else {
            refreshUserById(info.mUser, sceneType, new IGetUserByIdCallback() {
                @Override
                public void onResult(int errCode, User[] users) {
                    if (errCode == 0 && users != null && users.length > 0) {
                        for (int i = 0; i < users.length; i++) {
                            User user = users[i];
                            if (user != null && user.getInfo() != null
                                    && user.getInfo().remoteId == info.mId) {
                                AccountCacheHelper.fillUserInfo(user, info);
                                info.loadDepartments(userDepartmentAction);
                                break;
                            }
                            // The action is told only after the last entry fails to match, with
                            // the data unchanged.
                            if (i == users.length - 1) {
                                userDepartmentAction.onResult(info.mUser, info);
                            }
                        }
                    } else {
                        Logger2.d("RefreshUserByIds", errCode);
                        userDepartmentAction.onResult(info.mUser, info);
                    }
                }
            });
        }
    }

    /**
     * Parses the serialized department-to-users map on a background thread and stores one set per
     * positive department id in deptUserIds. It then posts onLoaded(0) to the UI thread. The map
     * is not cleared first, so departments absent from the new data keep their old members.
     */
    private static void asyncUpdateCache(final byte[] data, final CacheLoadCallback callback) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                Logger2.d("UserInfo", "asynUpdateCache", "parse start");

                Deptuser.DepartUserMap departUserMap = null;
                try {
                    departUserMap = Deptuser.DepartUserMap.parseFrom(data);
                    Logger2.d("UserInfo", "asynUpdateCache", "parse end");
                } catch (Exception e) {
                    // A parse failure is only logged; the map stays as it was and the callback
                    // still reports 0.
                    Logger2.t("UserInfo", "asynUpdateCache", e);
                }

                if (departUserMap != null && departUserMap.departUsers != null
                        && departUserMap.departUsers.length > 0) {
                    for (Deptuser.KeyValueItem kvItem : departUserMap.departUsers) {
                        // Entries whose department id is 0 or below are skipped.
                        if (kvItem.deptId <= 0) {
                            Logger2.t("UserInfo", "asynUpdateCache Invalid User Data. kvItem.deptId == 0");
                            continue;
                        }

                        Set<Long> userIds;
                        userIds = new HashSet();
                        // A null id list still stores an empty set, which replaces any previous
                        // members of that department.
                        if (kvItem.userIds != null) {
                            for (long userId : kvItem.userIds) {
                                userIds.add(userId);
                            }
                        }
                        deptUserIds.put(kvItem.deptId, userIds);
                    }

                }
                Logger2.d("UserInfo", "asynUpdateCache", "loop stop");

                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoaded(0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs and reports an error for a null or empty scene; any other scene passes silently.
     */
    private static void logInvalidScene(long[] userIds, UserSceneType userSceneType) {
        if (userSceneType == null) {
            Logger2.t("UserInfo", "logInvalidScene null", "userIds", AppUtils.toCollection(userIds));
            Logger2.reportError("UserInfo", "logInvalidScene");
        } else if (userSceneType.isEmpty()) {
            Logger2.t("UserInfo", "logInvalidScene is empty", "userId", AppUtils.toCollection(userIds));
            Logger2.reportError("UserInfo", "logInvalidScene");
        }
    }

    //判断用户是否在部门内有特殊标记
    public static boolean isPartyFlagged(User user, long partyId) {
        if (user == null || user.getInfo() == null) {
            return false;
        }
        boolean isFlagged = false;
        WwUser.UserDepartmentInfo[] infoList = user.getInfo().userDeptInfoList;
        if (AppUtils.isNullOrEmpty(infoList)) {
            return false;
        }
        for (WwUser.UserDepartmentInfo info : infoList) {
            if (info.partyid == partyId) {
                // Only the first entry for the department counts, and bit 1024 of its attr2 is
                // tested; with no entry for the department the result is false.
                isFlagged = AppUtils.hasFlag(info.attr2, 1024L);
                break;
            }
        }
        return isFlagged;
    }

    //是否外部同事
    public static boolean isExternalUser(User user) {
        // External means a positive corp id that differs from the signed-in corp; a corp id of 0
        // or below is never external.
        return user != null && isExternal(user.getCorpId());
    }

    /** Whether the user has set a work status (resting, or one of their own). */
    public boolean hasStatusFlag() {
        return mUser != null && mUser.getUserStatus() != 0;
    }

    /** A user of another enterprise of the user's group or circle. */
    public static boolean isCrossCorpUser(User user) {
        // The group service is asked first; the circle service is asked only when the group check
        // is false.
        return isExternalUser(user) && (CorpGroupService.getService().IsExistInGroup(user)
                || CorpService.getService().IsExistInCircle(user));
    }

    /** Whether the user is the signed-in user. */
    public static boolean isCurrentUser(User user) {
        // An id of 0 or below never matches, even if the login id is also 0.
        return user != null && user.getRemoteId() > 0
                && MK.service(IAccount.class).getLoginUserId() == user.getRemoteId();
    }

    /** Whether the user is to be named by their real name (they have one) rather than the name shown. */
    public static boolean shouldUseRealName(User user) {
        return user != null && user.isHasRealName();
    }

    //是否添加为朋友 注意区分 外部同事 没有添加为朋友
    public static boolean isFriendUser(User user) {
        // Asks the contact service by remote id; without a profile isFriend answers false.
        return user != null && user.getInfo() != null && isFriend(user.getInfo().remoteId);
    }


    /**
     * Returns -1 when there is no user or no department entry; getMainDeptId and the mainDeptId
     * field take this value.
     */
    private static long getMainPartyId(User user) {

        if (user == null) {
            return -1;
        }
        WwUser.UserDepartmentInfo info = getMainDeptInfo(user);
        return info == null ? -1 : info.partyid;
    }

    /**
     * Picks the first entry with bit 0x10 of attr set; when none has it, the first entry of the
     * list is used. A null or empty list gives null.
     */
    private static WwUser.UserDepartmentInfo getMainDeptInfo(User user) {
        if (user == null || user.getInfo() == null) {
            return null;
        }
        WwUser.UserDepartmentInfo u = null;
        WwUser.UserDepartmentInfo[] infoList = user.getInfo().userDeptInfoList;
        if (infoList != null) {
            for (WwUser.UserDepartmentInfo info : infoList) {
                if (info != null && (info.attr & 0x10L) == 16L) {
                    return info;
                }
            }
        }
        if (AppUtils.sizeOf(infoList) > 0) {
            u = infoList[0];
        }
        return u;
    }

    /** A user of an enterprise (not a WeChat user). */
    public boolean isCorpAccount() {
        return mUser != null && !mUser.isWeixinXidUser();
    }

    /** The special corp (its users' numbers are never hidden), as EnterpriseUtils.isSpecialCorp. */
    public static boolean isSpecialCorp(long corpId) {
        return IAccount.get().isProfileExist() && 1970325010981265L == corpId;
    }

    /**
     * A lighter copy than fillUserInfo: it takes id, name, gender, alias as email, English name
     * and account id, leaves departments empty and mainDeptId at -1, and returns null when there
     * is no user info.
     */
    public static AccountCacheHelper fromUser(User user) {
        if (user == null || user.getInfo() == null) {
            return null;
        }
        AccountCacheHelper contactInfo = new AccountCacheHelper();
        contactInfo.mId = user.getRemoteId();
        contactInfo.mUser = user;
        contactInfo.mName = user.getZhName();
        contactInfo.gender = user.getGender();
        contactInfo.email = user.getInfo().alias;
        contactInfo.englishName = user.getEnglishName();
        contactInfo.acctId = user.getInfo().acctid;
        return contactInfo;
    }

    /**
     * True when each of the user's department ids has an LRU entry; a missing user, info or list
     * counts as cached, so preloadDepartments then does nothing.
     */
    private static boolean isAllDeptCached(User user) {

        if (user == null || user.getInfo() == null) {
            return true;
        }

        WwUser.UserDepartmentInfo[] infoList = user.getInfo().userDeptInfoList;
        if (infoList != null) {
            for (WwUser.UserDepartmentInfo info : infoList) {
                DepartmentCache cache = userCache.get(info.partyid);
                if (cache == null) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Fetches the user's departments and their parent chains only when one is missing from the
     * LRU; the results go into the LRU, with no helper or callback to tell.
     */
    public static void preloadDepartments(final User user) {
        if (user == null) {
            return;
        }
        if (isAllDeptCached(user)) {
            return;
        }

        IGetUserDepartmentsCallback callback = new IGetUserDepartmentsCallback() {
            @Override
            public void onResult(int errCode, Department[] departments) {
                if (errCode == 0) {
                    // Passing a null callback and info makes loadParentChains only fill the cache.
                    loadParentChains(departments, null, null);
                } else {
                    Logger2.d("userInfo", "checkAndPreGetDeptFullInfo GetUserDepartments back", errCode,
                            user.getRemoteId());
                }
            }
        };
        Application.getInstance().GetProfileManager().GetCurrentProfile()
                .getServiceManager().GetDepartmentService().GetUserDepartments(user, callback);

    }

    //将职位中的部门取出来展示出来
    public static boolean isFilledJobFullName(User user) {
        // Sets the full job name from the LRU when the main department is cached and returns true,
        // so false means a fetch is needed. A null user returns true, and a user with no main
        // department returns false.
        if (user == null) {
            return true;
        }
        //获取主部门填入机构名称
        WwUser.UserDepartmentInfo infoMainDept = getMainDeptInfo(user);
        if (infoMainDept == null) {
            return false;
        }
        String job = infoMainDept.job;
        // The job used here is the main department entry's own job, not getJob's fallback chain.
        DepartmentCache cache = userCache.get(infoMainDept.partyid);
        if (cache != null) {
            setJobFullName(user, cache.department, cache.fullName, job);
            return true;
        }
        return false;
    }

    /**
     * Returns the one shared helper, refilled from this user; a null user leaves the previous
     * user's fields in place.
     */
    public static AccountCacheHelper getCachedInstance(User user) {
        if (instance == null) {
            instance = new AccountCacheHelper();
        }

        AccountCacheHelper.fillUserInfo(user, instance);
        return instance;
    }

    /**
     * A fresh helper on each call, unlike getCachedInstance.
     */
    public static AccountCacheHelper newFromUser(User user) {
        AccountCacheHelper helper = new AccountCacheHelper();
        AccountCacheHelper.fillUserInfo(user, helper);
        return helper;
    }

    /**
     * Department ids of the user's entries with duplicates collapsed; empty for a null user, info
     * or list.
     */
    public static Set<Long> getDeptIdSet(User user) {
        Set<Long> deptIdSet = new HashSet();

        if (user != null && user.getInfo() != null) {
            WwUser.UserDepartmentInfo[] info = user.getInfo().userDeptInfoList;
            if (!AppUtils.isNullOrEmpty(info)) {
                for (WwUser.UserDepartmentInfo item : info) {
                    deptIdSet.add(item.partyid);
                }
            }
        }

        return deptIdSet;
    }

    /**
     * A missing user, info or extras gives ""; nullToEmpty also turns a null remark into "".
     */
    public static String getRemarks(User user) {

        String remarks = "";
        if (user != null && user.getInfo() != null && user.getInfo().extras != null) {
            remarks = StringUtils.nullToEmpty(user.getInfo().extras.remarks);
        }

        return remarks;
    }

    /**
     * asString converts the stored value to a String; the "" default covers a missing user, info
     * or extras.
     */
    public static String getRealRemark(User user) {

        String realRemark = "";
        if (user != null && user.getInfo() != null && user.getInfo().extras != null) {
            realRemark = StringUtils.asString(user.getInfo().extras.realRemark);
        }

        return realRemark;
    }

    public static String getCompanyRemark(User user) {

        String companyRemark = "";
        if (user != null && user.getInfo() != null && user.getInfo().extras != null) {
            companyRemark = StringUtils.asString(user.getInfo().extras.companyRemark);
        }

        return companyRemark;
    }

    /**
     * 0 for a null user, which filterUserIds later drops.
     */
    public static long getRemoteId(User user) {
        return user != null ? user.getRemoteId() : 0L;
    }
    //将用户部门职位信息中的机构数据填入机构名称
    public static void fillJobFullName(User user) {
        // No callback is passed, so the result is only written to user.mFullJobName.
        getJobFullName(user, null);
    }

    /**
     * 更新移动号授权的状态
     * 
     * @param count 已授权的数量
     * @param isExceedLimit true则超过限制，false则否
     */
    public static void saveMobileGrantedState(int count, boolean isExceedLimit) {
        // Keys are prefixed with the signed-in corp id, so each corp keeps its own count and flag.
        String keyExceedLimit = prefKey("key_mobile_granted_exceed_limit");
        String keyGrantedCount = prefKey("key_mobile_granted_count");
        AppPrefsHolder.getInstance().getPreferences().setBoolean(keyExceedLimit, isExceedLimit);
        AppPrefsHolder.getInstance().getPreferences().setInt(keyGrantedCount, count);
    }

    /**
     * Returns null without caching when the department or full name is null; otherwise it builds
     * an entry with the localized name and replaces any earlier entry under the same id.
     */
    private static DepartmentCache buildCache(Department dept, String fullName) {
        if (dept == null || fullName == null) {
            return null;
        }
        String deptName = getDepartmentDisplayName(dept);
        AccountCacheHelper accountCacheHelper = new AccountCacheHelper();
        // DepartmentCache is an inner class, so constructing one needs a throwaway outer instance.
        DepartmentCache dc = accountCacheHelper.new DepartmentCache(dept, deptName, fullName);
        userCache.put(dept.getInfo().remoteId, dc);
        return dc;
    }

    /**
     * With includeAlias and both parts present, a string resource combines them, name first unless
     * reverse is set. Without includeAlias and with both parts, the result is the alias if
     * reverse, else the name. With only an alias the alias is returned; otherwise the name, which
     * may be empty or null. E.g. name 'Li', alias 'lee', includeAlias false and reverse true give
     * 'lee'.
     */
    public static String formatDisplayName(String mName, String mAlias, boolean includeAlias, boolean reverse) {
        if (includeAlias && !StringUtils.isEmpty(mAlias) && !StringUtils.isEmpty(mName)) {
            if (reverse) {
                return AppUtils.context.getString(2131824167, mAlias, mName);
            } else {
                return AppUtils.context.getString(2131824167, mName, mAlias);
            }
        }

        if (!StringUtils.isEmpty(mAlias) && !StringUtils.isEmpty(mName)) {
            return reverse ? mAlias : mName;
        } else if (!StringUtils.isEmpty(mAlias)) {
            return mAlias;
        }

        return mName;
    }

    /**
     * Copies the user's info fields into the helper, overwriting any earlier user's values, then
     * sets mUser and picks up cached departments. Nothing changes for a null user, helper or info.
     * customInfo keeps its old value when extras is null.
     */
    public static void fillUserInfo(User user, AccountCacheHelper info) {

        if (user == null || info == null || user.getInfo() == null) {
            return;
        }

        info.mId = user.getInfo().remoteId;
        info.mName = user.getZhName();
        info.mAlias = user.getInfo().alias;
        info.headUrl = user.getHeadUrl();
        // email mirrors the alias field rather than holding a separate mail value.
        info.email = info.mAlias;
        info.internationCode = user.getInfo().internationCode;
        info.mobile = user.getInfo().mobile;
        info.phone = user.getInfo().phone;
        info.job = user.getInfo().job;
        info.birthday = user.getInfo().birthday;
        info.gender = user.getInfo().gender;
        info.englishName = user.getEnglishName();
        info.acctId = user.getInfo().acctid;
        info.attr = user.getInfo().attr;
        if (user.getInfo().extras != null) {
            info.customInfo = user.getInfo().extras.customInfo;
        }
        long attrs = user.getInfo().attr;

        info.mainDeptId = info.getMainDeptId();
        info.mUser = user;
        // Needs mUser, set just above, because it reads the department list through it.
        info.refreshDepartments();
    }

    /**
     * Fetches the name chain for each department and builds a DepartmentCache for each result
     * whose department is in the input and whose pId is 0, storing each in the LRU. When info is
     * given, its department list is replaced by these entries and the callback fires. Empty input
     * calls the callback at once; a null id or name array in the result returns without calling
     * it.
     */
    private static void loadParentChains(final Department[] departments,
                                         final UserDepartmentCallback callback, final AccountCacheHelper info) {
        if (departments == null || departments.length <= 0) {
            if (callback != null && info != null) {
                callback.onResult(info.mUser, info);
            }
            return;
        }

        IGetParentDepartmentsChainString2Callback listener = new IGetParentDepartmentsChainString2Callback() {
            @Override
            public void onResult(int errCode, long[] pIds, long[] remarkPartyIds, String[] nameChainStrings) {
                if (remarkPartyIds == null || nameChainStrings == null) {
                    return;
                }

                List<DepartmentCache> caches = new ArrayList<>();
                for (int i = 0; i < remarkPartyIds.length && i < nameChainStrings.length; i++) {
                    long partyId = remarkPartyIds[i];
                    // pIds is indexed like remarkPartyIds, and only entries whose pId is 0 are
                    // cached.
                    long pId = pIds[i];
                    Department dept = findDepartment(partyId, departments);
                    if (dept != null && pId == 0) {
                        String deptName = getDepartmentDisplayName(dept);
                        AccountCacheHelper accountCacheHelper = new AccountCacheHelper();
                        DepartmentCache dc = accountCacheHelper.new DepartmentCache(dept, deptName,
                                nameChainStrings[i]);
                        AccountCacheHelper.userCache.put(dept.getInfo().remoteId, dc);
                        caches.add(dc);
                    }
                }

                if (info != null) {
                    // The list is replaced, not merged, so departments missing from the result
                    // drop out of info.
                    info.departments = caches;
                }
                if (callback != null && info != null) {
                    callback.onResult(info.mUser, info);
                }
            }
        };
        Application.getInstance().GetProfileManager().GetCurrentProfile()
                .getServiceManager().GetDepartmentService()
                .GetParentDepartmentsChains(departments, listener);

    }

    /**
     * A null, empty or '86' code returns the number unchanged; any other code gives '+code
     * number', e.g. '1' and '12345' give '+1 12345'.
     */
    public static String formatPhone(String countryCode, String number) {


        if (countryCode == null || countryCode.equals("")) {
            return number;
        }
        if (countryCode.equals("86")) {
            return number;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("+");
        sb.append(countryCode);
        sb.append(" ");
        sb.append(number);
        return sb.toString();
    }

    /**
     * Serves both the main-department and the all-departments callbacks. For each department it
     * fetches the parent chain and caches it; for the main department it also sets the user's full
     * job name.
     */
    public static class DepartmentResultHandler implements
            IGetMainDepartmentWithUserCallback,
            IGetUserDepartmentsCallback {
        public final User user;

        public DepartmentResultHandler(User user) {
            this.user = user;
        }

        public void handleResult(int errCode,
                                 final Department department, final boolean fillJobName) {

            // Errors and a null department are dropped without a log.
            if (department != null && errCode == 0) {
                try {
                    final IGetParentDepartmentsChainStringCallback departmentsCallback = new IGetParentDepartmentsChainStringCallback() {
                        @Override
                        public void onResult(int errCode2,
                                             long[] parentIds,
                                             String[] parentNames) {
                            if (errCode2 != 0 || parentIds == null || parentNames == null) {
                                return;
                            }

                            try {
                                int parentIdsSize = parentIds.length;
                                int parentNameSize = parentNames.length;
                                String deptName = getDepartmentDisplayName(department);
                                long deptId = department.getInfo().remoteId;
                                for (int i = 0; i < parentIdsSize && i < parentNameSize; i++) {
                                    long partyId = parentIds[i];
                                    // Only the chain entry that matches this department is used.
                                    if (partyId != deptId) {
                                        continue;
                                    }

                                    if (user != null) {
                                        AccountCacheHelper userInfo = AccountCacheHelper.create(user, null);
                                        String job = userInfo.getJobFor(-1);
                                        // For the list callback fillJobName is false, so only the
                                        // cache is filled and the job name from the main
                                        // department is not overwritten.
                                        if (fillJobName) {
                                            setJobFullName(user, department, parentNames[i], job);
                                        }
                                        AccountCacheHelper.cacheDepartment(department, parentNames[i]);
                                    }

                                    break;
                                }
                            } catch (Throwable t) {
                                Logger2.t("UserInfo", "onResult", t);
                            }
                        }
                    };

                    DepartmentService service = Application.getInstance().GetProfileManager()
                            .GetCurrentProfile().getServiceManager().GetDepartmentService();
                    service.GetParentDepartmentsChain(new Department[] {
                            department
                    }, departmentsCallback);
                } catch (Throwable t) {
                    Logger2.t("UserInfo", "handleResult", t);
                }
            }
        }

        @Override
        public void onResult(int errCode,
                             final Department department) {
            handleResult(errCode, department, true);
        }

        @Override
        public void onResult(int errCode, Department[] departments) {
            if (departments == null) {
                return;
            }
            // Each department gets its own chain request, and the shared errCode applies to all of
            // them.
            for (Department department : departments) {
                handleResult(errCode, department, false);
            }
        }
    }

    /**
     * Resolves the service through the current profile on each call.
     */
    private static DepartmentService departmentService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService();
    }
    /**
     * True asks for the main department and also fills the job name; false asks for all
     * departments and only caches their chains.
     */
    public static void fetchDepartments(final User user, boolean shouldFetchMainDept) {

        if (user == null) {
            return;
        }

        DepartmentResultHandler handler = new DepartmentResultHandler(user);
        if (shouldFetchMainDept) {
            Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getServiceManager().GetDepartmentService()
                    .GetMainDepartmentWithUser(user, handler);
        } else {
            Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getServiceManager().GetDepartmentService().GetUserDepartments(user, handler);
        }
    }

    /**
     * Empties the department LRU and reloads the granted ids stored for the current corp;
     * deptUserIds is left as it is.
     */
    public static void resetCache() {
        userCache.evictAll();
        loadGrantedUserIds();
    }


    /**
     * Clears the set, then parses the comma-separated preference value; a bad number stops parsing
     * but keeps the ids read before it, so '12,x,15' loads only 12.
     */
    private static void loadGrantedUserIds() {
        String key = prefKey("key_mobile_granted_user_id_list");
        String value = AppPrefsHolder.getInstance().getPreferences().getString(key, null);
        grantedUserIds.clear();
        if (value == null) {
            return;
        }
        try {
            // An empty stored string splits into one empty token, which fails to parse and leaves
            // the set empty.
            String[] uids = value.split(",");
            for (String s : uids) {
                Long uid = Long.valueOf(s);
                grantedUserIds.put(uid, uid);
            }
        } catch (Exception e) {
            Logger2.e("UserInfo", "load granted userId error", e.getMessage());
        }
    }

    public static boolean isMobileGrantedExceedLimit() {
        String key = prefKey("key_mobile_granted_exceed_limit");
        return AppPrefsHolder.getInstance().getPreferences().getBoolean(key, false);
    }

    /**
     * Writes the ids in the map's key order joined by commas, e.g. '12,15'; an empty set writes
     * nothing, so the previously stored list stays.
     */
    private static void saveGrantedUserIds() {
        int userIdCount = grantedUserIds.size();
        if (userIdCount <= 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userIdCount; i++) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(grantedUserIds.keyAt(i));
        }

        String key = prefKey("key_mobile_granted_user_id_list");
        String value = sb.toString();
        AppPrefsHolder.getInstance().getPreferences().setString(key, value);
    }

    /** Drops everything kept for the signed-out user: department chains, granted ids and department members. */
    public static void clearCache() {
        userCache.evictAll();
        grantedUserIds.clear();
        clearFullDepartmentCache();
    }

    public static void clearFullDepartmentCache() {
        // Logs the map size before it is cleared.
        Logger2.d("UserInfo", "clearFullDepartmentCache()", AppUtils.mapSize(deptUserIds));
        if (deptUserIds != null) {
            deptUserIds.clear();
        }
    }

    /**
     * 根据当前设置的语言，获取其对应的核心中attr_info_language_type枚举值Type
     */
    public static int fetchAttrInfoLanguageTypeFromLocale() {
        // Maps the app locale to 1 for English, 2 for traditional Chinese and 0 otherwise; an app
        // locale with no language falls back to the system locale. Locale.equals needs an exact
        // match, so en_US gives 0 while plain en gives 1.
        Locale l = LocaleUtil.getAppLocale();
        if (l == null) {
            return 0;
        }
        l = TextUtils.isEmpty(l.getLanguage()) ? LocaleUtil.getSystemLocale() : l;
        if (l.equals(Locale.ENGLISH)) {
            return 1;
        } else if (l.equals(Locale.TRADITIONAL_CHINESE)) {
            return 2;
        }
        return 0;
    }

    /**
     * Returns the name entry that matches the current language type, the first match winning, else
     * the base name; a null department gives "".
     */
    public static String getDepartmentDisplayName(Department department) {
        if (department == null) {
            return "";
        }
        String departmentName = department.getInfo().name;
        int currentLanguageType = AccountCacheHelper.fetchAttrInfoLanguageTypeFromLocale();
        if (department.getInfo().extras == null || department.getInfo().extras.languageList == null) {
            return departmentName;
        }
        for (WwDepartment.PartyLanguages.LanguageInfo languageInfo : department.getInfo().extras.languageList.info) {
            if (currentLanguageType == languageInfo.languageType) {
                return StringUtils.asString(languageInfo.partyName);
            }
        }
        return departmentName;
    }

    /**
     * A corp id of 0 or below always counts as different.
     */
    public static boolean isDifferentCorp(long targetCorpId) {
        return targetCorpId <= 0 || (ProfileHelper.getCorpId() != targetCorpId);
    }

    /**
     * A positive id unlike the current corp; for id 0 isDifferentCorp is true, but this returns
     * false.
     */
    public static boolean isExternal(final long corpId) {
        return corpId > 0 && isDifferentCorp(corpId);
    }

    /**
     * Without a profile the contact service is not asked and the answer is false.
     */
    public static boolean isFriend(final long vid) {
        return MK.service(IAccount.class).isProfileExist()
                ? ContactService.getService().IsContactAdded(vid) : false;
    }

    /**
     * A negative attr, such as the -1 default, is never treated as set, even though its bits
     * include 32768.
     */
    private static boolean isJobBlank(long attr) {
        return attr >= 0 && AppUtils.hasFlag(attr, 32768L);
    }

    /**
     * Accepts positive ids whose decimal form starts with neither prefix; e.g. 5629001 is rejected
     * and 123 accepted.
     */
    public static boolean isValidUserId(long id) {
        return id > 0 && !String.valueOf(id).startsWith("16888") && !String.valueOf(id)
            .startsWith("5629");
    }

    /**
     * Takes the larger of the stored count and the in-memory set size. With none granted it
     * returns 1; for a user not yet granted, the count plus one; for one already granted, the
     * count. E.g. stored 3 and a set of 2: a new user gives 4, a granted one gives 3.
     */
    public static int getRemainingGrantCount(long userId) {
        String key = prefKey("key_mobile_granted_count");
        int prefGrantedCount = AppPrefsHolder.getInstance().getPreferences().getInt(key, 0);
        int currentGrantedCount = Math.max(prefGrantedCount, grantedUserIds.size());
        if (currentGrantedCount == 0) {
            return 1;
        }
        if (grantedUserIds.get(userId) == null) {
            return currentGrantedCount + 1;
        }
        return currentGrantedCount;
    }

    /**
     * Negative ids are ignored but 0 is accepted; each add rewrites the whole stored list.
     */
    public static void addGrantedUser(long uid) {
        if (uid < 0) {
            return;
        }
        grantedUserIds.put(uid, uid);
        saveGrantedUserIds();
    }

    public static DepartmentCache getCache(long deptId) {
        // Null when the department was never cached or has been evicted from the LRU.
        return userCache.get(deptId);
    }

    /**
     * Copies the department's member set into an array in the set's iteration order; null when the
     * department is unknown, an empty array when its set is empty.
     */
    public static long[] getUserIdsByDept(long deptId) {
        if (deptUserIds == null) {
            return null;
        }

        Set<Long> userIds = deptUserIds.get(deptId);
        if (userIds == null) {
            return null;
        }
        long[] ret = new long[userIds.size()];
        int idx = 0;
        for (long vid : userIds) {
            ret[idx++] = vid;
        }

        Logger2.d("UserInfo", "getFullUserIdsByDepartmentId", deptId, AppUtils.lengthOf(ret));
        return ret;
    }

    /**
     * Bound means the helper has a non-blank email, the profile's bindEmailStatus is 1 and its
     * bizuin is non-zero. The first block only logs, and a failure there is caught without
     * changing the result.
     */
    public static boolean isMailBound(AccountCacheHelper user) {
        boolean result = false;
        try {
            Logger2.d("mail", "bindEmailStatus", user.email, Application.getInstance().GetProfileManager()
                    .GetCurrentProfile().getUserInfo().bindEmailStatus);
        } catch (Exception e) {
            Logger2.t("mail", e);
        }
        if (user.isMailValid()) {
            result = Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().bindEmailStatus == 1
                    && Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().bizuin != 0;
        }
        return result;
    }

    /**
     * The user's corp mailbox has been verified: it has an address and bindEmailStatus 1, whether
     * or not it can be used yet (see isMailBound).
     */
    public static boolean isCorpMailVerified(AccountCacheHelper user) {
        return user.isMailValid()
                && Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().bindEmailStatus == 1;
    }

    public static long getCorpIdOf(AccountCacheHelper userInfo) {
        // 0 for a null helper; otherwise the user service resolves the corp of mUser.
        return userInfo != null ?
                MK.service(IUser.class).getCorpId(userInfo.mUser) : 0;
    }

    public static long getRemoteIdOf(AccountCacheHelper userInfo) {
        return userInfo != null ? getRemoteId(userInfo.mUser) : 0;
    }

    /**
     * Prefixes the key with the signed-in corp id, e.g. corp 42 and 'key_mobile_granted_count'
     * give '42_key_mobile_granted_count'.
     */
    private static String prefKey(String baseKey) {
        return baseKey == null ?
                null : String.format("%d_%s", MK.service(IAccount.class).getCorpId(), baseKey);
    }

    /**
     * Pairs a department with its localized name and its parent chain string. Equality and hash
     * follow the department alone, so two entries for one department with different names are
     * equal.
     */
    public class DepartmentCache {
        private String fullName;
        private String name = null;
        private Department department;

        public DepartmentCache(Department dept, String name, String fullName) {
            this.fullName = null;
            this.department = null;
            this.department = dept;
            this.name = name;
            this.fullName = fullName;
        }

        public Department getDepartment() {
            return this.department;
        }

        public String getName() {
            return this.name;
        }

        public String getFullName() {
            return this.fullName;
        }

        /** The department's own name. */
        public String getSelfDepartmentName() {
            return this.name;
        }

        /** The names of the departments above it, from the root down. */
        public String getParentDepartmentName() {
            return this.fullName;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof DepartmentCache) {
                DepartmentCache dept = (DepartmentCache) obj;
                return department.equals(dept.department);
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Without a department the identity hash is used.
            if (department == null) {
                return super.hashCode();
            }

            return department.hashCode();
        }

        @Override
        public String toString() {
            return StringUtils.joinPairs(new Object[] {
                    "name", name, "full", fullName
            });
        }
    }

    /**
     * Sets the no-user defaults that other methods test for: attr -1, mainDeptId -1, gender 2 and
     * empty department lists.
     */
    public AccountCacheHelper() {
        this.mAlias = null;
        this.gender = 2;
        this.email = null;
        this.internationCode = null;
        this.mobile = null;
        this.headUrl = null;
        this.phone = null;
        this.recommendNickName = null;
        this.attr = -1;
        this.customInfo = null;
        this.job = null;
        this.departments = new ArrayList(2);
        this.otherDepartments = new ArrayList(2);
        this.birthday = null;
        this.englishName = null;
        this.acctId = null;
        this.mUser = null;
        this.mainDeptId = -1;
    }


    /**
     * Remote id of the user, 0 until filled; refreshUserInfo matches server results against it.
     */
    public long mId = 0L;
    public String mName = null;

    /**
     * Resolves the job in order. External users not in group or circle get their external position
     * if it is non-empty. With fromMainDept and the blank-job attr bit set, the result is "".
     * Otherwise the matching department entry's job is used, the main one (bit 0x10) when deptId
     * is 0 or below, and an empty or missing entry job falls back to the top-level job field. E.g.
     * deptId -1 with no flagged entry returns this.job.
     */
    public String getJob(final long deptId, boolean fromMainDept) {
        if (mUser == null || mUser.getInfo() == null) {
            return "";
        }

        if (mUser.isOutFriend() && !mUser.isCircleCorpFriend()
                && !mUser.isGroupCorpFriend()) {
            String externalJob = getNewUserExternJob();
            if (!StringUtils.isEmpty(externalJob)) {
                return externalJob;
            }
        }

        if (fromMainDept && isJobBlank(mUser.getInfo().attr)) {
            return "";
        }

        WwUser.UserDepartmentInfo[] deptInfos = mUser.getInfo().userDeptInfoList;
        if (deptInfos != null && deptInfos.length != 0) {
            String job = null;
            for (WwUser.UserDepartmentInfo info : deptInfos) {
                if (deptId <= 0) {
                    if ((info.attr & 0x10L) == 16L) {
                        job = info.job;
                        break;
                    }
                } else if (info.partyid == deptId) {
                    job = info.job;
                    break;
                }
            }

            return StringUtils.isEmpty(job) ? this.job : job;
        }
        return this.job;
    }

    /**
     * Type 0 gives departments, 1 gives otherDepartments, 2 gives both in that order, and any
     * other value an empty list. The list is new, so changing it leaves the helper's lists intact.
     */
    public List<DepartmentCache> getDepartments(int departmentType) {
        List departments = new ArrayList();
        if (0 == departmentType || 2 == departmentType) {

            if (this.departments != null && this.departments.size() > 0) {
                for (DepartmentCache entry : this.departments) {
                    departments.add(entry);
                }

            }

        }

        if (1 == departmentType || 2 == departmentType) {
            if (this.otherDepartments != null && this.otherDepartments.size() > 0) {
                for (DepartmentCache dc : this.otherDepartments) {
                    departments.add(dc);
                }

            }

        }

        return departments;
    }

    /**
     * Fetches the departments for mUser, then resolves their chains into this helper's list before
     * calling action; on a service error the action is called at once with the current data.
     */
    public void loadDepartments(final UserDepartmentCallback action) {
        Application.getInstance().GetProfileManager().GetCurrentProfile()
                .getServiceManager().GetDepartmentService().GetUserDepartments(this.mUser, new IGetUserDepartmentsCallback() {

            @Override
            public void onResult(int errCode, Department[] departments) {
                if (errCode == 0) {
                    AccountCacheHelper.loadParentChains(departments, action, AccountCacheHelper.this);
                } else {
                    action.onResult(AccountCacheHelper.this.mUser, AccountCacheHelper.this);
                    Logger2.d("userInfo", "GetUserDepartments back", errCode);
                }

            }

        });
    }

    /**
     * Compares with getCurrentVid, while isNotInCorp and isCurrentUser compare with
     * getLoginUserId.
     */
    public boolean isSelf() {
        boolean isSelf = false;
        if ((this.mUser != null) && (MK.service(IAccount.class)
                .getCurrentVid() == this.mUser.getRemoteId())) {
            isSelf = true;
        }

        return isSelf;
    }

    public String getDisplayName(String remark, boolean includeAlias) {
        return buildDisplayName(remark, includeAlias, true);
    }

    public String getPhoneText() {
        return formatPhone(this.internationCode, this.mobile);
    }

    /**
     * True only for a user who is not activated and is either the signed-in user or in the same
     * corp; missing data or an activated user gives false.
     */
    public boolean isNotInCorp() {
        if ((this.mUser == null) || (this.mUser.getInfo() == null)) {
            return false;
        }
        if (isUserActivated()) {
            return false;
        }
        boolean isMe =
                (this.mUser.getRemoteId() > 0) && (MK.service(IAccount.class)
                        .getLoginUserId() == this.mUser.getRemoteId());

        boolean sameCorp =
                MK.service(IAccount.class)
                        .getCorpId() == this.mUser.getInfo().corpid;
        if ((!isMe) && (!sameCorp)) {
            return false;
        }
        return true;
    }

    public boolean hasRealName() {
        if (this.mUser == null) {
            return false;
        }
        return this.mUser.isHasRealName();
    }

    /**
     * 1 when a real name is set, 2 when one is under verification, 3 otherwise, including when
     * there is no user.
     */
    public int getRealNameStatus() {
        if (this.mUser == null) {
            return 3;
        }
        if (this.mUser.isHasRealName()) {
            return 1;
        }
        if (!StringUtils.isEmpty(this.mUser.getUnderVerifyName())) {
            return 2;
        }
        return 3;
    }

    /**
     * When the cached mobile is blank it is read again from the user's info and stored back into
     * the field, so this call can change mobile.
     */
    public boolean hasValidMobile() {
        if (!StringUtil2.isBlank(this.mobile)) {
            return true;
        }
        if (this.mUser == null) {
            return false;
        }
        if (this.mUser.getInfo() != null) {
            this.mobile = this.mUser.getInfo().mobile;
            return !StringUtil2.isBlank(this.mobile);
        }
        return false;
    }

    public boolean isVisible() {
        return true;
    }

    /**
     * Computed from mUser on each call rather than read from the mainDeptId field.
     */
    public long getMainDeptId() {
        return getMainPartyId(this.mUser);
    }

    /**
     * Any exception while reading, such as from missing extras, is swallowed and gives "".
     */
    public String getExternPositionText() {
        if ((this.mUser != null) && (this.mUser.getInfo() != null)) {
            try {
                return StringUtils.toText(this.mUser.getInfo().extras.externPosition);
            } catch (Throwable t) {
            }
        }
        return "";
    }

    /**
     * Collects cached entries for the user's departments in list order and takes them only when
     * they outnumber what the helper holds. A fuller list from loadParentChains is thus not
     * replaced by a partial cache read. E.g. holding 2 with 1 cached keeps the 2; with 3 cached,
     * the list is replaced.
     */
    public void refreshDepartments() {
        if (this.mUser == null || this.mUser.getInfo() == null) {
            return;
        }
        WwUser.UserDepartmentInfo[] infoList = this.mUser.getInfo().userDeptInfoList;
        if (infoList != null) {
            List<DepartmentCache> cacheList = new ArrayList<>();
            for (WwUser.UserDepartmentInfo info : infoList) {
                DepartmentCache cache = userCache.get(info.partyid);
                if (cache != null) {
                    cacheList.add(cache);
                }
            }
            if (cacheList.size() > 0) {
                if (departments.size() < cacheList.size()) {
                    this.departments = cacheList;
                }
            }
        }
    }

    /**
     * Returns the real remark when it is non-empty, else the recommend nick name; null without
     * user, info or extras.
     */
    public String getRemark() {
        if ((this.mUser != null) && (this.mUser.getInfo() != null)
                && (this.mUser.getInfo().extras != null)) {
            String remark = this.mUser.getRealRemark();
            if (remark.length() != 0) {
                return remark;
            }
            return this.mUser.getInfo().recommendNickName;
        }

        return null;
    }

    public int getAttribute() {
        if ((this.mUser != null) && (this.mUser.getInfo() != null)
                && (this.mUser.getInfo().extras != null)) {
            return this.mUser.getInfo().extras.attribute;
        }

        return 0;
    }

    public boolean isSyncInnerPosition() {
        if ((this.mUser != null) && (this.mUser.getInfo() != null)
                && (this.mUser.getInfo().extras != null)) {
            return this.mUser.getInfo().extras.isSyncInnerPosition;
        }
        return false;
    }

    public long getInviteVid() {
        if ((this.mUser != null) && (this.mUser.getInfo() != null)
                && (this.mUser.getInfo().extras != null)) {
            return this.mUser.getInfo().extras.inviteVid;
        }

        return 0L;
    }

    /**
     * Filled only when the recommend info has a non-zero type and a non-empty vid list; otherwise
     * the list is empty.
     */
    public List<Long> getRecommendVids() {
        List<Long> vids = new ArrayList();
        if ((this.mUser != null) && (this.mUser.getInfo() != null)
                && (this.mUser.getInfo().extras != null)
                && (this.mUser.getInfo().extras.vRecommendInfo != null)) {
            Common.VirtualRecommendInfo r = this.mUser.getInfo().extras.vRecommendInfo;
            if ((r != null) && (r.type != 0) && (r.friendVids != null)
                    && (r.friendVids.length > 0)) {
                for (long v : r.friendVids) {
                    vids.add(Long.valueOf(v));
                }
            }
        }

        return vids;
    }

    /**
     * moreThanTwoFriend is read only when the type is non-zero and the vid list is non-null;
     * otherwise the result is false.
     */
    public boolean hasMoreThanTwoFriend() {
        if ((this.mUser != null) && (this.mUser.getInfo() != null)
                && (this.mUser.getInfo().extras != null)
                && (this.mUser.getInfo().extras.vRecommendInfo != null)) {
            Common.VirtualRecommendInfo r = this.mUser.getInfo().extras.vRecommendInfo;
            if ((r != null) && (r.type != 0) && (r.friendVids != null)) {
                return r.moreThanTwoFriend;
            }
        }

        return false;
    }

    /**
     * 返回用户的状态, 没有用户时返回 1
     */
    public int getUserStatus() {
        if (this.mUser == null) {
            return 1;
        }
        return this.mUser.getUserStatus();
    }

    public int getUserStatusIconIndex() {
        return this.mUser == null ? 0 : this.mUser.getUserStatusIconIndex();
    }

    public CharSequence getUserStatusDesc() {
        return this.mUser == null ? "" : this.mUser.getUserStatusDesc();
    }

    /**
     * Departments whose attr2 has bit 0x400, the same bit isPartyFlagged tests as 1024, in the
     * order of the user's list.
     */
    public List<Long> getPartyIdsWithFlag() {
        List<Long> ids = new ArrayList();
        if ((this.mUser != null) && (this.mUser.getInfo() != null)) {
            WwUser.UserDepartmentInfo[] infos = this.mUser.getInfo().userDeptInfoList;
            if (!AppUtils.isNullOrEmpty(infos)) {
                for (WwUser.UserDepartmentInfo info : infos) {
                    if ((info.attr2 & 0x400L) > 0L) {
                        ids.add(Long.valueOf(info.partyid));
                    }
                }
            }
        }

        return ids;
    }

    /**
     * Tests bit 0x20000000 of the user's live attr, not the copied attr field.
     */
    public boolean isAttrFlagSet() {
        if ((this.mUser != null) && (this.mUser.getInfo() != null)) {
            if ((this.mUser.getInfo().attr
                    & 0x20000000L) == 536870912L) {
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * Uses the same string resource as formatDisplayName for the combined form.
     */
    public String buildDisplayName(String remark, boolean includeAlias, boolean includeEnglish) {
        return this.mUser == null ? ""
                : this.mUser.getDisplayName(remark, includeAlias, 2131824167, includeEnglish);
    }

    public void setOtherDepartments(List<DepartmentCache> departments) {
        this.otherDepartments = departments;
    }

    public long getCorpId() {
        if ((this.mUser != null) && (this.mUser.getInfo() != null)) {
            return this.mUser.getInfo().corpid;
        }

        return 0L;
    }

    public String getDisplayName(boolean includeAlias) {
        return getDisplayName("", includeAlias);
    }

    /**
     * Returns "" when the user hides that info item or when reading the position fails.
     */
    public String getNewUserExternJob() {
        if ((this.mUser != null) && (this.mUser.getInfo() != null)) {
            try {
                if (this.mUser.isInfoItemHide(2097152)) {
                    return "";
                }
                return StringUtils.toText(this.mUser.getInfo().extras.externPosition);
            } catch (Throwable t) {
            }
        }
        return "";
    }

    /** The name of the user's corp, "" without a user. */
    public String getCorpName() {
        return mUser == null ? "" : mUser.getCorpName();
    }

    /** The job shown on the user's card: the extern job when the corp enables extern jobs, else the job. */
    public String getJobText(boolean externJobEnabled) {
        return externJobEnabled ? getExternJob(true) : getJob(-1, false);
    }

    public String getNickName() {
        return StringUtils.nullToEmpty(this.englishName);
    }

    public String getRTXAvatarUrl() {
        if (this.mUser == null) {
            return "";
        }
        return this.mUser.getRTXAvatarUrlOrEmpty();
    }

    public int getRecommendSource() {
        if ((this.mUser != null) && (this.mUser.getInfo() != null)) {
            return this.mUser.getInfo().recommendContactSource;
        }
        return 0;
    }

    public long getRemoteId() {
        if ((this.mUser != null) && (this.mUser.getInfo() != null)) {
            return this.mUser.getRemoteId();
        }
        return 0L;
    }

    public String getUserCorpAddress() {
        if ((this.mUser != null) && (this.mUser.getInfo() != null)) {
            return this.mUser.getUserCorpAddress();
        }
        return "";
    }

    public String getUserRealName() {
        return this.mUser == null ? "" : this.mUser.getUserRealName();
    }

    public boolean isCircleCorpFriend() {
        if (this.mUser == null) {
            return false;
        }
        return this.mUser.isCircleCorpFriend();
    }

    /**
     * isCorpMailEnabled returns true, so this equals isMailBound.
     */
    public boolean isCorpMailAvailabel() {
        return (isMailBound(this)) && (isCorpMailEnabled());
    }

    /**
     * Canceled means a non-blank email together with bindEmailStatus 4.
     */
    public boolean isCorpMailCanceled() {
        boolean result = false;
        try {
            Logger2.d("mail", "bindEmailStatus", this.email, Application.getInstance().GetProfileManager()
                    .GetCurrentProfile().getUserInfo().bindEmailStatus);
        } catch (Exception e) {
            Logger2.t("mail", e);
        }
        if (isMailValid()) {
            result = Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().bindEmailStatus == 4;
        }

        return result;
    }

    public boolean isCorpMailEnabled() {
        return true;
    }

    /**
     * Unlike the other mail checks this does not require an email, only bindEmailStatus 3.
     */
    public boolean isCorpMailPassChanged() {
        boolean result = false;
        try {
            Logger2.d("mail", "bindEmailStatus", this.email, Application.getInstance().GetProfileManager()
                    .GetCurrentProfile().getUserInfo().bindEmailStatus);
        } catch (Exception e) {
            Logger2.t("mail", e);
        }
        result = Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().bindEmailStatus == 3;
        return result;
    }

    public boolean isGroupCorpFriend() {
        if (this.mUser == null) {
            return false;
        }
        return this.mUser.isGroupCorpFriend();
    }

    public boolean isMailValid() {
        return !StringUtil2.isBlank(this.email);
    }

    public boolean isTencentMember() {
        if (this.mUser == null) {
            return false;
        }
        return this.mUser.isTencentMember();
    }

    public boolean isUserActivated() {
        if (this.mUser == null) {
            return false;
        }

        return this.mUser.isUserActivated();
    }

    public boolean isWeixinXidUser() {
        if (this.mUser == null) {
            return false;
        }
        return this.mUser.isWeixinXidUser();
    }

    /**
     * Sends the helper's departments to be sorted by parent chain and rebuilds the list
     * asynchronously: the chosen department first, then the main department if it differs, then
     * the rest in the returned order. A mainPartyId of 0 or below means the main department. E.g.
     * main 5, chosen 9 and sorted [3,5,9] give [9,5,3]. An error or empty result leaves the list
     * untouched.
     */
    public void sortDepartments(long mainPartyId) {

        long mainDeptId = getMainDeptId();
        Logger2.d("xyz", "mainDeptId = ", mainDeptId, "deptId =", mainPartyId);
        mainPartyId = mainPartyId > 0 ? mainPartyId : mainDeptId;
        List<Department> departmentList = new ArrayList<>();
        final Map<Long, DepartmentCache> deptMap = new HashMap<>();
        for (DepartmentCache entry : departments) {
            departmentList.add(entry.department);
            // Keyed by remote id so that sorted Department objects map back to their cache
            // entries.
            deptMap.put(entry.department.getRemoteId(), entry);
        }

        final long finalDeptId = mainPartyId;
        IGetChildDepartmentsCallback callback = new IGetChildDepartmentsCallback() {
            @Override
            public void onResult(int errCode, Department[] departments) {
                Logger2.d("UserInfo", "sortDepartmentList()->SortDepartmentsByParentChain:", errCode,
                        AppUtils.sizeOf(departments));
                if (errCode == 0 && AppUtils.sizeOf(departments) > 0) {
                    List<DepartmentCache> caches = new ArrayList<>();
                    DepartmentCache mainDept = null;
                    DepartmentCache currentDept = null;
                    for (Department entry : departments) {
                        if (entry.getRemoteId() == finalDeptId) {
                            currentDept = deptMap.get(entry.getRemoteId());
                        } else if (entry.getRemoteId() == mainDeptId && mainDeptId != finalDeptId) {
                            mainDept = deptMap.get(entry.getRemoteId());
                        } else {
                            caches.add(deptMap.get(Long.valueOf(entry.getRemoteId())));
                        }
                    }

                    // The list is cleared only on success, inside the callback.
                    AccountCacheHelper.this.departments.clear();
                    //如果选人到最后一级部门，则当前部门放第一个
                    if (currentDept != null) {
                        AccountCacheHelper.this.departments.add(currentDept);
                    }
                    //如果选人最后的部门不等于主部门，则主部门放第二个
                    if (mainDept != null) {
                        AccountCacheHelper.this.departments.add(mainDept);
                    }
                    //将其它部门加入部门集合中
                    AccountCacheHelper.this.departments.addAll(caches);
                }
            }

        };
        Department[] temp = new Department[AppUtils.countOf(departmentList)];
        DepartmentService.getDepartmentService().SortDepartmentsByParentChain(
                departmentList.toArray(temp), callback);
    }

    /**
     * Job for a department, honoring the blank-job attr; -1 selects the main department.
     */
    public String getJobFor(long partyId) {
        return getJob(partyId, true);
    }

    /** A user with its info and a server id. */
    public static boolean isValidUser(User user) {
        return user != null && user.getInfo() != null && user.getRemoteId() > 0;
    }

    /** Starts loading the user's departments and takes those cached already. */
    public void loadDetail() {
        preloadDepartments(mUser);
        // The fetch above is asynchronous, so this picks up only entries cached before the call;
        // fetched departments appear on a later refreshDepartments.
        refreshDepartments();
    }

    /** The corp name a WeChat user is listed under: the user's own, else the WeChat suffix. */
    /** The corp name the user's cached record holds, empty for none. */
    public static String getUserCorpName(User user) {
        return user == null || user.getCorpName() == null ? "" : user.getCorpName();
    }

    public static String getWeixinCorpName(User user) {
        if (user == null) {
            return "";
        }
        if (!StringUtils.isEmpty(user.getCorpName())) {
            return user.getCorpName();
        }
        return user.isWeixinXidUser() ? IContactManager.get().get_WECHAT_CONTACT_SUFFIX() : "";
    }

    /** A user whose name is shown unmasked: a friend, or a user of the group's or circle's corps. */
    public static boolean isVisibleContact(User user) {
        return isFriendUser(user) || isCrossCorpUser(user);
    }

    /** The job title in the department (0 or below: the main department). */
    public String getTitle(long deptId) {
        return getJob(deptId, true);
    }

    /**
     * Returns the first non-null entry with the given department id, or null.
     */
    public WwUser.UserDepartmentInfo getDeptInfo(final long partyId) {
        if (mUser == null || mUser.getInfo() == null) {
            return null;
        }
        WwUser.UserDepartmentInfo[] deptInfos = mUser.getInfo().userDeptInfoList;

        if (deptInfos == null) {
            return null;
        }
        for (WwUser.UserDepartmentInfo info : deptInfos) {
            if (info != null && partyId == info.partyid) {
                return info;
            }
        }
        return null;
    }

    public String getExternJob(boolean check) {
        if (mUser == null || mUser.getInfo() == null) {
            return "";
        }
        // With check false the result is always "", so callers pass true to read the extern job.
        return check ? mUser.getUserExternJob() : "";
    }

    @Override
    public String toString() {
        // When AppConfig.IS_PUBLISH is set, only id and head URL are printed; otherwise contact
        // fields and departments are printed too.
        if (AppConfig.IS_PUBLISH) {//如果是发布状态，不输出详细信息
            return StringUtils.joinPairs(new Object[]{
                    "id", this.mId,
                    "headUrl", this.headUrl
            });
        }
        return StringUtils.joinPairs(new Object[] {
                "mId", this.mId,
                "mName", this.mName,
                "mAccountId", this.acctId,
                "corpId", MK.service(IUser.class).getCorpId(this.mUser),
                "mEmail", this.email,
                "mMobile", this.mobile,
                "mHeadUrl", this.headUrl,
                "mPhone", this.phone,
                "mJob", this.job,
                "mDeptameInfo", this.departments,
                "mBirthDay", this.birthday,
                "mAttr", Long.toHexString(this.attr),
                "recommendNickName", this.mUser == null || this.mUser.getInfo() == null ? ""
                        : this.mUser.getInfo().recommendNickName,
                "recommendContactSource", this.mUser == null || this.mUser.getInfo() == null ? 0
                        : this.mUser.getInfo().recommendContactSource
        });
    }

    /**
     * Receives the user and the helper; on failed steps the callers here pass the data as it was,
     * not refreshed.
     */
    public interface UserDepartmentCallback {
        void onResult(User user, AccountCacheHelper info);
    }
}
