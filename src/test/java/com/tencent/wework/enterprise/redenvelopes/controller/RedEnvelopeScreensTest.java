package com.tencent.wework.enterprise.redenvelopes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.login.controller.LoginScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeScreensTest {

    /** Each row's name, time, amount and status, as shown. */
    private static List<String> rows(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.red_envelope_receiver_list_find_view_by_id_4)).getText() + " "
                    + ((TextView) row.findViewById(R.id.red_envelope_receiver_list_find_view_by_id_5)).getText());
        }
        return rows;
    }

    @Test
    public void theStatisticsListTheEnvelopesTheUserGotAndThoseItSent() {
        GrandProfileService.getService().AutoLogin();
        RedEnvelopePersonalStatisticsActivity activity = Robolectric.buildActivity(RedEnvelopePersonalStatisticsActivity.class).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) page.getChildAt(2);

        assertEquals("Red envelopes: 2", ((TextView) page.getChildAt(1)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(List.of("5.00 yuan red envelope", "12.00 yuan red envelope"), rows(list));

        activity.findViewById(R.id.red_envelope_sent).performClick();
        assertEquals("Red envelopes: 1", ((TextView) page.getChildAt(1)).getText().toString());
        assertEquals(List.of("30.00 yuan 1/3 received"), rows(list));
    }

    @Test
    public void buyingTheEnvelopesOfAScannedCodeEndsUnpaidOnTheFailurePage() {
        GrandProfileService.getService().AutoLogin();
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), LoginScannerActivity.class)
                .putExtra(LoginScannerActivity.EXTRA_QR_CODE, "https://app.work.weixin.qq.com/wework_admin/hongbao_lishi_pay?param=abc123");
        LoginScannerActivity scanner = Robolectric.buildActivity(LoginScannerActivity.class, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent failed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuyLishiFailedActivity.class.getName(), failed.getComponent().getClassName());
        BuyLishiFailedActivity page = Robolectric.buildActivity(BuyLishiFailedActivity.class, failed).setup().get();
        String shown = ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(shown, shown.startsWith("Buying the red envelopes failed: "));
    }

    @Test
    public void aStatisticsRowOpensTheEnvelopesDetailWithItsCollectors() {
        GrandProfileService.getService().AutoLogin();
        RedEnvelopePersonalStatisticsActivity activity = Robolectric.buildActivity(RedEnvelopePersonalStatisticsActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RedEnvelopeDetailActivity detail = Robolectric.buildActivity(RedEnvelopeDetailActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup page = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 1280);
        // The envelope's row: its sender, wishing and amount (UserListAdapter's message row).
        assertEquals("Chen Jing\nBest wishes\n20.0\nFrom: Chen Jing", text(((ViewGroup) page.getChildAt(0)).getChildAt(0)).trim());
        assertEquals("2 red envelopes, 20.00 in total", ((TextView) page.getChildAt(1)).getText().toString());
        assertEquals(2, ((android.widget.GridView) page.getChildAt(2)).getAdapter().getCount());
        // The collectors' rows: name, time and amount in yuan (Lin Wei took 12.00 of it).
        ListView collectors = (ListView) page.getChildAt(3);
        View first = collectors.getAdapter().getView(0, null, collectors);
        assertEquals(2, collectors.getAdapter().getCount());
        assertEquals("Lin Wei", text(first.findViewById(R.id.red_envelope_receiver_list_find_view_by_id_2)).trim());
        assertEquals(unnamed.DateUtil.formatTime(1765460100L * 1000, false, true),
                ((TextView) first.findViewById(R.id.red_envelope_receiver_list_find_view_by_id_3)).getText().toString());
        assertEquals("12.00 yuan", ((TextView) first.findViewById(R.id.red_envelope_receiver_list_find_view_by_id_4)).getText().toString());
    }

    @Test
    public void theCoversListTheEnterprisesCoversAndChoosingOneNotGotReceivesIt() {
        GrandProfileService.getService().AutoLogin();
        RedEnvelopePersonalStatisticsActivity activity = Robolectric.buildActivity(RedEnvelopePersonalStatisticsActivity.class).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        activity.findViewById(R.id.red_envelope_covers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView covers = (android.support.v7.widget.RecyclerView) page.getChildAt(3);
        covers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        covers.layout(0, 0, 1080, 400);

        assertEquals(View.VISIBLE, covers.getVisibility());
        assertEquals(View.GONE, page.getChildAt(2).getVisibility());
        assertEquals(2, covers.getAdapter().getItemCount());
        covers.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Spring fair: Received", ((TextView) page.getChildAt(1)).getText().toString());
    }

    @Test
    public void withoutAPageToPickForTheInvoiceTitlesAreListed() {
        GrandProfileService.getService().AutoLogin();
        com.tencent.wework.enterprisemgr.controller.ReceiptInfoSelectListActivity activity = Robolectric.buildActivity(
                com.tencent.wework.enterprisemgr.controller.ReceiptInfoSelectListActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);

        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(text(row).contains("Harbour Logistics (Shenzhen) Ltd."));
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return texts.toString();
    }
}
