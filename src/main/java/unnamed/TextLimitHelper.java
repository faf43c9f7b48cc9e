package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filters typed names: a name longer than the limit is cut (error 1), characters that a file
 * name cannot hold are dropped (error 2); the listener hears each refusal.
 */
public class TextLimitHelper {

    /** Error code: the text was longer than the limit. */
    private static final int ERROR_TOO_LONG = 1;
    /** Error code: the text held characters a name cannot hold. */
    private static final int ERROR_BAD_CHARS = 2;

    private static final String BAD_CHARS = "/\\:*?\"<>|";

    public interface FilterListener {
        void onFilter(int errorCode);
    }

    public static Builder create(FilterListener listener) {
        return new Builder(listener);
    }

    public static class Builder {
        private final FilterListener listener;
        private int maxLength = Integer.MAX_VALUE;

        Builder(FilterListener listener) {
            this.listener = listener;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public TextChangedFilter build() {
            return new TextChangedFilter(listener, maxLength);
        }
    }

    public static class TextChangedFilter implements InputFilter {
        private final FilterListener listener;
        private final int maxLength;

        TextChangedFilter(FilterListener listener, int maxLength) {
            this.listener = listener;
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean dropped = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (BAD_CHARS.indexOf(c) >= 0) {
                    dropped = true;
                } else {
                    kept.append(c);
                }
            }
            int room = maxLength - (dest.length() - (dend - dstart));
            boolean cut = kept.length() > room;
            if (cut) {
                kept.setLength(Math.max(0, room));
            }
            if (listener != null && cut) {
                listener.onFilter(ERROR_TOO_LONG);
            } else if (listener != null && dropped) {
                listener.onFilter(ERROR_BAD_CHARS);
            }
            return dropped || cut ? kept.toString() : null;
        }
    }
}
