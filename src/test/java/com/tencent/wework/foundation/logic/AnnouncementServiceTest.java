package com.tencent.wework.foundation.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tencent.wework.foundation.model.Announcement;
import com.tencent.wework.foundation.observer.IAnnouncementServiceObserver;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AnnouncementServiceTest {

    @Test
    public void firstPageIsNewestFirst() {
        final List<String> subjects = new ArrayList<>();
        new AnnouncementService().GetAnnouncementList((code, list) -> {
            assertEquals(0, code);
            for (Announcement a : list) {
                subjects.add(new String(a.getInfo().subject, StandardCharsets.UTF_8));
            }
        });
        assertEquals("New pricing for harbour orders", subjects.get(0));
        assertEquals("Office closed on Friday", subjects.get(1));
    }

    @Test
    public void deletedAnnouncementLeavesTheServerAndObserversHear() throws Exception {
        long storeId = EnterpriseServer.get().nextId();
        EnterpriseServer.get().list(AnnouncementService.SECTION).put(new JSONObject()
                .put("storeId", storeId).put("announceId", storeId).put("fromTime", 1L).put("subject", "old"));
        final long[] deleted = {0};
        AnnouncementService service = new AnnouncementService();
        service.AddObserver(new IAnnouncementServiceObserver() {
            public void onAddAnnouncements(Announcement[] announcements) {
            }

            public void onDeleteAnnouncements(Announcement[] announcements) {
                deleted[0] = announcements[0].getInfo().storeid;
            }

            public void onNotifySyncStateChanged(boolean inSync) {
            }

            public void onUpdateAnnouncements(Announcement[] announcements) {
            }
        });
        final int[] code = {-1};
        service.DeleteStoreAnnounceById(storeId, storeId, errorCode -> code[0] = errorCode);

        assertEquals(0, code[0]);
        assertEquals(storeId, deleted[0]);
        assertNull(EnterpriseServer.get().find(AnnouncementService.SECTION, "storeId", storeId));
        service.DeleteStoreAnnounceById(storeId, storeId, errorCode -> code[0] = errorCode);
        assertEquals(1, code[0]);
    }

    @Test
    public void historyPagesGoBackUntilNothingIsLeft() {
        AnnouncementService service = new AnnouncementService();
        final List<Announcement> added = new ArrayList<>();
        service.AddObserver(new IAnnouncementServiceObserver() {
            public void onAddAnnouncements(Announcement[] announcements) {
                for (Announcement a : announcements) {
                    added.add(a);
                }
            }

            public void onDeleteAnnouncements(Announcement[] announcements) {
            }

            public void onNotifySyncStateChanged(boolean inSync) {
            }

            public void onUpdateAnnouncements(Announcement[] announcements) {
            }
        });
        final Announcement[][] first = new Announcement[1][];
        service.GetAnnouncementList((code, list) -> first[0] = list);
        service.GetHistoryAnnouncement(first[0][0]);

        assertEquals(first[0].length - 1, added.size());
        assertFalse(service.HasMoreAnnouncement());
    }
}
