package com.tencent.wework.qydisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseDiskSearchActivityTest {

    private static RecyclerView search(EnterpriseDiskSearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.disk_search_input)).setText(keyword);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.disk_search_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void typingAKeywordListsTheDiskFileWhoseNameHoldsIt() {
        GrandProfileService.getService().AutoLogin();
        EnterpriseDiskSearchActivity activity = Robolectric.buildActivity(EnterpriseDiskSearchActivity.class).setup().get();

        RecyclerView list = search(activity, "QUOTE");

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Harbour order quote.xlsx", ((TextView) row.findViewById(R.id.bze)).getText().toString());
        assertEquals("In Sales shared, ", ((TextView) row.findViewById(R.id.bzi)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.jh).getVisibility());
    }

    @Test
    public void aFileOfAReadOnlySpaceOpensNoMenuWhereAManagedSpacesFileDoes() {
        GrandProfileService.getService().AutoLogin();
        EnterpriseDiskSearchActivity activity = Robolectric.buildActivity(EnterpriseDiskSearchActivity.class).setup().get();

        View readOnly = search(activity, "checklist").getChildAt(0);
        assertEquals(View.GONE, readOnly.findViewById(R.id.jh).getVisibility());
        readOnly.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        search(activity, "quote").getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
