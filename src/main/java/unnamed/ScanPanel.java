/*
 * Contract for a panel that exposes its View, takes an activity, a PanelCallback and
 * AccountCacheHelper items with checked state, and closes.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.common.controller.SuperActivity;

public interface ScanPanel {
  View getView();

  void setActivity(SuperActivity activity);

  void setCallback(PanelCallback callback);

  void setItem(AccountCacheHelper item);

  void setItemChecked(AccountCacheHelper item, boolean checked);

  void close();
}
