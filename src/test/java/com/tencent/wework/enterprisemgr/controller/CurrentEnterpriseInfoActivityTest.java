package com.tencent.wework.enterprisemgr.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.EnterpriseManagerLinearAdapter;
import unnamed.EnterpriseSubManagerLinearAdapter;
import unnamed.R;
import unnamed.TextItem;

/** The page of the user's enterprise and, for an admin or a sub-admin, its management list. */
@RunWith(RobolectricTestRunner.class)
public class CurrentEnterpriseInfoActivityTest {

    private static final List<Integer> SUB_ADMIN_ROWS = Arrays.asList(22, 1, 12, 20, 3, 4, 5, 9, 10);

    @Before
    public void start() {
        GrandProfileService.getService().AutoLogin();
    }

    private static List<TextItem> manageRows() {
        CurrentEnterpriseInfoActivity page = Robolectric.buildActivity(CurrentEnterpriseInfoActivity.class).setup().get();
        EnterpriseManagerLinearAdapter adapter = (EnterpriseManagerLinearAdapter) ((RecyclerView) page.findViewById(R.id.enterprise_manage_list_view)).getAdapter();
        List<TextItem> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add(adapter.getDataItem(i));
        }
        return rows;
    }

    @Test
    public void theRegisteredWorkVerificationGuideOpensThisPage() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.tencent.wecomponent.MK.service(unnamed.WorkVerificationGuide.class).guideWorkVerification(activity);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CurrentEnterpriseInfoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void thePageNamesTheEnterprisesIndustryAndSize() {
        CurrentEnterpriseInfoActivity page = Robolectric.buildActivity(CurrentEnterpriseInfoActivity.class).setup().get();
        android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof android.widget.TextView) {
                lines.add(((android.widget.TextView) content.getChildAt(i)).getText().toString());
            }
        }
        assertTrue(lines.toString(), lines.contains("Industry: Transport and logistics · Shipping"));
        assertTrue(lines.toString(), lines.contains("Size: 50-99 people"));
    }

    @Test
    public void aSubAdminsManagementListKeepsOnlyTheRowsASubAdminMayUse() throws Exception {
        JSONObject corp = EnterpriseServer.get().data().getJSONObject("corp");
        JSONArray admins = corp.getJSONArray("adminVids");
        JSONArray subAdmins = corp.getJSONArray("subAdminVids");
        List<TextItem> adminRows = manageRows();
        try {
            corp.put("adminVids", new JSONArray()).put("subAdminVids", new JSONArray().put(IAccount.get().getVid()));
            List<TextItem> subAdminRows = manageRows();

            assertTrue(subAdminRows.size() < adminRows.size());
            for (TextItem row : subAdminRows) {
                assertTrue(row.getViewType() != 0 || SUB_ADMIN_ROWS.contains((int) row.getItemId()));
            }
            for (TextItem row : adminRows) {
                if (row.getViewType() == 0 && SUB_ADMIN_ROWS.contains((int) row.getItemId())) {
                    assertEquals(1, countOf(subAdminRows, row.getItemId()));
                }
            }
        } finally {
            corp.put("adminVids", admins).put("subAdminVids", subAdmins);
        }
    }

    private static int countOf(List<TextItem> rows, long itemId) {
        int count = 0;
        for (TextItem row : rows) {
            if (row.getViewType() == 0 && row.getItemId() == itemId) {
                count++;
            }
        }
        return count;
    }

    /** An admin's page lists the requests to join, the asking one first; agreeing to it marks it agreed. */
    @Test
    public void anAdminAgreesToARequestToJoin() {
        CurrentEnterpriseInfoActivity page = Robolectric.buildActivity(CurrentEnterpriseInfoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView requests = page.findViewById(R.id.enterprise_info_applications);
        assertEquals(2, requests.getAdapter().getCount());
        View asking = requests.getAdapter().getView(0, null, requests);
        assertEquals("Xu Yang", ((TextView) asking.findViewById(R.id.apply_item_name)).getText().toString());
        TextView action = asking.findViewById(R.id.apply_item_action_text);
        assertEquals("Wants to join the company", action.getText().toString());
        assertEquals("Approved", ((TextView) requests.getAdapter().getView(1, null, requests).findViewById(R.id.apply_item_action_text)).getText().toString());

        action.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, countAsking(requests));
    }

    private static int countAsking(ListView requests) {
        int asking = 0;
        for (int i = 0; i < requests.getAdapter().getCount(); i++) {
            TextView action = requests.getAdapter().getView(i, null, requests).findViewById(R.id.apply_item_action_text);
            asking += "Wants to join the company".equals(action.getText().toString()) ? 1 : 0;
        }
        return asking;
    }

    /** The creator (marked) and the admins, framed by the list's first and last rows; a row opens the profile. */
    @Test
    public void theCreatorAndTheAdminsAreListedAndOpenTheirProfiles() {
        CurrentEnterpriseInfoActivity page = Robolectric.buildActivity(CurrentEnterpriseInfoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView admins = page.findViewById(R.id.enterprise_info_admins);
        admins.measure(0, 0);
        admins.layout(0, 0, 720, 1280);
        assertEquals(4, admins.getAdapter().getItemCount());
        View creator = admins.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Zhao Lei", ((TextView) creator.findViewById(R.id.common_list_item_text)).getText().toString());
        assertEquals(View.VISIBLE, creator.findViewById(R.id.common_list_item_state).getVisibility());
        View admin = admins.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.GONE, admin.findViewById(R.id.common_list_item_state).getVisibility());

        creator.performClick();
        android.content.Intent profile = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.tencent.wework.contact.controller.ContactDetailActivity.class.getName(), profile.getComponent().getClassName());
    }
}
