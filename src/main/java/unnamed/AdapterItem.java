/*
 * Base for list rows that each build their own RecyclerView view holder, plus a factory that turns
 * a view type back into a holder. An item's view type is the hash code of its runtime class, so
 * every item of one class shares a type. The factory scans the adapter's items in order and lets
 * the first one whose type matches create the holder; when none matches it returns null.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.List;
import kotlin.Metadata;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public abstract class AdapterItem {
  /**
   * Shared factory instance; the marker constructor only forwards to the private one.
   */
  public static final AdapterItem.ListItemFactory Companion = new AdapterItem.ListItemFactory((DefaultConstructorMarker)null);

  public int getViewType() {
    return this.getClass().hashCode();
  }

  public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

  @Metadata
  public static final class ListItemFactory {

    private ListItemFactory() {
    }

    public final RecyclerView.ViewHolder findViewHolder(int viewType, ViewGroup parentView, List<? extends AdapterItem> dataList) {
      Intrinsics.checkParameterIsNotNull(parentView, "parentView");
      Intrinsics.checkParameterIsNotNull(dataList, "dataList");
      RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)null;

      AdapterItem item;
      // 遍历dataList
      for(Iterator iterator = dataList.iterator(); iterator.hasNext(); ) {
        // 获取item
        item = (AdapterItem) iterator.next();
        // 如果当前item的类型和类型相同
        if (item.getViewType() == viewType) {
          // 用这个item创建一个ViewHolder
          return item.createViewHolder(parentView);
        }
      }

      return holder;
    }

    /**
     * Same lookup as the list version, but items are fetched by index from 0 through lastIndex
     * inclusive; with lastIndex 2, indices 0, 1 and 2 are tried.
     */
    public final RecyclerView.ViewHolder findViewHolder(int viewType, ViewGroup parentView, int lastIndex, Function1<? super Integer, ? extends AdapterItem> itemFetcher) {
      Intrinsics.checkParameterIsNotNull(parentView, "parentView");
      Intrinsics.checkParameterIsNotNull(itemFetcher, "itemFetcher");
      RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)null;
      // A negative lastIndex means there are no items, so null is returned without ever calling
      // itemFetcher.
      if (0 <= lastIndex) {
        int index = 0;

        while (true) {
          // 获取数据
          AdapterItem item = (AdapterItem) itemFetcher.invoke(index);
          // 如果类型刚好匹配上, 返回对应的ViewHolder
          if (item.getViewType() == viewType) {
            return item.createViewHolder(parentView);
          }

          // 如果index的值和lastIndex相等, 则退出遍历
          if (index == lastIndex) {
            return holder;
          }

          ++index;
        }
      }

      return holder;
    }

    public ListItemFactory(DefaultConstructorMarker marker) {
      this();
    }
  }
}
