package unnamed;

import android.content.Context;

/**
 * The base of the adapters of contact lists (phone contacts, friends to add), on the rows of
 * {@link BaseAdapter}.
 */
public abstract class BaseContactAdapter extends BaseSimpleAdapter {

    public BaseContactAdapter(Context context) {
        super(context);
    }
}
