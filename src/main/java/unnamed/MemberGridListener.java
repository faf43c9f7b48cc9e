package unnamed;

import java.util.List;

/**
 * A grid of a conversation's members: takes its cells and the listener of their clicks.
 */
public interface MemberGridListener {

    void setListener(MemberClickListener listener);

    void setMembers(List<CommonMemberGridAdapter.MemberItem> members);
}
