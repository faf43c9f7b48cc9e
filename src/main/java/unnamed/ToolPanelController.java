/*
 * Creates the tool panel on the first show through the factory and keeps it until dismissPanel,
 * which also clears the activity. The activity reference is static and weak, so every controller
 * shares it and it never keeps an activity alive; when it is empty, the application context is
 * used instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.wework.msg.views.ToolPanelFloatingView;

import java.lang.ref.WeakReference;

/**
 * 管理工具面板的创建、显示、隐藏和销毁
 */
public class ToolPanelController {

  private final ToolPanelFactory viewFactory;

  private ToolPanelFloatingView panelView;

  private static WeakReference<Activity> activityRef = new WeakReference<Activity>(null);

  public ToolPanelController(ToolPanelFactory viewFactory) {
    this.viewFactory = viewFactory;
  }

  public void dismissPanel() {
    if (panelView != null) {
      panelView.dismiss();
      panelView = null;
      activityRef.clear();
    }
  }

  public void setActivity(Activity activity) {
    activityRef = new WeakReference<>(activity);
  }

  public void hidePanel() {
    if (panelView != null) {
      panelView.hide();
    }
  }

  public void showPanel(long cid) {
    if (panelView == null) {
      // The context is read only when the panel is first created; a later setActivity has no
      // effect on an existing panel.
      panelView = viewFactory.createPanel(activityRef.get() == null ? ResourceUtils.appContext : activityRef.get());
    }

    panelView.show();
  }
}
