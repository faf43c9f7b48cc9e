/*
 * Adapts OptionItem lists into RecyclerView rows of two layouts. Plain rows are fixed-width and
 * mark selection through their background and title colors. Secondary rows are full-width and show
 * a title and a selection image. Every row view keeps its holder as its tag and sends clicks to
 * this adapter, which looks up the current position and reports the item to the listener. A
 * clickable flag turns off click reporting and changes the title color of secondary rows.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionListAdapter extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {

    /**
     * mViewType values; any other value makes onCreateViewHolder inflate no view.
     */
    private static final int DEFAULT = 0;
    private static final int DEFAULT_SECONDARY = 1;

    public static class OptionItem {
        public String text;
        public int mViewType = DEFAULT;
        public int mId;
        public boolean isSelected = false;
    }

    public interface OptionClickListener {
        /**
         * v and view are both the clicked row view.
         */
        void onItemClick(int type, int posotion, View v, View view, OptionItem item);
    }

    protected OptionClickListener clickListener = null;
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<OptionItem> mArray = new ArrayList<>();
    private boolean clickable = true;

    public OptionListAdapter(Context ctx) {
        this.mContext = ctx;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(final OptionClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The list is kept as given, so later edits made outside the adapter appear on the next
     * notify.
     */
    public void bindData(List<OptionItem> data) {
        mArray = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mArray == null ? 0 : mArray.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reading the type from the item keeps getItemViewType, onCreateViewHolder and
        // onBindViewHolder in step for each position.
        return mArray == null ? 0 : mArray.get(position).mViewType;
    }

    public void setClickable(boolean clickable) {
        // Does not notify. Rows already bound keep their title color until they are rebound, but
        // clicks are checked against the new value at once.
        this.clickable = clickable;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        OptionItem item = mArray.get(position);
        switch (item.mViewType) {
            case DEFAULT: {
                View mainView = holder.findView(2131303486);
                View secondaryView = holder.findView(2131303453);
                TextView title = (TextView) holder.findView(2131303496);
                // Three colors flip together on isSelected: the main background, the secondary
                // background and the title text.
                mainView.setBackgroundColor(ResourceUtils.getColor(item.isSelected ? 2131101760 : 2131100715));
                secondaryView.setBackgroundColor(ResourceUtils.getColor(item.isSelected ? 2131100381 : 2131101677));
                title.setTextColor(ResourceUtils.getColor(item.isSelected ? 2131100381 : 2131100761));
                title.setText(item.text);
            }
            break;
            case DEFAULT_SECONDARY: {
                ImageView image = (ImageView) holder.findView(2131303454);
                TextView title = (TextView) holder.findView(2131303496);
                title.setTextColor(ResourceUtils.getColor(clickable ? 2131100761 : 2131100527));
                image.setImageResource(item.isSelected ? 2131231385 : 2131236469);
                title.setText(item.text);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        Object old = v.getTag();
        if (old instanceof CommonViewHolder && clickable == true) {
            CommonViewHolder holder = (CommonViewHolder) old;
            int positon = holder.getAdapterPosition();
            // A negative position means the row has no current adapter position, and the click is
            // dropped.
            if (clickListener != null && positon >= 0) {
                clickListener.onItemClick(mArray.get(positon).mViewType, positon, v, v, mArray.get(positon));
            }
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case DEFAULT: {
                view = LayoutInflater.from(mContext).inflate(2131495779, null);
                // Plain rows are 140 dp wide, converted to pixels, and wrap their height;
                // secondary rows fill the width.
                ViewUtil.attachToParent(parent, view, ResourceUtils.dpToPx(140), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            break;
            case DEFAULT_SECONDARY: {
                view = LayoutInflater.from(mContext).inflate(2131495778, null);
                ViewUtil.attachToParent(parent, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            break;
        }

        CommonViewHolder holder = null;
        if (view != null) {
            holder = new CommonViewHolder(view);
            // The tag lets onClick find the holder from the clicked view.
            view.setTag(holder);
            view.setOnClickListener(this);
        }
        return holder;
    }
}
