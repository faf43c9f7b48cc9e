/*
 * Builds list row views from a numeric view type and reports how many view types the list
 * declares; each built row carries its holder as its view tag, since inflate sets it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.security.InvalidParameterException;

public class ItemViewFactory {
    private int[] viewTypes;

    public static ItemViewFactory of(int[] viewTypes) {
        return new ItemViewFactory().setViewTypes(viewTypes);
    }

    /**
     * A null array falls back to the default one-entry set, so getViewTypeCount then returns 1
     * instead of throwing.
     */
    public ItemViewFactory setViewTypes(int[] viewTypes) {
        if (viewTypes == null) {
            this.viewTypes = ItemViewType.DEFAULT_VIEW_TYPES;
        } else {
            this.viewTypes = viewTypes;
        }
        return this;
    }

    /**
     * Only viewType picks the holder: 0 folder, 1 thumb loader, 2 directory. Position appears only
     * in the exception message.
     */
    public View buildView(int position, int viewType, ViewGroup parent) {
        switch (viewType) {
            case 0:
                return new QyDiskFolderViewHolder().inflate(parent).itemView;
            case 1:
                return new QyDiskThumbLoader().inflate(parent).itemView;
            case 2:
                return new QyDiskDirViewHolder().inflate(parent).itemView;
            default:
                throw new InvalidParameterException("build QyDiskViewType.UNKOWN, position=" + position);
        }
    }

    public int getViewTypeCount() {
        return viewTypes.length;
    }

}
