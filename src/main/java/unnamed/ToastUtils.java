package unnamed;

/** The toasts of {@link ToastUtil} under the names some callers use: by text, by string id, with an icon. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(int resId) {
        ToastUtil.showToast(ResourceUtils.getString(resId));
    }

    public static void showTextToast(CharSequence text) {
        ToastUtil.showTextToast(text);
    }

    /** The text with an icon; a plain toast shows the text only, so the icon is not drawn. */
    public static void showIconToast(CharSequence text, int iconResId) {
        ToastUtil.showToast(text);
    }
}
