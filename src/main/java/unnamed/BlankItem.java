/*
 * List row that holds no data, only the TYPE_BLANK type.
 */
package unnamed;

public class BlankItem extends ListItem4 {
    public BlankItem() {
        super(TYPE_BLANK);
    }
}
