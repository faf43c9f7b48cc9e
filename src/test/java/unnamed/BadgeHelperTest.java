package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BadgeHelperTest {

    /** The launcher's badge provider on a Huawei device: records each call it gets. */
    public static class Launcher extends ContentProvider {
        static final List<String> calls = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            calls.add(method + " " + extras.getInt("badgenumber"));
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void huaweiLauncherGetsEachNewCountOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ResourceUtils.appContext = context;
        ShadowBuild.setManufacturer("HUAWEI");
        Robolectric.setupContentProvider(Launcher.class, "com.huawei.android.launcher.settings");

        BadgeHelper.setBadge(context, 3, 0, null);
        BadgeHelper.setBadge(context, 3, 0, null);
        BadgeHelper.setBadge(context, 101, 0, null);
        BadgeHelper.increaseBadge(context, 0, null);

        assertEquals(List.of("change_badge 3", "change_launcher_badge 3",
                "change_badge 4", "change_launcher_badge 4"), Launcher.calls);
    }
}
