package unnamed;

/**
 * One row of a list: its id, view type and style, and the title, subtitle, description and icon
 * that the row shows. Subclasses give their own texts by overriding the getters.
 */
public class BaseListItem {

    protected long itemId;
    private int viewType;
    private int itemStyle;
    private CharSequence title = "";
    private CharSequence subtitle = "";
    private CharSequence description = "";
    private int icon;
    private int itemState;
    private String imageUrl;
    private int defaultImage;
    private String header = "";
    private String footer = "";

    public long getItemId() {
        return itemId;
    }

    public long getId() {
        return itemId;
    }

    public void setId(long id) {
        this.itemId = id;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getItemStyle() {
        return itemStyle;
    }

    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    /** The section title shown above the row; empty for none. */
    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /** The text below the row; a non-empty one ends the section with a full-width divider. */
    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    /** The row's picture: its URL, and the resource shown until it loads. */
    public void setImage(String imageUrl, int defaultImage) {
        this.imageUrl = imageUrl;
        this.defaultImage = defaultImage;
    }

    /** The image shown while the row's image is missing. */
    public int getDefaultImageResId() {
        return defaultImage;
    }

    /** The row's detail line: its description. */
    public CharSequence getDetail() {
        return getDescription();
    }

    public String getImage() {
        return imageUrl;
    }

    public CharSequence getSecondaryText() {
        return getSubtitle();
    }

    public CharSequence getDisplayTitle() {
        return getTitle();
    }

    /** The row's icon, a drawable resource; 0 for none. */
    public int getIcon() {
        return icon;
    }

    /** The size (bytes) the row stands for; 0 unless a subclass has one. */
    public long getSize() {
        return 0;
    }
}
