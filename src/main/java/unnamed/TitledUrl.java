/*
 * Plain mutable holder pairing a URL string with a title.
 */
package unnamed;

public class TitledUrl {
    public String mUrl;
    public String mTitle;
}
