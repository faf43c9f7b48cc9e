package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

import java.util.ArrayList;
import java.util.List;

/** A group of the expression panel: its id and its expressions, in the order shown. */
public class EmojiGroup {
    public final String groupId;
    public final List<EmojiInfo> emojis = new ArrayList<>();

    public EmojiGroup(String groupId) {
        this.groupId = groupId;
    }
}
