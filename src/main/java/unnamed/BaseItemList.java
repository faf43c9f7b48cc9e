package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A list of entries kept in the order they are shown. */
public abstract class BaseItemList {
    protected final List<ListEntry> mList = new ArrayList<>();
}
