/*
 * Backs a list view of cloud-disk entries: bindData stores the raw list, drops entries the
 * optional PermissionFilter rejects, and getView binds each remaining entry to a recycled
 * DiskFileViewHolder. Selection state is not held here. It is read from and written to the host
 * QyDiskFragmentActivity, and without that host nothing counts as selected. The current
 * EmListAdapterMode, excluded folders, disabled extensions and the selection limit together
 * decide, through isItemEnabled, whether a row can be used. Taps reported by the holder go to the
 * ItemActionListener, except that content taps on disabled rows show a hint instead.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.logic.QyDiskService;
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity;
import com.tencent.wework.qydisk.model.EmListAdapterMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiskFileAdapter extends BaseAdapter implements DiskFileViewHolder.OnItemClickListener,
        DiskFileViewHolder.OnCheckListener, DiskFileViewHolder.OnActionListener {

    protected Activity activity = null;

    /**
     * These are the rows actually shown. With no PermissionFilter set, this is the same list
     * object that was passed to bindData, so addItem and removeItem change the caller's list.
     */
    private List<QyDiskFile> items = new ArrayList(0);
    /**
     * Holds the last list given to bindData before filtering, so setPermissionFilter can rebuild
     * items from it. It may be null.
     */
    private List<QyDiskFile> sourceData;

    private ItemActionListener listener;

    private ItemViewFactory itemFactory;
    private EmListAdapterMode mode = EmListAdapterMode.NORMAL;
    private int layoutMode = 0;
    private PermissionFilter permissionFilter = null;


    /**
     * Returning true from hasNoPerm hides the entry from the shown rows. Each rejection is logged
     * with the entry's debug string.
     */
    public interface PermissionFilter {
        boolean hasNoPerm(QyDiskFile qyDiskFile);
    }

    public interface ItemActionListener {
        void onItemTap(QyDiskFile qyDiskFile);

        void onCheckTap(QyDiskFile qyDiskFile);

        void onMoreTap(QyDiskFile qyDiskFile);

        void onIconTap(QyDiskFile qyDiskFile);
    }

    private boolean isSingleSelectMode() {
        return this.mode == EmListAdapterMode.SINGLE_SELECT;
    }

    public void setListener(ItemActionListener itemActionListener) {
        this.listener = itemActionListener;
    }

    /**
     * Re-runs filtering on the stored source list at once, so a filter set after bindData still
     * takes effect. Passing null shows every entry again.
     */
    public void setPermissionFilter(PermissionFilter permissionFilter) {
        this.permissionFilter = permissionFilter;
        applyData(this.sourceData);
    }

    public void bindData(List<QyDiskFile> list) {
        applyData(list);
    }

    /**
     * A null list gives an empty row list while sourceData stays null. Every call ends with
     * notifyDataSetChanged so the view redraws.
     */
    private void applyData(List<QyDiskFile> list) {
        this.sourceData = list;
        if (list == null) {
            this.items = new ArrayList(0);
        } else {
            this.items = filterPermitted(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Without a filter, the input list is returned as it is, null entries included. With a filter,
     * a new list is built that also drops null entries; for example, [a, null, b] where b has no
     * permission becomes [a].
     */
    private List<QyDiskFile> filterPermitted(List<QyDiskFile> list) {
        if (this.permissionFilter == null) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        for (QyDiskFile qyDiskFile : list) {
            if (qyDiskFile != null) {
                PermissionFilter permissionFilter = this.permissionFilter;
                if (permissionFilter != null && permissionFilter.hasNoPerm(qyDiskFile)) {
                    Logger2.log("QyDiskAdapter", new Object[]{"filter hasNoPerm: ", qyDiskFile.toDebugString()});
                } else {
                    arrayList.add(qyDiskFile);
                }
            }
        }
        return arrayList;
    }

    /**
     * Any out-of-range index, including the -1 that getView passes for the first row, is caught
     * and gives null rather than an exception.
     */
    public QyDiskFile getItemAt(int i) {
        try {
            return this.items.get(i);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scans the shown rows in order by object id. An empty id returns null at once, and any
     * exception during the scan, such as a null entry or a null object id, is swallowed and also
     * gives null.
     */
    public QyDiskFile findByObjectId(String str) {
        if (StringUtil2.isEmpty(str)) {
            return null;
        }
        try {
            for (QyDiskFile qyDiskFile : this.items) {
                if (qyDiskFile.getObjectId().equals(str)) {
                    return qyDiskFile;
                }
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Setting the same mode again does nothing. Switching to any mode other than MULTI_SELECT or
     * MULTI_SELECT_FILE also tells the host activity to leave select mode before the rows are
     * redrawn.
     */
    public void setMode(EmListAdapterMode emListAdapterMode) {
        if (this.mode == emListAdapterMode) {
            return;
        }
        this.mode = emListAdapterMode;
        if (!(this.mode == EmListAdapterMode.MULTI_SELECT || this.mode == EmListAdapterMode.MULTI_SELECT_FILE)) {
            Activity activity2 = this.activity;
            if (activity2 instanceof QyDiskFragmentActivity) {
                ((QyDiskFragmentActivity) activity2).exitSelectMode();
            }
        }
        notifyDataSetChanged();
    }

    public Object getItem(int i) {
        return getItemAt(i);
    }

    /**
     * The item factory is fixed to DISK_FILE views, so both view creation and getViewTypeCount
     * come from it.
     */
    public DiskFileAdapter(Activity activity2, EmListAdapterMode emListAdapterMode) {
        this.activity = activity2;
        this.mode = emListAdapterMode;
        this.itemFactory = ItemViewFactory.of(ItemViewType.DISK_FILE);
    }

    /**
     * The second argument of each holder callback is ignored and the row is found from the
     * position alone, so an invalid position hands null to the listener.
     */
    @Override
    public void onIconClick(int i, int i2) {
        ItemActionListener itemActionListener = this.listener;
        if (itemActionListener != null) {
            itemActionListener.onIconTap(getItemAt(i));
        }
    }

    /**
     * Disabled rows never reach onItemTap. They only get showSelectionHint, which shows something
     * only in MULTI_SELECT_FILE mode.
     */
    @Override
    public void onContentClick(int i, int i2) {
        QyDiskFile item = getItemAt(i);
        if (!isItemEnabled(item)) {
            showSelectionHint(item);
        } else {
            ItemActionListener itemActionListener = this.listener;
            if (itemActionListener != null) {
                itemActionListener.onItemTap(item);
            }
        }
    }

    @Override
    public void onSelect(int i, int i2) {
        ItemActionListener itemActionListener = this.listener;
        if (itemActionListener != null) {
            itemActionListener.onCheckTap(getItemAt(i));
        }
    }

    /**
     * A long press is reported to the listener as onMoreTap.
     */
    @Override
    public void onItemLongClick(int i, int i2) {
        ItemActionListener itemActionListener = this.listener;
        if (itemActionListener != null) {
            itemActionListener.onMoreTap(getItemAt(i));
        }
    }

    /**
     * Membership is checked with contains on the host's selection list, so it relies on QyDiskFile
     * equality. A null file or an empty selection gives false.
     */
    public boolean isSelected(QyDiskFile qyDiskFile) {
        List<QyDiskFile> selectedList = getSelectedList();
        if (qyDiskFile == null || ResourceUtils.isEmpty(selectedList)) {
            return false;
        }
        return selectedList.contains(qyDiskFile);
    }

    /**
     * Ids are just positions, so they shift whenever rows are inserted or removed.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Returns a fresh empty list when the activity is not a QyDiskFragmentActivity, so every
     * selection check then treats nothing as selected.
     */
    public List<QyDiskFile> getSelectedList() {
        Activity activity2 = this.activity;
        if (activity2 instanceof QyDiskFragmentActivity) {
            return ((QyDiskFragmentActivity) activity2).getSelectedList();
        }
        return new ArrayList(0);
    }

    /**
     * A null file is ignored. Otherwise the host updates its selection and all rows are redrawn,
     * so checkboxes and the selection-dependent enabled states follow the change.
     */
    public void setItemSelected(QyDiskFile qyDiskFile, boolean z) {
        if (qyDiskFile != null) {
            Activity activity2 = this.activity;
            if (activity2 instanceof QyDiskFragmentActivity) {
                ((QyDiskFragmentActivity) activity2).setItemSelected(qyDiskFile, z);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Directories and recycled entries share type 0, and other files get 1. An invalid position or
     * a null entry is logged and gives -1.
     */
    public int getItemViewType(int i) {
        try {
            QyDiskFile qyDiskFile = this.items.get(i);
            if (qyDiskFile.isDirectory()) {
                return 0;
            }
            return !qyDiskFile.isRecycle() ? 1 : 0;
        } catch (Exception e) {
            Logger2.log("QyDiskAdapter", new Object[]{"getItemViewType err: ", e});
            return -1;
        }
    }

    /**
     * A negative index is clamped to 0, and an index past the end falls back to appending; for
     * example, addItem(7, f) on three rows puts f at index 3. A null file is ignored. Otherwise
     * the finally block redraws even if the insert threw some other exception.
     */
    public void addItem(int i, QyDiskFile qyDiskFile) {
        if (qyDiskFile != null) {
            int i2 = i < 0 ? 0 : i;
            try {
                this.items.add(i2, qyDiskFile);
            } catch (IndexOutOfBoundsException e) {
                this.items.add(qyDiskFile);
            } catch (Exception e2) {
            } finally {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Removal uses equals and redraws only when something was actually removed.
     */
    public void removeItem(QyDiskFile qyDiskFile) {
        if (qyDiskFile != null && this.items.remove(qyDiskFile)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Lists folders that may not be chosen in the folder-picking modes. The check uses contains,
     * so QyDiskFile equality decides.
     */
    private List<QyDiskFile> excludedDirs = new ArrayList(0);

    /**
     * The given list is kept by reference, not copied, and null resets it to an empty list.
     */
    public void setExcludedDirs(List<QyDiskFile> list) {
        if (list == null) {
            this.excludedDirs = new ArrayList(0);
        } else {
            this.excludedDirs = list;
        }
        notifyDataSetChanged();
    }

    private List<String> disabledExtensions = new ArrayList(0);

    public void setDisabledExtensions(List<String> list) {
        if (list == null) {
            this.disabledExtensions = new ArrayList(0);
        } else {
            this.disabledExtensions = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Only files are checked, and only when the list is non-empty. The name is lower-cased before
     * FileUtil extracts its extension, so a name like Report.DOC is looked up as report.doc and
     * only lower-case list entries can match. Any exception counts as not disabled.
     */
    private boolean isDisabledExtension(QyDiskFile qyDiskFile) {
        try {
            if (ResourceUtils.sizeOf(this.disabledExtensions) <= 0 || !qyDiskFile.isFile()) {
                return false;
            }
            if (this.disabledExtensions.contains(FileUtil.getExtension(qyDiskFile.getFileName().toLowerCase()))) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger2.log("QyDiskAdapter", new Object[]{"isDisableInFileExtList()", e});
            return false;
        }
    }

    /**
     * These are object ids whose thumbnails getView starts loading the first time their row is
     * bound.
     */
    public void setAutoLoadIds(List<String> autoLoadIds) {
        this.autoLoadIds = autoLoadIds;
    }

    /**
     * Rules apply in order. In SELECT_DIR, THIRD_SELECT_DIR and FILE_MOVE only directories pass,
     * minus save-path, locked and excluded ones. Next, an entry with a space id is enabled only
     * when the disk service reports value 2 or 3 for that space, whatever the mode. Without a
     * space id, MULTI_SELECT_FILE applies the media rules below, and every other mode only rejects
     * disabled extensions.
     */
    public boolean isItemEnabled(QyDiskFile qyDiskFile) {
        boolean z = false;
        if (qyDiskFile == null) {
            return false;
        }
        if (this.mode == EmListAdapterMode.SELECT_DIR || this.mode == EmListAdapterMode.THIRD_SELECT_DIR || this.mode == EmListAdapterMode.FILE_MOVE) {
            if (!qyDiskFile.isDirectory()) {
                return false;
            }
            if (qyDiskFile.isSavePathFolder() || qyDiskFile.isLockedDir()) {
                return false;
            }
            List<QyDiskFile> list = this.excludedDirs;
            if (list != null && list.contains(qyDiskFile)) {
                return false;
            }
        }
        if (!StringUtils.isNullOrEmpty(qyDiskFile.getSpaceId())) {
            int GetSpaceAuthById = QyDiskService.getService().GetSpaceAuthById(qyDiskFile.getSpaceId());
            if (GetSpaceAuthById == 3 || GetSpaceAuthById == 2) {
                z = true;
            }
            return z;
        } else if (this.mode == EmListAdapterMode.MULTI_SELECT_FILE) {
            if (qyDiskFile.isDirectory()) {
                return true;
            }
            if (!hasVideoSelected() || isSelected(qyDiskFile)) {
                if (!hasImageSelected() || isSelected(qyDiskFile)) {
                    if (isDisabledExtension(qyDiskFile)) {
                        return false;
                    }
                    return true;
                } else if (isSelectionFull() || (!"jpg".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName())) && !"jpeg".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName())) && !"png".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName())))) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else if (isDisabledExtension(qyDiskFile)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A limit of 0 or less means no limit. With a limit of 9, for example, nine selected entries
     * make the selection full.
     */
    private boolean isSelectionFull() {
        List<QyDiskFile> selectedList = getSelectedList();
        if (this.maxSelectCount > 0 && ResourceUtils.sizeOf(selectedList) >= this.maxSelectCount) {
            return true;
        }
        return false;
    }

    /**
     * Only the mp4 extension, matched case-insensitively, counts as video in the media rules.
     */
    private boolean hasVideoSelected() {
        List<QyDiskFile> selectedList = getSelectedList();
        if (ResourceUtils.sizeOf(selectedList) <= 0) {
            return false;
        }
        for (QyDiskFile qyDiskFile : selectedList) {
            if ("mp4".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The image types are jpg, jpeg and png, matched case-insensitively, the same three the enable
     * rules accept.
     */
    private boolean hasImageSelected() {
        List<QyDiskFile> selectedList = getSelectedList();
        if (ResourceUtils.sizeOf(selectedList) <= 0) {
            return false;
        }
        for (QyDiskFile qyDiskFile : selectedList) {
            if ("jpg".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName())) || "jpeg".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName())) || "png".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives feedback only in MULTI_SELECT_FILE mode and only for entries not already selected.
     * With an mp4 already selected, an mp4 candidate and an image candidate each get their own
     * fixed toast and return, while other files fall through. Then, if an image is selected or the
     * extension is disabled, a full selection shows a toast formatted with maxSelectCount for
     * non-mp4 files, and an mp4 candidate gets another text toast. Every other case shows nothing.
     */
    private void showSelectionHint(QyDiskFile qyDiskFile) {
        if (this.mode == EmListAdapterMode.MULTI_SELECT_FILE) {
            if (hasVideoSelected() && !isSelected(qyDiskFile)) {
                if ("mp4".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName()))) {
                    ToastUtil.showResToast(2131830341, 0);
                    return;
                } else if ("jpg".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName())) || "jpeg".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName())) || "png".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName()))) {
                    ToastUtil.showResToast(2131830340, 0);
                    return;
                }
            }
            if ((hasImageSelected() || isDisabledExtension(qyDiskFile)) && !isSelected(qyDiskFile)) {
                if (isSelectionFull() && !"mp4".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName()))) {
                    ToastUtil.showTextToast(ResourceUtils.getString(2131820750, new Object[]{Integer.valueOf(this.maxSelectCount)}), 0);
                }
                if ("mp4".equalsIgnoreCase(FileUtil.getExtension(qyDiskFile.getFileName()))) {
                    ToastUtil.showTextToast(ResourceUtils.getString(2131830337), 0);
                }
            }
        }
    }

    /**
     * The read-only flag is passed to each holder and also changes which header text getItemTitle
     * picks.
     */
    public void setReadOnly(boolean z) {
        this.readOnly = z;
    }

    public void setFocusedItem(QyDiskFile focusedItem) {
        this.focusedItem = focusedItem;
    }

    /**
     * Reuses the recycled view unless its holder was built for a different view type. It then
     * rebinds everything, because the holder may last have shown another row: position, listeners,
     * reset state, the weak binding to the file, and the header worked out from the previous row
     * (null for row 0). No checkbox listener is set in single-select mode. The cast requires each
     * view's tag to be its DiskFileViewHolder.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        int itemViewType = getItemViewType(i);
        if (view == null) {
            view = this.itemFactory.buildView(i, itemViewType, viewGroup);
        }
        DiskFileViewHolder diskFileViewHolder = (DiskFileViewHolder) view.getTag();
        if (diskFileViewHolder.viewType != itemViewType) {
            view = this.itemFactory.buildView(i, itemViewType, viewGroup);
            diskFileViewHolder = (DiskFileViewHolder) view.getTag();
        }
        diskFileViewHolder.position = i;
        diskFileViewHolder.itemView = view;
        diskFileViewHolder.contentListener = this;
        diskFileViewHolder.selectListener = this.isSingleSelectMode() ? null : this;
        diskFileViewHolder.longClickListener = this;
        diskFileViewHolder.setupListeners();
        diskFileViewHolder.reset();
        QyDiskFile itemAt = getItemAt(i);
        QyDiskFile itemAt2 = getItemAt(i - 1);
        diskFileViewHolder.mObjectId = itemAt.getObjectId();
        // Links the file to this holder through a new weak binder. The holder drops its earlier
        // link when it is rebound, so later renders of the old file no longer reach this view.
        WeakViewBinder.bind(itemAt, diskFileViewHolder);
        diskFileViewHolder.setMode(this.mode);
        diskFileViewHolder.setReadOnly(this.readOnly);
        diskFileViewHolder.setFocusedItem(this.focusedItem);
        diskFileViewHolder.setDescription(getItemTitle(itemAt, itemAt2, i));
        // Only row 0 can be highlighted, and only when highlightFirst is set.
        diskFileViewHolder.setHighlighted(this.highlightFirst && i == 0);
        diskFileViewHolder.bindFile(itemAt);
        diskFileViewHolder.setSelected(isSelected(itemAt));
        // The enabled state is recomputed on every bind because it depends on the current mode and
        // selection.
        diskFileViewHolder.setEnabled(isItemEnabled(itemAt));
        // Each auto-load id starts at most one ThumbLoader for the adapter's life. loadedIds
        // remembers the ids already started, so scrolling back to a row does not start another.
        List<String> list = this.autoLoadIds;
        if (list != null && list.contains(itemAt.getObjectId()) && !this.loadedIds.contains(itemAt.getObjectId())) {
            this.loadedIds.add(itemAt.getObjectId());
            ThumbLoader thumbLoader = new ThumbLoader();
            thumbLoader.bind(diskFileViewHolder, itemAt.getObjectId());
            thumbLoader.start();
            this.thumbLoaders.put(itemAt.getObjectId(), thumbLoader);
        }
        // The existing loader is rebound to whichever holder now shows the id, so a holder
        // recycled onto this row is attached to its loader again.
        Map<String, ThumbLoader> map = this.thumbLoaders;
        if (map != null && map.containsKey(itemAt.getObjectId())) {
            this.thumbLoaders.get(itemAt.getObjectId()).bind(diskFileViewHolder, itemAt.getObjectId());
        }
        diskFileViewHolder.setBottomDividerVisible(true);
        diskFileViewHolder.setTopDividerVisible(false);
        return view;
    }

    private boolean readOnly = false;
    private QyDiskFile focusedItem = null;
    /**
     * Holds the ids whose ThumbLoader has been started. Nothing here ever removes them.
     */
    private Set<String> loadedIds = new HashSet();
    /**
     * A null value is accepted, because getView checks for it.
     */
    private List<String> autoLoadIds = new ArrayList(0);

    public int getViewTypeCount() {
        return this.itemFactory.getViewTypeCount();
    }

    /**
     * A value of 0 or less leaves the selection unlimited, as isSelectionFull reads it.
     */
    public void setMaxSelectCount(int i) {
        this.maxSelectCount = i;
    }

    /**
     * Chooses the header shown above a row, or "" for none, by comparing the row with the one
     * before it. Recycled entries never get one. Row 0 always gets a header picked by pinned,
     * owned, space-root or directory status, and read-only mode swaps in another string for pinned
     * and space-root rows. Later rows get one only where a group starts: a space root after a
     * pinned or owned run ends, the first directory after a space root, or a file right after a
     * directory of a different type when the two are not both grouped files.
     */
    private String getItemTitle(QyDiskFile qyDiskFile, QyDiskFile qyDiskFile2, int i) {
        if (qyDiskFile == null) {
            return "";
        }
        if (qyDiskFile.isRecycle()) {
            return "";
        }
        if (i == 0) {
            if (qyDiskFile.isPinned()) {
                if (this.readOnly) {
                    return ResourceUtils.getString(2131826270);
                }
                return ResourceUtils.getString(2131830458);
            } else if (!this.readOnly && qyDiskFile.isOwned()) {
                return ResourceUtils.getString(2131826286);
            } else {
                if (qyDiskFile.isSpaceRoot()) {
                    if (this.readOnly) {
                        return ResourceUtils.getString(2131826270);
                    }
                    return ResourceUtils.getString(2131826277);
                } else if (qyDiskFile.isDirectory()) {
                    return ResourceUtils.getString(2131823467);
                } else {
                    return ResourceUtils.getString(2131823468);
                }
            }
        } else if (qyDiskFile2 == null) {
            return "";
        } else {
            if (qyDiskFile.isSpaceRoot()) {
                if (qyDiskFile2.isPinned() && !qyDiskFile.isPinned()) {
                    if (this.readOnly) {
                        return ResourceUtils.getString(2131826270);
                    }
                    if (qyDiskFile.isOwned()) {
                        return ResourceUtils.getString(2131826286);
                    }
                    return ResourceUtils.getString(2131826277);
                } else if (qyDiskFile2.isOwned() && !qyDiskFile.isOwned()) {
                    return ResourceUtils.getString(2131826277);
                } else {
                    if (qyDiskFile2.isPinned() || qyDiskFile.isPinned()) {
                        return "";
                    }
                    return "";
                }
            } else if (qyDiskFile.isDirectory()) {
                if (qyDiskFile2.isSpaceRoot()) {
                    return ResourceUtils.getString(2131823467);
                }
                return "";
            } else if (qyDiskFile.getType() == qyDiskFile2.getType() || ((qyDiskFile.isGroupedFile() && qyDiskFile2.isGroupedFile()) || !qyDiskFile2.isDirectory())) {
                return "";
            } else {
                return ResourceUtils.getString(2131823468);
            }
        }
    }

    private boolean highlightFirst = false;

    public void setHighlightFirst(boolean z) {
        this.highlightFirst = z;
    }

    /**
     * Returns the index just after the last directory, scanning from the end. For example, [dir,
     * dir, file, file] gives 2, and a list with no directories gives 0.
     */
    public int getFolderEndIndex() {
        for (int size = this.items.size() - 1; size >= 0; size--) {
            QyDiskFile qyDiskFile = this.items.get(size);
            if (qyDiskFile != null && qyDiskFile.isDirectory()) {
                return size + 1;
            }
        }
        return 0;
    }

    private int maxSelectCount = 0;
    /**
     * Loaders are keyed by object id and kept after their rows scroll away, so getView can rebind
     * them. The map is package-visible.
     */
    Map<String, ThumbLoader> thumbLoaders = new HashMap();
}
