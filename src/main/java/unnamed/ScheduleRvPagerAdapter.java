/*
 * Supplies a ViewPager with one SchduleRv page per position, and each page records the position it
 * was created for.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.enterprise.todo.calendar.views.SchduleRv;

public class ScheduleRvPagerAdapter extends PagerAdapter {
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SchduleRv rv = new SchduleRv(container.getContext());
        rv.setChosedPos(position);
        container.addView(rv);
        return rv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            // Pages are found again by the position stored at creation, and only the first match
            // is removed.
            if (view instanceof SchduleRv) {
                SchduleRv schduleRv = (SchduleRv) view;
                if (schduleRv.getChosedPos() == position) {
                    container.removeView(schduleRv);
                    return;
                }
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key, since instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public int getCount() {
        return 65534;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged destroys and recreates
        // all pages.
        return -2;
    }
}
