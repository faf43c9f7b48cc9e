/*
 * Plain mutable holder grouping an index, a Locale and a name. The index starts at 0 and mLocale
 * at null.
 */
package unnamed;

import java.util.Locale;

public class LocaleSettings {
    public int index = 0;
    public Locale mLocale;
    public String name = "";
}
