package unnamed;

/**
 * The stages of playing voice messages: each names the list index and the message played;
 * onAllCompletion follows the last one of a list.
 */
public interface VoicePlayCallback {

    void onStart(int playIndex, long conversationId, long messageId, int messageSubId);

    void onStop(int playIndex, long conversationId, long messageId, int messageSubId);

    void onCompletion(int playIndex, long conversationId, long messageId, int messageSubId);

    void onError(int playIndex, long conversationId, long messageId, int messageSubId);

    void onAllCompletion();
}
