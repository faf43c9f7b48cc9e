/*
 * Builds a formatting toolbar for a rich text editor and keeps its buttons in sync with the
 * editor's state. createView must run first: it stores the root view, touch layout and editor,
 * binds the six icon views, then wires the click listener and the editor callbacks. Clicks send
 * formatting commands to the editor. The editor's decoration callback reports the styles at the
 * cursor and refreshes the selected states and icons. fontSize and listType are written by that
 * callback and read by the click handler, so a button's action depends on the last reported state.
 */
package unnamed;

import android.content.ClipData;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qmui.richeditor.QMUIRichEditor;
import com.tencent.qmui.richeditor.QMUIRichEditor.WebSelectionCopyPasteHook;
import com.tencent.qmui.richeditor.QMUIRichEditorState;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.TouchInterruptLayout;
import com.tencent.wework.statistics.SS;

import java.util.List;

public class RichEditorToolbar {

    private final SuperActivity activity;
    private TouchInterruptLayout interceptLayout;
    private QMUIRichEditor editor;
    private View rootView;

    private ImageView headingView;
    private ImageView boldView;
    private ImageView alignCenterView;
    private ImageView listView;
    private ImageView quoteView;
    private ImageView fontSizeView;

    /**
     * Font level, kept in the range 4..6 by nextFontSize; the state callback sets it to 6 for an
     * h1 title, 5 for h2, 4 otherwise.
     */
    private int fontSize = 4;
    /**
     * List state at the cursor as set by getListIconRes: 0 none, 1 ordered, 2 unordered. The list
     * button reads it to choose the next command.
     */
    private int listType = 0;

