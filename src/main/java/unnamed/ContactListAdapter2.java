/*
 * Adapts a list of contact items to a RecyclerView. createItemView builds one kind of view per
 * item view type, and bindItemView fills it in according to that type, the adapter mode and the
 * sort type. Selection lives in selectedItems plus the allSelected flag: setItemSelected,
 * setAllSelected and countSelectableItems keep the flag in step with the list, and isItemSelected
 * reads both. Every row view sends clicks and long clicks to the adapter itself, which finds the
 * row through the holder stored as the view's tag and forwards it to an OnItemActionListener. The
 * editable row (view type 5) writes edits back into its item through one shared
 * ContactNameWatcher, which then calls any outer TextWatcher.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.tencent.wework.common.views.CommonEditTextItemView;
import com.tencent.wework.common.views.CommonListHeaderGrayView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.EnterpriseCustomerSingleSwitchTabView;
import com.tencent.wework.common.views.EnterpriseCustomerSwitchTabView;
import com.tencent.wework.common.views.SwitchTab;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.friends.views.OutFriendHeaderTipsView;
import com.tencent.wework.friends.views.OutFriendListLinkHeaderView;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.views.MessageItemTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Rows come only from mDataList. setMode, setSortType and setItemActionListener do not redraw, so
 * callers must trigger a refresh themselves, and setDataList redraws only when asked.
 */
