/*
 * Contact list adapter for a search box. setContacts keeps a snapshot in allContacts, assigned
 * under a lock, and shows the whole list in contacts. The count, rows, view types and enabled
 * checks all read contacts. SearchFilter matches the typed text against each snapshot contact's
 * e-mail and name, and records the text in searchPrefix. Positions past the end of contacts yield
 * null, which the adapter treats as a disabled row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ContactSearchAdapter extends BaseAdapter implements Filterable {
    private SearchFilter searchFilter;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Rows currently shown; allContacts is the unfiltered snapshot, assigned under mLock.
     */
    private List<EmailContact> contacts;
    private List<EmailContact> allContacts;
    private final Object mLock = new Object();

    public boolean filterEnabled = false;

    /**
     * The last constraint passed to the filter, stored before any matching.
     */
    public String searchPrefix = "";

    /**
     * Returns null for any position at or past the end instead of throwing; getItem,
     * getItemViewType and isEnabled all rely on this.
     */
    public EmailContact getContact(int position) {
        if (position >= this.contacts.size())
            return null;
        return this.contacts.get(position);
    }

    /**
     * Caches a row's three text views so recycled rows skip findViewById.
     */
    static class ContactViewHolder {
        TextView emailView;
        public TextView hiddenView;
        TextView nameTV;
    }

    /**
     * Returning false makes the list ask isEnabled for each position.
     */
    public boolean areAllItemsEnabled() {
        return false;
    }

    public ContactSearchAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.contacts = CollectionUtil.newArrayList();
    }

    /**
     * The snapshot is a separate copy, so clearing or refilling contacts later does not change it.
     */
    public void setContacts(List<EmailContact> list) {
        List<EmailContact> copy = CollectionUtil.newArrayList();
        copy.addAll(list);
        synchronized (this.mLock) {
            this.allContacts = copy;
        }
        this.contacts.clear();
        this.contacts.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.contacts.size();
    }

    public Filter getFilter() {
        if (this.searchFilter == null)
            this.searchFilter = new SearchFilter();
        return this.searchFilter;
    }

    public Object getItem(int position) {
        return getContact(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        int i = 1;
        if (getContact(position) == null)
            i = 2;
        return i;
    }

    /**
     * Reuses the holder stored as the view tag; a contact with an empty name shows the string
     * resource a7z instead.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.mInflater.inflate(R.layout.ey, parent, false);
            ContactSearchAdapter.ContactViewHolder holder = new ContactSearchAdapter.ContactViewHolder();
            holder.nameTV = ((TextView) view.findViewById(R.id.p8));
            holder.emailView = ((TextView) view.findViewById(R.id.p6));
            holder.hiddenView = ((TextView) view.findViewById(R.id.p7));
            view.setTag(holder);
        } else {
            view = (ViewGroup) convertView;
        }
        EmailContact contact = getContact(position);

        ContactSearchAdapter.ContactViewHolder holder = (ContactSearchAdapter.ContactViewHolder) view.getTag();
        holder.hiddenView.setVisibility(View.GONE);
        holder.nameTV.setVisibility(View.VISIBLE);
        holder.emailView.setVisibility(View.VISIBLE);
        String str;
        if (contact != null) {
            str = contact.name;
        } else {
            str = "";
        }
        if (StringUtils.isEmpty(str))
            str = this.mContext.getResources().getString(R.string.a7z);
        holder.nameTV.setText(str);
        if ((contact != null) && (!StringUtils.isBlank(contact.email)))
            holder.emailView.setText(contact.email);
        return view;
    }

    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Disabled exactly when getContact yields null, which happens for positions past the end.
     */
    public boolean isEnabled(int position) {
        boolean enabled = true;
        if (getContact(position) != null) {
        } else {
            enabled = false;
        }
        return enabled;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class SearchFilter extends Filter {
        private SearchFilter() {
        }

        /**
         * Runs on the filter's worker thread. With the constraint " Ann " the prefix is "ann". A
         * contact whose e-mail contains ANN then matches, and any later contact with the same
         * e-mail, ignoring case, is skipped.
         */
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            ContactSearchAdapter.this.searchPrefix = String.valueOf(constraint);
            if (constraint == null)
                Logger2.e("searchcontact", new Object[]{"searchcontact, prefix empty"});
            Filter.FilterResults results = new FilterResults();
            // A filter run before setContacts starts from an empty list.
            if (ContactSearchAdapter.this.allContacts == null)
                ContactSearchAdapter.this.allContacts = CollectionUtil.newArrayList();
            if ((constraint != null) && (constraint.length() != 0)) {
                String prefix = constraint.toString().trim().toLowerCase(ResourceUtils.getLocale());
                List filterdList = CollectionUtil.newArrayList();
                HashSet<String> emailSet = ContactEmailSet.newHashSet();
                Iterator iterator = ContactSearchAdapter.this.allContacts.iterator();
                while (true) {
                    if (!iterator.hasNext())
                        break;
                    EmailContact contact = (EmailContact) iterator.next();
                    // skip contacts whose e-mail is already in the result
                    if (emailSet.contains(contact.email.toLowerCase(ResourceUtils.getLocale()))) {
                        continue;
                    }
                    // Fields are checked in order, e-mail then name. The loop below stops at the
                    // first field that contains the prefix, so a contact is added at most once.
                    String[] fields = new String[2];
                    fields[0] = contact.email;
                    fields[1] = contact.name;
                    int i = fields.length;
                    for (int j = 0; ; j++) {
                        if (j < i) {
                            if (!StringUtils.contains(fields[j].toLowerCase(), prefix.toLowerCase()))
                                continue;
                            filterdList.add(contact);
                            emailSet.add(contact.email.toLowerCase(ResourceUtils.getLocale()));
                        }
                        break;
                    }

                }
                results.values = filterdList;
                results.count = filterdList.size();
                return results;
            }
            // Null or empty text returns the full snapshot, read under the same lock that
            // setContacts uses.
            synchronized (ContactSearchAdapter.this.mLock) {
                results.values = ContactSearchAdapter.this.allContacts;
                results.count = ContactSearchAdapter.this.allContacts.size();
            }
            return results;
        }

        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        }
    }

}
