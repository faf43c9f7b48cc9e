package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.login.api.IAccount;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over EnterpriseEntity rows. What each row shows depends on pageType, displayMode,
 * columnCount and the entity's status checks.
 */
public class EnterpriseListAdapter extends BaseListAdapter {

    private String TAG = "EnterpriseListAdapter";
    /**
     * Held weakly so the adapter does not keep the listener alive. Once it is collected, button
     * clicks are silently dropped.
     */
    protected WeakReference<EnterpriseListAdapter.OnItemButtonClickListener> listenerRef;
    protected View.OnClickListener buttonClickListener;
    private List<EnterpriseEntity> mDataList;
    private boolean excludeCurrentUser;
    private long highlightId;
    private int pageType;
    private long unreadCount;
    private int columnCount;
    private int displayMode;
    private Drawable defaultIcon;
    private Drawable highlightIcon;

    public EnterpriseListAdapter(Context context) {
        super(context);
        // mDataList is set here and never reassigned, so getCount and getItemAt can read it
        // without a null check.
        mDataList = new ArrayList<EnterpriseEntity>(1);
        excludeCurrentUser = false;
        highlightId = 0;
        pageType = 0;
        unreadCount = 0;
        columnCount = 0;
        // Only 257 switches pageType 1 into the role/button layout in bindItemView; this default
        // of 256 does not.
        displayMode = 256;
        defaultIcon = null;
        highlightIcon = null;

        // Reads the row index from the clicked view's tag and ignores tags that are not Integer.
        // The entity is looked up at click time, so if the data changed since binding, the
        // listener can receive null or a different row.
        buttonClickListener = new View.OnClickListener() {

            public void onClick(View v) {
                Object o = v.getTag();
                if (o instanceof Integer) {
                    int index = ((Integer) o).intValue();
                    EnterpriseEntity en = getItemAt(index);
                    if ((listenerRef != null) && (listenerRef.get() != null)) {
                        listenerRef.get().onButtonClick(index, en);
                    }
                }
            }
        };
        defaultIcon = context.getResources().getDrawable(2131236057);
        highlightIcon = context.getResources().getDrawable(2131233322);
    }

    // Shows a group label above the first item of each group.
    private void bindStatusLabel(int pos, ItemViewHolder holder, int pageType, EnterpriseEntity entity) {
        // Applies only to pageType 3 or 1. Each row is compared with the row above; for pos 0,
        // getItemAt(-1) returns null, so the first row always counts as a group start. Example:
        // rows where isStatusTwo, isStatusTwo, isStatusNine hold get labels at 0 and 2.
        if (pageType == 3 || pageType == 1) {
            EnterpriseEntity enBackup = getItemAt(pos - 1);
            if (EnterpriseEntity.isStatusTwo(entity) || entity.isStatusTwelve()) {
                if ((enBackup == null) || (!EnterpriseEntity.isStatusTwo(enBackup) && !enBackup.isStatusTwelve())) {
                    // Only the isStatusTwo/isStatusTwelve group hides the hint view; reset has
                    // already hidden it for every row.
                    holder.hintView.setVisibility(View.GONE);
                    holder.tagLabel.setVisibility(View.VISIBLE);
                    holder.tagLabel.setText(2131826365);
                    holder.tagLabel.setBackgroundResource(2131231810);
                }
            } else if (EnterpriseEntity.isStatusOneOrThree(entity) || EnterpriseEntity.isStatusNine(entity) || EnterpriseEntity.isStatusTen(entity)) {
                if ((enBackup == null) || EnterpriseEntity.isStatusTwo(enBackup) || enBackup.isStatusTwelve()) {
                    holder.tagLabel.setVisibility(View.VISIBLE);
                    holder.tagLabel.setText(2131826366);
                    holder.tagLabel.setBackgroundResource(2131231810);
                }
            }
        }
    }

    /**
     * Acts only when unreadCount > 0 and pageType is 1, and only for the two flag/status pairs
     * below; every other row keeps the 0 set by reset.
     */
    private void bindRedCount(ItemViewHolder holder, EnterpriseEntity entity, int pos) {
        if (unreadCount > 0) {
            if (pageType == 1) {
                if (entity.isNewHelpselfCorp() && entity.getStatus() == 9) {
                    holder.itemView.setRedCountText(-1);
                    return;
                } else if (entity.isNewVirtualInvite() && entity.getStatus() == 12) {
                    holder.itemView.setRedCountText(-1);
                    return;
                }
            }
        }
    }

    /**
     * If truncation throws UnsupportedEncodingException, the text is returned untruncated.
     */
    private String truncateText(String text, int maxlimit) {
        try {
            text = StringUtils.truncate(text, maxlimit, 2131823857);
        } catch (UnsupportedEncodingException uns) {
            uns.printStackTrace();
        }
        return text;
    }

