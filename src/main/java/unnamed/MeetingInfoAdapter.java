/*
 * Shows meeting-info rows of view type 0: onCreateViewHolder inflates the layout, the holder
 * installs the ids bindInfo reads, and setData copies MeetingInfoData's title, subtitle, address,
 * detail, tag and footer into text views. The address view is shown only when the address is
 * non-empty. Any other view type gets a null holder from onCreateViewHolder and binds nothing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MeetingInfoAdapter extends ListAdapter2 {
    public class MeetingInfoViewHolder extends ItemHolder {
        public MeetingInfoViewHolder(View itemView, ListAdapter2 adapter, int viewType) {
            super(itemView, adapter, viewType);
            if (viewType == 0) {
                installView(2131304703);
                installView(2131298307);
                installView(2131304413);
                installView(2131301354);
                installView(2131301365);
                installView(2131301368);
                installView(2131301286);
            }
        }

        private void bindInfo(MeetingInfoData item){
            ((TextView) getView(2131304703)).setText(item.getTitle());
            ((TextView) getView(2131301368)).setText(item.getSubtitle());
            TextView textView1 = (TextView) getView(2131301354);
            textView1.setText(item.getAddr());
            VideoSurfaceUtils.setVisible(textView1,!StringUtils.isEmpty(item.getAddr()));
            ((TextView) getView(2131301365)).setText(item.getDetail());
            ((TextView) getView(2131298307)).setText(item.getTag());
            ((TextView) getView(2131304413)).setText(item.getFooter());}

        @Override
        public void setData(ListItem3<?> prevItem, ListItem3<?> viewData, ListItem3<?> nextItem) {
            // Only type 0 is bound, and for it the item must be a MeetingInfoData or the cast
            // throws ClassCastException.
            if(viewData.type == 0){
                bindInfo((MeetingInfoData)viewData);
            }
        }
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0.
        MeetingInfoAdapter.MeetingInfoViewHolder holder = null;
        switch (viewType){
            case 0:
                holder = new MeetingInfoAdapter.MeetingInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131494838,parent,false),this,viewType);
                break;
        }
        return holder ;
    }

}
