package unnamed;

/**
 * Decides whether an approval group opens natively instead of on its web page, and opens it.
 */
public interface ApprovalRouteRule {
    boolean canHandle(String groupId);

    void handle(String groupId);
}
