/*
 * A list entry that wraps a tool panel data object and adds three view-state flags. Equality and
 * hash code come from the wrapped data alone, falling back to the superclass when data is null.
 * The expanded, selectable and visible flags are false until set and never affect equality.
 */
package unnamed;

import com.tencent.wework.msg.model.MessageListToolPanelHelperDefine;

public abstract class MessageToolPanelItem extends ListEntry<MessageListToolPanelHelperDefine.MessageListToolPanelData> {
    private boolean expanded;
    private boolean selectable;
    private boolean visible;

    public MessageToolPanelItem(MessageListToolPanelHelperDefine.MessageListToolPanelData data) {
        super(data);
    }

    public final boolean getExpanded() {
        return this.expanded;
    }

    public final boolean getSelectable() {
        return this.selectable;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    @Override
    public boolean equals(Object obj) {
        MessageListToolPanelHelperDefine.MessageListToolPanelData messageListToolPanelData = this.data;
        // An object that is not a MessageToolPanelItem is compared as null against this data, so
        // it is equal only if the data's equals accepts null.
        return messageListToolPanelData != null ? messageListToolPanelData.equals(((MessageToolPanelItem) (!(obj instanceof MessageToolPanelItem) ? null : obj)) == null ? null : ((MessageToolPanelItem) obj).data) : super.equals(obj);
    }

    @Override
    public int hashCode() {
        MessageListToolPanelHelperDefine.MessageListToolPanelData messageListToolPanelData = this.data;
        return messageListToolPanelData != null ? messageListToolPanelData.hashCode() : super.hashCode();
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
