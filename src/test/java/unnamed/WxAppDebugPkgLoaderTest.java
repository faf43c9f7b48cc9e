package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.mm.api.FutureCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WxAppDebugPkgLoaderTest {

    @Test
    public void aDebugLinkNotOfTheMiniProgramPlatformIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] code = new int[1];
        WxAppDebugPkgLoader.launchFromDebugUrl(activity, "https://example.com/a/x", false, new FutureCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                code[0] = errCode;
            }
        });

        assertEquals(404, code[0]);
    }
}
