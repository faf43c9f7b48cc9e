/*
 * List adapter that shows EmailParam participants, one EmailItemView per row. setParticipants
 * stores the list reference as given, and getCount, getItem, getItemId and bindView all read that
 * list directly. Every lookup first checks the bounds, so a null or empty list gives zero rows
 * rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.enterprise.todo.calendar.views.EmailItemView;
import com.tencent.wework.foundation.model.pb.CalendarCgi;

import java.util.ArrayList;

@KeepAnnotation
public final class EmailParticipantAdapter extends BaseListAdapter {
    private final String TAG;

    private ArrayList<CalendarCgi.ScheduleSourceInfo.EmailParam> list;

    public EmailParticipantAdapter(Context context) {
        super(context);
        this.TAG = "PaticipantAdapter";
    }

    public CalendarCgi.ScheduleSourceInfo.EmailParam getParticipant(int position) {
        // Returns null for a negative index, a null or empty list, or an index past the end, so
        // callers and bindView never index out of range.
        if (position < 0 || ResourceUtils.isEmpty(this.list) || position >= list.size()) {
            return null;
        }
        return this.list.get(position);
    }

    public final void setParticipants(ArrayList<CalendarCgi.ScheduleSourceInfo.EmailParam> list) {
        this.list = list;
    }

    protected View createView(int position, ViewGroup parent, int viewType) {
        return (View) (Object) (new EmailItemView(parent != null ? parent.getContext() : null));
    }

    @Override
    public int getCount() {
        return ResourceUtils.isEmpty(this.list) ? 0 : this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getParticipant(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the participant's vid as the stable id; an out-of-range position gives -1.
        return position < 0 || ResourceUtils.isEmpty(this.list) || position >= list.size() ? -1L : (this.list.get(position)).vid;
    }

    /**
     * Only fills views of the expected type with an existing participant; name and email go
     * through utf8String before display.
     */
    protected void bindView(View view, int position, int viewType) {
        if (view instanceof EmailItemView && getParticipant(position) != null) {
            ((EmailItemView) view).setData(
                    StringUtil.utf8String(getParticipant(position).name),
                    StringUtil.utf8String(getParticipant(position).email));
        }
    }
}
