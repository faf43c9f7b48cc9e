package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.setting.controller.AboutRTXActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** Debug mode: seven taps on the about screen's title ask for the password, the hash of the device's seed. */
@RunWith(RobolectricTestRunner.class)
public class DebugModeUnlockerTest {

    @After
    public void restoreFlags() {
        AppConfig.IS_OPEN_LOG = false;
        AppConfig.IS_PUBLISH = true;
        AppConfig.isDebugBuild = false;
        AppConfig.isDebugUnlocked = false;
    }

    @Test
    public void sevenTitleTapsAskForThePasswordAndOnlyTheSeedHashUnlocks() {
        AboutRTXActivity about = Robolectric.buildActivity(AboutRTXActivity.class).setup().get();
        View title = find(about.getWindow().getDecorView(), "About");
        for (int i = 0; i < 6; i++) {
            title.performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("1 more taps to turn on debug mode", ShadowToast.getTextOfLatestToast());
        title.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((TextView) findInput(root)).setText("not the password");
        find(root, "OK").performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.isDebugUnlocked);

        for (int i = 0; i < 7; i++) {
            title.performClick();
        }
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String seedHash = Md5Hasher.hash(Application.getDeviceId().getBytes(StandardCharsets.UTF_8));
        ((TextView) findInput(root)).setText(seedHash);
        find(root, "OK").performClick();
        assertTrue(AppConfig.isDebugUnlocked);
        assertFalse(AppConfig.IS_PUBLISH);
    }

    private static View findInput(View view) {
        if (view instanceof DebugInputView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
