package unnamed;

/**
 * A message item that stands for a downloadable file resource (its key names the file).
 */
public interface FileResourceItem {
}
