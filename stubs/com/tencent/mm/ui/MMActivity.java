// Stands in for com.tencent.mm.ui.MMActivity (the base screen of an outside UI library): a screen
// whose title the library keeps apart from the window's.
package com.tencent.mm.ui;

import android.app.Activity;

public class MMActivity extends Activity {

    /** The screen's title, the window's title when none was set apart. */
    public CharSequence getMMTitle() {
        return getTitle() == null ? "" : getTitle();
    }
}
