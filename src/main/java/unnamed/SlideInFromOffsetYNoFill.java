/*
 * Same slide as its parent, with fill-after turned back off.
 */
package unnamed;

public class SlideInFromOffsetYNoFill extends SlideInFromOffsetY {

    public SlideInFromOffsetYNoFill(int offsetY) {
        super(offsetY);
        this.setFillAfter(false);
    }
}
