package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import java.util.List;

/**
 * A contact row of ContactListAdapter2 over its inflated row layout: the photo, the title with its
 * tag, the detail parts, state icons, red point and the right-hand indicator.
 */
public class ContactRowViewHolder extends RecyclerView.ViewHolder {

    /** The title text, its colour set as the left text's. */
    public static class TitleView extends TextView {
        public TitleView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setLeftTextColor(int color) {
            setTextColor(color);
        }
    }

    public final PhotoImageView photoView;
    public final TitleView titleView;
    public final ImageView rightArrowView;
    private final TextView headerTitleView;
    private final TextView titleTagView;
    private final CheckBox checkBox;
    private final View maskView;
    private final View detailWarp;
    private final TextView detailView;
    private final TextView detailExView;
    private final TextView detailTagView;
    private final TextView redPointView;
    private final ImageView stateIcon1;
    private final ImageView stateIcon3;
    private final View rightButton;
    private final View divider;

    public ContactRowViewHolder(View itemView) {
        super(itemView);
        photoView = (PhotoImageView) itemView.findViewById(R.id.contact_row_photo);
        titleView = (TitleView) itemView.findViewById(R.id.contact_row_title);
        rightArrowView = (ImageView) itemView.findViewById(R.id.contact_row_right_arrow);
        headerTitleView = (TextView) itemView.findViewById(R.id.contact_row_header_title);
        titleTagView = (TextView) itemView.findViewById(R.id.contact_row_title_tag);
        checkBox = (CheckBox) itemView.findViewById(R.id.contact_row_checkbox);
        maskView = itemView.findViewById(R.id.contact_row_mask);
        detailWarp = itemView.findViewById(R.id.contact_row_detail_warp);
        detailView = (TextView) itemView.findViewById(R.id.contact_row_detail);
        detailExView = (TextView) itemView.findViewById(R.id.contact_row_detail_ex);
        detailTagView = (TextView) itemView.findViewById(R.id.contact_row_detail_tag);
        redPointView = (TextView) itemView.findViewById(R.id.contact_row_red_point);
        stateIcon1 = (ImageView) itemView.findViewById(R.id.contact_row_state_icon1);
        stateIcon3 = (ImageView) itemView.findViewById(R.id.contact_row_state_icon3);
        rightButton = itemView.findViewById(R.id.contact_row_right_button);
        divider = itemView.findViewById(R.id.contact_row_divider);
    }

    /** A text shown only when there is some. */
    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** An icon shown only for a resource other than 0. */
    private static void setIcon(ImageView view, int resId) {
        view.setImageResource(resId);
        view.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
    }

    public void setHeaderTitleTv(CharSequence title) {
        setText(headerTitleView, title);
    }

    /** The title and the tag after it, in the tag's colour (0 for the default). */
    public void setTitle(CharSequence title, CharSequence tag, int tagColorResId) {
        titleView.setText(title);
        setText(titleTagView, tag);
        if (tagColorResId != 0) {
            titleTagView.setTextColor(ResourceUtils.getColor(tagColorResId));
        }
    }

    public void setMaskViewVisibility(boolean visible) {
        maskView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setItemAlpha(float alpha) {
        itemView.setAlpha(alpha);
    }

    public void setItemEnable(boolean enabled) {
        itemView.setEnabled(enabled);
    }

    /** A View visibility value. */
    public void setCheckboxVisible(int visibility) {
        checkBox.setVisibility(visibility);
    }

    public void setItemChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setDetail(CharSequence detail) {
        setText(detailView, detail);
    }

    public void setDetailEx(CharSequence detailEx) {
        setText(detailExView, detailEx);
    }

    public void setDetailMaxWidth(int maxWidth) {
        detailView.setMaxWidth(maxWidth);
    }

    public void setDetailExMaxWidth(int maxWidth) {
        detailExView.setMaxWidth(maxWidth);
    }

    public void setDetailEllipsize(TextUtils.TruncateAt where) {
        detailView.setEllipsize(where);
    }

    /** The customer tags, one after another; none hides them. */
    public void setDetailForTag(List<String> tagNames) {
        setText(detailTagView, tagNames == null ? null : TextUtils.join(" ", tagNames));
    }

    public View getDetailForTag() {
        return detailTagView;
    }

    public void setDetailWarpVisible(boolean visible) {
        detailWarp.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The count of new entries; 0 hides it. */
    public void setRedPoint(int count) {
        redPointView.setText(String.valueOf(count));
        redPointView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setStateIcon1(int resId) {
        setIcon(stateIcon1, resId);
    }

    public void setStateIcon3(int resId) {
        setIcon(stateIcon3, resId);
    }

    /** The icon at the right; whether it shows is left as it is. */
    public void setRightIndicatorIcon(int resId) {
        rightArrowView.setImageResource(resId);
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A wide divider runs under the whole row; a narrow one starts after the photo. */
    public void setDividerWide(boolean wide) {
        ((ViewGroup.MarginLayoutParams) divider.getLayoutParams()).leftMargin = wide ? 0 : ResourceUtils.dip2px(62.0F);
        divider.requestLayout();
    }

    public void setShowBottomDivide(boolean show) {
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
