package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageEditBarHelperTest {

    @Test
    public void aDurationSignTypedIntoTheFieldIsDrawnAsOnePicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText input = new EditText(activity);
        MessageEditBarHelper helper = new MessageEditBarHelper(null, input, null, false);

        helper.setText("\ufff465\ufff0 ok");

        Editable text = helper.getText();
        EmojiSpan[] spans = text.getSpans(0, text.length(), EmojiSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(4, text.getSpanEnd(spans[0]));
    }
}
