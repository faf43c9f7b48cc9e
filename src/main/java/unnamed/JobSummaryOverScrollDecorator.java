/*
 * Adds offset reporting to the base over-scroll decorator. Both translation paths, with and
 * without a touch event, first let the base class move the view and then log and pass the Y offset
 * to the listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class JobSummaryOverScrollDecorator extends OverScrollDecorator {
    /**
     * May be null; each report checks it first, so a null listener means only logging.
     */
    private JobSummaryOverScrollDecorator.OffsetChangeListener listener;

    public JobSummaryOverScrollDecorator(OverScrollTarget scrollContentTarget, JobSummaryOverScrollDecorator.OffsetChangeListener listener) {
        super(scrollContentTarget);

        this.listener = listener;
    }

    @Override
    protected void translateViewAndEvent(View view, float transactionY, MotionEvent ev) {
        super.translateViewAndEvent(view, transactionY, ev);
        Logger.log("JobSummaryVerticalOverScrollBounceEffectDecorator", new Object[]{"translateViewAndEvent", Float.valueOf(transactionY), ev});
        if(this.listener != null) {
            this.listener.onOffsetChanged(transactionY);
        }
    }

    @Override
    protected void translateView(View view, float transactionY) {
        super.translateView(view, transactionY);
        Logger.log("JobSummaryVerticalOverScrollBounceEffectDecorator", new Object[]{"translateView", Float.valueOf(transactionY)});
        if(this.listener != null) {
            this.listener.onOffsetChanged(transactionY);
        }
    }

    /**
     * Receives the Y offset after the view has been translated.
     */
    public interface OffsetChangeListener {
        void onOffsetChanged(float offset);
    }

}
