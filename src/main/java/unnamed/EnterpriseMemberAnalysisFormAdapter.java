/*
 * Shows one row per member usage record, with name, department, usage state, login time and
 * platform. newView inflates the row layout and stores a MemberUsageHolder as its tag.
 * bindItemView reuses that holder, clears it and fills it from the MemberUsageItem at the
 * position. Name and department carry their position as a tag and send clicks through the
 * adapter's onClick to the registered OnItemClickListener. MemberUsageItem turns a raw CorpUserLog
 * record into display strings and puts "--" for time and platform when the member is not marked as
 * used.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseMemberAnalysisFormAdapter extends BaseListAdapter implements View.OnClickListener {
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener listener;
    /**
     * Replaced wholesale by setDataList. It must not be null, because getCount calls size() on it.
     */
    private List<MemberUsageItem> mDataList;

    public EnterpriseMemberAnalysisFormAdapter(Context context) {
        super(context);
        this.mDataList = new ArrayList<MemberUsageItem>();
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    protected View newView(int pos, ViewGroup parent, int itemType) {
        // Inflated without a parent, and the holder is attached as the tag that bindItemView reads
        // later.
        View view = this.mLayoutInflater.inflate(2131495692, null);
        view.setTag(new MemberUsageHolder(view));
        return view;
    }

    public void setListener(OnItemClickListener l) {
        listener = l;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then refreshes the list view.
     */
    public void setDataList(List<MemberUsageItem> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mDataList.size();
    }

    /**
     * A position at or past the end returns null, and bindItemView then leaves the row empty after
     * its reset.
     */
    public Object getItem(int position) {
        if (mDataList.size() > position) {
            return mDataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Expects an Integer tag, which bindItemView puts on the name and department views before
     * assigning this listener.
     */
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, ((Integer) v.getTag()).intValue());
        }
    }

    protected void bindItemView(View view, int pos, int itemType) {
        // Skips views that newView did not build, since they carry no holder tag.
        if (!(view.getTag() instanceof MemberUsageHolder)) {
            Logger2.warn("EnterpriseMemberAnalysisFormAdapter", "bindView", "invalid view Tag");
            return;
        }
        MemberUsageHolder viewHodler = (MemberUsageHolder) view.getTag();
        // Clearing first stops a recycled row from showing the previous member's text when the
        // item is missing.
        viewHodler.reset();

        MemberUsageItem item = (MemberUsageItem) getItem(pos);
        if (item == null) {
            return;
        }

        viewHodler.nameText.setText(item.getName());
        viewHodler.departmentText.setText(item.getDepartment());
        viewHodler.nameText.setTag(Integer.valueOf(pos));
        viewHodler.departmentText.setTag(Integer.valueOf(pos));
        viewHodler.nameText.setOnClickListener(this);
        viewHodler.departmentText.setOnClickListener(this);

        viewHodler.stateText.setText(item.getState());
        // The state text takes the first color when it equals the literal and the second
        // otherwise. Time and platform test for "--", which getLoginTimeText returns exactly when
        // used is false, so both share one color.
        viewHodler.stateText.setTextColor(item.getState().contentEquals("未使用") ? ResourceUtils.getColor(2131099938) : ResourceUtils.getColor(2131100859));
        viewHodler.timeText.setText(item.getLoginTimeText());
        viewHodler.timeText.setTextColor(item.getLoginTimeText().equals("--") ? ResourceUtils.getColor(2131099938) : ResourceUtils.getColor(2131100859));
        viewHodler.platformText.setText(item.getPlatformName());
        viewHodler.platformText.setTextColor(item.getLoginTimeText().equals("--") ? ResourceUtils.getColor(2131099938) : ResourceUtils.getColor(2131100859));
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int i);
    }

    /**
     * Caches the five text views found by id, so binding does not repeat the lookups.
     */
    class MemberUsageHolder {
        ConfigurableTextView nameText;
        ConfigurableTextView departmentText;
        ConfigurableTextView stateText;
        ConfigurableTextView timeText;
        ConfigurableTextView platformText;

        public MemberUsageHolder(View view) {
            this.nameText = (ConfigurableTextView) view.findViewById(R.id.name);
            this.departmentText = (ConfigurableTextView) view.findViewById(R.id.department);
            this.stateText = (ConfigurableTextView) view.findViewById(R.id.state);
            this.timeText = (ConfigurableTextView) view.findViewById(R.id.time);
            this.platformText = (ConfigurableTextView) view.findViewById(R.id.platform);
        }

        public void reset() {
            this.nameText.setText(null);
            this.departmentText.setText(null);
            this.stateText.setText(null);
            this.timeText.setText(null);
            this.platformText.setText(null);
        }
    }

    public static class MemberUsageItem {
        private String mName;
        private String department;
        private boolean used;
        private String loginTimeText;
        private String platformName;

        /**
         * Only isUse 2 and 3 are mapped. Any other value leaves used at its default of false, so
         * the row shows "--".
         */
        public MemberUsageItem(WwOpenapi.CorpUserLog memberUsage) {
            this.mName = StringUtil.nullToEmpty(memberUsage.name);
            // Takes only the first department, or an empty string when there is none.
            this.department = memberUsage.departs.length > 0 ? StringUtil.nullToEmpty(memberUsage.departs[0]) : "";
            if (memberUsage.isUse == 2) {
                this.used = true;
            } else if (memberUsage.isUse == 3) {
                this.used = false;
            }
            // Multiplies time by 1000, treating the record's time as seconds and passing
            // milliseconds to the formatter, which keeps only hours and minutes.
            this.loginTimeText = DateFormatter.format("HH:mm", memberUsage.time * 1000);
            // Known platform codes get display casing, so "ios" becomes "iOS". Other codes pass
            // through unchanged, and null becomes an empty string.
            if (StringUtil.nullToEmpty(memberUsage.platform).equals("android")) {
                this.platformName = "Android";
            } else if (StringUtil.nullToEmpty(memberUsage.platform).equals("ios")) {
                this.platformName = "iOS";
            } else {
                this.platformName = StringUtil.nullToEmpty(memberUsage.platform);
            }
        }

        public String getName() {
            return this.mName;
        }

        public String getDepartment() {
            return this.department;
        }

        public String getLoginTimeText() {
            return this.used ? this.loginTimeText : "--";
        }

        public String getPlatformName() {
            return this.used ? this.platformName : "--";
        }

        public String getState() {
            // Chooses between two resource strings by the used flag.
            return ResourceUtils.getString(this.used ? 2131826435 : 2131826439);
        }
    }
}
