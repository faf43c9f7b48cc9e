package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.launch.ServiceRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivationStoreTest {

    @Before
    public void start() {
        ResourceUtils.context = RuntimeEnvironment.getApplication();
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aConversationKeepsItsOwnWallpaperAndOthersFallBackToTheGlobalOne() {
        assertEquals("", ConversationWallpaperHelper.getWallPaperName(7L));

        ConversationWallpaperHelper.saveGlobalWallPaper("all.png", -1);
        ConversationWallpaperHelper.setWallPaper(7L, "bi7", -1);
        ConversationWallpaperHelper.setWallPaper(8L, "bi8", -1);

        assertEquals("bi7", ConversationWallpaperHelper.getWallPaperName(7L));
        assertEquals("bi8", ConversationWallpaperHelper.getWallPaperName(8L));
        assertEquals("all.png", ConversationWallpaperHelper.getWallPaperName(9L));
    }

    @Test
    public void aOnceOnlyFlagIsKeptPerAccount() {
        assertTrue(ActivationStore.isGuideNeeded(1L));
        ActivationStore.markGuideShown(1L);
        assertFalse(ActivationStore.isGuideNeeded(1L));
        assertTrue(ActivationStore.isGuideNeeded(2L));

        assertTrue(ActivationStore.shouldReportActivation(5L));
        ActivationStore.markActivationReported(5L);
        assertFalse(ActivationStore.shouldReportActivation(5L));
    }

    @Test
    public void aStoredSetIsACopyThatTheCallerWritesBack() {
        ActivationStore.Store prefs = ActivationStore.getInstance().getPrefs();
        java.util.Set<String> set = prefs.getStringSet("marks", new java.util.HashSet<>());
        set.add("a");
        assertTrue(prefs.getStringSet("marks", new java.util.HashSet<>()).isEmpty());
        prefs.setStringSet("marks", set);
        assertEquals(java.util.Collections.singleton("a"), prefs.getStringSet("marks", null));
    }
}
