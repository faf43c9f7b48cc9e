package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.wework.standin.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MomentsEntryTest {

    @Test
    public void theMomentsAppOpensTheWelcomeUntilItWasShown() {
        AccountServer.signIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MomentsWorkAppHandler handler = new MomentsWorkAppHandler();

        handler.onClick(activity, null, 0);
        assertEquals("com.tencent.wework.moments.controller.MomentsWelcomeActivity",
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MomentsAuthHelper.setWelcomeShown(true);
        handler.onClick(activity, null, 0);
        assertEquals("com.tencent.wework.moments.controller.MomentsMainActivity",
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
