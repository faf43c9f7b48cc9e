/*
 * Loads service groups for the moments feature and makes sure the people and departments they
 * reference are available locally. A timeline-service reply passes through
 * dispatchServiceGroupData into resolveServiceGroupData. That method delivers the groups at once
 * from the current caches, then fetches unknown users and departments, and each finished fetch
 * delivers the same groups again. refreshServiceGroupData follows the same pattern for one group
 * through refreshGroupMembers. The class also maps contact items to MemberItem2 rows and reads
 * names and photos from the conversation cache.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.ITwoLongArrCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.logic.WxTimelineService.IServiceGroupDataListCallback;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 朋友圈服务分组数据管理
 */
public class MomentsServerGroupManager {

	/**
	 * volatile so that the double-checked locking in getInstance publishes a fully built instance
	 * to other threads.
	 */
	private static volatile MomentsServerGroupManager instance;
	private List<WwCustomer.ServiceGroupData> mData = new ArrayList<>();

	/**
	 * Data from either timeline reply lands here, whatever the reply code was.
	 */
	private void dispatchServiceGroupData(final List<WwCustomer.ServiceGroupData> data,
										  final ServiceGroupListCallback serviceGroupListCallback){
		final Collection<Long> refreshVidList = new HashSet<>();
		final Collection<Long> refreshPartyIdList = new HashSet<>();
		if(ResourceUtils.isEmpty(data) == false){
			for(WwCustomer.ServiceGroupData datum : data){
				if(datum != null && datum.servicePeople != null){
					if(ResourceUtils.isLongArrayEmpty(datum.servicePeople.vids) == false){
						for(long vid : datum.servicePeople.vids){
							refreshVidList.add(vid);
						}
					}
					if(ResourceUtils.isLongArrayEmpty(datum.servicePeople.partyIds) == false){
						for(long partyId : datum.servicePeople.partyIds){
							refreshPartyIdList.add(partyId);
						}
					}
				}
				if(datum != null && datum.ownerData != null){
					if(ResourceUtils.isLongArrayEmpty(datum.ownerData.vids) == false){
						for(long vid : datum.ownerData.vids){
							refreshVidList.add(vid);
						}
					}
					if(ResourceUtils.isLongArrayEmpty(datum.ownerData.partyIds) == false){
						for(long partyId : datum.ownerData.partyIds){
							refreshPartyIdList.add(partyId);
						}
					}
				}
			}
		}

		// A null reply becomes an empty list, so the listener still receives one delivery.
		if(data != null){
			resolveServiceGroupData(data, serviceGroupListCallback);
		}else{
			resolveServiceGroupData(new ArrayList<WwCustomer.ServiceGroupData>(), serviceGroupListCallback);
		}

	}

	/**
	 * Reports through callback at once with the full id arrays, then fetches users missing from
	 * the conversation cache and departments missing from the department cache. Each completed
	 * fetch reports again. Ids of zero or below are never fetched: for users [5, -1, 7] with only
	 * 5 cached, just 7 is requested.
	 */
	private void refreshGroupMembers(final List<Long> userIdList,final List<Long> departmentIdList,
										final ITwoLongArrCallback callback){
		Logger2.d("MomentsServerGroupManagerHelper", "asyncRefreshGroupMemberData()",
				ResourceUtils.sizeOf(userIdList),
				ResourceUtils.sizeOf(departmentIdList)
		);

		Collection<Long> refreshUserList = new HashSet<>();
		Collection<Long> refreshDepartmentList = new HashSet<>();
		Collection<User> usefulUserList = new HashSet<>();

		if(ResourceUtils.sizeOf(userIdList) > 0){
			for(long userId : userIdList){
				ConversationUser user = IConversation.get().getUser(userId);
				if(user == null && userId > 0){
					refreshUserList.add(userId);
				}else if(user != null && user.getUser() != null){
					usefulUserList.add(user.getUser());
				}
			}
		}

		Collection<Department> usefulDeptList = new HashSet<>();

		if(ResourceUtils.sizeOf(departmentIdList) > 0){
			for(long deptId : departmentIdList){
				Department dept = MomentsManagerEngine.getInstance().getDepartmentByDepartmentId(deptId);
				if(dept == null && deptId > 0){
					refreshDepartmentList.add(deptId);
				}else if(dept != null){
					usefulDeptList.add(dept);
				}
			}
		}

		// This first report comes before any fetch, so the callback runs at least once even when
		// nothing is missing.
		callback.onResult(ResourceUtils.toLongArray(userIdList), ResourceUtils.toLongArray(departmentIdList));

		if(ResourceUtils.sizeOf(refreshUserList) > 0){
			IUserManager.get().getUserByIdWithScene(ResourceUtils.toLongArray(refreshUserList),
					new UserSceneType(24, 0L), new IGetUserByIdCallback() {
						@Override
						public void onResult(int i, User[] users) {
							// A failed user fetch produces no second report.
							if (i != 0 || users == null) {
								return;
							}

							// Unlike resolveServiceGroupData, this stores every fetched user,
							// whether hidden or not.
							for (User dm : users) {
								IConversation.get().updateUsers(new User[]{dm}, 0L, false);
							}

							callback.onResult(ResourceUtils.toLongArray(userIdList), ResourceUtils.toLongArray(departmentIdList));
						}
					});
		}

		if(ResourceUtils.sizeOf(refreshDepartmentList) > 0){

			// The child callback keeps the original id lists, so its follow-up report repeats
			// them. A debounced final report with empty arrays follows.
			DepartmentService.getDepartmentService().getDepartmentsByIds(
					ResourceUtils.toLongArray(refreshDepartmentList),
					new MomentsChildDepartmentsCallback(this, callback, userIdList, departmentIdList)
			);
		}
	}

