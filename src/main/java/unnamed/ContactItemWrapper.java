/*
 * Wraps an optional IContactItem as a list item whose id comes from the contact. The contact
 * starts unset, so getId yields 0 and getContactItem yields null until setContactItem supplies
 * one; the setter runs a non-null check on its parameter before storing it.
 */
package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

@Metadata
public final class ContactItemWrapper extends BaseListItem
{
    public static final Companion companion;
    private IContactItem contactItem;
    
    static {
        companion = new Companion(null);
    }
    
    public final IContactItem getContactItem() {
        return this.contactItem;
    }
    
    @Override
    public long getId() {
        final IContactItem contactItem = this.contactItem;
        long itemId;
        if (contactItem != null) {
            itemId = contactItem.getItemId();
        }
        else {
            itemId = 0L;
        }
        return itemId;
    }
    
    public final void setContactItem(final IContactItem contactItem) {
        NullChecks.checkParameterNotNull((Object)contactItem, "contact");
        this.contactItem = contactItem;
    }
    
    @Metadata
    public static final class Companion
    {
        private Companion() {
        }
        
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
}
