/*
 * Callback run when a conversation permission check has passed.
 */
package unnamed;

public interface PermissionCheckCallback {
    void onConversationPermissionCheckedOk();
}
