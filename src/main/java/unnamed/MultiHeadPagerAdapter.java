/*
 * Gives a ViewPager one header page per name, each built from the name and subtitle at the same
 * index and registered for image save and change events while it exists. getItemPosition always
 * reports POSITION_NONE, so setHeadInfos makes the pager destroy and rebuild every page.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.msg.controller.ShowMultiHeadPagerItemView;

import java.util.ArrayList;
import java.util.List;

public class MultiHeadPagerAdapter extends PagerAdapter {
	
	private Context mContext;
	private static final String[] EVENT_TOPICS = new String[]{"topic_image_save", "topic_image_change"};
	private List<String> names = new ArrayList<>();
	private List<String> subtitles = new ArrayList<>();
	private PagerItemEventListener onPagerItemEventListener = null;
	private ShowMultiHeadPagerItemView currentView = null;

	public MultiHeadPagerAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return names == null ? 0 : names.size();
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(final Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		if (object == null) {
			return;
		}
		
		ShowMultiHeadPagerItemView view = (ShowMultiHeadPagerItemView) object;
		ResourceUtils.getEventCenter().unregister(EVENT_TOPICS, view);
		view.recycle();
		container.removeView(view);
	}

	/**
	 * Only unregisters the tracked view's events; the view stays in the container until
	 * destroyItem removes it.
	 */
	public void releaseCurrentView() {
		if (currentView != null) {
			ResourceUtils.getEventCenter().unregister(EVENT_TOPICS, currentView);
			currentView = null;
		}
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		if (names == null) {
			return null;
		}
		
		ShowMultiHeadPagerItemView itemView = null;
		String name = names.get(position);
		// subtitles is read at the same position as names, so it needs at least as many entries.
		String subtitle = subtitles.get(position);
		itemView = new ShowMultiHeadPagerItemView(mContext);
		itemView.setHeadInfo(name, subtitle);
		itemView.setPosition(position);
		itemView.setOnPagerItemEventListener(onPagerItemEventListener);
		
		ResourceUtils.getEventCenter().register(itemView, EVENT_TOPICS);

		container.addView(itemView);
		// Tracks the most recently created page, which may be a neighbour the pager built ahead
		// rather than the one on screen.
		currentView = itemView;
		return itemView;
	}

	public void setOnPagerItemEventListener(PagerItemEventListener listener) {
		onPagerItemEventListener = listener;
	}

	public void setHeadInfos(List<String> nameList, List<String> subtitleList) {
		names = nameList;
		subtitles = subtitleList;
		notifyDataSetChanged();
	}
}
