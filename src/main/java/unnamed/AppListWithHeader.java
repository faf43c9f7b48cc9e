/*
 * Keeps a header entry at the top of an app list: the constructor builds and adds it, and setItems
 * puts it back at index 0 of every new list.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.setting.api.ISetting;

import java.util.ArrayList;
import java.util.List;

public class AppListWithHeader extends AppListBase {

    /**
     * Static, so each new instance replaces the header that all instances share.
     */
    public static AppData headerItem;

    public AppListWithHeader(Context context) {
        super(context);
        headerItem = ISetting.get().initEnterpriseAppManagerData();
        headerItem.setViewType(2);
        headerItem.setImage("", 2131233310);
        headerItem.setTitle(ResourceUtils.getString(2131826046));
        addItem(headerItem);
    }

    @Override
    public void setItems(List<AppData> items) {
        List<AppData> tmp = new ArrayList(items);
        tmp.add(0, headerItem);
        super.setItems(tmp);
    }
}
