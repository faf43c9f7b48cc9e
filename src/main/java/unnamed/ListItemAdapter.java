package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.wework.contact.views.CommonListItemButtonView;
import com.tencent.wework.contact.views.CommonListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a sectioned list of items: each row is made for its item's view type (createItemView)
 * and shows the item's header, title and footer (bindView). Rows with a button report its clicks
 * to the button click listener, with the row's position.
 */
public class ListItemAdapter<T extends BaseListItem> extends BaseAdapter {
    private final Context context;
    private final List<T> dataList = new ArrayList<>();
    private CommonListItemButtonView.OnListItemButtonClickListener buttonClickListener;

    public ListItemAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setData(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    /** The item at position, or null out of range. */
    public T getItemAt(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public void setButtonClickListener(CommonListItemButtonView.OnListItemButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public CommonListItemButtonView.OnListItemButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        T item = getItemAt(position);
        return item == null ? position : item.getId();
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItemAt(position);
        return item == null ? 0 : item.getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView;
        if (view == null || shouldRecreateView(position, view, viewType)) {
            view = createItemView(position, parent, viewType);
        }
        bindView(view, position, viewType);
        return view;
    }

    /** A row for the view type: a plain list row unless a subclass makes another. */
    protected View createItemView(int position, ViewGroup parent, int viewType) {
        CommonListItemView view = new CommonListItemView(getContext());
        view.setViewType(viewType);
        return view;
    }

    /** Whether a recycled view can't show the row: by default it always can. */
    protected boolean shouldRecreateView(int position, View view, int viewType) {
        return false;
    }

    /**
     * Shows the item in its row: header, title, and the footer as the bottom divider (a non-empty
     * footer ends the section). A button row's button is for members (view types other than 0).
     */
    protected void bindView(View view, int position, int viewType) {
        T item = getItemAt(position);
        if (item == null || !(view instanceof CommonListItemView)) {
            return;
        }
        CommonListItemView row = (CommonListItemView) view;
        row.setHeader(item.getHeader());
        row.setTitle(item.getTitle());
        row.setDetailInfo(item.getDescription());
        if (view instanceof CommonListItemButtonView) {
            CommonListItemButtonView buttonRow = (CommonListItemButtonView) view;
            buttonRow.setPosition(position);
            buttonRow.setButtonVisible(viewType != 0);
            if (item instanceof SelectItem) {
                updateDividers(buttonRow, (SelectItem) item);
            }
        } else {
            row.setBottomDividerNoMargin(item.getFooter() != null && item.getFooter().length() > 0);
        }
    }

    /** The row's bottom divider: full width when the item ends its section (has a footer). */
    protected void updateDividers(CommonListItemButtonView view, SelectItem selectItem) {
        view.setBottomDividerNoMargin(selectItem.getFooter() != null && selectItem.getFooter().length() > 0);
    }

    protected String logTag() {
        return "ListItemAdapter";
    }
}
