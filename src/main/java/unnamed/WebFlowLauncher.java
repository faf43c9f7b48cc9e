/*
 * Starts the customer-service web-page creation screen for a WebFlowState and turns its activity
 * result into a WebFlowResult. launch registers an activity-result listener on the state's
 * activity, signals start, then opens the screen with the state's request code; the listener takes
 * only results with that code, passes them to handleResult and unregisters itself. handleResult
 * maps a non-OK result to cancel, a returned intent to completion, and a missing intent to error
 * 4.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.views.menu.RequiredParameterException;
import com.tencent.wework.customerservice.api.ICustomerService;

import unnamed.CustomerServiceWebFlow.WebFlowResult;
import unnamed.CustomerServiceWebFlow.WebFlowState;

class WebFlowLauncher implements Launcher<WebFlowState, WebFlowResult>
{
    ActivityResultCallback activityListener;
    final CustomerServiceWebFlow flow;
    
    WebFlowLauncher(final CustomerServiceWebFlow flow) {
        this.flow = flow;
    }
    
    final void handleResult(final int n, final ActivityRef<Activity> activityRef, final Intent intent, final FlowResultCallback<WebFlowResult> resultCallback) {
        // -1 is Activity.RESULT_OK; any other result code, such as RESULT_CANCELED (0), is
        // reported as a cancel.
        if (-1 != n) {
            resultCallback.onCancel();
            return;
        }
        if (intent != null) {
            // Each extra is read with a key supplied by ICustomerService and trimmed; the url is
            // read last, inside the result constructor call.
            final String title = intent.getStringExtra(ICustomerService.get().get_RESULT_EXTRA_TITLE_STR_CustomerServiceGroupSendCreateWebActivity()).trim();
            final String desc = intent.getStringExtra(ICustomerService.get().get_RESULT_EXTRA_DESC_STR_CustomerServiceGroupSendCreateWebActivity()).trim();
            final String imageUrl = intent.getStringExtra(ICustomerService.get().get_RESULT_EXTRA_IMAGE_STR_CustomerServiceGroupSendCreateWebActivity()).trim();
            resultCallback.onComplete(new WebFlowResult(intent.getStringExtra(ICustomerService.get().get_RESULT_EXTRA_URL_STR_CustomerServiceGroupSendCreateWebActivity()).trim(), imageUrl, title, desc));
            return;
        }
        resultCallback.onError(4, null);
    }
    
    @Override
    public void launch(final WebFlowState webFlowState, final FlowResultCallback<WebFlowResult> resultCallback) {
        // Without an activity nothing is registered or started and the caller gets error 3.
        if (webFlowState.activityRef.get() == null) {
            resultCallback.onError(3, new RequiredParameterException("activityRef MUST be NonNull"));
            return;
        }
        this.activityListener = new ActivityResultCallback() {
            public boolean onActivityResult(final int n, final int n2, final Intent intent) {
                // Returning false leaves results with other request codes to other listeners.
                if (webFlowState.requestCode != n) {
                    return false;
                }
                try {
                    WebFlowLauncher.this.handleResult(n2, webFlowState.activityRef, intent, resultCallback);
                }
                catch (Exception ex) {
                    // Any exception thrown while handling the result is reported as error 1.
                    resultCallback.onError(1, ex);
                }
                finally {
                    // The finally block unregisters the listener and returns true, so a matching
                    // result is taken once even when handling throws; the field is cleared only
                    // when a newer launch has not replaced this listener.
                    webFlowState.activityRef.removeActivityCallbacks(this);
                    if (WebFlowLauncher.this.activityListener == this) {
                        WebFlowLauncher.this.activityListener = null;
                    }
                    return true;
                }
            }
        };
        // The listener is registered and onStart is called before the screen is opened, so the
        // listener is in place before any result can be delivered.
        webFlowState.activityRef.addActivityCallbacks(this.activityListener);
        resultCallback.onStart();
        ICustomerService.get().startCustomerServiceGroupSendCreateWebActivity((Context)webFlowState.activityRef.get(), webFlowState.requestCode, webFlowState.extraParam);
    }
}
