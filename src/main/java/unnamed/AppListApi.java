package unnamed;

import java.util.List;

/**
 * What a screen asks of its app list: the apps shown (AppItem2 entries), a reload, and the display mode (1 shows
 * hidden apps).
 */
public interface AppListApi {
    List<?> getAppList();

    void reload(boolean resetNotify);

    void setMode(int mode);
}
