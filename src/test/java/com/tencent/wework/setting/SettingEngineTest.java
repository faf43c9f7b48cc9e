package com.tencent.wework.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.launch.ServiceRegistry;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingEngineTest {

    @Before
    public void start() {
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSettingChangedThroughTheSettingServiceReadsBackAndIsKeptByTheServer() {
        ISetting.get().setSettingTimeZone(28800);

        assertEquals(28800, ISetting.get().getSettingTimeZone());
        assertEquals(28800, AccountServer.settings(IAccount.get().getVid()).optInt("KEY_REST_CONFIG_TIME_ZONE"));
    }

    @Test
    public void aClickedRedPointIsClearedAtTheServer() throws Exception {
        EnterpriseServer.get().data().put("redPoints", new JSONArray().put(new JSONObject().put("item", "rp.test").put("caseId", 7)));
        assertTrue(ISetting.get().isShowItemRed("rp.test"));

        ISetting.get().setItemRedClicked("rp.test");

        assertFalse(ISetting.get().ShouldDisplayRedPoint("rp.test"));
        assertEquals(0, EnterpriseServer.get().list("redPoints").length());
    }
}
