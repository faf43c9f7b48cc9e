/*
 * Copies the inherited post, mobile and mail visibility checks, each asked with false, into the
 * held InfoHolder and returns that same object.
 */
package unnamed;

public class InfoFillerBuilder extends VisitingCardSettings {

    private InfoHolder target = null;

    public InfoFillerBuilder(InfoHolder target) {
        this.target = target;
    }

    public ResultInfo fillInfo() {
        target.setPostEnabled(isPostVisible(false));
        target.setMobileEnabled(isMobileVisible(false));
        target.setMailEnabled(isMailVisible(false));
        return target;
    }
}
