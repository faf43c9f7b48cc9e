/*
 * Wraps one space permission node (a member, a department or another kind of entry) as a list
 * entry and fills in its display data asynchronously from the contact and department services.
 * Every entry made by create starts loadInfo at once with a no-op callback, so names, photo and
 * job fields arrive later and are written straight into the public fields. inflateList reloads a
 * whole list and reports once every entry has called back; attach registers a view binder, and
 * later loads post a render to it. The static helpers convert between proto node arrays, contact
 * picker items and these entries, and collect member and department ids.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CloudDiskPermEntry implements EntryItem, WeakViewBinder.BindTarget<CloudDiskPermEntry> {
  /**
   * Shared callback for loads whose result nobody waits for; the entry's fields still get filled.
   */
  static InflateCallback noOpCallback = new InflateCallback() {
    @Override
    public void onInflated(final int errorCode, final CloudDiskPermEntry entry) {}
  };

  /**
   * Unlike fromPermissions this adds whatever create returns without filtering, and the entries
   * are never selectable.
   */
  public static ArrayList<CloudDiskPermEntry> createList(final CloudDiskProto.CorpGroupList list) {
    final ArrayList<CloudDiskPermEntry> entries = new ArrayList<CloudDiskPermEntry>();
    if (null == list) {
      return entries;
    }
    // Each entry wraps the list's own node object, so later changes to an entry's node show up in
    // the list.
    for (final CloudDiskProto.SpaceEntry node : list.groups) {
      entries.add(CloudDiskPermEntry.create(node, false));
    }
    return entries;
  }

  /**
   * The members of a space as entries that cannot be selected; a null member list gives an empty
   * list.
   */
  public static ArrayList<CloudDiskPermEntry> fromEntries(final CloudDiskProto.SpaceMembers members) {
    return fromPermissions(null == members ? null : members.entries, false);
  }

  /**
   * The members of a space as selectable entries, for a manager who may change them.
   */
  public static ArrayList<CloudDiskPermEntry> fromEntriesAll(final CloudDiskProto.SpaceMembers members) {
    return fromPermissions(null == members ? null : members.entries, true);
  }

  /**
   * The permission nodes of a space as entries that cannot be selected.
   */
  public static ArrayList<CloudDiskPermEntry> fromPermissions(final CloudDiskProto.SpaceEntry[] nodes) {
    return fromPermissions(nodes, false);
  }

  /**
   * Nodes for which create returns null, which happens only for null nodes, are left out, so the
   * result can be shorter than the array.
   */
  private static ArrayList<CloudDiskPermEntry> fromPermissions(final CloudDiskProto.SpaceEntry[] nodes, final boolean selectable) {
    final ArrayList<CloudDiskPermEntry> entries = new ArrayList<CloudDiskPermEntry>();
    if (null == nodes) {
      return entries;
    }
    for (final CloudDiskProto.SpaceEntry node : nodes) {
      final CloudDiskPermEntry entry = CloudDiskPermEntry.create(node, selectable);
      if (null != entry) {
        entries.add(entry);
      }
    }
    return entries;
  }

  /**
   * Each node is serialized and parsed back, so the entries own separate copies and editing them
   * does not touch the source list.
   */
  public static ArrayList<CloudDiskPermEntry> cloneList(final CloudDiskProto.CorpGroupList list) {
    final ArrayList<CloudDiskPermEntry> entries = new ArrayList<CloudDiskPermEntry>();
    if (null == list) {
      return entries;
    }
    for (final CloudDiskProto.SpaceEntry node : list.groups) {
      try {
        // A node that fails to round-trip is dropped without a log, so the result can be shorter
        // than list.groups.
        entries.add(CloudDiskPermEntry.create(CloudDiskProto.SpaceEntry.parseFrom(MessageNano.toByteArray(node)), false));
      } catch (final Exception x) {
      }
    }
    return entries;
  }

  /**
   * Returns null for a null list and an empty group array for an empty one; each slot holds the
   * entry's own node, not a copy.
   */
  public static CloudDiskProto.CorpGroupList toCorpGroupList(final List<CloudDiskPermEntry> entries) {
    if (null == entries) {
      return null;
    }
    final CloudDiskProto.CorpGroupList list = new CloudDiskProto.CorpGroupList();
    int i = 0;
    // The version is always reset to zero, whatever versions the entries' nodes came from.
    list.version = 0;
    final int size = entries.size();
    list.groups = new CloudDiskProto.SpaceEntry[size];
    for (; i != size; i++) {
      list.groups[i] = entries.get(i).getNodeData();
    }
    return list;
  }

  /**
   * Type 2 ids go to departmentIds and type 1 ids to memberIds; entries of any other type are
   * skipped, and a null set just drops that kind.
   */
  public static void collectIds(final Iterable<CloudDiskPermEntry> entries, final Set<Long> departmentIds, final Set<Long> memberIds) {
    if (null == entries) {
      return;
    }
    for (final CloudDiskPermEntry entry : entries) {
      if (2 == entry.entryData.type) {
        if (null != departmentIds) {
          departmentIds.add(entry.entryData.id);
        }
      } else if (1 == entry.entryData.type) {
        if (null != memberIds) {
          memberIds.add(entry.entryData.id);
        }
      }
    }
  }

  /**
   * Calls onListReady once, after every entry has reported back through loadInfo, whether its load
   * succeeded or failed. An empty list starts no load, so onListReady is never called for it.
   */
  public static void inflateList(final List<CloudDiskPermEntry> entries, final ListCallback callback) {
    if (null == entries
        || null == callback) {
      return;
    }
    final InflateCallback inflateCallback = new InflateCallback() {
      // Tracks the entries still waiting; it starts full, so even callbacks that fire
      // synchronously inside the loop below cannot empty it before the last entry has been
      // started.
      ArrayList<CloudDiskPermEntry> pending = new ArrayList<CloudDiskPermEntry>(entries);

      @Override
      public void onInflated(final int errorCode, final CloudDiskPermEntry entry) {
        pending.remove(entry);
        // A department whose lookup gave no name falls back to its node description; a member is
        // left with an empty name.
        if (StringUtil2.isEmpty(entry.displayName)) {
          Logger2.t(TAG, "inflateList unkown entry ", entry);
          if (entry.isDepartment()) {
            if (!StringUtils.isEmpty(entry.entryData.description)) {
              entry.displayName = entry.entryData.description;
            }
          }
        }
        // Checked after each removal, so the list is reported exactly once, when the last entry
        // answers.
        if (pending.isEmpty()) {
          callback.onListReady(entries);
        }
      }
    };
    // Entries whose displayName is already set call back at once, so for a fully loaded list
    // onListReady runs before this method returns.
    for (final CloudDiskPermEntry entry : entries) {
      entry.loadInfo(inflateCallback);
    }
  }

  /**
   * Converts picked contact items into entries and appends them to result. Data type 2 items
   * become department nodes and type 1 items member nodes; items of any other type make no entry
   * and are skipped. The two maps are passed through to SpaceEntryFactory.createDetailed
   * unchanged.
   */
  public static void convertToEntries(final List<ContactItemData> originEntries, final Map<Long, Integer> members2PartyMap, final Map<Long, Integer> depts2PartyMap, final List<CloudDiskPermEntry> result, final boolean selectable) {
    if (ResourceUtils.size(originEntries) <= 0) {
      return;
    }

    for (final ContactItemData entryItem : originEntries) {
      CloudDiskPermEntry entry = null;

      // corpType: 1 = circle, 2 = group, 0 = none
      int corpType = 0;
      long corpId = 0;
      long groupId = 0;
      long circleId = 0;
      long groupPartyId = 0;
      long partyId = 0;
      String partyName = "";
      String corpName = "";
      String rootDeptName = "";
      final IContactItem contactItem = (IContactItem) entryItem.getData();
      // Example: a department of another corp with circleId 5 and parentDepartmentRemoteId 0 gets
      // corpType 1, partyId set to its own id and rootDeptName from the circle lookup. A non-root
      // department in that circle keeps partyId 0.
      if (2 == entryItem.getDataType()) {
        corpId = contactItem.getDepartment().getInfo().extras.corpId;
        partyName = null == entryItem.getName() ? "" : entryItem.getName().toString();
        corpName = IEnterpriseMgr.get().getMaskedCorpName(corpId, false, "");

        circleId = contactItem.getDepartment().getInfo().circleId;

        final long myCorpId = IAccount.get().getCorpId();
        // For another corp, circle membership is tested before group membership, so a department
        // with both a circle id and a group id is recorded as a circle.
        if (corpId != myCorpId) {
          groupId = contactItem.getDepartment().getInfo().extras.groupId;
          if (0 < circleId) {
            if (0 == contactItem.getDepartment().getInfo().parentDepartmentRemoteId) {
              partyId = entryItem.getId();
            }
            corpName = IEnterpriseMgr.get().getMaskedCorpName(corpId, false, "");
            rootDeptName = IEnterpriseMgr.get().getCircleCorpNameByCircleId(circleId);
            corpType = 1;
          } else {
            if (0 < groupId) {
              // A virtual group department stands for itself, so its own id is the group party id;
              // any other group department uses its virtual party id.
              if (contactItem.getDepartment().getInfo().isVirtualGroupDepartment) {
                groupPartyId = entryItem.getId();
              } else {
                groupPartyId = entryItem.getVirtualPartyId();
              }

              corpName = IEnterpriseMgr.get().getMaskedCorpName(corpId, false, "");
              rootDeptName = IEnterpriseMgr.get().getGroupCorpNameByGroupId(groupId);
              corpType = 2;
            }
          }
        } else {
          // In the user's own corp only a root circle department is marked, and its corp, group
          // and group party ids are cleared to zero so the node carries the circle alone.
          if (0 < circleId) {
            if (0 == contactItem.getDepartment().getInfo().parentDepartmentRemoteId) {
              corpId = 0;
              groupId = 0;
              groupPartyId = 0;
              partyId = entryItem.getId();

              corpName = IEnterpriseMgr.get().getMaskedCorpName(0, false, "");
              rootDeptName = IEnterpriseMgr.get().getCircleCorpNameByCircleId(circleId);
              corpType = 1;
            }
          }
        }

        final CloudDiskProto.SpaceEntry entryData = SpaceEntryFactory.createDetailed(entryItem.getId(), 2, depts2PartyMap, corpType, corpId, groupId, circleId, groupPartyId, partyId, partyName, corpName, rootDeptName);
        entry = CloudDiskPermEntry.create(entryData, selectable);
      } else if (1 == entryItem.getDataType()) {
        // A member's circle and group come from its first parent department; with no parent, or a
        // parent without data, both stay zero and corpType stays 0.
        corpId = contactItem.getContactCorpId();
        final long myCorpId = IAccount.get().getCorpId();
        if (myCorpId != corpId) {
          final ContactItemData parentDept = ResourceUtils.getFirst(entryItem.getParents());
          circleId = null != parentDept && null != parentDept.getData() ? ((IContactItem) parentDept.getData()).getDepartment().getInfo().circleId : 0;
          groupId = null != parentDept && null != parentDept.getData() ? ((IContactItem) parentDept.getData()).getDepartment().getInfo().extras.groupId : 0;
          if (0 < circleId) {
            corpType = 1;
          } else {
            if (0 < groupId) {
              corpType = 2;
              groupPartyId = entryItem.getVirtualPartyId();
            }
          }
        }
        final CloudDiskProto.SpaceEntry entryData = SpaceEntryFactory.createDetailed(entryItem.getId(), 1, members2PartyMap, corpType, corpId, groupId, circleId, groupPartyId, partyId, "", "", "");
        entry = CloudDiskPermEntry.create(entryData, selectable);
      }
      // Reached for data types other than 1 and 2, and when createDetailed returns null.
      if (null == entry) {
        continue;
      }

      Logger2.d(TAG, "toCloudDiskPermEntryList()",
          entryItem.getName(), " id:", entryItem.getId(),
          " corpType:", corpType,
          " corpId:", corpId,
          " circleId:", circleId,
          " groupId:", groupId,
          " groupVirtualPartId:", groupPartyId,
          " circleVirtualPartId:", partyId,
          " partyName:", partyName,
          " corpName:", corpName,
          " rootName:", rootDeptName);

      result.add(entry);
    }
  }

  /**
   * Returns null for a null node. The new entry begins loading its display data before it is
   * returned, so its fields may still be empty when the caller first reads them.
   */
  public static CloudDiskPermEntry create(final CloudDiskProto.SpaceEntry entryData, final boolean selectable) {
    if (null == entryData) {
      return null;
    }
    final CloudDiskPermEntry entry = new CloudDiskPermEntry();
    entry.entryData = entryData;
    entry.selectable = selectable;

    entry.loadInfo(noOpCallback);

    return entry;
  }

  /**
   * Owned by this entry and returned as-is by getNodeData, so callers that change that node change
   * this entry.
   */
  private CloudDiskProto.SpaceEntry entryData;

  public String displayName;
  public String photoUrl;
  public String job;
  public String pinyin;
  public boolean selectable;
  public boolean activated;
  /**
   * Stays -1 until a member's user record loads; isDeletedUser passes it to the conversation
   * service.
   */
  public long attr;
  public User mUser;
  public Department mDepartment;

  private boolean expanded;

  /**
   * Empty strings rather than null let the isEmpty checks in loadInfo and getDisplayName treat
   * "not loaded yet" uniformly.
   */
  private CloudDiskPermEntry() {
    photoUrl = "";
    displayName = "";
    job = "";
    pinyin = "";
    selectable = false;
    attr = -1;
    activated = true;
    expanded = false;
  }

  /**
   * Stores the binder and then reloads, so a pending load can render it; if displayName is already
   * set, loadInfo only calls the no-op callback and posts no render.
   */
  @Override
  public void attach(final WeakViewBinder<CloudDiskPermEntry> binder) {
    observer = binder;
    loadInfo(noOpCallback);
  }

  public void inflate(final InflateCallback callback) {
    loadInfo(callback);
  }

  public String getTypeLabel() {
    final String typeText = getTypeText(getType());
    if (null == typeText) {
      return "";
    }
    return typeText;
  }

  public boolean isSelectable() {
    return selectable;
  }

  /**
   * True only for members whose roleType is 3; departments with that role are never admins here.
   */
  public boolean isAdmin() {
    return isMember() && 3 == entryData.roleType;
  }

  public boolean isDepartment() {
    return 2 == entryData.type;
  }

  /** A department groups members as a folder groups files. */
  public boolean isDirectory() {
    return isDepartment();
  }

  /** A member is a single entry of the list, as a file is. */
  public boolean isFile() {
    return isMember();
  }

  /** An entry of another kind than members and departments. */
  public boolean isDocument() {
    return !isDepartment() && !isMember();
  }

  public boolean isMember() {
    return 1 == entryData.type;
  }

  /**
   * Returns the node's memberCount, which getCorpName and loadInfo compare with 1 and 2; zero when
   * there is no node.
   */
  public int getSubType() {
    return null == entryData ? 0 : entryData.memberCount;
  }

  /**
   * Only members are checked; for a department this is always false, whatever attr holds.
   */
  public boolean isDeletedUser() {
    if (isMember() && IConversation.get().isUserDeleted(attr)) {
      return true;
    }
    return false;
  }

  public boolean isExpanded() {
    if (!isDepartment()) {
      return false;
    }
    return expanded;
  }

  /**
   * Any nonzero sub type counts as external; otherwise the entry is external only when a positive
   * corp id is known and differs from the signed-in account's corp.
   */
  public boolean isExternal() {
    if (0 != entryData.memberCount) {
      return true;
    }
    final long corpId = getCorpId();
    if (0 < corpId && corpId != IAccount.get().getCorpId()) {
      return true;
    }
    return false;
  }

  /**
   * Example: a department with roleType 3 reports 2, while a member with roleType 3 reports 3;
   * every other roleType is returned unchanged.
   */
  public int getType() {
    int type = entryData.roleType;
    if (isDepartment()) {
      if (3 == entryData.roleType) {
        type = 2;
      }
    }
    return type;
  }

  public CloudDiskProto.SpaceEntry getNodeData() {
    return entryData;
  }

  public boolean isSameId(final long id) {
    if (isDepartment()) {
      return false;
    }
    return entryData.id == id;
  }

  /**
   * The node's corp id wins; if it is zero, a loaded member falls back to its user's corp id and a
   * loaded department to its info extras. The result stays zero before loading has finished.
   */
  public long getCorpId() {
    long corpId = entryData.corpid;
    if (0 == corpId && isMember() && null != mUser) {
      corpId = mUser.getCorpId();
    }
    if (0 == corpId && isDepartment() && null != mDepartment
        && null != mDepartment.getInfo() && null != mDepartment.getInfo().extras) {
      corpId = mDepartment.getInfo().extras.corpId;
    }
    return corpId;
  }

  public int getDefaultPhotoRes() {
    return isDepartment()
        ? R.drawable.meeting_party_default_icon
        : R.drawable.meeting_contact_photo_default_icon;
  }

  /**
   * Falls back from the loaded name to a department's node description and then to the
   * outside-corp string resource, so it never returns an empty string unless that resource is
   * empty.
   */
  public String getDisplayName(final String defaultDisplayName) {
    String displayNameTmp = displayName;
    if (StringUtils.isEmpty(displayNameTmp)
        && isDepartment()) {
      displayNameTmp = entryData.description;
    }
    if (StringUtils.isEmpty(displayNameTmp)) {
      displayNameTmp = ResourceUtils.getString(R.string.IEnterpriseMgr_Outside_Corp);
    }
    return displayNameTmp;
  }

  public String getPhotoUrl() {
    return photoUrl;
  }

  public User getUser() {
    return mUser;
  }

  /**
   * Built from type and id, e.g. type 1 and id 42 hash the string "1_42", so a member and a
   * department sharing an id hash differently.
   */
  @Override
  public int hashCode() {
    return new StringBuilder()
        .append(entryData.type)
        .append('_')
        .append(entryData.id)
        .toString().hashCode();
  }

  /**
   * For a loaded member this returns the user's job field, not a corp name. Departments get a name
   * only when they have a nonzero sub type and their corp id differs from the account's corp.
   */
  public String getCorpName(final String defaultCorpName) {
    if (isMember() && null != mUser) {
      return mUser.getInfo().job;
    }
    if (isDepartment()) {
      // A positive corp id takes precedence; only without one does the sub type choose the group
      // lookup (2) or the circle lookup (1), each falling back to the node's groupName.
      if (0 != getSubType() && getCorpId() != IAccount.get().getCorpId()) {
        if (0 < getCorpId()) {
          String corpName = IEnterpriseMgr.get().getMaskedCorpName(getCorpId(), false, "");
          if (StringUtils.isEmpty(corpName)) {
            corpName = entryData.corpname;
          }
          return corpName;
        } else if (2 == getSubType()) {
          String corpName = IEnterpriseMgr.get().getGroupCorpNameByGroupId(entryData.groupid);
          if (StringUtils.isEmpty(corpName)) {
            corpName = entryData.groupName;
          }
          return corpName;
        } else if (1 == getSubType()) {
          String corpName = IEnterpriseMgr.get().getCircleCorpNameByCircleId(entryData.circleid);
          if (StringUtils.isEmpty(corpName)) {
            corpName = entryData.groupName;
          }
          return corpName;
        }
      }
      return "";
    }
    return "";
  }

  /**
   * Types 1, 2 and 3 map to their string resources; any other value gives an empty string.
   */
  public String getTypeText(final int type) {
    if (type == 1) {
      return ResourceUtils.getString(R.string.qy_disk_qun_ying_type_owner);
    } else if (type == 2) {
      return ResourceUtils.getString(R.string.qy_disk_qun_ying_type_admin);
    } else if (type == 3) {
      return ResourceUtils.getString(R.string.qy_disk_qun_ying_type_member);
    }
    return "";
  }

  @Override
  public String toString() {
    return new StringBuilder().append("type=").append(entryData.type).append(", id=").append(entryData.id).toString();
  }

  public static interface ListCallback {
    public void onListReady(List<CloudDiskPermEntry> list);
  }

  public static interface InflateCallback {
    public void onInflated(int errorCode, CloudDiskPermEntry entry);
  }

  static final String TAG = "QyDiskPermEntry";
  /**
   * Renders through the binder set by attach; it is only posted when observer is non-null.
   */
  Runnable notifyRunnable = new Runnable() {
    @Override
    public void run() {
      observer.render(CloudDiskPermEntry.this);
    }
  };
  WeakViewBinder<CloudDiskPermEntry> observer;

  public static CloudDiskPermEntry findFirstAdmin(final List<CloudDiskPermEntry> permList) {
    if (null == permList) {
      return null;
    }
    for (final CloudDiskPermEntry perm : permList) {
      if (perm.isMember() && perm.isAdmin()) {
        return perm;
      }
    }
    return null;
  }

  /**
   * Fills the display fields and then calls inflateCallback exactly once per call, also on
   * failure, where the fields keep their old values. Entries that already have a display name skip
   * the lookup and call back synchronously with code 0.
   */
  private void loadInfo(final InflateCallback inflateCallback) {
    if (!StringUtil2.isEmpty(displayName)) {
      inflateCallback.onInflated(0, this);
      return;
    }

    if (isDepartment()) {
      // group departments of other corps are looked up by key
      if (2 == getSubType() && getCorpId() != IAccount.get().getCorpId()) {
        WwDepartment.DepartmentKey key = new WwDepartment.DepartmentKey();
        key.groupId = entryData.groupid;
        key.corpId = getCorpId();
        key.partyId = entryData.id;
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().getDepartmentsByKeys(new WwDepartment.DepartmentKey[]{key}, new IGetChildDepartmentsCallback() {

          public void onResult(int errCode, Department[] depts) {
            // A nonzero error code is passed to the callback with no name filled in.
            if (errCode != 0) {
              inflateCallback.onInflated(errCode, CloudDiskPermEntry.this);
              return;
            }
            applyDepartments(depts, true, inflateCallback);
          }
        });
      } else {
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().getDepartmentsByIds(new long[] {entryData.id}, new IGetChildDepartmentsCallback() {

          public void onResult(int errCode, Department[] depts) {
            if (errCode != 0) {
              inflateCallback.onInflated(errCode, CloudDiskPermEntry.this);
              return;
            }

            applyDepartments(depts, false, inflateCallback);
          }
        });
      }
    } else {
      // The user record is read first and the fields are filled before the callback runs, so the
      // callback already sees the new name, photo and job; the render is posted afterwards.
      IUserManager.get().getUserByIdWithScene(new long[] {entryData.id}, 4, 0, new IGetUserByIdCallback() {
        @Override
        public void onResult(final int errorCode, final User[] users) {
          // An empty or null result with code 0 still reports 0, so callers cannot tell it from
          // success by the code alone.
          if (errorCode != 0 || users == null || users.length < 1) {
            inflateCallback.onInflated(errorCode, CloudDiskPermEntry.this);
            return;
          }
          mUser = users[0];
          photoUrl = users[0].getHeadUrl();
          displayName = users[0].getDisplayName();
          pinyin = PinYinMatch.getPinyin(displayName);
          job = users[0].getInfo().job;
          attr = users[0].getInfo().attr;

          activated = users[0].isUserActivated();

          inflateCallback.onInflated(errorCode, CloudDiskPermEntry.this);
          notifyUpdate();
        }
      });
    }
  }

  /**
   * Only the first department of the result is used. An empty result reports code 0 with no name
   * set.
   */
  private void applyDepartments(Department[] depts, boolean isCorp, final InflateCallback inflateCallback) {
    if (null == depts || depts.length < 1) {
      inflateCallback.onInflated(0, CloudDiskPermEntry.this);
      return;
    }

    // The name is set before the parent lookup, so even if that lookup fails the entry already has
    // its display name.
    mDepartment = depts[0];
    displayName = IContact.get().getDepartmentDisplayName(depts[0]);

    // The parent department's display name goes into job, so for a department job holds the name
    // of the department above it.
    Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().GetParentDepartment(depts[0], new IGetParentDepartmentCallback() {
      public void onResult(int errCode, Department department) {
        if (errCode != 0 || null == department) {
          inflateCallback.onInflated(errCode, CloudDiskPermEntry.this);
          return;
        }
        // The callback runs before the render is posted, so callback code sees the filled fields
        // first.
        job = IContact.get().getDepartmentDisplayName(department);
        inflateCallback.onInflated(errCode, CloudDiskPermEntry.this);
        notifyUpdate();
      }
    });
  }

  /**
   * Does nothing before attach has set a binder; otherwise hands notifyRunnable to ThreadUtil.post
   * instead of rendering on the callback's thread.
   */
  private void notifyUpdate() {
    if (null == observer) {
      return;
    }
    ThreadUtil.post(notifyRunnable);
  }
}
