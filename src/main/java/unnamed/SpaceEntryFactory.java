/*
 * Builds CloudDiskProto.SpaceEntry records stamped with the current time in milliseconds, taking
 * each one's permission from a map of recent spaces when the id is present in it.
 */
package unnamed;

import java.util.Map;

public abstract class SpaceEntryFactory {
    /**
     * A missing map or id falls back to permission 2. For example, with map {42=3}, id 42 gets 3
     * and id 7 gets 2.
     */
    public static CloudDiskProto.SpaceEntry create(long id, int type, Map<Long, Integer> recentSpaceMap) {
        CloudDiskProto.SpaceEntry spaceItem = new CloudDiskProto.SpaceEntry();
        spaceItem.id = id;
        spaceItem.type = type;
        Integer permission = null;
        if (recentSpaceMap != null) {
            permission = recentSpaceMap.get(id);
        }
        spaceItem.permission = permission != null ? permission : 2;
        spaceItem.createTime = System.currentTimeMillis();
        return spaceItem;
    }

    /**
     * Works like create but also fills the group, owner, name and remark fields, and stores
     * parentWeSpace360Id as parentId. Without a map entry the default depends on groupType:
     * non-zero gives 1 and zero gives 2.
     */
    public static CloudDiskProto.SpaceEntry createDetailed(long id, int type, Map<Long, Integer> recentSpaceMap,
                                                         int groupType, long corpid, long groupid, long circleid,
                                                         long ownerId, long parentWeSpace360Id, String spaceName,
                                                         String corpname, String spaceRemark) {
        CloudDiskProto.SpaceEntry spaceItem = new CloudDiskProto.SpaceEntry();
        spaceItem.id = id;
        spaceItem.type = type;
        Integer permission = null;
        if (recentSpaceMap != null) {
            permission = recentSpaceMap.get(id);
        }
        spaceItem.permission = (permission != null) ? permission : (groupType != 0) ? 1 : 2;
        spaceItem.createTime = System.currentTimeMillis();
        spaceItem.groupType = groupType;
        spaceItem.corpid = corpid;
        spaceItem.groupid = groupid;
        spaceItem.circleid = circleid;
        spaceItem.ownerId = ownerId;
        spaceItem.parentId = parentWeSpace360Id;
        spaceItem.corpname = corpname;
        spaceItem.spaceRemark = spaceRemark;
        spaceItem.spaceName = spaceName;
        return spaceItem;
    }
}
