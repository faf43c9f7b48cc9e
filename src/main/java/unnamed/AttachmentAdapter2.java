/*
 * Shows a list of attachments as fixed-size square cells in a RecyclerView, with an optional
 * trailing "add" cell. Five nested AttachItem kinds wrap a received message file, a local
 * attachment, a video, a local file and a link; each gives its own display name, size, URL, local
 * path and equality key. The adapter holds the data list, caps the visible count at maxCount, and
 * sets cell margins from style, the shared item size and columnCount. Each bound holder gets
 * itemClickDispatcher, which sends clicks on the add cell to OnAddItemListener and all other
 * clicks to OnItemClickListener. TypedItemClickListener can then route those by item kind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wework.common.model.ImageEncryptPack;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IFileDownload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 附件列表adapter
 */
public class AttachmentAdapter2 extends RecyclerView.Adapter<ImageViewHolder2> {

    /**
     * 会话收到的文件附件
     */
    public static class MessageFileItem extends AttachItem {
        /**
         * Fully qualified because this nested class has the same simple name; this is the
         * underlying message item the wrapper reads from.
         */
        public final unnamed.MessageFileItem messageItem;

        public String filename;
        public long filesize;

        /**
         * filename and filesize are copied once here from the file message; when the item or its
         * file message is null they stay null and 0.
         */
        public MessageFileItem(unnamed.MessageFileItem item) {
            messageItem = item;
            if (messageItem != null) {
                WwRichmessage.FileMessage fileMsg = messageItem.getFileMessage();
                if (fileMsg != null) {
                    filename = StringUtil2.asString(fileMsg.fileName);
                    filesize = fileMsg.size;
                }
            }
        }

        /**
         * Two wrappers are equal when they share the same message info object or their message
         * contents hold equal bytes; any exception while reading either side, such as a null
         * messageItem, gives false.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || !(o instanceof MessageFileItem)) {
                return false;
            }
            MessageFileItem item = (MessageFileItem) o;
            try {
                WwMessage.Message msg1 = messageItem.getMessage().getInfo();
                WwMessage.Message msg2 = item.messageItem.getMessage().getInfo();
                if (msg1 == msg2) {
                    return true;
                }
                return Arrays.equals(msg1.content, msg2.content);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public String getDisplayName() {
            // An empty filename falls back to a string resource.
            return StringUtil2.isEmpty(filename) ? ResourceUtils.getString(2131823870) : filename;
        }

        @Override
        public int getIconResId() {
            // The icon is picked from the file type of the message's file name; without a message
            // item a fixed fallback resource is used.
            int resId = messageItem != null ?
                    IFileDownload.get().switchToPreviewResource(ICollectionFile.get().getPopFileTypeImageResource(messageItem.getFileName())) :
                    2131235434;
            return resId;
        }

        @Override
        public long getSize() {
            // Set only by the constructor, so it is 0 when no file message was present.
            return filesize;
        }

        @Override
        public String getUrl() {
            // Returning null keeps these items out of countItemsWithUrl and getLocalPaths, and
            // filterByLocalPaths always keeps them.
            return null;
        }

        @Override
        public String getLocalPath() {
            return null;
        }

        /**
         * Copies the file id and key fields of the message into a new pack for download or
         * decryption; without a message item an empty pack is returned and autoComplete is not
         * called.
         */
        public ImageEncryptPack toEncryptPack() {
            ImageEncryptPack pack = new ImageEncryptPack();
            if (messageItem != null) {
                pack.mKey = messageItem.getFileId();
                pack.mFileEncryptSize = messageItem.getFileEncryptSize();
                pack.mAeskey = messageItem.getAesKey();
                pack.mEncryptKey = messageItem.getEncryptKey();
                pack.mRandomKey = messageItem.getRandomKey();
                pack.mSessionId = messageItem.getSessionId();
                pack.autoComplete();
            }

            return pack;
        }
    }

    /**
     * 本地路径附件
     */
    public static class LocalAttachmentItem extends AttachItem {

        public String localPath = "";

