package unnamed;

public class InfoFillerBuilder extends VisitingCardSettings {

    private InfoHolder target = null;

    public InfoFillerBuilder(InfoHolder target) {
        this.target = target;
    }

    /**
     * Copies the three visibility settings onto the target, using false as each default. The same
     * target object is returned.
     */
    public ResultInfo fillInfo() {
        target.setPostVisible(isPostVisible(false));
        target.setMobileVisible(isMobileVisible(false));
        target.setMailVisible(isMailVisible(false));
        return target;
    }
}
