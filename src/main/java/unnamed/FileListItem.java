/*
 * List row for one cloud-disk file, built by FileItemViewHolder; it carries the file's info and a
 * header flag on top of the name, owner and checked state from NamedAdapterItem.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class FileListItem extends NamedAdapterItem {
  /**
   * Left null by the constructor; setFileItem rejects null, so once set it stays non-null.
   */
  public CloudDiskProto.FileInfo fileItem;
  private boolean headerShown;

  /**
   * name must be non-null; NamedAdapterItem checks it.
   */
  public FileListItem(String name) {
    super(name);
  }


  // 创建对应的ViewHolder
  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup parentView) {
    Intrinsics.checkParameterIsNotNull(parentView, "parentView");
    return (RecyclerView.ViewHolder)(new FileItemViewHolder(parentView));
  }

  public final CloudDiskProto.FileInfo getFileItem() {
    // 获取文件项, 未设置时抛出异常
    CloudDiskProto.FileInfo fileItem = this.fileItem;
    if (fileItem == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fileItem");
    }

    return fileItem;
  }

  // 设置文件项
  public final void setFileItem(CloudDiskProto.FileInfo fileItem) {
    Intrinsics.checkParameterIsNotNull(fileItem, "<set-?>");
    this.fileItem = fileItem;
  }

  /** Whether the row heads the files of a search's results. */
  public final boolean isHeaderShown() {
    return this.headerShown;
  }

  public final void setHeaderShown(boolean headerShown) {
    this.headerShown = headerShown;
  }
}
