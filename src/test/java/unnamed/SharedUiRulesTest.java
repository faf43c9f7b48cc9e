package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.tencent.wework.common.controller.SuperActivity;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The rules the shared helpers give every part. */
@RunWith(RobolectricTestRunner.class)
public class SharedUiRulesTest {

    @Test
    public void threadUtilRunsWorkInTheBackgroundAndResultsOnTheMainThread() throws Exception {
        boolean[] ranInBackground = {false};
        boolean[] ranOnMain = {false};
        CountDownLatch done = new CountDownLatch(1);
        ThreadUtil.runInBackground(() -> {
            ranInBackground[0] = !ThreadUtil.isMainThread();
            ThreadUtil.runOnUiThread(() -> ranOnMain[0] = ThreadUtil.isMainThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ranInBackground[0]);
        assertTrue(ranOnMain[0]);
    }

    @Test
    public void dialogHelperShowsTheButtonsItIsGivenAndReportsTheClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] which = {0};
        AlertDialog dialog = DialogHelper.showDialog(activity, null, "Delete?", "OK", null, (d, w) -> which[0] = w);

        assertTrue(dialog.isShowing());
        assertTrue(DialogHelper.isShowing());
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);

        activity.finish();
        assertNull(DialogHelper.showAlert(activity, null, "gone", "OK", null));
    }

    @Test
    public void imageLoaderReportsALoadedPictureOnTheMainThreadThenAnswersFromMemory() throws Exception {
        java.io.File file = java.io.File.createTempFile("pic", ".png");
        android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(file));
        Object[] got = new Object[3];
        assertNull(ImageLoader.getInstance().load(file.getPath(), 0, "tag", (tag, result, drawable) -> {
            got[0] = tag;
            got[1] = result;
            got[2] = ThreadUtil.isMainThread() ? drawable : null;
        }));
        for (int i = 0; i < 100 && got[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("tag", got[0]);
        assertEquals(0, got[1]);
        assertEquals(4, ((android.graphics.drawable.BitmapDrawable) got[2]).getBitmap().getWidth());
        assertTrue(ImageLoader.getInstance().load(file.getPath(), 0, null, null) != null);
    }

    @Test
    public void textHelpersReadBytesAsUtf8AndNullAsEmpty() {
        byte[] utf8 = "名字".getBytes(StandardCharsets.UTF_8);
        assertEquals("名字", StringUtils.bytesToString(utf8));
        assertEquals("", StringUtil.utf8String(null));
        assertTrue(StringUtils.isEmpty(new byte[0]));
        assertFalse(StringUtil2.isEmpty(" "));
        assertTrue(StringUtils.isEqual("a", "a".getBytes(StandardCharsets.UTF_8)));
        assertEquals("abc…", StringUtils.truncate("abcdef", 3));
    }

    @Test
    public void menuPickRunsTheEntrysActionAndClosesTheMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] ran = {-1};
        MenuBuilder menu = new MenuBuilder().addItem("Mute", () -> ran[0] = 0).addItem("Remove", () -> ran[0] = 1);
        AlertDialog dialog = DialogHelper.showMenu(activity, "", menu);

        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("Remove", shadow.getItems()[1].toString());
        shadow.clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ran[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void teacherGuideFlagsAreKeptPerUser() {
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        AppPrefsHolder.setClassCardNotNeeded(true, 11L);
        AppPrefsHolder.setGuideDataLoaded(true, 12L);

        assertTrue(AppPrefsHolder.isGuideDisabled(11L));
        assertFalse(AppPrefsHolder.isGuideDisabled(12L));
        assertTrue(AppPrefsHolder.isGuideDismissed(12L));
        assertFalse(AppPrefsHolder.isGuideDismissed(11L));
    }

    public static class PlainSuperActivity extends SuperActivity {
    }

    @Test
    public void lifecycleComponentThatRemovesItselfHearsOneResume() {
        org.robolectric.android.controller.ActivityController<PlainSuperActivity> controller =
                Robolectric.buildActivity(PlainSuperActivity.class).setup();
        int[] resumes = {0};
        controller.get().addLifecycleComponent(new ActivityLifecycleCallback() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumes[0]++;
                ((SuperActivity) activity).removeLifecycleComponent(this);
            }
        });
        controller.pause().resume().pause().resume();
        assertEquals(1, resumes[0]);
    }
}
