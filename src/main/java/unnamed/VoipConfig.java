package unnamed;

/** The call settings that this device is given. */
public class VoipConfig {
    /** The settings in force. */
    public static VoipConfig config = new VoipConfig();

    /**
     * The proximity sensor's trigger as a percent of its range; negative when none is given, and
     * the sensor's own readings then set the trigger.
     */
    public int triggerPercent = -1;
}
