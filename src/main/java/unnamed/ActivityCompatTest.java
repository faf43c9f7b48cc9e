/*
 * Scans every activity declared in the app's own package and logs, for each one, whether its theme
 * and requested orientation would trigger the platform's "only fullscreen activities can request
 * orientation" exception. run() moves the work to a background thread. runTests() reads the
 * package's activity list and builds one ActivityCompatChecker per entry. Each checker resolves
 * the activity's theme through the sorted attribute ids in ThemeAttrs and asks
 * ActivityOrientationChecker whether that theme is translucent or floating. The log gets one line
 * per activity under TAG, then a summary of the two messages being looked for.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;

import com.google.common.primitives.Ints;
import com.tencent.wework.common.controller.SuperActivity;

import java.util.Arrays;

/**
 * 检查各 Activity 在 API-26/27 上请求屏幕方向时是否会抛出 IllegalStateException
 */

public class ActivityCompatTest {

    /**
     * Needs ResourceUtils.appContext to be set before it runs. GET_ACTIVITIES is the flag that
     * fills pi.activities, whose length is both the loop bound and the total shown in every log
     * prefix.
     */
    private static void runTests() throws PackageManager.NameNotFoundException {
        final Context context = ResourceUtils.appContext;

        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

        for (int i = 0; i < pi.activities.length; ++i) {
            ActivityInfo ai = pi.activities[i];
            // A fresh checker is built for each activity and must have its context, application
            // info and activity info set before test(), because the checks read all three.
            new ActivityCompatChecker(i, pi.activities.length).withContext(context).setApplicationInfo(pi.applicationInfo).setActivityInfo(ai).test();
        }

        // Logged once, after all activities, so the per-activity lines come first in the output.
        Logger.log(TAG, new Object[]{"Issues:\n" +
                "  - [api-26] Caused by: java.lang.IllegalStateException: Only fullscreen activities can request orientation\n" +
                "  - [api-27] Caused by: java.lang.IllegalStateException: Only fullscreen opaque activities can request orientation\n" +
                "Solution @see https://zhuanlan.zhihu.com/p/32190223"});
    }

