/*
 * A layout manager that always shows a single member filling its parent. Each generateParams call
 * attaches a one-shot listener that records the parent's size into shared static fields.
 * updateOrder moves the account's own vid to the front of a two-entry order, once per distinct
 * vid.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.wecomponent.MK;
import com.tencent.wework.login.api.IAccount;

public class VideoGridLayout extends BaseLayoutManager
{
    static int lastViewWidth;
    static int lastViewHeight;
  /**
   * Shared by all instances. It removes itself on its first layout callback, so each
   * generateParams call records at most one size.
   */
  private static View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
	  @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
              int oldRight, int oldBottom)
      {
		v.removeOnLayoutChangeListener(this);//用完就扔掉
	
	    // A zero width or height is skipped, so the last non-zero size is kept.
	    if(v.getWidth()!=0)lastViewWidth=v.getWidth();
	    if(v.getHeight()!=0)lastViewHeight=v.getHeight();
      }
  };
    
    private MemberViewHolder.ViewState cachedState = new MemberViewHolder.ViewState();
    private long lastVid = 0;
    @Override
    public int computeCapacity(int total)
    {
      // Returns 1 whatever the total member count is.
      return 1;//最多显示一个人
    }

    @Override
    public int getContainerWidth()
    {
        return RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getContainerHeight()
    {
        return RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public RelativeLayout.LayoutParams[] generateParams(ViewGroup parent,int width, long[] vids)
    {
        RelativeLayout.LayoutParams[] params=new RelativeLayout.LayoutParams[1];
        params[0] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (parent !=null) {
        	parent.addOnLayoutChangeListener(layoutChangeListener);
        		
        }
        return params;
    }

    @Override
    public void setSize(int size)
    {
      //永远显示一个人
    }
    
    @Override
    public boolean updateOrder(long[] orders)
    {
      // Only two-entry orders are handled. Other lengths return false unchanged.
      if (orders.length !=2) return false;
      long vid = MK.service(IAccount.class).getVid();
      // A vid of 0 leaves the order untouched.
      if (vid == 0)return false;
      // Once a vid has been handled, later calls with that same vid return false without swapping,
      // even if the order changed.
      if (vid == lastVid)return false;
      lastVid = vid;
      //找到自己的vid后，把它换到第一个位置
      for (int i = 0; i < orders.length; i++)
      {
        if (vid == orders[i])
        {
          // Example: orders {42, 7} with own vid 7 become {7, 42}, and the method returns true. If
          // the vid is already first, it swaps with itself and still returns true.
          long tmp = orders[0];
          orders[0] = orders[i];
          orders[i] = tmp;
          return true;
        }
      }
      return false;
    }
    
    @Override
    public int getType() {
	return 2;
    }

    @Override
    public MemberViewHolder.ViewState getVisualState()
    {
        return cachedState;
    }

}
