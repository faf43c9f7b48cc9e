/*
 * Shows a list of attachments in a RecyclerView: picked files (FileItem) and files taken from
 * messages (FileItem2), plus an optional add button in the last slot while the list is below its
 * maximum. bindItem sends each position either to the add-button setup or to the holder's own
 * bindItem, attaches internalClickListener, and sets margins according to style. A tap returns
 * through internalClickListener, which passes add-button taps to OnAddNewItemClickListener and all
 * other taps to the caller's ItemClickListener2. The style chosen at construction is also the view
 * type for every row, so createHolder builds either a full-width file row or a square thumbnail.
 * dataList is shared by all helpers: bindData keeps the caller's list itself, setItems refills it
 * in place, and retainUrls replaces it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;

import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wework.common.model.ImageEncryptPack;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.msg.api.IMsg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 附件列表的RecyclerView适配器，可在末尾显示一个添加按钮。
 * viewType为2时显示文件条目，否则显示图片缩略图。
 */
public class AttachmentAdapter extends RecyclerView.Adapter<ImageViewHolder> {

	public static final int itemSpacing = ResourceUtils.getDimensionPixelSize(2131166783);
	public static final int addButtonTopMargin = ResourceUtils.getDimensionPixelSize(2131165862);
	public static final int rowSpacing = ResourceUtils.dp2px(10.0F);
	public static final int thumbSize = ResourceUtils.dp2px(40.0F);
	/**
	 * Number of thumbnails that fit across the screen, used by style 3; for example, a 1080px
	 * screen with thumbSize 120 and itemSpacing 15 gives 1080 / (120 + 30) = 7 columns.
	 */
	public static final int columnCount = ResourceUtils.getScreenWidth() / (thumbSize + itemSpacing * 2);
	private static final int defaultIconRes = 2131232106;

	/**
	 * 用于监听条目点击。
	 */
	public interface ItemClickListener2 {
		void onItemClick(AttachmentAdapter adapter, int index);
	}

	/**
	 * 按条目类型分发点击事件。
	 */
	public static class ItemClickListener implements ItemClickListener2 {
		@Override
		public void onItemClick(AttachmentAdapter adapter, int index) {
			AttachItem item = adapter.getItem(index);
			if (item instanceof FileItem) {
				onFileItemClick((FileItem) item, index);
			} else if (item instanceof FileItem2) {
				onMessageFileClick((FileItem2) item, index);
			}
		}

		/**
		 * 文件型(FileItem)附件点击
		 */
		protected void onFileItemClick(FileItem fi, int index) {

		}

		/**
		 * 消息文件型(FileItem2)附件点击
		 */
		protected void onMessageFileClick(FileItem2 fi, int index) {

		}
	}

	/**
	 * 用来监听添加按钮的点击。
	 */
	public interface OnAddNewItemClickListener {
		void onAddNewItemClick();
	}

	private List<AttachItem> dataList = new ArrayList<>();
	/**
	 * Forced to false for style 2, so that style never shows an add button.
	 */
	private final boolean addNewButtonVisible;
	/**
	 * Caps getItemCount, and the add button's slot counts toward this cap.
	 */
	private int maxCount = 9;
	private int addNormalRes = 2131230857, addPressedRes = 2131230858;
	private ItemClickListener2 itemClickListener;
	private OnAddNewItemClickListener addNewItemListener;
	/**
	 * Returned as the view type for every position and checked in bindItem: 1 sets only right
	 * margins, 3 sets grid right and top margins from columnCount, and 2 leaves margins as
	 * createHolder set them.
	 */
	private final int style;

	public AttachmentAdapter(final boolean addNewButtonVisible) {
		this(addNewButtonVisible, 1);
	}

	public AttachmentAdapter(final boolean addNewButtonVisible, final int style) {
		super();
		if (style == 2) {
			this.style = style;
			this.addNewButtonVisible = false;
			Logger2.t("PhotoLinearAdapter", "PhotoLinearAdapter with STYLE_LIST_V not supported addNewPhotoButtonVisible=",
					addNewButtonVisible);
		} else {
			this.style = style;
			this.addNewButtonVisible = addNewButtonVisible;
		}
	}

	/**
	 * The button takes the last index while there is room: 3 items with max 9 give a count of 4
	 * and the button at 3, but 9 items would need a 10th slot, so -1 is returned.
	 */
	public int getAddButtonPosition() {
		if (!addNewButtonVisible) {
			return -1;
		}
		if (dataList.size() >= getMaxCount()) {
			return -1;
		}
		return getItemCount() - 1;

	}

