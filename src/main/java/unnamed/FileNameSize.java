package unnamed;

/** A file's name and size in bytes, as an attachment row shows them. */
public final class FileNameSize {

    public final String filename;
    public final long filesize;

    public FileNameSize(String filename, long filesize) {
        this.filename = filename == null ? "" : filename;
        this.filesize = filesize;
    }
}
