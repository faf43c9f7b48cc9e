/*
 * Groups two callback interfaces: one receives the dialog and chosen type id, the other the start,
 * resulting link message or error code of a share-link request.
 */
package unnamed;

import android.app.Dialog;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class TcntDocCallbacks {
    public interface DialogTypeCallback {
        void onCreateType(Dialog dialog, int typeId);
    }

    public interface ShareLinkCallback {
        void onStartRequestUrl();

        void onComplete(WwRichmessage.LinkMessage link);

        void onError(int errorCode);
    }
}