	public int getDataCount() {
		return dataList.size();
	}

	/**
	 * Stores the given list by reference, so setItems and removeItem later change the caller's
	 * list; null is replaced with an empty list.
	 */
	public void bindData(List<AttachItem> items) {
		if (items == null) {
			items = new ArrayList<>();
		}
		this.dataList = items;
		notifyDataSetChanged();
	}

	public void setAddNewItemListener(final OnAddNewItemClickListener addNewItemViewIndex) {
		this.addNewItemListener = addNewItemViewIndex;
	}

	public void setItemClickListener(final ItemClickListener2 itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public ItemClickListener2 internalClickListener = new ItemClickListener2() {
		@Override
		public void onItemClick(AttachmentAdapter adapter, int index) {
			// Compared at tap time because the add button's position moves as items are added or
			// removed.
			if (index == getAddButtonPosition()) {// 点到了+按钮
				if (addNewItemListener != null) {
					addNewItemListener.onAddNewItemClick();
				}
			} else {// 处理点图片的情况
				if (itemClickListener != null) {
					itemClickListener.onItemClick(adapter, index);
				}
			}
		}
	};

	/**
	 * Clears and refills the current list rather than replacing it, so a list passed earlier to
	 * bindData is changed too.
	 */
	public void setItems(final AttachItem[] uris) {
		if (dataList == null) {
			dataList = new ArrayList<>();
		} else {
			dataList.clear();
		}
		if (uris != null) {
			Collections.addAll(dataList, uris);
		}
		notifyDataSetChanged();
	}

	public List<AttachItem> getItems() {
		return dataList;
	}

	public String[] getUrlArray() {
		final List<String> list = getUrlList();
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Collects only non-empty urls; FileItem2.getUrl returns null unless fileUrlEnabled is set and
	 * the item has the default icon, so message files are usually left out.
	 */
	public List<String> getUrlList() {
		final List<String> list = new ArrayList<>();
		for (final AttachItem item : dataList) {
			final String url = item.getUrl();
			if (StringUtil2.isEmpty(url)) {
				continue;
			}
			list.add(url);
		}
		return list;
	}

	/**
	 * Items past the cap are hidden: 12 items with max 9 show the first 9, and 5 items with the
	 * add button show 6 rows.
	 */
	public int getItemCount() {
		if (addNewButtonVisible) {
			return Math.min(dataList.size() + 1, getMaxCount());
		}
		return Math.min(dataList.size(), getMaxCount());
	}

	@Override
	public void onBindViewHolder(final ImageViewHolder holder, final int position) {
		bindItem(holder, position);
	}

	public void bindItem(final ImageViewHolder itemHolder, final int position) {
		// The add button gets press images and a touch listener; item rows clear that listener
		// because a recycled holder may still carry it from an earlier add-button bind.
		if (position == getAddButtonPosition()) {// 加号按钮
			itemHolder.setPressResources(addNormalRes, addPressedRes);
		} else {// 显示条目
			// 清空Press监听器
			itemHolder.clearTouchListener();
			itemHolder.bindItem(dataList.get(position));
		}
		// Set on every bind because holders are reused across positions and adapters.
		itemHolder.adapter = this;
		itemHolder.clickListener = internalClickListener;
		try {
			// createHolder sets RecyclerView.LayoutParams, which extend MarginLayoutParams; if the
			// cast or lookup fails, the exception is swallowed and the margins are left unchanged.
			final MarginLayoutParams lp = (MarginLayoutParams) itemHolder.itemView.getLayoutParams();
			switch (style) {
			case 1:
				// Only the last row, the add button included, loses its right margin, so the run
				// ends flush.
				lp.rightMargin = itemHolder.getAdapterPosition() == getItemCount() - 1 ? 0 : itemSpacing;
				break;
			case 3:
				lp.rightMargin = itemHolder.getAdapterPosition() == columnCount - 1 ? 0 : itemSpacing;
				// The first columnCount positions get no top margin; with 7 columns, positions 0
				// to 6 sit at the top and position 7 onward get rowSpacing.
				lp.topMargin = itemHolder.getAdapterPosition() < columnCount ? 0 : rowSpacing;
				break;

			}

		} catch (Exception e) {
		}
	}

	@Override
	public ImageViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int position) {
		return createHolder(viewGroup, position);
	}

	@Override
	public int getItemViewType(final int position) {
		return style;
	}

	/**
	 * viewType equals style: 2 inflates a full-width file row with a fixed height and a top
	 * margin, and any other value builds a thumbSize square ImageView whose right margin bindItem
	 * may later overwrite.
	 */
	public ImageViewHolder createHolder(final ViewGroup viewGroup, final int viewType) {
		if (2 == viewType) {
			final View fileView = LayoutInflater.from(viewGroup.getContext()).inflate(2131496038, null);
			final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ResourceUtils.getDimensionPixelSize(2131165861));
			lp.topMargin = addButtonTopMargin;
			fileView.setLayoutParams(lp);
			return new FileViewHolder(fileView);
		} else {
			final ImageView imgView = new ImageView(viewGroup.getContext(), null);
			final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(thumbSize, thumbSize);
			lp.rightMargin = itemSpacing;
			imgView.setLayoutParams(lp);

			return new ImageItemViewHolder(imgView);
		}
	}

