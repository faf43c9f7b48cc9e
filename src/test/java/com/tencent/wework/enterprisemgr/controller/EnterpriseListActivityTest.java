package com.tencent.wework.enterprisemgr.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.standin.CorpServer;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EnterpriseEntity;
import unnamed.EnterpriseService;
import unnamed.R;

/** The list of the user's enterprises, to switch from one to another. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseListActivityTest {

    @Before
    public void start() {
        GrandProfileService.getService().AutoLogin();
    }

    @After
    public void signInToTheDataFilesEnterpriseAgain() {
        GrandProfileService.getService().AutoLogin();
    }

    private static EnterpriseListActivity clickEnterprise(String name) {
        EnterpriseListActivity screen = Robolectric.buildActivity(EnterpriseListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.enterprise_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((EnterpriseEntity) list.getAdapter().getItem(i)).getDisplayName().equals(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0L);
                ShadowLooper.idleMainLooper();
                return screen;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void theDataFilesEnterprisesAreListedAndChoosingAnotherSwitchesToIt() {
        EnterpriseListActivity screen = Robolectric.buildActivity(EnterpriseListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.enterprise_list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Harbour", ((EnterpriseEntity) list.getAdapter().getItem(0)).getDisplayName());
        assertEquals("Bluewater Logistics", ((EnterpriseEntity) list.getAdapter().getItem(1)).getDisplayName());
        // an enterprise that is OK reads as one to go to
        assertTrue(com.tencent.wework.contact.ContactScreensTest.texts(list.getAdapter().getView(1, null, list)).endsWith("Bluewater Logistics|Go to|"));

        assertTrue(clickEnterprise("Bluewater Logistics").isFinishing());

        assertEquals(1970325010000002L, IAccount.get().getCorpId());
        assertEquals(1688850000000101L, IAccount.get().getVid());
        assertEquals("Bluewater Logistics", IEnterpriseMgr.get().getCurrentCorpDisplayName());
        // Both stay listed, and switching back signs in to the data file's enterprise again.
        assertTrue(clickEnterprise("Harbour").isFinishing());
        assertEquals(1970325010000001L, IAccount.get().getCorpId());
    }

    @Test
    public void aResentApplicationWaitsAgainAndTheUsersOtherEnterprisesStayAsTheyWere() throws Exception {
        JSONObject data = EnterpriseServer.get().data();
        Object myCorpsAtStart = new JSONObject(data.toString()).opt("myCorps");
        try {
            for (String name : new String[] {"Night Owls", "Early Birds"}) {
                EnterpriseEntity draft = new EnterpriseEntity();
                draft.getCorpBriefInfo().corpName = name;
                EnterpriseService.getInstance().createCorp(new EnterpriseEntity(draft.getCorpBriefInfo()), (errorCode, vid, n, type) -> { });
            }
            long owls = find("Night Owls").getCorpid();
            long birds = find("Early Birds").getCorpid();
            CorpServer.updateCorp(owls, "status", EnterpriseEntity.EnterpriseEntityType_DISABELE);
            CorpServer.updateCorp(birds, "status", EnterpriseEntity.EnterpriseEntityType_DISABELE);

            EnterpriseEntity mine = find("Early Birds");
            final int[] resent = {-1};
            EnterpriseService.getInstance().resendApplication(mine.getVid(), mine.getAppliInfo(), errorCode -> resent[0] = errorCode);

            assertEquals(0, resent[0]);
            assertEquals(EnterpriseEntity.EnterpriseEntityType_VERIFYING, CorpServer.myCorp(birds).optInt("status"));
            assertEquals(EnterpriseEntity.EnterpriseEntityType_DISABELE, CorpServer.myCorp(owls).optInt("status"));
        } finally {
            data.put("myCorps", myCorpsAtStart);
        }
    }

    private static EnterpriseEntity find(String name) {
        for (EnterpriseEntity entity : IAccount.get().getMyEnterpriseList()) {
            if (name.equals(entity.getEnterpriseShortName())) {
                return entity;
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}
