package unnamed;

import com.tencent.wework.contact.api.IContactItem;

/**
 * Whether a contact may be shown on a card: it must exist and be neither invalid nor hidden.
 */
public final class ContactDisplayHelper {
    private ContactDisplayHelper() {
    }

    public static boolean shouldShowContact(IContactItem contactItem) {
        return contactItem != null && !contactItem.isInvalid() && !contactItem.isHidden();
    }
}
