package unnamed;

import android.content.Context;

/** The adapters of a conversation's member lists (its avatars, ConversationMemberAdapter). */
public abstract class MemberBaseAdapter<T> extends BaseListAdapter<T> {

    public MemberBaseAdapter(Context context) {
        super(context);
    }
}
