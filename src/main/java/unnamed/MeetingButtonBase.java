/*
 * Base for a toggle-style call button bound to a TextView. Each accepted click (at most one per
 * 500 ms) passes the pre-click on state to the subclass's applyState and redraws. VoIP events
 * redraw when they are room-state events or the subclass's isEventRelevant accepts them. A redraw
 * reads visibility, enabled, clickable and on state from call-type bits and the subclass.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.multitalk.data.VoipEvent;

public abstract class MeetingButtonBase implements View.OnClickListener, VoipViewBinder
{
  /**
   * Simple name of the runtime subclass, so log lines name the concrete button.
   */
  protected final String TAG = getClass().getSimpleName();
  protected MeetingButtonContext viewModel;
  protected TextView view;
  private int iconResId;
  /**
   * Uptime in ms before which clicks are dropped; 0 lets the first click through.
   */
  private long lastClickTime = 0l;
  private int offTextResId;
  private int onTextResId;

  public MeetingButtonBase(Context context, MeetingButtonContext buttonContext, int iconRes, int onTextRes, int offTextRes)
  {
    this.viewModel = buttonContext;
    this.iconResId = iconRes;
    this.onTextResId = onTextRes;
    this.offTextResId = offTextRes;
  }

  public void setResources(int iconResId, int onTextResId, int offTextResId) {
    this.iconResId = iconResId;
    this.onTextResId = onTextResId;
    this.offTextResId = offTextResId;
  }

  protected abstract void applyState(boolean wasOn);

  protected int getVisibility() {
      // Bit 32 makes the button INVISIBLE (4), keeping its layout space; otherwise it is VISIBLE
      // (0).
      if(BitUtils.intersects(viewModel.getCallType(), 32)) {
          return 4;
      } else {
          return 0;
      }
  }

  protected boolean isClickable() {
      return BitUtils.intersects(viewModel.getCallType(), 4);
  }

  protected boolean isEnabled() {
      // 48 covers bits 16 and 32; either one disables the button.
      return !BitUtils.intersects(viewModel.getCallType(), 48);
  }

  protected abstract boolean isEventRelevant(VoipEvent event);

  protected abstract boolean isOn();

  /**
   * A null view is accepted; updateView then only logs.
   */
  public void attachView(TextView view) {
      this.view = view;
      if(this.view != null) {
          this.view.setOnClickListener(this);
      }
      updateView();
  }



  @Override
  public void bindView(View view){
    this.attachView((TextView)view);
  }

  @Override
  public void onClick(View clickedView) {
    long l = SystemClock.uptimeMillis();
    // A click at 1000 ms moves the gate to 1500, so taps before 1500 are dropped and one at
    // exactly 1500 passes; the gate advances even when the tap comes from a different view.
    if (l < this.lastClickTime)
      return;
    else
    {
      this.lastClickTime = (l + 500L);
      if (this.view != clickedView)
        return;
      else
      {
        // The subclass gets the state as it was before this click, then the view is redrawn from
        // the new state.
        applyState(isOn());
        updateView();
        return;
      }
    }
  }

  @Override
  public void onVoipEvent(VoipEvent event)
  {
    if(VoipEvent.STATE_ROOM_SET.contains(event)){
      updateView();
    }else if(isEventRelevant(event)){
      updateView();
    }
  }


  public void updateView() {
    String str = this.TAG;
    boolean visible = getVisibility() == View.VISIBLE;
    Logger2.info(str, new Object[]{"updateView visible:", visible, " enalbed:", isEnabled(), " clickable:", isClickable(), " on:", isOn()});
    if (this.view == null)
      return;
    else
    {
      this.view.setVisibility(getVisibility());
      // A disabled button is also forced unclickable and unselected, whatever the subclass
      // reports.
      if (isEnabled())
      {
        this.view.setEnabled(true);
        this.view.setClickable(isClickable());
        this.view.setSelected(isOn());
      }
      else
      {
        this.view.setEnabled(false);
        this.view.setClickable(false);
        this.view.setSelected(false);
      }
      this.view.setCompoundDrawablesWithIntrinsicBounds(0, this.iconResId, 0, 0);
      if (isOn())
      {
        this.view.setText(this.onTextResId);
        return;
      }
      else
      {
       this.view.setText(this.offTextResId);
        return;
      }
    }
  }
}
