package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the contact settings of the current session: the group tags by name.
 */
public class ContactConfigManager {
    private static final ContactConfigManager instance = new ContactConfigManager();

    private final Map<String, ContactTagInfo> groupTagMap = new HashMap<String, ContactTagInfo>();

    public static ContactConfigManager getInstance() {
        return instance;
    }

    public Map<String, ContactTagInfo> getGroupTagMap() {
        return groupTagMap;
    }
}
