package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the contact settings of the current session: the group tags by name.
 */
public class ContactConfigManager {
    private static final ContactConfigManager instance = new ContactConfigManager();

    private final Map<String, ContactInfo> groupTagMap = new HashMap<String, ContactInfo>();

    public static ContactConfigManager getInstance() {
        return instance;
    }

    public Map<String, ContactInfo> getGroupTagMap() {
        return groupTagMap;
    }
}
