/*
 * Immutable value pairing a calendar detail with where it came from (fromType) and optional
 * account data: a title, an account id, a mail name, an account type and a mail type. The
 * seven-argument constructor stores the fields. The other constructors delegate to it, and the
 * masked one substitutes defaults first. equals, hashCode and toString all cover the same seven
 * fields. The static TYPE_ values 1, 2 and 3 are exposed again through Companion and FromTypes
 * under several names, and Companion adds 0 for the unset case.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.CalendarCgi;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class CalendarBookItem {
    /**
     * The only field the main constructor passes to Checks.checkNotNullParameter; the other
     * reference fields may be null.
     */
    private final CalendarCgi.CalendarDetail detail;
    /**
     * Compared against the values 1, 2 and 3 that the TYPE_ accessors, Companion and FromTypes
     * hand out.
     */
    private final int fromType;
    private final String title;
    private final String accountId;
    private final String mailName;
    /**
     * Together with mailType, decides isSpecialMail; the masked constructor defaults it to 2.
     */
    private final int accountType;
    private final int mailType;

    private static final int TYPE_SYSTEM = 1;
    private static final int TYPE_MAIL = 2;
    private static final int TYPE_CUSTOM = 3;
    public static final Companion COMPANION = new Companion(null);
    /** Where a book comes from: the device's calendars, a mail account, or the server's own. */
    public static final FromTypes fromTypes = new FromTypes();
    /** The kind of calendar book (WwCalendar.CalCalendarBook.type) whose reminders are always shown. */
    public static final BookType bookType = new BookType();

    /**
     * Mask 112 is 0x10|0x20|0x40, so the result has mailName null, accountType 2 and mailType 0,
     * with title and accountId already null; isSpecialMail is therefore false for such an item.
     */
    public CalendarBookItem(CalendarCgi.CalendarDetail calendarDetail, int fromType) {
        this(calendarDetail, fromType, null, null, null, 0, 0, 112, null);
    }

    /**
     * No defaults are applied here: the three text fields are null and both ints are taken as
     * given.
     */
    public CalendarBookItem(CalendarCgi.CalendarDetail calendarDetail, int fromType, int accountType, int mailType) {
        this(calendarDetail, fromType, null, null, null, accountType, mailType);
    }

    // Each set bit in mask replaces the matching argument with its default value
    public CalendarBookItem(CalendarCgi.CalendarDetail calendarDetail, int fromType, String title, String accountId,
            String mailName, int accountType, int mailType, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 are never tested, so detail and fromType always pass through unchanged.
        this(calendarDetail, fromType,
                (mask & 4) != 0 ? null : title,
                (mask & 8) != 0 ? null : accountId,
                (mask & 0x10) != 0 ? null : mailName,
                (mask & 0x20) != 0 ? 2 : accountType,
                (mask & 0x40) != 0 ? 0 : mailType);
    }

    /**
     * True only when accountType is 2 and mailType is 4 or 6: (2, 4) gives true, while (2, 0) and
     * (1, 6) give false.
     */
    public final boolean isSpecialMail() {
        boolean bl;
        if (this.accountType == 2) {
            bl = true;
            if (this.mailType != 6 && this.mailType != 4) {
                bl = false;
            }
            return bl;
        }
        return false;
    }

    public static final int getTypeSystem() {
        return TYPE_SYSTEM;
    }

    public static final int getTypeMail() {
        return TYPE_MAIL;
    }

    public static final int getTypeCustom() {
        return TYPE_CUSTOM;
    }

    /**
     * Identity short-cuts to true; otherwise all seven fields must match, references through
     * Checks.areEqual and ints with ==.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CalendarBookItem) {
                CalendarBookItem reference = (CalendarBookItem) other;
                if (Checks.areEqual(this.detail, reference.detail) && this.fromType == reference.fromType
                        && Checks.areEqual(this.title, reference.title)
                        && Checks.areEqual(this.accountId, reference.accountId)
                        && Checks.areEqual(this.mailName, reference.mailName)
                        && this.accountType == reference.accountType && this.mailType == reference.mailType) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the same seven fields as equals with multiplier 31, and null reference fields
     * contribute 0, so items equal under equals get equal hashes.
     */
    @Override
    public int hashCode() {
        Object object = this.detail;
        int n = 0;
        int n2 = object != null ? object.hashCode() : 0;
        int n3 = Integer.hashCode(this.fromType);
        String string2 = this.title;
        int n4 = string2 != null ? string2.hashCode() : 0;
        object = this.accountId;
        int n5 = object != null ? object.hashCode() : 0;
        object = this.mailName;
        if (object != null) {
            n = object.hashCode();
        }
        return (((((((n2 * 31 + n3)) * 31 + n4) * 31 + n5) * 31 + n)) * 31 + Integer.hashCode(this.accountType)) * 31 + Integer.hashCode(this.mailType);
    }

    @Override
    public String toString() {
        // The label printed is WrapCalendarDetail, not the class name.
        return "WrapCalendarDetail(detail=" + this.detail + ", fromType=" + this.fromType + ", title=" + this.title + ", accountId=" + this.accountId + ", mailName=" + this.mailName + ", accountType=" + this.accountType + ", mailType=" + this.mailType + ")";
    }

    public CalendarBookItem(CalendarCgi.CalendarDetail calendarDetail, int fromType, String title, String accountId,
            String mailName, int accountType, int mailType) {
        Checks.checkNotNullParameter(calendarDetail, "detail");
        this.detail = calendarDetail;
        this.fromType = fromType;
        this.title = title;
        this.accountId = accountId;
        this.mailName = mailName;
        this.accountType = accountType;
        this.mailType = mailType;
    }

    public final CalendarCgi.CalendarDetail getDetail() {
        return this.detail;
    }

    public final int getFromType() {
        return this.fromType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getAccountId() {
        return this.accountId;
    }

    public final String getMailName() {
        return this.mailName;
    }

    public final int getAccountType() {
        return this.accountType;
    }

    public final int getMailType() {
        return this.mailType;
    }

    @KeepAnnotation
    public static final class Companion {
        public final int getTypeSystem() {
            return CalendarBookItem.getTypeSystem();
        }

        public final int getTypeMail() {
            return CalendarBookItem.getTypeMail();
        }

        public final int getTypeCustom() {
            return CalendarBookItem.getTypeCustom();
        }

        /** Books the server keeps (the default calendar lives there). */
        public final int getTypeLocal() {
            // Returns 3, the same as getTypeCustom and FromTypes.remote, whereas FromTypes.local
            // returns 1.
            return CalendarBookItem.getTypeCustom();
        }

        /** No default book chosen yet. */
        public final int getTypeUnset() {
            // 0 matches none of the TYPE_ constants.
            return 0;
        }

        /** Books the enterprise server keeps. */
        public static int getServiceType() {
            return TYPE_CUSTOM;
        }

        /** Books of the device calendar (CalendarManager). */
        public static int getManagerType() {
            return TYPE_SYSTEM;
        }

        /**
         * Returns 1, the same as getManagerType and getDefaultFromType.
         */
        public static int getSystemFromType() {
            return TYPE_SYSTEM;
        }

        /** A reminder read from the device calendar unless told otherwise. */
        public static int getDefaultFromType() {
            return TYPE_SYSTEM;
        }

        /** Reminders of mail accounts' events (CalendarProtocolService). */
        public static int getType() {
            // Returns 2, TYPE_MAIL.
            return TYPE_MAIL;
        }

        private Companion() {
        }

        /**
         * The marker is ignored; COMPANION is built through this constructor with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @KeepAnnotation
    public static final class FromTypes {
        public final int local() {
            return TYPE_SYSTEM;
        }

        public final int mail() {
            return TYPE_MAIL;
        }

        public final int remote() {
            return TYPE_CUSTOM;
        }
    }

    @KeepAnnotation
    public static final class BookType {
        /** A mail account's folder. */
        public final int getType() {
            // A literal 3, equal in value to TYPE_CUSTOM but not read from it.
            return 3;
        }
    }
}
