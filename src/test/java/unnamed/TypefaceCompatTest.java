package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.FontRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Typefaces from font families: the entry nearest the style is loaded and kept; a provider that is not there fails. */
@RunWith(RobolectricTestRunner.class)
public class TypefaceCompatTest {

    @Test
    public void theEntryNearestTheStyleIsLoadedAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        int boldItalic = R.raw.dejavu_sans_mono_bold_oblique;
        // The regular entry names no resource: choosing it loads nothing.
        FontResourcesParser.FamilyEntry family = new FontResourcesParser.FamilyEntry(new FontResourcesParser.FontFileEntry[]{
                new FontResourcesParser.FontFileEntry("regular", 400, false, 0),
                new FontResourcesParser.FontFileEntry("bold_oblique", 700, true, boldItalic)});
        List<String> heard = new ArrayList<>();
        ResourcesHelper.Callback callback = new ResourcesHelper.Callback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                heard.add("retrieved");
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                heard.add("failed " + reason);
            }
        };

        Typeface bold = TypefaceCompat.createFromFamilyResult(context, family, res, boldItalic, Typeface.BOLD_ITALIC, callback, null, false);
        Typeface regular = TypefaceCompat.createFromFamilyResult(context, family, res, boldItalic, Typeface.NORMAL, callback, null, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(bold);
        assertNull(regular);
        assertSame(bold, TypefaceCompat.getCachedTypeface(res, boldItalic, Typeface.BOLD_ITALIC));
        assertEquals("[retrieved, failed -3]", heard.toString());
    }

    @Test
    public void aFontProviderThatIsNotThereFails() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> reasons = new ArrayList<>();
        FontResourcesParser.ProviderFamilyResult provided = new FontResourcesParser.ProviderFamilyResult(
                new FontRequest("fonts.provider.example", "com.example.fonts", "Harbour Sans"), 0, 500);
        Typeface typeface = TypefaceCompat.createFromFamilyResult(context, provided, context.getResources(), R.raw.dejavu_sans_mono_bold_oblique, Typeface.NORMAL,
                new ResourcesHelper.Callback() {
                    @Override
                    public void onFontRetrieved(Typeface typeface) {
                        reasons.add(0);
                    }

                    @Override
                    public void onFontRetrievalFailed(int reason) {
                        reasons.add(reason);
                    }
                }, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(typeface);
        assertEquals("[-1]", reasons.toString());
    }
}
