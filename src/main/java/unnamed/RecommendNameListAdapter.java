/*
 * Lists recommended name strings in rows made of a main text view plus a divider and a secondary
 * view, both hidden on every bind. Each bind resets the row and skips empty names. It then shows
 * the name either plainly or with a leading span in mHighlightColor when highlightKeyword is
 * non-empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.ConfigurableTextView;

import java.util.List;

public class RecommendNameListAdapter extends BaseListAdapter {

    private List<String> mDataList = null;
    /**
     * Only its length is used: the first highlightKeyword.length() characters of a name are
     * colored whether or not the name starts with the keyword.
     */
    private String highlightKeyword = null;
    private final int mHighlightColor;

    public RecommendNameListAdapter(Context ctx) {
        super(ctx);
        mHighlightColor = ctx.getResources().getColor(2131100024);
    }

    @Override
    protected View createItemView(int type, ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(2131495480, null);
        RecommendNameViewHolder holder = new RecommendNameViewHolder(view);
        view.setTag(holder);
        return view;
    }

    public void setDataList(final List<String> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // A null list gives null instead of reading from a list.
        return mDataList != null ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    protected void bindView(View view, int position, int type) {
        if (!(view.getTag() instanceof RecommendNameViewHolder)) {
            Logger2.log("RecommendNameListAdapter", "bindView", "invalid view Tag");
            return;
        }

        RecommendNameViewHolder holder = (RecommendNameViewHolder) view.getTag();
        holder.reset();
        String name = getItem(position);
        if (StringUtil.isEmpty(name)) {
            return;
        }

        boolean hasHighlight = false;
        // For example, keyword "Li" and name "Lisa" color characters 0 to 2, which is "Li".
        CharSequence highlightName = "";
        if (!StringUtil.isEmpty(highlightKeyword)) {
            hasHighlight = true;
            highlightName = StringUtil2.highlight(
                    name, 0, highlightKeyword.length(), mHighlightColor);
        }

        if (hasHighlight) {
            holder.setMainText(highlightName);
        } else {
            holder.setMainText(name);
        }
    }

    /**
     * Caches the three views found in the row layout.
     */
    class RecommendNameViewHolder {
        public ConfigurableTextView mainTextView = null;
        public View dividerView = null;
        public View secondaryView = null;

        public RecommendNameViewHolder(View view) {
            mainTextView = (ConfigurableTextView) view.findViewById(2131304808);
            dividerView = view.findViewById(2131298804);
            secondaryView = view.findViewById(2131298831);
        }

        /**
         * Clears the text and hides the divider and secondary view; the main text's visibility is
         * decided later by setMainText.
         */
        public void reset() {
            mainTextView.setText(null);
            dividerView.setVisibility(View.GONE);
            secondaryView.setVisibility(View.GONE);
        }

        public void setMainText(final CharSequence text) {
            // Null or empty text hides the main text view instead of showing a blank line.
            if (text != null && text.length() > 0) {
                mainTextView.setText(text);
                mainTextView.setVisibility(View.VISIBLE);
            } else {
                mainTextView.setVisibility(View.GONE);
            }
        }
    }
}
