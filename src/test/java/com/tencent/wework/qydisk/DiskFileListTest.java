package com.tencent.wework.qydisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.wework.qydisk.controller.QyDiskFileDownloadActivity;
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity;
import com.tencent.wework.qydisk.model.EmListAdapterMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig2;
import unnamed.BaseMessageItem2;
import unnamed.CloudDiskProto;

import unnamed.DiskFileAdapter;
import unnamed.DurationFormatter;
import unnamed.QyDiskFile;
import unnamed.QyDiskFolderViewHolder;
import unnamed.QyDiskThumbLoader;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DiskFileListTest {

    @Before
    public void signIn() {
        GrandProfileService.getService().AutoLogin();
    }

    private static QyDiskFragmentActivity open(String folderId, EmListAdapterMode mode) {
        return Robolectric.buildActivity(QyDiskFragmentActivity.class,
                QyDiskFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), folderId, mode)).setup().get();
    }

    /** The screen the disk's space list opens for the space of this name (its row tapped). */
    private static QyDiskFragmentActivity openSpace(String name) {
        EnterpriseDiskMainActivity disk = Robolectric.buildActivity(EnterpriseDiskMainActivity.class).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) disk.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView spaces = (RecyclerView) content.getChildAt(content.getChildCount() - 1);
        for (int i = 0; i < spaces.getChildCount(); i++) {
            View row = spaces.getChildAt(i);
            TextView title = row.findViewById(R.id.space_title);
            if (title != null && name.equals(title.getText().toString())) {
                row.performClick();
                return Robolectric.buildActivity(QyDiskFragmentActivity.class,
                        shadowOf(disk).getNextStartedActivity()).setup().get();
            }
        }
        throw new AssertionError("no space " + name);
    }

    /** The list's rows, laid out on a phone's screen. */
    private static ListView rows(QyDiskFragmentActivity activity) {
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static View rowShowing(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void salesSharedListsReadableRowsAndItsFolderOpensItsOwnFiles() {
        QyDiskFragmentActivity sales = openSpace("Sales shared");
        ListView list = rows(sales);
        assertEquals(2, list.getChildCount());
        View file = rowShowing(list, "Harbour order quote.xlsx");
        TextView name = file.findViewById(R.id.cjw);
        TextView modified = file.findViewById(R.id.cjo);
        // The name and the time stand one under the other, and the time is the file's.
        assertTrue(modified.getTop() >= name.getBottom());
        assertEquals("Modified " + DurationFormatter.formatTime(1765200000L * 1000, false, true, false, true, 0),
                modified.getText().toString());

        rowShowing(list, "Saved from chats").performClick();
        QyDiskFragmentActivity saved = Robolectric.buildActivity(QyDiskFragmentActivity.class,
                shadowOf(sales).getNextStartedActivity()).setup().get();
        assertEquals(1, saved.getAdapter().getCount());
        assertEquals("Contract from chat.pdf", saved.getAdapter().getItemAt(0).getName());
    }

    @Test
    public void aTappedFileOpensItsDownloadWhichKeepsTheFile() {
        QyDiskFragmentActivity sales = openSpace("Sales shared");
        rowShowing(rows(sales), "Harbour order quote.xlsx").performClick();
        Intent download = shadowOf(sales).getNextStartedActivityForResult().intent;
        assertEquals(QyDiskFileDownloadActivity.class.getName(), download.getComponent().getClassName());

        Robolectric.buildActivity(QyDiskFileDownloadActivity.class, download).setup();
        String path = IFileDownload.get().getDownloadFilePath("f-301", "Harbour order quote.xlsx");
        assertTrue(new File(path).isFile());
        new File(path).delete();
    }

    @Test
    public void aTappedPictureOpensFullSizeInTheImageViewer() {
        QyDiskFragmentActivity design = openSpace("Design reviews");
        rowShowing(rows(design), "Quay crane.png").performClick();
        Intent viewerIntent = shadowOf(design).getNextStartedActivityForResult().intent;
        ShowImageController viewer = Robolectric.buildActivity(ShowImageController.class,
                new Intent(viewerIntent).setClass(design, ShowImageController.class)).setup().get();

        ViewPager pager = viewer.findViewById(R.id.image_viewer_pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        ImageView picture = (ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        assertTrue(picture.getDrawable().getIntrinsicWidth() > 0);
    }

    /** The file menu's entry of this text, clicked. */
    private static void pick(String entry) {
        ShadowAlertDialog menu = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        for (int i = 0; i < menu.getItems().length; i++) {
            if (entry.equals(menu.getItems()[i].toString())) {
                menu.clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    @Test
    public void aFileForwardedToAColleagueArrivesInTheirConversationOnceConfirmed() {
        QyDiskFragmentActivity sales = openSpace("Sales shared");
        rowShowing(rows(sales), "Harbour order quote.xlsx").performLongClick();
        pick("Forward");
        ShadowActivity.IntentForResult asked = shadowOf(sales).getNextStartedActivityForResult();
        CommonSelectActivity picker = Robolectric.buildActivity(CommonSelectActivity.class, asked.intent).setup().get();
        RecyclerView people = (RecyclerView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        people.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        people.layout(0, 0, 720, 1280);
        for (int i = 0; i < people.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            people.getChildAt(i).findViewsWithText(found, "Chen Jing", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                people.getChildAt(i).performClick();
            }
        }
        picker.findViewById(R.id.select_confirm).performClick();
        shadowOf(sales).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Sending is asked first: the conversation's name and what is sent.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Chen Jing\n" + sales.getString(R.string.doc_title_prefix) + "Harbour order quote.xlsx",
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        long withChen = ConversationService.getService().createConversation(new long[]{1688850000000002L}).getInfo().id;
        AppConfig2.getInstance().requestMessageList(withChen, 0L, 0L, 20, true, null, null);
        List<BaseMessageItem2> messages = AppConfig2.getInstance().getMessageList(withChen);
        BaseMessageItem2 sent = messages.get(messages.size() - 1);
        assertEquals(20, sent.getContentType());
        assertEquals("Harbour order quote.xlsx", sent.getContent().toString());
    }

    @Test
    public void choosingWhereToMoveOffersOnlyFoldersThatCanTakeFiles() {
        DiskFileAdapter editable = open("s-100", EmListAdapterMode.FILE_MOVE).getAdapter();
        // The folder of documents saved from chats is the system's; a file is no folder.
        assertFalse(editable.isItemEnabled(editable.getItemAt(0)));
        assertFalse(editable.isItemEnabled(editable.getItemAt(1)));
    }

    /** A file kept in another space: its row shows that space and the file's time. */
    @Test
    public void aRowOfAnotherSpaceShowsTheFilesTime() {
        CloudDiskProto.FileInfo info = new CloudDiskProto.FileInfo();
        info.ownerSpaceId = "s-100".getBytes();
        info.childCount = 3;
        info.updateTime = 1765200000L;
        QyDiskFile file = QyDiskFile.fromFileInfo(info);
        String time = DurationFormatter.formatTime(1765200000L * 1000, false, true, false, true, 0);
        QyDiskFolderViewHolder folder = new QyDiskFolderViewHolder();
        folder.inflate(new android.widget.FrameLayout(RuntimeEnvironment.getApplication())).bindData(file);
        QyDiskThumbLoader row = new QyDiskThumbLoader();
        row.inflate(new android.widget.FrameLayout(RuntimeEnvironment.getApplication())).bindData(file);
        assertTrue(folder.infoView.getText().toString(), folder.infoView.getText().toString().endsWith(time));
        assertTrue(row.spaceText.getText().toString(), row.spaceText.getText().toString().endsWith(time));
    }

    /** A space the user manages that another enterprise holds: its row names that enterprise. */
    @Test
    public void aManagedSpaceOfAnotherEnterpriseNamesThatEnterprise() {
        CloudDiskProto.SpaceInfo info = new CloudDiskProto.SpaceInfo();
        info.spaceId = "s-900".getBytes();
        info.admin = true;
        info.quota = 10737418240L;
        info.corpId = 1970325010000002L;
        QyDiskFolderViewHolder folder = new QyDiskFolderViewHolder();
        folder.inflate(new android.widget.FrameLayout(RuntimeEnvironment.getApplication())).bindData(QyDiskFile.fromSpaceInfo(info));
        assertEquals(View.VISIBLE, folder.infoView.getVisibility());
        assertTrue(folder.infoView.getText().toString(), folder.infoView.getText().toString().contains("Bluewater Logistics"));
    }
}
