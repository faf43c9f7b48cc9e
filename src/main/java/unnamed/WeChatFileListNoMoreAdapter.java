/*
 * The same file list adapter, except that every bound row has its more button hidden.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.msg.model.WeChatFileListManageItem;
import com.tencent.wework.msg.views.WeChatFileListManageItemView;

public class WeChatFileListNoMoreAdapter extends WeChatFileListManageAdapter
{
	public WeChatFileListNoMoreAdapter(Context context, ManageCallback callback)
	{
		super(context, callback);
	}

	/**
	 * Hides the button after the base binding has set the data, the selectable mode and the
	 * selection state.
	 */
	@Override
	protected void bindItemView(WeChatFileListManageItemView view, WeChatFileListManageItem item)
	{
		super.bindItemView(view, item);
		view.setMoreButtonVisible(false);
	}
}
