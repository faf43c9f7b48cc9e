package unnamed;

/** A view that floats over the screens of the app, such as the bubble of a call. */
public interface FloatingView {

    /** Takes the view off the screen. */
    void dismiss();
}