    /**
     * Falls back from display name to full name to "", so the result is never null.
     */
    private String getDisplayName(EnterpriseEntity entity) {
        if (entity == null) {
            return "";
        }
        if (!StringUtils.isEmpty(entity.getDisplayName())) {
            return entity.getDisplayName();
        } else if (!StringUtils.isEmpty(entity.getDisplayFullName())) {
            return entity.getDisplayFullName();
        } else {
            return "";
        }
    }

    public void setColumnCount(int count) {
        columnCount = count;
    }

    /**
     * Any index outside [0, size), negative included, gives null. This lets callers probe pos - 1
     * without a bounds check.
     */
    public EnterpriseEntity getItemAt(int index) {
        if ((mDataList.size() > index) && (index >= 0)) {
            return mDataList.get(index);
        }
        return null;
    }

    /**
     * The holder is stored as the view's tag; bindItemView refuses views whose tag is not an
     * ItemViewHolder.
     */
    protected View newView(int pos, ViewGroup parent, int itemType) {

        View view = LayoutInflater.from(mContext).inflate(2131495606, null);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    public void setListener(EnterpriseListAdapter.OnItemButtonClickListener l) {
        if ((l == null)) {
            listenerRef = null;
        } else {
            listenerRef = new WeakReference<EnterpriseListAdapter.OnItemButtonClickListener>(l);
        }
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen. A
     * null list clears all rows.
     */
    public void setDataList(List<EnterpriseEntity> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<EnterpriseEntity>();
        }
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setUnreadCount(long count) {
        unreadCount = count;
    }

    public int getCount() {
        return mDataList.size();
    }

    public Object getItem(int pos) {
        return getItemAt(pos);
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public void setHighlightId(long id) {
        highlightId = id;
    }



    /**
     * Rows are recycled, so reset runs first. The branches below set only some fields, and
     * anything they skip must come back to its default.
     */
    protected void bindItemView(View view, int pos, int itemType) {
        if (!(view.getTag() instanceof ItemViewHolder)) {
            Logger2.warn(TAG, "bindView", "invalid view Tag");
            return;
        }
        ItemViewHolder viewHodler = (ItemViewHolder) view.getTag();
        viewHodler.reset();
        EnterpriseEntity entity = getItemAt(pos);
        if (entity == null)
        {
            return;
        }

        bindRedCount(viewHodler, entity, pos);
        viewHodler.itemView.setShowRedCount(false);
        viewHodler.itemView.setContentInfo(truncateText(getDisplayName(entity), 26));
        // Stat 2 shows the badge. Stat 1 leaves the visibility reset chose; every other stat hides
        // it.
        if (entity.getCachedCorpStat() == 2) {
            viewHodler.itemView.setContentStatBackgroundResource(2131233369);
            viewHodler.itemView.setContentStatVisible(true);
        } else if (entity.getCachedCorpStat() != 1) {
            viewHodler.itemView.setContentStatVisible(false);
        }

        // Group labels are bound only when more than one column is set; columnCount starts at 0.
        if (columnCount > 1) {
            bindStatusLabel(pos, viewHodler, pageType, entity);
        }

        if (pageType == 4) {
            viewHodler.itemView.setShowArrow(false);
            // highlightId starts at 0, so before setHighlightId is called, only a row whose corpid
            // is 0 matches.
            if (entity.getCorpid() == highlightId) {
                viewHodler.itemView.setButtonOne(highlightIcon);
            }
        } else if (pageType == 3) {
            if (EnterpriseEntity.isStatusThree(entity)) {
                viewHodler.itemView.setButtonTwoTextColor(mContext.getResources().getColor(2131101501));
                viewHodler.itemView.setButtonTwo(ResourceUtils.getString(2131831632));
                viewHodler.itemView.setShowArrow(false);
            } else {
                viewHodler.itemView.setButtonTwo("");
                viewHodler.itemView.setButtonOne(defaultIcon);
            }
        } else if (pageType == 1 && displayMode == 257) {
            viewHodler.itemView.setRigthButtonTwoDrawableIcon(0, true);
            if (entity.isStatusTwo() || entity.isStatusTwelve()) {
                // Short-circuit order matters: the current profile is read only when a profile
                // exists and the current user is not excluded.
                boolean isCurrentUser = MK.service(IAccount.class).isProfileExist() && !excludeCurrentUser
                        && entity.getVid() == Application.getInstance().GetProfileManager().GetCurrentProfile().vid();
                boolean isAdm = false;
                // A vid of 0 never counts as admin, even when the admin vid is also 0.
                isAdm = (entity.getVid() != 0) && (entity.getAdminVidOrSuperadmin() == entity.getVid());
                String role = ResourceUtils.getString(2131826103);
                if (isAdm) {
                    role = ResourceUtils.getString(2131826291);
                }
                if (isCurrentUser) {
                    viewHodler.itemView.setButtonTwo(role);
                    viewHodler.itemView.setRigthButtonTwoDrawableIcon(2131233322, true);
                } else {
                    viewHodler.itemView.setButtonTwo(role);
                    viewHodler.itemView.setRigthButtonTwoDrawableIcon(0, true);
                }
            } else {
                viewHodler.itemView.setButtonTwo(ResourceUtils.getString(2131833346));
            }
            // Rows for which isTencent() is true get only a text colour and no click listener, so
            // their button does not report clicks.
            if (entity.isTencent()) {
                viewHodler.itemView.setButtonTwoTextColor(mContext.getResources().getColor(2131100803));
            } else {
                // buttonClickListener expects an Integer row index in the clicked view's tag,
                // which is why pos is passed here.
                viewHodler.itemView.setButtonTwoClickListener(buttonClickListener, pos);
                viewHodler.itemView.setButtonTwoClickableStyle(true);
            }
        } else {
            // Order matters: isStatusThree is tested before isStatusOneOrThree, so status-three
            // rows never reach the one-or-three branch.
            if (EnterpriseEntity.isStatusTwo(entity)) {
                // When the current user is excluded, the unread number is forced to 0.
                if (!excludeCurrentUser && entity.getUnreadNum() > 0) {
                    viewHodler.itemView.showUnreadNumber(entity.getUnreadNum());
                } else {
                    viewHodler.itemView.showUnreadNumber(0);
                }
            } else if (EnterpriseEntity.isStatusThree(entity)) {
                viewHodler.itemView.setButtonTwoTextColor(mContext.getResources().getColor(2131101501));
                viewHodler.itemView.setButtonTwo(ResourceUtils.getString(2131826362));
                viewHodler.itemView.setButtonOne(defaultIcon);
            } else if (EnterpriseEntity.isStatusOneOrThree(entity)) {
                viewHodler.itemView.setButtonTwoTextColor(mContext.getResources().getColor(2131100803));
                viewHodler.itemView.setButtonTwo(ResourceUtils.getString(2131826363));
                viewHodler.itemView.setButtonOne(defaultIcon);
            } else if (EnterpriseEntity.isStatusNine(entity)) {
                viewHodler.itemView.setButtonTwoTextColor(mContext.getResources().getColor(2131100803));
                viewHodler.itemView.setButtonTwo(ResourceUtils.getString(2131826361));
                viewHodler.itemView.setButtonOne(defaultIcon);
            } else if (EnterpriseEntity.isStatusTen(entity)) {
                viewHodler.itemView.setButtonTwoTextColor(mContext.getResources().getColor(2131100803));
                viewHodler.itemView.setButtonTwo(ResourceUtils.getString(2131826361));
                viewHodler.itemView.setButtonOne(defaultIcon);
            } else {
                viewHodler.itemView.setButtonTwo("");
            }
            // Runs after the status branches so that, for the current user's row, the highlight
            // icon replaces any defaultIcon set above.
            if (MK.service(IAccount.class).isProfileExist() && !excludeCurrentUser && entity.getVid() == Application.getInstance().GetProfileManager().GetCurrentProfile().vid()) {
                viewHodler.itemView.setButtonOne(highlightIcon);
            }
        }
    }


    public void setExcludeCurrentUser(boolean exclude) {
        excludeCurrentUser = exclude;
    }

    public void setPageType(int type) {
        pageType = type;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public interface OnItemButtonClickListener {

        public void onButtonClick(int index, EnterpriseEntity en);
    }

    public class ItemViewHolder {

        public TextView tagLabel;
        public View hintView;
        public CommonItemView itemView;

        public ItemViewHolder(View view) {
            tagLabel = null;
            hintView = null;
            itemView = null;
            tagLabel = (TextView) view.findViewById(R.id.ent_list_tag_name);
            hintView = view.findViewById(R.id.ent_list_hint_view);
            itemView = (CommonItemView) view.findViewById(R.id.enterprise_civ_item);
            itemView.setTopDividerVisible(false);
            itemView.setBottomDividerVisible(false);
        }

        /**
         * Restores the defaults that bindItemView relies on before it binds a recycled row.
         */
        private void reset() {
            itemView.setRedCountText(0);
            itemView.setButtonTwo("");
            itemView.setShowArrow(false);
            itemView.setBackgroundResource(2131236469);
            itemView.setShowRedCount(false);
            itemView.setContentStatVisible(false);
            tagLabel.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        }
    }

}
