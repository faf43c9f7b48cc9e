package unnamed;

public interface ConversationListDelegate {
}
