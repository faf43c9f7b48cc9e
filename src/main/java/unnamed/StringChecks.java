package unnamed;

import android.text.TextUtils;

public final class StringChecks {

    private StringChecks() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
