/*
 * List row with no data that marks the loading footer.
 */
package unnamed;

public class LoadingItem extends ListItem4 {

    public LoadingItem() {
        super(TYPE_LOADING);
    }
}
