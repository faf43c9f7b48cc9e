package unnamed;

/**
 * A mail sender or receiver as a mail shows it: the name and the address.
 */
public class MailContactInfo {

    public String name;
    public String email;
}
