package unnamed;

/** The cloud disk's file choice: the files chosen, as the enterprise disk's (FileSelectCallback). */
public class CloudDiskCallback extends FileSelectCallback {
}
