/*
 * RecyclerView holder whose item view must be a CalendarShareMemberView; it keeps no state and
 * adds no binding logic.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.tencent.wework.enterprise.todo.calendarbook.views.CalendarShareMemberView;

/**
 * 分享日历-成员视图
 */
@KeepAnnotation
public final class CalendarShareMemberViewHolder extends RecyclerView.ViewHolder {
    public CalendarShareMemberViewHolder(CalendarShareMemberView itemView) {
        super(itemView);
    }
}
