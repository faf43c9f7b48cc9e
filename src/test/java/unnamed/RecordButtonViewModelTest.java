package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordButtonViewModelTest {

    @Test
    public void theRecordButtonIsHiddenAndDisabledOutsideARoom() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());

        new RecordButtonViewModel(RuntimeEnvironment.getApplication(), new NullVoipSession()).bindView(button);

        assertEquals(View.GONE, button.getVisibility());
        assertFalse(button.isEnabled());
    }
}
