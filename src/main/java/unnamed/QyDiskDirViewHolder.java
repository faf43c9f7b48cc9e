/*
 * Row holder for directory entries, view type 2. createView must run first, since it fills every
 * child view field that setupListeners and bindData use. bindData fills the name, status label,
 * creator text, description, action icon and disabled mask. It reads the state stored earlier by
 * setMode, setSpaceMode, setDescription and setEnabled, so those setters must run before binding
 * for the row to show them. Clicks are sent to the base class's select, icon or content callbacks,
 * depending on which view was tapped.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.qydisk.model.EmListAdapterMode;

public class QyDiskDirViewHolder extends DiskFileViewHolder implements View.OnClickListener, View.OnLongClickListener
{
    private TextView descView;
    private View descContainer;
    private View topDivider;
    private View bottomDivider;
    private View disabledMask;

    public PhotoImageView avatarView;
    public TextView nameView;
    public TextView infoView;
    public ImageView selectView;
    public TextView statusView;
    private ImageView actionIcon;

    private View rootView;
    private TextView tagView;
    private View descDivider;
    private String descText = "";
    private boolean disabled = false;

    private QyDiskFile item;
    private EmListAdapterMode mode = EmListAdapterMode.NORMAL;

    public QyDiskDirViewHolder() {
        super(2);
    }
    
    @Override
    protected View createView(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with no parent, so the parent does not apply the layout root's layout
        // parameters here.
        rootView = inflater.inflate(2131495455, null);
        
        selectView = rootView.findViewById(2131300925);
        avatarView = rootView.findViewById(2131296269);
        nameView = rootView.findViewById(2131304808);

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
     * True only in NORMAL mode, for a space root or for an item the user cannot read. For example,
     * a readable non-root folder gives false, which hides the action icon.
     */
    private boolean canOperate(QyDiskFile item) {
        if (null == item) {
            return false;
        }
        if (EmListAdapterMode.NORMAL != mode) {
            return false;
        }
        return item.isSpaceRoot() || !item.hasReadPermission();
    }


    private void showDescription(String desc, boolean showDivider) {
        // An empty description hides the whole container; otherwise the text and container are
        // shown.
        if (StringUtils.isEmpty(desc)) {
            descContainer.setVisibility(View.GONE);
        } else {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
            descContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setItem(QyDiskFile item) {
        this.item = item;
    }

    @Override
    public void setupListeners() {
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        actionIcon.setOnClickListener(this);
    }

    @Override
    public void bindData(QyDiskFile item) {
        nameView.setText(item.getName());

        infoView.setVisibility(View.GONE);
        // The label appears only for readable space roots while a directory-picking mode is
        // active; otherwise it is cleared, so a reused row drops an old label.
        if (item.isSpaceRoot() && item.hasReadPermission() && isSelectedMode()) {
            statusView.setText(2131826261);
        } else {
            statusView.setText("");
        }
        // infoView was hidden just above, so the row shows no creator line until this callback
        // runs; an empty name keeps it hidden.
        item.getCreatorName(new ResultCallback3<String>() {
            @Override
            public void call(String object) {
                if (!StringUtils.isEmpty(object)) {
                    infoView.setText(object);
                    infoView.setVisibility(View.VISIBLE);
                } else {
                    infoView.setVisibility(View.GONE);
                }
            }
        });

        // descText comes from setDescription; the base reset passes an empty string, which hides
        // the section here.
        showDescription(descText, spaceMode);
        if (item.isSpaceRoot()) {
            actionIcon.setImageResource(2131234291);
        } else {
            actionIcon.setImageResource(2131234298);
        }
        // The image is chosen first; canOperate then decides whether the icon shows at all.
        actionIcon.setVisibility(canOperate(item) ? View.VISIBLE : View.GONE);
        // The mask follows the flag stored by setEnabled, so a rebind keeps the disabled look.
        disabledMask.setVisibility(disabled ? View.VISIBLE : View.GONE);
    }

    private boolean isSelectedMode() {
        if (EmListAdapterMode.SINGL_SELECT_DIR == mode ||
                EmListAdapterMode.SELECT_DIR == mode ||
                EmListAdapterMode.THIRD_SELECT_DIR == mode ||
                EmListAdapterMode.FILE_MOVE == mode) {
            return true;
        }
        return false;
    }

    @Override
    public void setMode(EmListAdapterMode mode) {
        this.mode = mode;
        // The select view appears only in single directory selection; every other mode hides it.
        if (EmListAdapterMode.SINGL_SELECT_DIR == mode) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSpaceMode(boolean spaceMode) {
        this.spaceMode = spaceMode;
    }

    @Override
    public void setDividerVisible(boolean visible) {
        // Returns silently if either divider view was not found in the layout.
        if (null == topDivider || null == bottomDivider) {
            return;
        }
        // Exactly one divider shows: true gives the bottom one, false the top one.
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
        // The tapped view decides the callback; any other view, such as the row itself, counts as
        // a content click.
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
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    @Override
    public void setBottomDividerVisible(boolean visible) {
        if (visible) {
            this.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            this.bottomDivider.setVisibility(View.GONE);
        }
        // The top divider is hidden whichever way the bottom divider is set.
        this.topDivider.setVisibility(View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        itemView.setEnabled(enabled);
        // Stored so the next bindData shows the mask again, not just this call.
        disabled = !enabled;
        if (enabled) {
            disabledMask.setVisibility(View.GONE);
        } else {
            disabledMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the select view's space, so the rest of the row does not shift.
            selectView.setVisibility(View.INVISIBLE);
        }
        selectView.setImageResource(2131233696);
    }
}
