package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveVerifyManagerTest {

    @Test
    public void faceRecognitionGetsASequenceThenAPin() {
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        LiveVerifyManager manager = LiveVerifyManager.getInstance();
        manager.setRecognitionListener(new LiveVerifyManager.RecognitionListener() {
            @Override public void onSequenceReady(String sequence) { events.add("seq " + sequence); }
            @Override public void onPinReady(String pin) { events.add("pin " + pin); }
            @Override public void onDone() { events.add("done"); }
            @Override public void onFail() { events.add("fail"); }
        });
        manager.startFaceRecognition();
        manager.prepareFaceRecognition();
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("seq seq"));
        assertTrue(events.get(1), events.get(1).matches("pin \\d{4}"));
    }

    @Test
    public void nameCheckThatTheAuthorityCannotMakeIsRefused() {
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        final int[] result = {-1};
        LiveVerifyManager.getInstance().CheckCredName(1, "Name", "110101199001011234", code -> result[0] = code);
        assertEquals(2, result[0]);
    }
}
