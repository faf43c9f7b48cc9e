/*
 * Holds a DayScheduleItemView for one schedule row and forwards the occurrence and the selected
 * position to it on each bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wework.enterprise.todo.calendar.views.DayScheduleItemView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class ScheduleItemViewHolder extends RecyclerView.ViewHolder {
    public ScheduleItemViewHolder(DayScheduleItemView itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    public final void setData(WrapCalOccurrence schedule, int selectedPosition) {
        Intrinsics.checkParameterIsNotNull(schedule, "schedule");
        View view = this.itemView;
        // If the wrapped view is of another type, binding does nothing.
        if (view instanceof DayScheduleItemView) {
            ((DayScheduleItemView) view).setData(schedule, selectedPosition);
        }
    }
}
