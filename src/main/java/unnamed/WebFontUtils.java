/*
 * Reads the saved web view text-size preference and turns it into a level from 1 to 4.
 */
package unnamed;

import com.tencent.smtt.sdk.WebSettings;

public class WebFontUtils extends BaseUtil {

    /**
     * 获取当前字体大小
     *
     * @return 1: 极小 2:正常 3:大 4:超大
     */
    public static int getFontEngineFontSize() {
        // The preference holds a WebSettings.TextSize ordinal, and -1 means nothing was ever
        // saved.
        int value = ActivationStore.getInstance().getPreferences().getInt("web_view_font_config",
                -1);
        // Starting at 2 means an unset value or any ordinal not listed also gives 2. SMALLEST and
        // SMALLER both give 1, and LARGER's ordinal gives 3.
        int defaultInt = 2;
        if (value == -1)
            defaultInt = 2;

        else if (value == WebSettings.TextSize.SMALLEST.ordinal())
            defaultInt = 1;

        else if (value == WebSettings.TextSize.SMALLER.ordinal())
            defaultInt = 1;

        else if (value == WebSettings.TextSize.NORMAL.ordinal())
            defaultInt = 2;

        else if (value == WebSettings.TextSize.LARGER.ordinal())
            defaultInt = 3;

        else if (value == WebSettings.TextSize.LARGEST.ordinal())
            defaultInt = 4;
        return defaultInt;
    }
}
