/*
 * Contract for a view whose opacity and visibility can be set separately.
 */
package unnamed;

@KeepAnnotation
public interface Fadeable {
    void setAlpha(float alpha);
    void setVisible(boolean visible);
}
