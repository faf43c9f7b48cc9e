/*
 * Takes the departments delivered to onResult and merges them into the department collection
 * shared with ContactListHelper.loadContacts. It then rebuilds the whole list with
 * ContactListHelper.buildListItems and hands a copy to the result callback. Next it asks
 * DepartmentService for the parent of each fetched department whose parent MomentsManagerEngine
 * does not already hold. All those requests share one ContactListParentDepartmentCallback, which
 * caches parents in departmentMap and schedules a ListRefreshTask rebuild; both helpers read these
 * four fields later.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.pb.WwDepartment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class ContactListChildDepartmentsCallback implements IGetChildDepartmentsCallback {
    final Collection departments;
    final Collection users;
    final VidItemMap departmentMap;
    final ResultCallback3 callback;

    ContactListChildDepartmentsCallback(Collection departments, Collection users, VidItemMap departmentMap, ResultCallback3 callback) {
        this.departments = departments;
        this.users = users;
        this.departmentMap = departmentMap;
        this.callback = callback;
    }

    public void onResult(int errorCode, Department[] childrenDepartments) {
        // errorCode is not read; whatever departments arrive are appended to the shared
        // collection, so every later rebuild includes them.
        this.departments.addAll(ResourceUtils.toList(childrenDepartments));
        List listItems = ContactListHelper.buildListItems(this.users, this.departments, this.departmentMap);
        if (this.callback != null) {
            this.callback.onResult(new ArrayList(listItems));
        }

        Collection fetchedDepartments = ResourceUtils.toList(childrenDepartments);
        // 获取parent department
        ContactListParentDepartmentCallback parentDepartmentCallback = new ContactListParentDepartmentCallback(this, new ListRefreshTask(this));
        Iterator iterator = fetchedDepartments.iterator();

        Department department;
        while (iterator.hasNext()) {
            department = (Department) iterator.next();
            if (department != null) {
                WwDepartment.Department info = department.getInfo();
                if (info != null) {
                    Department d = MomentsManagerEngine.getInstance().getDepartmentByDepartmentId(info.parentDepartmentRemoteId);
                    // Only a parent unknown to the engine triggers a request, so departments with
                    // a cached parent cause no extra refresh.
                    if (d == null) {
                        DepartmentService.getDepartmentService().GetParentDepartment(department, parentDepartmentCallback);
                    }
                }
            }
        }
    }
}
