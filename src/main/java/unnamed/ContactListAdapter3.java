/*
 * Builds and fills rows for a contact list split into groups. onCreateViewHolder inflates a layout
 * for view type 1 (contact rows) or 2 (group headers) and passes it to ContactViewHolder, whose
 * constructor installs the ids that setData later reads for that type. setData chooses its branch
 * from both the item's type and its class: type-1 ContactItemData2 items get avatar, name and
 * separators chosen by the next item, and type-2 GroupHeaderData items get the header text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonExternalContactDisplayView;
import com.tencent.wework.common.views.PhotoImageView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class ContactListAdapter3 extends ListAdapter2 {
    /**
     * Single shared Companion instance; the companion class has no members, so it holds no state.
     */
    public static final Companion companion = new Companion(null);

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Only types 1 and 2 produce a holder; any other type leaves it null, and the Intrinsics call
     * throws UninitializedPropertyAccessException naming "vh" instead of returning null.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int i) {
        ContactViewHolder contactViewHolder;
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        switch (i) {
            case 1:
                contactViewHolder = new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131495233, parent, false), this, i);
                break;
            case 2:
                contactViewHolder = new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493831, parent, false), this, i);
                break;
            default:
                contactViewHolder = null;
                break;
        }
        ContactViewHolder contactViewHolder2 = contactViewHolder;
        if (contactViewHolder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vh");
        }
        return contactViewHolder2;
    }

    @KeepAnnotation
    public static final class ContactViewHolder extends ItemHolder {
        /**
         * Type 1 installs exactly the four ids setData reads for a contact row, and type 2
         * installs only the header text id; other types install nothing.
         */
        public ContactViewHolder(View view, ListAdapter2 listAdapter2, int i) {
            super(view, listAdapter2, i);
            switch (i) {
                case 1:
                    installView(2131297006);
                    installView(2131301986);
                    installView(2131298794);
                    installView(2131305542);
                    return;
                case 2:
                    installView(2131300702);
                    return;
                default:
                    return;
            }
        }

        @Override
        protected void setData(ListItem3<?> prevItem, ListItem3<?> item, ListItem3<?> nextItem) {
            Integer num;
            if (item != null) {
                num = Integer.valueOf(item.type);
            } else {
                num = null;
            }
            // A null item gives a null type, which fails both this test and the header test, so
            // nothing is bound.
            if (num == null || num.intValue() != 1) {
                // Needs both type 2 and the GroupHeaderData class; a type-2 item of any other
                // class is skipped.
                if (num != null && num.intValue() == 2 && (item instanceof GroupHeaderData)) {
                    View view = getView(2131300702);
                    Intrinsics.checkExpressionValueIsNotNull(view, "getView<TextView>(R.id.item_header)");
                    ((TextView) view).setText(((GroupHeaderData) item).getName());
                }
            } else if (item instanceof ContactItemData2) {
                PhotoImageView photoImageView = (PhotoImageView) getView(2131297006);
                ContactItemData2 contactItemData2 = (ContactItemData2) item;
                photoImageView.setContact(contactItemData2.getCustomer().getAvatarUrl());
                ((CommonExternalContactDisplayView) getView(2131301986)).setText(contactItemData2.getCustomer().getRealName());
                // The next item picks the separators: before a header, or when it is anything else
                // including null, the short divider is hidden (8 is View.GONE) and the full-width
                // one shown (0 is View.VISIBLE); between two contacts it is the reverse. Each
                // branch sets both views, so no visibility from an earlier bind survives.
                if (nextItem instanceof GroupHeaderData) {
                    View divider = getView(2131298794);
                    Intrinsics.checkExpressionValueIsNotNull(divider, "getView<View>(R.id.divider)");
                    divider.setVisibility(8);
                    View wholeDivider = getView(2131305542);
                    Intrinsics.checkExpressionValueIsNotNull(wholeDivider, "getView<View>(R.id.whole_divider)");
                    wholeDivider.setVisibility(0);
                } else if (nextItem instanceof ContactItemData2) {
                    View divider = getView(2131298794);
                    Intrinsics.checkExpressionValueIsNotNull(divider, "getView<View>(R.id.divider)");
                    divider.setVisibility(0);
                    View wholeDivider = getView(2131305542);
                    Intrinsics.checkExpressionValueIsNotNull(wholeDivider, "getView<View>(R.id.whole_divider)");
                    wholeDivider.setVisibility(8);
                } else {
                    View divider = getView(2131298794);
                    Intrinsics.checkExpressionValueIsNotNull(divider, "getView<View>(R.id.divider)");
                    divider.setVisibility(8);
                    View wholeDivider = getView(2131305542);
                    Intrinsics.checkExpressionValueIsNotNull(wholeDivider, "getView<View>(R.id.whole_divider)");
                    wholeDivider.setVisibility(0);
                }
            }
        }
    }
}
