/*
 * Sync adapter whose sync pass transfers no data. Each onPerformSync call starts an application
 * service by class name with a fixed action. Nothing is read or written through the provider or
 * syncResult.
 */
package unnamed;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

public class ServiceSyncAdapter extends AbstractThreadedSyncAdapter {
    private final ContentResolver mContentResolver;

    public ServiceSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mContentResolver = context.getContentResolver();
    }


    @Override
    public void onPerformSync(Account account, Bundle extras,
                              String authority, ContentProviderClient provider, SyncResult syncResult) {
        Logger2.v("SyncAdapter", "Beginning onPerformSync ...");
        // Any error, including a failure to start the service, is swallowed, so the sync always
        // returns normally and both log lines are written.
        try {
            final Intent intent = new Intent();
            intent.setClassName(getContext().getApplicationContext(), "com.tencent.wework.launch.ForeService");
            // This flag includes stopped packages when the intent is resolved.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.setAction("action_recieve_sync_adapter");
            getContext().getApplicationContext().startService(intent);
        } catch (Throwable e) {
        }
        Logger2.v("SyncAdapter", "onPerformSync complete");
    }
}
