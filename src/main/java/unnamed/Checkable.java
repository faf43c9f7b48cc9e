/*
 * Contract for items that carry a selected flag, read and written through this pair of methods.
 */
package unnamed;

public interface Checkable {
    void setSelected(boolean selected);

    boolean isSelected();
}