	public int getMaxCount() {
		return maxCount;
	}

	/**
	 * 设置最大支持条目数量。 默认为9
	 */
	public void setMaxCount(final int maxCount) {
		this.maxCount = maxCount;
	}

	public static class FileItem extends AttachItem {
		@Deprecated
		public FileItem(final String url) {
			this.url = url;
		}

		public FileItem(final String url, final String name, final long fileSize) {
			this.url = url;
			this.name = name;
			size = fileSize;
		}

		public FileItem(final String url, final String name, final String fileId, final String aesKey,
				final String md5, final long fileSize) {
			this.url = url;
			this.name = name;
			size = fileSize;
			this.fileId = fileId;
			this.aesKey = aesKey;
			this.md5 = md5;
		}

		/**
		 * Builds one FileItem per string from the url only, leaving size at 0 so getSize looks it
		 * up later.
		 */
		public static List<AttachItem> fromUrls(final String[] strs) {
			final List<AttachItem> dataList = new ArrayList<>();
			for (final String url : strs) {
				dataList.add(new FileItem(url));
			}
			return dataList;
		}

		public final String url;

		public String name;
		public String fileId = "";
		public String aesKey = "";
		public String md5 = "";
		public long size;

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public long getSize() {
			// When no size was given, the first cached copy of the url that exists on disk is
			// used, trying the cache kinds in the listed order; the result is stored, and a result
			// still at or below 0 repeats the lookup on the next call.
			if (size <= 0) {
				final List<String> items = ImageLoader.getInstance().getCacheFilePaths(url, false,
						new int[] { 3, 2, 0, 4, 1 });
				String cacheFile = null;
				for (final String file : items) {
					if (FileUtil.isFileExist(file)) {
						cacheFile = file;
						break;
					}
				}
				size = FileUtil.getFileSize(cacheFile);
			}
			return size;
		}

		@Override
		public String getDisplayName() {
			if (StringUtil2.isBlank(name)) {
				return ResourceUtils.getString(2131829861);
			}
			return name;
		}

		@Override
		public boolean equals(final Object o) {
			if (this == o) {
				return true;
			}
			if (o == null) {
				return false;
			}
			if (!(o instanceof FileItem)) {
				return false;
			}
			final FileItem fileItem = (FileItem) o;
			return StringUtil2.isEqual(url, fileItem.url);
		}
	}

	public static class FileItem2 extends AttachItem {
		public final MessageFileItem messageItem;
		public long filesize;
		public String filename;

		/** The file of the message can be fetched. */
		public boolean isDownloadable() {
			return messageItem != null && messageItem.isDownloadable();
		}

		/**
		 * filename and filesize stay null and 0 when there is no message or no file message.
		 */
		public FileItem2(final MessageFileItem item) {
			messageItem = item;
			if (messageItem != null) {
				final WwRichmessage.FileMessage fm = messageItem.getFileMessage();
				if (fm != null) {
					filename = StringUtil2.toStringSafely(fm.fileName);
					filesize = fm.size;
				}
			}
		}

		@Override
		public String getUrl() {
			// A url is produced only when the global fileUrlEnabled switch is on and the file's
			// icon is the default one; every other case yields null.
			if (fileUrlEnabled) {
				if (messageItem != null) {
					if (isDefaultIcon()) {
						return IMsg.get().toFileidURI(messageItem.getFileId());
					}
				}
			}
			return null;
		}

