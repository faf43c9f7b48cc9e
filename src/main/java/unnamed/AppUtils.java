package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The application's context and facts about the device, with small array and collection helpers.
 */
public final class AppUtils {

    public static Context appContext = ResourceUtils.getAppContext();
    public static Context context = appContext;

    /** Set when the phone book is read the fallback way. */
    public static boolean isPhonebookFallback;

    private AppUtils() {
    }

    /** The app's event bus: the event center. */
    public static EventCenter getEventBus() {
        return EventCenter.getInstance();
    }

    public static EventCenter getEventCenter() {
        return EventCenter.getInstance();
    }

    /** Where message state changes are reported: the event center. */
    public static EventCenter getMessageReporter() {
        return EventCenter.getInstance();
    }

    public static String getString(int resId, Object... args) {
        return ResourceUtils.getString(resId, args);
    }

    // ---- the device and the app

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getVersionCode() {
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void startActivityWithIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** From an activity waits for the result; from any other context just starts it. */
    public static void startActivityForResult(Context context, int requestCode, Intent intent) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            startActivityWithIntent(context, intent);
        }
    }

    // ---- numbers

    public static boolean hasFlag(long value, long flag) {
        return (value & flag) == flag;
    }

    /** Whether the id is a real one (above 0). */
    public static boolean isInRange(long id) {
        return id > 0;
    }

    /** Whether value lies in [start, end). */
    public static boolean isInRange(long start, long end, long value) {
        return value >= start && value < end;
    }

    // ---- arrays and collections

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyArray(byte[] array) {
        return array == null || array.length == 0;
    }

    public static int lengthOf(long[] array) {
        return array == null ? 0 : array.length;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static int sizeOf(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int countOf(Collection<?> collection) {
        return sizeOf(collection);
    }

    public static int mapSize(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static Collection<Long> toCollection(long[] array) {
        List<Long> list = new ArrayList<>(lengthOf(array));
        if (array != null) {
            for (long v : array) {
                list.add(v);
            }
        }
        return list;
    }

    public static long[] toLongArray(Collection<Long> collection) {
        long[] out = new long[sizeOf(collection)];
        int i = 0;
        if (collection != null) {
            for (Long v : collection) {
                out[i++] = v == null ? 0 : v;
            }
        }
        return out;
    }

    @SafeVarargs
    public static <T> List<T> toList(T... values) {
        List<T> list = new ArrayList<>();
        if (values != null) {
            for (T v : values) {
                list.add(v);
            }
        }
        return list;
    }
}
