/*
 * Wraps a calendar occurrence with display data: whether it comes from the system, a color, a
 * readable flag, a source calendar string, a week day string and a sonar value. The shorter
 * constructors fill the trailing fields with defaults through a bit-mask constructor. equals,
 * hashCode and toString cover all seven fields, so two wrappers with equal content compare equal
 * and hash alike.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwCalendar;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class WrapCalOccurrence {
    private final boolean isFromSystem;
    private final WwCalendar.CalOccurrence occurrence;
    private final int color;
    private final boolean readable;
    private final String sourceCalendar;
    private String weekDay;
    /**
     * Defaults to -1 when not supplied.
     */
    private int sonar;

    public final int getSonar() {
        return this.sonar;
    }

    /**
     * Full constructor; it throws if occurrence, sourceCalendar or weekDay is null, so callers
     * with no text pass the empty string, as the shorter constructors do.
     */
    public WrapCalOccurrence(boolean isFromSystem, WwCalendar.CalOccurrence occurrence, int color, boolean readable, String sourceCalendar, String weekDay, int sonar) {
        Intrinsics.checkParameterIsNotNull(occurrence, "occurrence");
        Intrinsics.checkParameterIsNotNull(sourceCalendar, "sourceCalendar");
        Intrinsics.checkParameterIsNotNull(weekDay, "weekDay");
        this.isFromSystem = isFromSystem;
        this.occurrence = occurrence;
        this.color = color;
        this.readable = readable;
        this.sourceCalendar = sourceCalendar;
        this.weekDay = weekDay;
        this.sonar = sonar;
    }

    public WrapCalOccurrence(boolean isFromSystem, WwCalendar.CalOccurrence occurrence, int color) {
        // Mask 120 is 8+16+32+64, so readable becomes true, sourceCalendar and weekDay become ""
        // and sonar becomes -1.
        this(isFromSystem, occurrence, color, true, "", "", -1, 120, null);
    }

    public WrapCalOccurrence(boolean isFromSystem, WwCalendar.CalOccurrence occurrence, int color, boolean readable) {
        // Mask 112 is 16+32+64: the given readable is kept and the three later fields take their
        // defaults.
        this(isFromSystem, occurrence, color, readable, "", "", -1, 112, null);
    }

    public WrapCalOccurrence(boolean isFromSystem, WwCalendar.CalOccurrence occurrence, int color, boolean readable, String sourceCalendar) {
        // Mask 96 is 32+64: readable and sourceCalendar are kept, weekDay becomes "" and sonar
        // becomes -1.
        this(isFromSystem, occurrence, color, readable, sourceCalendar, "", -1, 96, null);
    }

    // Fills in defaults for the arguments whose bits are set in mask.
    public WrapCalOccurrence(boolean isFromSystem, WwCalendar.CalOccurrence occurrence, int color, boolean readable, String sourceCalendar, String weekDay, int sonar, int mask, DefaultConstructorMarker marker) {
        // Bits 8, 16, 32 and 64 map to readable, sourceCalendar, weekDay and sonar, and lower bits
        // are ignored. A masked argument is replaced before the full constructor's null checks, so
        // a null sourceCalendar passes when bit 16 is set.
        this(isFromSystem, occurrence, color,
                (mask & 8) != 0 ? true : readable,
                (mask & 16) != 0 ? "" : sourceCalendar,
                (mask & 32) != 0 ? "" : weekDay,
                (mask & 64) != 0 ? -1 : sonar);
    }

    public final boolean isFromSystem() {
        return this.isFromSystem;
    }

    public final WwCalendar.CalOccurrence getOccurrence() {
        return this.occurrence;
    }

    public final String getSourceCalendar() {
        return this.sourceCalendar;
    }

    public final String getWeekDay() {
        return this.weekDay;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WrapCalOccurrence) {
                WrapCalOccurrence wrap = (WrapCalOccurrence) other;
                if (this.isFromSystem == wrap.isFromSystem && Intrinsics.areEqual(this.occurrence, wrap.occurrence) && this.color == wrap.color && this.readable == wrap.readable && Intrinsics.areEqual(this.sourceCalendar, wrap.sourceCalendar) && Intrinsics.areEqual(this.weekDay, wrap.weekDay) && this.sonar == wrap.sonar) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getColor() {
        return this.color;
    }

    @Override
    public int hashCode() {
        // Booleans hash to 1 or 0 and Integer.hashCode returns the int itself, so color 5 adds 5.
        // Each step multiplies the running sum by 31, which keeps the result consistent with
        // equals over the same seven fields.
        int fromSystemHash = this.isFromSystem ? 1 : 0;
        WwCalendar.CalOccurrence occurrence = this.occurrence;
        int occurrenceHash;
        if (occurrence != null) {
            occurrenceHash = occurrence.hashCode();
        } else {
            occurrenceHash = 0;
        }

        int colorHash = Integer.hashCode(this.color);
        int readableHash = this.readable ? 1 : 0;

        String sourceCalendar = this.sourceCalendar;
        int sourceCalendarHash;
        if (sourceCalendar != null) {
            sourceCalendarHash = sourceCalendar.hashCode();
        } else {
            sourceCalendarHash = 0;
        }

        String weekDay = this.weekDay;
        int weekDayHash;
        if (weekDay != null) {
            weekDayHash = weekDay.hashCode();
        } else {
            weekDayHash = 0;
        }

        return (((((fromSystemHash * 31 + occurrenceHash) * 31 + colorHash) * 31 + readableHash) * 31 + sourceCalendarHash) * 31 + weekDayHash) * 31 + Integer.hashCode(this.sonar);
    }

    public final boolean isReadable() {
        return this.readable;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WrapCalOccurrence(isFromSystem=");
        sb.append(isFromSystem);
        sb.append(", occurrence=");
        sb.append(occurrence);
        sb.append(", color=");
        sb.append(color);
        // The readable flag is printed under the label isReadable.
        sb.append(", isReadable=");
        sb.append(readable);
        sb.append(", sourceCalendar=");
        sb.append(sourceCalendar);
        sb.append(", weekDay=");
        sb.append(weekDay);
        sb.append(", sonar=");
        sb.append(sonar);
        sb.append(")");
        return sb.toString();
    }
}
