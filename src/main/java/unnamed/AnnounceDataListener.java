package unnamed;

import com.tencent.wework.setting.api.IAnnounceItem.AnnounceDataType;

/**
 * Reports announce data changes and changes in sync state.
 */
public interface AnnounceDataListener {
   void onAnnounceDataChanged(IAnnounceItem.AnnounceDataType dataType, boolean success, boolean hasMore);

   void onNotifySyncStateChanged(boolean syncing);
}
