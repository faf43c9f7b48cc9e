/*
 * Callback for announcement loads: a per-type result with success and more-data flags, plus the
 * sync state.
 */
package unnamed;

import com.tencent.wework.setting.api.IAnnounceItem;

public interface AnnounceDataListener {
   void onDataLoaded(IAnnounceItem.AnnounceDataType dataType, boolean success, boolean hasMore);

   void onNotifySyncStateChanged(boolean syncing);
}
