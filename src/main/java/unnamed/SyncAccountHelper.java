/*
 * Registers the app's sync account with the account manager. When the account is newly added, it
 * makes it syncable, turns on automatic sync and schedules a periodic sync. It then logs the
 * periodic syncs on record.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;
import android.os.Bundle;

import com.tencent.wework.syncadapter.GenericAccountService;

import java.util.List;
import java.util.Random;

public class SyncAccountHelper {
    public static void createSyncAccount(Context context) {
        Logger2.v("SyncAdapter", "CreateSyncAccount ");
        // Any Throwable, including a missing account service, is caught and only its message is
        // logged.
        try {
            // Get the sync account and register it with the Android account manager
            Account account = GenericAccountService.getAccount();
            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            // addAccountExplicitly returns false when the account already exists, so the sync
            // settings are applied only on the first registration.
            if (accountManager.addAccountExplicitly(account, null, null)) {
                ContentResolver.setIsSyncable(account, "com.tencent.wework", 1);
                ContentResolver.setSyncAutomatically(account, "com.tencent.wework", true);
                Random random = new Random();
                // The period is in seconds: 1200 plus 0 to 1499, giving 1200 to 2699 seconds,
                // chosen anew at each registration.
                ContentResolver.addPeriodicSync(account,
                        "com.tencent.wework",
                        new Bundle(),
                        1200 + random.nextInt(1500));
            }
            // This runs whether or not the account was just added.
            List<PeriodicSync> syncList = ContentResolver.getPeriodicSyncs(account, "com.tencent.wework");
            Logger2.v("SyncAdapter", "Period SyncList : " + syncList.toString());
        } catch (Throwable e) {
            Logger2.v("SyncAdapter", "CreateSyncAccount exception", e.getMessage());
        }
    }
}
