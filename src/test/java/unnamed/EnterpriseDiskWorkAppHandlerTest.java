package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.qydisk.EnterpriseDiskMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseDiskWorkAppHandlerTest {

    @Test
    public void theDiskAppOpensTheListOfTheEnterprisesSpaces() {
        GrandProfileService.getService().AutoLogin();
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(new EnterpriseDiskWorkAppHandler().openDirect(workbench, 0));
        Intent next = shadowOf(workbench).getNextStartedActivity();
        assertEquals(EnterpriseDiskMainActivity.class.getName(), next.getComponent().getClassName());

        EnterpriseDiskMainActivity disk = Robolectric.buildActivity(EnterpriseDiskMainActivity.class, next).setup().get();
        ViewGroup spaces = (ViewGroup) ((ViewGroup) disk.findViewById(android.R.id.content)).getChildAt(0);
        View firstRow = ((ViewGroup) spaces.getChildAt(0)).getChildAt(0);
        assertEquals("Sales shared", ((TextView) firstRow.findViewById(R.id.space_title)).getText().toString());
    }
}
