package unnamed;

/** What a conversation list row asks of the app: view type, group head mode, enterprise kind. */
public interface ConversationListDelegate {

    int getViewType();

    int getTencentGroupHeadMode();

    boolean isTencent();

    boolean isSpecialType(int conversationType);
}
