package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
 * Every resource that the code names, by name ({@code R.string.x}) or by number
 * ({@code 2131823783}), resolves to a resource of its type. The list is named-resources.txt:
 * "type name-or-number" a line; lines starting with # are not checked (#aapt1: anims and the attr
 * that aapt1 cannot number as the code does, type 1 being always attr there).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NamedResourcesTest {

    @Test
    public void everyNamedAndNumberedResourceResolvesToItsType() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String line : lines()) {
            String[] parts = line.split(" ");
            if (parts[0].equals("views")) {
                continue;
            }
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
        assertEquals("checked " + checked + " resources; not resolved: " + failures, 0, failures.size());
    }

    @Test
    public void stringsFormatWithTheArgumentsTheirCallsPass() throws Exception {
        // A third column gives the arguments that the code's calls pass, one letter each:
        // d an integer, s anything else. The text must format with them (no missing or
        // mistyped specifier) and leave no specifier unfilled.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> failures = new ArrayList<>();
        for (String line : lines()) {
            String[] parts = line.split(" ");
            if (!parts[0].equals("string") || parts.length < 3) {
                continue;
            }
            int id = Character.isDigit(parts[1].charAt(0))
                    ? (int) Long.parseLong(parts[1])
                    : res.getIdentifier(parts[1], "string", "com.tencent.wework");
            Object[] args = new Object[parts[2].length()];
            for (int i = 0; i < args.length; i++) {
                args[i] = parts[2].charAt(i) == 'd' ? (Object) Integer.valueOf(i + 7) : "arg" + i;
            }
            try {
                String text = res.getString(id, args);
                if (text.matches("(?s).*%[0-9$.-]*[sdf].*")) {
                    failures.add(parts[1] + " left a specifier: " + text);
                }
            } catch (RuntimeException e) {
                failures.add(parts[1] + " " + e);
            }
        }
        assertEquals(failures.toString(), 0, failures.size());
    }

    @Test
    public void layoutsHoldTheViewsTheCodeLooksUpInThem() throws Exception {
        // "views <layout> <id>=<class> ...": after inflating the layout, the code finds each id
        // and casts it to that class.
        Application app = RuntimeEnvironment.getApplication();
        List<String> failures = new ArrayList<>();
        for (String line : lines()) {
            String[] parts = line.split(" ");
            if (!parts[0].equals("views")) {
                continue;
            }
            View root = LayoutInflater.from(app).inflate(id(app, parts[1], "layout"), new FrameLayout(app), false);
            for (int i = 2; i < parts.length; i++) {
                String[] idAndClass = parts[i].split("=");
                View view = root.findViewById(id(app, idAndClass[0], "id"));
                Class<?> cls = Class.forName(viewClass(idAndClass[1]));
                if (!cls.isInstance(view)) {
                    failures.add(parts[1] + " " + parts[i] + " found " + view);
                }
            }
        }
        assertEquals(failures.toString(), 0, failures.size());
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> failures = new ArrayList<>();
        for (java.lang.reflect.Field field : com.tencent.wework.R.layout.class.getFields()) {
            try {
                // attached, so that a <merge> layout inflates too
                LayoutInflater.from(app).inflate(field.getInt(null), new FrameLayout(app), true);
            } catch (RuntimeException e) {
                failures.add(field.getName() + " " + e);
            }
        }
        assertEquals(failures.toString(), 0, failures.size());
    }

    private static int id(Application app, String key, String type) {
        return Character.isDigit(key.charAt(0))
                ? (int) Long.parseLong(key)
                : app.getResources().getIdentifier(key, type, "com.tencent.wework");
    }

    private static String viewClass(String name) {
        if (name.contains(".")) {
            return name;
        }
        switch (name) {
            case "View": case "ViewStub": case "SurfaceView": case "TextureView":
                return "android.view." + name;
            case "WebView":
                return "android.webkit.WebView";
            default:
                return "android.widget." + name;
        }
    }

    private List<String> lines() throws Exception {
        List<String> out = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/named-resources.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    out.add(line);
                }
            }
        }
        return out;
    }
}
