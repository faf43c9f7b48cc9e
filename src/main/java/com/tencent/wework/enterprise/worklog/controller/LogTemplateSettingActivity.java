package com.tencent.wework.enterprise.worklog.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.msg.api.EnterpriseAppManagerVisualRangeActivity_Param;

import unnamed.LogTemplateInfo;
import unnamed.RangeSelector;
import unnamed.StringUtil;
import unnamed.WorkLogConfig;

/** The setting page of a work log template (who reports, when); started for one template. */
public class LogTemplateSettingActivity extends SuperActivity {

    private static final String EXTRA_TEMPLATE_INFO = "extra_template_info";

    public static Intent createIntent(Context context, LogTemplateInfo info) {
        Intent intent = new Intent(context, LogTemplateSettingActivity.class);
        intent.putExtra(EXTRA_TEMPLATE_INFO, info);
        return intent;
    }

    private static final int REQUEST_RANGE = 1;

    /** The range chosen on the range page; null while none has been chosen (all members). */
    private WwJournal.TemplateRange templateRange;
    private RangeSelector selector;
    private TextView rangeView;

    /** The template's name and whom it is visible to; the range row opens the range page. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTemplateInfo info = (LogTemplateInfo) getIntent().getSerializableExtra(EXTRA_TEMPLATE_INFO);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setId(R.id.log_template_name);
        for (WwJournal.MngJournalCommAppListItem item : WorkLogConfig.getInstance().getItemList()) {
            if (info != null && item.templateId.equals(info.templateId)) {
                name.setText(StringUtil.bytesToString(item.templateName));
            }
        }
        rangeView = new TextView(this);
        rangeView.setId(R.id.log_template_range);
        rangeView.setPadding(0, 24, 0, 24);
        content.addView(name);
        content.addView(rangeView);
        setContentView(content);
        selector = new RangeSelector(this, REQUEST_RANGE) {
            @Override
            protected WwJournal.TemplateRange getTemplateRange() {
                return templateRange;
            }

            @Override
            protected boolean hasRange() {
                return true;
            }

            @Override
            protected void fillParam(EnterpriseAppManagerVisualRangeActivity_Param param) {
            }
        };
        rangeView.setOnClickListener(v -> selector.chooseCorpApp());
        showRange();
    }

    private void showRange() {
        selector.resolveRange((visualRange, text) -> rangeView.setText(getString(R.string.log_template_range, text)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RANGE && resultCode == RESULT_OK && data != null) {
            templateRange = selector.rangeFromIntent(data);
            showRange();
        }
    }

    /** Hears the template's visible range once it is known, and the text that shows it. */
    public interface RangeCallback {
        void onRangeResolved(com.tencent.wework.common.model.OpenApiEngineKey.VisualRange visualRange, String visualRangeString);
    }
}
