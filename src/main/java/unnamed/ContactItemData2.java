/*
 * Wraps one IContactItem as a list item of type 1, the type ContactListAdapter3 draws as a contact
 * row; the constructor rejects a null customer.
 */
package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import kotlin.jvm.internal.Intrinsics;

@KeepAnnotation
public final class ContactItemData2 extends ListItem3<Object> {
    private final IContactItem customer;

    public final IContactItem getCustomer() {
        return this.customer;
    }

    public ContactItemData2(IContactItem customer) {
        super(1);
        Intrinsics.checkParameterIsNotNull(customer, "customer");
        this.customer = customer;
    }
}
