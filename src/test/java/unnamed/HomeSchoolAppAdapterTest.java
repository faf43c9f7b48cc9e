package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.homeschool.api.HomeSchoolAppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeSchoolAppAdapterTest {

    @Test
    public void theEnterprisesOpenAppsAreListedByTitle() {
        GrandProfileService.getService().AutoLogin();
        final List<HomeSchoolAppData> apps = new ArrayList<>();
        HomeSchoolManager.getInstance().getAppDataList((err, list) -> apps.addAll(list));
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);

        HomeSchoolAppAdapter adapter = new HomeSchoolAppAdapter(RuntimeEnvironment.getApplication());
        adapter.setAppList(apps);
        assertEquals(apps.size(), adapter.getCount());
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals(apps.get(0).getTitle(), ((TextView) row.findViewById(R.id.home_school_app_find_view_by_id)).getText().toString());
    }
}
