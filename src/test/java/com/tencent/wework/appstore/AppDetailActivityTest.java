package com.tencent.wework.appstore;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.appstore.api.AppDetailActivity_Param;
import com.tencent.wework.appstore.api.IAppStore;
import com.tencent.wework.appstore.controller.AppDetailActivity;
import com.tencent.wework.foundation.logic.GrandProfileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

    private static String shown(AppDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anAppsDetailShowsTheAppOrThatItIsNotThere() {
        GrandProfileService.getService().AutoLogin();
        AppDetailActivity_Param param = new AppDetailActivity_Param();
        param.appId = 1000005;
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class,
                IAppStore.get().obtainIntent_AppDetailActivity(RuntimeEnvironment.getApplication(), param)).setup().get();
        assertEquals("Shipment tracker", shown(activity, R.id.app_detail_name));
        assertEquals("Where each container is", shown(activity, R.id.app_detail_desc));

        param.appId = 999;
        activity = Robolectric.buildActivity(AppDetailActivity.class,
                IAppStore.get().obtainIntent_AppDetailActivity(RuntimeEnvironment.getApplication(), param)).setup().get();
        assertEquals("This app is not available", shown(activity, R.id.app_detail_name));
    }
}
