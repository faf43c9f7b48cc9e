package unnamed;

import android.widget.ImageView;

/** A thumbnail of AttachmentAdapter: the attachment's picture, or its default image. */
class ImageItemViewHolder extends ImageViewHolder {

    ImageItemViewHolder(ImageView imageView) {
        super(imageView);
        setImageView(imageView);
    }

    @Override
    protected void bindItem(AttachItem attachItem) {
        bindImage(attachItem.getUrl(), attachItem.getDefaultImage());
    }
}
