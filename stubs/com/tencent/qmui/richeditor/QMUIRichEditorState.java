// Stands in for com.tencent.qmui.richeditor.QMUIRichEditorState (QMUI rich editor), which no
// registry serves: the decorations that the text at the cursor has.
package com.tencent.qmui.richeditor;

public enum QMUIRichEditorState {
    EMPTY, BOLD, JUSTIFYCENTER, ORDEREDLIST, UNORDEREDLIST, FONTSIZE, BLOCKQUOTE, H1, H2;

    /** The value that goes with the state (the font size of FONTSIZE); "" for the others. */
    public String getCustomContent() {
        return "";
    }

    public boolean isTitle() {
        return this == H1 || this == H2;
    }

    /** The level of a title state (1 for h1), 0 for the others. */
    public int getTitleInt() {
        return isTitle() ? Integer.parseInt(name().substring(1)) : 0;
    }

    public boolean isQuote() {
        return this == BLOCKQUOTE;
    }
}
