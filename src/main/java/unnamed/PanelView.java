package unnamed;

public class PanelView {
}
