package unnamed;

import java.util.List;

/** The enterprise's apps as app manager rows, with the result code. */
public interface AppListCallback {
    void onResult(int errorCode, List<AppData> data);
}
