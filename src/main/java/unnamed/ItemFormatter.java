package unnamed;

/**
 * Joins items into text: each item formatted by a callback, with a separator between them.
 */
public final class ItemFormatter {

    /** What ends a text that was cut short. */
    public static final String ELLIPSIS = "…";

    private ItemFormatter() {
    }

    /** Turns one item into its text. */
    public interface FormatCallback<T> {
        String toString(T item);
    }

    /** Joins items; without a formatter an item's own toString is its text, null as "". */
    public static final class ListJoiner {
        private String mSeparator = ", ";
        private FormatCallback<Object> mFormatter;

        public ListJoiner separator(String separator) {
            mSeparator = separator;
            return this;
        }

        /** No formatter: each item as itself. */
        public ListJoiner withDefaults() {
            mFormatter = null;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> ListJoiner formatter(FormatCallback<T> formatter) {
            mFormatter = (FormatCallback<Object>) formatter;
            return this;
        }

        public <T> String join(T[] items) {
            StringBuilder sb = new StringBuilder();
            if (items == null) {
                return "";
            }
            for (int i = 0; i < items.length; i++) {
                if (i > 0) {
                    sb.append(mSeparator);
                }
                T item = items[i];
                sb.append(mFormatter != null ? mFormatter.toString(item) : item == null ? "" : item.toString());
            }
            return sb.toString();
        }
    }
}
