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

    /**
     * The window that holds the camera's capture view: 1 none (the view stays in the page), 2 a
     * toast window, 3 an overlay, 4 an overlay or a toast; any other a toast.
     */
    public int windowMode;
}
