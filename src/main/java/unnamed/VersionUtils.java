package unnamed;

import android.os.Build;

/** Provides SDK version checking convenience methods for backward compatibility. */
@SuppressWarnings("deprecation")
public class VersionUtils {

    /** Returns true if the {@link Build.VERSION#SDK_INT} is greater than or equal to
     *  {@link Build.VERSION_CODES#HONEYCOMB_MR1}. */
    public static boolean isHoneycombMr1OrLater() {
        // HONEYCOMB_MR1 is API level 12, so this is false on API 11 and below.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /** Returns true if the {@link Build.VERSION#SDK_INT} is greater than or equal to
     *  {@link Build.VERSION_CODES#FROYO}. */
    public static boolean isFroyoOrLater() {
        // FROYO is API level 8.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /** Returns true if the {@link Build.VERSION#SDK_INT} is greater than or equal to
     *  {@link Build.VERSION_CODES#GINGERBREAD}. */
    public static boolean isGingerbreadOrLater() {
        // GINGERBREAD is API level 9.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /** Returns true if the {@link Build.VERSION#SDK_INT} is greater than or equal to
     *  {@link Build.VERSION_CODES#JELLY_BEAN_MR2}. */
    public static boolean isJellyBeanMr2OrLater() {
        // JELLY_BEAN_MR2 is API level 18.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** Returns true if the {@link Build.VERSION#SDK_INT} is greater than or equal to
     *  {@link Build.VERSION_CODES#KITKAT}. */
    public static boolean isKitKatOrLater() {
        // KITKAT is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Returns true if the {@link Build.VERSION#SDK_INT} is greater than or equal to
     *  {@link Build.VERSION_CODES#LOLLIPOP}. */
    public static boolean isLollipopOrLater() {
        // LOLLIPOP is API level 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Returns true if the {@link Build.VERSION#SDK_INT} is greater than or equal to
     *  {@link Build.VERSION_CODES#M}. */
    public static boolean isMarshmallowOrLater() {
        // M is API level 23, the level where runtime permissions begin.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
