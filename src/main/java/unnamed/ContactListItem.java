package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;

import java.util.Collections;
import java.util.List;

/**
 * List row backed by one IContactItem. Id, display name and member ids are read from it on every
 * call. A row built without one holds a user or a department (with its parent) instead, named by
 * its title.
 */
public class ContactListItem extends BaseListItem2 {
   private IContactItem contactItem;
   private User user;
   private Department department;

   public ContactListItem() {
   }

   /**
    * The item is not checked, so a null one fails only when a getter first uses it.
    */
   public ContactListItem(IContactItem contactItem) {
      this.contactItem = contactItem;
   }

   @Override
   public int getLayoutId() {
      return 2131231774;
   }

   public List<String> getMemberIds() {
      if (this.contactItem == null) {
         return Collections.emptyList();
      }
      return this.contactItem.getMemberIds();
   }

   @Override
   public long getItemId() {
      if (this.contactItem == null) {
         return super.getItemId();
      }
      return this.contactItem.getItemId();
   }

   @Override
   public CharSequence getDisplayName() {
      if (this.contactItem == null) {
         return getTitle();
      }
      return this.contactItem.getDisplayName(null, false, true, false);
   }

   public IContactItem getContactItem() {
      return this.contactItem;
   }

   /**
    * View type 0 unless one was set.
    */
   public int getViewType() {
      return super.getViewType();
   }

   /** The row shows the department, described by its parent's name (if known). */
   public void bindDepartment(Department department, Department parentDepartment) {
      this.department = department;
      setTitle(department.getName());
      setDescription(parentDepartment != null ? parentDepartment.getName() : "");
   }

   public Department getDepartment() {
      return this.department;
   }

   /** The row shows the user. */
   public void setUser(User user) {
      this.user = user;
      setTitle(user.getDisplayName());
   }

   public User getUser() {
      return this.user;
   }
}
