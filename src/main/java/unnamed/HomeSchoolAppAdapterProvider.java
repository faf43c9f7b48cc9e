/*
 * Implements HomeSchoolAdapterProvider by forwarding both creating and refreshing the window
 * application adapter to the IHomeSchool module, holding no state itself.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.homeschool.api.IHomeSchool;

import java.util.List;

public final class HomeSchoolAppAdapterProvider implements HomeSchoolAdapterProvider {
    @Override
    public void updateHomeSchoolAppItems(HomeSchoolWindowApplicationItemAdapter adapter,
                                         List<? extends BaseListItem> list) {
        // The list is handed over as given; how its items are applied to the adapter is decided by
        // IHomeSchool.
        IHomeSchool.get()
                .updateDataCommon_HomeSchoolWindowApplicationItemAdapter(adapter, list);
    }

    @Override
    public HomeSchoolWindowApplicationItemAdapter initHomeSchoolWindowApplicationItemAdapter(Context context) {
        HomeSchoolWindowApplicationItemAdapter adapter = IHomeSchool
                .get().
                initHomeSchoolWindowApplicationItemAdapter(context);
        return adapter;
    }
}
