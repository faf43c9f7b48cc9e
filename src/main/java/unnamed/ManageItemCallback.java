package unnamed;

import java.util.List;

/** The items of a management list, once loaded, with the result code. */
public interface ManageItemCallback<T> {
    void onResult(int errorCode, List<T> items);
}
