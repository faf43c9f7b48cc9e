package com.tencent.wework.msg.model;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.foundation.model.pb.WxfilebackupCgi;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * One file of the chat-file backup list: its key (which names the file on the server), title,
 * size and sync time, filled from the backup record that the service returns.
 */
public class WeChatFileListManageItem {

    /** The generic file icon of the lists. */
    private static final int FILE_ICON_RES = 2131234939;

    /** Identifies a backed-up file: the record id, the server file id, its md5 and its store id. */
    public static class Key {
        public final long id;
        /** The server's file id, the id that a delete names. */
        public String wwFileId = "";
        /** The file's store id on the server. */
        public String lAs = "";
        /** The file's md5. */
        public String md5 = "";

        public Key(long id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Key)) {
                return false;
            }
            Key other = (Key) o;
            return id == other.id && Objects.equals(wwFileId, other.wwFileId) && Objects.equals(lAs, other.lAs)
                    && Objects.equals(md5, other.md5);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, wwFileId, lAs, md5);
        }
    }

    private final Key key;
    private String title = "";
    /** The sync time the list row gives (seconds). */
    public long lAj;
    public long mFileSize;
    /** The sync time of the backup record (seconds). */
    public long mFileTime;

    public WeChatFileListManageItem(Key key) {
        this.key = key;
    }

    public Key getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getFileName() {
        return title;
    }

    /** The file's kind, its name's extension (e.g. "pdf"), or "" when the name has none. */
    public String getDescription() {
        int dot = title.lastIndexOf('.');
        return dot < 0 ? "" : title.substring(dot + 1);
    }

    /** Fills the item from a backup record. */
    public void fillFromRecord(WxfilebackupCgi.WxBackupFileItem record) {
        setTitle(text(record.filename));
        mFileSize = record.filesize;
        mFileTime = record.synctime;
        key.wwFileId = text(record.wwfileid);
        key.md5 = text(record.md5);
    }

    /** Fills the item from a serialized backup record; data that does not parse leaves it as it is. */
    public void fillFromRecordData(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            fillFromRecord(WxfilebackupCgi.WxBackupFileItem.parseFrom(data));
        } catch (InvalidProtocolBufferNanoException e) {
            // keeps the values the list row gave
        }
    }

    /** The icon of a file by its name; every backed-up file shows the list's file icon. */
    public static int getFileIconRes(String fileName) {
        return FILE_ICON_RES;
    }

    /** Record text fields are UTF-8 bytes. */
    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }
}
