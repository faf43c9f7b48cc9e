package com.tencent.wework.foundation.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.msg.model.WeChatFileListManageItem;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;


public class DiskServicesTest {

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void aDeletedFileWaitsInTheRecycleBinUntilRestoredOrRemoved() {
        QyDiskService disk = QyDiskService.getService();
        final int[] code = {-1};
        final boolean[] canRestore = {false};
        disk.GetSpaceById("s-200", (err, msg, infos) -> assertEquals(1, infos[0].usedCount));

        disk.DeleteFileList(new String[] {"f-302"}, (err, msg, files) -> code[0] = err);
        assertEquals(0, code[0]);
        disk.GetSpaceById("s-200", (err, msg, infos) -> assertEquals(0, infos[0].usedCount));
        disk.canRestoreFile("f-302", (err, val) -> canRestore[0] = val);
        assertTrue(canRestore[0]);

        disk.ManagerFile(6, "f-302", (err, msg, files) -> code[0] = err);
        assertEquals(0, code[0]);
        disk.GetSpaceById("s-200", (err, msg, infos) -> assertEquals(1, infos[0].usedCount));
        // Only a file of the recycle bin can be removed for good.
        disk.ManagerFile(5, "f-302", (err, msg, files) -> code[0] = err);
        assertEquals(1, code[0]);
    }

    @Test
    public void aFileWhoseFolderWentToTheBinCannotGoBackThere() {
        QyDiskService disk = QyDiskService.getService();
        final boolean[] canRestore = {true};
        final String[] name = {null};
        disk.MoveFileList(2, new String[] {"f-301"}, "f-300", (err, msg, files) -> name[0] = disk.GetSpaceNameById(text(files[0].spaceId)));
        assertEquals("Sales shared", name[0]);
        disk.DeleteFileList(new String[] {"f-301", "f-300"}, (err, msg, files) -> { });
        disk.canRestoreFile("f-301", (err, val) -> canRestore[0] = val);
        assertFalse(canRestore[0]);

        disk.ManagerFile(6, "f-300", (err, msg, files) -> { });
        disk.ManagerFile(6, "f-301", (err, msg, files) -> { });
        disk.MoveFileList(2, new String[] {"f-301"}, "s-100", (err, msg, files) -> assertEquals("s-100", text(files[0].fatherId)));
    }

    @Test
    public void backupRowsParseIntoListItemsAndADeleteTellsTheObservers() {
        WxFileBackupService backup = WxFileBackupService.getService();
        final List<WeChatFileListManageItem> items = new ArrayList<>();
        backup.GetFileList((err, binary, numbers, names, md5s, storeIds, records) -> {
            for (int i = 0; i < records.length; i++) {
                WeChatFileListManageItem item = new WeChatFileListManageItem(new WeChatFileListManageItem.Key(numbers[i][0]));
                item.mFileSize = numbers[i][2];
                item.fillFromRecordData(records[i]);
                items.add(item);
            }
        });
        // Newest sync first; the record names the server file that a delete asks for.
        assertEquals("Harbour map.png", items.get(0).getFileName());
        assertEquals("wx-2", items.get(0).getKey().wwFileId);
        assertEquals(120000, items.get(0).mFileSize);

        final int[] changes = {0};
        final long[] free = {0};
        backup.addObserver(() -> changes[0]++);
        backup.DeleteFile(new String[] {"wx-2"}, err -> assertEquals(0, err));
        backup.DeleteFile(new String[] {"wx-2"}, err -> assertEquals(1, err));
        backup.FetchUsage((err, used, left, data) -> free[0] = left);
        assertEquals(1, changes[0]);
        assertEquals(1073741824L - 310000L, free[0]);
    }

    @Test
    public void documentLinksAreFoundByIdOrShareCode() {
        final List<String> answers = new ArrayList<>();
        TcntDocService docs = TcntDocService.getService();
        docs.GenDocJumpUrl("d-1", 1, (err, url, jit) -> answers.add(err + " " + url));
        docs.GetShareUrlForNoCreator("sc-d1", (err, code, url, msg) -> answers.add(err + " " + url));
        docs.GetShareUrlForCreator("d-9", (err, code, url, msg) -> answers.add(err + " " + url));
        assertArrayEquals(new String[] {"0 https://docs.harbour.example/d-1", "0 https://docs.harbour.example/s/sc-d1", "1 "},
                answers.toArray(new String[0]));
    }
}
