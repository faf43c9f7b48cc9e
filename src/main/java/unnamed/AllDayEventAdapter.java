/*
 * Feeds a RecyclerView with a day's schedule rows followed by one trailing row for creating a new
 * schedule. Callers hand in pinned and extra occurrence lists through the setters and then call
 * refresh. Refresh merges them into allDayEvents, sorts the result with the shared
 * ScheduleComparator and redraws, so the setters alone change nothing on screen. Schedule rows are
 * bound to DayScheduleItemView holders together with the selected position, and clicks on either
 * kind of row go to the registered ScheduleListener. The nested Sorter supplies the start-time and
 * pinyin comparisons that ScheduleComparator calls back into.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.enterprise.todo.calendar.views.DayNewSchduleView;
import com.tencent.wework.enterprise.todo.calendar.views.DayScheduleItemView;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata
public final class AllDayEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One comparator instance shared by refresh and Sorter.getComparator, so both sort by the same
     * rules.
     */
    private static final Comparator<WrapCalOccurrence> ITEM_COMPARATOR = ScheduleComparator.INSTANCE;
    /**
     * Holds the compare helpers; ScheduleComparator reaches them through this instance.
     */
    public static final Sorter Companion = new Sorter((DefaultConstructorMarker) null);
    /**
     * The list actually displayed; it is null until refresh first runs, and each refresh replaces
     * it with a new list.
     */
    private ArrayList<WrapCalOccurrence> allDayEvents;
    /**
     * Input for refresh, kept by reference, so later changes to the caller's list show up at the
     * next refresh.
     */
    private ArrayList<WrapCalOccurrence> extraEvents;
    /**
     * Receives click callbacks; while it is null, clicks are ignored.
     */
    private ScheduleListener scheduleListener;
    /**
     * Passed unchanged to every bound item view; the constructor sets it to -1.
     */
    private int selectedPosition;
    /**
     * Input for refresh, kept by reference like extraEvents; these are added to the merged list
     * first.
     */
    private ArrayList<WrapCalOccurrence> pinnedEvents;
    /**
     * Nothing in this class assigns it, so it keeps 0, which differs from scheduleViewType (1);
     * that difference is what tells the two row kinds apart.
     */
    private int newScheduleViewType;
    private final int scheduleViewType;

    /**
     * Example: three merged events give 4 rows, with positions 0 to 2 for events and 3 for the
     * new-schedule row.
     */
    public int getItemCount() {
        int size;
        if (ResourceUtils.isEmpty(this.allDayEvents)) {
            size = 0;
        } else {
            List events = this.allDayEvents;
            if (events == null) {
                Intrinsics.throwNpe();
            }
            size = events.size();
        }
        // one extra row at the end for the "new schedule" item
        return size + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position gets the new-schedule type, so with no events the single row is
        // the new-schedule one.
        return position == getItemCount() + -1 ? this.newScheduleViewType : this.scheduleViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder p0, final int position) {
        Intrinsics.checkParameterIsNotNull(p0, "p0");
        // New-schedule holders pass through untouched; their click handler is set once in
        // onCreateViewHolder because it needs no per-row data.
        if ((p0 instanceof ScheduleItemViewHolder) && this.allDayEvents != null) {
            ArrayList<WrapCalOccurrence> arrayList = this.allDayEvents;
            if (arrayList == null) {
                Intrinsics.throwNpe();
            }
            // The size check skips the trailing row's position, which has no event behind it.
            if (position < arrayList.size()) {
                ScheduleItemViewHolder viewHolder = (ScheduleItemViewHolder) p0;
                ArrayList<WrapCalOccurrence> arrayList2 = this.allDayEvents;
                if (arrayList2 == null) {
                    Intrinsics.throwNpe();
                }
                WrapCalOccurrence wrapCalOccurrence = arrayList2.get(position);
                Intrinsics.checkExpressionValueIsNotNull(wrapCalOccurrence, "mAllDayEvents!![p1]");
                viewHolder.setData(wrapCalOccurrence, this.selectedPosition);
                // The listener is replaced on each bind because holders are recycled for other
                // positions.
                p0.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The event is looked up at click time, in whatever list refresh has
                        // installed by then, using the position captured at bind time.
                        ScheduleListener listener = access$getScheduleListener$p(AllDayEventAdapter.this);
                        if (listener != null) {
                            ArrayList events = access$getAllDayEvents$p(AllDayEventAdapter.this);
                            if (events == null) {
                                Intrinsics.throwNpe();
                            }
                            boolean systemEvent = ((WrapCalOccurrence) events.get(position)).isFromSystem();
                            ArrayList events2 = access$getAllDayEvents$p(AllDayEventAdapter.this);
                            if (events2 == null) {
                                Intrinsics.throwNpe();
                            }
                            // Reports whether the event came from the system side, together with
                            // its raw occurrence.
                            listener.onScheduleClicked(systemEvent, ((WrapCalOccurrence) events2.get(position)).getOccurrence());
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
        Intrinsics.checkParameterIsNotNull(p0, "p0");
        // The type from getItemViewType picks the holder; any other value yields a schedule item
        // holder.
        if (p1 == this.newScheduleViewType) {
            NewScheduleViewHolder newScheduleHolder = new NewScheduleViewHolder(new DayNewSchduleView(p0.getContext()));
            newScheduleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ScheduleListener listener = access$getScheduleListener$p(AllDayEventAdapter.this);
                    if (listener != null) {
                        // The new-schedule row always passes -1 as the index.
                        listener.onNewScheduleRequested(-1);
                    }
                }
            });
            return newScheduleHolder;
        }
        // Schedule holders get their click handler later, in onBindViewHolder, because it depends
        // on the row's position.
        return new ScheduleItemViewHolder(new DayScheduleItemView(p0.getContext()));
    }

    public AllDayEventAdapter() {
        this.scheduleViewType = 1;
        this.selectedPosition = -1;
    }

    /**
     * Returns the live list, not a copy; it is null before the first refresh.
     */
    public final ArrayList<WrapCalOccurrence> getAllDayEvents() {
        return this.allDayEvents;
    }

    /**
     * Stateless helper used as the adapter's companion; ScheduleComparator calls its private
     * compare methods through the static access methods.
     */
    @Metadata
    public static final class Sorter {
        private Sorter() {
        }

        public Sorter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final int access$comparePinyin(Sorter sorter, WrapCalOccurrence lhs, WrapCalOccurrence rhs) {
            return sorter.comparePinyin(lhs, rhs);
        }

        /**
         * Subtracts the start times and narrows the long result to int; starts of 100 and 160
         * return -60, which puts lhs first.
         */
        private final int compareStartTime(WrapCalOccurrence lhs, WrapCalOccurrence rhs) {
            return (int) (lhs.getOccurrence().starttime - rhs.getOccurrence().starttime);
        }

        public static final int access$compareStartTime(Sorter sorter, WrapCalOccurrence lhs, WrapCalOccurrence rhs) {
            return sorter.compareStartTime(lhs, rhs);
        }

        private final int comparePinyin(WrapCalOccurrence lhs, WrapCalOccurrence rhs) {
            WwCalendar.CalOccurrence lhsOccurrence;
            CalendarCgi.ScheduleDetail lhsEvent;
            byte[] lhsSubject;
            // A missing wrapper, occurrence or event gives a null subject, which is still passed
            // on to bytesToString.
            if (lhs != null && (lhsOccurrence = lhs.getOccurrence()) != null && (lhsEvent = lhsOccurrence.event) != null) {
                lhsSubject = lhsEvent.subject;
            } else {
                lhsSubject = null;
            }
            // Compares the pinyin strings returned by PinYinMatch, not the raw subject text.
            String lhsPinyin = PinYinMatch.getPinyin(StringUtils.bytesToString(lhsSubject));
            Intrinsics.checkExpressionValueIsNotNull(lhsPinyin, "PinYinMatch.getPinyin(St\u2026urrence?.event?.subject))");
            WwCalendar.CalOccurrence rhsOccurrence;
            CalendarCgi.ScheduleDetail rhsEvent;
            byte[] rhsSubject;
            if (rhs != null && (rhsOccurrence = rhs.getOccurrence()) != null && (rhsEvent = rhsOccurrence.event) != null) {
                rhsSubject = rhsEvent.subject;
            } else {
                rhsSubject = null;
            }
            String rhsPinyin = PinYinMatch.getPinyin(StringUtils.bytesToString(rhsSubject));
            Intrinsics.checkExpressionValueIsNotNull(rhsPinyin, "PinYinMatch.getPinyin(St\u2026urrence?.event?.subject))");
            // Ignores case; equal strings give 0, and because the list sort is stable such rows
            // keep their merged order, pinned before extra.
            return StringsKt.compareTo(lhsPinyin, rhsPinyin, true);
        }

        /**
         * Exposes the same comparator instance that refresh uses.
         */
        public final Comparator<WrapCalOccurrence> getComparator() {
            return AllDayEventAdapter.access$getITEM_COMPARATOR$cp();
        }
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public final void setExtraEvents(ArrayList<WrapCalOccurrence> events) {
        this.extraEvents = events;
    }

    public final void setPinnedEvents(ArrayList<WrapCalOccurrence> events) {
        this.pinnedEvents = events;
    }

    /**
     * A null listener throws at once in the parameter check.
     */
    public final void setScheduleListener(ScheduleListener scheduleListener2) {
        Intrinsics.checkParameterIsNotNull(scheduleListener2, "scheduleListener");
        this.scheduleListener = scheduleListener2;
    }

    /**
     * Builds a new list on every call, so repeated calls never duplicate rows; changes made
     * through the pinned and extra setters take effect only here.
     */
    public final void refresh() {
        this.allDayEvents = new ArrayList<>();
        // Pinned events go in first and extras second, but the sort below decides the final order.
        if (!(this.pinnedEvents == null || this.allDayEvents == null)) {
            ArrayList<WrapCalOccurrence> arrayList = this.allDayEvents;
            if (arrayList == null) {
                Intrinsics.throwNpe();
            }
            ArrayList<WrapCalOccurrence> arrayList2 = this.pinnedEvents;
            if (arrayList2 == null) {
                Intrinsics.throwNpe();
            }
            arrayList.addAll(arrayList2);
        }
        // An event present in both input lists is added twice and shows as two rows.
        if (!(this.extraEvents == null || this.allDayEvents == null)) {
            ArrayList<WrapCalOccurrence> arrayList3 = this.allDayEvents;
            if (arrayList3 == null) {
                Intrinsics.throwNpe();
            }
            ArrayList<WrapCalOccurrence> arrayList4 = this.extraEvents;
            if (arrayList4 == null) {
                Intrinsics.throwNpe();
            }
            arrayList3.addAll(arrayList4);
        }
        ArrayList<WrapCalOccurrence> arrayList5 = this.allDayEvents;
        if (arrayList5 != null) {
            // Because sorting comes after merging, input order matters only for comparator ties.
            CollectionsKt.sortWith((List) arrayList5, ITEM_COMPARATOR);
        }
        // Full redraw, because both the row count and the row content may change.
        notifyDataSetChanged();
    }

    /**
     * Static accessors that let the anonymous click listeners and ScheduleComparator read private
     * state; they return each field as it is.
     */
    public static final ArrayList access$getAllDayEvents$p(AllDayEventAdapter $this) {
        return $this.allDayEvents;
    }

    public static final ScheduleListener access$getScheduleListener$p(AllDayEventAdapter $this) {
        return $this.scheduleListener;
    }

    public static final Comparator access$getITEM_COMPARATOR$cp() {
        return ITEM_COMPARATOR;
    }
}
