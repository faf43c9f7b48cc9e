/*
 * Binds workbench rows. Seven item classes pass a fixed type number to ListItem3, and all but the
 * placeholder wrap an AppGroup. For each number, onCreateViewHolder builds a matching view, and
 * WorkbenchViewHolder.setData casts the row's view to that class and hands it the item's AppGroup.
 * getItemCount hides a trailing group that is both default and empty.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.enterprise.workbench.view.WorkbenchFeatureImgView;
import com.tencent.wework.enterprise.workbench.view.WorkbenchFeatureKeyValueView;
import com.tencent.wework.enterprise.workbench.view.WorkbenchFeatureListView;
import com.tencent.wework.enterprise.workbench.view.WorkbenchFeatureWebView;
import com.tencent.wework.enterprise.workbench.view.WorkbenchGridGroupView;
import com.tencent.wework.enterprise.workbench.view.WorkbenchListGroupView;

public class WorkbenchAdapter extends ListAdapter2 {

    /**
     * Carries no AppGroup; type 1 binds to the inflated loading layout.
     */
    public static class PlaceholderItem extends ListItem3<AppGroup> {
        public PlaceholderItem() {
            super(1);
        }
    }

    public static class ListGroupItem extends ListItem3<AppGroup> {
        public ListGroupItem(AppGroup data) {
            super(2);
            this.data = data;
        }
    }

    public static class GridGroupItem extends ListItem3<AppGroup> {
        public GridGroupItem(AppGroup data) {
            super(3);
            this.data = data;
        }
    }

    public static class FeatureKeyValueItem extends ListItem3<AppGroup> {
        public FeatureKeyValueItem(AppGroup data) {
            super(4);
            this.data = data;
        }
    }

    public static class FeatureImgItem extends ListItem3<AppGroup> {
        public FeatureImgItem(AppGroup data) {
            super(5);
            this.data = data;
        }
    }

    public static class FeatureListItem extends ListItem3<AppGroup> {
        public FeatureListItem(AppGroup data) {
            super(6);
            this.data = data;
        }
    }

    public static class FeatureWebItem extends ListItem3<AppGroup> {
        public FeatureWebItem(AppGroup data) {
            super(7);
            this.data = data;
        }
    }

    /**
     * Types 2 and 3 install the same two view ids, type 1 the loading view id, and types 4 and 5
     * none.
     */
    static class WorkbenchViewHolder extends ItemHolder {

        public WorkbenchViewHolder(View itemView, ListAdapter2 adapter, int itemType) {
            super(itemView, adapter, itemType);
            switch (itemType) {
                case 1:
                    installView(R.id.loadViewID);//loading view
                    break;
                case 2:
                    installView(R.id.workbench_list_group_content);
                    installView(R.id.workbench_list_group_title);//title view
                    break;
                case 3:
                    installView(R.id.workbench_list_group_content);
                    installView(R.id.workbench_list_group_title);//title view
                    break;
                case 4:
                    break;
                case 5:
                    break;
            }
        }

        /**
         * After the base click handling, tryExecRunnableInViewTag is run on the clicked view.
         */
        @Override
        public void onClick(View v) {
            super.onClick(v);
            tryExecRunnableInViewTag(v);
        }

        @Override
        protected void setData(ListItem3 previous, ListItem3 current, ListItem3 next) {
            switch (current.type) {
                case 1:
                    getView(R.id.loadViewID);
                    break;
                case 2: {
                    ListGroupItem item = (ListGroupItem) current;
                    ((WorkbenchListGroupView) itemView).setData(item.getData());
                    break;
                }
                case 3: {
                    GridGroupItem item = (GridGroupItem) current;
                    ((WorkbenchGridGroupView) itemView).setData(item.getData());
                    break;
                }
                case 4: {
                    FeatureKeyValueItem item = (FeatureKeyValueItem) current;
                    ((WorkbenchFeatureKeyValueView) itemView).setData(item.getData());
                    break;
                }
                case 5: {
                    FeatureImgItem item = (FeatureImgItem) current;
                    ((WorkbenchFeatureImgView) itemView).setData(item.getData());
                    break;
                }
                case 6: {
                    FeatureListItem item = (FeatureListItem) current;
                    ((WorkbenchFeatureListView) itemView).setData(item.getData());
                    break;
                }
                case 7: {
                    FeatureWebItem item = (FeatureWebItem) current;
                    ((WorkbenchFeatureWebView) itemView).setData(item.getData());
                    break;
                }
            }
        }
    }

    /**
     * True only for a non-null item whose AppGroup is non-null, default and empty.
     */
    private boolean isEmptyPlaceholder(ListItem3<AppGroup> target) {
        if (target != null) {
            AppGroup data = target.getData();

            if (data != null && data.isDefault() && data.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (count > 0) {
            if (isEmptyPlaceholder((ListItem3<AppGroup>) mList.get(count - 1))) {
                return count - 1;
            }
        }

        return count;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        ItemHolder viewHolder = null;
        switch (viewType) {
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workbench_placeholder_item_loading, parent, false);
                viewHolder = new WorkbenchViewHolder(itemView, this, viewType);
                break;
            case 2:
                itemView = new WorkbenchListGroupView(parent.getContext());
                viewHolder = new WorkbenchViewHolder(itemView, this, viewType);
                break;
            case 3:
                itemView = new WorkbenchGridGroupView(parent.getContext());
                viewHolder = new WorkbenchViewHolder(itemView, this, viewType);
                break;
            case 4:
                itemView = new WorkbenchFeatureKeyValueView(parent.getContext());
                viewHolder = new WorkbenchViewHolder(itemView, this, viewType);
                break;
            case 5:
                itemView = new WorkbenchFeatureImgView(parent.getContext());
                viewHolder = new WorkbenchViewHolder(itemView, this, viewType);
                break;
            case 6:
                itemView = new WorkbenchFeatureListView(parent.getContext());
                viewHolder = new WorkbenchViewHolder(itemView, this, viewType);
                break;
            case 7:
                itemView = new WorkbenchFeatureWebView(parent.getContext());
                viewHolder = new WorkbenchViewHolder(itemView, this, viewType);
                break;
            default:
                break;
        }

        return viewHolder;
    }
}
