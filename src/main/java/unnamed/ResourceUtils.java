package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The app's context and its resources, with the small collection, flag, size and start helpers
 * that nearly every file calls. Sizes of a null collection or array are 0, and the list helpers
 * give an empty list for null.
 */
public final class ResourceUtils {
  private static final String TAG = "ResourceUtils";

  /**
   * The application context. The Application sets it at start, together with the other context
   * fields below ({@link #context}, {@link #APPLICATION_CONTEXT}, {@link #applicationContext},
   * {@link #defaultContext}), which callers read under their own names.
   */
  public static Context appContext;
  public static Context context;
  public static Context APPLICATION_CONTEXT;
  public static Context applicationContext;
  public static Context defaultContext;

  /** The app's event center. */
  public static EventCenter getEventCenter() {
    return EventCenter.getInstance();
  }

  /** The app's event bus: the event center. */
  public static EventCenter getEventBus() {
    return EventCenter.getInstance();
  }

  /** The event center, under the names the app's areas call it by. */
  /** Starts the intent's screen from the fragment, whose onActivityResult gets the request code. */
  public static void startActivityForResultFromFragment(com.tencent.wework.common.controller.SuperFragment fragment, int requestCode, Intent intent) {
    fragment.startActivityForResult(intent, requestCode);
  }

  public static EventCenter eventCenter() {
    return EventCenter.getInstance();
  }

  public static EventCenter getTopicCenter() {
    return EventCenter.getInstance();
  }

  public static EventCenter getEventDispatcher() {
    return EventCenter.getInstance();
  }

  public static EventCenter getMessageCenter() {
    return EventCenter.getInstance();
  }

  public static EventCenter getSender() {
    return EventCenter.getInstance();
  }

  /** The activity on top of the app's stack, or null. */
  public static Activity getTopActivity() {
    return com.tencent.wework.launch.api.ILaunch.get().getTopActivity();
  }

  /** Whether the app runs inside the phone book (a host mode); the standalone app does not. */
  public static boolean inPhonebook = false;

  /** Height of the status bar in dp, the platform's standard. */
  public static int statusBarHeight = 24;

