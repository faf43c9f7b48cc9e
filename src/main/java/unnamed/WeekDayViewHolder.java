/*
 * Wraps a WeekDayView as the holder for one day row in WeekDayAdapter; a null view throws in the
 * constructor.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.tencent.wework.enterprise.todo.calendar.views.WeekDayView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class WeekDayViewHolder extends RecyclerView.ViewHolder {
    public WeekDayViewHolder(WeekDayView itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }
}
