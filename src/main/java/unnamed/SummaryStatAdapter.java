/*
 * Lists profiles, summary detail rows and titles in a RecyclerView, showing each detail's total
 * and fetching a range for it in the background. The row types, indent rule and click handling
 * work as in the plain summary list, and a detail row also shows a sum formatted from hundredths.
 * Binding a detail row calls loadStat, which sends a range request for that info and item pair
 * unless statCache already holds a value. The reply is stored in statCache, which callers read
 * through getStatCache.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.enterprise.worklog.controller.LogStatisticsItemListFragment.StatKey;
import com.tencent.wework.foundation.callback.IJournalStatRangeInfoCallBack;
import com.tencent.wework.foundation.logic.WorkflowApplyService;
import com.tencent.wework.foundation.model.pb.WwJournal.GetSummaryRangeReq;
import com.tencent.wework.foundation.model.pb.WwJournal.SummaryInfo;
import com.tencent.wework.foundation.model.pb.WwJournal.SummaryItem;

import java.util.HashMap;
import java.util.List;

public class SummaryStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Item> items;
    private OnItemClickListener itemClickListener = null;

    private final LayoutInflater mLayoutInflater;
    /**
     * Maps an info id and item id pair to the range string returned for it. Filled only by
     * loadStat callbacks and not read by the binding code.
     */
    private HashMap<StatKey, String> statCache;

    public SummaryStatAdapter(Context context) {
        super();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        statCache = new HashMap<>();
    }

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

    public void setItems(List<Item> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy, so callers see entries added by later callbacks.
     */
    public HashMap<StatKey, String> getStatCache() {
        return statCache;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).mType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
            // sum is in hundredths: 1234 leaves a remainder of 34 and shows "12.34", while 1200
            // leaves 0 and shows "12" with no decimals. String.format uses the default locale, so
            // the decimal sign can differ by device.
            if ((detailItem.summaryItem.sum) % 100 > 0) {
                detailHolder.valueTv.setText(String.format("%.2f", (double)detailItem.summaryItem.sum/100));
            } else {
                detailHolder.valueTv.setText(String.format("%.0f", (double)detailItem.summaryItem.sum/100));
            }

            // Holds only for the last row; a detail row followed by another detail row is indented
            // 18 dp, any other detail row 0.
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

            detailHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // Negative means the row has left the adapter since binding, so the click
                        // is ignored.
                        if (detailHolder.getAdapterPosition() < 0) {
                            return;
                        }
                        itemClickListener.onItemClick(detailHolder.getAdapterPosition(), items.get(detailHolder.getAdapterPosition()));
                    }
                }
            });

            // Runs on every bind of a detail row, including when a recycled row is shown again.
            loadStat(detailItem.summaryInfo, detailItem.summaryItem);
        } else if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            TitleItem titleItem = (TitleItem) items.get(position);
            titleHolder.titleTv.setText(titleItem.title);
        }
    }

    /**
     * Ids go through TextUtil.toText to build the cache key. No value is stored until the callback
     * runs, so each bind before that sends another request.
     */
    private void loadStat(SummaryInfo info, SummaryItem item) {
        final String itemId = TextUtil.toText(item.summaryitemid);
        final String infoId = TextUtil.toText(info.summaryinfoid);
        StatKey key = new StatKey(infoId, itemId);

        if (statCache.get(key) == null) {
            // Current time in whole seconds since the epoch, cast to int to match the request
            // fields.
            int tmNow = (int) (System.currentTimeMillis()/1000);
            GetSummaryRangeReq req = new GetSummaryRangeReq();
            // 12 * 3600 * 12 is 518400 seconds, so the window covers the six days up to now.
            req.starttime = tmNow - 12 * 3600 * 12;
            req.endtime = tmNow;
            req.summaryinfoid = info.summaryinfoid;
            req.summaryitemid = item.summaryitemid;
            WorkflowApplyService.getService().GetRangeJournalStatSummaryInfo(req, new IJournalStatRangeInfoCallBack() {
                @Override
                public void onResult(int retCode, int filterType, String range) {
                    // Stores the range whatever retCode is, under a new key built from the same
                    // two id strings.
                    statCache.put(new StatKey(infoId, itemId), range);
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses separate layouts for info and detail rows but the same title layout as the plain
        // summary list; unknown types return null.
        switch (viewType) {
            case 0:
                return new InfoHolder(mLayoutInflater.inflate(2131494782, parent, false), viewType);
            case 1:
                return new DetailHolder(mLayoutInflater.inflate(2131494783, parent, false), viewType);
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

        public TitleItem(String title) {
            super(2);
            this.title = title;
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
        TextView valueTv;
        View root;
        View indentView;
        int type;

        public DetailHolder(View v, int type) {
            super(v);

            root = v.findViewById(R.id.summary_detail_root);
            nameTv = (TextView) v.findViewById(R.id.summary_info_name);
            valueTv = (TextView) v.findViewById(R.id.summary_info_value);
            indentView = v.findViewById(R.id.left_indent_view);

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

        public DetailItem() {
            super(1);
        }

        public DetailItem(SummaryItem summaryItem, SummaryInfo summaryInfo) {
            super(1);
            this.summaryItem = summaryItem;
            this.summaryInfo = summaryInfo;
        }
    }

    /**
     * Each subclass passes its row type (0, 1 or 2) to this constructor, so the default of 3 never
     * survives construction.
     */
    public static abstract class Item {
        public int mType = 3;

        protected Item(int mType) {
            this.mType = mType;
        }
    }
}
