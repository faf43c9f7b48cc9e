package unnamed;

/** A member of a conversation as the message list shows it. */
public interface IConversationUser {

    long getUserId();

    String getDisplayName();

    String getPhotoUrl();
}
