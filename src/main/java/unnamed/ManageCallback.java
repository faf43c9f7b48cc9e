package unnamed;

import com.tencent.wework.msg.model.WeChatFileListManageItem;

/** Hears the taps on a row of the backed-up file list: its check box and its more button. */
public interface ManageCallback {

    void onSelectClick(int position, WeChatFileListManageItem item);

    void onMoreClick(int position, WeChatFileListManageItem item);
}
