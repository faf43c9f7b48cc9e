/*
 * Receives the calendar title chosen by getTitle, possibly from a lookup callback.
 */
package unnamed;

@KeepAnnotation
public interface TitleListener {
    void onGetTitle(String title);
}
