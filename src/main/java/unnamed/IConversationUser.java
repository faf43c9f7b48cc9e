package unnamed;

public interface IConversationUser {
}
