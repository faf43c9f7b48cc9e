package com.tencent.wework.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.tencent.wework.namecard.api.INameCard;
import com.tencent.wework.namecard.controller.NameCardListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CardEditAdapter;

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

    /** A field added before the card's note is told to the list as a row inserted there. */
    @Test
    public void aFieldAddedIsToldAsAnInsertedRow() {
        CardEditAdapter adapter = new CardEditAdapter(RuntimeEnvironment.getApplication());
        adapter.bindData(new ArrayList<>(Arrays.asList(new CardEditAdapter.Item(1, "Name", "Grace Ho"),
                new CardEditAdapter.Item(102, null, ""))));
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start);
            }
        });
        adapter.addItem("Mobile", "13800000002");
        assertEquals(Arrays.asList("inserted 1"), told);
    }

    /** A field bound again and again (the list scrolled, the row changed) tells one change once. */
    @Test
    public void aRowBoundAgainTellsATypedChangeOnce() {
        CardEditAdapter adapter = new CardEditAdapter(RuntimeEnvironment.getApplication());
        adapter.bindData(new ArrayList<>(Arrays.asList(new CardEditAdapter.Item(1, "Name", "Grace Ho"))));
        List<String> told = new ArrayList<>();
        adapter.setListener(new CardEditAdapter.ItemListener() {
            @Override
            public void onTitleClick(int type, int position) {
            }

            @Override
            public void onFieldClick(int type, int position, com.tencent.wework.foundation.model.pb.WwBusinesscard.FieldInfo fieldInfo) {
            }

            @Override
            public void onFieldFocused(int type, int position, com.tencent.wework.foundation.model.pb.WwBusinesscard.FieldInfo fieldInfo) {
            }

            @Override
            public void onFieldTextChanged(int type, int position, com.tencent.wework.foundation.model.pb.WwBusinesscard.FieldInfo fieldInfo, CharSequence s) {
                told.add(s.toString());
            }
        });
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        for (int i = 0; i < 3; i++) {
            adapter.notifyItemChanged(0);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
        }
        told.clear();
        ((EditText) list.getChildAt(0).findViewById(com.tencent.wework.R.id.input_edit)).setText("Grace Ho Wing");
        assertEquals(Arrays.asList("Grace Ho Wing"), told);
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
