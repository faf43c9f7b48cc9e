package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.pb.GrandLogin;

import org.junit.Test;

/** EnterpriseEntity shows a corp's full name, or its short name when it has none. */
public class EnterpriseEntityTest {

    @Test
    public void displayFullNameFallsBackToTheShortName() {
        GrandLogin.CorpBriefInfo info = new GrandLogin.CorpBriefInfo();
        info.corpName = "Acme";
        assertEquals("Acme", new EnterpriseEntity(info).getDisplayFullName());

        info.corpFullName = "Acme Trading Company";
        assertEquals("Acme Trading Company", new EnterpriseEntity(info).getDisplayFullName());
    }
}
