package unnamed;

/** Answers about the users and features met in conversations. */
public class CorpFeatureChecker {

    private static final CorpFeatureChecker INSTANCE = new CorpFeatureChecker();

    public static CorpFeatureChecker getInstance() {
        return INSTANCE;
    }

    /** The user of this vid as conversations hold it, null when none is known. */
    public com.tencent.wework.foundation.model.User getConversationUserById(long vid) {
        ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getConversationStateById(vid);
        return user == null ? null : user.getUser();
    }

    /** Whether the enterprise lets groups collect information from their members. */
    public static boolean isGroupCollectEnabled() {
        return ConversationManager.corpConfig().optBoolean("groupCollect");
    }
}
