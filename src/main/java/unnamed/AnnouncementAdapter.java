/*
 * Backs a list of announcement items that has two row kinds. setAnnouncements copies the given
 * items, minus nulls and special types, into the adapter's own list, and getItemViewType reports
 * each item's getItemType. newView builds the matching row view and bindView fills it, through
 * AnnouncementListItemView for type 0 or through the IMsg message row for type 1.
 * removeByAnnounceId drops one item and refreshes the list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.setting.api.IAnnounceItem;
import com.tencent.wework.setting.views.AnnouncementListItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnnouncementAdapter extends BaseListAdapter {
    private List<IAnnounceItem> items = new ArrayList<>();
    private Context mContext = null;

    public AnnouncementAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View newView(int position, ViewGroup parent, int viewType) {
        // Stays null for any item type other than 0 or 1.
        View view = null;
        IAnnounceItem item = (IAnnounceItem) getItem(position);

        if (item.getItemType() == 0) {
            view = new AnnouncementListItemView(mContext);
        } else if (item.getItemType() == 1) {
            view = IMsg.get().initMessageListAnnouncementItemView(mContext);
            // The message row keeps its own left, top and right padding but takes its bottom
            // padding from IMsg.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), IMsg.get().get_LARGE_VERTIAL_MARGIIN());
        }
        return view;
    }

    public void setAnnouncements(List<IAnnounceItem> list) {
        // The list is rebuilt from scratch, so a null argument empties the adapter.
        items.clear();
        if (list != null) {
            for (IAnnounceItem item : list) {
                if (item != null && !item.isSpecialType()) {
                    items.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null, which getItemId and getItemViewType map to 0 and which
        // bindView skips.
        if (items != null && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        IAnnounceItem item = (IAnnounceItem) getItem(position);
        if (item == null) {
            return 0;
        }
        return item.getItemId();
    }

    @Override
    public int getItemViewType(int position) {
        IAnnounceItem item = (IAnnounceItem) getItem(position);
        if (item == null) {
            return 0;
        }

        return item.getItemType();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching item types 0 and 1.
        return 2;
    }

    @Override
    protected void bindView(View view, int position, int viewType) {
        IAnnounceItem item = (IAnnounceItem) getItem(position);
        if (item == null) {
            return;
        }
        if (viewType == 0) {
            AnnouncementListItemView itemView = (AnnouncementListItemView) view;
            itemView.setAnnouncementItem(item.getTitle(),
                    item.getTimeText(), item.getAbstract(), item.getSenderName(), item.getPicUrl());

            // The divider is hidden only on the last row; with 5 rows, positions 0 to 3 show it
            // and position 4 does not.
            itemView.setDividerVisible(position < getCount() - 1);
        } else if (viewType == 1) {
            IMsg.get().bindMessageListAnnouncementItemView(view, item);
        }
    }

    public void removeByAnnounceId(String id) {
        Iterator<IAnnounceItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            IAnnounceItem item = iterator.next();
            // TextUtils.equals treats two nulls as equal. Only the first match is removed, and the
            // list is refreshed even when nothing matched.
            if (TextUtils.equals(item.getAnnounceId(), id)) {
                iterator.remove();
                break;
            }
        }
        notifyDataSetChanged();
    }
}