public class ContactListAdapter2
  extends RecyclerView.Adapter<ContactRowViewHolder>
  implements View.OnClickListener, View.OnLongClickListener
{
  /**
   * When true, isItemSelected reports every non-null item as selected whatever selectedItems
   * holds. setItemSelected recomputes it by comparing the selected count with
   * countSelectableItems.
   */
  protected boolean allSelected = false;
  private boolean headerEnabled = false;
  protected Context mContext;
  /**
   * Owned by the adapter: setDataList clears it and adds the caller's entries, so later changes to
   * the caller's own list are not seen. getDataList hands out this live list.
   */
  protected List<IContactItem> mDataList = new ArrayList<>(1);
  protected final LayoutInflater mLayoutInflater;
  /**
   * A value of 1 turns on checkbox selection in bindItemView and disables the link in the
   * view-type-0 header. Any other value hides the checkboxes.
   */
  private int mode = 0;
  /**
   * One watcher is shared by every view-type-5 row and remembers only the item bound last, so it
   * assumes a single editable row.
   */
  private ContactNameWatcher nameWatcher = new ContactNameWatcher();
  protected OnItemActionListener itemActionListener = null;
  protected List<IContactItem> selectedItems = new ArrayList<>();
  /**
   * Starts from FriendDataHelper with argument 4. A value of 2 switches type-1 rows to the
   * corp-name title and the label or description detail layout.
   */
  private int mSortType = FriendDataHelper.getOutFriendListSortType(4);
  /**
   * Optional outer watcher, called only after nameWatcher has already written the text into the
   * bound item.
   */
  private TextWatcher textWatcher = null;
  /**
   * Handed to the SwitchTab only when the view-type-11 row is created, so it must be set before
   * that row is first built.
   */
  SwitchTab.OnSwitchListener switchTabListener = null;

  public ContactListAdapter2(Context context)
  {
    this.mContext = context;
    this.mLayoutInflater = LayoutInflater.from(context);
  }

  /**
   * Builds the view-type-10 row in code: full width, wrap-content height, equal left and right
   * margins and equal top and bottom margins taken from dimension resources. The text is two
   * resource strings joined by a space, the second run through ColorTextFormatter. bindItemView
   * never touches this row, so its content is fixed at creation.
   */
  private View createFooterView()
  {
    MessageItemTextView footerView = new MessageItemTextView(this.mContext);
    // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values.
    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
    int horizontalMargin = ResourceUtils.getDimensionPixelSize(2131166099);
    layoutParams.rightMargin = horizontalMargin;
    layoutParams.leftMargin = horizontalMargin;
    int verticalMargin = ResourceUtils.getDimensionPixelSize(2131166107);
    layoutParams.bottomMargin = verticalMargin;
    layoutParams.topMargin = verticalMargin;
    footerView.setLayoutParams(layoutParams);
    footerView.setBackgroundResource(2131231750);
    footerView.setTextSize(14.0F);
    footerView.setTextColor(-14077640);
    footerView.setTextFlags(256);
    CharSequence[] textParts = new CharSequence[3];
    textParts[0] = ResourceUtils.getString(2131833974);
    textParts[1] = " ";
    textParts[2] = ColorTextFormatter.format(ResourceUtils.getString(2131833973));
    footerView.setText(TextUtils.concat(textParts));
    return footerView;
  }

  /**
   * Returns false for a null item or a null list. Otherwise allSelected takes precedence over
   * membership, so after setAllSelected(true) even items never added to selectedItems read as
   * selected.
   */
  public boolean isItemSelected(IContactItem item)
  {
    if (this.selectedItems == null)
      return false;
    if (item == null)
      return false;
    return this.allSelected || this.selectedItems.contains(item);
  }

  /**
   * Outside education-industry corps every item passes. Inside one, only items whose user reports
   * isWeixinXidUser pass. The result dims rows and limits select-all and the selectable count. The
   * item must carry a user, which is why callers check type 1 first.
   */
  private boolean isItemVisible(IContactItem item)
  {
    return (!IEnterpriseMgr.get().isCurrentCorpEducationIndustry()) || (item.getUser().isWeixinXidUser());
  }

  // Both branches give true as soon as both items exist.
  static boolean isSameSection(IContactItem item, IContactItem nextItem)
  {
    // bindItemView uses this result to show a header's bottom divider, so that divider appears
    // whenever any row follows the header.
    if ((item != null) && (nextItem != null))
    {
      if (nextItem.getHeaderTitle() != null)
        return true;
      return true;
    }
    return false;
  }

  // True when a special header entry is followed by an ordinary entry.
  static boolean needsDivider(IContactItem item, IContactItem nextItem)
  {
    if (nextItem == null)
      return false;
    if (item == null)
      return false;
    // Two type-4 items in a row never count, even when both ids are in the list below.
    if ((4 == item.getType()) && (4 == nextItem.getType()))
      return false;
    // Example: a type-4 item with id -1110 followed by an item with id -200025 gives true, but
    // followed by one with id -1113 gives false. In bindItemView a true result gives a wide
    // divider and no bottom divider.
    return (4 == item.getType()) && ((-200006L == item.getItemId()) || (-1110L == item.getItemId()) || (-1113L == item.getItemId()) || (-1114L == item.getItemId()) || (-200007L == item.getItemId()) || (-200009L == item.getItemId()) || (-200031L == item.getItemId()) || (-200030L == item.getItemId())) && (-200006L != nextItem.getItemId()) && (-1110L != nextItem.getItemId()) && (-1113L != nextItem.getItemId()) && (-1114L != nextItem.getItemId()) && (-200007L != nextItem.getItemId()) && (-200009L != nextItem.getItemId()) && (-200031L != nextItem.getItemId()) && (-200030L != nextItem.getItemId());
  }

  /**
   * Flattens multi-line text onto one line, e.g. "a\nb" becomes "a b", before it is put into a
   * detail format string.
   */
  private String replaceNewlines(String text)
  {
    return text.replace("\n", " ");
  }

  /**
   * Only type-1 items can be selected, and an item already in the list is not added again.
   * Example: with 3 selectable items, selecting the third sets allSelected to true, and removing
   * one gives 2 < 3 and false. No redraw happens here; setSelectedItems does that once at the end.
   */
  private void setItemSelected(IContactItem item, boolean selected)
  {
    if ((item != null) && (item.getType() == 1))
    {
      if (selected)
      {
        if (!this.selectedItems.contains(item))
          this.selectedItems.add(item);
      }
      else
      {
        this.selectedItems.remove(item);
      }
      this.allSelected = (ResourceUtils.sizeOf(this.selectedItems) >= countSelectableItems());
    }
  }

  /**
   * Branches on the item's view type. Types 12, 11, 4, 0, 7, 5, 2 and 10 fill their special views
   * and return. Every other type is bound as a contact row with photo, title, detail, badge, state
   * icons and dividers. Holders are recycled, so each branch sets every field it uses.
   */
  public void bindItemView(ContactRowViewHolder holder, int position)
  {
    if (this.mDataList == null)
      return;
    final IContactItem item = this.mDataList.get(position);
    try
    {
      this.mDataList.get(position - 1);
    }
    catch (Exception e)
    {
    }
    String detail = null;
    IContactItem nextItem;
    try
    {
      // At the last position get throws. The catch turns that into a null next item, and the
      // divider step at the end then leaves the last row's dividers untouched.
      nextItem = this.mDataList.get(position + 1);
    }
    catch (Exception e)
    {
      nextItem = null;
    }
    if (item.getViewType() == 12)
    {
      // If the recycled view is not the expected class, the row is left unbound instead of
      // throwing.
      if (!(holder.itemView instanceof ConfigurableTextView))
        return;
      ((ConfigurableTextView)holder.itemView).setText(item.getDisplayText());
      return;
    }
    if (item.getViewType() == 11)
    {
      if (!(holder.itemView instanceof SwitchTab))
        return;
      // Only tab index 0 is read. createItemView puts a single tab view in that slot.
      Object tabView = ResourceUtils.cast(((SwitchTab)holder.itemView).getTabView(0));
      if (tabView instanceof EnterpriseCustomerSwitchTabView)
      {
        EnterpriseCustomerSwitchTabView switchTabView = (EnterpriseCustomerSwitchTabView)ResourceUtils.cast(tabView);
        switchTabView.setContentTvGravityLeft();
        ItemPair tabInfo = item.getTabInfo();
        // A missing tabInfo, or an empty first collection, falls back to the default title string.
        // Otherwise tabInfo.second becomes the title.
        if ((tabInfo == null) || (tabInfo.first == null) || (((Collection)tabInfo.first).size() <= 0))
        {
          switchTabView.setTitle(ResourceUtils.getString(2131826161), 2131232007);
          return;
        }
        switchTabView.setTitle((String)tabInfo.second, 2131232007);
      }
      return;
    }
    if (item.getViewType() == 4)
    {
      CommonListHeaderGrayView headerView = (CommonListHeaderGrayView)holder.itemView;
      headerView.setTitle(item.getHeaderText());
      headerView.setBottomDividerVisible(isSameSection(item, nextItem));
      headerView.setTopDividerVisible(false);
      headerView.setBackgroundColor(ResourceUtils.getColor(2131100759));
      // Only the header with id -1117 gets its inner layout set to 20 dp height. The height is not
      // set back anywhere in this method.
      if (item.getItemId() == -1117L)
      {
        RelativeLayout layout = (RelativeLayout)headerView.findViewById(2131300508);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)layout.getLayoutParams();
        layoutParams.height = ResourceUtils.dip2px(20.0F);
        layout.setLayoutParams(layoutParams);
      }
      return;
    }
    if (item.getViewType() == 0)
    {
      OutFriendListLinkHeaderView linkHeaderView = (OutFriendListLinkHeaderView)holder.itemView;
      String linkText = item.getLinkText();
      String linkLabel = ResourceUtils.getString(2131824352);
      boolean linkEnabled;
      // The link is enabled everywhere except selection mode 1.
      if (this.mode != 1)
        linkEnabled = true;
      else
        linkEnabled = false;
      // The click passes 0 as the position, not the adapter position, together with the item
      // captured when this row was bound.
      linkHeaderView.setLinkText(linkText, linkLabel, 3, linkEnabled, new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if (ContactListAdapter2.this.itemActionListener != null)
            ContactListAdapter2.this.itemActionListener.onItemClick(item.getViewType(), 0, view, view, item);
        }
      });
      return;
    }
    if (item.getViewType() == 7)
    {
      OutFriendHeaderTipsView tipsView = (OutFriendHeaderTipsView)holder.itemView;
      List photoList = new ArrayList();
      // Photo URLs are taken in list order until three have been collected or the contacts run
      // out. An empty or null list leaves photoList empty.
      List contactItems = FriendsAddManager.getTopRecommendContacts();
      if (ResourceUtils.sizeOf(contactItems) > 0)
      {
        Iterator iterator = contactItems.iterator();
        // At most three photos are shown.
        do
        {
          if (!iterator.hasNext())
            break;
          photoList.add(((IContactItem)iterator.next()).getPhotoUrl());
        }
        while (ResourceUtils.sizeOf(photoList) < 3);
      }
      tipsView.setPhotoList(photoList);
      tipsView.setTitle(ResourceUtils.getString(2131830812));
      return;
    }
    if (item.getViewType() == 5)
    {
      CommonEditTextItemView editTextItemView = (CommonEditTextItemView)holder.itemView;
      editTextItemView.setLabelShow(false);
      // The order matters: bind the item, detach the watcher, set the text, move the cursor, then
      // reattach. This way, filling the box during binding neither calls updateTitle nor fires the
      // outer textWatcher.
      this.nameWatcher.setBoundItem(item);
      editTextItemView.setContentEditTextHint(ResourceUtils.getString(2131824328));
      editTextItemView.setContentEditable(true);
      // The user can type at most 32 characters.
      editTextItemView.getContentEditTextView().setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
      editTextItemView.setFocusStyle(true, true);
      editTextItemView.getContentEditTextView().removeTextChangedListener(this.nameWatcher);
      editTextItemView.setContentEditText(item.getTitle());
      // Puts the cursor after the last character. Math.max keeps the index at 0 or above.
      editTextItemView.getContentEditTextView().setSelection(Math.max(editTextItemView.getContentEditText().length(), 0));
      editTextItemView.getContentEditTextView().addTextChangedListener(this.nameWatcher);
      return;
    }
    if (item.getViewType() == 2)
    {
      ((ConfigurableTextView)holder.itemView).setText(item.getHeaderText());
      return;
    }
    // The footer built by createFooterView needs no binding.
    if (item.getViewType() == 10)
      return;
    // All remaining view types are bound as contact rows.
    holder.setItemEnable(true);
    // In highlight mode only title and detail are set, and the Spannable values are turned into
    // plain strings with toString, which drops their spans. The checkbox, photo, title color and
    // detail-extra setup in the other branch is not run for these rows.
    if (item.isHighlightMode())
    {
      Spannable highlightTitle = item.getHighlightTitle(null, false);
      Spannable highlightDetail = item.getHighlightDetail(null);
      String title;
      if (highlightTitle != null)
        title = highlightTitle.toString();
      else
        title = null;
      if (highlightDetail != null)
        detail = highlightDetail.toString();
      holder.setTitle(title, item.getTitleSuffix(), item.getTitleColorRes());
      holder.setDetail(detail);
    }
    else
    {
      holder.setHeaderTitleTv(item.getHeaderTitle());
      holder.setMaskViewVisibility(false);
      holder.setItemAlpha(1.0F);
      // In mode 1, type-1 rows show the checkbox (VISIBLE, 0). Other rows get INVISIBLE (4) and
      // are disabled. Rows that fail isItemVisible are drawn at half alpha but stay checkable.
      // Outside mode 1 the checkbox is GONE (8).
      if (this.mode == 1)
      {
        if (item.getType() == 1)
        {
          holder.setCheckboxVisible(0);
        }
        else
        {
          holder.setCheckboxVisible(4);
          holder.setItemEnable(false);
        }
        if (!isItemVisible(item))
          holder.setItemAlpha(0.5F);
        holder.setItemChecked(isItemSelected(item));
      }
      else
      {
        holder.setCheckboxVisible(8);
      }
      holder.photoView.setImageStatus(-1);
      holder.photoView.setContact(item.getPhotoUrl(), item.getDefaultAvatarResId());
      holder.photoView.setCustomAlpha(1.0F);
      if (item.getType() == 1)
      {
        if (AccountCacheHelper.create(item.getUser(), (AccountCacheHelper.UserDepartmentCallback)null).isUserActivated())
          holder.photoView.setImageStatus(-1);
        else
          holder.photoView.setImageStatus(-1);
        // Online status 2, 102 or 3 dims the photo to 0.4 alpha. Every other value keeps full
        // alpha.
        int onlineStatus = item.getUser().getInfo().onlineStatus;
        if ((onlineStatus != 2) && (onlineStatus != 102) && (onlineStatus != 3))
          holder.photoView.setCustomAlpha(1.0F);
        else
          holder.photoView.setCustomAlpha(0.4F);
      }
      holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      if (item.getType() == 1)
      {
        // With sort type 2, users with isWeixinXidUser and no cached corp name keep their display
        // title. All other users show FriendDataHelper's cached corp name, with no suffix and
        // color 0. If getUser is null, the title is not set at all.
        if (this.mSortType == 2)
        {
          if (item.getUser() != null)
          {
            if ((item.getUser().isWeixinXidUser()) && (StringUtils.isEmpty(AccountCacheHelper.getUserCorpName(item.getUser()))))
              holder.setTitle(item.getDisplayTitle(false), item.getTitleSuffix(), item.getTitleColorRes());
            else
              holder.setTitle(FriendDataHelper.getCacheCorpName(item.getUser()), null, 0);
          }
        }
        else
        {
          holder.setTitle(item.getDisplayTitle(false), item.getTitleSuffix(), item.getTitleColorRes());
        }
      }
      else
      {
        holder.setTitle(item.getDisplayTitle(false), item.getTitleSuffix(), item.getTitleColorRes());
      }
      // Ids -200024, -200026 and -200040 get one title color; every other id gets the second
      // color.
      if (item.getItemId() == -200024L)
        holder.titleView.setLeftTextColor(ResourceUtils.getColor(2131100770));
      else if ((item.getItemId() != -200026L) && (item.getItemId() != -200040L))
        holder.titleView.setLeftTextColor(ResourceUtils.getColor(2131100838));
      else
        holder.titleView.setLeftTextColor(ResourceUtils.getColor(2131100770));
      // The item id, as a string, becomes the title's content description. Any failure is ignored
      // so binding can go on.
      try
      {
        holder.titleView.setContentDescription(String.valueOf(item.getItemId()));
      }
      catch (Throwable e)
      {
      }
      // Resets every detail field to its default before the branches below. Each branch then sets
      // only the fields it uses, so a recycled holder shows no stale detail.
      holder.setDetailMaxWidth(ResourceUtils.getScreenWidth());
      holder.setDetailEllipsize(TextUtils.TruncateAt.MIDDLE);
      holder.setDetailEx(null);
      holder.setDetail(null);
      holder.setDetailExMaxWidth(ResourceUtils.getScreenWidth());
      holder.setDetailForTag(null);
      holder.setDetailWarpVisible(false);
      if (item.getType() == 1)
      {
        if (this.mSortType == 2)
        {
          if (item.getUser() != null)
          {
            ArrayList labelIdList = new ArrayList();
            try
            {
              // labelIds may be absent. Any throwable, such as a null extras or a null array,
              // leaves the list empty, and an empty list counts as no labels.
              labelIdList.addAll(Arrays.asList(item.getUser().getInfo().extras.labelIds));
            }
            catch (Throwable e)
            {
            }
            boolean noLabels = ResourceUtils.isEmpty(labelIdList);
            holder.setDetailForTag(null);
            // Users with isWeixinXidUser and no corp name: the description alone is shown when
            // there are no labels, tags (with argument 25) when there are labels, and nothing when
            // both are empty.
            if (item.getUser().isWeixinXidUser())
            {
              if (StringUtils.isEmpty(AccountCacheHelper.getUserCorpName(item.getUser())))
              {
                if ((item.getUser().getDescription().length() != 0) && (noLabels))
                {
                  holder.setDetail(ResourceUtils.format(ResourceUtils.getString(2131830813), new Object[] { replaceNewlines(item.getUser().getDescription()) }));
                  holder.setDetailMaxWidth(ResourceUtils.dip2px(315.0F));
                }
                else if (!noLabels)
                {
                  holder.setDetailForTag(ICustomerService.get().getCustomerTagNameFromLocalCache(labelIdList, 25));
                  VideoSurfaceUtils.setLeftMargin(holder.getDetailForTag(), ResourceUtils.dip2px(3.0F));
                  holder.setDetail(null);
                }
              }
              else
              {
                // Users with isWeixinXidUser and a corp name: the subtitle plus a suffix string is
                // the main detail, and the description goes into the extra detail. Example: with
                // both a subtitle and a description, the detail is capped at 180 dp and the extra
                // at 135 dp. Without a description, the detail may use 315 dp.
                CharSequence subTitle = item.getSubTitle(false, false);
                boolean noSubTitle;
                if ((subTitle != null) && (subTitle.length() > 0))
                  noSubTitle = false;
                else
                  noSubTitle = true;
                boolean noDescription;
                if (item.getUser().getDescription().length() <= 0)
                  noDescription = true;
                else
                  noDescription = false;
                StringBuilder builder = new StringBuilder();
                if (subTitle != null)
                {
                  builder.append(subTitle);
                  // The suffix is appended even when the subtitle is empty but not null.
                  builder.append(ResourceUtils.getString(2131824600));
                  holder.setDetail(builder);
                  int detailMaxWidth;
                  if (noDescription)
                    detailMaxWidth = ResourceUtils.dip2px(315.0F);
                  else
                    detailMaxWidth = ResourceUtils.dip2px(180.0F);
                  holder.setDetailMaxWidth(detailMaxWidth);
                  holder.setDetailEllipsize(TextUtils.TruncateAt.END);
                }
                if ((item.getUser().getDescription().length() != 0) && (noLabels))
                {
                  StringBuilder exBuilder = new StringBuilder(ResourceUtils.getString(2131824079));
                  exBuilder.append(ResourceUtils.format(ResourceUtils.getString(2131830813), new Object[] { replaceNewlines(item.getUser().getDescription()) }));
                  holder.setDetailEx(exBuilder);
                  int detailExMaxWidth;
                  if (noSubTitle)
                    detailExMaxWidth = ResourceUtils.dip2px(315.0F);
                  else
                    detailExMaxWidth = ResourceUtils.dip2px(135.0F);
                  holder.setDetailExMaxWidth(detailExMaxWidth);
                }
                else if (!noLabels)
                {
                  ArrayList tagNames = ICustomerService.get().getCustomerTagNameFromLocalCache(labelIdList, 15);
                  holder.setDetailMaxWidth(ResourceUtils.dip2px(100.0F));
                  holder.setDetailForTag(tagNames);
                  VideoSurfaceUtils.setLeftMargin(holder.getDetailForTag(), ResourceUtils.dip2px(3.0F));
                }
              }
            }
            else
            {
              // Other users who have a display name: the name is the main detail (180 dp, end
              // ellipsis). Circle-corp users then get their description in the extra detail, or an
              // empty extra. Other users get the description only when they have no labels, and
              // tags (argument 20) otherwise.
              CharSequence displayName = item.getUser().getDisplayName();
              String description = item.getUser().getDescription();
              if ((displayName != null) && (displayName.length() > 0))
              {
                holder.setDetail(displayName);
                holder.setDetailMaxWidth(ResourceUtils.dip2px(180.0F));
                holder.setDetailEllipsize(TextUtils.TruncateAt.END);
                if (FriendDataHelper.isCurrentUserCircleCorpUser(item.getUser()))
                {
                  if (!StringUtils.isEmpty(description))
                  {
                    StringBuilder builder = new StringBuilder(ResourceUtils.getString(2131824079));
                    builder.append(ResourceUtils.format(ResourceUtils.getString(2131830813), new Object[] { replaceNewlines(description) }));
                    holder.setDetailEx(builder);
                    holder.setDetailExMaxWidth(ResourceUtils.dip2px(135.0F));
                  }
                  else
                  {
                    holder.setDetailEx("");
                  }
                }
                else if ((!StringUtils.isEmpty(description)) && (noLabels))
                {
                  StringBuilder builder = new StringBuilder(ResourceUtils.getString(2131824079));
                  builder.append(ResourceUtils.format(ResourceUtils.getString(2131830813), new Object[] { replaceNewlines(description) }));
                  holder.setDetailEx(builder);
                  holder.setDetailExMaxWidth(ResourceUtils.dip2px(135.0F));
                }
                else
                {
                  holder.setDetailForTag(ICustomerService.get().getCustomerTagNameFromLocalCache(labelIdList, 20));
                  VideoSurfaceUtils.setLeftMargin(holder.getDetailForTag(), ResourceUtils.dip2px(3.0F));
                }
              }
              else
              {
                // No display name: the builder starts empty, so the description, when used,
                // becomes the main detail instead of the extra. When labels win, tag names with
                // argument 25 are shown and logged.
                StringBuilder builder = new StringBuilder(displayName == null ? "" : displayName);
                if (FriendDataHelper.isCurrentUserCircleCorpUser(item.getUser()))
                {
                  if (item.getUser().getDescription().length() != 0)
                  {
                    builder.append(ResourceUtils.getString(2131824079));
                    builder.append(ResourceUtils.format(ResourceUtils.getString(2131830813), new Object[] { replaceNewlines(item.getUser().getDescription()) }));
                    holder.setDetail(builder);
                  }
                  else
                  {
                    holder.setDetailEx("");
                  }
                }
                else if ((item.getUser().getDescription().length() != 0) && (noLabels))
                {
                  builder.append(ResourceUtils.getString(2131824079));
                  builder.append(ResourceUtils.format(ResourceUtils.getString(2131830813), new Object[] { replaceNewlines(item.getUser().getDescription()) }));
                  holder.setDetail(builder);
                }
                else
                {
                  ArrayList tagNames = ICustomerService.get().getCustomerTagNameFromLocalCache(labelIdList, 25);
                  Logger2.log("Contactlistrecy", new Object[] { "bindviewdetail2 ", tagNames, displayName });
                  holder.setDetailForTag(tagNames);
                  holder.setDetailEx("");
                }
              }
            }
          }
        }
        else if ((item.getUser() != null) && (item.getUser().isOutFriend()))
        {
          ArrayList labelIdList = new ArrayList();
          try
          {
            labelIdList.addAll(Arrays.asList(item.getUser().getInfo().extras.labelIds));
          }
          catch (Throwable e)
          {
          }
          String description = item.getUser().getDescription();
          holder.setDetailForTag(null);
          if ((!FriendDataHelper.isCurrentUserCircleCorpUser(item.getUser())) && (!ResourceUtils.isEmpty(labelIdList)))
          {
            ArrayList tagNames = ICustomerService.get().getCustomerTagNameFromLocalCache(labelIdList, 25);
            holder.setDetail(null);
            holder.setDetailForTag(tagNames);
          }
          else if (description.length() != 0)
          {
            holder.setDetail(ResourceUtils.format(ResourceUtils.getString(2131830813), new Object[] { replaceNewlines(description) }));
          }
          else
          {
            holder.setDetail(null);
          }
        }
        else
        {
          holder.setDetail(null);
          holder.setDetailForTag(null);
        }
      }
      else
      {
        holder.setDetail(null);
      }
      // Id -200025 overrides whatever detail was set above with the item's own detail text.
      if (item.getItemId() == -200025L)
      {
        holder.setDetail(item.getDetailText());
        holder.setDetailEllipsize(TextUtils.TruncateAt.END);
      }
    }
    // The badge count is set for every row that reaches here, including highlight rows. Ids
    // -200006 and -200030 use getNewRecommendNum(5), -200012 uses getNewRecommendNum(1), and
    // -200009 uses the new-workmate count. -200007 keeps its previous badge, and every other id is
    // cleared to 0.
    if ((item.getItemId() != -200006L) && (item.getItemId() != -200030L))
    {
      if (item.getItemId() == -200012L)
        holder.setRedPoint(FriendDataHelper.getNewRecommendNum(1));
      else if (item.getItemId() == -200009L)
        holder.setRedPoint(FriendDataHelper.getNewWorkmateNum());
      else if (item.getItemId() != -200007L)
        holder.setRedPoint(0);
    }
    else
    {
      holder.setRedPoint(FriendDataHelper.getNewRecommendNum(5));
    }
    // State icon 1 is always cleared. Icon 3 is shown only for a type-1 user without
    // isWeixinXidUser whose temporary conversation reports isActive.
    if (item.getType() == 1)
    {
      if ((item.getUser() != null) && (item.getUser().isWeixinXidUser()))
      {
        holder.setStateIcon1(0);
        holder.setStateIcon3(0);
      }
      else
      {
        holder.setStateIcon1(0);
        if (IConversation.get().getTemp(item.getUser()).isActive())
          holder.setStateIcon3(2131231846);
        else
          holder.setStateIcon3(0);
      }
    }
    else
    {
      holder.setStateIcon1(0);
      holder.setStateIcon3(0);
    }
    // The right arrow is hidden for type-4 items with id -1110 or -1113. This method never makes
    // it visible again.
    if ((item.getType() == 4) && ((item.getItemId() == -1110L) || (item.getItemId() == -1113L)) && (holder.rightArrowView != null))
      holder.rightArrowView.setVisibility(8);
    holder.setRightIndicatorIcon(getRightIndicatorIcon(item));
    holder.setRightButtonVisible(false);
    // A next row with a non-empty header title, or a true result from needsDivider, gives a wide
    // divider without the bottom line. Otherwise the row gets a narrow divider and shows the
    // bottom line. The last row, with a null next item, is left unchanged.
    if (nextItem != null)
    {
      if (StringUtils.isEmpty(nextItem.getHeaderTitle()))
      {
        if (needsDivider(item, nextItem))
        {
          holder.setDividerWide(true);
          holder.setShowBottomDivide(false);
        }
        else
        {
          holder.setDividerWide(false);
          holder.setShowBottomDivide(true);
        }
      }
      else
      {
        holder.setDividerWide(true);
        holder.setShowBottomDivide(false);
      }
    }
  }

  /**
   * Leaves allSelected and the views as they are. setAllSelected updates both after calling this.
   */
  public void clearSelectedItems()
  {
    if (this.selectedItems == null)
      return;
    this.selectedItems.clear();
  }

  /**
   * Counts type-1 items that pass isItemVisible. Example: 5 type-1 items with 2 failing the check
   * give 3. setItemSelected uses this count as the threshold for allSelected.
   */
  public int countSelectableItems()
  {
    int count = 0;
    if (ResourceUtils.sizeOf(this.mDataList) > 0)
    {
      for (IContactItem item : this.mDataList)
      {
        if ((item.getType() == 1) && (isItemVisible(item)))
          count++;
      }
    }
    return count;
  }

  public List<IContactItem> getDataList()
  {
    return this.mDataList;
  }

  /**
   * Returns the title of the first view-type-5 item, which nameWatcher keeps equal to the edit box
   * text. Returns an empty string when there is no such row or no list.
   */
  public String getInputTitle()
  {
    if (this.mDataList != null)
    {
      for (IContactItem item : this.mDataList)
      {
        if (item.getViewType() == 5)
          return item.getTitle();
      }
    }
    return "";
  }

  @Override
  public int getItemCount()
  {
    if (this.mDataList == null)
      return 0;
    return this.mDataList.size();
  }

  @Override
  public int getItemViewType(int position)
  {
    // getItemCount is 0 in this case, so the RecyclerView does not normally ask for a type here.
    if (this.mDataList == null)
      return 13;
    return this.mDataList.get(position).getViewType();
  }

  public int getMode()
  {
    return this.mode;
  }

  public List<IContactItem> getSelectedItems()
  {
    return this.selectedItems;
  }

  /**
   * Gives the same icon for every item. Subclasses can override it to vary the icon per item.
   */
  protected int getRightIndicatorIcon(IContactItem item)
  {
    return 2131236469;
  }

  protected boolean isHeaderEnabled()
  {
    return this.headerEnabled;
  }

  public boolean isAllSelected()
  {
    return this.allSelected;
  }

  /**
   * Matches header titles ignoring case and returns the first hit. A null name or no match also
   * returns 0, which looks the same as a match on the first row.
   */
  public int findPositionByName(String name)
  {
    if (name == null)
      return 0;
    int i = 0;
    while (i < getItemCount())
    {
      IContactItem item = this.mDataList.get(i);
      if ((item != null) && (name.equalsIgnoreCase(item.getHeaderTitle())))
        return i;
      i += 1;
    }
    return 0;
  }

  @Override
  public void onBindViewHolder(ContactRowViewHolder holder, int position)
  {
    bindItemView(holder, position);
  }

  @Override
  public void onClick(View view)
  {
    Object tag = view.getTag();
    if ((tag instanceof ContactRowViewHolder))
    {
      // The holder comes from the tag set in createItemView. getAdapterPosition gives -1 while the
      // adapter has pending changes, and such clicks are dropped.
      int position = ((RecyclerView.ViewHolder)tag).getAdapterPosition();
      OnItemActionListener listener = this.itemActionListener;
      if ((listener != null) && (position >= 0))
        listener.onItemClick(this.mDataList.get(position).getViewType(), position, view, view, this.mDataList.get(position));
    }
  }

  @Override
  public ContactRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createItemView(parent, viewType);
  }

  @Override
  public boolean onLongClick(View view)
  {
    Object tag = view.getTag();
    if ((tag instanceof ContactRowViewHolder))
    {
      int position = ((RecyclerView.ViewHolder)tag).getAdapterPosition();
      OnItemActionListener listener = this.itemActionListener;
      if ((listener != null) && (position >= 0))
        listener.onItemLongClick(this.mDataList.get(position).getViewType(), position, view, view, this.mDataList.get(position));
    }
    // The long click is always consumed, whatever the listener returns and even when no listener
    // is set.
    return true;
  }

  /**
   * Does nothing when the flag already matches. Selecting all rebuilds selectedItems from the
   * type-1 items that pass isItemVisible. With an empty list the flag still becomes true while
   * nothing is added. Every call that changes the flag redraws all rows.
   */
  public void setAllSelected(boolean allSelected)
  {
    if (this.allSelected == allSelected)
      return;
    if (allSelected)
    {
      if (ResourceUtils.sizeOf(this.mDataList) > 0)
      {
        clearSelectedItems();
        for (IContactItem item : this.mDataList)
        {
          if ((item.getType() == 1) && (isItemVisible(item)))
            this.selectedItems.add(item);
        }
      }
    }
    else
      clearSelectedItems();
    this.allSelected = allSelected;
    notifyDataSetChanged();
  }

  /**
   * Replaces the contents in place. A null list leaves the adapter empty. The redraw happens only
   * when notify is true.
   */
  public void setDataList(List<IContactItem> list, boolean notify)
  {
    if (this.mDataList == null)
      this.mDataList = new ArrayList<>();
    this.mDataList.clear();
    if (list != null)
    {
      this.mDataList.addAll(list);
      int size = list.size();
      // Remote ids of the listed users; the array is not used further.
      long[] remoteIds = new long[size];
      for (int i = 0; i < size; i++)
      {
        IContactItem item = list.get(i);
        if ((item != null) && (item.getUser() != null))
          remoteIds[i] = item.getUser().getInfo().remoteId;
      }
    }
    if (notify)
      notifyDataSetChanged();
  }

  public void setItemActionListener(OnItemActionListener listener)
  {
    this.itemActionListener = listener;
  }

  public void setMode(int mode)
  {
    this.mode = mode;
  }

  /**
   * Applies setItemSelected to each item, so non-type-1 items are skipped, then redraws once. A
   * null or empty list returns without a redraw.
   */
  public void setSelectedItems(List<IContactItem> list, boolean selected)
  {
    if (ResourceUtils.sizeOf(list) <= 0)
      return;
    for (IContactItem item : list)
      setItemSelected(item, selected);
    notifyDataSetChanged();
  }

  public void setSortType(int sortType)
  {
    this.mSortType = sortType;
  }

  public void setSwitchTabListener(SwitchTab.OnSwitchListener listener)
  {
    this.switchTabListener = listener;
  }

  public void setTextWatcher(TextWatcher textWatcher)
  {
    this.textWatcher = textWatcher;
  }

  /**
   * View types 12, 11, 4, 0, 7, 5, 2 and 10 get their special views. Any other type inflates the
   * standard row layout, and type 1 gets an extra background when headers are enabled. Every view
   * gets its holder as its tag and the adapter as click and long-click listener, which onClick and
   * onLongClick rely on.
   */
  public ContactRowViewHolder createItemView(ViewGroup parent, int viewType)
  {
    View itemView;
    if (viewType == 12)
    {
      itemView = ICustomerService.get().getTagFilterSectionView(this.mContext);
    }
    else if (viewType == 11)
    {
      SwitchTab switchTab = new SwitchTab(this.mContext, null);
      VideoSurfaceUtils.setViewSize(switchTab, -1, ResourceUtils.dip2px(48.0F));
      EnterpriseCustomerSingleSwitchTabView[] tabViews = new EnterpriseCustomerSingleSwitchTabView[1];
      tabViews[0] = new EnterpriseCustomerSingleSwitchTabView(this.mContext);
      tabViews[0].setCustomGravity(17);
      tabViews[0].setTabIndex(0);
      tabViews[0].setTitle(ResourceUtils.getString(2131826161), 2131232007);
      // The one-element array is passed as the tab array, with tab 0 as the initial selection.
      switchTab.setTabView((ISwitchTabItem[])(Object)tabViews, 0);
      switchTab.setOnSwitchListener(this.switchTabListener);
      itemView = switchTab;
    }
    else if (viewType == 4)
    {
      itemView = new CommonListHeaderGrayView(this.mContext);
    }
    else if (viewType == 0)
    {
      OutFriendListLinkHeaderView linkHeaderView = new OutFriendListLinkHeaderView(this.mContext);
      linkHeaderView.setBackgroundColor(ResourceUtils.getColor(2131100759));
      itemView = linkHeaderView;
    }
    else if (viewType == 7)
    {
      OutFriendHeaderTipsView tipsView = new OutFriendHeaderTipsView(this.mContext);
      tipsView.setBackgroundResource(2131231825);
      itemView = tipsView;
    }
    else if (viewType == 5)
    {
      CommonEditTextItemView editTextItemView = new CommonEditTextItemView(this.mContext);
      editTextItemView.setId(2131299006);
      itemView = editTextItemView;
    }
    else if (viewType == 2)
    {
      ConfigurableTextView textView = new ConfigurableTextView(this.mContext);
      textView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
      textView.setGravity(17);
      textView.setPadding(0, ResourceUtils.dip2px(15.0F), 0, ResourceUtils.dip2px(15.0F));
      textView.setTextColor(ResourceUtils.getColor(2131100803));
      textView.setTextSize(0, ResourceUtils.getDimensionPixelSize(2131165956));
      itemView = textView;
    }
    else if (viewType == 10)
    {
      itemView = createFooterView();
    }
    else
    {
      // Inflating with a null parent means the layout's root layout parameters are not applied at
      // this point.
      itemView = LayoutInflater.from(this.mContext).inflate(2131493917, null);
      if ((isHeaderEnabled()) && (viewType == 1))
        itemView.setBackgroundResource(2131231839);
    }
    ContactRowViewHolder holder = new ContactRowViewHolder(itemView);
    itemView.setTag(holder);
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
    return holder;
  }

  /**
   * Passes the edits of the view-type-5 row into the item bound last, then on to the adapter's
   * outer textWatcher.
   */
  class ContactNameWatcher
    implements TextWatcher
  {
    private IContactItem boundItem;

    ContactNameWatcher()
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
      // Writing the text into the item keeps getInputTitle in step with what the user typed.
      if (this.boundItem != null)
        this.boundItem.updateTitle(editable.toString());
      if (ContactListAdapter2.this.textWatcher != null)
        ContactListAdapter2.this.textWatcher.afterTextChanged(editable);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }

    public void setBoundItem(IContactItem item)
    {
      this.boundItem = item;
    }
  }

  /**
   * Receives the row clicks and long clicks forwarded by the adapter. The adapter passes the same
   * clicked view as both view arguments, and the header link click passes position 0.
   */
  public static abstract interface OnItemActionListener
  {
    public abstract void onItemClick(int viewType, int position, View view, View targetView, IContactItem item);

    public abstract boolean onItemLongClick(int viewType, int position, View view, View targetView, IContactItem item);
  }
}
