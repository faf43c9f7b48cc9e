package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameSamplerTest {

    private static class Sampler extends FrameSampler {
        @Override
        protected void onFrame(long frameTimeNanos) {
        }

        @Override
        protected void onStopped(List<Long> collectedList) {
        }
    }

    @Test
    public void fpsCountsFrameGapsAndSkipsGapsLongerThanTheTimeout() {
        MonitorConfig config = new MonitorConfig.Builder(RuntimeEnvironment.getApplication()).build();
        long frame = 16_666_667L;
        // Three 60 Hz gaps, then a 2 s pause (beyond the 736 ms timeout), then one more gap.
        List<Long> frames = Arrays.asList(0L, frame, 2 * frame, 3 * frame, 3 * frame + 2_000_000_000L,
                4 * frame + 2_000_000_000L);
        assertEquals(60L, new Sampler().computeFps(config, frames));
        assertEquals(0L, new Sampler().computeFps(config, Arrays.asList(5L)));
    }
}
