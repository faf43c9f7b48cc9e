/*
 * Builds tool panel views: type 0 gives the plain floating panel, and any other type gives the
 * sliding variant. Each panel gets the shared button listener and is attached to the window before
 * it is returned. createFloatingView lets the same factory serve as a generic FloatingFactory.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.wework.msg.views.ToolPanelFloatingView;
import com.tencent.wework.msg.views.ToolPanelFloatingView.ButtonListener;
import com.tencent.wework.msg.views.ToolPanelSlideView;

public class ToolPanelFactory implements FloatingFactory {

  private ButtonListener buttonListener;
  private int mType;

  public ToolPanelFactory(int type, ButtonListener listener) {
    mType = type;
    buttonListener = listener;
  }

  public ToolPanelFloatingView createPanel(Context context) {
    ToolPanelFloatingView panel;

    if (mType == 0) {
      // 普通样式
      panel = new ToolPanelFloatingView(context);
    } else {
      // 带滑块动画样式
      panel = new ToolPanelSlideView(context);
    }

    // 设置空的点击监听，使面板消费点击事件
    panel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });
    panel.setButtonListener(buttonListener);
    panel.attachToWindow();
    return panel;
  }

  @Override public PanelView createFloatingView(Context context) {
    return createPanel(context);
  }
}
