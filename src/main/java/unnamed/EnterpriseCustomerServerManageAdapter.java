/*
 * Builds a sectioned member list: setData puts pinned members (view type 3) first under one shared
 * header, then buckets the rest by the first uppercase letter of their title's pinyin and appends
 * the buckets in key order. Each section's first item gets the header text and its last item a
 * single-space footer, which updateDividers reads. An optional top entry goes above everything,
 * and the id sets filled in setData back getFixedIds and getItemIds.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.contact.views.CommonListItemButtonView;
import com.tencent.wework.contact.views.CommonListItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnterpriseCustomerServerManageAdapter extends ListItemAdapter<MemberItem2> {
  private boolean showTopEntry;
  private String topEntryTitle = ResourceUtils.getString(2131827947);
  private boolean topEntryEnabled = true;

  private Map<String, List<MemberItem2>> groupedItems = new HashMap<>();
  private Set<Long> fixedIds = new HashSet<>();
  private Set<Long> itemIds  = new HashSet<>();

  public EnterpriseCustomerServerManageAdapter(Context context, boolean showTopEntry) {
    this(context, showTopEntry, ResourceUtils.getString(2131827947), true);
  }

  public EnterpriseCustomerServerManageAdapter(Context context, boolean showTopEntry, String topEntryTitle, boolean topEntryEnabled) {
    super(context);
    this.showTopEntry = showTopEntry;
    this.topEntryTitle = topEntryTitle;
    this.topEntryEnabled = topEntryEnabled;
  }

  /**
   * Every row is a button-style list item; view type 0, used by the top entry row, also gets a top
   * divider and extra header padding.
   */
  protected View createItemView(int position, ViewGroup parent, int viewType) {
    CommonListItemButtonView view = new CommonListItemButtonView(getContext());
    view.setArrowVisible(false);
    view.setDetailInfo("");
    view.setOnListItemButtonClickListener(getButtonClickListener());
    view.setRightTextColorType(1);
    view.setViewType(viewType);
    view.setHeaderTextSize(0, ResourceUtils.getDimension(2131166299));

    if (viewType == 0) {
      view.showTopDivider(true);
      view.setTopDividerNoMargin(false);
      view.setHeaderTopPadding(15f);
      view.setHeaderBottomPadding(5f);
    }

    return view;
  }

  /**
   * Items that close a section carry a non-empty footer, so their bottom divider runs without
   * margin.
   */
  protected void updateDividers(CommonListItemButtonView view, SelectItem selectItem) {
    view.setBottomDividerNoMargin(!TextUtils.isEmpty(selectItem.getFooter()));
  }

  @Override
  protected boolean shouldRecreateView(int position, View view, int viewType) {
    // Rows are configured per view type in createItemView, so a recycled row of another type is
    // rebuilt instead of rebound.
    return view instanceof CommonListItemView ? (((CommonListItemView) view).getViewType() != viewType) : super.shouldRecreateView(position, view, viewType);
  }

  @Override
  public void setData(List<MemberItem2> data) {
    // All three collections are rebuilt from scratch, so items from an earlier call never linger
    // in the groups or id sets.
    itemIds.clear();
    groupedItems.clear();
    fixedIds.clear();

    List<MemberItem2> dataSet = new ArrayList<>();
    for (MemberItem2 item : ResourceUtils.emptyIfNull(data)) {
      if (item.getViewType() != 3) {
        // Titles with no pinyin give an empty string and land in the "*" bucket.
        String firstChar = StringUtils.nullToEmpty(PinYinMatch.getPinyin(item.getTitle())).toUpperCase();
        String key = TextUtils.isEmpty(firstChar) ? "*" : firstChar.substring(0, 1);
        List<MemberItem2> list = groupedItems.get(key);
        if (list == null) {
          list = new ArrayList<>();
          groupedItems.put(key, list);
        }
        // Removing before adding keeps one copy of an item that MemberItem2.equals matches, moved
        // to the end of its bucket.
        list.remove(item);
        list.add(item);
        itemIds.add(item.getId());
      } else {
        dataSet.remove(item);
        dataSet.add(item);
        fixedIds.add(item.getId());
      }
    }

    Collections.sort(dataSet);
    // Header and footer are cleared first because the passed items are changed in place and may
    // still hold labels from an earlier call.
    for (MemberItem2 item : dataSet) {
      item.setHeader("");
      item.setFooter("");
    }
    if (!ResourceUtils.isEmpty(dataSet)) {
      ResourceUtils.first(dataSet).setHeader(ResourceUtils.getString(2131832248));
      ResourceUtils.last(dataSet).setFooter(" ");
    }

    List<String> keys = new ArrayList<>(groupedItems.keySet());
    // Natural string order puts "*" before letters, so keys B, *, A come out as *, A, B.
    Collections.sort(keys);

    for (String key : keys) {
      List<MemberItem2> list = groupedItems.get(key);
      if (!ResourceUtils.isEmpty(list)) {
        Collections.sort(list);
        for (MemberItem2 item : list) {
          item.setHeader("");
          item.setFooter("");
        }
        ResourceUtils.first(list).setHeader(key);
        ResourceUtils.last(list).setFooter(" ");
        dataSet.addAll(list);
      }
    }

    if (showTopEntry) {
      MemberItem2 topEntry = new MemberItem2();
      topEntry.setItemType(1);
      topEntry.setTitle(topEntryTitle);
      topEntry.setFooter(" ");
      topEntry.setViewType(0);
      topEntry.enable = topEntryEnabled;
      dataSet.add(0, topEntry);
    }

    super.setData(dataSet);
  }

  /**
   * 获取被置顶的成员id
   */
  public Collection<Long> getFixedIds() {
    return Collections.unmodifiableSet(fixedIds);
  }

  /**
   * 获取成员id
   */
  public Set<Long> getItemIds() {
    return Collections.unmodifiableSet(itemIds);
  }

  /**
   * 获取已固定项
   */
  public List<MemberItem2> getFixedItems() {
    List<MemberItem2> items = new ArrayList<>();

    // Reads the adapter's current list, so it reflects the last setData; view types 2 and 3 both
    // count as pinned, while the top entry (type 0) is left out.
    List<MemberItem2> dataSet = getDataList();
    if (ResourceUtils.size(dataSet) > 0) {
      for (MemberItem2 item : dataSet) {
        if (item.getViewType() == 2 || item.getViewType() == 3) {
          items.add(item);
        }
      }
    }
    return items;
  }

  public int getViewTypeCount() {
    return 5;
  }

  @Override
  protected void bindView(View view, int position, int viewType) {
    super.bindView(view, position, viewType);

    MemberItem2 item = getItemAt(position);
    if (item != null) {
      if (view instanceof CommonListItemButtonView) {
        CommonListItemButtonView button = ResourceUtils.cast(view);
        // Detail text is reapplied on every bind because createItemView starts each row with an
        // empty one.
        button.setDetailInfo(item.getDescription());
      }
    }
  }

  protected String logTag() {
    return "EnterpriseCustomerServerManageAdapter";
  }
}
