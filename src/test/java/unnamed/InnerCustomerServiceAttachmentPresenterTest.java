package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The inner customer service's attachment panel offers only its own types and the ones its caller adds. */
@RunWith(RobolectricTestRunner.class)
public class InnerCustomerServiceAttachmentPresenterTest {

    @Test
    public void onlyTheServicesTypesAndTheCallersAreOffered() {
        GrandProfileService.getService().AutoLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        View panel = new LinearLayout(activity);
        View indicator = new View(activity);
        parent.addView(panel);
        parent.addView(indicator, new LinearLayout.LayoutParams(-1, 0));

        InnerCustomerServiceAttachmentPresenter presenter = new InnerCustomerServiceAttachmentPresenter(
                activity, panel, indicator, 600, 10002L, new int[]{5});
        presenter.refreshAllItems();

        List<Integer> types = new ArrayList<>();
        for (int page = 0; page < presenter.getPageCount(); page++) {
            for (MsgAttachmentDef.MsgAttachmentItem item : presenter.getPageItems(page)) {
                types.add(item.getType());
            }
        }
        // 4 (video call) and 16 (vote) would be offered in this group, but are not the service's; 15 (calendar) is, with the calendar app on
        assertEquals(java.util.Arrays.asList(1, 2, 3, 5, 7, 13, 14, 15, 18, 19), types);
    }
}
