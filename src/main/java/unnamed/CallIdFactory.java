package unnamed;

import java.util.UUID;

/** Makes the id of a call placed from here: unique for each call. */
public class CallIdFactory {

    public static String createCallId() {
        return UUID.randomUUID().toString();
    }
}
