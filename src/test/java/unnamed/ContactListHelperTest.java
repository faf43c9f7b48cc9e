package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.launch.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Users and departments missing locally are fetched; the rows are rebuilt when their parents arrive. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactListHelperTest {

    @Test
    public void rowsOfFetchedUsersAndDepartmentsNameTheirParents() {
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());
        List<List<ContactListItem>> results = new ArrayList<>();
        // Zhao Lei; Mobile (4) is under Engineering (3).
        ContactListHelper.loadContacts(new long[]{1688850000000003L}, new long[]{4L}, new VidItemMap<>(),
                result -> results.add((List<ContactListItem>) result));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        List<ContactListItem> rows = results.get(results.size() - 1);
        assertEquals(2, rows.size());
        // Users come before departments.
        assertEquals(2, rows.get(0).getViewType());
        assertEquals(1688850000000003L, rows.get(0).getUser().getRemoteId());
        assertEquals(3, rows.get(1).getViewType());
        assertEquals("Mobile", rows.get(1).getDepartment().getName());
        assertEquals("Engineering", rows.get(1).getDescription().toString());
    }
}
