/*
 * List entry of kind 0 that describes a meeting with its texts, all-day and online flags, and a
 * meeting type. The fields are package-private, so code in the same package can read them
 * directly, including meetingType, which has no getter.
 */
package unnamed;

public class MeetingItem extends ListItem3 {
    String addr;
    boolean allDay;
    String comment;
    int meetingType;
    boolean online;
    String subtitle;
    String title;

    public MeetingItem() {
        super(0);
        // The no-argument form leaves the strings null and the flags false, and sets meetingType
        // to 0.
        this.meetingType = 0;

    }

    public MeetingItem(String title, String subtitle, String addr, String comment, boolean allDay, boolean online, int meetingType) {
        super(0);
        this.meetingType = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.addr = addr;
        this.comment = comment;
        this.allDay = allDay;
        this.online = online;
        // The type passed in replaces the 0 set above, so the argument is the final value.
        this.meetingType = meetingType;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public boolean isAllDay() {
        return this.allDay;
    }

    public boolean isOnline() {
        return this.online;
    }

    public String getAddr() {
        return this.addr;
    }

    public String getComment() {
        return this.comment;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }
}