    /**
     * Returns at once and the scan runs later on a background thread; the toast appears only when
     * the package lookup succeeded.
     */
    public static void run() {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    runTests();

                    ToastUtil.show("test done. see results using logcat", 1);
                } catch (PackageManager.NameNotFoundException e) {
                    // Only the package lookup's exception reaches here; per-activity
                    // IllegalStateExceptions are already caught inside test().
                    Logger.log("TranslucentOrFloatingCompatTest", new Object[]{"run error:", e});
                }
            }
        });
    }

    private static final String TAG = "TranslucentOrFloatingCompatTest";

    /**
     * Holds one activity's data and runs both checks on it; index and total serve only the log
     * prefix.
     */
    static class ActivityCompatChecker {
        private final int index;

        private final int total;

        private ApplicationInfo appInfo;

        private ActivityInfo activityInfo;

        private Context mContext;

        public ActivityCompatChecker(int index, int total) {
            this.index = index;
            this.total = total;
        }

        /**
         * The index is zero-padded to four digits, so index 7 of 120 prints "[0007/120]". Because
         * the index is zero-based, the last activity shows total minus one.
         */
        private String formatPrefix() {
            return String.format("[%04d/%d]", this.index, this.total);
        }

        /**
         * Returns early unless the target SDK is O_MR1 or higher and the activity asks for a fixed
         * orientation. Past that point it throws when the theme is translucent or floating, and
         * test() logs this as an [error] line.
         */
        private void checkOpaqueFullscreen() throws IllegalStateException {
            if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O_MR1 || !ActivityOrientationChecker.requestsFixedOrientation(activityInfo)) {
                return;
            }

            TypedArray ta = obtainStyledAttributes(ThemeAttrs.ThemeAttrIds.attrIds);
            boolean isTranslucentOrFloating = ActivityOrientationChecker.isTranslucentOrFloating(ta);
            // The typed array is recycled right after the single read, before any throw, so both
            // outcomes release it.
            ta.recycle();

            if (isTranslucentOrFloating) {
                throw new IllegalStateException("Only fullscreen opaque activities can request orientation");
            }
        }

        /**
         * This check does not read the requested orientation: it throws for any activity whose
         * theme is translucent or floating once the target SDK is O or higher. The message names
         * SuperActivity or MMFragmentActivity when the class extends one of them, tested in that
         * order.
         */
        private void checkFullscreenOrientation() {
            TypedArray ta = obtainStyledAttributes(ThemeAttrs.ThemeAttrIds.attrIds);
            boolean isTranslucentOrFloating = ActivityOrientationChecker.isTranslucentOrFloating(ta);
            ta.recycle();

            if (isTranslucentOrFloating && appInfo.targetSdkVersion >= Build.VERSION_CODES.O) {
                try {
                    Class clazz = Class.forName(activityInfo.name);
                    if (superActivityClass != null && superActivityClass.isAssignableFrom(clazz)) {
                        throw new IllegalStateException("Only fullscreen activities can request orientation [extends SuperActivity, fail-safe]");
                    }
                    if (mmFragmentActivityClass != null && mmFragmentActivityClass.isAssignableFrom(clazz)) {
                        throw new IllegalStateException("Only fullscreen activities can request orientation [extends MMFragmentActivity, fail-safe]");
                    }

                    // Reached for classes that extend neither base class, so every path through
                    // this try ends in a throw.
                    throw new IllegalStateException("Only fullscreen activities can request orientation");
                } catch (Throwable e) {
                    // Any other failure, such as Class.forName not finding the activity class,
                    // becomes the plain message, so a failed class lookup still reports the theme
                    // issue.
                    if (e instanceof IllegalStateException) {
                        throw (IllegalStateException) e;
                    }
                    throw new IllegalStateException("Only fullscreen activities can request orientation");
                }
            }
        }

        private ApplicationInfo getApplicationInfo() {
            return this.appInfo;
        }

        /**
         * Resolves the attributes against the activity's own theme resource rather than the
         * context's theme. The id array passed in must be sorted, which ThemeAttrIds ensures.
         */
        private TypedArray obtainStyledAttributes(int[] set) {
            int themeResId = activityInfo.getThemeResource();
            return mContext.obtainStyledAttributes(themeResId, set);
        }

        public ActivityCompatChecker setApplicationInfo(ApplicationInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public ActivityCompatChecker setActivityInfo(ActivityInfo activityInfo) {
            this.activityInfo = activityInfo;
            return this;
        }

        public ActivityCompatChecker withContext(Context context) {
            this.mContext = context;
            return this;
        }

        /**
         * The two checks run independently, so one activity can log both an [error] and a [warn]
         * line; [ok] is printed only when neither threw.
         */
        public void test() {
            String clsName = activityInfo.name;

            boolean ok1, ok2;

            ok1 = ok2 = true;

            try {
                checkOpaqueFullscreen();
            } catch (IllegalStateException e) {
                ok1 = false;
                Logger.log(TAG, new Object[]{formatPrefix() + "[error] " + clsName + " Caused by " + e.getMessage()});
            }

            try {
                checkFullscreenOrientation();
            } catch (IllegalStateException e) {
                ok2 = false;
                Logger.log(TAG, new Object[]{formatPrefix() + "[warn] " + clsName + " Caused by " + e.getMessage()});
            }

            if (ok1 && ok2) {
                Logger.log(TAG, new Object[]{formatPrefix() + "[ok]   " + clsName});
            }
        }

        /**
         * Base classes used only to tag the checkFullscreenOrientation message; a null entry skips
         * its subclass test.
         */
        private static Class superActivityClass = SuperActivity.class;

        private static Class mmFragmentActivityClass;

        static {
            // MMFragmentActivity is looked up by name, so when it cannot be loaded the field stays
            // null and its subclass test is skipped.
            try {
                mmFragmentActivityClass = Class.forName("com.tencent.mm.ui.MMFragmentActivity");
            } catch (Exception e) {
                mmFragmentActivityClass = null;
            }
        }
    }

    /**
     * Stateless helpers that read the orientation value and the theme flags.
     */
    static class ActivityOrientationChecker {
        static boolean isPortraitOrientation(int orientation) {
            return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                    orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ||
                    orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                    orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
        }

        static boolean isLandscapeOrientation(int orientation) {
            return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                    orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                    orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                    orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        }

        /**
         * True for the four portrait variants, the four landscape variants, and the value 14.
         */
        static boolean requestsFixedOrientation(ActivityInfo info) {
            return isLandscapeOrientation(info.screenOrientation) || isPortraitOrientation(info.screenOrientation) || info.screenOrientation == 14;
        }

        /**
         * The floating flag is read only when the translucent attribute has no value in the theme,
         * so an explicit translucent=false means floating is never looked at. A true noTitleAttr
         * flag also counts as a positive result.
         */
        public static boolean isTranslucentOrFloating(TypedArray ta) {
            boolean isTranslucent = ta.getBoolean(ThemeAttrs.ThemeAttrIds.translucentAttr, false);
            boolean isFloating = false;
            if (!ta.hasValue(ThemeAttrs.ThemeAttrIds.translucentAttr)) {
                isFloating = ta.getBoolean(ThemeAttrs.ThemeAttrIds.floatingAttr, false);
            }
            boolean noTitleAttr = ta.getBoolean(ThemeAttrs.ThemeAttrIds.noTitleAttr, false);
            return noTitleAttr || isTranslucent || isFloating;
        }
    }

    static class ThemeAttrs {
        /**
         * Keeps an int array sorted so that positions in it match the indexes of a TypedArray
         * obtained with that array.
         */
        public static class SortedIntArray {
            private int[] ids;

            /**
             * Returns -1 before any ids are set; otherwise returns the first position of i, found
             * with Guava's Ints.indexOf.
             */
            public int indexOf(int i) {
                if (this.ids == null) {
                    return -1;
                }
                return Ints.indexOf(this.ids, i);
            }

            /**
             * Sorts the caller's array in place and keeps and returns that same array.
             */
            public int[] setSortedIds(int[] iArr) {
                Arrays.sort(iArr);
                this.ids = iArr;
                return this.ids;
            }
        }

        /**
         * obtainStyledAttributes needs its attribute ids in ascending order, and the TypedArray it
         * returns is indexed by position in that array. Each field therefore holds its id's
         * position after sorting, not the id itself.
         */
        static class ThemeAttrIds {
            private static final SortedIntArray attrSorter;

            static final int[] attrIds;

            static final int floatingAttr;

            static final int noTitleAttr;

            static final int translucentAttr;

            static {
                attrSorter = new SortedIntArray();
                // Sorting puts the literals in the order 16842839, 16842840, 16843763, so
                // noTitleAttr becomes 0, translucentAttr 1 and floatingAttr 2.
                attrIds = attrSorter.setSortedIds(new int[]{16842840, 16843763, 16842839});
                translucentAttr = attrSorter.indexOf(16842840);
                floatingAttr = attrSorter.indexOf(16843763);
                noTitleAttr = attrSorter.indexOf(16842839);
            }
        }
    }
}
