package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.launch.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** A sender range's departments, and their parents, reach the cache through ChildDepartmentsCallback. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeSchoolDepartmentsTest {

    @Test
    public void departmentsAndTheirParentsAreFetchedAndReportedOnceMore() {
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());
        final int[] calls = {0};
        // Mobile (4) is under Engineering (3); neither is cached yet.
        assertNull(ICustomerService.get().getDepartmentByDepartmentId(3));

        HomeSchoolManager.getInstance().refreshServiceGroupData(Collections.<Long>emptyList(), Arrays.asList(4L),
                Collections.<Long>emptyList(), result -> calls[0]++);

        // The cached ids are reported first, then once more when the departments arrive.
        assertEquals(2, calls[0]);
        assertEquals("Mobile", ICustomerService.get().getDepartmentByDepartmentId(4).getName());
        assertEquals("Engineering", ICustomerService.get().getDepartmentByDepartmentId(3).getName());
        // The parents' arrival is reported once, 600 ms after the last of them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(599));
        assertEquals(2, calls[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(3, calls[0]);
    }
}
