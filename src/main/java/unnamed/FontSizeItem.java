/*
 * Plain holder pairing a font level, default 0, with its display text, default empty; only code in
 * the same package can create instances.
 */
package unnamed;

public class FontSizeItem {
    private int fontLevel = 0;
    private String text = "";

    FontSizeItem() {
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public int getFontLevel() {
        return this.fontLevel;
    }

    public void setFontLevel(int level) {
        fontLevel = level;
    }
}
