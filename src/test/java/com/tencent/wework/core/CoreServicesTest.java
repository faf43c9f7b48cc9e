package com.tencent.wework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.logic.ProfileSettings;
import com.tencent.wework.foundation.logic.TeamService;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.launch.ServiceRegistry;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.EnterpriseServer;
import com.tencent.wework.statistics.SS;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ProfileHelper;
import unnamed.ResourceUtils;
import unnamed.TPFEventListener;
import unnamed.TimeConverter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreServicesTest {

    private JSONObject data;
    private String corpAtStart;

    @Before
    public void start() {
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());
        ProfileHelper.setCachedVid(0L);
        ProfileHelper.setCachedCorpId(0L);
        data = EnterpriseServer.get().data();
        corpAtStart = data.optJSONObject("corp").toString();
    }

    @After
    public void restoreTheCorp() throws Exception {
        data.put("corp", new JSONObject(corpAtStart));
    }

    @Test
    public void theAppStartsSignedInAsTheDataFilesUser() throws Exception {
        long selfVid = data.getLong("selfVid");
        JSONObject corp = data.getJSONObject("corp");
        JSONObject self = EnterpriseServer.get().find("users", "vid", selfVid);

        assertTrue(IAccount.get().isCurrentProfileLogin());
        assertEquals(selfVid, ProfileHelper.getVid());
        assertEquals(corp.getLong("corpId"), ProfileHelper.getCorpId());
        assertEquals(self.getString("name"), IAccount.get().getLoginUserName());
        assertEquals(self.getString("name"), IAccount.get().getLoginUser().getName());
        assertEquals(corp.getString("name"), ProfileHelper.getCurrentCorpInfo().name);
        byte[] corps = Application.getInstance().GetProfileManager().GetGrandProfileService().getCorpInfoListData();
        assertEquals(corp.getLong("corpId"), GrandProfileService.parseCorpInfoList(corps).corps[0].corpid);
        // The enterprise's configuration reaches the VoIP switches.
        boolean reset = corp.getJSONObject("config").getJSONObject("voipAbtestConfig").getBoolean("resetLongLinkWhenInCall");
        assertEquals(reset, callStatic("unnamed.VoipAbTestHelper", "shouldResetLongLink"));
    }

    @Test
    public void signingOutEndsTheSessionAndEmptiesTheProfile() {
        Application.getInstance().GetProfileManager().GetGrandProfileService().Logout(null);

        assertFalse(IAccount.get().isProfileExist());
        assertFalse(IAccount.get().isCurrentProfileLogin());
        assertEquals(0L, AccountServer.sessionVid());
        assertEquals(0L, IAccount.get().getCorpId());
        assertTrue(Profile.getInstance().isLoad());
    }

    @Test
    public void uploadedSettingsAreKeptByTheServerAndReadBackAtTheNextSignIn() {
        ProfileSettings settings = Profile.getInstance().getSettings();
        settings.setInt("KEY_REST_CONFIG_SHORT_TIME_SEC", 2 * 3600);
        settings.setValueBool(Common.cMDSTOPPUSH, true);
        settings.UploadToServer();
        Application.getInstance().GetProfileManager().GetGrandProfileService().Logout(null);
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());

        assertEquals(2 * 3600, AccountServer.settings(IAccount.get().getVid()).optInt("KEY_REST_CONFIG_SHORT_TIME_SEC"));
        assertEquals(2, TimeConverter.getShortTimeHour());
        assertTrue(Profile.getInstance().getSettings().getValueBool(Common.cMDSTOPPUSH, false));
    }

    @Test
    public void adminRightsFollowTheEnterprisesCreatorAndAdminLists() throws Exception {
        JSONObject corp = data.getJSONObject("corp");
        long self = IAccount.get().getVid();
        corp.put("creatorVid", 1L).put("adminVids", new JSONArray());
        assertFalse(IAccount.get().isCurrentUserEnterpriseAdmin());
        corp.put("adminVids", new JSONArray().put(self));
        assertTrue(IAccount.get().isCurrentUserEnterpriseAdmin());
        assertFalse(IAccount.get().isCurrentUserEnterpriseCreator());
        corp.put("creatorVid", self).put("adminVids", new JSONArray());
        assertTrue(IAccount.get().isCurrentUserEnterpriseAdmin());
        assertTrue(IAccount.get().isCurrentUserEnterpriseCreator());
    }

    @Test
    public void aStatisticsReportIsKeptWithWhoSentIt() throws Exception {
        SS.setReportInfo(RuntimeEnvironment.getApplication(), "1.0", ProfileHelper.getVid(), ProfileHelper.getGid(), ProfileHelper.getCorpId(), "");
        SS.reportEvent(78502536, "core_test_event", 3);

        JSONArray reports = EnterpriseServer.get().list("reports");
        JSONObject last = reports.getJSONObject(reports.length() - 1);
        assertEquals("core_test_event", last.getString("key"));
        assertEquals("3", last.getString("value"));
        assertEquals(data.getLong("selfVid"), last.getLong("vid"));
        assertEquals(data.getJSONObject("corp").getLong("corpId"), last.getLong("corpId"));
    }

    @Test
    public void theServerKeepsAConfigurationChangeOnlyFromAnAdmin() throws Exception {
        JSONObject corp = data.getJSONObject("corp");
        Profile profile = Profile.getInstance();
        int[] result = new int[1];
        corp.put("creatorVid", 1L).put("adminVids", new JSONArray());
        Corpinfo.CorpConfig config = profile.getCorpInfo();
        config.description = "Changed by a member";
        TeamService.getService().ModifyCorpConfig(2, config, (errorCode, extra) -> result[0] = errorCode);
        assertEquals(TeamService.ERROR_NOT_ADMIN, result[0]);
        assertFalse("Changed by a member".equals(corp.optString("description")));

        corp.put("adminVids", new JSONArray().put(profile.vid()));
        config.joinNeedVerify = false;
        config.description = "Changed by an admin";
        TeamService.getService().ModifyCorpConfig(1, config, (errorCode, extra) -> result[0] = errorCode);
        assertEquals(0, result[0]);
        assertEquals("Changed by an admin", profile.refreshCorpInfo().description);
        assertFalse(profile.getCorpInfo().joinNeedVerify);
    }

    @Test
    public void aChineseNameIsFoundByItsPinyinOrItsInitials() {
        AtomicInteger start = new AtomicInteger();
        AtomicInteger end = new AtomicInteger();
        assertEquals("zhangweiming", PinYinMatch.getPinyin("张伟明"));
        assertTrue(PinYinMatch.pinyinMatch("张伟明", "zwm", start, end));
        assertEquals(0, start.get());
        assertEquals(3, end.get());
        assertTrue(PinYinMatch.pinyinMatch("张伟明", "weim", start, end));
        assertEquals(1, start.get());
        assertEquals(3, end.get());
        assertFalse(PinYinMatch.pinyinMatch("张伟明", "wz", start, end));
    }

    @Test
    public void anEventReachesTheListenersOfItsTopicUntilTheyUnregister() {
        java.util.List<String> heard = new java.util.ArrayList<>();
        TPFEventListener listener = (topic, event, arg1, arg2, data) -> heard.add(topic + ":" + event + ":" + data);
        String[] topics = {"topic_message_list_update"};
        ResourceUtils.getEventCenter().register(listener, topics);
        ResourceUtils.getEventCenter().publish("topic_message_list_update", 100, 0, 0, 7L);
        ResourceUtils.getEventCenter().dispatch("wework.msg.event", 2, 0, 0, null);
        ResourceUtils.getEventCenter().unregister(topics, listener);
        ResourceUtils.getEventCenter().publish("topic_message_list_update", 101, 0, 0, 8L);

        assertEquals(java.util.Collections.singletonList("topic_message_list_update:100:7"), heard);
    }

    private static Object callStatic(String className, String method) throws Exception {
        Method m = Class.forName(className).getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(null);
    }
}
