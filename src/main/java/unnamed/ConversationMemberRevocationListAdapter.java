/*
 * Binds a list of UserAbstractItem rows, each drawn by a new
 * ConversationMemberRevocationListItemView, and hands every row the shared revocation callback,
 * its data and its position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.msg.controller.ConversationMemberRevocationListItemView;

public class ConversationMemberRevocationListAdapter extends BaseListAdapter<UserAbstractItem>{
    private final RevocationCallback<UserAbstractItem> callback;

    public ConversationMemberRevocationListAdapter(final Context context, final RevocationCallback callback){
        super(context);
        this.callback = callback;
    }

    @Override
    protected View inflateItemView(final int position, final ViewGroup parent, final int viewType){
        return new ConversationMemberRevocationListItemView(getContext());
    }

    @Override
    protected void bindItemView(final View view, final int position, final int viewType){
        // Views that are not a RevocationItemView are left unbound; callback, data and position
        // are set on each bind because views are reused.
        if(!(view instanceof RevocationItemView))
            return;

        final RevocationItemView item = ResourceUtils.cast(view);
        item.setCallback(callback);
        item.setData(getListItem(position));
        item.setPosition(position);
    }

    @Override
    protected String logTag(){
        return "ConversationMemberRevocationListAdapter";
    }
}