	private void resolveServiceGroupData(final List<WwCustomer.ServiceGroupData> data,
										 final ServiceGroupListCallback serviceGroupListCallback){
		// An empty or null list is delivered straight away and nothing is fetched.
		if(ResourceUtils.isEmpty(data)){
			deliverServiceGroups(data, serviceGroupListCallback);
			return;
		}

		final Collection<Long> refreshUserList = new HashSet<>();
		final Collection<Long> refreshDepartmentList = new HashSet<>();
		// Plain lists keep repeats: a vid in both servicePeople and ownerData is added twice. The
		// HashSet refresh collections still request it only once.
		final List<Long> vidList = new ArrayList<>();
		final List<Long> partyIdList = new ArrayList<>();
		for(WwCustomer.ServiceGroupData datum : data){
			if(datum.servicePeople != null){
				if(ResourceUtils.isLongArrayEmpty(datum.servicePeople.vids) == false){
					for(long vid : datum.servicePeople.vids){
						vidList.add(vid);
					}
				}
				if(ResourceUtils.isLongArrayEmpty(datum.servicePeople.partyIds) == false){
					for(long partyId : datum.servicePeople.partyIds){
						partyIdList.add(partyId);
					}
				}
			}
			if(datum.ownerData != null){
				if(ResourceUtils.isLongArrayEmpty(datum.ownerData.vids) == false){
					for(long vid : datum.ownerData.vids){
						vidList.add(vid);
					}
				}
				if(ResourceUtils.isLongArrayEmpty(datum.ownerData.partyIds) == false){
					for(long partyId : datum.ownerData.partyIds){
						partyIdList.add(partyId);
					}
				}
			}
		}

		final Collection<User> usefulUserList = new HashSet<>();

		for(long vid : vidList){
			ConversationUser user = IConversation.get().getUser(vid);
			if(user == null && vid > 0){
				refreshUserList.add(vid);
			}else if(user != null && user.getUser() != null){
				usefulUserList.add(user.getUser());
			}
		}

		final Collection<Department> usefulDeptList = new HashSet<>();

		for(long pt : partyIdList){
			Department dept = MomentsManagerEngine.getInstance().getDepartmentByDepartmentId(pt);
			if(dept == null && pt > 0){
				refreshDepartmentList.add(pt);
			}else if(dept != null){
				usefulDeptList.add(dept);
			}
		}

		// This first delivery uses whatever is cached, so the listener gets groups without
		// waiting. Later deliveries come from the user fetch and the department chain.
		deliverServiceGroups(data, serviceGroupListCallback);

		if(ResourceUtils.sizeOf(refreshUserList) > 0){
			IUserManager.get().getUserByIdWithScene(ResourceUtils.toLongArray(refreshUserList),
					new UserSceneType(24, 0L), new IGetUserByIdCallback() {
						@Override
						public void onResult(int i, User[] users) {
							if (i != 0 || users == null) {
								return;
							}

							for (User dm : users) {
								// Users whose contact item is hidden are not stored, but the
								// groups are still redelivered after the batch.
								if (!IContact.get().initContactItem(1, dm, false).isHidden()) {
									IConversation.get().updateUsers(new User[]{dm}, 0L, false);
								}
							}

							deliverServiceGroups(data, serviceGroupListCallback);
						}
					});
		}

		if(ResourceUtils.sizeOf(refreshDepartmentList) > 0){

			// This chain delivers again after caching the departments, and once more, debounced,
			// after the parent lookups.
			DepartmentService.getDepartmentService().getDepartmentsByIds(
					ResourceUtils.toLongArray(refreshDepartmentList),
					new DeliverChildDepartmentsCallback(this, data, serviceGroupListCallback)
			);
		}
	}

