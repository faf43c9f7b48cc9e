/*
 * Red-envelope detail that keeps the parent's three fill steps unchanged and only changes how the
 * progress text is built.
 */
package unnamed;

import com.tencent.wework.common.model.UserSceneType;

public class RedEnvelopeSummaryItem extends RedEnvelopeDetail {

    public RedEnvelopeSummaryItem(String appVersion, String loginHbticket,
                                  long vid, int subType, UserSceneType sceneType) {
        super(appVersion, loginHbticket, vid, subType, sceneType);
    }

    @Override
    protected void fillFromUnwrap() {
        super.fillFromUnwrap();
    }

    @Override
    protected void fillFromGrab() {
        super.fillFromGrab();
    }

    @Override
    protected void fillFromQuery() {
        super.fillFromQuery();
    }

    @Override
    public String getProgressText() {
        // When the total is 0 and exactly one share was received, the received amount is written
        // into totalAmount, so the field stays changed after this call.
        if (totalAmount == 0 && receivedCount == 1) {
            totalAmount = receivedAmount;
        }
        return String.format(ResourceUtils.getString(2131831405), totalNum, amountFormatter.format(totalAmount));
    }
}
