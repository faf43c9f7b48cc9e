/*
 * Lists status entries built from WorkLogSituationResultItem, along with plain text rows, on top
 * of ListAdapter2. Each item's type (1 for SituationItem, 2 for ContentItem) picks the layout in
 * onCreateViewHolder, the views registered in the SituationViewHolder constructor, and the branch
 * of setData that fills them. SituationItem turns its result item into display text: ruletype and
 * flag choose a rule string, and flag with reportcnt and unreportcnt chooses the content string.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwJournal;

public class SituationAdapter extends ListAdapter2 {
    private Context mContext;

    public SituationAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Only view types 1 and 2 get a holder; any other type returns null.
        SituationViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new SituationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.aot, parent, false), SituationAdapter.this, viewType);
                break;
            case 2:
                viewHolder = new SituationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.aon, parent, false), SituationAdapter.this, viewType);
                break;
        }
        return viewHolder;
    }

    public static class ContentItem extends ListItem3 {
        public String content = "";

        public ContentItem(String content) {
            // Type 2 pairs this item with the single-text layout and with the case 2 branch of
            // setData.
            this.type = 2;
            this.content = content;
        }
    }

    public static class SituationItem extends ListItem3 {
        public WwJournal.WorkLogSituationResultItem situationItem;

        public SituationItem(WwJournal.WorkLogSituationResultItem situationItem) {
            // Type 1 must match the holder's case 1, so that the views read in setData have been
            // installed.
            this.type = 1;
            this.situationItem = situationItem;
        }

        /**
         * Example: ruletype 3 with flag 2 gives bgb, and with flag 0 gives bct. Any ruletype other
         * than 2, 3 or 4 returns an empty string, as does a missing item.
         */
        public String getRuleText() {
            if (situationItem == null) {
                return "";
            }
            // bit 2 of flag selects the alternative text for each rule type
            String ruleText = "";
            switch(situationItem.ruletype) {
                case 2:
                    if ((situationItem.flag & 2) == 0) {
                        ruleText = ResourceUtils.getString(R.string.b0k);
                    } else {
                        ruleText = ResourceUtils.getString(R.string.bfm);
                    }
                    break;
                case 3:
                    if ((situationItem.flag & 2) == 0) {
                        ruleText = ResourceUtils.getString(R.string.bct);
                    } else {
                        ruleText = ResourceUtils.getString(R.string.bgb);
                    }
                    break;
                case 4:
                    if ((situationItem.flag & 2) == 0) {
                        ruleText = ResourceUtils.getString(R.string.bcr);
                    } else {
                        ruleText = ResourceUtils.getString(R.string.bga);
                    }
                    break;
            }
            return ruleText;
        }

        /**
         * A missing item gives an empty URL; otherwise iconurl is returned as stored.
         */
        public String getIconUrl() {
            if (situationItem == null) {
                return "";
            }

            return situationItem.iconurl;
        }

        /**
         * Flag bit 1 unset shows bg6. With it set, the counts choose the text. For example,
         * reportcnt 3 and unreportcnt 2 give bhi formatted with 3 and 2. Only reported rows give
         * "All reported", and only unreported rows give "None reported". Both zero falls back to bg6.
         */
        public String getContent() {
            if (situationItem == null) {
                return "";
            }

            String content = "";

            if ((situationItem.flag & 1) == 0) {
                content = ResourceUtils.getString(R.string.bg6);
            } else {
                // Negative counts match none of these branches and fall through to bg6.
                if (situationItem.unreportcnt > 0 && situationItem.reportcnt > 0) {
                    content = ResourceUtils.getString(R.string.bhi, situationItem.reportcnt, situationItem.unreportcnt);
                } else if (situationItem.reportcnt > 0 && situationItem.unreportcnt == 0) {
                    content = ResourceUtils.getString(R.string.log_situation_all_reported);
                } else if (situationItem.reportcnt == 0 && situationItem.unreportcnt > 0) {
                    content = ResourceUtils.getString(R.string.log_situation_none_reported);
                } else {
                    content = ResourceUtils.getString(R.string.bg6);
                }
            }

            return content;
        }

        public String getName() {
            if (situationItem == null) {
                return "";
            }

            // name is stored as bytes and converted with StringUtil.bytesToString.
            return StringUtil.bytesToString(situationItem.name);
        }
    }

    static class SituationViewHolder extends ItemHolder {

        /**
         * The views registered here depend on the type. setData later fetches them by id with
         * getView, so the ids it uses must be registered here for the same type.
         */
        public SituationViewHolder(View itemView, ListAdapter2 listAdapter2, int type) {
            super(itemView, listAdapter2, type);
            switch (type) {
                case 1:
                    this.installView(R.id.orp);
                    this.installView(R.id.mav, false);
                    this.installView(R.id.ny7, false);
                    this.installView(R.id.o9o, false);
                    this.installView(R.id.omc, false);
                    this.installView(R.id.omf, false);
                    break;
                case 2:
                    this.installView(R.id.rv1);
                    break;
            }
        }

        @Override
        public void setData(ListItem3 former, ListItem3 item, ListItem3 latter) {
            // The item is cast by its type, so each type value must belong to one item class: 1 to
            // SituationItem, 2 to ContentItem.
            switch (item.type) {
                case 1:
                    SituationItem situationItem = ((SituationItem) item);
                    PhotoImageView headIconIv = (PhotoImageView) getView(R.id.mav);
                    headIconIv.setContact(situationItem.getIconUrl(), R.drawable.daw);
                    TextView name = (TextView) getView(R.id.ny7);
                    name.setText(situationItem.getName());
                    TextView notice = (TextView) getView(R.id.o9o);
                    notice.setText(situationItem.getRuleText());
                    TextView content = (TextView) getView(R.id.omc);
                    // The content string is passed through StringUtil2.highlight with the colour
                    // #477CB8 before display.
                    content.setText(StringUtil2.highlight(situationItem.getContent(), Color.parseColor("#477CB8")));
                    TextView dayInWeek = (TextView) getView(R.id.omf);
                    // INVISIBLE hides the day label but keeps its space in the layout.
                    dayInWeek.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    ContentItem contentItem = ((ContentItem) item);
                    TextView notice2 = (TextView) getView(R.id.rv1);
                    notice2.setText(contentItem.content);
                    break;
            }
        }
    }

}
