/*
 * List row for a file found by a search, built by EnterpriseDiskSearchResultFileViewHolder; it
 * holds the file's info and a header flag besides the name, owner and checked state from
 * NamedAdapterItem.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class SearchResultFileItem extends NamedAdapterItem {
  /**
   * Left null by the constructor; setFileItem rejects null and getFileItem throws while it is
   * unset.
   */
  public CloudDiskProto.FileInfo fileItem;
  private boolean headerShown;

  /**
   * name must be non-null; the base class checks it.
   */
  public SearchResultFileItem(String name) {
    super(name);
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup parentView) {
    Intrinsics.checkParameterIsNotNull(parentView, "parentView");
    return (RecyclerView.ViewHolder)(new EnterpriseDiskSearchResultFileViewHolder(parentView));
  }

  public final CloudDiskProto.FileInfo getFileItem() {
    CloudDiskProto.FileInfo fileItem = this.fileItem;
    if (fileItem == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fileItem");
    }

    return fileItem;
  }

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