		@Override
		public long getSize() {
			return filesize;
		}

		@Override
		public int getIconResId() {
			if (messageItem != null) {
				return IFileDownload.get()
						.switchToPreviewResource(ICollectionFile.get().getPopFileTypeImageResource(messageItem
								.getFileName()));
			}
			return 2131235434;
		}

		public boolean isDefaultIcon() {
			return 2131235431 == getIconResId();
		}

		@Override
		public String getDisplayName() {
			if (StringUtil2.isBlank(filename)) {
				return ResourceUtils.getString(2131823870);
			}
			return filename;
		}

		@Override
		public boolean equals(final Object o) {
			if (this == o) {
				return true;
			}
			if (o == null) {
				return false;
			}
			if (!(o instanceof FileItem2)) {
				return false;
			}
			try {
				final FileItem2 item2 = (FileItem2) o;
				final WwMessage.Message msg0 = messageItem.getMessage().getInfo();
				final WwMessage.Message msg1 = item2.messageItem.getMessage().getInfo();
				if (msg0 == msg1) {
					return true;
				}
				if (Arrays.equals(msg0.content, msg1.content)) {
					return true;
				}
			} catch (final Exception e) {

			}
			return false;
		}

		/**
		 * Copies the message's file keys, then lets autoComplete fill in the rest; with no
		 * message, an empty pack is returned.
		 */
		public ImageEncryptPack toEncryptPack() {
			final ImageEncryptPack encryptPack = new ImageEncryptPack();
			if (messageItem != null) {
				encryptPack.mKey = messageItem.getFileId();
				encryptPack.mFileEncryptSize = messageItem.getFileEncryptSize();
				encryptPack.mAeskey = messageItem.getAesKey();
				encryptPack.mEncryptKey = messageItem.getEncryptKey();
				encryptPack.mRandomKey = messageItem.getRandomKey();
				encryptPack.mSessionId = messageItem.getSessionId();
				encryptPack.autoComplete();
			}
			return encryptPack;
		}
	}

	/**
	 * A static switch shared by every adapter; while false, each FileItem2 has no url and so is
	 * skipped by getUrlList and countPhotosBefore.
	 */
	public static boolean fileUrlEnabled = false;
	/** A tap on a file picked from messages opens the pictures at once, not the file's preview. */
	public static boolean singleTapEnabled = false;

	/**
	 * One pack per FileItem2 in list order; FileItem entries are skipped, so indexes here need not
	 * match adapter positions.
	 */
	public List<ImageEncryptPack> getEncryptPacks() {
		final List<ImageEncryptPack> res = new ArrayList<>();
		for (final AttachItem item : dataList) {
			if (item instanceof FileItem2) {
				res.add(((FileItem2) item).toEncryptPack());
			}
		}
		return res;
	}

	public ImageEncryptPack[] getEncryptPackArray() {
		final List<ImageEncryptPack> list = getEncryptPacks();
		return list.toArray(new ImageEncryptPack[list.size()]);
	}

	public AttachItem getItem(final int position) {
		return dataList.get(position);
	}

	/**
	 * Counts the items before index that have a url, which maps a list position to an index in
	 * getUrlList; for [url, none, url] with index 2, the result is 1.
	 */
	public int countPhotosBefore(final int index) {
		final int size = dataList.size();
		int count = 0;
		for (int i = 0; i < size; i++) {
			if (i >= index) {
				break;
			}
			final AttachItem item = dataList.get(i);
			if (StringUtil2.isEmpty(item.getUrl())) {
				continue;
			}
			count++;
		}
		return count;
	}

	/**
	 * Items without a url are always kept; each kept url is removed from the caller's list, so
	 * every url in it keeps at most one item: for two items with url a and the list [a], only the
	 * first item stays.
	 */
	public void retainUrls(List<String> list) {
		final List<AttachItem> newList = new ArrayList<>();
		for (final AttachItem item : dataList) {
			final String url = item.getUrl();
			if (StringUtil2.isEmpty(url)) {
				newList.add(item);
				continue;
			}
			if (list.contains(url)) {
				newList.add(item);
				list.remove(url);
			}
		}
		dataList = newList;
		notifyDataSetChanged();
	}

	public void removeItem(AttachItem attachItem) {
		// Relies on the items' equals, so a FileItem is removed by url and a FileItem2 by its
		// message.
		dataList.remove(attachItem);
		notifyDataSetChanged();
	}

}
