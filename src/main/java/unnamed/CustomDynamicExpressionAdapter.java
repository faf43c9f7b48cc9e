/*
 * Adapter for a list of custom animated expression items that can switch into a selection mode.
 * Items live in mData and are recycled when the data is cleared or replaced, while selected items
 * sit in a separate set that the caller toggles and reads back as collection ids. Binding draws
 * either the add icon, faded in selection mode, or the item's image, and shows check state only in
 * selection mode.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.msg.views.CustomDynamicExpressionDisplayItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomDynamicExpressionAdapter extends BaseAdapter{
	private List<EmojiInfoItem> mData;
	private Set<EmojiInfoItem> selectedItems;
	private boolean selectionMode;

	public CustomDynamicExpressionAdapter(final Context context){
		super(context);
		selectionMode = false;
		mData = new ArrayList<EmojiInfoItem>();
		selectedItems = new HashSet<EmojiInfoItem>();
	}

	/**
	 * Recycles every item and then empties the collection, so recycled items can no longer be
	 * bound.
	 */
	private static void releaseAll(final Collection<EmojiInfoItem> col){
		if(ResourceUtils.isEmpty(col))
			return;

		for(final EmojiInfoItem item : col){
			item.recycle();
		}
		col.clear();
	}

	public EmojiInfoItem getEmojiAt(final int index){
		return (EmojiInfoItem)getItem(index);
	}

	protected View inflateItemView(final int position, final ViewGroup container, final int type){
		final CustomDynamicExpressionDisplayItemView item = new CustomDynamicExpressionDisplayItemView(mContext);
		final int side = ResourceUtils.getDimensionPixelSize(R.dimen.dynamic_expression_display_width);
		// Each cell gets width -1, which in Android layout params means match parent, and a height
		// of one display-width dimension.
		VideoSurfaceUtils.setLayoutParams(container, item, -1, side);
		item.setBackgroundResource(R.drawable.abs__list_selector_holo_dark);
		return item;
	}

	public void toggleSelection(final EmojiInfoItem data){
		// Membership is decided by the set's equality; this method does not call
		// notifyDataSetChanged.
		if(selectedItems.contains(data)){
			selectedItems.remove(data);
		} else{
			selectedItems.add(data);
		}
	}

	public void replaceData(final List<EmojiInfoItem> data){
		// Old items are recycled before the new ones are added; no redraw is requested here.
		clearData();
		mData.addAll(data);
	}

	public Set<Integer> getSelectedIds(final ArrayList<String> md5s){
		// Returns null, not an empty set, when nothing is selected.
		if(selectedItems == null || selectedItems.size() <= 0){
			return null;
		}

		final Set<Integer> ids = new HashSet<Integer>();
		for(final EmojiInfoItem item : selectedItems){
			// Only items with a positive collection id are counted, and their md5 is appended to
			// md5s in the same pass; e.g. selected ids 5, 0 and 7 give {5, 7} and two md5s, while
			// the 0 one is only logged.
			if(item.getEmojiInfo().mCollectionId > 0){
				ids.add(new Integer(item.getEmojiInfo().mCollectionId));
				if(md5s != null){
					md5s.add(item.getEmojiInfo().getMd5());
				}
			} else{
				Logger2.d("CustomDynamicExpressionDisplayAdapter", "getSelectedItemIds", item.getEmojiInfo().getMd5(), "mCollectionId < 1");
			}
		}
		return ids;
	}

	public void clearData(){
		releaseAll(mData);
	}

	public boolean isSelectionMode(){
		return selectionMode;
	}

	public void clearAllItems(){
		clearData();
		clearSelection();
	}

	/**
	 * The selected items are removed from the selection but not recycled.
	 */
	public void clearSelection(){
		selectedItems.clear();
	}

	@Override
	public int getCount(){
		return ResourceUtils.sizeOf(mData);
	}

	@Override
	public Object getItem(final int position){
		// No bounds check; a position outside mData throws from List.get.
		return mData.get(position);
	}

	@Override
	public long getItemId(final int position){
		// Every row reports id 0.
		return 0;
	}

	public int getSelectedCount(){
		return ResourceUtils.sizeOf(selectedItems);
	}

	@Override
	public boolean isEnabled(final int position){
		// 在选择模式下，不能选择添加的图标
		if(getEmojiAt(position).isAddIcon() && isSelectionMode()){
			return false;
		}
		return true;
	}

	@Override
	protected void bindItemView(final View view, final int position, final int type){
		if(view instanceof CustomDynamicExpressionDisplayItemView){
			final CustomDynamicExpressionDisplayItemView item = (CustomDynamicExpressionDisplayItemView)view;
			final EmojiInfoItem emoji = getEmojiAt(position);
			if(emoji.isAddIcon()){
				final int resId = isSelectionMode() ? R.drawable.expression_add_faded
						: R.drawable.expression_add;
				item.setAddImageView(resId);
			} else{
				item.setUrl(emoji.getUrl(), R.drawable.asset_emoji_default_bg, R.drawable.bg_custom_dynamic_expression);
			}

			// Outside selection mode the check state is left as it is and only the selectable flag
			// is cleared.
			if(selectionMode){
				item.setSelectable(true);
				item.setChecked(selectedItems.contains(emoji));
			} else{
				item.setSelectable(false);
			}
		}
	}

	public void setSelectionMode(final boolean slbmode){
		this.selectionMode = slbmode;
	}

	public void prependEmoji(final EmojiInfo item){
		// Inserts at the front only when the list already holds at least one item; an empty list
		// stays empty, but the list still redraws.
		if(mData != null && mData.size() >= 1){
			mData.add(0, new EmojiInfoItem(item));
		}
		notifyDataSetChanged();
	}


}
