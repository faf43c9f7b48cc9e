package unnamed;

import android.content.Context;

/**
 * A list adapter with a context, on the rows of {@link BaseAdapter}: the subclass makes a row in
 * newView and binds it in bindView.
 */
public abstract class div extends BaseAdapter {

    public div(Context context) {
        super(context);
    }
}
