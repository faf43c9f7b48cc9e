/*
 * Holds the views of one contact list row, looked up once by id in the constructor, and exposes
 * setters that a binder calls to fill and style them. reset() clears content and hides the
 * right-hand text and detail icon so a recycled row starts plain, but the header, dividers and
 * subtitle visibility are left to the setters. Some setters couple views: the header drives the
 * top divider, and the description decides the subtitle color.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonExternalContactDisplayView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;

public class ContactItemViewHolder extends SimpleViewHolder2 {
    public RelativeLayout rootLayout = null;
    public PhotoImageView avatarView;
    public CommonExternalContactDisplayView externalContactView;
    public ConfigurableTextView leftSubTitleView;
    public ConfigurableTextView leftSubDescView;
    public TextView rightTextView;
    public ConfigurableTextView headerTitleView;
    public View dividerTop;
    public View dividerBottom;
    private View detailIconView;

    public ContactItemViewHolder(View viewLayout) {
        super(viewLayout);

        // These nulls are overwritten below; every setter uses the looked-up views without null
        // checks, so the inflated layout must contain each id or a call will throw
        // NullPointerException.
        this.avatarView = null;
        this.externalContactView = null;
        this.leftSubTitleView = null;
        this.leftSubDescView = null;
        this.rightTextView = null;
        this.headerTitleView = null;
        this.dividerTop = null;
        this.dividerBottom = null;
        this.detailIconView = null;
        this.rootLayout = (RelativeLayout)viewLayout.findViewById(R.id.bwx);
        this.avatarView = (PhotoImageView) viewLayout.findViewById(R.id.bh5);
        this.externalContactView =(CommonExternalContactDisplayView)viewLayout.findViewById(R.id.dzg);
        this.leftSubTitleView = (ConfigurableTextView)viewLayout.findViewById(R.id.dyq);
        this.leftSubDescView = (ConfigurableTextView)viewLayout.findViewById(R.id.dyr);
        this.rightTextView = (TextView)viewLayout.findViewById(R.id.cvs);
        this.headerTitleView = (ConfigurableTextView)viewLayout.findViewById(R.id.dim);
        this.dividerBottom = viewLayout.findViewById(R.id.chj);
        this.dividerTop = viewLayout.findViewById(R.id.chw);
        this.detailIconView = viewLayout.findViewById(R.id.dia);
    }

    /**
     * Call before rebinding a reused row. It does not reset the header, dividers, left text
     * visibility or color, right-text margin or right-text style, so a binder must set those for
     * every row.
     */
    public void reset() {
        this.rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.hf));
        this.avatarView.setContact(null);
        this.externalContactView.setText(null);
        this.leftSubTitleView.setText(null);
        this.leftSubDescView.setText(null);
        // Single-line is forced back on so a multi-line setting from a previous bind does not
        // carry over.
        this.rightTextView.setSingleLine(true);
        this.rightTextView.setText(null);
        this.rightTextView.setVisibility(View.GONE);
        this.rightTextView.setOnClickListener(null);
        this.detailIconView.setVisibility(View.GONE);
    }

    /**
     * The margin is only written when the divider is shown; hiding it leaves the old margin in the
     * layout params, and that margin applies again when it is next shown.
     */
    public void setDividerBottom(boolean visible, int rightMargin) {
        if(visible) {
            this.dividerBottom.setVisibility(View.VISIBLE);
            // The cast needs the divider's parent to be a RelativeLayout, or it throws
            // ClassCastException.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)this.dividerBottom.getLayoutParams();
            param.rightMargin = rightMargin;
            this.dividerBottom.setLayoutParams(param);
            return;
        }

        this.dividerBottom.setVisibility(View.GONE);
    }

    public void setDividerTop(boolean isSeperator) {
        if(isSeperator) {
            this.dividerTop.setVisibility(View.VISIBLE);
            return;
        }

        this.dividerTop.setVisibility(View.GONE);
    }

    /**
     * The top divider follows the header: blank text hides both, any other text shows both. Hiding
     * does not clear the old header text.
     */
    public void setHeaderTitleTv(String text) {
        if(StringUtils.isBlank(text)) {
            this.setDividerTop(false);
            this.headerTitleView.setVisibility(View.GONE);
            return;
        }

        this.headerTitleView.setText(text);
        this.headerTitleView.setVisibility(View.VISIBLE);
        this.setDividerTop(true);
    }

    /**
     * Besides the description, this picks the subtitle's color: R.color.bl when a description is
     * shown and R.color.oz when not. setLeftSubTv never changes the color, so this call alone
     * decides it.
     */
    public void setLeftSubDescTv(String text) {
        if(!StringUtils.isEmpty(text)) {
            this.leftSubDescView.setVisibility(View.VISIBLE);
            this.leftSubDescView.setText(text);
            this.leftSubTitleView.setTextColor(ResourceUtils.getColor(R.color.bl));
            return;
        }

        this.leftSubDescView.setVisibility(View.GONE);
        this.leftSubTitleView.setTextColor(ResourceUtils.getColor(R.color.oz));
    }

    public void setLeftSubTv(String text) {
        if(!StringUtils.isEmpty(text)) {
            this.leftSubTitleView.setVisibility(View.VISIBLE);
            this.leftSubTitleView.setText(text);
            return;
        }

        this.leftSubTitleView.setVisibility(View.GONE);
    }

    /**
     * Each of the three right-text styles (add-apply, added and fast) sets background, text color,
     * gravity and padding together, so switching between them overwrites all four; only the added
     * style uses zero right padding and a different gravity.
     */
    public void setRightAddApplyMode() {
        this.rightTextView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.c6j));
        this.rightTextView.setTextColor(ResourceUtils.getColor(R.color.eb));
        this.rightTextView.setGravity(17);
        this.rightTextView.setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.kd), ResourceUtils.getDimensionPixelSize(R.dimen._c1), ResourceUtils.getDimensionPixelSize(R.dimen.kd), ResourceUtils.getDimensionPixelSize(R.dimen._c1));
    }

    public void setRightAddedMode() {
        this.rightTextView.setTextColor(ResourceUtils.getColor(R.color.ls));
        this.rightTextView.setBackgroundDrawable(ResourceUtils.getDrawable(2131236469));
        this.rightTextView.setGravity(21);
        this.rightTextView.setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.kd), ResourceUtils.getDimensionPixelSize(R.dimen._c1), 0, ResourceUtils.getDimensionPixelSize(R.dimen._c1));
    }

    public void setRightDetailIconVisible(boolean visible) {
        this.detailIconView.setVisibility((visible ? View.VISIBLE : View.GONE));
    }

    public void setRightFastMode() {
        this.rightTextView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.c7l));
        this.rightTextView.setTextColor(ResourceUtils.getColor(R.color.f2));
        this.rightTextView.setGravity(17);
        this.rightTextView.setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.kd), ResourceUtils.getDimensionPixelSize(R.dimen._c1), ResourceUtils.getDimensionPixelSize(R.dimen.kd), ResourceUtils.getDimensionPixelSize(R.dimen._c1));
    }

    /**
     * Empty text hides the view but leaves its previous text in place; non-empty text replaces it
     * and shows the view.
     */
    public void setRightText(String text) {
        if(!StringUtils.isEmpty(text)) {
            this.rightTextView.setText(text);
            this.rightTextView.setVisibility(View.VISIBLE);
            return;
        }

        this.rightTextView.setVisibility(View.GONE);
    }

    /**
     * Writes only rightMargin and keeps the other layout params; the cast needs a RelativeLayout
     * parent.
     */
    public void setRightTextMarginRight(int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.rightTextView.getLayoutParams();
        layoutParams.rightMargin = margin;
        this.rightTextView.setLayoutParams(layoutParams);
    }
}
