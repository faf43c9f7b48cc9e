package unnamed;

import java.util.List;

public interface FileSelectListener {
  /**
   * Delivers the file list together with a reference id and a title.
   */
  public void onFileList(int referenceId, String title, List<MessageFileItem> list);

  /**
   * The end of building messages of picked files: the result code, an error text and the items
   * (null on a failure); the same as onFileList.
   */
  default void onResult(int errorCode, String errMsg, List<MessageFileItem> list) {
    onFileList(errorCode, errMsg, list);
  }
}
