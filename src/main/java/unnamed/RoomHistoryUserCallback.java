/*
 * Receives the result of loading the sharing user; on a zero result code it reruns the summary
 * formatter and writes the output onto the card built by RoomHistoryControlMessageItem.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;

@KeepAnnotation
final class RoomHistoryUserCallback implements IGetUserByIdCallback {

    final CardModel.Card card;

    final Producer summaryFormatter;

    final RoomHistoryControlMessageItem item;

    RoomHistoryUserCallback(CardModel.Card card, RoomHistoryControlMessageItem item, Producer summaryFormatter) {
        this.card = card;
        this.item = item;
        this.summaryFormatter = summaryFormatter;
    }

    @Override
    public final void onResult(int result, User[] usersArray) {
        // Other codes keep the first summary; the user array is never read.
        if (result == 0) {
            card.setSummary((CharSequence) summaryFormatter.invoke());
        }
    }

}
