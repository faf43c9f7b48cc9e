package unnamed;

/**
 * Mail state of the session. corpMailApplied: the user has asked for a corporate mailbox.
 */
public final class MailState {

    public static boolean corpMailApplied = false;

    private MailState() {
    }
}
