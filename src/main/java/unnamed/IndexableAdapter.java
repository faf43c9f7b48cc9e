/*
 * Backs an Android list with a flat sequence of header rows and data rows: section entities come
 * first, then the remaining items, with a header wherever an item's tag changes. setData works out
 * pinyin and index letters, orders the items through an optional Grouper and the comparators, puts
 * the section entities in front and records each header in a SparseArray keyed by its flat row
 * position. getCount, getItem and getView turn a flat position into either a header tag or an
 * index into the item list. setFilterData switches to a plain list with no headers, and setStopped
 * lets a running setData end early.
 */
package unnamed;

import android.util.LruCache;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexEntity> extends BaseAdapter {
    /**
     * Keys are flat row positions of header rows and values are their tags. Data rows have no key,
     * so a data row's index in mItems is its position minus the number of headers before it.
     */
    protected SparseArray<String> indexes;
    private Section[] sections;
    /**
     * Number of flat rows taken by the sections, counting one header per section plus its
     * entities.
     */
    private int layoutCount;
    /**
     * Data rows only, without headers, with section entities at the front once setData has run.
     */
    private List<T> mItems;
    private List<T> filterData;
    private boolean filtering;
    private List<String> indexTitles;
    private ViewGroup mParentView;
    private TextView titleView;
    private Grouper<T> grouper;
    private SparseArray<Comparator<T>> comparators;
    private ItemViewHolder holder;
    private LruCache<String, String> pinyinCache;
    private boolean stopped;


    public IndexableAdapter() {
        indexes = new SparseArray<String>();
        mItems = new ArrayList<T>();
        indexTitles = new ArrayList<String>();
        comparators = new SparseArray<Comparator<T>>();
        // Key 2 orders the whole list when there is no grouper. Keys 1 and 2 order the matching
        // groups. No comparator is registered for key 3, so group three keeps the order the
        // grouper gave it.
        comparators.put(2, new GroupTwoComparator<T>());
        comparators.put(1, new GroupOneComparator<T>());
        grouper = null;
        pinyinCache = new LruCache<String, String>(300);
    }

    protected void onBindTitle(T data, TextView titleView, String indexName) {
    }

    public void setGrouper(Grouper<T> grouper) {
        this.grouper = grouper;
    }

    protected abstract void bindItemView(ItemViewHolder holder, T data, int pos,
                                         int pos1);

    /**
     * Unlike assignIndexes, this takes pinyin from the display name rather than the sort key and
     * skips the cache. Section entities get their index later from the section title, so only
     * pinyin and name are set here.
     */
    private void normalizeNames(Section[] sections) {
        for (Section section : sections) {
            for (IndexEntity data : section.getEntities()) {
                String pinyin = PinyinUtils.toPinyin(data.getName());
                if (!PinyinUtils.isSpecial(pinyin)) {
                    data.setPinyin(pinyin);
                } else {
                    pinyin = PinyinUtils.getSpecialPinyin(pinyin);
                    data.setPinyin(pinyin);
                    data.setName(PinyinUtils.getSpecialName(data.getName()));
                }
            }
        }
    }

    /**
     * Returns true when setStopped interrupted the pass, leaving later items without an index.
     * Pinyin is cached by sort key, and an empty conversion falls back to the raw key. Special
     * pinyin takes its initial from getSpecialInitial and also rewrites the name. Any other pinyin
     * uses its upper-cased first character as the index.
     */
    private boolean assignIndexes(List<T> data) {//是否中断
        for (IndexEntity development : data) {
            if (stopped){
                return true;
            }
            String name = development.getSortKey();
            String pinyin = pinyinCache.get(name);
            if (pinyin == null) {
                pinyin = PinyinUtils.toPinyin(name);
                if (StringUtils.isEmpty(pinyin)) {
                    pinyin = name;
                }
                pinyinCache.put(name, pinyin);
            }
            if (!PinyinUtils.isSpecial(pinyin)) {
                development.setIndex(pinyin.substring(0, 1).toUpperCase());
                development.setPinyin(pinyin);
            } else {
                String index = PinyinUtils.getSpecialInitial(pinyin).toUpperCase();
                development.setIndex(index);
                pinyin = PinyinUtils.getSpecialPinyin(pinyin);
                development.setPinyin(pinyin);
                development.setName(PinyinUtils.getSpecialName(development.getName()));
            }
        }
        return false;
    }

    /**
     * 获取position对应的indexTag
     */
    public String getIndexTag(int position) {
        // Within the section rows, walks back to the nearest header and returns it only if a
        // section carries that tag. A header with no matching section makes the walk go on further
        // back.
        if (position < layoutCount) {
            for (int i = position; i >= 0; i--) {
                if (indexes.indexOfKey(i) > -1) {
                    String indexName = indexes.get(i);
                    for (Section section : sections) {
                        if (section.getTag().equals(indexName)) {
                            return section.getTag();
                        }
                    }
                }
            }
        }
        // Outside the sections, the tag of the first item under the nearest header stands for the
        // whole group.
        return mItems.get(getItemPosition(position)).getTag();
    }

    public void setData(final List<T> data, final Section... sections) {
        try {
            indexes.clear();
            indexTitles.clear();
            // Returning here still runs the finally block, so the list is refreshed with headers
            // already cleared.
            if (assignIndexes(data)) {
                return;
            }
            List<T> realDatas = null;
            if (grouper != null) {
                // Groups 1, 2 and 3 are sorted and joined in that order into a new list, and any
                // other keys are ignored.
                SparseArray<List<T>> groups = grouper.group(data);
                if (groups.get(1) != null && comparators.get(1) != null) {
                    Collections.sort(groups.get(1), comparators.get(1));
                }
                if (groups.get(2) != null && comparators.get(2) != null) {
                    Collections.sort(groups.get(2), comparators.get(2));
                }
                if (groups.get(3) != null && comparators.get(3) != null) {
                    Collections.sort(groups.get(3), comparators.get(3));
                }
                realDatas = new ArrayList<T>();
                if (groups.get(1) != null) {
                    realDatas.addAll(groups.get(1));
                }
                if (groups.get(2) != null) {
                    realDatas.addAll(groups.get(2));
                }
                if (groups.get(3) != null) {
                    realDatas.addAll(groups.get(3));
                }
            } else {
                // No copy is made, so sorting, and inserting section entities below, change the
                // caller's list itself.
                realDatas = data;
                if (comparators.get(2) != null) {
                    Collections.sort(realDatas, comparators.get(2));
                }
            }
            mItems = realDatas;
            this.sections = sections;
            normalizeNames(sections);
            layoutCount = 0;
            // 先为各section加索引
            for (int i = 0; ; i++) {
                if (i >= sections.length) {
                    break;
                }
                if (stopped) {
                    return;
                }
                Section section = sections[i];
                List<IndexEntity> datas = section.getEntities();
                indexes.put(layoutCount, section.getTag());
                // Before section i, layoutCount includes i header rows, so layoutCount - i is the
                // data index. For example, with sections of 2 and 3 entities, headers land at rows
                // 0 and 3 and entities at data indexes 0–1 and 2–4, and layoutCount ends at 7.
                mItems.addAll(layoutCount - i, (List<T>) (List<?>) datas);
                layoutCount += 1 + datas.size();
                for (IndexEntity entity : datas) {
                    if (stopped) {
                        return;
                    }
                    entity.setIndex(section.getTitle());
                }
                indexTitles.add(section.getTitle());
            }
            // 按数据中的字母加索引
            String indexName = "";
            // Data index of the first non-section item: 7 - 2 = 5 in the example above.
            int start = layoutCount - sections.length;
            while (true) {
                if (start >= mItems.size()) {
                    break;
                }
                if (stopped) {
                    break;
                }
                String tag = mItems.get(start).getTag();
                if (!indexName.equals(tag)) {
                    // Every header so far sits before this item, so its row is data index plus
                    // header count. Item 5 with tag "A" and 2 headers gets a header at row 7 and
                    // shows at row 8.
                    indexes.put(indexes.size() + start, tag);
                    indexName = tag;
                }
                start++;
            }
        } catch (Throwable throwable) {
            Logger2.log("IndexableAdapter", "setDatas err:", throwable);
        } finally {
            // Runs after success, an early stop or a logged error alike, so the view always
            // redraws whatever state was reached.
            notifyDataSetChanged();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public SparseArray<String> getIndexes() {
        return indexes;
    }

    public List<String> getIndexTitles() {
        return indexTitles;
    }

    public List<T> getItems() {
        return mItems;
    }

    public boolean isFiltering() {
        return filtering;
    }

    protected abstract TextView createTitleView(ViewGroup parent);

    protected abstract ItemViewHolder createItemHolder(ViewGroup parent);

    public void setParentView(ViewGroup parent) {
        mParentView = parent;
    }

    public void setFilterData(List<T> filterData) {
        // A non-null list is copied into the adapter's own list, so later changes to the argument
        // do not reach it. Null leaves filter mode.
        this.filtering = (filterData != null);
        if (filterData != null) {
            if (this.filterData == null) {
                this.filterData = new ArrayList<T>();
            } else {
                this.filterData.clear();
            }
            this.filterData.addAll(filterData);
        } else {
            this.filterData = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (filtering) {
            return filterData.size();
        }
        // Total rows are data rows plus one per recorded header.
        return mItems.size() + indexes.size();
    }

    public int getHeaderSize() {
        return sections.length;
    }

    @Override
    public Object getItem(int position) {
        if (filtering) {
            return filterData.get(position);
        }
        if (indexes.get(position) != null) {
            return indexes.get(position);
        }
        return mItems.get(getDataPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (filtering) return -100;
        if (indexes.get(position) != null) {
            return -99; //title view
        }
        return -100; //content view
    }

    public TextView getTitleTextView() {
        if (titleView == null) {
            // The newly created view is not kept. titleView is only set by getView.
            return createTitleView(mParentView);
        }
        return titleView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == -100) {
            View view = convertView;
            if (convertView == null) {
                holder = createItemHolder(parent);
                view = holder.getItemView();
                view.setTag(holder);
            }
            holder = (ItemViewHolder) view.getTag();
            final T data = getItemAt(position);
            int sectionIdx;
            // Finds the header for this item's group. If no header value matches the tag, it falls
            // back to the last header at or before this position.
            sectionIdx = indexes.indexOfValue(data.getTag());
            if (sectionIdx < 0) {
                for (int x = indexes.size() - 1; x >= 0; x--) {
                    int key = indexes.keyAt(x);
                    if (position >= key) {
                        sectionIdx = x;
                        break;
                    }
                }
            }
            int start = 0;
            if (sectionIdx >= 0 && sectionIdx < indexes.size()) {
                start = indexes.keyAt(sectionIdx) + 1;
            }
            int contentSize = 0;
            // Group size runs to the next header, or to getCount() for the last group. With
            // headers at 0, 3 and 7, position 5 gives start 4, size 3 and in-group position 1.
            if (sectionIdx >= indexes.size() - 1) {
                contentSize = getCount() - start;
            } else {
                contentSize = indexes.keyAt(sectionIdx + 1) - start;
            }
            bindItemView(holder, data, position - start, contentSize);
            return view;
        } else {
            View view = convertView;
            if (convertView == null) {
                titleView = createTitleView(parent);
                view = titleView;
                view.setTag(view);
            }
            // The first data row under this header is handed to onBindTitle.
            final T data = getItemAt(position + 1);
            titleView = (TextView) view.getTag();
            final String pin = getIndexTagAt(position);
            titleView.setText(pin);
            onBindTitle(data, titleView, pin);
            return view;
        }

    }

    @Override
    public int getViewTypeCount() {
        // Filtering shows content rows only, so a single view type suffices.
        return filtering ? 1 : 2;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }


    public int getIndexPosition(int position) {
        // Takes the header's rank, not a row position, and returns that header's row.
        return indexes.keyAt(position);
    }

    public String getIndexTagAt(int position) {
        return indexes.get(position);
    }

    /**
     * Returns the data index of the first item under the nearest header at or before position. A
     * header at row 7 with rank 2 gives 7 - 2 = 5.
     */
    int getItemPosition(int position) {
        for (int i = position; i >= 0; i--) {
            if (indexes.get(i) != null) {
                int indexOfKey = indexes.indexOfKey(i);
                return i - indexOfKey;
            }
        }
        return position;
    }

    public T getItemAt(int position) {
        // An empty filter list falls through to the unfiltered mapping.
        if (filtering && filterData.size() > 0) {
            return filterData.get(position);
        } else if (mItems.size() <= 0) {
            return null;
        } else {
            return mItems.get(getDataPosition(position));
        }
    }

    /**
     * Searching starts at position - 1 because the header at or below the row counts toward the
     * offset. Headers at 0, 3 and 7 map row 8 to 8 - 1 - 2 = 5. Expects position not to be a
     * header row.
     */
    public int getDataPosition(int position) {
        for (int i = position - 1; i >= 0; i--) {
            if (indexes.get(i) != null) {
                int indexOfKey = indexes.indexOfKey(i);
                return position - 1 - indexOfKey;
            }
        }
        return position;
    }

    /**
     * Same walk as getIndexTag, but returns the section title. Positions past the sections still
     * yield the item tag.
     */
    public String getIndexTitle(int position) {
        if (position < layoutCount) {
            for (int i = position; i >= 0; i--) {
                if (indexes.indexOfKey(i) > -1) {
                    String indexName = indexes.get(i);
                    for (Section section : sections) {
                        if (section.getTag().equals(indexName)) {
                            return section.getTitle();
                        }
                    }
                }
            }
        }
        return mItems.get(getItemPosition(position)).getTag();
    }

    public interface Grouper<T> {
        /**
         * setData reads only keys 1, 2 and 3 of the result, in that order.
         */
        SparseArray<List<T>> group(List<T> data);
    }

    public class ItemViewHolder {
        View itemView;

        public ItemViewHolder(View view) {
            itemView = view;
        }

        View getItemView() {
            return itemView;
        }

    }

    public static abstract class GroupingHelper<T> implements Grouper<T> {

        /**
         * Created once and reused, so each call to group returns the same lists, cleared and
         * refilled.
         */
        private final SparseArray<List<T>> groups;

        public static <T> SparseArray<List<T>> createGroups() {
            SparseArray<List<T>> result = new SparseArray<List<T>>();
            result.put(1, new ArrayList<T>());
            result.put(2, new ArrayList<T>());
            result.put(3, new ArrayList<T>());
            return result;
        }

        /**
         * Initializes an internal data-structure
         */
        public GroupingHelper() {
            groups = createGroups();
        }

        @Override
        public SparseArray<List<T>> group(final List<T> data) {
            int size = groups.size();
            for (int i = 0; i < size; i++) {
                // Clears earlier results first, because setData sorts these lists in place and
                // copies them out afterwards.
                groups.valueAt(i).clear();
            }
            for (T value : data) {
                groupItem(value);
            }
            return groups;
        }

        /**
         * Add an item to group one.
         */
        public GroupingHelper<T> addToGroupOne(T value) {
            if (groups.get(1) != null) {
                groups.get(1).add(value);
            }
            return this;
        }

        /**
         * Add an item to group two.
         */
        public GroupingHelper<T> addToGroupTwo(T value) {
            if (groups.get(2) != null) {
                groups.get(2).add(value);
            }
            return this;
        }

        /**
         * Called once per item. Subclasses place the item with addToGroupOne or addToGroupTwo, and
         * items added to neither are left out of the result.
         */
        protected abstract void groupItem(T value);
    }
}
