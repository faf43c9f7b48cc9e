package unnamed;

/**
 * The colours a markdown message is drawn with (ARGB), read from the markdown style settings.
 */
public class MarkdownStyle {

    /** Text of <font color="comment">. */
    public int commentColor;
    /** Text of <font color="info">. */
    public int infoColor;
    /** Text of <font color="warning">. */
    public int warningColor;
    /** Inline code text, its background and its border. */
    public int codeColor;
    public int codeBackgroundColor;
    public int codeBorderColor;
    /** Links. */
    public int blueColor;
    /** Text with no colour of its own. */
    public int defaultColor;
}
