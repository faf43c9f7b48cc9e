package unnamed;

/**
 * The account that chat sessions belong to: the signed-in user's vid and enterprise, set again
 * whenever the account changes.
 */
public class ChatSessionHelper {

    private static volatile long vid;
    private static volatile long corpId;

    public static void setVid(long value) {
        vid = value;
    }

    public static void setCorpId(long value) {
        corpId = value;
    }
}
