package com.tencent.wework.contact;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.tencent.wework.namecard.api.INameCard;
import com.tencent.wework.namecard.controller.NameCardListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A card of the wall opened to edit its fields (CardEditAdapter). */
@RunWith(RobolectricTestRunner.class)
public class NameCardEditTest {

    @Test
    public void aCardTappedOnTheWallIsEditedAndBackKeepsTheChange() {
        NameCardListActivity wall = ContactScreensTest.start(NameCardListActivity.class, INameCard.get().getNameCardListIntent());
        ContactScreensTest.screen(wall);
        clickable(wall, "Grace Ho").performClick();

        String card = ContactScreensTest.screen(wall);
        assertTrue(card, card.contains("Name|Grace Ho|Company|Bayside Freight|Position|E-mail|grace.ho@bayside.example|"));
        assertTrue(card, card.contains(wall.getString(com.tencent.wework.R.string.namecard_edit_card_remark)));
        EditText position = ((View) shown(wall, "Position").getParent()).findViewById(com.tencent.wework.R.id.input_edit);
        position.setText("Freight manager");

        wall.onBackPressed();
        String shown = ContactScreensTest.screen(wall);
        assertFalse(wall.isFinishing());
        assertTrue(shown, shown.contains("Grace Ho|Freight manager|"));
        wall.onBackPressed();
        assertTrue(wall.isFinishing());
    }

    /** The view showing that text. */
    private static View shown(NameCardListActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The view showing that text, or its nearest clickable parent. */
    private static View clickable(NameCardListActivity activity, String text) {
        View view = shown(activity, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }
}
