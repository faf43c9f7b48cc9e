/*
 * Wraps a WeekViewScheduleView as a RecyclerView holder; the constructor only hands it to the base
 * class and throws if the view is null.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.tencent.wework.enterprise.todo.calendar.views.WeekViewScheduleView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class WeekViewScheduleViewHolder extends RecyclerView.ViewHolder {
    public WeekViewScheduleViewHolder(WeekViewScheduleView itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }
}
