/*
 * Looks up the common app list for an event type and reports the entry whose eventType matches
 * through a callback. The first call with a nonzero type requests the list from WorkLogConfig.
 * Once either callback arrives, loaded is set, and later calls replay the stored match, or an
 * error, without another request.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwWorkflow;

import java.util.List;

public class CommAppListFetcher {
    private WwWorkflow.CommAppList selectedApp;
    private int eventType;
    private boolean loaded = false;

    private void dispatchResult(List<WwWorkflow.CommAppList> list, OnCommAppListCallback callback) {
        // A null list with getCommAppCount() below zero ends with no callback at all; otherwise it
        // is reported as an error.
        if (list == null) {
            if (WorkLogConfig.getInstance().getCommAppCount() < 0) {
                return;
            } else {
                callback.onError();
                return;
            }
        }

        for (WwWorkflow.CommAppList item : list) {
            if (eventType == item.eventType) {
                callback.onSuccess(item);
                // Stored only on a match. A first load with no match leaves it null, so every
                // later call gets onError.
                selectedApp = item;
                return;
            }
        }
        callback.onError();
    }

    public void loadCommAppList(int eventType, final OnCommAppListCallback callback) {
        this.eventType = eventType;
        if (eventType == 0) {
            callback.onError();
            return;
        }
        // after the first load, answer from the remembered result
        if (loaded) {
            if (selectedApp == null) {
                callback.onError();
            } else {
                callback.onSuccess(selectedApp);
            }
            return;
        }
        WorkLogConfig.getInstance().getJournalTemplateList(new TemplateListCallback() {
            @Override
            public void onLoaded(List<WwWorkflow.CommAppList> saasapplist) {
                loaded = true;
                dispatchResult(saasapplist, callback);
            }

            @Override
            public void onLoadFailed(List<WwWorkflow.CommAppList> outerapplist) {
                loaded = true;
                dispatchResult(outerapplist, callback);
            }
        });
    }

    public interface OnCommAppListCallback {
        void onSuccess(WwWorkflow.CommAppList app);

        void onError();
    }


}
