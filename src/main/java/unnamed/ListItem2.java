package unnamed;

/**
 * One choice of a list or menu dialog: its text, an optional description and icon, and the number
 * that the caller tells the choice by (readable as itemId, itemType, id or type).
 */
public class ListItem2 {

    public CharSequence title;
    public CharSequence desc;
    public int iconResId;
    public int itemId;
    public int itemType;
    public int id;
    public int type;

    public ListItem2(CharSequence title, int itemId) {
        this(title, itemId, 0);
    }

    /** A choice with a description under its text and no icon. */
    public ListItem2(CharSequence title, CharSequence desc, int itemId) {
        this(title, itemId, 0);
        this.desc = desc;
    }

    public ListItem2(CharSequence title, int itemId, int iconResId) {
        this.title = title;
        this.itemId = itemId;
        this.itemType = itemId;
        this.id = itemId;
        this.type = itemId;
        this.iconResId = iconResId;
    }
}
