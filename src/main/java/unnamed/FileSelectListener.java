package unnamed;

import java.util.List;

public interface FileSelectListener {
  /**
   * Delivers the file list together with a reference id and a title.
   */
  public void onFileList(int referenceId, String title, List<MessageFileItem> list);
}
