/*
 * List entry of kind 1 with primary and secondary text and enabled and visible flags.
 */
package unnamed;

public class SwitchItem extends ListItem3 {
    /**
     * The flags have setters but no getters, so readers in the same package use the fields
     * directly. The no-argument constructor leaves both flags false and both texts null.
     */
    boolean enabled;
    String primary;
    String secondary;
    boolean visible;

    public SwitchItem() {
        super(1);
    }

    public SwitchItem(String primary, String secondary, boolean enabled, boolean visible) {
        super(1);
        this.primary = primary;
        this.secondary = secondary;
        this.enabled = enabled;
        this.visible = visible;
    }

    public String getPrimary() {
        return this.primary;
    }

    public String getSecondary() {
        return this.secondary;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
