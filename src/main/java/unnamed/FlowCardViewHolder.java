/*
 * Wraps an inflated card view: the constructor looks up its child views once, and bind() fills
 * them from a FlowCardDetail and an optional WWFlowExchangeResult. bind() keeps both objects in
 * fields and shows the logged-in user's avatar, the week's latest work time as hours and minutes,
 * and the sum of daily used time divided by 60. The shared-message and badge views may be absent
 * from the layout and are null-checked; the others are not.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwFuli.DayflowInfo;
import com.tencent.wework.foundation.model.pb.WwFuli.FlowCardDetail;
import com.tencent.wework.foundation.model.pb.WwFuli.WWFlowExchangeResult;
import com.tencent.wework.login.api.IAccount;

public class FlowCardViewHolder {
    private PhotoImageView avatarView;
    private TextView totalHoursText;
    private TextView descText;
    private TextView weekWorkTimeText;
    private TextView sharedMessageText;
    private View actionView;
    private PhotoImageView badgeImageView;
    private FlowCardDetail cardDetail;
    private WWFlowExchangeResult exchangeResult;
    private View mView;
    private TextView mName;

    public FlowCardViewHolder(View view, View.OnClickListener onClickListener) {
        this.mView = view;
        this.avatarView = (PhotoImageView)this.findViewCompat(R.id.a_r);
        this.avatarView.setCircularMode(true);
        this.totalHoursText = (TextView)this.findViewCompat(R.id.dq8);
        this.descText = (TextView)this.findViewCompat(R.id.dqk);
        this.weekWorkTimeText = (TextView)this.findViewCompat(R.id.dio);
        this.sharedMessageText = (TextView)this.findViewCompat(R.id.dcd);
        this.badgeImageView = (PhotoImageView)this.findViewCompat(R.id.bch);
        this.mName = (TextView)this.findViewCompat(R.id.dfx);
        this.actionView = this.findViewCompat(R.id.dfj);
        if(this.sharedMessageText != null && onClickListener != null) {
            this.actionView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Unchecked cast to the type the caller assigns to; a wrong view type throws
     * ClassCastException at that assignment.
     */
    private <T extends View> T findViewCompat(int id) {
        return (T)this.mView.findViewById(id);
    }

    public void bind(FlowCardDetail cardDetail, WWFlowExchangeResult exchangeResult) {
        // A null detail leaves the card showing whatever it was last bound with.
        if(cardDetail == null) {
            return;
        }

        this.cardDetail = cardDetail;
        this.exchangeResult = exchangeResult;
        this.avatarView.setContact(MK.service(IAccount.class).getLoginUserHeadUrl());
        TextView weekWorkTimeText = this.weekWorkTimeText;
        int hours = cardDetail.weekLastestWorktime / 3600;
        // For example 9000 gives 9000 / 3600 = 2 hours and 1800 / 60 = 30 minutes, shown as 02:30;
        // %02d only pads, so 100 or more hours prints three digits.
        int minutes = cardDetail.weekLastestWorktime % 3600 / 60 % 60;
        weekWorkTimeText.setText(String.format("%1$02d:%2$02d", Integer.valueOf(hours), Integer.valueOf(minutes)));
        // A null exchange result leaves the previous shared message text in place.
        if(this.sharedMessageText != null && exchangeResult != null) {
            this.sharedMessageText.setText(StringUtil.toText(exchangeResult.sharedfriMsg));
        }

        if(this.badgeImageView != null) {
            this.badgeImageView.setImageResource(R.drawable.bbn);
            this.badgeImageView.setCircularMode(false);
        }

        int workflowTotalTime = 0;
        if(cardDetail.dayinfo != null) {
            DayflowInfo[] dayInfos = cardDetail.dayinfo;
            int count = dayInfos.length;
            int index = 0;
            while(index < count) {
                DayflowInfo dayflowInfo = dayInfos[index];
                // Null day entries are skipped, and integer division truncates the total, so 150
                // shows as 2.
                if(dayflowInfo != null) {
                    workflowTotalTime += dayflowInfo.dayUsedTime;
                }

                ++index;
            }
        }

        this.totalHoursText.setText(String.valueOf(workflowTotalTime / 60));
    }

    public View getView() {
        return this.mView;
    }

}
