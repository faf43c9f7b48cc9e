/*
 * Immutable value holding an account name, the owning account, a color and a calendar id.
 * Equality, hashing and the text form all use these four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

@KeepAnnotation
public final class CalendarUser {
    private final String accountName;
    private final int calendarId;
    private final int color;
    private final String ownAccount;

    public CalendarUser(String accountName, String ownAccount, int color, int calendarId) {
        this.accountName = accountName;
        this.ownAccount = ownAccount;
        this.color = color;
        this.calendarId = calendarId;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final String getOwnAccount() {
        return this.ownAccount;
    }

    public final int getCalendarId() {
        return this.calendarId;
    }

    public final int getColor() {
        return this.color;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CalendarUser) {
                CalendarUser calendarUser = (CalendarUser) other;
                // Two null names compare equal through Intrinsics.areEqual; color and calendarId
                // must match exactly.
                if (Intrinsics.areEqual(this.accountName, calendarUser.accountName) && Intrinsics.areEqual(this.ownAccount, calendarUser.ownAccount) && this.color == calendarUser.color && this.calendarId == calendarUser.calendarId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String accountName = this.accountName;
        // A null string contributes 0, and the fields are folded with the multiply-by-31 step in
        // the order accountName, ownAccount, color, calendarId. Equal objects, including ones with
        // null names, therefore hash alike.
        int result = accountName != null ? accountName.hashCode() : 0;
        String ownAccount = this.ownAccount;
        int result2 = ownAccount != null ? ownAccount.hashCode() : 0;
        return ((result * 31 + result2) * 31 + Integer.hashCode(this.color)) * 31 + Integer.hashCode(this.calendarId);
    }

    @Override
    public String toString() {
        // Fields appear in the same order as the hash fold, and null names print as null.
        return "CalendarUser(accountName=" + this.accountName + ", ownAccount=" + this.ownAccount + ", color=" + this.color + ", calendarId=" + this.calendarId + ")";
    }
}
