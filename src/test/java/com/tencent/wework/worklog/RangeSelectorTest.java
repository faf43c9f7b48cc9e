package com.tencent.wework.worklog;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.msg.api.EnterpriseAppManagerVisualRangeActivity_Param;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.RangeSelector;

@RunWith(RobolectricTestRunner.class)
public class RangeSelectorTest {

    @Test
    public void aTemplatesRangeShowsItsUsersThenItsDepartments() {
        WwJournal.TemplateRange range = new WwJournal.TemplateRange();
        range.vids = new long[] {1688850000000002L};
        range.partyids = new long[] {2L};
        RangeSelector selector = new RangeSelector(null, 1) {
            @Override
            protected WwJournal.TemplateRange getTemplateRange() {
                return range;
            }

            @Override
            protected boolean hasRange() {
                return true;
            }

            @Override
            protected void fillParam(EnterpriseAppManagerVisualRangeActivity_Param param) {
            }
        };

        String[] text = new String[1];
        selector.resolveRange((visualRange, visualRangeString) -> text[0] = visualRangeString);
        ShadowLooper.idleMainLooper();

        assertEquals("Chen Jing、Sales", text[0]);
    }
}
