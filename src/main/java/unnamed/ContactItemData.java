package unnamed;

import com.tencent.wework.contact.api.IContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the organisation as a sub-admin sees it: a user (data type 1) or a department
 * (data type 2), with the department nodes above it and the virtual party it is counted in.
 */
public class ContactItemData {

    private final IContactItem data;
    private final List<ContactItemData> parents;
    private final long virtualPartyId;

    public ContactItemData(IContactItem data, List<ContactItemData> parents, long virtualPartyId) {
        this.data = data;
        this.parents = parents == null ? new ArrayList<ContactItemData>() : parents;
        this.virtualPartyId = virtualPartyId;
    }

    public Object getData() {
        return data;
    }

    public int getDataType() {
        return data == null ? 0 : data.getType();
    }

    public long getId() {
        return data == null ? 0L : data.getItemId();
    }

    public CharSequence getName() {
        return data == null ? null : data.getDisplayName(false);
    }

    public List<ContactItemData> getParents() {
        return parents;
    }

    public long getVirtualPartyId() {
        return virtualPartyId;
    }
}
