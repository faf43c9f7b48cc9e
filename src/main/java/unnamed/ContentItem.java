/*
 * Holds an item's main text; both accessors pass it through StringUtils.notNull on every read and
 * write.
 */
package unnamed;

public class ContentItem extends BaseDataItem {
    private CharSequence mainContent;
    public Integer sortIndex;

    public ContentItem(int type) {
        super(type);
    }
    public CharSequence getMainContent() {
        return StringUtils.notNull(mainContent);
    }
    public void setMainContent(final CharSequence value) {
        mainContent = StringUtils.notNull(value);
    }
}
