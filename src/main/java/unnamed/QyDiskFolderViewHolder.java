/*
 * Row holder for folders and recycled items, view type 0. After createView and setupListeners,
 * bindData takes one of two paths. An item with an owner space id shows that space's name and
 * modified time, and its root space auth value decides the action icon and mask. Any other item
 * may show space or company info and the status label, and canOperate and the disabled flag decide
 * its icon and mask. Mode, space mode, description, description-divider flag and enabled state are
 * all stored by setters and read during bindData, so they must be set before binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.QyDiskService;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.qydisk.model.EmListAdapterMode;

public class QyDiskFolderViewHolder extends DiskFileViewHolder implements View.OnClickListener, View.OnLongClickListener
{
    private TextView descView;
    private View descContainer;
    private View topDivider;
    private View bottomDivider;
    private View disabledMask;

    public PhotoImageView avatarView;
    public TextView nameView;
    public TextView infoView;
    private ImageView corpIcon;
    public View selectView;
    public TextView statusView;
    private ImageView actionIcon;

    private View rootView;
    private TextView tagView;
    private View descDivider;
    private String descText = "";
    private boolean showBottomDivider;
    private boolean disabled = false;

    private QyDiskFile item;
    private EmListAdapterMode mode = EmListAdapterMode.NORMAL;

    public QyDiskFolderViewHolder() {
        super(0);
    }

    @Override
    protected View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        rootView = inflater.inflate(2131495443, null);

        selectView = rootView.findViewById(2131300925);
        avatarView = rootView.findViewById(2131296269);
        nameView = rootView.findViewById(2131304808);

        corpIcon = rootView.findViewById(2131301297);
        tagView = rootView.findViewById(2131304832);
        statusView = rootView.findViewById(2131304830);

        descContainer = rootView.findViewById(2131300706);
        descDivider = rootView.findViewById(2131300705);
        descView = rootView.findViewById(2131304806);

        topDivider = rootView.findViewById(2131298804);
        bottomDivider = rootView.findViewById(2131298806);

        disabledMask = rootView.findViewById(2131298775);

        infoView = rootView.findViewById(2131304777);
        actionIcon = rootView.findViewById(2131303133);
        return rootView;
    }

    private boolean spaceMode = false;

    /**
     * Stricter than the directory holder: a disabled row or a recycled item also returns false.
     * Otherwise, in NORMAL mode, it is true for a space root or an unreadable item.
     */
    private boolean canOperate(QyDiskFile item) {
        if (null == item) {
            return false;
        }
        if (disabled) {
            return false;
        }
        if (EmListAdapterMode.NORMAL != mode) {
            return false;
        }
        if (item.isRecycle()) {
            return false;
        }
        return item.isSpaceRoot() || !item.hasReadPermission();
    }


    private void showDescription(String desc, boolean showDivider) {
        if (StringUtils.isEmpty(desc)) {
            descContainer.setVisibility(View.GONE);
        } else {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
            // The flag from setShowBottomDivider decides the line inside the description block,
            // not the row's bottom divider.
            descDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            descContainer.setVisibility(View.VISIBLE);
        }
    }

    private void updateSelectVisibility() {
        // Runs at every bind, so a mode change takes effect on the next bind.
        if (EmListAdapterMode.MULTI_SELECT == mode) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setItem(QyDiskFile item) {
        this.item = item;
    }

    @Override
    public void setupListeners() {
        itemView.setOnClickListener(this);
        // The long-click handler is attached only if longClickListener is already set, so assign
        // it before this call; otherwise a long press is not consumed.
        itemView.setOnLongClickListener(null == longClickListener ? null : this);
        selectView.setOnClickListener(this);
        actionIcon.setOnClickListener(this);
    }

    @Override
    public void bindData(QyDiskFile item) {
        updateSelectVisibility();
        avatarView.setContact(item.getSpaceIconUrl(), item.getTypeImageResource());
        nameView.setText(item.getName());

        // Rows are reused, so both are hidden first; the branches below only turn them back on.
        corpIcon.setVisibility(View.GONE);
        infoView.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(item.getOwnerSpaceId())) {
            //所属空间不为空
            String spaceName = QyDiskService.getService().GetSpaceNameById(item.getOwnerSpaceId());
            String timestampStr = "";
            // Multiplying by 1000L turns the value into milliseconds in long arithmetic; for
            // example, 2,000,000 gives 2,000,000,000. A zero or negative value leaves the time
            // text empty.
            long seconds = item.getModifiedTime() * 1000L;
            if (seconds > 0) {
                timestampStr = QyDiskUtil.formatTime(seconds);
            }
            LogUtil.t("QyDiskFolderViewHolder", "onRecycleItemValid:", spaceName, seconds);
            // The info line is written only when the space name or the time text is non-empty;
            // either part may still be empty inside the formatted string.
            if (!(StringUtils.isEmpty(spaceName) && StringUtils.isEmpty(timestampStr))) {
                // An auth value of 1 hides the action icon and shows the mask; any other value
                // does the reverse.
                if (item.getRootSpaceAuth() == 1) {
                    infoView.setText(ResourceUtils.getString(2131826269, spaceName, timestampStr));
                    actionIcon.setVisibility(View.GONE);
                    disabledMask.setVisibility(View.VISIBLE);
                } else {
                    infoView.setText(ResourceUtils.getString(2131823555, spaceName, timestampStr));
                    actionIcon.setVisibility(View.VISIBLE);
                    disabledMask.setVisibility(View.GONE);
                }
                infoView.setVisibility(View.VISIBLE);
            }
            // The same choice is repeated outside the text check, so the icon and mask are set
            // even when both text parts are empty.
            if (item.getRootSpaceAuth() == 1) {
                actionIcon.setVisibility(View.GONE);
                disabledMask.setVisibility(View.VISIBLE);
            } else {
                actionIcon.setVisibility(View.VISIBLE);
                disabledMask.setVisibility(View.GONE);
            }
        } else {
            // this.item is the field set by setItem, not the parameter. bindFile sets it before
            // binding, so this branch runs only for rows bound without setItem, such as through
            // render, or after setItem(null).
            if (spaceMode && null == this.item) {
                // Unlike the owner-space path, this path looks the name up by the item's own space
                // id.
                String spaceName = QyDiskService.getService().GetSpaceNameById(item.getSpaceId());
                if (!item.isSpaceRoot() && !StringUtils.isEmpty(spaceName)) {
                    infoView.setText(spaceName);
                    infoView.setVisibility(View.VISIBLE);
                }
            } else if (item.isSpaceRoot()) {
                if (item.isSpaceAdmin()) {
                    corpIcon.setVisibility(View.VISIBLE);
                    // The company name is shown only when the space belongs to a company other
                    // than the signed-in account's.
                    if (IAccount.get().getCorpId() != item.getSpaceInfo().corpId) {
                        String corpName = IEnterpriseMgr.get().getMaskedCorpName(item.getSpaceInfo().corpId, false, "");
                        if (!StringUtils.isTextEmpty(corpName)) {
                            StringBuilder builder = new StringBuilder();
                            // A leading space is added before the name goes into the formatted
                            // string.
                            builder.append(" ").append(corpName);
                            corpName = builder.toString();
                            infoView.setText(ResourceUtils.getString(2131823526, corpName));
                            infoView.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    corpIcon.setVisibility(View.GONE);
                }
            }
            if (item.isSpaceRoot() && item.hasReadPermission() && isSelectedMode()) {
                statusView.setText(2131826261);
            } else {
                statusView.setText("");
            }
            // canOperate reads the disabled flag, so setEnabled must come before binding for the
            // icon to hide.
            actionIcon.setVisibility(canOperate(item) ? View.VISIBLE : View.GONE);
            disabledMask.setVisibility(disabled ? View.VISIBLE : View.GONE);
        }

        showDescription(descText, showBottomDivider);
        // The image is chosen on both paths; the visibility set earlier decides whether it is
        // seen.
        if (item.isSpaceRoot()) {
            actionIcon.setImageResource(2131234291);
        } else {
            actionIcon.setImageResource(2131234298);
        }
        item.isSpaceShared();
    }

    private boolean isSelectedMode() {
        if (EmListAdapterMode.SINGL_SELECT_DIR == mode ||
                EmListAdapterMode.SELECT_DIR == mode ||
                EmListAdapterMode.THIRD_SELECT_DIR == mode ||
                EmListAdapterMode.FILE_MOVE == mode ||
                EmListAdapterMode.MULTI_SELECT_FILE == mode) {
            return true;
        }
        return false;
    }

    @Override
    public void setMode(EmListAdapterMode mode) {
        this.mode = mode;
    }

    @Override
    public void setSpaceMode(boolean spaceMode) {
        this.spaceMode = spaceMode;
    }

    @Override
    public void setDividerVisible(boolean visible) {
        if (null == topDivider || null == bottomDivider) {
            return;
        }
        if (visible) {
            this.bottomDivider.setVisibility(View.VISIBLE);
            this.topDivider.setVisibility(View.GONE);
        } else {
            this.bottomDivider.setVisibility(View.GONE);
            this.topDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void setDescription(String desc) {
        descText = desc;
    }

    @Override
    public void onClick(View v) {
        if (selectView == v) {
            notifySelectClick();
        } else if (actionIcon == v) {
            notifyIconClick();
        } else {
            notifyContentClick();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        notifyLongClick();
        return true;
    }

    @Override
    public void setBottomDividerVisible(boolean visible) {
        if (visible) {
            this.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            this.bottomDivider.setVisibility(View.GONE);
        }
        this.topDivider.setVisibility(View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        itemView.setEnabled(enabled);
        disabled = !enabled;
        if (enabled) {
            disabledMask.setVisibility(View.GONE);
        } else {
            disabledMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Uses the view's selected state rather than its visibility; visibility stays under
        // updateSelectVisibility.
        selectView.setSelected(selected);
    }

    @Override
    public void setShowBottomDivider(boolean isGroupIndicator) {
        // Stored only; showDescription reads it at the next bindData.
        this.showBottomDivider = isGroupIndicator;
    }
}
