/*
 * Message list adapter for external contacts that, besides normal binding, records the highest
 * FileMessage sequence seen while binding and that message's inheritor id.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class ExternalContactMessageListAdapter extends MessageListAdapter2{
    /** 已离职内部成员继承记录*/
    public Pair2<Long, Long> latestLeaveInfo = new Pair2<>(0l, 0l);
    public ExternalContactMessageListAdapter(final Context context){
        super(context);
    }

    @Override
    protected void bindItemView(final View convertView, final int position, final int type){
        super.bindItemView(convertView, position, type);
        final MessageFileItem item = getItemAt(position);
        if(item instanceof FileMessage){
            final FileMessage msg = (FileMessage)item;
            final long seq = msg.getSequence();
            // Only a higher sequence replaces the record, which starts at 0, so it reflects the
            // newest message bound so far rather than every message in the data.
            if(seq > latestLeaveInfo.first){
                latestLeaveInfo.first = seq;
                latestLeaveInfo.second = msg.getInheritorId();
                Logger2.info("ExternalContactMessageListAdapter","mLeaveInheritor", latestLeaveInfo);
            }

        }
    }
}
