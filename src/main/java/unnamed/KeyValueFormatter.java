package unnamed;

/**
 * One log line from a prefix and key/value pairs: {prefix, k1, v1, k2, v2, ...} gives
 * "prefix k1=v1 k2=v2"; with an even count there is no prefix.
 */
public final class KeyValueFormatter {

    private KeyValueFormatter() {
    }

    public static String format(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        if (parts.length % 2 == 1) {
            sb.append(parts[0]);
            i = 1;
        }
        for (; i + 1 < parts.length; i += 2) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(parts[i]).append('=').append(parts[i + 1]);
        }
        return sb.toString();
    }
}
