/*
 * Callback receiving contact items matched for a scan session and value, plus error details and a
 * loaded flag.
 */
package unnamed;

import com.tencent.wework.contact.api.IContactItem;

import java.util.List;

public interface ContactsLoadedListener {
  void onContactsMatched(int scan_session_id, String value, List<IContactItem> results_list,
                         int error_code, String error_msg, boolean is_loaded);
}
