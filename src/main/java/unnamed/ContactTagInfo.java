package unnamed;

/**
 * A tag that groups contacts of the add-friends lists, kept by ContactConfigManager under its name.
 */
public class ContactTagInfo {
}
