/*
 * List row with no data that marks the end of results.
 */
package unnamed;

public class NoMoreItem extends ListItem4 {

    public NoMoreItem() {
        super(TYPE_NO_MORE);
    }
}
