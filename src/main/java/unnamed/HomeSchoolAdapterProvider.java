package unnamed;

import android.content.Context;

import java.util.List;

/** Makes the adapter of the home-school window's apps and fills it with their rows. */
public interface HomeSchoolAdapterProvider {

    void updateHomeSchoolAppItems(HomeSchoolWindowApplicationItemAdapter adapter, List<? extends BaseListItem> list);

    HomeSchoolWindowApplicationItemAdapter initHomeSchoolWindowApplicationItemAdapter(Context context);
}
