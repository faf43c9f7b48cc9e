package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.FileUtil;

/** A file row of AttachmentAdapter (its layout a LinearLayout): the type icon, the name and the size. */
class FileViewHolder extends ImageViewHolder {

    private final TextView nameView;
    private final TextView sizeView;

    FileViewHolder(View itemView) {
        super(itemView);
        LinearLayout row = (LinearLayout) itemView;
        row.setOrientation(LinearLayout.HORIZONTAL);
        int iconSize = ResourceUtils.dp2px(40.0F);
        ImageView icon = new ImageView(itemView.getContext());
        row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        setImageView(icon);
        LinearLayout texts = new LinearLayout(itemView.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(itemView.getContext());
        sizeView = new TextView(itemView.getContext());
        texts.addView(nameView);
        texts.addView(sizeView);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    protected void bindItem(AttachItem attachItem) {
        imageView.setImageResource(attachItem.getIconResId());
        nameView.setText(attachItem.getDisplayName());
        sizeView.setText(FileUtil.formatFileSize(attachItem.getSize()));
    }
}
