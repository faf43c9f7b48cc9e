/*
 * List item of type 0 holding the texts of one meeting-info row, read through getters by
 * MeetingInfoAdapter; comment is stored but has no getter.
 */
package unnamed;

public  class MeetingInfoData extends ListItem3{
    String title;

    public String getFooter() {
        return footer;
    }

    String footer;

    public String getSubtitle() {
        return subtitle;
    }

    String subtitle;

    public String getDetail() {
        return detail;
    }

    String detail;

    public String getTag() {
        return tag;
    }

    String tag;

    public String getAddr() {
        return addr;
    }

    String addr;

    String comment;
    /**
     * Argument order (title, subtitle, addr, comment, detail, tag, footer) differs from field
     * order, so callers must follow it.
     */
    public MeetingInfoData(String title, String subtitle, String addr, String comment, String detail, String tag, String footer){
        super(0);
        this.title = title;
        this.subtitle = subtitle;
        this.addr = addr;
        this.comment = comment;
        this.detail = detail;
        this.tag = tag;
        this.footer = footer;
    }

    public String getTitle() {
        return title;
    }
}
