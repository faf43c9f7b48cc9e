/*
 * List row holder for cloud-disk files that inflates a thumbnail row, binds a QyDiskFile's name,
 * space line, upload state and thumbnail, and routes clicks to the base holder's notify methods.
 * createView must run first: it caches the child views and sorts them into visible, invisible and
 * gone groups, which bindData restores before each bind so no state carries over between recycled
 * items. Mode, subtitle and detail settings are only stored by their setters and take effect on
 * the next bindData. Items with an owner space show a space-and-time line; other items show upload
 * progress, status, or updater and size details.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.views.DownloadProgressBar;
import com.tencent.wework.common.views.ListItemRelativeLayout;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.logic.QyDiskService;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.qydisk.model.EmListAdapterMode;

import java.util.ArrayList;
import java.util.List;

public class QyDiskThumbLoader extends DiskFileViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private ListItemRelativeLayout itemLayout;

    private View messageContainer;
    private View detailContainer;
    private TextView messageText;

    public View selectView;
    public PhotoImageView thumbView;
    private ImageView thumbMaskView;
    public TextView fileNameText;
    public View progressContainer;
    public TextView spaceText;
    public TextView detailText;
    public TextView modifiedText;
    public TextView sizeText;
    public TextView ownerText;
    public View extraView;
    public ImageView actionButton;
    public View progressLayout;
    public DownloadProgressBar progressBar;
    public TextView statusText;

    private View topDivider;
    private View bottomDivider;
    public View disabledMask;

    /**
     * Set by setEnabled; bindData and canShowAction read it to show the mask and hide the action
     * button.
     */
    private boolean disabled = false;
    private boolean editable = false;

    /**
     * Message row text; an empty value hides the row on bind.
     */
    private String subtitle = "";
    /**
     * Set through setShowBottomDivider and passed to updateMessage to show or hide the detail
     * container.
     */
    private boolean showDetail = false;
    /**
     * Only MULTI_SELECT and MULTI_SELECT_FILE show the select box, and any mode other than NORMAL
     * hides the action button.
     */
    private EmListAdapterMode mode = EmListAdapterMode.NORMAL;

    /**
     * Filled once in createView and reapplied by updateVisibilityGroups at the start of every
     * bind.
     */
    private List<View> visibleViews = new ArrayList();
    private List<View> hiddenViews = new ArrayList();
    private List<View> goneViews = new ArrayList();

    private QyDiskFile item = null;

    public QyDiskThumbLoader() {
        super(1);
    }

    @Override
    protected View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so no layout params for the row root are generated from a
        // container here.
        itemLayout = (ListItemRelativeLayout) inflater.inflate(R.layout.qydisk_loader_group_thumb, null);
        messageContainer = itemLayout.findViewById(R.id.ayz);
        detailContainer = itemLayout.findViewById(R.id.ay2);
        messageText = itemLayout.findViewById(R.id.cjt);
        selectView = itemLayout.findViewById(R.id.bo9);
        thumbView = itemLayout.findViewById(R.id.r);
        thumbMaskView = itemLayout.findViewById(R.id.byw);

        fileNameText = itemLayout.findViewById(R.id.cjw);
        progressContainer = itemLayout.findViewById(R.id.gv);
        spaceText = itemLayout.findViewById(R.id.cjh);
        detailText = itemLayout.findViewById(R.id.cjq);
        ownerText = itemLayout.findViewById(R.id.cjo);
        modifiedText = itemLayout.findViewById(R.id.cjf);
        sizeText = itemLayout.findViewById(R.id.cjy);
        extraView = itemLayout.findViewById(R.id.boz);
        actionButton = itemLayout.findViewById(R.id.bqi);
        progressLayout = itemLayout.findViewById(R.id.btk);
        progressBar = itemLayout.findViewById(R.id.btj);
        statusText = itemLayout.findViewById(R.id.btu);
        topDivider = itemLayout.findViewById(R.id.gs);
        bottomDivider = itemLayout.findViewById(R.id.gx);
        disabledMask = itemLayout.findViewById(R.id.gk);

        // The three lists are filled here and then reapplied on every bind by
        // updateVisibilityGroups.
        VideoSurfaceUtils.collectVisibilityGroups(itemLayout, visibleViews, hiddenViews, goneViews);

        // The root is dropped from the visible group so restoring the groups never changes the
        // row's own visibility.
        visibleViews.remove(itemLayout);

        return itemLayout;
    }

    @Override
    public void setItem(QyDiskFile item) {
        this.item = item;
    }

    /**
     * An empty message hides the whole container and leaves its children as they were; otherwise
     * the text and container show, and the detail part shows only when hasDetail is true.
     */
    private void updateMessage(String msg, boolean hasDetail) {
        if (StringUtils.isEmpty(msg)) {
            messageContainer.setVisibility(View.GONE);
        } else {
            messageText.setText(msg);
            messageText.setVisibility(View.VISIBLE);
            detailContainer.setVisibility(hasDetail ? View.VISIBLE : View.GONE);
            messageContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupListeners() {

        itemView.setOnClickListener(this);
        // Long presses are routed to this holder only when the base holder has a listener to
        // notify.
        itemView.setOnLongClickListener(this.longClickListener == null ? null : this);

        // Clears any progress bar listener; only the row, action button and select box report
        // clicks here.
        progressBar.setProgressBarListener(null);
        actionButton.setOnClickListener(this);
        selectView.setOnClickListener(this);
    }

    @Override
    public void bindData(final QyDiskFile item) {
        // Defaults are restored and texts cleared first, so each branch below sets only what it
        // needs and anything a branch skips stays empty instead of showing a recycled item's
        // values.
        updateVisibilityGroups();
        clearTexts();

        fileNameText.setText(item.getName());
        // The tag records which item the row currently shows; the updater-name callback compares
        // against it before writing.
        spaceText.setTag(item);

        boolean isUploading = false;

        // Items with an owner space id take the space branch; all others take the upload and
        // detail branch.
        if (!StringUtils.isEmpty(item.getOwnerSpaceId())) {
            String spaceName = QyDiskService.getService().GetSpaceNameById(item.getOwnerSpaceId());
            // The modified time is in seconds and turned into milliseconds, e.g. 90 becomes
            // 90000. Zero or less leaves timeText empty.
            long time = item.getModifiedTime() * 1000L;

            String timeText = "";

            if (time > 0) {
                timeText = QyDiskUtil.formatTime(time);
            }

            Logger2.t("QyDiskFileViewHolder", "onRecycleItemValid:", spaceName, time);

            // The line is hidden only when both space name and time are empty; otherwise both go
            // into a format string chosen by root-space auth 1 versus any other value.
            if (StringUtils.isEmpty(spaceName) && StringUtils.isEmpty(timeText)) {
                spaceText.setVisibility(View.GONE);
            } else {
                if (item.getRootSpaceAuth() == 1) {
                    spaceText.setText(ResourceUtils.getString(R.string.a25, new Object[]{spaceName, timeText}));
                } else {
                    spaceText.setText(ResourceUtils.getString(R.string.h03, new Object[]{spaceName, timeText}));
                }

                spaceText.setVisibility(View.VISIBLE);
            }

            // Auth 1 shows the disabled mask and hides the action button; any other value does the
            // reverse.
            if (item.getRootSpaceAuth() == 1) {
                actionButton.setVisibility(View.GONE);
                disabledMask.setVisibility(View.VISIBLE);
            } else {
                disabledMask.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
            }

        } else {
            // True while the upload is in progress or after it has failed.
            isUploading = item.isUploading() || item.isUploadFailed();

            if (isUploading) {
                Logger2.x("QyDiskFileViewHolder", "onLoadProgress", "====", isUploading, item.progress, item.uploadedSize, item.totalSize, this);

                boolean failed = item.isUploadFailed();

                // A failure shows the status text with the total size; an active upload shows the
                // bar with progress and uploaded/total text, and its action icon becomes delete.
                if (failed) {
                    this.showStatus();
                } else {
                    this.showProgress();
                }

                if (failed) {
                    sizeText.setText(FileUtil.formatSize(item.totalSize));
                    statusText.setText(ResourceUtils.getString(R.string.g6v));
                    actionButton.setImageResource(R.drawable.pic_threedot_more);
                } else {
                    progressBar.setProgress((int) item.progress);
                    sizeText.setText(QyDiskFile.formatProgressText(item.uploadedSize, item.totalSize));
                    actionButton.setImageResource(R.drawable.qy_icon_delete);
                }
            } else if (item.isUploadFailed()) {
                this.showStatus();
                sizeText.setText(FileUtil.formatSize(item.totalSize));
                actionButton.setImageResource(R.drawable.pic_threedot_more);
            } else if (item.isUploadCanceled()) {
                this.showStatus();
                sizeText.setText(FileUtil.formatSize(item.totalSize));
                actionButton.setImageResource(R.drawable.pic_threedot_more);
                statusText.setText(ResourceUtils.getString(R.string.g70));
            } else {

                // Plain files show updater, size and modified time; the button hidden here is set
                // again by canShowAction at the end of this branch.
                actionButton.setImageResource(R.drawable.pic_threedot_more);
                actionButton.setVisibility(View.GONE);

                // The name is written only while the row's tag is still this item, so a result
                // arriving after the row shows another item is dropped.
                item.getUpdaterName(new ResultCallback3<String>() {
                    @Override
                    public void call(String result) {
                        if (spaceText.getTag() == item) {
                            spaceText.setText(result);
                        }
                    }
                });

                // Document files show a separate string resource in place of their size text.
                if (!item.isDocFile()) {
                    detailText.setText(ResourceUtils.getString(R.string.cta, new Object[]{item.getSizeText()}));
                } else {
                    detailText.setText(ResourceUtils.getString(R.string.cta, new Object[]{ResourceUtils.getString(R.string.etg)}));
                }
                modifiedText.setVisibility(View.GONE);
                sizeText.setVisibility(View.GONE);

                String time = item.getModifiedTimeText();

                // With no time text the owner line stays empty from clearTexts.
                if (!StringUtils.isEmpty(time)) {
                    ownerText.setText(ResourceUtils.getString(R.string.ct9, new Object[]{time}));
                }
            }

            // In every non-space case the button follows canShowAction and the mask follows the
            // flag kept by setEnabled.
            actionButton.setVisibility(canShowAction(item) ? View.VISIBLE : View.GONE);
            disabledMask.setVisibility(this.disabled ? View.VISIBLE : View.GONE);
        }

        // Select box, thumbnail and message row are refreshed whichever branch ran.
        updateSelectVisibility();
        bindThumb(item);
        updateMessage(this.subtitle, showDetail);
    }

    @Override
    public void updateItem(QyDiskFile newData) {
        // Resets the row layout's state before the base class rebinds the new data.
        itemLayout.resetState();
        super.updateItem(newData);
    }

    @Override
    public void setMode(EmListAdapterMode mode) {
        this.mode = mode;
    }

    @Override
    public void render(Object object) {
        // Any object other than a QyDiskFile fails the cast with ClassCastException.
        updateItem((QyDiskFile) object);
    }

    @Override
    public void setSpaceMode(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void setDividerVisible(boolean isLast) {
        // Nothing changes if either divider was not found in the layout.
        if (topDivider == null || bottomDivider == null) {
            return;
        }

        // Exactly one divider shows: the bottom one for the last row, the top one for every other
        // row.
        if (isLast) {
            bottomDivider.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.GONE);
        } else {
            bottomDivider.setVisibility(View.GONE);
            topDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getRootView() {
        return itemLayout;
    }

    @Override
    public void setDescription(String description) {
        subtitle = description;
    }

    /**
     * Puts every grouped view back to the visibility captured in createView, undoing whatever the
     * previous bind changed.
     */
    private void updateVisibilityGroups() {

        for (View visibleView : visibleViews) {
            visibleView.setVisibility(View.VISIBLE);
        }

        for (View hiddenView : hiddenViews) {
            hiddenView.setVisibility(View.INVISIBLE);
        }

        for (View goneView : goneViews) {
            goneView.setVisibility(View.GONE);
        }
    }

    /**
     * Progress and status share progressLayout; this variant shows the bar and hides the status
     * text and action button.
     */
    private void showProgress() {
        progressContainer.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgressBarColor(2131231678);
    }

    /**
     * Same layout as showProgress but with the status text shown instead of the bar.
     */
    private void showStatus() {
        progressContainer.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The select box and action button get their own notifications; any other view, including
        // the row itself, counts as a content click.
        if (selectView == v) {
            notifySelectClick();
        } else if (v == actionButton) {
            notifyIconClick();
        } else {
            notifyContentClick();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        notifyLongClick();
        // Returning true consumes the long press so no click is delivered after it.
        return true;
    }

    @Override
    public void setBottomDividerVisible(boolean isLast) {
        // Only the bottom divider can show here; the top one is hidden in both cases.
        if (isLast) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
        }
        topDivider.setVisibility(View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        itemView.setEnabled(enabled);
        // The mask updates at once, and the flag also feeds canShowAction and the mask on later
        // binds.
        this.disabled = !enabled;
        if (enabled) {
            disabledMask.setVisibility(View.GONE);
        } else {
            disabledMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        selectView.setSelected(selected);
    }

    @Override
    public void setShowBottomDivider(boolean bShow) {
        showDetail = bShow;
    }

    private void updateSelectVisibility() {
        if (EmListAdapterMode.MULTI_SELECT == mode || EmListAdapterMode.MULTI_SELECT_FILE == mode) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);

        }
    }

    /**
     * Empties every text field and resets the action icon to the more icon so nothing carries over
     * from a previous item.
     */
    private void clearTexts() {
        spaceText.setText("");
        detailText.setText("");
        modifiedText.setText("");
        sizeText.setText("");
        ownerText.setText("");
        statusText.setText("");
        actionButton.setImageResource(R.drawable.pic_threedot_more);
    }

    private void bindThumb(QyDiskFile file) {
        loadThumb(file, thumbView, thumbMaskView);
    }

    /**
     * A loaded image is used only when thumbnails are enabled for the account and the item is an
     * image file that is not uploading, failed or canceled and has no space name; every other case
     * shows the type icon and hides the mask.
     */
    public static void loadThumb(QyDiskFile item, PhotoImageView iconView, ImageView maskView) {
        if (item == null) {
            return;
        }

        final IAccount account = MK.service(IAccount.class);

        if (account.isCloudDiskThumbEnable()) {
            if (item.isUploading() || item.isUploadFailed() || item.isUploadFailed()
                    || item.isUploadCanceled() || item.hasSpaceName()) {
                iconView.setImageResource(item.getTypeImageResource());
                maskView.setVisibility(View.GONE);
            } else if (FileUtil.isImageFile(item.getName())) {
                // The mask's visibility is left unchanged in this case.
                QyDiskUtil.updateThumbImageView(item, iconView);
            } else {
                iconView.setImageResource(item.getTypeImageResource());
                maskView.setVisibility(View.GONE);
            }
        } else {
            iconView.setImageResource(item.getTypeImageResource());
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示右侧操作按钮
     * @param item
     * @return
     */
    private boolean canShowAction(QyDiskFile item) {
        if (item == null) {
            return false;
        }

        //多选情况下不能显示右边按钮
        if (mode != EmListAdapterMode.NORMAL) {
            return false;
        }

        // Canceled or failed uploads never show the button; otherwise only a disabled row hides
        // it, so an uploading item in NORMAL mode on an enabled row yields true.
        if (!item.isUploadCanceled() && !item.isUploadFailed()) {
            //条目被禁用
            if (disabled) {
                return false;
            }
            return true;
        }

        return false;
    }

}
