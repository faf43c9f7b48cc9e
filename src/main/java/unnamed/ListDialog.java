package unnamed;

/** A dialog that lists choices (ListItem2); DialogHelper.showListDialog shows one. */
public final class ListDialog {

    private ListDialog() {
    }

    /** Hears the choice tapped. */
    public interface ListItemClickListener {
        void onListItemClick(ListItem2 item);
    }
}
