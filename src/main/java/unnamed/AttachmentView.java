package unnamed;

import android.support.v7.widget.RecyclerView;

import com.tencent.wework.common.controller.SuperActivity;

import java.util.List;

/** A screen's list of attachments: set up on a list view, filled from addresses, added to, and sent as messages. */
public interface AttachmentView {
    void initAttachmentHelper(SuperActivity context, RecyclerView recyclerView, AttachmentCallback callback,
                              AttachmentCallback2 callback2);

    void updateAttachmentData(List<String> urlsList);

    void onAddNewItemClick();

    byte[][] getAttachmentBytesList();

    int getAttachmentDataSize();
}
