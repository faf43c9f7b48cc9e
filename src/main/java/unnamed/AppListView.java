/*
 * View side of an app list: its AppItem2 entries, loading state and mode.
 */
package unnamed;

import java.util.List;

public interface AppListView {
   List<AppItem2> getAppItems();

   void setLoading(boolean loading);

   void setMode(int mode);
}
