/*
 * Lists reminders grouped into sections, a section being a run of items with the same UI type on
 * the same day. UI type 0 items become reminder rows and type 1 items header rows.
 * isFirstInSection and isLastInSection compare neighbours, so a reminder row shows its date only
 * at a section start and drops its split at a section end. Rows with empty content ask the item to
 * fetch it, and mBoundItems lets the late result reach a row only while it still shows that item.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.CommonListHeaderView;
import com.tencent.wework.setting.views.ReminderListItemView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ReminderListAdapter extends BaseListAdapter {
    List<RemindItem> mDataList = null;
    /**
     * Maps each row view to the item it last bound; weak keys let discarded row views be
     * collected.
     */
    private final Map<View, RemindItem> mBoundItems = new WeakHashMap<View, RemindItem>();

    public ReminderListAdapter(Context context) {
        super(context);
    }


    public boolean isFirstInSection(int position) {
        // getItem returns null outside the list, so position 0 always counts as a section start.
        RemindItem item = (RemindItem) getItem(position);
        RemindItem preItem = (RemindItem) getItem(position - 1);
        // 第一个Item
        if (preItem == null)
            return true;

        // 不是第一个Item，item为Null
        if (item == null) {
            return false;
        }

        // Two type 0 items on the same day give false; the same pair on different days gives true.
        if (item.getUiType() != preItem.getUiType())
            return true;

        if (!DateUtil.isSameDay(item.getTimeInMillis(), preItem.getTimeInMillis())) {
            return true;
        }

        return false;
    }

    public boolean isLastInSection(int position) {
        // Mirrors isFirstInSection toward the next item, so the final position always ends a
        // section.
        RemindItem item = (RemindItem) getItem(position);
        RemindItem nextItem = (RemindItem) getItem(position + 1);

        // 最后一个Item
        if (nextItem == null)
            return true;

        // 不是最后一个Item，item为Null
        if (item == null) {
            return false;
        }

        if (item.getUiType() != nextItem.getUiType())
            return true;

        if (!DateUtil.isSameDay(item.getTimeInMillis(), nextItem.getTimeInMillis())) {
            return true;
        }

        return false;
    }


    @Override
    protected View createView(int position, ViewGroup parent, int itemViewType) {
        // The type comes from getItemViewType: 0 makes a reminder row, 1 a header, and any other
        // value no view.
        switch (itemViewType) {
            case 0:
                ReminderListItemView itemView = new ReminderListItemView(mContext);
                return itemView;
            case 1:
                return new CommonListHeaderView(mContext);
            default:
                return null;
        }
    }

    public void setDataList(List<RemindItem> datalist) {
        mDataList = datalist;
        notifyDataSetChanged();
    }

    public void removeItem(RemindItem item) {
        // Skips a null item or a null or empty list; removal matches by equals.
        if (item == null || ResourceUtils.isEmpty(mDataList)) {
            return;
        }
        mDataList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Matches by reminder id; a null item, no match and a match at index 0 all return 0, so 0
     * alone does not mean found.
     */
    public int indexOf(RemindItem item){
        if (item==null){
            return 0;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getRemindId() == item.getRemindId()) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Range-checked so the section checks can probe one before the start and one past the end.
        if (position < mDataList.size() && position >= 0) {
            return mDataList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        if (item == null) {
            return 0;
        }
        return ((RemindItem) item).getRemindId();
    }

    @Override
    public int getItemViewType(int position) {
        RemindItem item = (RemindItem) getItem(position);
        if (item != null)
            return item.getUiType();
        else
            return 0;
    }

    @Override
    public int getViewTypeCount() {
        // getUiType must return 0 or 1 to fit these two view types.
        return 2;
    }

    @Override
    protected void bindView(View view, int position, int itemViewType) {
        final RemindItem dataItem = (RemindItem) getItem(position);
        if (dataItem.getUiType() == 0) {
            final ReminderListItemView itemView = (ReminderListItemView) view;
            // The date appears only on the first row of a section; other rows pass null.
            String datetime =isFirstInSection(position)? dataItem.getDate() : null;
            String time = dataItem.getTime();
            String content = dataItem.getContent();
            // item view
            boolean hasSplit = !(isLastInSection(position) && isFirstInSection(position + 1));
            // hasSplit is false only when this row ends a section and another row follows; for the
            // final row isFirstInSection(position + 1) sees a null item and returns false, so
            // hasSplit stays true.
            itemView.setData(datetime, time, content, hasSplit, dataItem.isDue());
            // Recorded before the fetch so the callback can check the row still holds this item.
            mBoundItems.put(itemView, dataItem);
            if (StringUtils.isEmpty(dataItem.getContent())) {
                // Empty content is fetched later, and the callback writes into this row view
                // only while it still shows the same item.
                dataItem.checkContent(new ResultCallback3<String>() {
                    @Override
                    public void call(String s) {
                        // Compares identity, so once the row has been rebound to another item the
                        // fetched text is dropped.
                        if (mBoundItems.get(itemView) == dataItem) {
                            itemView.updateContent(s);
                        }
                    }
                });
            }
        }
        else if (dataItem.getUiType() == 1) {
            CommonListHeaderView itemView = (CommonListHeaderView) view;
            // Header rows get a fixed background color, the item's header name and a bottom
            // divider.
            itemView.setBackgroundColor(ResourceUtils.getColor(2131100798));
            itemView.setTitle(dataItem.getHeaderName());
            itemView.setBottomDividerVisible(true);
        }
    }
}