        /**
         * Holds the file id passed to the constructor, not a web address; equality and the size
         * lookup both use it.
         */
        public String url = "";

        public String name;
        public long size;


        public String aesKey = "";
        public String md5 = "";

        public LocalAttachmentItem(String localPath, String name, String fileId, String aesKey, String md5,
                                   long size) {
            this.localPath = localPath;
            this.name = name;
            this.size = size;
            this.url = fileId;
            this.aesKey = aesKey;
            this.md5 = md5;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || !(o instanceof LocalAttachmentItem)) {
                return false;
            }
            LocalAttachmentItem item = (LocalAttachmentItem) o;
            // Identity is the file id held in url, so two items with different local paths but the
            // same file id are equal and removeItem removes the first of them.
            return StringUtil2.isEqual(url,item.url);
        }

        @Override
        public String getDisplayName() {
            return "";
        }

        @Override
        public long getSize() {
            // Size is worked out lazily when not given: the local paths known for the file id are
            // searched in order and the first existing file is measured. The local variable
            // shadows the field, so the field localPath is left unchanged. A result of 0 or less
            // is not kept as final, and the search runs again on the next call.
            if (size <= 0) {
                List<String> paths = ImageLoader.getInstance().findLocalPaths(url, false, new int[]{3, 2, 0, 4, 1});
                // 取第一个存在的文件
                String localPath = null;
                for (String p : paths) {
                    if (FileUtil.isFileExist(p)) {
                        localPath = p;
                        break;
                    }
                }
                size = FileUtil.getFileSize(localPath);
            }
            return size;
        }

        @Override
        public String getUrl() {
            // Returns the local path rather than the url field, so these items count toward
            // countItemsWithUrl only when they have a local path.
            return localPath;
        }

