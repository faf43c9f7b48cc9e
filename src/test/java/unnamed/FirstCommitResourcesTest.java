package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every resource that a first-commit line names, by name ({@code R.string.x}) or by number
 * ({@code 2131823783}), resolves to a resource of its type. The list is first-commit-resources.txt:
 * "type name-or-number" a line; lines starting with # are not checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirstCommitResourcesTest {

    @Test
    public void everyNamedAndNumberedResourceResolvesToItsType() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/first-commit-resources.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split(" ");
                String type = parts[0];
                String key = parts[1];
                int id = Character.isDigit(key.charAt(0))
                        ? (int) Long.parseLong(key)
                        : res.getIdentifier(key, type, "com.tencent.wework");
                String found;
                try {
                    found = id == 0 ? "nothing" : res.getResourceTypeName(id);
                } catch (Resources.NotFoundException e) {
                    found = "nothing";
                }
                if (!type.equals(found)) {
                    failures.add(type + " " + key + " -> " + found);
                }
                checked++;
            }
        }
        assertEquals("checked " + checked + " resources; not resolved: " + failures, 0, failures.size());
    }

    @Test
    public void numberedStringTakesTheArgumentsOfItsCall() {
        // EnterpriseService: getString(2131829444, ResourceUtils.getImei()) takes one argument.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String text = res.getString(2131829444, "IMEI-1");
        assertEquals(true, text.contains("IMEI-1"));
    }
}
