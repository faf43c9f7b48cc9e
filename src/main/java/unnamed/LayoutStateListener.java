/*
 * Receives a tile's muted flag and the name shown as its label.
 */
package unnamed;

public interface LayoutStateListener {
    void setMuted(boolean isMuted);

    void setLabel(String name);
}
