/*
 * Lists members as rows of view type 0: onCreateViewHolder inflates the row layout, the holder
 * installs the photo, name and one more id, and setData casts the item to MemberData2 to set its
 * photo URL and name. Any other view type yields a null holder and binds nothing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

public class MemberAdapter extends ListAdapter2 {

    public class MemberViewHolder extends ItemHolder{
        public MemberViewHolder(View itemView, ListAdapter2 adapter, int viewType) {
            super(itemView, adapter, viewType);
            if (viewType == 0) {
                installView(2131297006);
                installView(2131301986);
                installView(2131303201);
            }
        }

        private void bindMember(MemberData2 item) {
            //initView
            PhotoImageView contactImageView = (PhotoImageView) getView(2131297006);
            TextView nameView = (TextView) getView(2131301986);
            // binding
            contactImageView.setContact(item.getPhotoUrl());
            nameView.setText(item.getName());

        }

        @Override
        public void setData(ListItem3<?> prevItem, ListItem3<?> viewData, ListItem3<?> nextItem) {
            // A type-0 item that is not a MemberData2 throws ClassCastException here.
            if(viewData.type == 0){
                bindMember((MemberData2)viewData);
            }
        }
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MemberAdapter.MemberViewHolder holder = null;
        switch (viewType){
            case 0:
                holder = new MemberAdapter.MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131494841,parent,false),this,viewType);
                break;

        }
        return holder ;
    }
}
