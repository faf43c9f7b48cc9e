package unnamed;

/**
 * Whether the app's mail (a QQ mailbox, or a mailbox bound to the app by its protocol) is on in
 * this build.
 */
public final class MailConfig {

    public static boolean mailEnabled = true;

    private MailConfig() {
    }
}
