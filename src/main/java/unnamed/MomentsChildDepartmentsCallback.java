/*
 * Handles the batch department lookup started by a member refresh. On success each department is
 * cached and the refresh callback is told again with the full original user and department ids.
 * Parents still missing from the cache are then requested. Parent replies share one
 * MomentsParentDepartmentCallback, which debounces a RefreshDoneRunnable that reports once more
 * with empty arrays.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.ITwoLongArrCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class MomentsChildDepartmentsCallback implements IGetChildDepartmentsCallback {
	final ITwoLongArrCallback refreshCallback;
	final List userIds;
	final List departmentIds;
	final MomentsServerGroupManager owner;

	MomentsChildDepartmentsCallback(MomentsServerGroupManager momentsservergroupmanager, ITwoLongArrCallback itwolongarrcallback, List list, List list1) {
		owner = momentsservergroupmanager;
		refreshCallback = itwolongarrcallback;
		userIds = list;
		departmentIds = list1;
	}

	public void onResult(int i, Department[] adepartment) {
		// A failed or null reply ends the chain here. The caller has already had the immediate
		// report made before this lookup.
		if (i != 0) {
			return;
		}
		if (adepartment == null) {
			return;
		}
		Department adepartment1[];
		int j = (adepartment1 = adepartment).length;
		for (int k = 0; k < j; k++) {
			Department dt = adepartment1[k];
			MomentsManagerEngine.getInstance().updateDepartmentCache(new Department[]{dt});
		}

		// The arrays are the complete original id lists, not just the departments fetched here.
		refreshCallback.onResult(ResourceUtils.toLongArray(userIds), ResourceUtils.toLongArray(departmentIds));
		Collection<Department> refreshDepartmentList = ResourceUtils.arrayToList(adepartment);
		MomentsParentDepartmentCallback departmentAsyncListener = new MomentsParentDepartmentCallback(this, new RefreshDoneRunnable(this));
		Department ptd;
		for(Iterator iterator = refreshDepartmentList.iterator(); iterator.hasNext(); )
			if((ptd = (Department)iterator.next()) != null && ptd.getInfo() != null && MomentsManagerEngine.getInstance().getDepartmentByDepartmentId(ptd.getInfo().parentDepartmentRemoteId) == null)
				DepartmentService.getDepartmentService().GetParentDepartment(ptd, departmentAsyncListener);

	}
}
