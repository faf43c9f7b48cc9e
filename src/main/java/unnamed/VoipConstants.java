package unnamed;

public class VoipConstants {
    /**
     * Most members a meeting takes when no voip SDK tells otherwise.
     */
    public static int maxMeetingMembers = 25;
}
