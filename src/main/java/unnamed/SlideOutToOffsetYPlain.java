/*
 * Same slide to offsetY as its parent, adding nothing.
 */
package unnamed;

public class SlideOutToOffsetYPlain extends SlideOutToOffsetY {

    public SlideOutToOffsetYPlain(int offsetY) {
        super(offsetY);
    }
}
