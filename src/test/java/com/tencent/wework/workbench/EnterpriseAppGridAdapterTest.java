package com.tencent.wework.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AppItem2;
import unnamed.AppListManager;
import unnamed.CommonViewHolder;
import unnamed.EnterpriseAppGridAdapter;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseAppGridAdapterTest {

    @Test
    public void theWorkbenchGridShowsTheEnterprisesAppsInFullRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppListManager manager = new AppListManager(refreshByServer -> { });
        manager.requestRemoteData();
        EnterpriseAppGridAdapter grid = new EnterpriseAppGridAdapter(activity);
        grid.bindData(manager.getAppList());

        int position = -1;
        int cells = 0;
        for (int i = 0; i < grid.getItemCount(); i++) {
            AppItem2 item = grid.mArray.get(i);
            if ("Shipment tracker".equals(item.appName)) {
                position = i;
            }
            if (item.itemType != 3 && item.itemType != 5 && item.itemType != 7 && item.itemType != 8) {
                cells += item.itemType == 15 ? 3 : 1;
            }
        }
        assertTrue(position >= 0);
        assertEquals(0, cells % 3);
        CommonViewHolder holder = grid.onCreateViewHolder(new FrameLayout(activity), grid.getItemViewType(position));
        grid.onBindViewHolder(holder, position);
        assertEquals("Shipment tracker", ((TextView) holder.findView(R.id.contact_list_install_view_2)).getText().toString());
    }
}
