/*
 * Resolve callback that shows a job title in the row's title view, or hides that view when the
 * title is null or empty.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.common.views.ConfigurableTextView;

@KeepAnnotation
public final class TitleBinder implements DoneCallback<String> {
    @Override
    public void onDone(String title) {
        final CharSequence cs = title;
        // Both branches set visibility, so a recycled row that once hid the title shows it again
        // when a title arrives.
        if (cs == null || cs.length() == 0) { //title == null || title == ""
            final ConfigurableTextView tv = viewHolder.itemView.findViewById(2131304482);
            if (tv != null) {
                tv.setVisibility(View.GONE);
            }
        } else {
            final ConfigurableTextView tv = viewHolder.itemView.findViewById(2131304482);
            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
            }

            final ConfigurableTextView tv2 = viewHolder.itemView.findViewById(2131304482);
            if (tv2 != null) {
                tv2.setText(cs);
            }
        }
    }

    TitleBinder(ItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    final ItemViewHolder viewHolder;
}
