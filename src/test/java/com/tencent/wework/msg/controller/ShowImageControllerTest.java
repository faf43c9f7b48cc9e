package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.views.ShowVideoViewPagerItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.ApproveFileItem;
import unnamed.BaseMessageItem2;
import unnamed.ImageViewPagerAdapter;
import unnamed.MessageForwardItem;

/** The image viewer's pages (ImageViewPagerAdapter): a conversation's media, or the media handed to it. */
@RunWith(RobolectricTestRunner.class)
public class ShowImageControllerTest {

    private static final long ALL_HANDS = 10004L;

    private static ViewPager pager(ShowImageController viewer) {
        ViewPager pager = viewer.findViewById(R.id.image_viewer_pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        return pager;
    }

    @Test
    public void openedOnAnApprovalCardItShowsTheFileTheCardForwardsUnderTheWatermark() {
        GrandProfileService.getService().AutoLogin();
        // "Harbour all hands" shows its watermark; Chen Jing's card lets the user view "Release checklist.docx".
        ShowImageController viewer = Robolectric.buildActivity(ShowImageController.class,
                ShowImageController.obtainIntentByImageMsgId(ALL_HANDS, 19008L, 0, 0, 0)).setup().get();

        ViewPager pager = pager(viewer);
        ApproveFileItem file = (ApproveFileItem) ((ImageViewPagerAdapter) pager.getAdapter()).getMediaItem(pager.getCurrentItem());
        assertEquals(19008L, file.getMessageId());
        assertEquals("f-302", file.getFileId());
        assertEquals(20480, file.getSize());
        assertEquals("Release checklist.docx (1 of 1)", ((TextView) viewer.findViewById(R.id.image_viewer_name)).getText().toString());
        assertEquals("Lin Wei*******0001", ((TextView) viewer.findViewById(R.id.image_viewer_watermark)).getText().toString());
    }

    @Test
    public void theModePicksTheImageFileOrTheVideoPage() {
        MessageForwardItem file = new MessageForwardItem(BaseMessageItem2.createFromNano(7, new WwRichmessage.FileMessage()), 0, 0);
        ShowImageController viewer = Robolectric.buildActivity(ShowImageController.class,
                ShowImageController.obtainIntent(RuntimeEnvironment.getApplication(), Arrays.asList(file, file), 1, 3)).setup().get();
        ViewPager pager = pager(viewer);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ShowImageFileViewPagerItemView.class, pager.getChildAt(0).getClass());

        viewer = Robolectric.buildActivity(ShowImageController.class,
                ShowImageController.obtainIntent(RuntimeEnvironment.getApplication(), Arrays.asList(file), 0, 5)).setup().get();
        assertEquals(ShowVideoViewPagerItemView.class, pager(viewer).getChildAt(0).getClass());
    }

    @Test
    public void theMediaHandedOverAreStillShownWhenTheViewerIsMadeAgain() {
        MessageForwardItem file = new MessageForwardItem(BaseMessageItem2.createFromNano(7, new WwRichmessage.FileMessage()), 0, 0);
        org.robolectric.android.controller.ActivityController<ShowImageController> controller = Robolectric.buildActivity(ShowImageController.class,
                ShowImageController.obtainIntent(RuntimeEnvironment.getApplication(), Arrays.asList(file, file), 1, 3)).setup();

        // The device turns.
        controller.recreate();

        org.junit.Assert.assertNotNull(FileDownloadPreviewActivity.describeExtras(controller.get().getIntent()),
                controller.get().findViewById(R.id.image_viewer_pager));
        ViewPager pager = pager(controller.get());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theDeleteButtonOfAVideoPageTellsTheListenerItsPosition() {
        MessageForwardItem file = new MessageForwardItem(BaseMessageItem2.createFromNano(7, new WwRichmessage.FileMessage()), 0, 0);
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(RuntimeEnvironment.getApplication());
        adapter.setMode(5);
        adapter.setDeleteBtnVisible(true);
        java.util.List<Integer> deleted = new java.util.ArrayList<>();
        adapter.setOnPagerItemEventListener(new unnamed.PagerItemEventListener() {
            public void onDeleteClick(int position) {
                deleted.add(position);
            }
        });
        adapter.bindData(Arrays.asList(file, file));

        ShowVideoViewPagerItemView page = (ShowVideoViewPagerItemView) adapter.instantiateItem(
                new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 1);
        View delete = page.getChildAt(2);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();

        assertEquals(Arrays.asList(1), deleted);
    }
}
