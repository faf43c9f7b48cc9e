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
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the login enterprise list. Rows are recycled, so bindView resets each holder before
 * filling it. What a row shows depends on pageType (1, 3, 4 or any other value) and on whether
 * pageCount is above 1.
 */
public class LoginEnterpriseListAdapter extends BaseListAdapter {
   private String TAG = "LoginEnterpriseListAdapter";
   /**
    * setDataList copies the elements into this list, so later changes to the caller's list do not
    * reach the adapter.
    */
   protected List<EnterpriseEntity> mDataList = new ArrayList(1);
   private boolean readOnly = false;
   private long selectedVid = 0L;
   private int pageType = 0;
   private long selectedCorpId = 0L;
   private int pageCount = 0;
   private Drawable normalDrawable = null;
   private Drawable selectedDrawable = null;

   public LoginEnterpriseListAdapter(Context context) {
      super(context);
      this.normalDrawable = context.getResources().getDrawable(2131236057);
      this.selectedDrawable = context.getResources().getDrawable(2131233322);
   }

   // Shows a section label above the first item of each group.
   private void applyStatusLabel(int position, LoginEnterpriseListAdapter.EnterpriseItemHolder holder, int currentPageType, EnterpriseEntity entity) {
      // No branch hides the label or divider. This relies on holder.reset() in bindView having
      // hidden both, so a row that returns early stays unlabeled.
      if (position == 0 && currentPageType == 1) {
         holder.statusLabel.setVisibility(0);
         holder.statusDivider.setVisibility(0);
         holder.contentView.setSectionHeaderMode(true);
      } else if (currentPageType == 3) {
         // At position 0 this is getItemAt(-1), which returns null, so the first matching row
         // always starts a group.
         EnterpriseEntity previous = this.getItemAt(position - 1);
         if (EnterpriseEntity.isStatusOneOrThree(entity)) {
            // Only the first row of a run of status one-or-three entities gets the label.
            if (previous != null && EnterpriseEntity.isStatusOneOrThree(previous)) {
               return;
            }

            holder.statusDivider.setVisibility(8);
            holder.statusLabel.setVisibility(0);
            holder.statusLabel.setText(2131826095);
            holder.statusLabel.setBackgroundResource(2131231810);
         } else {
            if (!EnterpriseEntity.isStatusNine(entity)) {
               return;
            }

            // Only the first row of a run of status nine entities gets the label.
            if (previous != null && EnterpriseEntity.isStatusNine(previous)) {
               return;
            }

            holder.statusLabel.setVisibility(0);
            holder.statusLabel.setText(2131826094);
            holder.statusLabel.setBackgroundResource(2131231810);
         }
      }

   }

   /**
    * Never returns null. The short display name wins, then the full name, then "".
    */
   private String getDisplayName(EnterpriseEntity entity) {
      if (entity == null) {
         return "";
      } else if (!StringUtils.isEmpty(entity.getDisplayName())) {
         return entity.getDisplayName();
      } else {
         return !StringUtils.isEmpty(entity.getDisplayFullName()) ? entity.getDisplayFullName() : "";
      }
   }

   /**
    * If the encoding is unsupported, the text is returned untruncated.
    */
   private String truncateText(String text, int maxLength) {
      try {
         text = StringUtils.truncate(text, maxLength, 2131823857);
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }
      return text;
   }
   public void setPageCount(int pageCount) {
      this.pageCount = pageCount;
   }
   /**
    * Returns null for a negative or out-of-range position instead of throwing. bindView and
    * applyStatusLabel depend on this.
    */
   public EnterpriseEntity getItemAt(int position) {
      return this.mDataList.size() <= position || position < 0 ? null : this.mDataList.get(position);
   }

