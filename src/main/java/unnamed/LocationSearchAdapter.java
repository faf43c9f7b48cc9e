/*
 * Lists location search results from the list IAttendance returns at construction, showing each
 * name and address in a row with a top line and a divider. When a key is set, the matching part of
 * the name is highlighted in a fixed color. setKey does not refresh the list by itself, so the
 * caller has to trigger a rebind. Each row's position decides whether its top line shows and how
 * far its divider is indented.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.msg.api.LocationDataItem;

import java.util.ArrayList;

/**
 * LocationSearchAdapter
 * 搜索结果的adapter
 */
@SuppressLint({"InflateParams"})
public class LocationSearchAdapter
        extends BaseSimpleAdapter {
    private ArrayList<LocationDataItem> mList = null;
    private String mKey = "";

    public LocationSearchAdapter(Context context) {
        super(context);
        // The list is fetched once and kept by reference, so changes made to that list object show
        // up after the adapter is notified.
        mList = IAttendance.get().getSearchResultList();
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int index) {
        return mList.get(index);
    }

    public long getItemId(int index) {
        return 0L;
    }

    protected void bindView(View rowView, int index, int viewType) {
        LocationSearchAdapter.ViewHolder vh = (LocationSearchAdapter.ViewHolder) rowView.getTag();
        // An empty key shows the plain name with no highlight.
        if (!StringUtil2.isEmpty(mKey)) {
            vh.nameText.setText(StringUtil2.highlight(mList.get(index).getName(), mKey, ColorUtil.parseColor("#438EDF")));
        } else {
            vh.nameText.setText(mList.get(index).getName());
        }
        vh.addressText.setText(mList.get(index).getAddress());
        View topLineView = vh.topLine;
        View dividerView = vh.divider;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
        // Only the first row shows its top line. The divider is indented 12dp except under the
        // last row or a single row, which run full width. With 3 rows, rows 0 and 1 get 12dp and
        // row 2 gets 0.
        if (index == 0) {
            layoutParams.leftMargin = ResourceUtils.dip2px(12.0F);
            topLineView.setVisibility(View.VISIBLE);
            if (mList.size() == 1) {
                layoutParams.leftMargin = 0;
            }
        } else if (index == -1 + mList.size()) {
            layoutParams.leftMargin = 0;
            topLineView.setVisibility(View.INVISIBLE);
        } else {
            layoutParams.leftMargin = ResourceUtils.dip2px(12.0F);
            topLineView.setVisibility(View.INVISIBLE);
        }
        // Margins and visibility are set on every bind because rows are reused across positions.
        dividerView.setVisibility(View.VISIBLE);
        dividerView.setLayoutParams(layoutParams);
    }

    public void setKey(String searchKey) {
        mKey = searchKey;
    }

    protected View newView(int index, ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LocationSearchAdapter.ViewHolder holder = new LocationSearchAdapter.ViewHolder();
        // The row is inflated against the parent without being attached. Its child views are
        // looked up once here and stored in the tag for bindView.
        View rowView = inflater.inflate(2131494139, parent, false);
        holder.nameText = (ConfigurableTextView) rowView.findViewById(2131304814);
        holder.addressText = (ConfigurableTextView) rowView.findViewById(2131304732);
        holder.topLine = rowView.findViewById(2131304658);
        holder.divider = rowView.findViewById(2131298794);
        rowView.setTag(holder);
        return rowView;
    }

    // Holds the four row views found in newView, so bindView does not have to look them up again.
    class ViewHolder {
        View divider;
        ConfigurableTextView addressText;
        ConfigurableTextView nameText;
        View topLine;
    }
}
