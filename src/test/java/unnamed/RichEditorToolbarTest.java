package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.qmui.richeditor.QMUIRichEditor;
import com.tencent.wework.enterprise.worklog.controller.LogEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The formatting buttons of the work log editor. */
@RunWith(RobolectricTestRunner.class)
public class RichEditorToolbarTest {

    @Test
    public void aButtonShowsTheDecorationItTurnedOnUntilItIsTurnedOff() {
        LogEditActivity edit = Robolectric.buildActivity(LogEditActivity.class, LogEditActivity.createIntent(false)).setup().get();
        EditText content = edit.findViewById(com.tencent.wework.R.id.log_edit_content);
        content.setText("Berth schedule");
        content.setSelection(0, 5);
        ImageView bold = edit.findViewById(R.id.rich_toggle_bold);

        bold.performClick();
        assertTrue(bold.isSelected());
        String html = ((QMUIRichEditor) content).fetchHtml();
        assertTrue(html, html.contains("<b>Berth</b> schedule"));
        bold.performClick();
        assertFalse(bold.isSelected());
        assertFalse(((QMUIRichEditor) content).fetchHtml().contains("<b>"));

        // The list button starts an ordered list, and from a list goes to an unordered one.
        ImageView list = edit.findViewById(R.id.rich_toggle_list);
        list.performClick();
        assertEquals(R.drawable.rich_editor_toolbar_list_icon_res_2, shadowOf(list.getDrawable()).getCreatedFromResId());
        list.performClick();
        assertEquals(R.drawable.rich_editor_toolbar_list_icon_res, shadowOf(list.getDrawable()).getCreatedFromResId());
    }
}
