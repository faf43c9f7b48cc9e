package unnamed;

import android.content.Context;

/**
 * A GridView adapter, on the rows of {@link BaseAdapter}.
 */
public abstract class BaseGridAdapter extends BaseAdapter {

    public BaseGridAdapter(Context context) {
        super(context);
    }
}
