package com.tencent.wework.moments.controller;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MomentsSelectLocationActivityTest {

    @Test
    public void theNoPlaceRowIsShownPicked() {
        MomentsSelectLocationActivity activity = Robolectric.setupActivity(MomentsSelectLocationActivity.class);
        RecyclerView list = findList(activity);
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.aqh).getVisibility());
    }

    private static RecyclerView findList(MomentsSelectLocationActivity activity) {
        return (RecyclerView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
