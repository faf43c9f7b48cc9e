package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.customerservice.controller.CustomerServiceGroupSendCreateWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.CustomerServiceWebFlow.WebFlowResult;
import unnamed.CustomerServiceWebFlow.WebFlowState;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceWebFlowTest {

    public static class Host extends SuperActivity {
    }

    static class Outcome implements FlowResultCallback<WebFlowResult> {
        boolean started;
        WebFlowResult result;
        int error;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onComplete(WebFlowResult result) {
            this.result = result;
        }

        @Override
        public void onError(int code, Throwable cause) {
            error = code;
        }
    }

    private static void run(final Activity host, Outcome outcome) {
        new CustomerServiceWebFlow().createTask(new TaskParams<WebFlowState>(outcome) {
            @Override
            protected void onCreateState(WebFlowState state) {
                state.activityRef = new ActivityRef<>(host);
            }
        }).execute();
    }

    @Test
    public void theWebPageMadeOnTheGroupSendPageIsTheFlowsResult() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Outcome outcome = new Outcome();
        run(host, outcome);

        ShadowActivity.IntentForResult page = shadowOf(host).getNextStartedActivityForResult();
        assertTrue(outcome.started);
        assertEquals(CustomerServiceGroupSendCreateWebActivity.class.getName(), page.intent.getComponent().getClassName());
        ICustomerService service = ICustomerService.get();
        Intent data = new Intent()
                .putExtra(service.get_RESULT_EXTRA_URL_STR_CustomerServiceGroupSendCreateWebActivity(), " https://example.com/offer ")
                .putExtra(service.get_RESULT_EXTRA_IMAGE_STR_CustomerServiceGroupSendCreateWebActivity(), "https://example.com/offer.png")
                .putExtra(service.get_RESULT_EXTRA_TITLE_STR_CustomerServiceGroupSendCreateWebActivity(), "Spring offer")
                .putExtra(service.get_RESULT_EXTRA_DESC_STR_CustomerServiceGroupSendCreateWebActivity(), "Ten percent off");
        shadowOf(host).receiveResult(page.intent, Activity.RESULT_OK, data);

        assertEquals("https://example.com/offer", outcome.result.url);
        assertEquals("Spring offer", outcome.result.title);
        assertEquals("Ten percent off", outcome.result.desc);
    }

    @Test
    public void withoutAnActivityTheFlowFailsWithError3AndOpensNothing() {
        Outcome outcome = new Outcome();
        run(null, outcome);

        assertEquals(3, outcome.error);
        assertNull(outcome.result);
        assertFalse(outcome.started);
    }
}
