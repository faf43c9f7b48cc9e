package unnamed;

import android.view.View.OnClickListener;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A titled section with a member count and an optional click listener.
 */
@Metadata
public final class SectionInfo {
    private OnClickListener clickListener;
    private int memberCount;

    private String title;

    /**
     * The no-argument form passes mask 1, so the title starts as an empty string rather than null.
     */
    public SectionInfo() {
        this(null, 1, null);
    }

    public final void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public final OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final void setClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equality and hashCode depend only on the title, so two sections with the same title
            // are equal even when their counts or listeners differ.
            return ((obj instanceof SectionInfo) && Intrinsics.areEqual((Object) this.title, (Object) ((SectionInfo) obj).title));
        } else {
            return true;
        }
    }

    public final int getMemberCount() {
        return this.memberCount;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        return title != null ? title.hashCode() : 0;
    }

    /**
     * This returns true only when a listener is set, so a section without a listener reports
     * itself as not clickable.
     */
    public final boolean isClickable() {
        return this.clickListener != null;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SectionInfo(title=");
        sb.append(this.title);
        sb.append(")");
        return sb.toString();
    }

    public SectionInfo(String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
    }

    // bit 0 of the mask selects the empty default title
    public SectionInfo(String title, int mask, DefaultConstructorMarker marker) {
        // When bit 0 of the mask is set, the given title is ignored, even if it is non-null.
        this((mask & 1) != 0 ? "" : title);
    }
}
