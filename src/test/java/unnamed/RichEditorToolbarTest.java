package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qmui.richeditor.QMUIRichEditor;
import com.tencent.wework.common.views.TouchInterruptLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The formatting buttons of the rich text editor. */
@RunWith(RobolectricTestRunner.class)
public class RichEditorToolbarTest {

    @Test
    public void aButtonShowsTheDecorationItTurnedOnUntilItIsTurnedOff() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        int[] ids = {R.id.rich_toggle_heading, R.id.rich_toggle_bold, R.id.rich_align_center, R.id.rich_toggle_list,
                R.id.rich_toggle_quote, R.id.rich_insert_image, R.id.rich_toggle_font};
        for (int id : ids) {
            ImageView button = new ImageView(context);
            button.setId(id);
            root.addView(button);
        }
        new RichEditorToolbar(null).createView(root, new TouchInterruptLayout(context), new QMUIRichEditor(context));
        ImageView bold = root.findViewById(R.id.rich_toggle_bold);

        bold.performClick();
        assertTrue(bold.isSelected());
        bold.performClick();
        assertFalse(bold.isSelected());
    }
}
