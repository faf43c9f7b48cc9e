/*
 * Gives message text views expression formatting and link handling. Formatting is forwarded to the
 * message service, and link clicks get a SimpleMessageLinkClickListener bound to the given
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.text.Spannable;

import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.msg.api.IMsg;

import org.jetbrains.annotations.NotNull;

@KeepAnnotation
public final class MessageTextInjector implements MessageTextDelegate {

  public MessageTextInjector() {
  }


  public void formatExpressionText(@NotNull Spannable spannable, @NotNull ConfigurableTextView tv) {
    Preconditions.checkParameter(spannable, "spannable");
    Preconditions.checkParameter(tv, "tv");
    IMsg.get().formatExpressionText(spannable, tv);
  }

  @NotNull
  public MessageLinkClickListener initSimpleOnMessageLinkClickListener(@NotNull Activity activity) {
    Preconditions.checkParameter(activity, "activity");
    return (MessageLinkClickListener)(new SimpleMessageLinkClickListener(activity));
  }
}
