package unnamed;

import com.tencent.wework.contact.api.IContactItem;

import java.util.Comparator;

/** Orders contact rows by their sort time, the newest first. */
public class CreateTimeComparator implements Comparator<IContactItem> {

    @Override
    public int compare(IContactItem a, IContactItem b) {
        return Long.compare(b.getSortTime(), a.getSortTime());
    }
}
