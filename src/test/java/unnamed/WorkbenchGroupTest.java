package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.OpenApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchGroupTest {

    @Before
    public void start() {
        ResourceUtils.context = RuntimeEnvironment.getApplication();
        AccountServer.signIn();
    }

    private static WwOpenapi.WSNewCorpAppGroupInfo group(long id, String name, int order, long... appIds) {
        WwOpenapi.WSNewCorpAppGroupInfo info = new WwOpenapi.WSNewCorpAppGroupInfo();
        info.groupid = id;
        info.name = name;
        info.order = order;
        info.apps = new WwOpenapi.WSNewCorpAppDetail[appIds.length];
        for (int i = 0; i < appIds.length; i++) {
            info.apps[i] = new WwOpenapi.WSNewCorpAppDetail();
            info.apps[i].id = appIds[i];
        }
        return info;
    }

    @Test
    public void thePrimaryAppIsTheFirstOpenOneOfTheEnterprise() throws Exception {
        assertEquals(List.of(ResourceUtils.getString(R.string.title_navigation_register_db6bcdd8)),
                WorkbenchGroupHelper.getPrimaryAppNames());

        OpenApiServer.app(10087).put("appOpen", false);
        assertEquals(List.of(ResourceUtils.getString(R.string.workbench_group_msg_title_b754b788)),
                WorkbenchGroupHelper.getPrimaryAppNames());
        OpenApiServer.app(10087).put("appOpen", true);
    }

    @Test
    public void aRemovedGroupsAppsGoToThePresetGroupAndOrdersAreRenumbered() {
        WwOpenapi.WSNewCorpAppGroupInfoList infos = new WwOpenapi.WSNewCorpAppGroupInfoList();
        infos.groups = new WwOpenapi.WSNewCorpAppGroupInfo[] {
                group(0, "", 0, 1000001L), group(7, "Sales", 5, 1000005L), group(8, "Ops", 9, 1000006L)};
        List<AppGroup> groups = WorkbenchGroupHelper.buildGroupList(infos);

        WorkbenchGroupHelper.removeGroup(groups, 7);
        WorkbenchGroupHelper.sort(groups);

        assertEquals(8, groups.get(0).getId());
        // The preset group keeps its own app beside the removed group's.
        assertEquals(List.of(1000001L, 1000005L), List.of(groups.get(1).getApps().get(0).getId(), groups.get(1).getApps().get(1).getId()));
        WwOpenapi.WSNewCorpAppGroupInfoList saved = WorkbenchGroupHelper.toGroupInfoList(groups);
        assertEquals(1, saved.groups[0].order);
        assertEquals(0, saved.groups[1].order);
    }
}
