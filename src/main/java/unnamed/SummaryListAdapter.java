/*
 * Shows a flat, mixed list of profile rows, selectable detail rows and title rows in a
 * RecyclerView. Callers build Item subclasses and pass them to setItems; each item's mType picks
 * both the row type and the layout inflated in onCreateViewHolder. Binding fills the row from its
 * item and sets a detail row's left indent from its neighbour. Clicks on detail rows go to the
 * listener with the position current at click time.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwJournal.SummaryInfo;
import com.tencent.wework.foundation.model.pb.WwJournal.SummaryItem;

import java.util.List;

public class SummaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Item> items;
    private OnItemClickListener itemClickListener = null;

    private final LayoutInflater mLayoutInflater;

    public SummaryListAdapter(Context context) {
        super();
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The view's layout params must be RelativeLayout.LayoutParams, or the cast fails. The dp
     * value is converted to pixels before it is set as the left margin.
     */
    private void setItemIndent(View v, int dp) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        layoutParams.leftMargin = ResourceUtils.dip2px(dp);
        v.setLayoutParams(layoutParams);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Item item);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the given list, not a copy, and redraws every row. Later changes to that list show
     * only after another notify call.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Requires a non-null list; the view only asks when getItemCount is above zero.
        return this.items.get(position).mType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof InfoHolder) {
            InfoHolder infoHolder = (InfoHolder) holder;
            InfoItem infoItem = (InfoItem) items.get(position);
            infoHolder.nameTv.setText(TextUtil.toText(infoItem.summaryInfo.name));
            // 头像
            infoHolder.avatarView.setContact(infoItem.summaryInfo.iconurl, 2131236849);
        } else if (holder instanceof DetailHolder) {
            DetailHolder detailHolder = (DetailHolder) holder;
            DetailItem detailItem = (DetailItem) items.get(position);
            detailHolder.nameTv.setText(TextUtil.toText(detailItem.summaryItem.title));
            // 是否被选择
            detailHolder.selectedIcon.setSelected(detailItem.isSelected);

            // The condition holds only for the last row (position == size - 1). Example with Info,
            // Detail, Detail, Title: position 1 gets 18 dp because the next row is a detail, and
            // position 2 gets 0 because a title follows.
            if (position + 1> items.size() - 1) {
                setItemIndent(detailHolder.indentView, 0);
            } else {
                Item nextItem = items.get(position+1);
                if (nextItem instanceof DetailItem) {
                    setItemIndent(detailHolder.indentView, 18);
                } else {
                    setItemIndent(detailHolder.indentView, 0);
                }
            }

            // A new listener is set on each bind, replacing the one from the previous item shown
            // in this recycled row.
            detailHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // Reads the position at click time because rows may have moved since
                        // binding. A negative value means the row is no longer in the adapter, so
                        // the click is dropped.
                        if (detailHolder.getAdapterPosition() < 0) {
                            return;
                        }
                        itemClickListener.onItemClick(detailHolder.getAdapterPosition(), items.get(detailHolder.getAdapterPosition()));
                    }
                }
            });
        } else if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            TitleItem titleItem = (TitleItem) items.get(position);
            titleHolder.titleTv.setText(titleItem.title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0, 1 and 2 match the values InfoItem, DetailItem and TitleItem pass to Item; any
        // other type returns null.
        switch (viewType) {
            case 0:
                return new InfoHolder(mLayoutInflater.inflate(2131494775, parent, false), viewType);
            case 1:
                return new DetailHolder(mLayoutInflater.inflate(2131494776, parent, false), viewType);
            case 2:
                return new TitleHolder(mLayoutInflater.inflate(2131494777, parent, false), viewType);
        }

        return null;
    }

    public static class TitleItem extends Item {
        public String title = "";        // 主标题

        public TitleItem() {
            super(2);
        }
    }

    static class InfoHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        PhotoImageView avatarView;
        int type;

        public InfoHolder(View v, int type) {
            super(v);
            nameTv = (TextView) v.findViewById(R.id.summary_info_name);
            avatarView = (PhotoImageView) v.findViewById(R.id.summary_info_avatar);

            this.type = type;
        }
    }

    static class DetailHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView selectedIcon;
        View root;
        View indentView;
        int type;

        public DetailHolder(View v, int type) {
            super(v);

            root = v.findViewById(R.id.summary_detail_root);
            nameTv = (TextView) v.findViewById(R.id.summary_info_name);
            indentView = v.findViewById(R.id.left_indent_view);
            selectedIcon = (ImageView) v.findViewById(R.id.select_icon);

            this.type = type;
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        int type;

        public TitleHolder(View v, int type) {
            super(v);
            titleTv = (TextView) v.findViewById(R.id.summary_title);

            this.type = type;
        }
    }


    public static class InfoItem extends Item {
        public SummaryInfo summaryInfo;

        public InfoItem() {
            super(0);
        }

        public InfoItem(SummaryInfo info) {
            super(0);

            this.summaryInfo = info;
        }
    }

    public static class DetailItem extends Item {
        public SummaryInfo summaryInfo;        // 所属汇报信息
        public SummaryItem summaryItem;        // 汇报详情
        public boolean isSelected = false;

        public DetailItem() {
            super(1);
        }

        public DetailItem(SummaryItem summaryItem, SummaryInfo summaryInfo, boolean isSelected) {
            super(1);

            this.summaryItem = summaryItem;
            this.summaryInfo = summaryInfo;
            this.isSelected = isSelected;
        }
    }

    /**
     * Each subclass passes its row type to this constructor, so the default of 3 is always
     * overwritten before use.
     */
    public static abstract class Item {
        public int mType = 3;

        protected Item(int mType) {
            this.mType = mType;
        }
    }
}
