package unnamed;

/** Whether a screen's folded part is shown: cells read it and expand or collapse it. */
public class ExpandState {

    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
    }

    public void collapse() {
        expanded = false;
    }
}
