package unnamed;

import android.content.Context;

/**
 * A list adapter of items of type T, on the rows of {@link BaseAdapter}.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public BaseListAdapter(Context context) {
        super(context);
    }
}
