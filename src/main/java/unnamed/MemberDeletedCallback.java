package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;

/**
 * Hears that a call's conversation has a member deleted: the member and whether the conversation
 * is a company's. The answer says whether the call stops there.
 */
public interface MemberDeletedCallback {
    boolean onCheck(ConversationUser member, boolean isCorpEnterprise);
}
