package com.tencent.wework.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The contacts' screens, started as the app's code starts them, over the data file. */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    private static final long CHEN_JING = 1688850000000002L;

    /** Every text the view shows, depth first, joined by '|'. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static String screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return texts(root);
    }

    @Test
    public void aUserOpensAProfileWithTheDataFilesFields() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        User[] found = new User[1];
        IContact.get().getUserByIdWithScene(new long[] {CHEN_JING}, new UserSceneType(4, 0L), (err, users) -> found[0] = users[0]);
        IContact.get().startContactDetailActivity(from, found[0], new UserSceneType(4, 0L));
        Intent opened = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();

        String shown = screen(start(ContactDetailActivity.class, opened));

        assertTrue(shown, shown.contains("Chen Jing|English name|Jing|Job|Sales manager|Mobile|13800000002|"));
        assertEquals(ContactDetailActivity.class.getName(), opened.getComponent().getClassName());
    }
}
