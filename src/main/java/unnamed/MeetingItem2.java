/*
 * Base for one meeting grid cell; the adapter fills meeting and holder before render, and the
 * identity and equals checks drive list diffing.
 */
package unnamed;

abstract class MeetingItem2 {
    AbstractVoipSdk meeting;
    ItemViewHolder2 holder;

    public abstract long getVid();

    public abstract int getViewType();

    public abstract void render();

    public abstract void recycle();

    public boolean isSameItem(MeetingItem2 other) {
        return this == other;
    }

    public boolean isSameContent(MeetingItem2 other) {
        return equals(other);
    }
}
