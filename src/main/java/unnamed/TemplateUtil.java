package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The HTML page templates of the job summary, shipped as assets. A template holds the
 * placeholders $content$ and $language$.
 */
public class TemplateUtil {
    public static final String LEADER_TEMPLATE = "job_summary_leader.html";
    public static final String ADMIN_TEMPLATE = "job_summary_admin.html";

    /**
     * The template's text, or an empty string when the asset cannot be read.
     */
    public static String readTemplate(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger2.w("TemplateUtil", "readTemplate", name, e);
            return "";
        }
    }
}
