/*
 * Rebuilds the contact list from the owner's current users, departments and departmentMap and
 * hands a fresh copy to the owner's callback; ContactListParentDepartmentCallback posts it after
 * parents are cached.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ListRefreshTask implements Runnable {
    final ContactListChildDepartmentsCallback owner;

    ListRefreshTask(ContactListChildDepartmentsCallback owner) {
        this.owner = owner;
    }

    public void run() {
        List result = ContactListHelper.buildListItems(this.owner.users, this.owner.departments, this.owner.departmentMap);
        if (this.owner.callback != null) {
            this.owner.callback.onResult(new ArrayList(result));
        }
    }
}
