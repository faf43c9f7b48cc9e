package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WxShareEngineTest {
    private final List<String> answers = new ArrayList<>();
    private final WxShareEngine.WxRespCallback callback = (errCode, result) -> answers.add(errCode + ":" + result);

    @Before
    public void setUp() {
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void shareWithoutWeChatAnswersMinus100AfterTheCall() {
        boolean sent = WxShareEngine.getInstance().shareWebpage("https://example.com", "t", "d", null, false, callback);

        assertFalse(sent);
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("-100:"), answers);
    }

    @Test
    public void authResponseGoesToTheCallbackOfItsRequestType() {
        WxShareEngine engine = WxShareEngine.getInstance();
        engine.authorize(callback);
        shadowOf(Looper.getMainLooper()).idle();
        answers.clear();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "code-1";
        engine.onResp(resp);

        assertEquals(List.of("0:code-1"), answers);
    }
}