    /**
     * Static, so one hook and its backup state are shared by every toolbar instance. Each delayed
     * step runs 500 ms after its trigger. On paste of clipboard text that differs from what this
     * editor last copied, the full clip is put aside and setClipText is called with the text
     * first; after the paste the saved clip is put back.
     */
    public static WebSelectionCopyPasteHook pasteHook = new WebSelectionCopyPasteHook() {

        ClipData backupClip;
        // Puts the clip saved by onPrePaste back on the clipboard and clears the backup, so a
        // second post-paste restores nothing.
        Runnable restoreClipRunnable = new Runnable() {
            @Override
            public void run() {
                if (backupClip != null) {
                    ResourceUtils.setClipData(backupClip);
                    Logger2.log("LogRichEditorHelper", "onPostPaste restoreClipData");
                }
                backupClip = null;
            }
        };

        String copiedText = null;
        // Records the text of the clipboard's first item 500 ms after a copy. Any failure, such as
        // an empty clipboard or an item without text, is swallowed and leaves copiedText
        // unchanged.
        Runnable backupRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ClipData.Item item = ResourceUtils.getClipData().getItemAt(0);
                    copiedText = item.getText().toString();
                    Logger2.log("LogRichEditorHelper", "postBackupClipData myCopyData.len=", copiedText.length());

                } catch (Throwable e) {

                }
            }
        };

        @Override
        public void onCopy() {
            Logger2.log("LogRichEditorHelper", "onCopy");
            // Drops any pending backup so a restore after this copy cannot overwrite the newly
            // copied content.
            backupClip = null;
            ThreadUtil.postDelayed(backupRunnable, 500L);
        }

        @Override
        public void onPostPaste() {
            ThreadUtil.postDelayed(restoreClipRunnable, 500L);
        }

        @Override
        public void onPrePaste() {
            try {
                ClipData clipData = ResourceUtils.getClipData();

                ClipData.Item item = clipData.getItemAt(0);
                String other = item.getText().toString();

                // Matching text means the clipboard still holds this editor's own copy, so it is
                // pasted untouched.
                if (StringUtil2.isEqual(copiedText, other)) {

                } else {
                    Logger2.log("LogRichEditorHelper", "onPrePaste diff clipdata len=", copiedText == null ? "0" : copiedText.length(), other.length());
                    // Keeps the original clip for onPostPaste, and clears copiedText so the
                    // replaced clipboard text is not later taken for this editor's own copy.
                    backupClip = clipData;
                    copiedText = null;
                    ResourceUtils.setClipText("", other);
                }
            } catch (Throwable e) {
                // Any failure while reading the clipboard leaves no backup, so the next
                // onPostPaste restores nothing.
                backupClip = null;
            }
        }
    };

    public RichEditorToolbar(SuperActivity activity) {
        this.activity = activity;
    }

    /**
     * Picks the icon for a font level; 4 and any value outside 5..6 share the same icon.
     */
    private int getFontIconRes(int fontSize) {
        switch (fontSize) {
            case 5:
                return 2131234256;
            case 6:
                return 2131234257;
            case 4:
            default:
                return 2131234255;
        }
    }

    /**
     * Advances the level cyclically: 4 to 5, 5 to 6, 6 back to 4.
     */
    private int nextFontSize() {
        ++fontSize;
        if (fontSize > 6) {
            fontSize = 4;
        }
        return fontSize;
    }

    /**
     * Unordered wins when both flags are set. Stores the matching listType as a side effect, so
     * each icon refresh also updates what the next list click does.
     */
    private int getListIconRes(boolean ordered, boolean unordered) {
        if (unordered) {
            listType = 2;
            return 2131234262;
        }
        if (ordered) {
            listType = 1;
            return 2131234264;
        }
        listType = 0;
        return 2131234263;
    }

    private void bindViews() {
        headingView = (ImageView) findViewById(R.id.rich_toggle_heading);
        boldView = (ImageView) findViewById(R.id.rich_toggle_bold);
        alignCenterView = (ImageView) findViewById(R.id.rich_align_center);
        listView = (ImageView) findViewById(R.id.rich_toggle_list);
        quoteView = (ImageView) findViewById(R.id.rich_toggle_quote);
        fontSizeView = (ImageView) findViewById(R.id.rich_toggle_font);
    }

    /**
     * One listener serves every toolbar id registered in createView and dispatches on the clicked
     * view's id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rich_toggle_bold) {
                SS.e(78502885, "log_format_bold_click", 1);
                editor.setBold();
            } else if (id == R.id.rich_toggle_heading) {
                editor.setTitle("h1");
            } else if (id == R.id.rich_align_center) {
                editor.setJustifyCenter();
            } else if (id == R.id.rich_toggle_list) {
                // With no list at the cursor (0) this starts an ordered list; in either kind of
                // list (1 or 2) it calls setUnorderedList.
                if (listType == 0) {
                    editor.setOrderedList();
                } else if (listType == 2) {
                    editor.setUnorderedList();
                } else if (listType == 1) {
                    editor.setUnorderedList();
                }
            } else if (id == R.id.rich_toggle_quote) {
                editor.setBlockquote();
            } else if (id == R.id.rich_insert_image) {
                editor.insertImage("file:///android_asset/ic_launcher.png", "logo", "test_data_string");
            } else if (id == R.id.rich_toggle_font) {
                SS.e(78502885, "log_format_font_click", 1);
                // Uses the level before advancing: at 5 or 6 it applies h1, at 4 or anything else
                // h2. Then the icon moves one step, e.g. 6 applies h1 and shows the level-4 icon.
                switch (fontSize) {
                    case 5:
                        editor.setTitle("h1");
                        break;
                    case 6:
                        editor.setTitle("h1");
                        break;
                    default:
                        editor.setTitle("h2");
                        break;
                }

                nextFontSize();
                fontSizeView.setImageResource(getFontIconRes(RichEditorToolbar.this.fontSize));
            }
        }
    };

    /**
     * Needs interceptLayout and editor, so it runs only after createView has stored them.
     */
    private void bindEditorListeners() {
        interceptLayout.setOnInterceptTouchEventListener(new TouchInterruptLayout.OnInterceptTouchEventListener() {
        });

        editor.setWebSelectionPasteHook(pasteHook);

        editor.setOnDecorationChangeListener(new QMUIRichEditor.OnDecorationStateListener() {

            @Override
            public void onStateChangeListener(String content, List<QMUIRichEditorState> types) {
                // Each flag starts false and is set only when its state appears in the list, so an
                // empty list clears every button's selection and the list icon.
                boolean isBold = false;
                boolean isHeading = false;
                boolean isCenter = false;
                boolean isListOrdered = false;
                boolean isListUnordered = false;
                boolean isQuote = false;
                for (int i = 0; i < types.size(); i++) {
                    QMUIRichEditorState type = types.get(i);
                    if (type == QMUIRichEditorState.BOLD) {
                        isBold = true;
                    } else if (type == QMUIRichEditorState.JUSTIFYCENTER) {
                        isCenter = true;
                    } else if (type == QMUIRichEditorState.ORDEREDLIST) {
                        isListOrdered = true;
                    } else if (type == QMUIRichEditorState.UNORDEREDLIST ) {
                        isListUnordered = true;
                    } else if (type == QMUIRichEditorState.EMPTY) {

                    } else if (type == QMUIRichEditorState.FONTSIZE) {
                        // font size text, update
                        String fontSizeText = type.getCustomContent();
                        // Overwritten by any later title entry in the same list, since entries are
                        // read in order.
                        RichEditorToolbar.this.fontSize = QMUIRichEditor.convertFontSize(fontSizeText);
                    } else if (type.isTitle()) {
                        int number = type.getTitleInt();

                        if (number == 1) {
                            fontSize = 6;
                        } else if (number == 2) {
                            fontSize = 5;
                        } else {
                            fontSize = 4;
                        }
                        isHeading = true;
                    } else if (type.isQuote()) {
                        isQuote = true;
                    }
                }

                boldView.setSelected(isBold);
                headingView.setSelected(isHeading);
                alignCenterView.setSelected(isCenter);

                // Also updates listType, so this refresh sets what the next list button click
                // does.
                int listIconRes = getListIconRes(isListOrdered, isListUnordered);
                listView.setImageResource(listIconRes);

                quoteView.setSelected(isQuote);
                fontSizeView.setImageResource(getFontIconRes(RichEditorToolbar.this.fontSize));

                editor.fetchHtml();
            }
        });
    }

    private View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Fields are assigned before bindViews because findViewById goes through rootView. Returns the
     * same root it was given.
     */
    public View createView(View root, TouchInterruptLayout interceptLayout, QMUIRichEditor editor) {
        this.interceptLayout = interceptLayout;
        this.editor = editor;
        this.rootView = root;

        bindViews();

        // The image id is wired to the click listener but is not among the bound icon views, so no
        // state refresh touches it.
        int[] toolIds = {
                R.id.rich_toggle_heading,
                R.id.rich_toggle_bold,
                R.id.rich_align_center,
                R.id.rich_toggle_list,
                R.id.rich_toggle_quote,
                R.id.rich_insert_image,
                R.id.rich_toggle_font};
        VideoSurfaceUtils.setOnClickListeners(root, onClickListener, toolIds);

        bindEditorListeners();
        return root;
    }

}
