/*
 * Shows debug setting items in a list and lets them be searched. setSourceItems keeps the
 * top-level list plus a flattened copy in which each folder item is expanded into the items nested
 * under it. The Filter searches the flattened copy, or restores the top-level list when the key is
 * empty, and publishResults pushes the result through setData. bindItem wires each row so that
 * user actions reach the Handler given to setHandler: message 1 with a DebugKey when a folder is
 * tapped, message 2 with the row position on a long press, and message 3 after filter results are
 * shown. Switch and click items run their own callbacks with the Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.setting.api.ClickDebugItem;
import com.tencent.wework.setting.api.DebugItem;
import com.tencent.wework.setting.api.DebugItemFactory;
import com.tencent.wework.setting.api.DebugKey;
import com.tencent.wework.setting.api.SwitchDebugItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

public class DebugItemAdapter extends HeaderFooterListAdapter<DebugItem> implements Filterable {
    private List<DebugItem> flatItems = null;
    private List<DebugItem> unfilteredItems = null;
    private Activity mActivity = null;
    private Handler mHandler = null;
    private String mSearchKey;
    private List<DebugItem> filteredList = null;

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public DebugItemAdapter(Context context, List<DebugItem> list, ViewTypeProvider<DebugItem> adapterDelegate) {
        super(context, list, adapterDelegate);
        // The context must be an Activity; item callbacks receive it.
        mActivity = (Activity) context;
    }

    /**
     * Walks a folder tree with an explicit stack, including the root and each nested folder
     * itself. Children are pushed in list order and popped in reverse, so a folder F with children
     * [A, B] yields F, B, A; null nodes are skipped.
     */
    private List<DebugItem> flattenFolder(DebugItemFactory.FolderDebugItem rootFolder) {
        List<DebugItem> items = new ArrayList<>();
        Stack<DebugItem> stack = new Stack<>();
        if (rootFolder == null) {
            return items;
        }

        stack.push(rootFolder);

        while (!stack.isEmpty()) {
            DebugItem node = stack.pop();
            if (node == null)
                continue;

            items.add(node);

            //遍历采用先序遍历顺序加入
            //如果item为文件夹则加入所有子节点
            if (node instanceof DebugItemFactory.FolderDebugItem) {
                for (DebugItem item : ((DebugItemFactory.FolderDebugItem) node).getItems()) {
                    stack.push(item);
                }
            }
        }

        return items;
    }

    /**
     * Rebuilds flatItems in place from the top-level list, which must not be null. Items of type 1
     * are expanded only when they are FolderDebugItem instances, so a type-1 item of another class
     * is left out; items of every other type are kept as they are.
     */
    private void flattenItems(List<DebugItem> items) {
        if (flatItems == null)
            flatItems = new ArrayList<>();

        flatItems.clear();

        for (DebugItem item : items) {
            // type 1: folder item
            if (item.mType == 1) {
                if (item instanceof DebugItemFactory.FolderDebugItem) {
                    DebugItemFactory.FolderDebugItem folderDebugItem = (DebugItemFactory.FolderDebugItem) item;
                    flatItems.addAll(flattenFolder(folderDebugItem));
                }
            } else {
                flatItems.add(item);
            }
        }
    }

    @Override
    public void bindItem(ListItemViewHolder holder, final DebugItem item, final int position, int viewType) {
        // View type 0 rows show only the item name in a text view; all other rows use a
        // CommonItemView set up according to mType.
        if (viewType == 0) {
            TextView textView = holder.findViewById(2131303665);
            textView.setText(item.mName);
        } else {
            CommonItemView itemView = holder.findViewById(2131297943);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Requires setHandler to have been called first; arg1 carries the adapter
                    // position captured at bind time.
                    mHandler.obtainMessage(2, position, 0).sendToTarget();
                    return true;
                }
            });

            switch (item.mType) {
                case 1:
                    itemView.setContentInfo(item.mName);

                    // A folder shows its own right drawable if it has one, otherwise the default
                    // next arrow.
                    if (item.rightDrawable != null) {
                        itemView.setRightIconDrawable(item.rightDrawable);
                    } else {
                        itemView.setDefaultNextButton();
                    }

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap sends message 1 with a DebugKey built from the display name,
                            // leaving the handling to the handler.
                            DebugKey key = new DebugKey(item.mName);
                            mHandler.obtainMessage(1, key).sendToTarget();
                        }
                    });

                    itemView.setAccessoryChecked(false, null);
                    itemView.updateAccessoryView();
                    break;
                case 2:
                    final SwitchDebugItem switchItem = (SwitchDebugItem) item;
                    itemView.setRightIconVisible(false);
                    itemView.setContentInfo(item.mName);

                    final View.OnClickListener onSwitchCkickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles the row, then stores the new state in mInitValue so that a
                            // later rebind of this item shows it, and finally notifies the item
                            // with the Activity.
                            itemView.setChecked(!itemView.isChecked());
                            switchItem.mInitValue = itemView.isChecked();
                            switchItem.onSwitchChange(mActivity, itemView.isChecked());
                        }
                    };

                    itemView.setOnClickListener(onSwitchCkickListener);
                    // The accessory is given the same listener as the row, along with the stored
                    // state.
                    itemView.setAccessoryChecked(switchItem.mInitValue, onSwitchCkickListener);
                    break;

                case 3:
                    final ClickDebugItem clickItem = (ClickDebugItem) item;
                    itemView.setContentInfo(clickItem.mName);

                    itemView.setRightIconVisible(false);
                    itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clickItem.onClick(mActivity);
                        }
                    });
                    itemView.setAccessoryChecked(false, null);
                    itemView.updateAccessoryView();
                    break;
            }
        }
    }

    @Override
    public void setData(List<DebugItem> data) {
        // Replaces the contents of the base class's list in place, creating a LinkedList if none
        // exists yet; null data leaves the list empty.
        if (mDataList == null) {
            mDataList = new LinkedList<>();
        }

        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }

        notifyDataSetChanged();
    }

    public void setSourceItems(List<DebugItem> items) {
        // Must run before any search with a non-empty key, because the filter reads flatItems.
        unfilteredItems = items;
        flattenItems(items);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Filter runs performFiltering on its worker thread and publishResults on the UI
            // thread.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                mSearchKey = charSequence.toString();
                if (StringUtil.isEmpty(mSearchKey)) {
                    // An empty key restores the unflattened top-level list, so clearing the search
                    // returns to the folder view instead of showing nested items.
                    filteredList = unfilteredItems;
                } else {
                    List<DebugItem> result = new ArrayList<>();
                    for (DebugItem item : flatItems) {
                        String name = item.mDebugKey.mName;
                        AtomicInteger matchStart = new AtomicInteger();
                        AtomicInteger matchEnd = new AtomicInteger();
                        // An item matches when its debug key name contains the search key as text,
                        // or when it matches by pinyin and is not of type 0. For example, a type 0
                        // item is kept on a substring hit but not on a pinyin-only hit.
                        if (StringUtil.contains(name, mSearchKey) ||
                                (PinYinMatch.pinyinMatch(name, mSearchKey, matchStart, matchEnd) && item.mType != 0))
                            result.add(item);
                    }
                    filteredList = result;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                if (filterResults != null) {
                    filteredList = (List<DebugItem>) filterResults.values;
                    setData(filteredList);
                    // Message 3 tells the handler that the list now shows new filter results.
                    mHandler.obtainMessage(3).sendToTarget();
                }
            }
        };
    }
}
