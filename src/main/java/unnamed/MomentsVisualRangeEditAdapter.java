/*
 * Builds a sectioned member list: pinned members (view type 3) come first under one shared header,
 * and the rest are bucketed by the first letter of their title's pinyin, with titles that give no
 * letter going to a "#" bucket placed last. Each section's first item carries the header and its
 * last item a single-space footer. A top entry row is always inserted above everything, and
 * setData also refills the id sets behind getFixedIds and getItemIds.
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MomentsVisualRangeEditAdapter extends ListItemAdapter<MemberItem2> {
  private Map<String, List<MemberItem2>> groupedItems = new HashMap<>();
  private Set<Long> fixedIds = new HashSet<>();
  private Set<Long> itemIds  = new HashSet<>();

  public MomentsVisualRangeEditAdapter(Context context) {
    super(context);
  }

  /**
   * View type 0, used by the top entry, also gets a top divider and header padding.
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

  protected void updateDividers(CommonListItemButtonView view, SelectItem selectItem) {
    // A non-empty footer marks the last row of a section, whose bottom divider then spans without
    // margin.
    view.setBottomDividerNoMargin(!TextUtils.isEmpty(selectItem.getFooter()));
  }

  @Override
  protected boolean shouldRecreateView(int position, View view, int viewType) {
    // A recycled row of another view type is rebuilt, since createItemView configures rows per
    // type.
    return view instanceof CommonListItemView ? (((CommonListItemView) view).getViewType() != viewType) : super.shouldRecreateView(position, view, viewType);
  }

  @Override
  public void setData(List<MemberItem2> data) {
    // Cleared first so nothing from an earlier call survives; the passed items themselves get
    // their header and footer reset below.
    itemIds.clear();
    groupedItems.clear();
    fixedIds.clear();

    List<MemberItem2> dataSet = new ArrayList<>();
    for (MemberItem2 item : ResourceUtils.emptyIfNull(data)) {
      if (item.getViewType() != 3) {
        String firstChar = StringUtils.nullToEmpty(PinYinMatch.getPinyin(item.getTitle())).toUpperCase();

        // Titles whose pinyin is empty or starts with a non-letter, such as a digit, fall into
        // "#".
        String key = "#";
        if (!TextUtils.isEmpty(firstChar)) {
          if (StringUtils.isLetter(firstChar.charAt(0))) {
            key = firstChar.substring(0, 1);
          }
        }

        List<MemberItem2> list = groupedItems.get(key);
        if (list == null) {
          list = new ArrayList<>();
          groupedItems.put(key, list);
        }
        // Remove then add keeps a single copy of an equal item, at the end of its bucket.
        list.remove(item);
        list.add(item);
        itemIds.add(item.getId());
      } else {
        dataSet.remove(item);
        dataSet.add(item);
        fixedIds.add(item.getId());
      }
    }

    // Pinned items are sorted with MemberItem2's own ordering and share one header on the first
    // item.
    Collections.sort(dataSet);
    for (MemberItem2 item : dataSet) {
      item.setHeader("");
      item.setFooter("");
    }
    if (!ResourceUtils.isEmpty(dataSet)) {
      ResourceUtils.first(dataSet).setHeader(ResourceUtils.getString(2131832248));
      ResourceUtils.last(dataSet).setFooter(" ");
    }

    List<String> keys = new ArrayList<>(groupedItems.keySet());
    // Empty keys sort last, then "#" after every other key, and the rest in natural order: keys #,
    // B, A become A, B, #.
    Collections.sort(keys, new Comparator<String>() {
      @Override
      public int compare(String o1, String o2) {
        if (StringUtils.isEmpty(o1) && !StringUtils.isEmpty(o2)) {
          return 1;
        } else if (!StringUtils.isEmpty(o1) && StringUtils.isEmpty(o2)) {
          return -1;
        } else if (StringUtils.isEmpty(o1) && StringUtils.isEmpty(o2)) {
          return 0;
        } else if (StringUtils.equals(o1, "#") && !StringUtils.equals(o2, "#")) {
          return 1;
        } else if (!StringUtils.equals(o1, "#") && StringUtils.equals(o2, "#")) {
          return -1;
        }
        return o1.compareTo(o2);
      }
    });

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

    // Unlike the optional entry in the other adapter, this row is added on every call and stays at
    // index 0, above the pinned section.
    MemberItem2 topEntry = new MemberItem2();
    topEntry.setItemType(1);
    topEntry.setTitle(ResourceUtils.getString(2131827947));
    topEntry.setFooter(" ");
    topEntry.setViewType(0);
    dataSet.add(0, topEntry);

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

  public int getViewTypeCount() {
    return 5;
  }

  @Override
  protected void bindView(View view, int position, int viewType) {
    super.bindView(view, position, viewType);

    // Detail text is set from the item's description on each bind, replacing the empty value set
    // at creation.
    MemberItem2 item = getItemAt(position);
    if (item != null) {
      if (view instanceof CommonListItemButtonView) {
        CommonListItemButtonView button = ResourceUtils.cast(view);
        button.setDetailInfo(item.getDescription());
      }
    }
  }

  protected String logTag() {
    return "MomentsVisualRangeEditAdapter";
  }
}
