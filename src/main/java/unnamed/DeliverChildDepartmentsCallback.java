/*
 * Handles the reply to a batch department lookup made while resolving service groups. Each
 * returned department is cached, the same groups are delivered again, and each department whose
 * parent is still uncached gets a parent lookup. Parent replies share one
 * DeliverParentDepartmentCallback, which debounces a single DeliverRunnable that redelivers the
 * groups once replies stop.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class DeliverChildDepartmentsCallback implements IGetChildDepartmentsCallback {
	final MomentsServerGroupManager owner;
	final List groups;
	final MomentsServerGroupManager.ServiceGroupListCallback callback;

	DeliverChildDepartmentsCallback(MomentsServerGroupManager momentsservergroupmanager, List list, MomentsServerGroupManager.ServiceGroupListCallback servicegrouplistcallback) {
		owner = momentsservergroupmanager;
		groups = list;
		callback = servicegrouplistcallback;
	}

	public void onResult(final int code, final Department[] deptList) {
		// A failed lookup or a null array stops here. The groups were already delivered once
		// before this lookup began, so nothing more is sent.
		if (code != 0) {
			return;
		}
		if (deptList == null)
			return;
		else
		{
			Department adepartment[];
			int j = (adepartment = deptList).length;
			for (int k = 0; k < j; k++) {
				Department department = adepartment[k];
				MomentsManagerEngine.getInstance().updateDepartmentCache(new Department[]{department});
			}
			owner.deliverServiceGroups(groups, callback);
			Collection<Department> refreshDepartmentList = ResourceUtils.arrayToList(deptList);
			// One listener serves every parent request, so a burst of replies reschedules one
			// runnable instead of posting one redelivery each.
			DeliverParentDepartmentCallback departmentAsyncListener = new DeliverParentDepartmentCallback(this, new DeliverRunnable(this));
			Department ptd;
			for(Iterator iterator = refreshDepartmentList.iterator(); iterator.hasNext(); )
				if((ptd = (Department)iterator.next()) != null && ptd.getInfo() != null && MomentsManagerEngine.getInstance().getDepartmentByDepartmentId(ptd.getInfo().parentDepartmentRemoteId) == null)
					DepartmentService.getDepartmentService().GetParentDepartment(ptd, departmentAsyncListener);
		}
	}
}
