package unnamed;

/**
 * One e-mail contact: a display name and an address.
 */
public class EmailContact {
    public String name;
    public String email;

    public EmailContact(String name, String email) {
        this.name = name;
        this.email = email;
    }
}
