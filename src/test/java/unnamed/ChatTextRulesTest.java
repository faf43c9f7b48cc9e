package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatTextRulesTest {

    @Test
    public void aLongPressOffersCopyAndCopiesTheProvidedText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        view.setText("shown");
        TextViewExtKt.setCopyEnabled(view, v -> "provided");

        assertTrue(view.performLongClick());
        ShadowAlertDialog menu = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals("Copy", menu.getItems()[0].toString());
        menu.clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("provided", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contentWithALinkTakesMoreLinesWhenItIsLonger() {
        ContentInfo shortInfo = new ContentInfo("", false, "see https://example.com", false, false);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            longText.append("call 555 0100 or see https://example.com ");
        }
        ContentInfo longInfo = new ContentInfo("", false, longText.toString(), false, false);
        assertEquals(1, shortInfo.getContentLines());
        assertTrue(longInfo.getContentLines() > 1);
    }

    @Test
    public void theTextSizeIsSixteenOutsideEnglishNameMode() {
        assertEquals(16f, new SettingViewProvider().getTextSize(), 0f);
        assertEquals(16f, new ConfigurableViewImpl().getTextSize(), 0f);
    }
}
