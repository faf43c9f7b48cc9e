package unnamed;

import android.app.Activity;

/** Told what the user chose in a picker, from the picker's activity. */
public interface SelectFromContactsController_FuncInterface {
    void onCallback(Activity activity, Object... results);
}
