package unnamed;

/**
 * A person of the phone's address book as the add-friends lists show them, kept by mobile number
 * (ContactConfigManager keeps them under their tag's name).
 */
public class ContactInfo {

    /** The name the phone's address book shows the person by. */
    public String displayName;

    public ContactInfo(String displayName) {
        this.displayName = displayName;
    }
}
