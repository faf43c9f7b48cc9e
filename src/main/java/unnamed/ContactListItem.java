package unnamed;

import com.tencent.wework.contact.api.IContactItem;

import java.util.List;

/**
 * List row backed by one IContactItem. Id, display name and member ids are read from it on every
 * call.
 */
public class ContactListItem extends BaseListItem2 {
   private IContactItem contactItem;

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
      return this.contactItem.getMemberIds();
   }

   @Override
   public long getItemId() {
      return this.contactItem.getItemId();
   }

   @Override
   public CharSequence getDisplayName() {
      return this.contactItem.getDisplayName(null, false, true, false);
   }

   public IContactItem getContactItem() {
      return this.contactItem;
   }

   /**
    * Always view type 0.
    */
   public int getViewType() {
      return 0;
   }
}
