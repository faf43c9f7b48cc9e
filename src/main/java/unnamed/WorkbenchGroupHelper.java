/*
 * Static helpers that turn the server's group list into AppGroup objects, move apps between
 * groups, sort the groups and serialize them back. buildGroupList splits the server slot with
 * groupid 0 and order 0 into up to two preset groups: one for ordinary visible apps and one for
 * sub-corp apps. toGroupInfoList keeps order 0 on any group whose info has that same pair, which
 * is the marker the rebuild looks for. regroupApps, removeGroup and refreshGroupApps change the
 * passed list and its groups in place and return the same list. The other helpers read app
 * visibility from OpenApiService and IOpenApi or format names for display.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IOpenApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WorkbenchGroupHelper {
    /**
     * Sends event_workbench_group_list through the shared event center, with fixed integer
     * arguments and no payload.
     */
    public static void postGroupListEvent() {
        ResourceUtils.getEventCenter().sendEvent("event_workbench_group_list", 1, 0, 0, null);
    }

    /**
     * Returns at most one name: the first id is checked first, and the second is consulted only
     * when the first is not shown. A missing service gives an empty list.
     */
    public static List<String> getPrimaryAppNames() {
        List<String> nameList = new ArrayList<>();
        OpenApiService openApiService = OpenApiService.getService();
        if (openApiService == null) {
            return nameList;
        }

        if (openApiService.isShouldShowApp(10087L)) {
            nameList.add(ResourceUtils.getString(R.string.title_navigation_register_db6bcdd8));
        } else if (openApiService.isShouldShowApp(10067L)) {
            nameList.add(ResourceUtils.getString(R.string.workbench_group_msg_title_b754b788));
        }
        return nameList;
    }
    /**
     * getVisibleAppNames scans the ids in this array order, so the returned names follow it.
     */
    private static final long[] appIds = new long[4];
    static {
        appIds[0] = 10087;
        appIds[1] = 10067;
        appIds[2] = 10088;
        appIds[3] = 10086;
    }
    /**
     * Adds the trimmed name of each id that should be shown and has a cached app detail. An id
     * that should be shown but has no cached detail adds nothing.
     */
    public static List<String> getVisibleAppNames() {
        List<String> nameList = new ArrayList<>();
        OpenApiService openApiService = OpenApiService.getService();
        if (openApiService == null) {
            return nameList;
        }

        for (long appId : appIds) {
            if (openApiService.isShouldShowApp(appId)) {
                WwOpenapi.WSNewCorpAppDetail appDetail = IOpenApi.get().getCachedOneCorpAppDetail(appId);
                if (appDetail != null) {
                    nameList.add(StringUtils.trimToEmpty(appDetail.name));
                }
            }
        }
        return nameList;
    }

    /**
     * A null list or a null groups array gives an empty list.
     */
    public static List<AppGroup> buildGroupList(WwOpenapi.WSNewCorpAppGroupInfoList groupInfoList) {
        List<AppGroup> groupList = new ArrayList<>();
        if (groupInfoList == null) {
            return groupList;
        }
        if (groupInfoList.groups == null) {
            return groupList;
        }
        for (WwOpenapi.WSNewCorpAppGroupInfo groupInfo : groupInfoList.groups) {
            // The slot with order 0 and groupid 0 is split rather than kept as one group. Sub-corp
            // apps are taken before the visibility check, so an invisible sub-corp app still lands
            // in the sub-corp group while an invisible ordinary app is dropped.
            if (groupInfo.order == 0 && groupInfo.groupid == 0) {
                List<AppItem> normalList = new ArrayList<>();
                List<AppItem> subCorpList = new ArrayList<>();
                for (WwOpenapi.WSNewCorpAppDetail appDetail : groupInfo.apps) {
                    if (isSubCorpApp(appDetail)) {
                        subCorpList.add(new AppItem(appDetail));
                    } else if (IOpenApi.get().isVisibleApp(appDetail)) {
                        normalList.add(new AppItem(appDetail));
                    }
                }

                // Each preset group is added only when it has apps, with the normal group before
                // the sub-corp group, so the slot yields zero, one or two groups.
                if (normalList.size() > 0) {
                    AppGroup group = createGroup(ResourceUtils.getString(R.string.group_title_preset_message_b0f72ab0));
                    group.setApps(normalList);
                    groupList.add(group);
                }

                if (subCorpList.size() > 0) {
                    AppGroup group = createGroup(ResourceUtils.getString(R.string.group_title_preset_sub_corp_fd37a698));
                    group.setApps(subCorpList);
                    groupList.add(group);
                }
            } else {
                groupList.add(new AppGroup(groupInfo));
            }
        }
        return groupList;
    }

    /**
     * If several groups share groupId, the last match is the one removed. Its apps are first
     * passed to regroupApps, which appends them to the preset groups by kind.
     */
    public static List<AppGroup> removeGroup(List<AppGroup> groupList, long groupId) {
        if (groupList == null) {
            return groupList;
        }

        AppGroup group = null;
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getId() == groupId) {
                group = groupList.get(i);
            }
        }

        if (group == null) {
            return groupList;
        }

        groupList = regroupApps(groupList, groupId, group.getApps());
        groupList.remove(group);
        return groupList;
    }

    public static List<AppGroup> regroupApps(List<AppGroup> groupList, long groupId, List<AppItem> appItemList) {
        if (groupList == null) {
            return groupList;
        }
        if (appItemList == null) {
            return groupList;
        }

        // A default group that is trailing is taken as the sub-corp group, and any other default
        // group as the default group; with duplicates the last one seen wins. The non-default
        // group whose id equals groupId receives the whole list through addApps.
        AppGroup defaultGroup = null;
        AppGroup customGroup = null;
        AppGroup subCorpGroup = null;
        for (AppGroup g : groupList) {
            if (g.isDefault()) {
                if (g.isTrailing()) {
                    subCorpGroup = g;
                } else {
                    defaultGroup = g;
                }
            } else if (g.getId() == groupId) {
                customGroup = g;
            }
        }

        if (customGroup != null) {
            customGroup.addApps(appItemList);
        }

        // Apps are split by isSubCorp, so each kind is appended only to its matching preset group.
        List<AppItem> normalAppList = new ArrayList<>();
        List<AppItem> subCorpAppList = new ArrayList<>();
        for (AppItem appItem : appItemList) {
            if (appItem.isSubCorp()) {
                subCorpAppList.add(appItem);
            } else {
                normalAppList.add(appItem);
            }
        }

        // A missing preset group is created and appended to the end of the list, default before
        // sub-corp, even when appItemList is empty.
        if (defaultGroup == null) {
            defaultGroup = createGroup(ResourceUtils.getString(R.string.group_title_preset_message_b0f72ab0));
            groupList.add(defaultGroup);
        }
        // The apps are appended, so the default groups hold them alongside their previous ones.
        defaultGroup.getApps().addAll(normalAppList);

        if (subCorpGroup == null) {
            subCorpGroup = createGroup(ResourceUtils.getString(R.string.group_title_preset_sub_corp_fd37a698));
            groupList.add(subCorpGroup);
        }
        subCorpGroup.getApps().addAll(subCorpAppList);
        return groupList;
    }

    /**
     * Counts non-default groups, but returns 0 when that count equals the number of special
     * groups, which are counted over all groups, defaults included. Three custom groups with no
     * special ones give 3; two custom groups that are both special give 0; an empty or null list
     * gives 0.
     */
    private static int countVisibleGroups(List<AppGroup> groups) {
        int visibleGroupSize = 0;
        int specialGroupSize = 0;
        if (groups != null) {
            for (AppGroup group : groups) {
                if (!group.isDefault()) {
                    visibleGroupSize++;
                }
                if (group.isSpecialGroup()) {
                    specialGroupSize++;
                }
            }
        }
        if (visibleGroupSize == specialGroupSize) {
            return 0;
        }
        return visibleGroupSize;
    }

    /**
     * Null input returns 0 without building anything; otherwise the preset slot is split by
     * buildGroupList before the groups are counted.
     */
    public static int countVisibleGroups(WwOpenapi.WSNewCorpAppGroupInfoList groupInfoList) {
        if (groupInfoList != null) {
            List<AppGroup> groupList = WorkbenchGroupHelper.buildGroupList(groupInfoList);
            return countVisibleGroups(groupList);
        }
        return 0;
    }

    public static void sortGroupsByOrder(List<AppGroup> groupList) {
        if (groupList == null) {
            return;
        }

        // Default groups sort after non-default ones. Ties among defaults compare equal, so their
        // relative order comes from the stable sort.
        Collections.sort(groupList, new Comparator<AppGroup>() {
            @Override
            public int compare(AppGroup a, AppGroup b) {
                if (a.isDefault()) {
                    if (b.isDefault()) {
                        return 0;
                    }
                    return 1;
                } else {
                    if (b.isDefault()) {
                        return -1;
                    }
                }
                // Non-default groups are ordered by ascending order, so with orders 3 and 1 the
                // group with order 1 comes first.
                return (int) (a.getOrder() - b.getOrder());
            }
        });
    }

    /**
     * Same rule as sortGroupsByOrder with one extra step. Among non-default groups, special ones
     * sort after ordinary ones and tie with each other, so only two ordinary groups are compared
     * by order.
     */
    public static void sort(List<AppGroup> groupList) {
        if (groupList == null) {
            return;
        }

        Collections.sort(groupList, new Comparator<AppGroup>() {
            @Override
            public int compare(AppGroup a, AppGroup b) {
                if (a.isDefault()) {
                    if (b.isDefault()) {
                        return 0;
                    }
                    return 1;
                } else {
                    if (b.isDefault()) {
                        return -1;
                    }
                }
                if (a.isSpecialGroup()) {
                    if (b.isSpecialGroup()) {
                        return 0;
                    }
                    return 1;
                } else if (b.isSpecialGroup()) {
                    return -1;
                }
                return (int) (a.getOrder() - b.getOrder());
            }
        });
    }

    /**
     * A null input returns the newly created list without filling its groups.
     */
    public static WwOpenapi.WSNewCorpAppGroupInfoList toGroupInfoList(List<AppGroup> groups) {
        WwOpenapi.WSNewCorpAppGroupInfoList list = new WwOpenapi.WSNewCorpAppGroupInfoList();
        if (groups == null) {
            return list;
        }

        // 筛选出有效的分组
        List<AppGroup> validGroups = new ArrayList<>();
        for (AppGroup group : groups) {
            if (group.isValid()) {
                validGroups.add(group);
            }
        }

        list.groups = new WwOpenapi.WSNewCorpAppGroupInfo[validGroups.size()];
        // Groups keep their position in the valid list. Any group whose info has a nonzero groupid
        // or order is renumbered from 1, while one with both at 0 keeps order 0. For valid groups
        // A (id 5), P (id 0, order 0) and B (id 9), the orders become 1, 0 and 2.
        for (int i = 0, order = 1; i < list.groups.length; i++) {
            list.groups[i] = validGroups.get(i).toInfo();
            if (list.groups[i].groupid != 0 || list.groups[i].order != 0) {
                list.groups[i].order = order++;
            }
        }
        return list;
    }

    /**
     * Every group, the destination included, receives appItemList through addApps; afterwards only
     * the destination's list is swapped for appItemList.
     */
    public static List<AppGroup> refreshGroupApps(List<AppGroup> groupList, long groupId, List<AppItem> appItemList) {
        if (groupList == null) {
            return groupList;
        }
        if (appItemList == null) {
            return groupList;
        }

        AppGroup dstGroup = null;
        for (AppGroup g : groupList) {
            g.addApps(appItemList);

            if (g.getId() == groupId) {
                dstGroup = g;
            }
        }

        // 目的分组的应用列表直接覆盖
        if (dstGroup != null) {
            dstGroup.setApps(appItemList);
        }
        return groupList;
    }

    /**
     * Calls addApps on each group with the same list; unlike refreshGroupApps, no group's list is
     * replaced.
     */
    public static void addAppsToAllGroups(List<AppGroup> groupList, List<AppItem> appItemList) {
        for (AppGroup g : groupList) {
            g.addApps(appItemList);
        }
    }

    /**
     * Preset groups carry groupid 0 and order 0, the pair that buildGroupList and toGroupInfoList
     * test for.
     */
    private static AppGroup createGroup(String name) {
        WwOpenapi.WSNewCorpAppGroupInfo info = new WwOpenapi.WSNewCorpAppGroupInfo();
        info.groupid = 0;
        info.name = name;
        info.order = 0;
        return new AppGroup(info);
    }

    /**
     * A sub-corp app needs exactly one sub-corp detail entry and a positive subId; two entries, or
     * a subId of 0, fail the test.
     */
    public static boolean isSubCorpApp(WwOpenapi.WSNewCorpAppDetail detail) {
        return detail.subCorpDetail != null && detail.subCorpDetail.length == 1 && detail.subId > 0;
    }

    /**
     * Each name, wrapped in the quote pattern when needQuotes is set, is followed by the split
     * string, and then the final character is deleted. Null or empty input gives an empty string.
     */
    public static String joinNames(List<String> groupNameList, boolean needQuotes) {
        if (groupNameList == null || groupNameList.size() == 0) {
            return "";
        }

        StringBuilder groupNameBuilder = new StringBuilder();
        for (String groupName : groupNameList) {
            if (needQuotes) {
                groupNameBuilder.append(ResourceUtils.getString(R.string.group_string_pattern_dc6dacfb, groupName));
            } else {
                groupNameBuilder.append(groupName);
            }
            groupNameBuilder.append(ResourceUtils.getString(R.string.group_string_split_7c5a87fa));
        }
        if (groupNameBuilder.length() > 0) {
            groupNameBuilder.deleteCharAt(groupNameBuilder.length() - 1);
        }
        return groupNameBuilder.toString();
    }

    /**
     * True when another group, one whose id differs from groupId, has a name in languageId equal
     * to name. The group being renamed is skipped, so keeping its own name is not a duplicate. A
     * null list or an empty name returns false.
     */
    public static boolean hasDuplicateName(CharSequence name, long groupId, int languageId, List<AppGroup> groupList) {
        if (groupList == null) {
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            return false;
        }

        for (AppGroup g : groupList) {
            if (groupId != g.getId() && g.getNameAt(languageId).equals(name)) {
                return true;
            }
        }

        return false;
    }
}
