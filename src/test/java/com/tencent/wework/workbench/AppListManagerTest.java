package com.tencent.wework.workbench;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IOpenApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import unnamed.AppListManager;
import unnamed.AppTransformer;

@RunWith(RobolectricTestRunner.class)
public class AppListManagerTest {

    @Test
    public void tappingAnEnterpriseAppOpensItsHomePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WwOpenapi.WSNewCorpAppDetail[] tracker = new WwOpenapi.WSNewCorpAppDetail[1];
        IOpenApi.get().getCorpAppGroupList((OpenApiEngineKey.AppListCallbackKey) (errorCode, list) -> {
            for (WwOpenapi.WSNewCorpAppDetail detail : list) {
                if ("Shipment tracker".equals(new String(detail.name, StandardCharsets.UTF_8))) {
                    tracker[0] = detail;
                }
            }
        });

        AppListManager.jumpToAppPage(activity, AppTransformer.transform(tracker[0]), 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://apps.harbour.example/tracker", started.getDataString());
    }
}
