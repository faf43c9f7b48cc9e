package com.tencent.wework.moments.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MomentsSelectLocationActivityTest {

    @Test
    public void thePlacesNearAreListedAndAKeywordNarrowsThemToTheOneChosen() throws Exception {
        // the device knows where it is: in Shekou
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.49);
        fix.setLongitude(113.91);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MomentsSelectLocationActivity activity = Robolectric.setupActivity(MomentsSelectLocationActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = (RecyclerView) root.getChildAt(1);
        ListView found = (ListView) root.getChildAt(2);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // no place (picked), the city, the data file's three places
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.aqh).getVisibility());

        EditText search = activity.findViewById(R.id.moments_location_search);
        search.setText("Nowhere");
        assertEquals(0, found.getAdapter().getCount());
        search.setText("Harbour");
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(2, found.getAdapter().getCount());
        View first = found.getAdapter().getView(0, null, found);
        View last = found.getAdapter().getView(1, null, found);
        assertEquals("12 Harbour Road, Nanshan", ((TextView) last.findViewById(R.id.location_search_find_view_by_id_2)).getText().toString());
        // the top line over the first row only; the last row's divider flush
        assertEquals(View.VISIBLE, first.findViewById(R.id.location_search_find_view_by_id_3).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.location_search_find_view_by_id_3).getVisibility());
        assertEquals(0, ((RelativeLayout.LayoutParams) last.findViewById(R.id.contact_list_install_view_3).getLayoutParams()).leftMargin);
        search.setText("Cafe");
        assertEquals(1, found.getAdapter().getCount());
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("Blue Bay Cafe", ((TextView) row.findViewById(R.id.location_search_find_view_by_id)).getText().toString());

        found.performItemClick(row, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Blue Bay Cafe", shadow.getResultIntent().getStringExtra(MomentsSelectLocationActivity.EXTRA_LOCATION_NAME));
        assertEquals("3 Coast Avenue, Nanshan", shadow.getResultIntent().getStringExtra(MomentsSelectLocationActivity.EXTRA_LOCATION_ADDRESS));
    }

    @Test
    public void withNoPositionNoPlacesAreOfferedAsNear() throws Exception {
        MomentsSelectLocationActivity activity = Robolectric.setupActivity(MomentsSelectLocationActivity.class);
        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // "No place" only
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
