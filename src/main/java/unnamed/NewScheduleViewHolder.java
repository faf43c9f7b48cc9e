/*
 * Wraps a DayNewSchduleView as the RecyclerView holder for the trailing new-schedule row; a null
 * view throws in the constructor.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.tencent.wework.enterprise.todo.calendar.views.DayNewSchduleView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class NewScheduleViewHolder extends RecyclerView.ViewHolder {
    public NewScheduleViewHolder(DayNewSchduleView itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }
}
