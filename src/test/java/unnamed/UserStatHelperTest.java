package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class UserStatHelperTest {

    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void languageTypeFollowsTheLocale() {
        List<String> seen = new java.util.ArrayList<>();
        for (Locale locale : Arrays.asList(Locale.US, Locale.TAIWAN, new Locale("zh", "HK"), Locale.CHINA, Locale.GERMANY)) {
            Locale.setDefault(locale);
            seen.add(UserStatHelper.getLanguageType() + " " + UserStatHelper.getTranslateLanguage());
        }
        assertEquals(Arrays.asList("1 en", "2 zh_TW", "2 zh_TW", "0 zh_CN", "0 zh_CN"), seen);
    }
}
