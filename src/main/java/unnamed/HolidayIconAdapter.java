/*
 * Shows holiday icons given as int ids, loading each image from a configured URL prefix, and
 * reports the id of a tapped icon to an OnItemClickListener. The adapter itself is the click
 * listener on every row, and each row view carries its holder as its tag so onClick can find that
 * row's current position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.PhotoImageView;

public class HolidayIconAdapter extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {
    private int[] iconIds;
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener listener;


    public HolidayIconAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setIconIds(int[] iconIds) {
        this.iconIds = iconIds;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return iconIds == null ? 0 : iconIds.length;
    }

    /**
     * The URL is the configured prefix, or an empty string when unset, followed by the id and
     * ".png"; prefix "a/" with id 12 gives "a/12.png".
     */
    @Override
    public void onBindViewHolder(CommonViewHolder holder, int i) {
        int id = iconIds[i];
        PhotoImageView imageView = (PhotoImageView) holder.findView(2131300386);
        String base = StringUtil.nullToEmpty(SettingEngine.getSystemConfig().holidayTinyIconUrlPre);
        imageView.setImage(base + id + ".png", 2131236825, null);
    }

    /**
     * The adapter position is read at click time so it matches the current data. A position of -1,
     * as when a row is no longer bound to the adapter, drops the click.
     */
    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof CommonViewHolder) {
            int pos = ((CommonViewHolder)tag).getAdapterPosition();
            if (listener != null && pos >= 0) {
                listener.onItemClick(iconIds[pos]);
            }
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(2131495716, viewGroup, false);
        CommonViewHolder vh = new CommonViewHolder(view);
        // The tag lets onClick get from the clicked view back to its holder.
        view.setTag(vh);
        view.setOnClickListener(this);
        return vh;
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }
}
