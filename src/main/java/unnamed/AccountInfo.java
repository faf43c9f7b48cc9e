package unnamed;

/**
 * What the statistics send along with the user's ids: the channel the app was installed from
 * (its ad activity and app ids, none for a build from no channel) and the extra report fields.
 */
public class AccountInfo {

    private static final String CHANNEL_ACTIVITY_ID = "";
    private static final int CHANNEL_APP_ID = 0;

    public static String getActivityId() {
        return CHANNEL_ACTIVITY_ID;
    }

    public static int getAppId() {
        return CHANNEL_APP_ID;
    }

    /** The extra fields of each report: the channel, when the app came from one. */
    public static String getReportExtra() {
        return CHANNEL_ACTIVITY_ID.isEmpty() ? "" : "channel=" + CHANNEL_ACTIVITY_ID;
    }
}
