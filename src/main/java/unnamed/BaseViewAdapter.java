package unnamed;

import android.content.Context;

/**
 * An adapter that makes its rows with createItemView, on {@link BaseAdapter}.
 */
public abstract class BaseViewAdapter extends BaseAdapter {

    public BaseViewAdapter(Context context) {
        super(context);
    }
}
