package unnamed;

import java.util.List;

/**
 * A fixed block at the top of an indexed list: its entries listed under their own header, with
 * the tag that the header is indexed by and the title shown for it.
 */
public class Section {
    private final String tag;
    private final String title;
    private final List<IndexEntity> entities;

    public Section(String tag, String title, List<IndexEntity> entities) {
        this.tag = tag;
        this.title = title;
        this.entities = entities;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public List<IndexEntity> getEntities() {
        return entities;
    }
}