   /**
    * The holder is stored as the view tag, and bindView skips any view whose tag is not an
    * EnterpriseItemHolder.
    */
   protected View newView(int position, ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.mContext).inflate(2131495620, null);
      view.setTag(new LoginEnterpriseListAdapter.EnterpriseItemHolder(view));
      return view;
   }
   /**
    * A null list leaves the adapter empty, and the list view is refreshed either way.
    */
   public void setDataList(List<EnterpriseEntity> list) {
      if (this.mDataList == null) {
         this.mDataList = new ArrayList();
      }
      this.mDataList.clear();
      if (list != null) {
         this.mDataList.addAll(list);
      }
      this.notifyDataSetChanged();
   }

   public void setSelectedCorpId(long selectedCorpId) {
      this.selectedCorpId = selectedCorpId;
   }
   @Override
   public int getCount() {
      return this.mDataList.size();
   }

   @Override
   public Object getItem(int position) {
      return this.getItemAt(position);
   }

   @Override
   public long getItemId(int position) {
      return 0L;
   }

   public void setSelectedVid(long selectedVid) {
      this.selectedVid = selectedVid;
   }

   /**
    * Order matters here. First reset, then clear section header mode, and only then may
    * applyStatusLabel turn the header back on for row 0 of page type 1.
    */
   protected void bindView(View view, int position, int viewType) {

      if (!(view.getTag() instanceof LoginEnterpriseListAdapter.EnterpriseItemHolder)) {
         Logger2.log(this.TAG, new Object[]{"bindView", "invalid view Tag"});
      } else {
         LoginEnterpriseListAdapter.EnterpriseItemHolder holder = (LoginEnterpriseListAdapter.EnterpriseItemHolder)view.getTag();
         holder.reset();
         EnterpriseEntity entity = this.getItemAt(position);
         if (entity == null) {
            return;
         }
         // Cleared on every bind so a recycled header row does not keep header mode.
         holder.contentView.setSectionHeaderMode(false);

         // Display names are cut to 26 before being shown.
         holder.contentView.setContentInfo(this.truncateText(this.getDisplayName(entity), 26));
         // Stat 2 shows the stat badge, stat 1 leaves its visibility as it was, and any other
         // value hides it.
         if (entity.getCachedCorpStat() == 2) {
            holder.contentView.setContentStatBackgroundResource(2131233369);
            holder.contentView.setContentStatVisible(true);
         } else if (entity.getCachedCorpStat() != 1) {
            holder.contentView.setContentStatVisible(false);
         }
         // Section labels appear only when there is more than one page.
         if (this.pageCount > 1) {
            this.applyStatusLabel(position, holder, this.pageType, entity);
         }

         // In page type 4, only the row whose corp id equals selectedVid gets the selected icon.
         // Other rows leave button one untouched.
         if (this.pageType == 4) {
             holder.contentView.setAccessoryVisible(false);
             if (entity.getCorpid() == this.selectedVid) {
                 holder.contentView.setButtonOne(this.selectedDrawable);
             }
         } else if (this.pageType == 3) {
            // Checked before isStatusOneOrThree, so an entity passing both tests takes this
            // branch.
            if (EnterpriseEntity.isStatusThree(entity)) {
               holder.contentView.setButtonTwoTextColor(this.mContext.getResources().getColor(2131101501));
               holder.contentView.setButtonTwo(ResourceUtils.getString(2131826362));
               holder.contentView.setButtonOne(this.normalDrawable);
            } else if (EnterpriseEntity.isStatusOneOrThree(entity)) {
               holder.contentView.setButtonTwoTextColor(this.mContext.getResources().getColor(2131100803));
               holder.contentView.setButtonTwo(ResourceUtils.getString(2131826363));
               holder.contentView.setButtonOne(this.normalDrawable);
            } else if (EnterpriseEntity.isStatusNine(entity)) {
               holder.contentView.setButtonTwoTextColor(this.mContext.getResources().getColor(2131100803));
               holder.contentView.setButtonTwo(ResourceUtils.getString(2131826361));
               holder.contentView.setButtonOne(this.normalDrawable);
            } else if (EnterpriseEntity.isStatusTen(entity)) {
               holder.contentView.setButtonTwoTextColor(this.mContext.getResources().getColor(2131100803));
               holder.contentView.setButtonTwo(ResourceUtils.getString(2131826361));
               holder.contentView.setButtonOne(this.normalDrawable);
            } else {
               holder.contentView.setButtonTwo("");
               holder.contentView.setButtonOne(this.normalDrawable);
            }
         } else {
            // Unread counts are hidden in read-only mode. The count is set to 0 otherwise, so a
            // recycled row never shows a stale number.
            if (!this.readOnly && entity.getUnreadNum() > 0) {
               holder.contentView.setGrayCountText(entity.getUnreadNum());
               holder.contentView.setButtonOne(this.normalDrawable);
            } else {
               holder.contentView.setGrayCountText(0);
               holder.contentView.setButtonOne(this.normalDrawable);
            }

            // Short-circuit order means GetCurrentProfile is reached only when a profile exists
            // and the list is not read-only. The match replaces the normal icon set just above.
            if (MK.service(IAccount.class).isProfileExist() && !this.readOnly && entity.getVid() == Application.getInstance().GetProfileManager().GetCurrentProfile().vid()) {
               holder.contentView.setButtonOne(this.selectedDrawable);
            }

            // The invitation line needs both a non-empty invitor name and status twelve; any other
            // row gets an empty sub-info.
            if (!StringUtils.isEmpty(entity.getInvitorName()) && entity.isStatusTwelve()) {
               holder.contentView.setContentSubInfoTextColor(this.mContext.getResources().getColor(2131100770));
               holder.contentView.setContentSubInfo(ResourceUtils.getString(2131829441, new Object[]{this.truncateText(entity.getInvitorName(), 26)}));
            } else {
               holder.contentView.setContentSubInfo("");
            }
         }
      }
   }

   public void setReadOnly(boolean readOnly) {
      this.readOnly = readOnly;
   }

   public void setPageType(int pageType) {
      this.pageType = pageType;
   }

   /**
    * Looks up the row's child views once per inflated view and turns off the item's own top and
    * bottom dividers.
    */
   public class EnterpriseItemHolder {
      public CommonItemView contentView = null;
      public TextView statusLabel = null;
      public View statusDivider = null;

      public EnterpriseItemHolder(View view) {
         this.statusLabel = (TextView)view.findViewById(2131301003);
         this.statusDivider = view.findViewById(2131298824);
         this.contentView = (CommonItemView)view.findViewById(2131299302);
         this.contentView.setTopDividerVisible(false);
         this.contentView.setBottomDividerVisible(false);
      }

      /**
       * Called at the start of every bind. It restores the background and hides the section label
       * and divider.
       */
      private void reset() {
         this.contentView.setBackgroundResource(2131236469);
         this.statusLabel.setVisibility(8);
         this.statusDivider.setVisibility(8);
      }
   }
}
