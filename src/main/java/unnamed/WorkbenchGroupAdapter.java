/*
 * Shows workbench app groups as list rows. Each GroupItem wraps an AppGroup and is created with
 * type 1, and the adapter builds a GroupViewHolder for that type. The adapter leaves a trailing
 * default group out of the count, so that row is not bound when it is last. When a row is bound,
 * its holder fills in the title and summary and shows the forbid_all control only for non-default
 * groups. Touches on that control go through the adapter's second listener, and the head and tail
 * decorations depend on whether the row has a neighbour before or after it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class WorkbenchGroupAdapter extends ListAdapter2 {

    /**
     * Drops the last entry from the count when it is a group that is both default and trailing.
     * Five items ending in such a group are reported as four, so that row is never bound. The cast
     * assumes every entry in mList is a GroupItem.
     */
    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        return itemCount > 0 && isTrailingGroup((ListItem3<?>) mList.get(itemCount - 1)) ? itemCount - 1 : itemCount;
    }

    /**
     * True only when the group's data is both default and trailing; a default group that is not
     * trailing still counts.
     */
    private boolean isTrailingGroup(ListItem3<?> item) {
        GroupItem groupItem = (GroupItem) item;
        return (groupItem.getData().isDefault() && groupItem.getData().isTrailing());
    }

    /**
     * Only view type 1, the type every GroupItem is constructed with, gets a GroupViewHolder; any
     * other type returns null.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.workbench_group_group_item_layout, parent, false), this, viewType);
            default:
                break;
        }
        return holder;
    }

    public static class GroupItem extends ListItem3<AppGroup> {
        public GroupItem(AppGroup data) {
            super(1);
            this.data = data;
        }

        /**
         * Empty for null data or no apps, the single title for one app, and otherwise the first
         * two titles joined by the separator plus a count suffix. With five apps the result is
         * title one, separator, title two, then the "more" string formatted with 5.
         */
        public CharSequence getSummaryText() {
            if (this.data == null) {
                return "";
            }

            List<AppItem> appList = this.data.getApps();

            if (appList == null || appList.size() == 0) {
                return "";
            }

            if (appList.size() == 1) {
                return appList.get(0).getTitle();
            }

            // For exactly two apps the two-app suffix is used, formatted with the fixed count 2.
            if (appList.size() == 2) {
                StringBuilder builder = new StringBuilder();
                builder.append(appList.get(0).getTitle())
                        .append(ResourceUtils.getString(R.string.group_item_summary_seprator_auto_knowledge_e222c7dd))
                        .append(appList.get(1).getTitle())
                        .append(ResourceUtils.getString(R.string.group_item_summary_2_7030a5d4, 2));
                return builder.toString();
            }

            StringBuilder builder = new StringBuilder();
            builder.append(appList.get(0).getTitle())
                    .append(ResourceUtils.getString(R.string.group_item_summary_seprator_auto_knowledge_e222c7dd))
                    .append(appList.get(1).getTitle())
                    .append(ResourceUtils.getString(R.string.group_item_summary_more_210c5b17, appList.size()));
            return builder.toString();
        }
    }

    static class GroupViewHolder extends ItemHolder {
        public GroupViewHolder(View itemView, ListAdapter2 adapter, int itemViewType) {
            super(itemView, adapter, itemViewType);
            // For type 1, installs the six view ids that setData later fetches through getView.
            switch (itemViewType) {
                case 1: // GroupItem
                    installView(R.id.title, false);
                    installView(R.id.summary, false);
                    installView(R.id.forbid_all, false);
                    installView(R.id.head_top, false);
                    installView(R.id.tail, false);
                    installView(R.id.head_bottom, false);
                    break;
            }
        }

        /**
         * Binds only type 1 rows; lastItem and nextItem are the neighbouring entries, with null
         * marking the first or last row.
         */
        @Override
        protected void setData(ListItem3 lastItem, ListItem3 item, ListItem3 nextItem) {
            if (item.type == 1) {
                GroupItem groupItem = (GroupItem) item;
                View forbidAll = getView(R.id.forbid_all);
                // A press on forbid_all is reported at ACTION_DOWN, through the adapter's
                // onItemLongClick with the current adapter position. Returning true for the down
                // event consumes it, and every other action returns false.
                forbidAll.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (mAdapter.getListener2() != null) {
                                mAdapter.getListener2().onItemLongClick(getAdapterPosition(), item.type, forbidAll, itemView, GroupViewHolder.this);
                            }
                            return true;
                        }
                        return false;
                    }
                });

                // Default groups hide the forbid_all control, so only custom groups can raise that
                // callback.
                if (groupItem.getData().isDefault()) {
                    forbidAll.setVisibility(View.GONE);
                } else {
                    forbidAll.setVisibility(View.VISIBLE);
                }

                TextView title = (TextView) getView(R.id.title);
                String titleStr = "";
                // Default groups always use getName; custom groups prefer getCustomName and fall
                // back to getName when it is blank.
                if (groupItem.getData().isDefault()) {
                    titleStr = groupItem.getData().getName();
                } else {
                    titleStr = groupItem.getData().getCustomName();
                    if (StringUtil.isBlank(titleStr)) {
                        titleStr = groupItem.getData().getName();
                    }
                }

                title.setText(titleStr);
                // An empty title collapses the view instead of leaving a blank line.
                if (TextUtils.isEmpty(titleStr)) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                }

                TextView summary = (TextView) getView(R.id.summary);
                // Groups with no apps show the dedicated empty string instead of the empty text
                // that getSummaryText would return.
                if (groupItem.getData().getApps() == null || groupItem.getData().getApps().size() == 0) {
                    summary.setText(ResourceUtils.getString(R.string.empty_summary));
                } else {
                    summary.setText(groupItem.getSummaryText());
                }
                View headTop = getView(R.id.head_top);
                View headBottom = getView(R.id.head_bottom);
                View tail = getView(R.id.tail);
                // head_top marks the first row and head_bottom every later row; tail shows only on
                // the row with no successor.
                if (lastItem == null) {
                    headTop.setVisibility(View.VISIBLE);
                    headBottom.setVisibility(View.GONE);
                } else {
                    headTop.setVisibility(View.GONE);
                    headBottom.setVisibility(View.VISIBLE);
                }
                if (nextItem == null) {
                    tail.setVisibility(View.VISIBLE);
                } else {
                    tail.setVisibility(View.GONE);
                }
            }
        }
    }
}
