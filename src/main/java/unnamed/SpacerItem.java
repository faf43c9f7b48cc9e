/*
 * List entry of kind 4 that carries no data of its own.
 */
package unnamed;

public class SpacerItem extends ListItem3 {
    public SpacerItem() {
        super(4);
    }

}
