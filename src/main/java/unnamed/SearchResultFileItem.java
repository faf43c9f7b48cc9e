package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

@hmt
public final class SearchResultFileItem extends NamedAdapterItem {
  public CloudDiskProto.FileInfo fileItem;

  public SearchResultFileItem(String name) {
    super(name);
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup parentView) {
    // Each call returns a new EnterpriseDiskSearchResultFileViewHolder for the given parent.
    hsq.o(parentView, "parentView");
    return (RecyclerView.ViewHolder)(new EnterpriseDiskSearchResultFileViewHolder(parentView));
  }

  /**
   * setFileItem must run first, because fileItem is still null until then.
   */
  public final CloudDiskProto.FileInfo getFileItem() {
    CloudDiskProto.FileInfo fileItem = this.fileItem;
    if (fileItem == null) {
      hsq.DQ("fileItem");
    }

    return fileItem;
  }

  public final void setFileItem(CloudDiskProto.FileInfo fileItem) {
    hsq.o(fileItem, "<set-?>");
    this.fileItem = fileItem;
  }
}
