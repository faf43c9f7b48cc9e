package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.util.List;

/** Hears the history of a customer conversation as forward messages (code 16: no older ones). */
public interface HistoryMessageCallback {

    void onHistoryMessage(int result, List<WwRichmessage.ForwardMessage> forwardMessages);
}
