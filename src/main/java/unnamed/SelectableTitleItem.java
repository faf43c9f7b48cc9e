/*
 * RecyclerView adapter for a list of text rows, each marked with a check icon when its text equals
 * selectedData. onCreateViewHolder inflates one layout, and TitleViewHolder.setData styles each
 * row by its text and by whether it has a neighbour before or after it. Changing selectedData
 * affects only rows bound after the change.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.CommonItemView;

@KeepAnnotation
public final class SelectableTitleItem extends ListAdapter2 {

    public static final Companion Companion = new Companion();

    private Drawable selectedIcon;

    private String selectedData;

    public SelectableTitleItem() {
        this.selectedIcon = ResourceUtils.getDrawable(R.drawable.icon_item_check);
    }

    public final Drawable getSelectedIcon() {
        return this.selectedIcon;
    }

    public final String getSelectedData() {
        return this.selectedData;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder, so all rows look alike apart from what
        // setData changes.
        return (ItemHolder) new SelectableTitleItem.TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ns, parent, false), (ListAdapter2) this);
    }

    public final void setSelectedData(String selectedData) {
        this.selectedData = selectedData;
    }

    @KeepAnnotation
    public final class TitleViewHolder extends ItemHolder {
        @Override
        protected void setData(ListItem3<?> previous, ListItem3<?> current, ListItem3<?> next) {
            super.setData (previous, current, next);
            if (current == null) {
                return;
            }
            // Assumes every item is a TitleData; any other ListItem3 would throw
            // ClassCastException here.
            String data = ((SelectableTitleItem.Companion.TitleData) current).getData();
            CommonItemView titleView = (CommonItemView) getView(R.id.a9m);
            titleView.setBlackTitle(data);
            CharSequence title = (CharSequence) data;
            // String equality against the adapter's current selection; a null selection marks no
            // row.
            if (StringUtils.equals(title, (CharSequence) SelectableTitleItem.this.getSelectedData())) {
                titleView.setButtonOne(SelectableTitleItem.this.getSelectedIcon());
            } else {
                titleView.setButtonOne(null);
            }
            // The row whose text equals the R.string.fje resource gets a fixed colour; all other
            // rows get the standard colour.
            if (StringUtils.equals(title, (CharSequence) ResourceUtils.getString(R.string.fje))) {
                titleView.setTitleColor(Color.parseColor("#477CB8"));
            } else {
                titleView.setTitleColor(ResourceUtils.getColor(R.color.ou));
            }
            // A first row (no previous item) shows a top divider; a last row hides it and uses
            // bottom type 0; middle rows use bottom type 1. A single-row list takes the first
            // branch.
            if (previous == null) {
                titleView.setTopDividerShow(true);
                titleView.setBottomDividerType(1);
            } else if (next == null) {
                titleView.setTopDividerShow(false);
                titleView.setBottomDividerType(0);
            } else {
                titleView.setTopDividerShow(false);
                titleView.setBottomDividerType(1);
            }

        }

        public TitleViewHolder(View view, ListAdapter2 adapter) {
            super(view, adapter);
            this.installView(R.id.a9m);
        }
    }

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        @KeepAnnotation
        public static final class TitleData extends ListItem3<String> {
            public TitleData(String data) {
                super(data);
            }
        }
    }
}
