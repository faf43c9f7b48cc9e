package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The home-school window's adapter, made and filled through the home-school component. */
@RunWith(RobolectricTestRunner.class)
public class HomeSchoolAppAdapterProviderTest {

    @Test
    public void providedAdapterShowsTheGivenApps() {
        HomeSchoolAppAdapterProvider provider = new HomeSchoolAppAdapterProvider();
        HomeSchoolWindowApplicationItemAdapter adapter =
                provider.initHomeSchoolWindowApplicationItemAdapter(RuntimeEnvironment.getApplication());
        BaseListItem app = new BaseListItem();
        app.setTitle("Class notices");

        provider.updateHomeSchoolAppItems(adapter, Collections.singletonList(app));

        assertEquals(1, adapter.getCount());
        TextView title = (TextView) adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(2131300335);
        assertEquals("Class notices", title.getText().toString());
    }
}
