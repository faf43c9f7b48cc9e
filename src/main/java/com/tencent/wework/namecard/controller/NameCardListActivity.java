package com.tencent.wework.namecard.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.wework.R;
import com.tencent.wework.namecard.model.NameCardManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardEditAdapter;
import unnamed.NameCardWallAdapter;

/**
 * The user's card wall: the cards the server keeps on it, a row each (NameCardWallAdapter). A card
 * tapped shows its fields to edit (CardEditAdapter); back keeps what was changed and shows the wall.
 */
public class NameCardListActivity extends Activity {

    private NameCardWallAdapter adapter;
    private CardEditAdapter cardEdit;
    private RecyclerView list;
    /** The card whose fields are shown; null while the wall is. */
    private NameCardWallAdapter.BusinessCardItem2 editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.name_card_list_title);
        adapter = new NameCardWallAdapter(this);
        adapter.bindData(new ArrayList<>(NameCardManager.getInstance().GetWallCards()));
        adapter.setListener((position, item) -> edit((NameCardWallAdapter.BusinessCardItem2) item));
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
        cardEdit = new CardEditAdapter(this);
        // the wall's cards are others' cards the user keeps: their note in place of the own card's hint
        cardEdit.setCardStack(true);
    }

    /** The card's name, company, position, e-mail and note, each in a field. */
    private void edit(NameCardWallAdapter.BusinessCardItem2 card) {
        editing = card;
        List<CardEditAdapter.Item> fields = new ArrayList<>();
        fields.add(new CardEditAdapter.Item(1, getString(R.string.namecard_field_name), card.getValue(1)));
        fields.add(new CardEditAdapter.Item(2, getString(R.string.namecard_field_company), card.getValue(2)));
        fields.add(new CardEditAdapter.Item(3, getString(R.string.namecard_field_position), card.getValue(3)));
        fields.add(new CardEditAdapter.Item(6, getString(R.string.namecard_field_email), card.email));
        fields.add(new CardEditAdapter.Item(102, null, NameCardManager.getInstance().GetWallCardRemark(card.getCardId())));
        cardEdit.clearDirty();
        cardEdit.bindData(fields);
        setTitle(card.getValue(1));
        list.setAdapter(cardEdit);
    }

    @Override
    public void onBackPressed() {
        if (editing == null) {
            super.onBackPressed();
            return;
        }
        List<CardEditAdapter.Item> fields = cardEdit.getItems();
        String[] values = new String[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = fields.get(i).mValue;
        }
        if (cardEdit.isDirty() || !values[4].equals(NameCardManager.getInstance().GetWallCardRemark(editing.getCardId()))) {
            NameCardManager.getInstance().UpdateWallCard(editing.getCardId(), values[0], values[1], values[2], values[3], values[4]);
        }
        editing = null;
        setTitle(R.string.name_card_list_title);
        adapter.bindData(new ArrayList<>(NameCardManager.getInstance().GetWallCards()));
        list.setAdapter(adapter);
    }
}
