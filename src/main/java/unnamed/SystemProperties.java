/*
 * Reads Android system properties by running getprop and caching the first output line for each
 * key; getInt parses that line and falls back to a default on any failure.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class SystemProperties {

    private static Map<String, String> propertyCache = new HashMap<>();

    private static String getProperty(String key) throws Exception {
        // Null results are cached too, so a key with no output is not queried again.
        if (propertyCache.containsKey(key)) return propertyCache.get(key);
        Process process = Runtime.getRuntime().exec("/system/bin/getprop " + key);
        process.waitFor();
        BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String result = br.readLine();
        br.close();
        process.destroy();
        propertyCache.put(key, result);
        return result;
    }

    public static int getInt(String key, int def) {
        if (key.length() > 31) throw new IllegalArgumentException("key.length > 31");

        try {
            return Integer.parseInt(getProperty(key));
        } catch (Exception e) {
            return def;
        }
    }
}
