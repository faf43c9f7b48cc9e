package unnamed;

import java.io.Serializable;

/** Makes the item that a file picker hands back for a chosen file. */
public final class FileItemFactory {

    private FileItemFactory() {
    }

    /** A chosen file: its content type, file id, name, size and MD5. */
    public static final class Item implements Serializable {
        public final int contentType;
        public final String fileId;
        public final String name;
        public final long size;
        public final byte[] md5;

        Item(int contentType, String fileId, String name, long size, byte[] md5) {
            this.contentType = contentType;
            this.fileId = fileId;
            this.name = name;
            this.size = size;
            this.md5 = md5;
        }
    }

    public static Item create(int contentType, String fileId, String name, long size, byte[] md5) {
        return new Item(contentType, fileId, name, size, md5);
    }
}