  /** Stand-in image of an image span until its real bitmap is drawn. */
  public static Drawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);

  private static final Random RANDOM = new Random();
  private static long lastClickTime = 0L;

  private ResourceUtils() {
  }

  // ---- resources -------------------------------------------------------------------------

  public static Resources getResources() {
    return appContext.getResources();
  }

  public static Resources getAppResources() {
    return appContext.getResources();
  }

  /** The app's resources (its one caller decodes a bitmap from them). */
  public static Resources getContext() {
    return appContext.getResources();
  }

  public static Context getAppContext() {
    return appContext;
  }

  public static String getString(int resId) {
    return appContext.getResources().getString(resId);
  }

  public static String getString(int resId, Object... formatArgs) {
    return appContext.getResources().getString(resId, formatArgs);
  }

  public static int getColor(int resId) {
    return appContext.getResources().getColor(resId, appContext.getTheme());
  }

  public static ColorStateList getTextColor(int resId) {
    return appContext.getResources().getColorStateList(resId, appContext.getTheme());
  }

  public static Drawable getDrawable(int resId) {
    return appContext.getResources().getDrawable(resId, appContext.getTheme());
  }

  public static int getInteger(int resId) {
    return appContext.getResources().getInteger(resId);
  }

  public static int getDimensionPixelSize(int resId) {
    return appContext.getResources().getDimensionPixelSize(resId);
  }

  public static int getDimen(int resId) {
    return getDimensionPixelSize(resId);
  }

  public static int getDimenPixelSize(int resId) {
    return getDimensionPixelSize(resId);
  }

  public static int getDimensionPx(int resId) {
    return getDimensionPixelSize(resId);
  }

  public static int getPixelSize(int resId) {
    return getDimensionPixelSize(resId);
  }

  public static int getDimension(int resId) {
    return getDimensionPixelSize(resId);
  }

  /** Top padding of a list item in pixels, from the dimension resource. */
  public static int getItemTopPadding(int resId) {
    return getDimensionPixelSize(resId);
  }

  // ---- display ---------------------------------------------------------------------------

  private static float density() {
    return appContext.getResources().getDisplayMetrics().density;
  }

  /** Pixels of dp display-independent pixels, rounded. */
  public static int dip2px(float dp) {
    return Math.round(dp * density());
  }

  /** Pixels of sp scale-independent pixels, rounded. */
  public static int sp2px(float sp) {
    return Math.round(sp * appContext.getResources().getDisplayMetrics().scaledDensity);
  }

  public static int dp2px(float dp) {
    return dip2px(dp);
  }

  public static int dpToPx(float dp) {
    return dip2px(dp);
  }

  public static int dipToPx(float dp) {
    return dip2px(dp);
  }

  public static int dipToPX(float dp) {
    return dip2px(dp);
  }

  public static int dp(float dp) {
    return dip2px(dp);
  }

  public static int toPixels(int dp) {
    return dip2px(dp);
  }

  public static int getScreenWidth() {
    return appContext.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight() {
    return appContext.getResources().getDisplayMetrics().heightPixels;
  }

  /** The status bar's height in pixels, from the platform's dimension. */
  public static int getStatusBarHeight() {
    Resources res = appContext.getResources();
    int id = res.getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? res.getDimensionPixelSize(id) : dip2px(statusBarHeight);
  }

  public static void setWindowBarColor(Window window, int color) {
    window.setStatusBarColor(color);
  }

  public static void hideKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public static void showKeyboard(View view) {
    view.requestFocus();
    InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }

  // ---- empty checks ----------------------------------------------------------------------

  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }

  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static boolean isEmpty(Map<?, ?> map) {
    return map == null || map.isEmpty();
  }

  public static boolean isEmpty(Object[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isEmpty(byte[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isEmpty(long[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isNotEmpty(CharSequence text) {
    return !isEmpty(text);
  }

  public static boolean isNullOrEmpty(CharSequence text) {
    return isEmpty(text);
  }

  public static boolean isNullOrEmpty(Object[] array) {
    return isEmpty(array);
  }

  public static boolean isNullOrEmpty(byte[] array) {
    return isEmpty(array);
  }

  public static boolean isEmptyUrl(String url) {
    return isEmpty(url);
  }

  public static boolean isEmptyPath(String path) {
    return isEmpty(path);
  }

  public static boolean isArrayEmpty(int[] array) {
    return array == null || array.length == 0;
  }

  public static boolean isArrayEmpty(Object[] array) {
    return isEmpty(array);
  }

  public static boolean isEmptyArray(Object[] array) {
    return isEmpty(array);
  }

  public static boolean isEmptyArray(long[] array) {
    return isEmpty(array);
  }

  public static boolean isLongArrayEmpty(long[] array) {
    return isEmpty(array);
  }

  public static boolean isEmptyLongs(long[] array) {
    return isEmpty(array);
  }

  public static boolean isEmptyLongArray(long[] array) {
    return isEmpty(array);
  }

  public static boolean isEmptyBytes(byte[] array) {
    return isEmpty(array);
  }

  public static boolean isMapEmpty(Map<?, ?> map) {
    return isEmpty(map);
  }

  public static boolean isEmptyMap(Map<?, ?> map) {
    return isEmpty(map);
  }

  // ---- sizes -----------------------------------------------------------------------------

  public static int size(Collection<?> collection) {
    return collection == null ? 0 : collection.size();
  }

  public static int size(Object[] array) {
    return array == null ? 0 : array.length;
  }

  public static int sizeOf(Collection<?> collection) {
    return size(collection);
  }

  public static int sizeOf(Object[] array) {
    return size(array);
  }

  public static int sizeOf(byte[] bytes) {
    return bytes == null ? 0 : bytes.length;
  }

  public static int sizeOf(long[] values) {
    return values == null ? 0 : values.length;
  }

  public static int getSize(Collection<?> collection) {
    return size(collection);
  }

  public static int getSize(Object[] array) {
    return size(array);
  }

  public static int collectionSize(Collection<?> collection) {
    return size(collection);
  }

  public static int listSize(Collection<?> collection) {
    return size(collection);
  }

  public static int mapSize(Map<?, ?> map) {
    return map == null ? 0 : map.size();
  }

  public static int length(Object[] array) {
    return size(array);
  }

  public static int safeLength(Object[] array) {
    return size(array);
  }

  public static int lengthOf(Object[] array) {
    return size(array);
  }

  public static int lengthOf(long[] array) {
    return array == null ? 0 : array.length;
  }

  public static int longArrayLength(long[] array) {
    return lengthOf(array);
  }

  public static int getLength(byte[] array) {
    return array == null ? 0 : array.length;
  }

  public static int getLength(Object[] array) {
    return size(array);
  }

  public static int getLength(CharSequence text) {
    return text == null ? 0 : text.length();
  }

  public static int count(Collection<?> collection) {
    return size(collection);
  }

  public static int count(Object[] array) {
    return size(array);
  }

  public static int count(long[] array) {
    return lengthOf(array);
  }

  public static int countOf(Object[] array) {
    return size(array);
  }

  public static int countOfArray(Object[] array) {
    return size(array);
  }

  public static int arrayLength(Object[] array) {
    return size(array);
  }

  public static int arraySize(Object[] array) {
    return size(array);
  }

  public static int getArraySize(Object[] array) {
    return size(array);
  }

  public static int getArrayLength(Object[] array) {
    return size(array);
  }

  public static int getArrayCount(Object[] array) {
    return size(array);
  }

  /** Whether value lies in [min, max], both ends included. */
  public static boolean inRange(long min, int max, int value) {
    return value >= min && value <= max;
  }

  // ---- flags -----------------------------------------------------------------------------

  /** Whether any bit of bit is set in flags. */
  public static boolean hasFlag(long flags, long bit) {
    return (flags & bit) != 0;
  }

  public static boolean hasFlag(int flags, int bit) {
    return (flags & bit) != 0;
  }

  public static boolean isFlagSet(long flags, long bit) {
    return hasFlag(flags, bit);
  }

  public static boolean containsFlag(long flags, long bit) {
    return hasFlag(flags, bit);
  }

  public static boolean isBitSet(long flags, long bit) {
    return hasFlag(flags, bit);
  }

  /** Whether all bits of mask are set in flags. */
  public static boolean matchesFlag(long flags, long mask) {
    return (flags & mask) == mask;
  }

  public static int maskBits(int value, int mask) {
    return value & mask;
  }

  // ---- elements --------------------------------------------------------------------------

  public static <T> T getFirst(Collection<T> collection) {
    return isEmpty(collection) ? null : collection.iterator().next();
  }

  public static <T> T getFirst(T[] array) {
    return isEmpty(array) ? null : array[0];
  }

  public static <T> T first(List<T> list) {
    return getFirst(list);
  }

  public static <T> T firstElement(List<T> list) {
    return getFirst(list);
  }

  public static <T> T firstOrNull(T[] array) {
    return getFirst(array);
  }

  public static <T> T getLast(List<T> list) {
    return isEmpty(list) ? null : list.get(list.size() - 1);
  }

  public static <T> T getLast(T[] array) {
    return isEmpty(array) ? null : array[array.length - 1];
  }

  public static <T> T last(List<T> list) {
    return getLast(list);
  }

  public static <T> T lastItem(T[] array) {
    return getLast(array);
  }

  public static <T> T getLastElement(List<T> list) {
    return getLast(list);
  }

  /** The element of collection that equals key, or null. */
  public static Object findMatch(Object key, Collection<?> collection) {
    if (collection != null) {
      for (Object item : collection) {
        if (key == null ? item == null : key.equals(item)) {
          return item;
        }
      }
    }
    return null;
  }

  public static <T> boolean contains(T[] array, T value) {
    return array != null && Arrays.asList(array).contains(value);
  }

  public static <T> boolean arrayContains(T[] array, T value) {
    return contains(array, value);
  }

  public static boolean containsId(Collection<Long> ids, long id) {
    return ids != null && ids.contains(id);
  }

  public static <T> List<T> getSubList(List<T> list, int maxCount) {
    if (list == null) {
      return new ArrayList<>();
    }
    return list.subList(0, Math.min(maxCount, list.size()));
  }

  // ---- conversions -----------------------------------------------------------------------

  public static <T> List<T> toList(Collection<T> collection) {
    return collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
  }

  public static <T> List<T> toList(T[] array) {
    return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
  }

  public static List<Long> toList(long... values) {
    return toLongList(values);
  }

  public static List<Long> toLongList(long[] values) {
    List<Long> list = new ArrayList<>();
    if (values != null) {
      for (long value : values) {
        list.add(value);
      }
    }
    return list;
  }

  public static <T> List<T> asList(Collection<T> collection) {
    return toList(collection);
  }

  @SafeVarargs
  public static <T> List<T> asList(T... items) {
    return toList(items);
  }

  public static <T> List<T> arrayToList(T[] array) {
    return toList(array);
  }

  public static <T> List<T> copyList(Collection<T> collection) {
    return toList(collection);
  }

  public static <T> List<T> copyAsList(Collection<T> collection) {
    return toList(collection);
  }

  public static <T> List<T> copyOf(Collection<T> collection) {
    return toList(collection);
  }

  public static <T> Set<T> toSet(Collection<T> collection) {
    return collection == null ? new LinkedHashSet<T>() : new LinkedHashSet<T>(collection);
  }

  @SafeVarargs
  public static <T> List<T> listOf(T... items) {
    return toList(items);
  }

  public static <T> List<T> singletonList(T item) {
    List<T> list = new ArrayList<>();
    list.add(item);
    return list;
  }

  public static <K, V> Map<K, V> mapOf(K key, V value) {
    Map<K, V> map = new HashMap<>();
    map.put(key, value);
    return map;
  }

  public static long[] toLongArray(Collection<Long> collection) {
    if (collection == null) {
      return new long[0];
    }
    long[] array = new long[collection.size()];
    int i = 0;
    for (Long value : collection) {
      array[i++] = value == null ? 0L : value;
    }
    return array;
  }

  public static long[] toIdArray(long id) {
    return new long[] {id};
  }

  public static String[] toStringArray(Collection<String> collection) {
    return collection == null ? new String[0] : collection.toArray(new String[0]);
  }

  // ---- null guards -----------------------------------------------------------------------

  /** The collection itself, or a new empty one when it is null. */
  public static <T> Collection<T> toCollection(Collection<T> collection) {
    return collection == null ? new ArrayList<T>() : collection;
  }

  public static <T> Collection<T> emptyIfNull(Collection<T> collection) {
    return collection == null ? Collections.<T>emptyList() : collection;
  }

  public static <T> Collection<T> ensureNotNull(Collection<T> collection) {
    return emptyIfNull(collection);
  }

  public static <T> List<T> nonNullList(List<T> list) {
    return list == null ? new ArrayList<T>() : list;
  }

  public static <T> List<T> nullSafe(List<T> list) {
    return nonNullList(list);
  }

  public static <T> List<T> safeList(List<T> list) {
    return nonNullList(list);
  }

  public static byte[] nonNullBytes(byte[] bytes) {
    return bytes == null ? new byte[0] : bytes;
  }

  /** The object itself, as the type the caller reads it as. */
  @SuppressWarnings("unchecked")
  public static <T> T cast(Object object) {
    return (T) object;
  }

  @SuppressWarnings("unchecked")
  public static <T> T castOrNull(Object object) {
    return (T) object;
  }

  @SuppressWarnings("unchecked")
  public static <T> T unwrap(Object object) {
    return (T) object;
  }

  public static <T> T checkNotNull(T object) {
    if (object == null) {
      throw new NullPointerException();
    }
    return object;
  }

  // ---- numbers and text ------------------------------------------------------------------

  public static int compare(long lhs, long rhs) {
    return Long.compare(lhs, rhs);
  }

  /** The number in text, or 0 when text is not a number. */
  public static long parseLong(String text) {
    try {
      return Long.parseLong(text == null ? "" : text.trim());
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  public static int parseInt(String text) {
    try {
      return Integer.parseInt(text == null ? "" : text.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public static long toLongOrZero(String text) {
    return parseLong(text);
  }

  public static long parseUserId(String text) {
    return parseLong(text);
  }

  public static long parseAnnounceId(String text) {
    return parseLong(text);
  }

  /** A random number, to keep a URL from being served from a cache. */
  public static long randomNumber() {
    return Math.abs(RANDOM.nextLong());
  }

  public static String format(String format, Object... args) {
    return String.format(format, args);
  }

  /** The text trimmed, or "" for null. */
  public static String normalize(String text) {
    return text == null ? "" : text.trim();
  }

  /** The name with every character after the first replaced by '*'. */
  public static String maskName(CharSequence name) {
    if (name == null || name.length() == 0) {
      return "";
    }
    StringBuilder masked = new StringBuilder();
    masked.append(name.charAt(0));
    for (int i = 1; i < name.length(); i++) {
      masked.append('*');
    }
    return masked.toString();
  }

  public static boolean isHttpUrl(String url) {
    if (url == null) {
      return false;
    }
    String lower = url.toLowerCase(Locale.ROOT);
    return lower.startsWith("http://") || lower.startsWith("https://");
  }

  public static boolean isValidEmail(String email) {
    return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }

  public static boolean isExistingFile(String path) {
    return !isEmpty(path) && new File(path).isFile();
  }

  // ---- log text --------------------------------------------------------------------------

  public static String toLogString(Object value) {
    if (value instanceof Object[]) {
      return Arrays.toString((Object[]) value);
    }
    if (value instanceof long[]) {
      return Arrays.toString((long[]) value);
    }
    return String.valueOf(value);
  }

  public static String describe(Object value) {
    return toLogString(value);
  }

  public static String formatForLog(Object value) {
    return toLogString(value);
  }

  public static String formatLongArray(long[] values) {
    return Arrays.toString(values);
  }

  public static String collectionToString(Collection<?> collection) {
    return String.valueOf(collection);
  }

  public static String listToString(Collection<?> collection) {
    return String.valueOf(collection);
  }

  public static String arrayToString(Object[] array) {
    return Arrays.toString(array);
  }

  public static String joinArray(Object[] array) {
    return Arrays.toString(array);
  }

  /** Logs each item of the collection under tag, at error level when asError. */
  public static void logCollection(Collection<String> collection, String tag, boolean asError) {
    if (collection == null) {
      return;
    }
    for (String item : collection) {
      Log.println(asError ? Log.ERROR : Log.INFO, tag, item);
    }
  }

  // ---- activities ------------------------------------------------------------------------

  /** Starts the activity from context; from a context that is not an activity in a new task. */
  public static boolean startIntentWithContext(Context context, Intent intent) {
    if (context == null || intent == null) {
      return false;
    }
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    try {
      context.startActivity(intent);
      return true;
    } catch (RuntimeException e) {
      Log.w(TAG, "startActivity " + intent, e);
      return false;
    }
  }

  public static boolean startActivity(Intent intent) {
    return startIntentWithContext(appContext, intent);
  }

  public static boolean startActivity(Context context, Intent intent) {
    return startIntentWithContext(context, intent);
  }

  /** From an activity for a result under requestCode; otherwise a plain start. */
  public static boolean startActivity(Context context, int requestCode, Intent intent) {
    if (context instanceof Activity && intent != null) {
      try {
        ((Activity) context).startActivityForResult(intent, requestCode);
        return true;
      } catch (RuntimeException e) {
        Log.w(TAG, "startActivityForResult " + intent, e);
        return false;
      }
    }
    return startIntentWithContext(context, intent);
  }

  public static boolean startActivityForResult(Context context, int requestCode, Intent intent) {
    return startActivity(context, requestCode, intent);
  }

  public static boolean startAppIntent(Intent intent) {
    return startActivity(intent);
  }

  public static boolean startIntent(Intent intent) {
    return startActivity(intent);
  }

  public static boolean launchIntent(Intent intent) {
    return startActivity(intent);
  }

  public static boolean safeStartActivity(Intent intent) {
    return startActivity(intent);
  }

  public static boolean tryStartActivity(Intent intent) {
    return startActivity(intent);
  }

  public static boolean startActivitySafely(Context context, Intent intent) {
    return startIntentWithContext(context, intent);
  }

  /** The activity that context is or wraps, or null. */
  public static Activity findActivity(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  /** Brings the activity's task to the front, keeping the activity as it is. */
  public static void bringToFront(Activity activity) {
    Intent intent = new Intent(activity, activity.getClass());
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    activity.startActivity(intent);
  }

  public static boolean canDrawOverlays(Context context) {
    return Settings.canDrawOverlays(context);
  }

  /** Whether less than interval ms passed since the last click that this let through. */
  public static boolean isFastClick(long interval) {
    long now = SystemClock.elapsedRealtime();
    if (now - lastClickTime < interval) {
      return true;
    }
    lastClickTime = now;
    return false;
  }

  public static void sleep(int millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  // ---- system services -------------------------------------------------------------------

  public static NotificationManager notificationManager() {
    return (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  public static NotificationManager getNotificationManager() {
    return notificationManager();
  }

  public static ClipboardManager getClipboardManager() {
    return (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
  }

  public static ClipData getClipData() {
    return getClipboardManager().getPrimaryClip();
  }

  public static void setClipData(ClipData clipData) {
    getClipboardManager().setPrimaryClip(clipData);
  }

  public static void setClipText(String label, String text) {
    setClipData(ClipData.newPlainText(label, text));
  }

  public static void copyToClipboard(String label, String text) {
    setClipText(label, text);
  }

  private static AudioManager audioManager() {
    return (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
  }

  /** The audio mode (AudioManager.MODE_NORMAL, MODE_IN_CALL, …). */
  public static int audioMode() {
    return audioManager().getMode();
  }

  public static int getStreamVolume(int streamType) {
    return audioManager().getStreamVolume(streamType);
  }

  /** Whether the ringer is silent or on vibrate. */
  public static boolean isSilentMode() {
    return audioManager().getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
  }

  /** Whether a notification may sound: the ringer is on and not in a call. */
  public static boolean isSoundAllowed() {
    return !isSilentMode() && audioMode() == AudioManager.MODE_NORMAL;
  }

  public static boolean isPackageInstalled(String packageName) {
    try {
      appContext.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static boolean isAppInstalled(String packageName) {
    return isPackageInstalled(packageName);
  }

  public static String getVersionName() {
    try {
      return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  /** Whether this process is the app's main process (not one of its service processes). */
  public static boolean isPrimaryMode() {
    return appContext.getPackageName().equals(Application.getProcessName());
  }

  // ---- device ----------------------------------------------------------------------------

  public static int getSdkInt() {
    return Build.VERSION.SDK_INT;
  }

  public static int getSdkVersion() {
    return Build.VERSION.SDK_INT;
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getOsReleaseVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getModel() {
    return Build.MODEL == null ? "" : Build.MODEL;
  }

  public static String getManufaturer() {
    return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
  }

  /** The device's IMEI, or "" where the app may not read it. */
  public static String getImei() {
    try {
      TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
      String imei = tm == null ? null : tm.getImei();
      return imei == null ? "" : imei;
    } catch (RuntimeException e) {
      return "";
    }
  }

  public static Locale getLocale() {
    return appContext.getResources().getConfiguration().getLocales().get(0);
  }

  public static Locale getCurrentLocale() {
    return getLocale();
  }
}
