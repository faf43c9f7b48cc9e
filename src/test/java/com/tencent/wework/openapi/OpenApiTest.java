package com.tencent.wework.openapi;

import static org.junit.Assert.assertTrue;

import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.OpenApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenApiTest {

    @Test
    public void theEnterpriseAppsOfTheDataFileReachTheApp() {
        // The app from the manifest has registered IOpenApi at start.
        List<String> names = new ArrayList<>();
        IOpenApi.get().getCorpAppGroupList((OpenApiEngineKey.AppListCallbackKey) (errorCode, list) -> {
            for (WwOpenapi.WSNewCorpAppDetail detail : list) {
                names.add(new String(detail.name, java.nio.charset.StandardCharsets.UTF_8));
            }
        });

        List<String> expected = new ArrayList<>();
        for (JSONObject app : OpenApiServer.appsVisibleTo(AccountServer.sessionVid())) {
            expected.add(app.optString("name"));
        }
        assertTrue(expected.size() > 0);
        assertTrue(names.containsAll(expected));
    }
}
