package unnamed;

/**
 * An entry of an indexed list: its name, the pinyin of its name and the index letter of the
 * section it is listed under, which the list's adapter assigns.
 */
public abstract class IndexEntity {

    private String name;
    private String pinyin;
    private String index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /** The text the list sorts and indexes the entry by: its name. */
    public String getSortKey() {
        return getName();
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /** The index letter of the section the entry is listed under. */
    public String getTag() {
        return index;
    }

    /** The second line of the entry; none by default. */
    public String getSubtitle() {
        return "";
    }

    /** Entries of a lower priority come first in their section; all equal by default. */
    public int getPriority() {
        return 0;
    }
}
