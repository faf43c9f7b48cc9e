/*
 * Callbacks for a view that reports loading progress, completion and visibility.
 */
package unnamed;

public interface LoadingView {
    void setLoadEnd();

    void setProgress();

    void setVisible(boolean z);
}
