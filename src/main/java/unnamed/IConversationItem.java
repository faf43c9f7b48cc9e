package unnamed;

/** A conversation of the list, as the helpers that watch its notices see it. */
public interface IConversationItem {

    /** The id of the newest notice of the conversation. */
    long getNotifyId();
}
