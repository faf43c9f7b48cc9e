package unnamed;

/**
 * State shared while the user switches enterprises: whether the switch came from a notification
 * of another enterprise, and the token dialog still waiting to be shown after it.
 */
public class EnterpriseFlags {

    public static boolean fromMultiCorpNotification;

    public static Runnable pendingTokenAction;
}
