package unnamed;

public interface ConversationMemberInfoDelegate {
}
