/*
 * Attachment presenter whose types are a fixed base set plus any extra types passed to the
 * constructor. getAttachmentTypeSet supplies the base set; after the superclass constructor runs,
 * addAttachmentTypes merges the extra types into the set returned by getAllAttachmentTypes.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.common.primitives.Ints;

import java.util.HashSet;
import java.util.Set;

public class InnerCustomerServiceAttachmentPresenter extends MsgAttachmentPresenter {
    private final int[] attachmentTypes;
    public static final int[] EMPTY_ATTACHMENT_TYPES = {};

    public InnerCustomerServiceAttachmentPresenter(Context context, View eventTargetView, View gridsView, int attachmentsViewId, long conversationId, int[] types) {
        super(context,eventTargetView,gridsView,attachmentsViewId,conversationId);
        // Must be assigned before addAttachmentTypes runs, because that method reads it.
        this.attachmentTypes = types;
        addAttachmentTypes();
    }

    @Override
    protected Set<Integer> getAttachmentTypeSet() {
        // Builds a new set of 15 fixed type codes on each call and logs its size.
        Set<Integer> set = new HashSet<>();
        set.add(1);
        set.add(2);
        set.add(25);
        set.add(7);
        set.add(26);
        set.add(18);
        set.add(14);
        set.add(11);
        set.add(10);
        set.add(9);
        set.add(3);
        set.add(19);
        set.add(17);
        set.add(15);
        set.add(13);
        Logger2.d("InnerCustomerServiceMsgAttachmentPresent"
                , "getAttachmentTypeSet",set.size());
        return set;
    }
    protected final void addAttachmentTypes() {
        // Extras are added in place to the returned set; a null set or a null extras array leaves
        // the types unchanged.
        final Set<Integer> groupAllTypes = getAllAttachmentTypes();
        if (groupAllTypes == null) {
            return;
        }

        if (attachmentTypes != null) {
            groupAllTypes.addAll(Ints.asList(this.attachmentTypes));
        }
    }
}
