package unnamed;

import android.view.View;

/**
 * Called when the user confirms an options picker, with the chosen index of each column (0 for a
 * column that is not shown) and the view that confirmed.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
