/*
 * Shows summary rows from a SummaryData object whose type picks the source. Type 0 rows come from
 * infoList and show a title plus a summary of their marked child items; type 1 rows come from
 * summaryItems and show only a title. Binding also sets the edit controls, dividers and click or
 * touch handlers, and reports taps, deletes and drag starts to an OnSummaryActionListener.
 * itemCount is refreshed on each bind and read by bindDividers in the same call, and
 * mLastClickTime is shared by all rows to space out root taps.
 */
package unnamed;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.enterprise.worklog.controller.LogStatisticsEditActivity;
import com.tencent.wework.foundation.model.pb.WwJournal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LogStatisticsEditActivity.SummaryData summaryData;
    /**
     * Copied from the list size during each onBindViewHolder, just before bindDividers uses it to
     * find the last row.
     */
    private int itemCount;
    private boolean editMode = false;
    private OnSummaryActionListener listener;
    /**
     * Shared by every row, so a tap on one row also blocks taps on any other row for the next
     * second.
     */
    private long mLastClickTime = 0L;

    /**
     * With three rows, row 0 shows its top line and gets a 16.5 dip divider indent, row 1 keeps
     * the top line hidden with 16.5, and row 2 gets a 0 indent. A single row gets both the top
     * line and a 0 indent, because the zero margin set for row 0 survives the check below only
     * when row 0 is also the last.
     */
    private void bindDividers(final SummaryViewHolder holder, int position) {
        // Reset first because holders are reused and may have shown row 0 before.
        holder.topLine.setVisibility(View.INVISIBLE);
        if (position == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
            setLeftMargin(holder.divider, 0);
        }
        if (position == itemCount - 1) {
            setLeftMargin(holder.divider, 0);
        } else {
            setLeftMargin(holder.divider, 16.5f);
        }
    }

    private void bindClickListeners(final SummaryViewHolder holder, int position, final int type) {
        // With no listener, no handler is set at all, so handlers from an earlier bind of this
        // holder stay in place.
        if (listener == null) {
            return;
        }
        // Only type 0 rows react to taps on the whole row; delete and drag handlers are set for
        // both types.
        if (type == 0) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ignore clicks that follow the previous one within a second
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    listener.onRootClick(holder);
                }
            });
        }
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ResourceUtils.isFastClick(500L) returns true, the tap is dropped.
                if (ResourceUtils.isFastClick(500L)) {
                    return;
                }
                listener.onDeleteClick(holder);
            }
        });
        holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ResourceUtils.isFastClick(500L)) {
                    return false;
                }
                // Only the first touch event of a gesture starts a drag. Returning true for it
                // keeps the rest of the gesture on this view, and other events are left
                // unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    listener.onDragStart(holder);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Example: three children with attr 1, 2 and 3 keep the first and third, and the result is the
     * bcc text followed by both titles joined by "、". With three or more kept items, only the
     * first two titles appear, followed by dg9 formatted with the kept count. Null children are
     * skipped, and an empty or fully filtered list gives an empty string.
     */
    private String buildTitleSummary(ArrayList<WwJournal.SummaryItem> data) {

        if (CollectionUtils2.isEmpty(data)) {
            return "";
        }
        // keep only the items whose lowest attr bit is set
        ArrayList<WwJournal.SummaryItem> tmp = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            if (data.get(i) == null) {
                continue;
            }
            if (1L == (data.get(i).attr & 1L)) {
                tmp.add(data.get(i));
            }
        }
        StringBuilder sb = new StringBuilder();
        if (CollectionUtils2.isEmpty(tmp)) {
            return "";
        }
        sb.append(ResourceUtils.getString(R.string.bcc));
        switch (tmp.size()) {
            case 2:
                sb.append(new String(tmp.get(0).title));
                sb.append("、");
                sb.append(new String(tmp.get(1).title));
                break;
            case 1:
                sb.append(new String(tmp.get(0).title));
                break;
            default:
                sb.append(new String(tmp.get(0).title));
                sb.append("、");
                sb.append(new String(tmp.get(1).title));
                sb.append(ResourceUtils.getString(R.string.dg9, tmp.size()));
                break;
        }

        return sb.toString();
    }

    /**
     * The divider must carry RelativeLayout.LayoutParams; the float dip value is converted by
     * ResourceUtils.dip2px.
     */
    private void setLeftMargin(View divider, float leftMargin) {
        RelativeLayout.LayoutParams dividerNewParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        dividerNewParams.leftMargin = ResourceUtils.dip2px(leftMargin);
        divider.setLayoutParams(dividerNewParams);
    }

    /**
     * Stores the data only; rows change after the caller notifies the adapter.
     */
    public void setData(LogStatisticsEditActivity.SummaryData data) {
        this.summaryData = data;
    }

    public void setListener(OnSummaryActionListener listener) {
        this.listener = listener;
    }

    public LogStatisticsEditActivity.SummaryData getSummaryData() {
        return summaryData;
    }

    @Override
    public int getItemCount() {
        if (summaryData == null) {
            return 0;
        }
        // Any type other than 0 counts summaryItems, matching case 1 in onBindViewHolder.
        if (summaryData.type == 0) {
            return CollectionUtils2.isEmpty(summaryData.infoList) ? 0 : summaryData.infoList.size();
        }
        return CollectionUtils2.isEmpty(summaryData.summaryItems) ? 0 : summaryData.summaryItems.size();
    }

    /**
     * Takes effect on the next bind; binding a type 1 row sets it back to true.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (summaryData == null) {
            return;
        }
        int type = summaryData.type;
        SummaryViewHolder viewHolder = ((SummaryViewHolder) holder);
        switch (type) {
            case 0: {
                List<WwJournal.SummaryInfo> data = summaryData.infoList;
                if (CollectionUtils2.isEmpty(data)) {
                    return;
                }
                itemCount = summaryData.infoList.size();
                viewHolder.descView.setVisibility(View.VISIBLE);
                if (data.get(position) != null && data.get(position).name != null) {
                    viewHolder.titleView.setText(new String(data.get(position).name));
                }
                // The description is built only when the row has a name, from a copy of the row's
                // itemlist.
                if (data.get(position) != null && data.get(position).name != null) {
                    ArrayList<WwJournal.SummaryItem> children = new ArrayList<>(Arrays.asList(data.get(position).itemlist));
                    viewHolder.descView.setText(buildTitleSummary(children));
                }
                break;
            }
            case 1: {
                // Type 1 rows are always shown in edit mode, and the flag stays true for later
                // binds of any type.
                this.editMode = true;
                List<WwJournal.SummaryItem> data = summaryData.summaryItems;
                if (CollectionUtils2.isEmpty(data)) {
                    return;
                }
                itemCount = summaryData.summaryItems.size();
                // Type 1 rows have no description line, so it is removed from the layout.
                viewHolder.descView.setVisibility(View.GONE);
                if (data.get(position) != null && data.get(position).title != null) {
                    viewHolder.titleView.setText(new String(data.get(position).title));
                }
                break;
            }
        }
        // Edit mode swaps the arrow for the drag handle and the delete icon.
        viewHolder.arrowIcon.setVisibility(editMode ? View.GONE : View.VISIBLE);
        viewHolder.dragHandle.setVisibility(editMode ? View.VISIBLE : View.GONE);
        viewHolder.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            // Widens the touch area of both small controls by 10 dip.
            ViewLayoutUtils.expandTouchArea(viewHolder.dragHandle, ResourceUtils.dip2px(10));
            ViewLayoutUtils.expandTouchArea(viewHolder.deleteIcon, ResourceUtils.dip2px(10));
        }
        bindDividers(viewHolder, position);
        bindClickListeners(viewHolder, position, type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both data types; onBindViewHolder hides whatever a type does not use.
        return new SummaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ao_, parent, false));
    }

    class SummaryViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView titleView;
        TextView descView;
        ImageView arrowIcon;
        View dragHandle;
        ImageView deleteIcon;
        View divider;
        View topLine;

        SummaryViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.eqg);
            titleView = (TextView) itemView.findViewById(R.id.eqh);
            descView = (TextView) itemView.findViewById(R.id.eqe);
            arrowIcon = (ImageView) itemView.findViewById(R.id.eqc);
            dragHandle = itemView.findViewById(R.id.eqf);
            deleteIcon = (ImageView) itemView.findViewById(R.id.eqd);
            divider = itemView.findViewById(R.id.a1j);
            topLine = itemView.findViewById(R.id.jmc);
        }
    }

    public interface OnSummaryActionListener {
        void onRootClick(RecyclerView.ViewHolder holder);

        void onDragStart(RecyclerView.ViewHolder holder);

        void onDeleteClick(RecyclerView.ViewHolder holder);
    }

}
