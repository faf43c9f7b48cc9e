package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.PeriodicSync;

import com.tencent.wework.syncadapter.GenericAccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncAccountHelperTest {

    @Test
    public void theSyncAccountIsAddedOnceWithAPeriodicSync() {
        Application app = RuntimeEnvironment.getApplication();
        SyncAccountHelper.createSyncAccount(app);
        SyncAccountHelper.createSyncAccount(app);

        Account account = GenericAccountService.getAccount();
        assertEquals(1, AccountManager.get(app).getAccountsByType(account.type).length);
        assertEquals(1, ContentResolver.getIsSyncable(account, "com.tencent.wework"));
        assertTrue(ContentResolver.getSyncAutomatically(account, "com.tencent.wework"));
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(account, "com.tencent.wework");
        assertEquals(1, syncs.size());
        assertTrue(syncs.get(0).period >= 1200 && syncs.get(0).period < 2700);
    }
}
