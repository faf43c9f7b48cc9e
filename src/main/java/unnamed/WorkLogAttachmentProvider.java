/*
 * Implements AttachmentView as a stateless bridge to the work-log module's attachment helper. Each
 * method fetches IWorkLog.get() and forwards to it, so the attachment list, its RecyclerView
 * binding and the callbacks all live behind that helper rather than in this class.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.enterprise.worklog.api.IWorkLog;

import java.util.Collection;
import java.util.List;

public final class WorkLogAttachmentProvider implements AttachmentView {
    @Override
    public void initAttachmentHelper(SuperActivity context,
                                     RecyclerView recyclerView,
                                     AttachmentCallback callback,
                                     AttachmentCallback2 callback2) {
        // Binds the helper to the given RecyclerView and both callbacks; the fixed arguments 5 and
        // false are passed through unchanged.
        IWorkLog.get().AttactmentHelper_init(context, recyclerView, 5, false, callback, callback2);
    }

    @Override
    public void updateAttachmentData(List<String> urlsList) {
        IWorkLog.get().AttactmentHelper_updateData(urlsList);
    }

    @Override
    public void onAddNewItemClick() {
        IWorkLog.get().AttachmentHelper_OnAddNewItemClick();
    }

    @Override
    public byte[][] getAttachmentBytesList() {
        return IWorkLog.get().AttactmentHelper_getAttachmentBytesList();
    }

    @Override
    public int getAttachmentDataSize() {
        // The count comes from the helper's data list through AppUtils.sizeOf, not from the byte
        // arrays returned by getAttachmentBytesList.
        return AppUtils.sizeOf((Collection) IWorkLog.get().AttactmentHelper_getDataList());
    }

}
