package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.login.api.IAccount;

import java.util.Collections;

import unnamed.AccountCacheHelper;
import unnamed.RecommendNameListAdapter;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * The screen that edits one item of the user's own info; the extra "extra_key_edit_type" names the
 * item (1 mail, 9 the nickname, under the names recommended for it), the other "extra_key_edit_*" extras carry the values now held.
 * Save sends the value to the user's record and closes with RESULT_OK.
 */
public class UserInfoEditActivity extends Activity {

    private int editType;
    private EditText field;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editType = getIntent().getIntExtra("extra_key_edit_type", 9);
        setTitle(editType == 1 ? R.string.user_info_edit_mail : R.string.user_info_edit_nickname);
        field = new EditText(this);
        field.setId(R.id.user_info_edit_field);
        field.setText(editType == 1 ? getIntent().getStringExtra("extra_key_edit_email") : currentNickname());
        Button save = new Button(this);
        save.setId(R.id.user_info_edit_save);
        save.setText(R.string.user_info_edit_save);
        save.setOnClickListener(v -> save());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(field);
        layout.addView(save);
        if (editType != 1) {
            // The nickname's recommendations: the user's name, as the intent carries it; a tap takes it.
            final RecommendNameListAdapter names = new RecommendNameListAdapter(this);
            String name = getIntent().getStringExtra("extra_key_edit_name");
            names.setDataList(StringUtil.isEmpty(name) ? Collections.<String>emptyList() : Collections.singletonList(name));
            ListView recommended = new ListView(this);
            recommended.setId(R.id.user_info_edit_recommended);
            recommended.setAdapter(names);
            recommended.setOnItemClickListener((parent, view, position, id) -> field.setText(names.getItem(position)));
            layout.addView(recommended);
        }
        setContentView(layout);
    }

    private static String currentNickname() {
        AccountCacheHelper self = IAccount.get().getLoginUserInfo(null);
        return self == null ? "" : self.englishName;
    }

    private void save() {
        DepartmentService.getDepartmentService().ModifyUserInfo(editType == 1 ? "email" : "englishName",
                field.getText().toString().trim(), error -> {
                    if (error != 0) {
                        ToastUtil.showToast(R.string.user_info_edit_failed, 0);
                        return;
                    }
                    IAccount.get().getLoginUserInfo(null, true);
                    setResult(RESULT_OK);
                    finish();
                });
    }
}
