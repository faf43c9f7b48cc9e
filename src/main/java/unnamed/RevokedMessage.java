package unnamed;

/**
 * A message that its sender has revoked, as the message list announces it (event
 * "topic_message_list_message_revoke", 104): the ids that name the message (its local id and its
 * remote id, as MessageID holds them) and the notice shown in its place.
 */
public interface RevokedMessage {

    long getFromId();

    long getToId();

    String getRevokeMsg();
}