        @Override
        public String getLocalPath() {
            return localPath;
        }
    }

    /**
     * 本地视频
     */
    public static class VideoAttachmentItem extends AttachItem {

        public String localPath;
        public String videoId;

        public int playTime;
        public String playUrl;
        public String coverUrl;
        public String name;
        public long size;
        public String aesKey;

        public VideoAttachmentItem(String localPath, String videoId, String playUrl, String coverUrl, String name, long size, int playTime, String aesKey) {
            this.localPath = localPath;
            this.videoId = videoId;
            this.playUrl = playUrl;
            this.coverUrl = coverUrl;
            this.name = name;
            this.size = size;
            this.playTime = playTime;
            this.aesKey = aesKey;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || !(o instanceof VideoAttachmentItem)) {
                return false;
            }
            VideoAttachmentItem item = (VideoAttachmentItem) o;
            // Identity is the video id alone; path and play URL are ignored.
            return StringUtil2.isEqual(videoId,item.videoId);
        }

        @Override
        public String getDisplayName() {
            return "";
        }

        @Override
        public long getSize() {
            // A missing size is measured from the local file on first request and kept once
            // positive.
            if (size <= 0) {
                size = FileUtil.getFileSize(localPath);
            }
            return size;
        }

        @Override
        public String getUrl() {
            // The play URL is what countItemsWithUrl sees for videos; getLocalPath returns null,
            // so filterByLocalPaths always keeps them.
            return playUrl;
        }

        @Override
        public String getLocalPath() {
            return null;
        }
    }

    /**
     * 本地文件
     */
    public static class FileAttachmentItem extends AttachItem {
        public String fileId;
        public String filePath;
        public String fileName;
        public long size;
        public String md5;
        public FileAttachmentItem(String filePath, String fileId, String fileName, String md5) {
            this.filePath = filePath;
            this.fileId = fileId;
            this.fileName = fileName;
            this.md5 = md5;

            // Size is measured once here; any Throwable leaves it at 0, and getSize never measures
            // again.
            try{
                size = FileUtil.getFileSize(filePath);
            }catch (Throwable e){

            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || !(o instanceof FileAttachmentItem)) {
                return false;
            }
            FileAttachmentItem item = (FileAttachmentItem) o;
            // Identity is the file id only.
            return StringUtil2.isEqual(fileId,item.fileId);
        }

        @Override
        public String getDisplayName() {
            return StringUtil2.isEmpty(fileName)? ResourceUtils.getString(2131823870):fileName;
        }

        @Override
        public int getIconResId() {
            int resId = IFileDownload.get().switchToPreviewResource(ICollectionFile.get().getPopFileTypeImageResource(filePath));
            // A resource id of 0 or less from the file-type lookup is replaced by a fixed fallback
            // icon.
            return resId > 0? resId:2131235434;
        }

        @Override
        public String getLocalPath() {
            return null;
        }

        @Override
        public String getUrl() {
            return null;
        }

        @Override
        public long getSize() {
            return size;
        }
    }

    /**
     * 链接附件
     */
    public static class LinkAttachmentItem extends AttachItem {
        public String title;
        public String url;
        public String desc;
        public String imageUrl;
        public LinkAttachmentItem(String title, String url, String imageUrl, String desc) {
            this.title = title;
            this.url = url;
            this.imageUrl = imageUrl;
            this.desc = desc;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || !(o instanceof LinkAttachmentItem)) {
                return false;
            }
            LinkAttachmentItem item = (LinkAttachmentItem) o;
            // Links are equal when their target URLs match, even if titles differ.
            return StringUtil2.isEqual(url,item.url);
        }

        @Override
        public String getDisplayName() {
            // An empty title falls back to the description, which may itself be null.
            return StringUtil2.isEmpty(title)? desc:title;
        }

        @Override
        public int getIconResId() {
            return 2131234577;
        }

        @Override
        public String getLocalPath() {
            return null;
        }

        @Override
        public String getUrl() {
            // Returns the preview image URL, not the link target, so countItemsWithUrl counts
            // links that have an image.
            return imageUrl;
        }

        @Override
        public long getSize() {
            return 0;
        }
    }


    /**
     * 添加按钮显示在最后
     */
    public interface OnAddItemListener {

        void onAddNewItemClick();
    }

    /**
     * Receives clicks on data cells only; itemClickDispatcher sends clicks on the add cell to
     * OnAddItemListener instead.
     */
    public interface OnItemClickListener {

        void onItemClick(AttachmentAdapter2 adapter, int position);
    }

    /**
     * 按item类型分发点击
     */
    public static class TypedItemClickListener implements OnItemClickListener {

        /**
         * Each hook does nothing by default; subclasses override the ones for the item kinds they
         * handle.
         */
        protected void onLocalItem(LocalAttachmentItem item, int position) {
        }

        protected void onMessageItem(MessageFileItem item, int position) {
        }

        protected void onVideoItem(VideoAttachmentItem item, int position) {
        }

        protected void onLinkItem(LinkAttachmentItem item, int position) {
        }

        /**
         * 本地的文件
         */
        protected void onFileItem(FileAttachmentItem item, int position) {
        }

        @Override
        public void onItemClick(AttachmentAdapter2 adapter, int position) {
            // The position must be a data index, because getItem reads dataList directly; through
            // itemClickDispatcher the add cell never reaches here. Items of any other AttachItem
            // kind are ignored.
            AttachItem item = adapter.getItem(position);
            if (item instanceof LocalAttachmentItem) {
                onLocalItem((LocalAttachmentItem) item, position);
            } else if (item instanceof MessageFileItem) {
                onMessageItem((MessageFileItem) item, position);
            } else if(item instanceof VideoAttachmentItem) {
                onVideoItem((VideoAttachmentItem) item, position);
            } else if(item instanceof LinkAttachmentItem) {
                onLinkItem((LinkAttachmentItem) item, position);
            } else if(item instanceof FileAttachmentItem) {
                onFileItem((FileAttachmentItem) item, position);
            }
        }
    }

    /** 默认每个item宽高 */
    public static final int itemSize = ResourceUtils.dip2px(40.0f);
    /**
     * 右边距
     */
    public static final int itemRightMargin = ResourceUtils.getDimensionPixelSize(2131166783);

    /**
     * 多行时 上边距
     */
    public static final int rowTopMargin = ResourceUtils.dip2px(10.0f);

    /** 一行可以显示多少附件（像九宫格）*/
    public static final int columnCount = Math.round(1.0f * ResourceUtils.getScreenWidth() / (itemSize + 2 * itemRightMargin));

    /**
     * Replaced, not copied, by bindData and filterByLocalPaths, so callers holding an earlier
     * getDataList result may see a stale list.
     */
    private List<AttachItem> dataList = new ArrayList<>();
    private int normalBgRes = 2131230855;
    private int pressedBgRes = 2131230856;
    private static final int placeholderRes = 2131232106;

    /**
     * Caps the number of cells, add cell included; changing it through setMaxCount does not
     * refresh the view.
     */
    private int maxCount = 9;
    private final boolean hasAddButton;
    private final int style;

    /**
     * 点击添加按钮的回调接口
     */
    private OnAddItemListener addItemListener;

    private OnItemClickListener itemClickListener;

    public AttachmentAdapter2(boolean hasAddButton, int style) {
        this.style = style;
        this.hasAddButton = hasAddButton;
    }

    /**
     * viewType is ignored; every cell is the same square of itemSize with itemRightMargin on the
     * right.
     */
    public ImageViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131494760, parent, false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemSize, itemSize);
        params.rightMargin = itemRightMargin;
        itemView.setLayoutParams(params);
        return new ContactViewHolder2(itemView);
    }

    /**
     * 统计在 n 位置之前的有 url 的数量
     *
     * @param n 不包括n
     * @return 数量
     */
    public int countItemsWithUrl(int n) {
        // Walks the items before index n and counts those whose getUrl is non-empty. Example: with
        // [local with path, file, video with play URL] and n = 3 the result is 2, since file items
        // return a null URL. A value of n at or below 0 gives 0.
        int size = dataList.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (i >= n) {
                return count;
            }
            AttachItem item = dataList.get(i);
            if (!StringUtil2.isNullOrEmpty(item.getUrl())) {
                count++;
            }
        }
        return count;
    }

    public AttachItem getItem(int position) {
        return dataList.get(position);
    }

    public void setAddItemListener(OnAddItemListener addItemListener) {
        this.addItemListener = addItemListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindItem(ImageViewHolder2 holder, int position) {
        // The add cell keeps its pressed and normal backgrounds and drops its right margin; in
        // style 2 it also gets the row top margin when it falls past the first row.
        if (position == getAddButtonIndex()) {
            holder.setImageResources(normalBgRes, pressedBgRes);
            holder.reset();

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

            switch (style) {
                case 1:
                    params.rightMargin = 0;
                    break;
                case 2:
                    params.rightMargin = 0;
                    params.topMargin = position >= columnCount ? rowTopMargin : 0;
                    break;
                default:
                    break;
            }

        } else {
            // Touch feedback is cleared so a recycled add cell does not carry its pressed state
            // onto a data cell.
            holder.clearTouchFeedback();

            AttachItem item = dataList.get(position);
            holder.bindData(item);

            try{
                // Style 1 removes the right margin of the last cell; style 2 removes it at the end
                // of the first row and adds rowTopMargin to every cell after the first row. Any
                // exception here is caught, leaving the margins as they were.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

                switch (style) {
                    case 1:
                        params.rightMargin = holder.getAdapterPosition() == getItemCount() - 1 ? 0 : itemRightMargin;
                        break;
                    case 2:
                        params.rightMargin = holder.getAdapterPosition() == columnCount - 1 ? 0 : itemRightMargin;
                        params.topMargin = holder.getAdapterPosition() >= columnCount ? rowTopMargin : 0;
                        break;
                    default:
                        break;
                }
            }catch (Exception e){

            }
        }

        // Each holder points back to this adapter and the shared dispatcher, so clicks are routed
        // by position at click time rather than at bind time.
        holder.item = this;
        holder.clickListener = itemClickDispatcher;
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after the adapter is
     * notified.
     */
    public List<AttachItem> getDataList() {
        return dataList;
    }

    /**
     * 返回 localPath 数组
     */
    public String[] getLocalPathArray() {
        List<String> paths = getLocalPaths();
        return paths.toArray(new String[paths.size()]);
    }

    /**
     * 获得所有本地的文件路径，如果item对应为本地的文件的话
     */
    public List<String> getLocalPaths() {
        // Items with a null or empty local path are skipped, so the result may be shorter than the
        // data list.
        List<String> result = new ArrayList<>();
        for (AttachItem item : dataList) {
            String path = item.getLocalPath();
            if (!StringUtil2.isNullOrEmpty(path)) {
                result.add(path);
            }
        }

        return result;
    }

    /**
     * The add cell sits right after the data, but only while there is room for it. Example:
     * maxCount 9 with 3 items gives 4 cells and the add cell at 3; with 9 items it gives -1.
     */
    public int getAddButtonIndex() {
        if (!hasAddButton) {
            return -1;
        } else {
            if (dataList.size() >= getMaxCount()) {
                return -1;
            }
            return getItemCount() - 1;
        }
    }

    /**
     * Keeps items without a local path and those whose path is in paths. Each matched path is
     * removed from the caller's list, so it matches at most one item. Example: items with paths
     * /a, /a and the list [/a] keep only the first.
     */
    public void filterByLocalPaths(List<String> paths) {
        List<AttachItem> filted = new ArrayList<>();
        for (AttachItem item : dataList) {
            String path = item.getLocalPath();
            if (StringUtil2.isNullOrEmpty(path)) {
                filted.add(item);
            } else if (paths.contains(path)){
                filted.add(item);
                paths.remove(path);
            }
        }
        dataList = filted;
        notifyDataSetChanged();
    }

    /**
     * 删除
     */
    public void removeItem(AttachItem item) {
        // Removal uses the item kind's equals, so an equal but different instance is removed too.
        dataList.remove(item);
        notifyDataSetChanged();
    }

    public void bindData(List<AttachItem> items) {
        // A null list is turned into an empty one; a non-null list is stored as given, not copied.
        if (items == null) {
            dataList = new ArrayList<>();
        } else {
            dataList = items;
        }
        notifyDataSetChanged();
    }

    public List<ImageEncryptPack> getEncryptPacks() {
        // Only message file items have packs; results keep list order, and other kinds are
        // skipped.
        List<ImageEncryptPack> result = new ArrayList<>();
        for (AttachItem item : dataList) {
            if (item instanceof MessageFileItem) {
                ImageEncryptPack pack = ((MessageFileItem)item).toEncryptPack();
                result.add(pack);
            }
        }

        return result;
    }

    public ImageEncryptPack[] getEncryptPackArray() {
        List<ImageEncryptPack> packs = getEncryptPacks();
        return packs.toArray(new ImageEncryptPack[packs.size()]);
    }

    /**
     * Counts data items only, with neither the add cell nor the maxCount cap.
     */
    public int getDataCount() {
        return dataList.size();
    }

    @Override
    public int getItemCount() {
        // The add cell takes one slot, and the total never goes past maxCount. Example: maxCount
        // 9, 9 items: min(10, 9) = 9, so the add cell is dropped.
        if(hasAddButton) {
            return Math.min(dataList.size() + 1, getMaxCount());
        } else {
            return Math.min(dataList.size(), getMaxCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell has the same view type, equal to the style chosen in the constructor.
        return style;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder2 holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ImageViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Checks the add-cell index when each click arrives, so it stays right after items are added
     * or removed; a missing listener just drops the click.
     */
    public OnItemClickListener itemClickDispatcher = new OnItemClickListener() {
        @Override
        public void onItemClick(AttachmentAdapter2 adapter, int position) {
            if (position == getAddButtonIndex()) {
                if (addItemListener != null) {
                    addItemListener.onAddNewItemClick();
                }
            } else {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapter, position);
                }
            }
        }
    };
}
