/*
 * Callbacks for image events in item views: a check of whether a view is handled, refresh, state
 * change, scale and single tap.
 */
package unnamed;

import android.view.View;

public abstract interface ImageEventListener
{
  public abstract boolean canHandleView(View itemView);
  
  public abstract void onImageRefresh();
  
  public abstract void onImageStateChanged(String paramString, boolean paramBoolean, int paramInt);
  
  public abstract void onItemImageScaleEvent(View itemView, boolean paramBoolean, float paramFloat);
  
  public abstract void onItemImageSingleTapEvent(View itemView);
}
