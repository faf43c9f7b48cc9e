package unnamed;

import android.content.Context;

/**
 * A simple list adapter, on the rows of {@link BaseAdapter}.
 */
public abstract class BaseSimpleAdapter extends BaseAdapter {

    public BaseSimpleAdapter(Context context) {
        super(context);
    }
}
