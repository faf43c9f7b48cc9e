package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.wedoc.controller.WeDocListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocListWorkAppHandlerTest {

    @Test
    public void bothDocumentEntriesOpenTheListOfTheUsersDocuments() {
        GrandProfileService.getService().AutoLogin();
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(new DocListWorkAppHandler().openDirect(workbench, 0));
        Intent fromDocList = shadowOf(workbench).getNextStartedActivity();
        assertTrue(new WeDocEntryWorkAppHandler().onClick(workbench, null, 0));
        Intent fromEntry = shadowOf(workbench).getNextStartedActivity();
        assertEquals(WeDocListActivity.class.getName(), fromDocList.getComponent().getClassName());
        assertEquals(WeDocListActivity.class.getName(), fromEntry.getComponent().getClassName());

        WeDocListActivity list = Robolectric.buildActivity(WeDocListActivity.class, fromEntry).setup().get();
        ListView docs = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, docs.getAdapter().getCount());
        assertEquals("https://docs.harbour.example/d-1", docs.getAdapter().getItem(0));
    }
}
