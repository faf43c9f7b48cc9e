// Stands in for com.tencent.qmui.richeditor.QMUIRichEditor (QMUI rich editor), which no registry
// serves: a web view editing HTML. Here it is a text field that holds what the user types, keeps
// the decorations the user turns on and off (bold also bolds the chosen text) and the images
// inserted, and after each command tells its listener the decorations now on, as the editor does
// after its page reports them.
package com.tencent.qmui.richeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class QMUIRichEditor extends EditText {

    /** Told of copies and pastes in the page's selection. */
    public interface WebSelectionCopyPasteHook {
        void onCopy();

        void onPrePaste();

        void onPostPaste();
    }

    /** Told of the decorations at the cursor after each change. */
    public interface OnDecorationStateListener {
        void onStateChangeListener(String content, List<QMUIRichEditorState> types);
    }

    private final EnumSet<QMUIRichEditorState> states = EnumSet.noneOf(QMUIRichEditorState.class);
    private final StringBuilder html = new StringBuilder();
    private WebSelectionCopyPasteHook pasteHook;
    private OnDecorationStateListener decorationListener;

    public QMUIRichEditor(Context context) {
        super(context);
    }

    /** The font size (1 to 7) of an HTML font size text; 3, the default, for any other text. */
    public static int convertFontSize(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 3;
        }
    }

    public void setWebSelectionPasteHook(WebSelectionCopyPasteHook hook) {
        pasteHook = hook;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        decorationListener = listener;
    }

    public void setBold() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (end > start && !states.contains(QMUIRichEditorState.BOLD)) {
            getText().setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (end > start) {
            for (StyleSpan span : getText().getSpans(start, end, StyleSpan.class)) {
                getText().removeSpan(span);
            }
        }
        toggle(QMUIRichEditorState.BOLD);
    }

    public void setJustifyCenter() {
        toggle(QMUIRichEditorState.JUSTIFYCENTER);
    }

    public void setBlockquote() {
        toggle(QMUIRichEditorState.BLOCKQUOTE);
    }

    /** Heading "h1" or "h2": the line becomes that title, or plain again when it is one. */
    public void setTitle(String heading) {
        QMUIRichEditorState title = QMUIRichEditorState.valueOf(heading.toUpperCase());
        boolean on = states.contains(title);
        states.remove(QMUIRichEditorState.H1);
        states.remove(QMUIRichEditorState.H2);
        if (!on) {
            states.add(title);
        }
        notifyStates();
    }

    public void setOrderedList() {
        states.remove(QMUIRichEditorState.UNORDEREDLIST);
        toggle(QMUIRichEditorState.ORDEREDLIST);
    }

    public void setUnorderedList() {
        states.remove(QMUIRichEditorState.ORDEREDLIST);
        toggle(QMUIRichEditorState.UNORDEREDLIST);
    }

    public void insertImage(String url, String alt, String data) {
        html.append("<img src=\"").append(url).append("\" alt=\"").append(alt).append("\" data=\"").append(data).append("\">");
        notifyStates();
    }

    /** A copy or a paste of the text tells the hook. */
    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean paste = id == android.R.id.paste && pasteHook != null;
        if (paste) {
            pasteHook.onPrePaste();
        }
        boolean done = super.onTextContextMenuItem(id);
        if (id == android.R.id.copy && pasteHook != null) {
            pasteHook.onCopy();
        }
        if (paste) {
            pasteHook.onPostPaste();
        }
        return done;
    }

    /** The page's HTML as it is now: the typed text, then the images. */
    public String fetchHtml() {
        return Html.toHtml(getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE) + html;
    }

    private void toggle(QMUIRichEditorState state) {
        if (!states.remove(state)) {
            states.add(state);
        }
        notifyStates();
    }

    private void notifyStates() {
        if (decorationListener != null) {
            decorationListener.onStateChangeListener(fetchHtml(), new ArrayList<>(states));
        }
    }
}
