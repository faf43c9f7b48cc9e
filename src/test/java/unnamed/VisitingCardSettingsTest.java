package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.standin.AccountServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The visiting card's settings of the data file's user: what the card shows to outside contacts. */
@RunWith(RobolectricTestRunner.class)
public class VisitingCardSettingsTest {

    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theCardsMobileSwitchedOnIsKeptByTheServerAndEditableThere() {
        VisitingCardSettingsApi card = new VisitingCardSettings();
        card.trySetMobileVisible(activity, false, true);
        card.saveSettings(false);

        assertTrue(AccountServer.settings(IAccount.get().getVid()).optBoolean("KEY_BOOL_VISITTINGCARD_MOBILE"));
        assertTrue(new VisitingCardSettings().isMobileEditable(false));
    }

    @Test
    public void theCardsHolderReadsTheSavedSwitchesAndTheBuilderFillsItFromTheSettings() {
        VisitingCardSettings card = new VisitingCardSettings();
        card.trySetMailVisible(activity, false, true);
        card.saveSettings(false);

        ResultInfo holder = new InfoHolder();
        assertTrue(holder.isMailAvailable());
        assertFalse(holder.isMobilePhoneAvailable());

        card.trySetMailVisible(activity, false, false);
        card.saveSettings(false);
        assertFalse(new InfoFillerBuilder((InfoHolder) holder).fillInfo().isMailAvailable());
    }

    @Test
    public void theAddressStaysHiddenWhileTheUserHasNoCorpAddress() {
        VisitingCardSettings card = new VisitingCardSettings();
        assertEquals("", card.getCorpAddress(false));
        card.setAddressVisible(true);

        assertFalse(card.isAddressVisible());
    }
}
