/*
 * Shows one attachment as an image with an optional caption and an extra icon. bindData loads the
 * image from the item's url with its default image as fallback, shows the caption only when the
 * display name is non-empty, and shows the icon only for a VideoAttachmentItem; reset hides both
 * views so a reused holder starts blank.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder2 extends ImageViewHolder2
{
    public ImageView iconView;
    public TextView textView;
    
    public ContactViewHolder2(final View view) {
        super(view);
        this.bindImageView((ImageView)view.findViewById(2131300469));
        this.textView = (TextView)view.findViewById(2131304385);
        this.iconView = (ImageView)view.findViewById(2131305007);
    }
    
    @Override
    protected void bindData(final AttachItem attachItem) {
        this.loadImage(attachItem.getUrl(), attachItem.getDefaultImage());
        if (ViewUtil.setVisible(this.textView, StringUtil.isEmpty(attachItem.getDisplayName()) ^ true)) {
            this.textView.setText((CharSequence)attachItem.getDisplayName());
        }
        ViewUtil.setVisible(this.iconView, attachItem instanceof AttachmentAdapter2.VideoAttachmentItem);
    }
    
    @Override
    protected void reset() {
        ViewUtil.setVisible(this.iconView, false);
        ViewUtil.setVisible(this.textView, false);
    }
}
