/*
 * Gives an InnerMarginLayout the weights of the gaps around its children, which share whatever
 * fraction of the height the children leave. With exactly two children the middle gap is fixed at
 * 60 dp as a fraction of h, and the two outer gaps split the rest. Any other count gets viewCount
 * + 1 equal gaps. Binding a view registers this decor on it and makes it skip invisible children.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.view.InnerMarginLayout;
import com.tencent.wework.multitalk.view.InnerMarginLayout.LayoutMarginDecor;

public class InnerMarginDecor implements LayoutMarginDecor, VoipViewBinder {


    private LinearLayout layout;

    /**
     * 按照固定比例分配吧
     */
    private float[] computeFixedWeights(float[] hasMergedWeights, int viewCount, float h) {
        // Example: child weights 0.3 and 0.3 leave 0.4; if 60 dp is 120 px and h is 1200, the
        // middle gap is 0.1 and each outer gap is 0.15.
        float remainWeight = remainingWeight(hasMergedWeights, viewCount);
        float[] result = new float[3];
        result[1] = ResourceUtils.dipToPx(60.f)/h;
        remainWeight -= result[1];
        result[0] = result[2] = remainWeight / 2.f;
        return result;
    }

    private float[] computeEvenWeights(float[] hasMergedWeights, int viewCount) {
        float remainWeight = remainingWeight(hasMergedWeights, viewCount);
        // Example: three children whose weights sum to 0.7 give four gaps of 0.075 each.
        float[] result = new float[viewCount + 1];
        remainWeight = remainWeight / result.length;
        for (int i = 0; i < result.length; i++) {
            result[i] = remainWeight;
        }
        return result;
    }

    /**
     * hasMergedWeights must hold at least viewCount entries, each a fraction of the whole height
     * of 1.
     */
    private float remainingWeight(float[] hasMergedWeights, int viewCount) {
        float remain = 1;
        for (int i = 0; i < viewCount; i++) {
            remain -= hasMergedWeights[i];
        }
        return remain;
    }

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
        updateView();
    }

    @Override
    public float[] getWeights(float[] hasMergedWeights, int viewCount, int h) {
        if (viewCount != 2) {
            return computeEvenWeights(hasMergedWeights, viewCount);
        }
        return computeFixedWeights(hasMergedWeights, viewCount, h);
    }

    @Override
    public void bindView(View view) {
        setLayout((LinearLayout) view);
    }

    @Override
    public void onVoipEvent(VoipEvent event) {

    }

    public void updateView() {
        if (layout == null) {
            return;
        }
        if (layout instanceof InnerMarginLayout) {
            ((InnerMarginLayout) layout).setSkipInvisible(true);
            ((InnerMarginLayout) layout).setLayoutMarginDecor(this);
        }

    }
}
