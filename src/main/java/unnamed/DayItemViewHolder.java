/*
 * RecyclerView holder that accepts only a DayItemView, so adapters can create day cells with the
 * right view type.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.tencent.wework.enterprise.todo.calendar.views.DayItemView;

/**
 * viewHolder(日历页面-day视图)
 */
@KeepAnnotation
public final class DayItemViewHolder extends RecyclerView.ViewHolder {

    public DayItemViewHolder(DayItemView itemView) {
        super (itemView);
    }
}
