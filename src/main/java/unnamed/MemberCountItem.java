/*
 * List cell for a section header that shows a title, optionally with a member count, and an action
 * view that appears only when the section data carries a click listener. Binding reads all state
 * from the SectionInfo data. The diff methods treat two headers as the same item when their titles
 * match. On content comparison the cell adopts the new data and redraws only when clickability or
 * count changed. The Companion builds a cell from a fresh SectionInfo that a caller-supplied block
 * fills in.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.ConfigurableTextView;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class MemberCountItem
        extends MeetingCell<SectionInfo> {
    protected void onBindViewHolder(ItemViewHolder viewHolder) {
        Preconditions.checkParameterIsNotNull(viewHolder, "viewHolder");
        // A count of zero or less shows the bare title. A positive count, such as 5, is passed
        // with the title as the two format arguments of one string.
        if (getData().getMemberCount() > 0) {
            final ConfigurableTextView titleView = viewHolder.itemView.findViewById(2131304482);
            if (titleView != null) {
                (titleView).setText(ResourceUtils.getString(2131833553,
                        new Object[]{getData().getTitle(), Integer.valueOf(getData().getMemberCount())}));
            }
        } else {
            final ConfigurableTextView titleView = viewHolder.itemView.findViewById(2131304482);
            if (titleView != null) {
                (titleView).setText(getData().getTitle());
            }
        }

        // Visibility of the action view is set on every bind, so a recycled view never keeps the
        // previous section's state. The listener is attached only in the visible case.
        if (getData().getClickListener() == null) {
            final ConfigurableTextView actionView = viewHolder.itemView.findViewById(2131297315);
            if (actionView != null) {
                (actionView).setVisibility(View.GONE);
            }

        } else {
            final ConfigurableTextView actionView = viewHolder.itemView.findViewById(2131297315);
            if (actionView != null) {
                (actionView).setVisibility(View.VISIBLE);
            }

            final ConfigurableTextView clickView = viewHolder.itemView.findViewById(2131297315);
            if (clickView != null) {
                (clickView).setOnClickListener(getData().getClickListener());
            }
        }
    }

    public ItemViewHolder createViewHolder(final ViewGroup parent) {
        Preconditions.checkParameterIsNotNull(parent, "parent");
        return inflateLayout(2131495933, parent);
    }

    @Override
    public boolean areItemsTheSame(final ListItem<?> newItem) {
        // Only titles identify a header, so two sections with the same title are treated as the
        // same item.
        if (newItem instanceof MemberCountItem) {
            return Preconditions.areEqual((Object) getData().getTitle(), (Object) ((MemberCountItem) newItem).getData().getTitle());
        }
        return super.areItemsTheSame(newItem);
    }

    @Override
    public boolean areContentsTheSame(final ListItem<?> newItem) {
        if (newItem instanceof MemberCountItem) {
            // Reports equal contents in every case after taking over the new data. The redraw goes
            // through updateData instead, and only when clickability or member count differ.
            boolean changed = false;
            if ((getData().isClickable() != ((MemberCountItem) newItem).getData().isClickable()) ||
                    (getData().getMemberCount() != ((MemberCountItem) newItem).getData().getMemberCount())) {
                changed = true;
            }
            setData(((MemberCountItem) newItem).getData());
            if (changed == true) {
                updateData(this.getData());
            }
            return true;
        }
        return super.areContentsTheSame(newItem);
    }

    public MemberCountItem(final SectionInfo data) {
        super(data);
        Preconditions.checkParameterIsNotNull(data, "data");
    }

    @KeepAnnotation
    public static final class Companion {
        public final MemberCountItem build(final ResultCallback5<? super SectionInfo, Unit> dsl) {
            Preconditions.checkParameterIsNotNull(dsl, "dsl");
            // Starts from a SectionInfo built with no title supplied. The dsl block is invoked on
            // it synchronously, once per build, before the cell wraps it.
            SectionInfo sectionInfo = new SectionInfo((String) null, 1, (DefaultConstructorMarker) null);
            dsl.invoke(sectionInfo);
            return new MemberCountItem(sectionInfo);
        }

        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
}
