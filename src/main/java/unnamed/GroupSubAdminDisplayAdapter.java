/*
 * Shows each GroupSubAdminItem as a ContactListItemView row with header, photo and title, and an
 * empty subtitle. newItemView builds a fresh row view from the parent's context, and bindView
 * fills it from the item at that position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.ContactListItemView;
import com.tencent.wework.common.views.PhotoImageView;

@KeepAnnotation
public final class GroupSubAdminDisplayAdapter extends
        BaseListAdapter<GroupSubAdminItem> {
    public GroupSubAdminDisplayAdapter(final Context context) {
        super(context);
    }

    @Override
    protected String logTag() {

        return "GroupSubAdminDisplayAdapter";
    }

    @Override
    protected View newItemView(final int position,
                               final ViewGroup parent,
                               final int type) {

        // A null parent passes a null context to the view constructor.
        final ContactListItemView view = new ContactListItemView(parent != null ? parent.getContext() : null);

        return view;
    }

    @Override
    protected void bindView(final View view,
                            final int position,
                            final int viewType) {

        // A view of any other type is left untouched, because each step below checks this cast
        // first.
        final ContactListItemView viewItem = view instanceof ContactListItemView
                ? (ContactListItemView) view
                : null;
        // A missing item does not stop binding: header, photo, title and description are set to
        // null, with PhotoImageView.DEFAULT_AVATAR still passed for the photo.
        final GroupSubAdminItem itemData = getDataItem(position);

        if (viewItem != null) {
            viewItem.setHeader(itemData != null ? itemData.getHeader() : null);
        }

        if (viewItem != null) {
            // The subtitle is always set to an empty string, so a reused row keeps no old
            // subtitle.
            final CharSequence sub = "";
            viewItem.setSubTitle(sub);
        }

        if (viewItem != null) {
            viewItem.setPhotoImage(itemData != null ? itemData.getImage() : null,
                    PhotoImageView.DEFAULT_AVATAR);
        }

        if (viewItem != null) {
            viewItem.setTitle(itemData != null ? itemData.getTitle() : null);
        }

        if (viewItem != null) {
            viewItem.setContentDescription(itemData != null ? itemData.getTitle() : null);
        }

        return;
    }
}
