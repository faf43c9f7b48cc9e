package unnamed;

import android.widget.Toast;

/**
 * Shows toasts from any thread. The int after the text is the toast's length
 * (Toast.LENGTH_LONG = 1 shows long) or the caller's kind of toast (error, success, …): every other
 * value shows short.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    private static void toast(CharSequence text, int kind) {
        if (text == null || text.length() == 0) {
            return;
        }
        int duration = kind == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        ThreadUtil.runOnUiThread(() -> Toast.makeText(ResourceUtils.getAppContext(), text, duration).show());
    }

    private static void toast(int resId, int kind) {
        toast(ResourceUtils.getString(resId), kind);
    }

    // ---- text

    public static void show(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int kind) {
        toast(text, kind);
    }

    public static void showToast(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text, int kind) {
        toast(text, kind);
    }

    public static void showText(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showText(CharSequence text, int kind) {
        toast(text, kind);
    }

    public static void showTextToast(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showTextToast(CharSequence text, int kind) {
        toast(text, kind);
    }

    public static void showToastText(CharSequence text, int kind) {
        toast(text, kind);
    }

    public static void showToastWithType(CharSequence text, int kind) {
        toast(text, kind);
    }

    public static void showInfoToast(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showError(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    /** Debug toasts: shown like any other. */
    public static void showDebug(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    /** A toast with the given icon drawable; the icon is left out, the text shows. */
    public static void showIconToast(CharSequence text, int iconResId) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showToastWithIcon(CharSequence text, int iconResId) {
        toast(text, Toast.LENGTH_SHORT);
    }

    // ---- string resources

    public static void show(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void show(int resId, int kind) {
        toast(resId, kind);
    }

    public static void showToast(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, int kind) {
        toast(resId, kind);
    }

    public static void showToastById(int resId, int kind) {
        toast(resId, kind);
    }

    public static void showById(int resId, int kind) {
        toast(resId, kind);
    }

    public static void showTextById(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showRes(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showRes(int resId, int kind) {
        toast(resId, kind);
    }

    public static void showResToast(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showResToast(int resId, int kind) {
        toast(resId, kind);
    }

    public static void showResource(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showResource(int resId, int kind) {
        toast(resId, kind);
    }

    public static void showTextRes(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showTextRes(int resId, int kind) {
        toast(resId, kind);
    }

    public static void showToastRes(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastResId(int resId, int kind) {
        toast(resId, kind);
    }

    public static void showStringRes(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public static void showWithIcon(int resId, int kind) {
        toast(resId, kind);
    }

    public static void showFormat(int resId, int kind) {
        toast(resId, kind);
    }
}
