package com.tencent.wework.workbench;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.AppGroup;
import unnamed.ItemHolder;
import unnamed.R;
import unnamed.WorkbenchAdapter;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchAdapterTest {

    @Test
    public void aGroupShowsItsAppsAndAnEmptyPresetGroupAtTheEndIsLeftOut() {
        WwOpenapi.WSNewCorpAppGroupInfo sales = new WwOpenapi.WSNewCorpAppGroupInfo();
        sales.groupid = 7;
        sales.name = "Sales";
        sales.apps = new WwOpenapi.WSNewCorpAppDetail[] {app(1001, "Orders"), app(1002, "Leads")};
        WorkbenchAdapter adapter = new WorkbenchAdapter();
        adapter.setList(Arrays.asList(new WorkbenchAdapter.GridGroupItem(new AppGroup(sales)),
                new WorkbenchAdapter.ListGroupItem(new AppGroup(new WwOpenapi.WSNewCorpAppGroupInfo()))));

        assertEquals(1, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ItemHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Sales", ((TextView) holder.itemView.findViewById(R.id.workbench_list_group_title)).getText().toString());
        LinearLayout row = (LinearLayout) ((LinearLayout) holder.itemView.findViewById(R.id.workbench_list_group_content)).getChildAt(0);
        assertEquals("Leads", ((TextView) row.getChildAt(1)).getText().toString());
    }

    private static WwOpenapi.WSNewCorpAppDetail app(long id, String name) {
        WwOpenapi.WSNewCorpAppDetail detail = new WwOpenapi.WSNewCorpAppDetail();
        detail.id = id;
        detail.name = name.getBytes();
        detail.appOpen = true;
        return detail;
    }
}
