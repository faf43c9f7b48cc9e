/*
 * Adapts a list of home-school app entries to list rows that show an image and a title. setItems
 * or setAppList stores the data and fixes the row count, which is capped once the list exceeds the
 * item view's limit. newView inflates a row and tags it with a holder for its two child views, and
 * bindView later reads that holder to fill the row from the entry at the same position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.homeschool.api.HomeSchoolAppData;
import com.tencent.wework.homeschool.views.HomeSchoolApplicationItemView;

import java.util.List;

public class HomeSchoolAppAdapter extends BaseListAdapter {
    private List<HomeSchoolAppData> appList;
    /**
     * Row count returned by getCount; only setAppList changes it, and it stays 0 until a non-null
     * list arrives.
     */
    private int mCount;

    public HomeSchoolAppAdapter(Context context) {
        super(context);
        this.mCount = 0;
    }

    private boolean isNull(Object value) {
        boolean result = value == null ? true : false;
        return result;
    }

    public HomeSchoolAppData getAppData(int position) {
        // Returns null when no list is set or the slot holds null, so getItem callers and bindView
        // must handle null.
        if(this.appList == null || this.appList.get(position) == null) {
            return null;
        }

        return this.appList.get(position);
    }

    protected View newView(int position, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(2131493094, parent, false);
        // The holder stored as the tag is what bindView looks for; a view without it is left
        // unbound.
        view.setTag(new ViewHolder(view));
        return view;
    }

    public void setAppList(List<HomeSchoolAppData> appList) {
        this.appList = appList;
        if(this.isNull(this.appList)) {
            this.mCount = 0;
            return;
        }

        // Never show more than five apps once the list exceeds the item view's limit.
        if(this.appList.size() > HomeSchoolApplicationItemView.MAX_ITEM_COUNT) {
            // With 8 apps, if 8 exceeds the limit, getCount reports 5 and entries from index 5 on
            // are never bound.
            this.mCount = 5;
            return;
        }

        this.mCount = this.appList.size();
    }

    public void setItems(List<ItemData> items) {
        // Keeps only the items that are HomeSchoolAppData before the same count rule is applied.
        this.setAppList(ListUtils.filterByClass(items, HomeSchoolAppData.class));
    }

    @Override
    public int getCount() {
        return this.mCount;
    }

    @Override
    public Object getItem(int position) {
        return this.getAppData(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    protected void bindView(View view, int position, int viewType) {
        // Views whose tag is missing or is not this adapter's holder are skipped, and so are
        // positions with no entry.
        if(this.isNull(view.getTag())) {
            return;
        }

        if(!(view.getTag() instanceof ViewHolder)) {
            return;
        }

        ViewHolder holder = ((ViewHolder)view.getTag());
        if(this.getAppData(position) == null) {
            return;
        }

        holder.avatarView.setContact(this.getAppData(position).getImage());
        holder.titleView.setText(this.getAppData(position).getTitle());
    }

    class ViewHolder {
        PhotoImageView avatarView;
        TextView titleView;

        ViewHolder(View view) {
            titleView = (TextView) view.findViewById(2131300335);
            avatarView = (PhotoImageView) view.findViewById(2131300336);
        }
    }
}
