/*
 * Holds one reminder entry: a calendar occurrence together with its remind time, event id, id and
 * start time, all fixed at construction. The fields are final and only getters are exposed. equals
 * and hashCode both cover all five fields, so two entries with equal occurrences and the same four
 * numbers match as map keys or set members. toString lists every field by name.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwCalendar;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class WrapRemind {
    private final long eventId;
    private final long id;
    private final WwCalendar.CalOccurrence occurrence;
    private final long remindTime;
    private final long startTime;

    public WrapRemind(WwCalendar.CalOccurrence occurrence, long remindTime, long eventId, long id, long startTime) {
        // occurrence must be non-null, and checkParameterIsNotNull throws otherwise. The four
        // longs are stored as given, with no unit conversion.
        Intrinsics.checkParameterIsNotNull(occurrence, "occurrence");
        this.occurrence = occurrence;
        this.remindTime = remindTime;
        this.eventId = eventId;
        this.id = id;
        this.startTime = startTime;
    }

    public final long getRemindTime() {
        return this.remindTime;
    }

    public final long getEventId() {
        return this.eventId;
    }

    public final WwCalendar.CalOccurrence getOccurrence() {
        return this.occurrence;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("WrapRemind(occurrence=");
        builder.append(this.occurrence);
        builder.append(", remindTime=");
        builder.append(this.remindTime);
        builder.append(", eventId=");
        builder.append(this.eventId);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(", startTime=");
        builder.append(this.startTime);
        builder.append(")");
        return builder.toString();
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public int hashCode() {
        int hashCode;
        WwCalendar.CalOccurrence calOccurrence = this.occurrence;
        // After the constructor's check, occurrence is non-null for instances built through it, so
        // the 0 branch is only a guard.
        if(calOccurrence != null) {
            hashCode = ((Object) calOccurrence).hashCode();
        }
        else {
            hashCode = 0;
        }
        // A 31-multiplier chain over occurrence, remindTime, eventId, id and startTime, in that
        // order; it must stay in step with equals when fields change.
        return (((hashCode * 31 + Long.hashCode(this.remindTime))*31 + Long.hashCode(this.eventId))*31 + Long.hashCode(this.id))*31 + Long.hashCode(this.startTime);
    }

    @Override  // java.lang.Object
    public boolean equals(Object other) {
        // An identical reference short-circuits to true.
        if(this != other) {
            // Intrinsics.areEqual compares the occurrences with a null-aware equals, and the four
            // longs compare by value.
            if(other instanceof WrapRemind && Intrinsics.areEqual(this.occurrence, ((WrapRemind)other).occurrence) && this.remindTime == ((WrapRemind)other).remindTime && this.eventId == ((WrapRemind)other).eventId && this.id == ((WrapRemind)other).id && this.startTime == ((WrapRemind)other).startTime) {
                return true;
            }
            return false;
        }
        return true;
    }
}
