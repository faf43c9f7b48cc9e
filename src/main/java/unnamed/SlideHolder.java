package unnamed;

/** Holds the floating tool panel at the screen's edge: shows it at a place, hides it, slides it in. */
public interface SlideHolder {
    void showAt(int position);

    void hide();

    void slideIn();
}
