/*
 * Grid adapter that shows a list of contact strings as circular photo images, capped at a maximum
 * count. setItemsWithLimit stores the list, cuts it to the limit and records whether it was cut.
 * bindItemView then fills each image from the kept strings and puts a "more" image in the last
 * slot when the list was cut. updateData reuses the last limit, and setType picks the image size
 * that createItemView applies.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.wework.common.views.PhotoImageView;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopeCollectorGridAdapter extends BaseViewAdapter {

    public RedEnvelopeCollectorGridAdapter(Context context)
    {
        super(context);
    }

    private int mCount;
    /**
     * Type 1 gives 40dp images and any other value gives 24dp; it is read only when a view is
     * created, so setType must come before views are built.
     */
    private int mType = 1;
    private static int MAX_SIZE = 6;
    private List<String> items;
    private boolean truncated = false;

    @Override
    protected View createItemView(int i, ViewGroup viewGroup, int position) {
        PhotoImageView imageView = new PhotoImageView(mContext);
        imageView.setCircularMode(true);
        imageView.setLayoutParams(new AbsListView.LayoutParams(
                (mType == 1)?ResourceUtils.dip2px(40.0f):ResourceUtils.dip2px(24.0f),
                (mType == 1)?ResourceUtils.dip2px(40.0f):ResourceUtils.dip2px(24.0f)));
        return imageView;
    }

    @Override
    protected void bindItemView(View view, int position, int viewType) {
        // Only PhotoImageView instances are created here, so any other view is left untouched.
        if (!(view instanceof PhotoImageView)) {
            return;
        }
        PhotoImageView collectImage = (PhotoImageView)view;

        // the last slot of a truncated list shows a "more" image
        if (truncated && (position == MAX_SIZE-1)) {
            collectImage.setContact(null, R.drawable.redenvelope_more);
        } else {
            collectImage.setContact(items.get(position));
        }

        Logger2.d("RedEnvelopeCollectorGridAdapter", new Object[] { "bindView", Integer.valueOf(position) });
    }

    public void setItemsWithLimit(ArrayList<String> list, int max)
    {
        MAX_SIZE = max;
        // With a limit of 6 and 9 strings, items becomes the first 6 as a subList view of the
        // caller's list and truncated is set, so slot 5 shows the more image and slots 0 to 4 show
        // strings 0 to 4.
        if (list.size() > MAX_SIZE) {
            items = list.subList(0, MAX_SIZE);
            truncated = true;
        } else {
            items = list;
            truncated = false;
        }
        mCount = ((items == null) ? 0 : items.size());
        notifyDataSetChanged();
    }

    public void setType(int type)
    {
        mType = type;
    }

    public void updateData(ArrayList<String> list)
    {
        setItemsWithLimit(list, MAX_SIZE);
    }

    @Override
    public int getCount()
    {
        return mCount;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0L;
    }

}
