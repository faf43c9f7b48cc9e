/*
 * Tab view that shows a title and a badge, inflating its own layout into itself; the image and
 * unread-number setters do nothing.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonTabView;

public class TitleTabView extends CommonTabView {
    private TextView titleView;
    
    private View badgeView;
  
    /**
     * The order matters: the layout must be inflated into this view before bindView looks up the
     * title and badge views, or both lookups return null.
     */
    public TitleTabView(Context context) {
        super(context);
        initData(context, null);
        initLayout(LayoutInflater.from(context));
        bindView();
        initView();
    }
    
    public void bindView() {
        this.titleView = (TextView) findViewById(2131303716);
        this.badgeView = findViewById(2131303715);
    }

    /**
     * Always returns 0, since setUnreadNumber stores nothing.
     */
    public int getUnreadNumberCnt() {
        return 0;
    }
  
    public void initData(Context context, AttributeSet attrs) {}
  
    /**
     * Attaches the inflated layout to this view and returns the result of inflate.
     */
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(2131495722, this);
    }
  
    public void initView() {}
  
    /**
     * Showing or hiding the badge is delegated to VideoSurfaceUtils.setVisible.
     */
    public void setBadgeVisible(boolean visible) {
        VideoSurfaceUtils.setVisible(this.badgeView, visible);
    }
  
    public void setImage(int imageResId) {}
  
    public void setTitle(String titleText) {
        this.titleView.setText(titleText);
    }
  
    public void setUnreadNumber(int unreadNumber) {}
}
