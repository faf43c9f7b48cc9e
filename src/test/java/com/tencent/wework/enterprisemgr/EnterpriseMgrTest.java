package com.tencent.wework.enterprisemgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.launch.ServiceRegistry;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApplicationItem;
import unnamed.EnterpriseEntity;
import unnamed.EnterpriseService;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EnterpriseMgrTest {

    private JSONObject data;
    private String dataAtStart;

    @Before
    public void start() {
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());
        data = EnterpriseServer.get().data();
        dataAtStart = data.toString();
    }

    @After
    public void restore() throws Exception {
        JSONObject saved = new JSONObject(dataAtStart);
        for (String key : new String[] {"corp", "myCorps", "applications"}) {
            data.put(key, saved.opt(key));
        }
    }

    @Test
    public void enterpriseManagerAnswersTheSignedInUsersCompany() throws Exception {
        JSONObject corp = data.getJSONObject("corp");

        IEnterpriseMgr manager = IEnterpriseMgr.get();

        assertEquals(corp.getLong("corpId"), manager.getCurrentCorpId());
        assertEquals(corp.getString("shortName"), manager.getCurrentCorpShortName());
        assertEquals(corp.getString("name"), manager.getCurrentCorpDisplayName());
        assertEquals(corp.getLong("creatorVid"), manager.getCurrentRealCorpCreatorVid());
    }

    @Test
    public void aCreatedEnterpriseJoinsTheUsersListUntilItIsDismissed() {
        EnterpriseEntity draft = new EnterpriseEntity();
        draft.getCorpBriefInfo().corpName = "Night Owls";
        draft.getCorpBriefInfo().ownername = "Lin Wei";
        final int[] created = {-1};
        EnterpriseService.getInstance().createCorp(new EnterpriseEntity(draft.getCorpBriefInfo()),
                (errorCode, vid, name, type) -> created[0] = errorCode);

        assertEquals(0, created[0]);
        EnterpriseEntity mine = find(IAccount.get().getMyEnterpriseList(), "Night Owls");
        assertEquals(IAccount.get().getVid(), mine.getVid());

        final Object[] dismissed = new Object[1];
        EnterpriseService.getInstance().dismissCorp(mine.getVid(), mine.getCorpid(), (errorCode, name) -> dismissed[0] = errorCode);
        assertEquals(0, dismissed[0]);
        assertEquals(null, find(IAccount.get().getMyEnterpriseList(), "Night Owls"));
    }

    @Test
    public void onlyTheEnterprisesAdminsSeeJoinRequests() throws Exception {
        // The data file's user is one of the enterprise's admins.
        data.put("applications", new JSONArray().put(new JSONObject().put("key", 77L).put("name", "Wu Fang").put("status", 2)));
        List<ApplicationItem> seen = new ArrayList<>();
        EnterpriseService.getInstance().loadApplications((errorCode, list) -> seen.addAll(list));
        assertEquals(1, seen.size());
        assertEquals("Wu Fang", seen.get(0).getName());
        assertFalse(seen.get(0).isHandled());

        data.getJSONObject("corp").put("adminVids", new JSONArray());
        seen.clear();
        EnterpriseService.getInstance().loadApplications((errorCode, list) -> seen.addAll(list));
        assertTrue(seen.isEmpty());
    }

    private static EnterpriseEntity find(List<EnterpriseEntity> list, String name) {
        for (EnterpriseEntity entity : list) {
            if (name.equals(entity.getEnterpriseShortName())) {
                return entity;
            }
        }
        return null;
    }
}
