/*
 * List adapter that shows calendar attendees, one PaticipantItemView per row. bindView starts two
 * chained async lookups: first the User for the attendee's vid, then that user's departments. Only
 * the department callback fills the row. Because row views are recycled, each bind records which
 * attendee a view now belongs to, and late results are dropped once that view has been rebound to
 * someone else. startTime, readOnly and editable are read when a callback fires, so their setters
 * should run before rows are bound.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprise.todo.calendar.views.PaticipantItemView;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.callback.IGetUserDepartmentsCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.CalendarCgi;

@KeepAnnotation
public final class ParticipantAdapter extends BaseListAdapter {
    private final String TAG;

    private long startTime;

    private boolean readOnly;

    private boolean editable;

    private CalendarCgi.Attendees[] attendees;

    /**
     * Maps each row view to the attendee it was last bound to. Weak keys let discarded views be
     * collected without explicit cleanup.
     */
    private final WeakHashMap<View, CalendarCgi.Attendees> boundAttendees = new WeakHashMap<View, CalendarCgi.Attendees>();

    public ParticipantAdapter(Context context) {
        super(context);
        this.TAG = "PaticipantAdapter";
    }

    public CalendarCgi.Attendees getAttendee(int position) {
        if (position < 0 || ResourceUtils.isEmptyArray(this.attendees) || position >= this.attendees.length) {
            return null;
        }
        return this.attendees[position];
    }

    protected View createView(int position, ViewGroup parent, int viewType) {
        return (View) (Object) (new PaticipantItemView(parent != null ? parent.getContext() : null));
    }

    public final void setAttendees(CalendarCgi.Attendees[] attendees) {
        this.attendees = attendees;
    }

    @Override
    public int getCount() {
        return ResourceUtils.isEmptyArray(this.attendees) ? 0 : this.attendees.length;
    }

    @Override
    public Object getItem(int position) {
        return this.getAttendee(position);
    }

    @Override
    public long getItemId(int position) {
        // The attendee's vid is the item id; an out-of-range position gives -1.
        return position < 0 || ResourceUtils.isEmptyArray(this.attendees) || position >= this.attendees.length ? -1L : this.attendees[position].vid;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    protected void bindView(View itemView, final int position, int viewType) {
        if (itemView instanceof PaticipantItemView && getAttendee(position) != null) {
            IUserManager userManager = IUserManager.get();
            final CalendarCgi.Attendees attendee = this.getAttendee(position);
            // Must be recorded before the async request starts, so that a later bind of the same
            // view overwrites the entry and the stale check below can spot the older callback.
            this.boundAttendees.put(itemView, attendee);

            // Looks up the user with scene 4. When the code is nonzero or the user is null, it
            // only logs and the row keeps whatever it showed before.
            userManager.getUserByIdWithScene(attendee.vid, 4, 0L, new IGetUserCallback() {
                @Override
                public void onResult(int code, final User user) {
                    if (code == 0 && user != null) {
                        DepartmentService.getDepartmentService().GetUserDepartments(user, new IGetUserDepartmentsCallback() {
                            @Override
                            public final void onResult(int code, Department[] departments) {
                                Logger2.t(ParticipantAdapter.this.TAG, "GetUserDepartments", code);
                                // Stale check. If a recycled view now belongs to another attendee,
                                // for example after a scroll rebinds it from A to B, then A's late
                                // result is dropped so it can't overwrite B.
                                if (ParticipantAdapter.this.boundAttendees.get(itemView) != attendee) {
                                    return;
                                }
                                Department department = (Department) null;

                                // Only the first department's display name is shown. A failed or
                                // empty department lookup still fills the row, with an empty
                                // department string.
                                if (code == 0 && !ResourceUtils.isEmptyArray(departments)) {
                                    // Status comes from startTime together with the attendee
                                    // re-read at this position when the callback fires, not the
                                    // attendee captured above.
                                    department = departments[0];
                                    ((PaticipantItemView) (Object) itemView)
                                            .setData(
                                                    user.getHeadUrl(),
                                                    user.getDisplayName(),
                                                    department != null ? IContact.get().getDepartmentDisplayName(department) : "",
                                                    CalendarOccurrenceManager.Companion.resolveStatus(ParticipantAdapter.this.getStartTime(), ParticipantAdapter.this.getAttendee(position)),
                                                    user, ParticipantAdapter.this.readOnly, ParticipantAdapter.this.editable);
                                } else {
                                    ((PaticipantItemView) (Object) itemView)
                                            .setData(
                                                    user.getHeadUrl(),
                                                    user.getDisplayName(),
                                                    "",
                                                    CalendarOccurrenceManager.Companion.resolveStatus(ParticipantAdapter.this.getStartTime(), ParticipantAdapter.this.getAttendee(position)),
                                                    user, ParticipantAdapter.this.readOnly, ParticipantAdapter.this.editable);
                                }

                            }
                        });
                    } else {
                        // The user lookup failed, so the row is left unbound.
                        Logger2.t(ParticipantAdapter.this.TAG, "getUserByIdWithScene error", code);
                    }

                }
            });
        }


    }

    public final void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
