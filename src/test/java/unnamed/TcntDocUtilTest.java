package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.standin.EnterpriseServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TcntDocUtilTest {

    @Test
    public void cancellingAFavouriteDocRemovesItFromTheFavourites() {
        int before = EnterpriseServer.get().list("favorites").length();

        TcntDocUtil.cancelFavoriteDoc(null, 7001);

        assertEquals(before - 1, EnterpriseServer.get().list("favorites").length());
    }
}
