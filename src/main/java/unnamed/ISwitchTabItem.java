package unnamed;

/** One tab of a SwitchTab: a view that knows its place among the tabs. */
public interface ISwitchTabItem {
    void setTabIndex(int index);
}
