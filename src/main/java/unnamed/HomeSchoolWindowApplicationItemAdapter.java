package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

/** The apps of the home-school window: a row each, with the app's icon and title. */
public class HomeSchoolWindowApplicationItemAdapter extends BaseListAdapter<BaseListItem> {

    public HomeSchoolWindowApplicationItemAdapter(Context context) {
        super(context);
    }

    protected View newView(int position, ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(2131493094, parent, false);
    }

    protected void bindView(View view, int position, int viewType) {
        BaseListItem item = getItem(position);
        ((TextView) view.findViewById(2131300335)).setText(item.getTitle());
        ((PhotoImageView) view.findViewById(2131300336)).setContact(item.getImage());
    }
}
