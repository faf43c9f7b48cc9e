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

    public LocationSearchAdapter(Context paramContext) {
        super(paramContext);
        // The list comes from the attendance service and is read on every getCount and bindView
        // call, so the rows follow whatever that list holds at bind time.
        mList = IAttendance.get().getSearchResultList();
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int paramInt) {
        return mList.get(paramInt);
    }

    public long getItemId(int paramInt) {
        return 0L;
    }

    protected void bindView(View paramView, int paramInt1, int paramInt2) {
        LocationSearchAdapter.ViewHolder vh = (LocationSearchAdapter.ViewHolder) paramView.getTag();
        // With a non-empty key, the parts of the name that match the key are drawn in #438EDF. An
        // empty key shows the plain name.
        if (!StringUtil2.isEmpty(mKey)) {
            vh.nameText.setText(StringUtil2.highlight(mList.get(paramInt1).getName(), mKey, ColorUtil.parseColor("#438EDF")));
        } else {
            vh.nameText.setText(mList.get(paramInt1).getName());
        }
        vh.addressText.setText(mList.get(paramInt1).getAddress());
        View localView1 = vh.topLine;
        View localView2 = vh.divider;
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localView2.getLayoutParams();
        // Edge rows: row 0 shows the top line and an indented divider. The last row hides the top
        // line and uses a flush divider. Middle rows hide the top line and indent the divider. A
        // single row is both first and last, so it keeps the top line but gets the flush divider.
        // With 3 rows, rows 0 and 1 are indented by 12dp and row 2 is flush.
        if (paramInt1 == 0) {
            localLayoutParams.leftMargin = ResourceUtils.dip2px(12.0F);
            localView1.setVisibility(View.VISIBLE);
            if (mList.size() == 1) {
                localLayoutParams.leftMargin = 0;
            }
        } else if (paramInt1 == -1 + mList.size()) {
            localLayoutParams.leftMargin = 0;
            localView1.setVisibility(View.INVISIBLE);
        } else {
            localLayoutParams.leftMargin = ResourceUtils.dip2px(12.0F);
            localView1.setVisibility(View.INVISIBLE);
        }
        localView2.setVisibility(View.VISIBLE);
        // The layout params are edited in place and set back so that a recycled row picks up the
        // margin for its new position.
        localView2.setLayoutParams(localLayoutParams);
    }

    // Only stores the key. Rows use it the next time they are bound.
    public void setKey(String paramString) {
        mKey = paramString;
    }

    protected View newView(int paramInt1, ViewGroup paramViewGroup, int paramInt2) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(mContext);
        LocationSearchAdapter.ViewHolder localViewHolder = new LocationSearchAdapter.ViewHolder();
        View localView = localLayoutInflater.inflate(2131494139, paramViewGroup, false);
        localViewHolder.nameText = (ConfigurableTextView) localView.findViewById(2131304814);
        localViewHolder.addressText = (ConfigurableTextView) localView.findViewById(2131304732);
        localViewHolder.topLine = localView.findViewById(2131304658);
        localViewHolder.divider = localView.findViewById(2131298794);
        localView.setTag(localViewHolder);
        return localView;
    }

    // Created in newView and kept as the row's tag, where bindView reads it back.
    class ViewHolder {
        View divider;
        ConfigurableTextView addressText;
        ConfigurableTextView nameText;
        View topLine;
    }
}
