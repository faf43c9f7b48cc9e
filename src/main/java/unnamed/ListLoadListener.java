/*
 * Single-method callback delivering a count and an ArrayList of ApplicationItem.
 */
package unnamed;

import java.util.ArrayList;

public interface ListLoadListener {
    void onListLoaded(int count, ArrayList<ApplicationItem> list);
}
