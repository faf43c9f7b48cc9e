package com.tencent.wework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.standin.EnterpriseServer;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IFileDownload;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AuthJumpHelper;
import unnamed.CalendarConfig;
import unnamed.CalendarRemindItem;
import unnamed.TodoWorkAppHandler;

/** The services that the app registers at start, as the app's code reaches them. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @Test
    public void theCalendarAppOpensTheCalendarOnTheTabTheUserKeeps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new TodoWorkAppHandler().openDirect(activity, 7);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.wework.enterprise.todo.calendar.CalendarActivity", intent.getComponent().getClassName());
        TodoListFragment_ToDoListParam param = (TodoListFragment_ToDoListParam) intent.getSerializableExtra("extra_key_param");
        assertEquals(CalendarConfig.Companion.getCalendarTabIndex(), param.tabIndex);
    }

    @Test
    public void aRemindersDescriptionIsTheDayAndTimeItsEventStarts() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 10);
        today.set(Calendar.MINUTE, 30);
        WwCalendar.CalOccurrence occurrence = new WwCalendar.CalOccurrence();
        occurrence.starttime = today.getTimeInMillis() / 1000;
        occurrence.event = new CalendarCgi.ScheduleDetail();
        occurrence.event.remindertime = new int[] {600};

        assertEquals("Today 10:30", new CalendarRemindItem(occurrence, 0).getDescription());
        occurrence.event.flag = 1L; // the whole day
        assertEquals("Today", new CalendarRemindItem(occurrence, 0).getDescription());
    }

    @Test
    public void theKeepAliveGuideOpensItsPageForTheSignedInUser() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(AuthJumpHelper.jumpKeepAliveAuth());

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("admin.example", intent.getData().getHost());
        assertEquals(String.valueOf(IAccount.get().getVid()), intent.getData().getQueryParameter("vid"));
    }

    @Test
    public void aDownloadedFileCountsOnlyWholeAndGoesWhenTheServerRecallsIt() throws Exception {
        IFileDownload download = IFileDownload.get();
        String path = download.getDownloadFilePath("90017", "plan.pdf", 4L);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[] {1, 2, 3});
        }
        assertEquals(0, download.getFileState("90017", "plan.pdf", 4L, ""));
        try (FileOutputStream out = new FileOutputStream(path, true)) {
            out.write(4);
        }
        assertEquals(257, download.getFileState("90017", "plan.pdf", 4L, ""));

        download.deteleDownloadFileByFileIds(90017L);

        assertFalse(new File(path).exists());
        assertEquals(0, download.getFileState("90017", "plan.pdf", 4L, ""));
    }

    @Test
    public void theFilesKeptFromAConversationComePageByPageUntilDeleted() throws Exception {
        for (long localId = 1; localId <= 3; localId++) {
            EnterpriseServer.get().list("favorites").put(new JSONObject().put("collectionId", 8000 + localId)
                    .put("time", 1765400000L + localId).put("localId", 500 + localId)
                    .put("remoteId", 42L).put("convType", 1).put("fwId", 0L));
        }
        LocalJNI.ConversationKey key = new LocalJNI.ConversationKey();
        key.remoteId = 42L;
        key.type = 1;

        assertEquals("[501, 502]", keptFiles(key, 0, 0L, 2));
        assertEquals("[503]", keptFiles(key, 0, 1765400002L, 2));
        ICollectionFile.get().DeleteMyFileCollection(new long[] {501, 503});
        assertEquals("[502]", keptFiles(key, 0, 0L, 32767));
    }

    private static String keptFiles(LocalJNI.ConversationKey key, int offset, long time, int count) {
        List<Long> ids = new ArrayList<>();
        ICollectionFile.get().GetMyFileDataNextList2(key, offset, time, count, (errorCode, size, nextKey, data) -> {
            try {
                for (WwCollection.WWCollectionItem item : WwCollection.WWCollectionItemList.parseFrom(data).collectionItemList) {
                    ids.add(item.localId);
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }, 0);
        return ids.toString();
    }
}