	/**
	 * Package-visible so the department callbacks and the runnable can redeliver. A null listener
	 * makes this a no-op. A non-empty list is passed as a read-only view that still reflects later
	 * changes to the backing list; an empty or null one is passed as a new ArrayList.
	 */
	final void deliverServiceGroups(final List<WwCustomer.ServiceGroupData> data,
										 final ServiceGroupListCallback serviceGroupListCallback) {
		if (serviceGroupListCallback == null) {
			return;
		}

		if (serviceGroupListCallback != null) {
			if (ResourceUtils.sizeOf(data) > 0) {
				serviceGroupListCallback.onGroupsLoaded(Collections.unmodifiableList(data));
			} else {
				serviceGroupListCallback.onGroupsLoaded(new ArrayList<WwCustomer.ServiceGroupData>());
			}
		}
	}

	private MomentsServerGroupManager() {
	}

	/**
	 * The unlocked read skips locking once the instance exists. The second check inside the lock
	 * stops two threads from each creating one.
	 */
	public static MomentsServerGroupManager getInstance(){
		if(instance == null){
			synchronized(MomentsServerGroupManager.class){
				if(instance == null){
					instance = new MomentsServerGroupManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Departments become view type 3 rows and are also written to the cache. Their parent comes
	 * from the cache and is null when the department has no info or the parent is uncached.
	 * Otherwise users become view type 2 rows, and items with neither are dropped.
	 */
	public static List<MemberItem2> transformMemberDataFromContactItem(Collection<? extends IContactItem> newMems) {
		List<MemberItem2> datas = new ArrayList<>();
		for (IContactItem dm : (List<IContactItem>) (List) ResourceUtils.toList(newMems)) {
			MemberItem2 member = new MemberItem2();
			Department dt = dm.getDepartment();
			if(dt != null){
				WwDepartment.Department info = dt.getInfo();
				Department parentDt = info == null ? null : MomentsManagerEngine.getInstance().getDepartmentByDepartmentId(info.parentDepartmentRemoteId);
				member.setDepartment(dt, parentDt);
				member.setViewType(3);
				MomentsManagerEngine.getInstance().updateDepartmentCache(new Department[]{dt});
				datas.add(member);
			} else {
				User user = dm.getUser();
				if(user != null) {
					member.setUser(user);
					member.setViewType(2);
					datas.add(member);
				}
			}
		}
		return datas;
	}

	/**
	 * Same mapping as the collection version, except that an empty array returns an empty list at
	 * once and departments are not written to the cache.
	 */
	public static List<MemberItem2> transformMemberDataFromContactItem(IContactItem [] newMems) {
		List<MemberItem2> datas = new ArrayList<>();
		if(ResourceUtils.isArrayEmpty(newMems))
			return datas;

		for (IContactItem dm : newMems) {
			MemberItem2 member = new MemberItem2();
			Department dt = dm.getDepartment();
			if(dt != null){
				WwDepartment.Department info = dt.getInfo();
				Department parentDt = info == null ? null : MomentsManagerEngine.getInstance().getDepartmentByDepartmentId(info.parentDepartmentRemoteId);
				member.setDepartment(dt, parentDt);
				member.setViewType(3);
				datas.add(member);
			} else {
				User user = dm.getUser();
				if(user != null) {
					member.setUser(user);
					member.setViewType(2);
					datas.add(member);
				}
			}
		}
		return datas;
	}


	public void requestServiceScopeRules(final long parentId, final ServiceGroupListCallback serviceGroupListCallback){

		Logger2.d("MomentsServerGroupManagerHelper", "requestServiceScopeRuleList()", parentId);

		// A positive parentId asks for the groups under that parent; zero or below asks for the
		// groups the current user administers. Both replies take the same dispatch path.
		if(parentId > 0){
			WxTimelineService.getWxTimelineService().GetServiceGroupListByParentId(parentId, new WxTimelineService.IServiceGroupDataListCallback() {

				@Override
				public void onResult(int retCode, List<WwCustomer.ServiceGroupData> data) {

					Logger2.d("MomentsServerGroupManagerHelper",
							"requestServiceScopeRuleList()->GetServiceGroupListByParentId()-->onResult:", retCode, parentId);

					dispatchServiceGroupData(data, serviceGroupListCallback);
				}
			});
		}else{

			WxTimelineService.getWxTimelineService().GetMyAdminServiceGroupsAsync(new WxTimelineService.IServiceGroupDataListCallback() {

				@Override
				public void onResult(int retCode, List<WwCustomer.ServiceGroupData> data) {

					Logger2.d("MomentsServerGroupManagerHelper",
							"requestServiceScopeRuleList()->GetMyAdminServiceGroups()", ResourceUtils.sizeOf(data));

					dispatchServiceGroupData(data, serviceGroupListCallback);
				}
			});
		}
	}

	/**
	 * 通过VID获取用户的昵称
	 * @param vid 用户vid
	 * @return 用户昵称
	 */
	public String getUserDisplayNameByVid(long vid){
		// Returns an empty string when the vid is not in the conversation cache or its contact
		// item is hidden. The empty if branch keeps that default.
		ConversationUser user = IConversation.get().getUser(vid);
		String userName = "";
		if(user == null
				|| IContact.get().initContactItem(1, user.getUser(),false).isHidden()) {
		}else{
			userName = user.getDisplayName();
		}
		return userName;
	}

	/**
	 * 通过VID获取用户的头像Url
	 * @param vid 用户vid
	 * @return 用户头像的url
	 */
	public String getUserPhotoUrlByVid(long vid){
		// Same rule as getUserDisplayNameByVid: the result is an empty string for an unknown or
		// hidden user.
		ConversationUser user = IConversation.get().getUser(vid);
		String photoUrl = "";
		if(user == null
				|| IContact.get().initContactItem(1, user.getUser(),false).isHidden()) {
		}else{
			photoUrl = user.getPhotoUrl();
		}
		return photoUrl;
	}

	/**
	 * Gathers the vids and party ids of one group's service people and owner, then refreshes them.
	 * Every report from refreshGroupMembers calls onRefreshed with the same groupData, so it can
	 * fire several times. A null groupData gives empty id lists and one immediate onRefreshed with
	 * null.
	 */
	public void refreshServiceGroupData(final WwCustomer.ServiceGroupData groupData, final ServiceGroupRefreshCallback refreshCallback){
		final List<Long> vids = new ArrayList<>();
		final List<Long> pids = new ArrayList<>();

		if(groupData != null && groupData.servicePeople != null){
			if(ResourceUtils.isLongArrayEmpty(groupData.servicePeople.vids) == false){
				for(long vid : groupData.servicePeople.vids){
					vids.add(vid);
				}
			}
			if(ResourceUtils.isLongArrayEmpty(groupData.servicePeople.partyIds) == false){
				for(long partyId : groupData.servicePeople.partyIds){
					pids.add(partyId);
				}
			}
		}

		if(groupData != null && groupData.ownerData != null){
			if(ResourceUtils.isLongArrayEmpty(groupData.ownerData.vids) == false){
				for(long vid : groupData.ownerData.vids){
					vids.add(vid);
				}
			}
			if(ResourceUtils.isLongArrayEmpty(groupData.ownerData.partyIds) == false){
				for(long partyId : groupData.ownerData.partyIds){
					pids.add(partyId);
				}
			}
		}

		refreshGroupMembers(vids, pids, new ITwoLongArrCallback() {

			@Override
			public void onResult(long[] userIdArr, long[] departmentIdArr) {

				if(refreshCallback != null){
					refreshCallback.onRefreshed(groupData);
				}
			}
		});
	}

	/**
	 * onGroupsLoaded can run more than once per request, each time with the same groups after more
	 * data has been cached.
	 */
	public interface ServiceGroupListCallback{
		void onGroupsLoaded(List<WwCustomer.ServiceGroupData> data);
	}
}
