package unnamed;

/**
 * One row of a scope group list: icon, title, descriptions, the guide text under the row, and
 * how the row's dividers show.
 */
public class ScopeGroupData {
    private final int icon;
    private final CharSequence title;
    private final int titleTextColor;
    private final CharSequence description;
    private final int subDescriptionMaxLines;
    private final CharSequence subDescription;
    private final int rightIcon;
    private final CharSequence bottomChildGuideDesc;
    private final boolean topDividerVisible;
    private final boolean bottomDividerVisible;
    private final boolean altBottomDivider;

    public ScopeGroupData(int icon, CharSequence title, int titleTextColor, CharSequence description,
                          int subDescriptionMaxLines, CharSequence subDescription, int rightIcon,
                          CharSequence bottomChildGuideDesc, boolean topDividerVisible,
                          boolean bottomDividerVisible, boolean altBottomDivider) {
        this.icon = icon;
        this.title = title;
        this.titleTextColor = titleTextColor;
        this.description = description;
        this.subDescriptionMaxLines = subDescriptionMaxLines;
        this.subDescription = subDescription;
        this.rightIcon = rightIcon;
        this.bottomChildGuideDesc = bottomChildGuideDesc;
        this.topDividerVisible = topDividerVisible;
        this.bottomDividerVisible = bottomDividerVisible;
        this.altBottomDivider = altBottomDivider;
    }

    /** A drawable resource id, 0 for none. */
    public int getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public CharSequence getDescription() {
        return description;
    }

    public int getSubDescriptionMaxLines() {
        return subDescriptionMaxLines;
    }

    public CharSequence getSubDescription() {
        return subDescription;
    }

    /** A drawable resource id, 0 for none. */
    public int getRightIcon() {
        return rightIcon;
    }

    public CharSequence getBottomChildGuideDesc() {
        return bottomChildGuideDesc;
    }

    public boolean isTopDividerVisible() {
        return topDividerVisible;
    }

    public boolean isBottomDividerVisible() {
        return bottomDividerVisible;
    }

    /** Whether the bottom divider runs the full width instead of the inset default. */
    public boolean useAltBottomDivider() {
        return altBottomDivider;
    }
}
