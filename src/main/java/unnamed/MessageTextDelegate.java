package unnamed;

import android.app.Activity;
import android.text.Spannable;

import com.tencent.wework.common.views.ConfigurableTextView;

/** What a message's text view asks of the app: expressions in the text, and a link click listener. */
public interface MessageTextDelegate {

    void formatExpressionText(Spannable spannable, ConfigurableTextView tv);

    MessageLinkClickListener initSimpleOnMessageLinkClickListener(Activity activity);
}
