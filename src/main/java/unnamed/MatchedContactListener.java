/*
 * Callback receiving a session's friend items with error code, error message and a cache flag.
 */
package unnamed;

import com.tencent.wework.contact.api.IWechatFriendItem;

import java.util.List;

public interface MatchedContactListener {
  void onGetMatchedContactList(int scan_session_id, List<IWechatFriendItem> results_list,
                               int error_code, String error_msg, boolean is_cache);
}
