/*
 * Renders a meeting screen as a list of five row types: 0 a detail block, 1 a row that switches
 * between two views, 2 a progress row, 3 a photo-and-name row, 4 a spacer whose height is
 * computed. onCreateViewHolder inflates one layout per type, the holder's constructor installs
 * that type's ids, and setData casts the item by its type to MeetingItem, SwitchItem,
 * SelectionItem, ContactItem or SpacerItem and binds it. infoHeight and tabHeight are adapter
 * fields shared by every holder: the type 0 and type 1 binds store measured heights, and the type
 * 4 bind subtracts them from the screen height, so the spacer's size depends on those rows being
 * bound and measured first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

public class MeetingCreatorAdapter extends ListAdapter2{
    /**
     * Measured height of the detail block, written by bindMeetingDetail and read by
     * adjustListHeight; 0 until a detail row is bound.
     */
    int infoHeight ;
    /**
     * Measured height of the tab area, written by bindTabState and read by adjustListHeight; 0
     * until a tab row is bound.
     */
    int tabHeight ;
    public class MeetingCreatorViewHolder extends ItemHolder{
        public MeetingCreatorViewHolder(View itemView, ListAdapter2 adapter, int viewType) {
            super(itemView, adapter, viewType);
            switch (viewType){
                case 0:
                    installView(2131301372);
                    installView(2131301352);
                    installView(2131301353);
                    installView(2131301368);
                    installView(2131301354);
                    installView(2131301356);
                    installView(2131301355);
                    installView(2131301363);
                    installView(2131300513);
                    installView(2131296455);
                    break;
                case 1:
                    installView(2131300927);
                    installView(2131300928,false);
                    installView(2131300922,false);
                    installView(2131303175);
                    installView(2131303176,false);
                    installView(2131303159,false);

                    // Starts in the same state bindTabState sets when item.enabled is true;
                    // INVISIBLE keeps the hidden view's space in the layout.
                    getView(2131300922).setVisibility(View.VISIBLE);
                    getView(2131303159).setVisibility(View.INVISIBLE);
                    installView(2131304237);
                    break;
                case 2:
                    installView(2131302573);
                    installView(2131301415);
                    installView(2131302622);
                    installView(2131301414);
                    installView(2131296894);
                    installView(2131301286);
                    break;
                case 3:
                    installView(2131297006);
                    installView(2131301986);
                    installView(2131303201);
                    break;
                case 4:
                    installView(2131304467);
                    installView(2131303201);
                    break;
            }
        }

        private void bindMeetingDetail(MeetingItem meetingItem){
            ((TextView) getView(2131301372)).setText(meetingItem.getTitle());
            PhotoImageView photoImageView = (PhotoImageView) getView(2131301352);
            TextView textView = (TextView) getView(2131301353);
            // Types 0, 1 and 2 each set their own icon and label; any other value leaves whatever
            // the two views already show.
            switch (meetingItem.meetingType){
                case 0:
                    photoImageView.setImageDrawable(ResourceUtils.getDrawable(2131236506));
                    textView.setText(ResourceUtils.getString(2131829786));
                    break;
                case 1:
                    photoImageView.setImageDrawable(ResourceUtils.getDrawable(2131236507));
                    textView.setText(ResourceUtils.getString(2131829791));
                    break;
                case 2:
                    photoImageView.setImageDrawable(ResourceUtils.getDrawable(2131236505));
                    textView.setText(ResourceUtils.getString(2131829774));
                    break;
            }
            ((TextView) getView(2131301368)).setText(meetingItem.getSubtitle());
            TextView textView1 = (TextView) getView(2131301354);
            textView1.setText(meetingItem.getAddr());
            VideoSurfaceUtils.setVisible(getView(2131296455), !StringUtils.isEmpty(meetingItem.getAddr()));
            TextView commentView =(TextView) getView(2131301356);
            commentView.setText(meetingItem.getComment());
            if(StringUtils.isEmpty(meetingItem.getComment())){
                VideoSurfaceUtils.setVisible(commentView, false);
            }
            VideoSurfaceUtils.setVisible(getView(2131301355), meetingItem.isAllDay());
            VideoSurfaceUtils.setVisible(getView(2131301363), meetingItem.isOnline());
            // getMeasuredHeight reports the last layout pass, so this is 0 if the view has not yet
            // been measured.
            infoHeight = getView(2131300513).getMeasuredHeight();
        }

        private void adjustListHeight(SpacerItem item){
            WindowManager wm = (WindowManager) ResourceUtils.appContext.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            int screenHeight = point.y;
            // Example: screen 2000 px, tabHeight 120, infoHeight 600, and dp2px(48) = 144,
            // dp2px(52) = 156 give 2000 - 120 - 600 - 144 - 156 - 120 = 860 px.
            int height = screenHeight - tabHeight - infoHeight - ResourceUtils.dp2px(48.0F) - ResourceUtils.dp2px(52.0F) - 120;
            // -1 is MATCH_PARENT for the width; the whole layout params object is replaced with
            // the computed height.
            getView(2131303201).setLayoutParams(new RelativeLayout.LayoutParams(-1, height));
            Logger2.d("ViewMeetingByCreatorAdapter", "infoHeight:", infoHeight, "tabHeight:", tabHeight, "screenHeight:",  screenHeight, "viewHeight", height);
        }

        private void bindProgress(SelectionItem item){
            // initViews
            TextView progressTitleView = (TextView) getView(2131302573);
            TextView joinCountView= (TextView) getView(2131301415);
            ProgressBar progressBar= (ProgressBar) getView(2131302622);
            TextView undoView= (TextView) getView(2131301414);
            // binding
            progressTitleView.setText(item.getTitle());
            joinCountView.setText(ResourceUtils.getString(2131827782,item.getSelectedCount()));
            // Rounded percentage of selected over total: 3 of 8 gives 0.375 * 100 = 37.5, rounded
            // to 38. The division is in float, so a total of 0 yields NaN (0 selected), which
            // rounds to 0, or infinity, which rounds to Integer.MAX_VALUE; ProgressBar limits the
            // value to its own range.
            double process = Math.round((float) item.getSelectedCount() / item.getCount()*100.0F);
            progressBar.setProgress((int)process);
            undoView.setText(item.getKey());
            // The extra view is shown only when the selected count is non-zero, and in that case
            // the count text also gets a 15 dp right margin.
            VideoSurfaceUtils.setVisible(getView(2131296894),item.getSelectedCount()!=0);
            if(item.getSelectedCount()!=0){
                ViewGroup.MarginLayoutParams params = (MarginLayoutParams) joinCountView.getLayoutParams();
                params.rightMargin = ResourceUtils.dp2px(15.0F);
            }
        }

        private void bindTabState(SwitchItem item){
            // initViews
            TextView normalTabTitleView = (TextView) getView(2131300928);
            TextView expandedTabTitleView= (TextView) getView(2131303176);
            // initData binding
            normalTabTitleView.setText(item.getPrimary());
            expandedTabTitleView.setText(item.getSecondary());
            // initStatus
            if(item.enabled){
                tabExpanded = false;
                getView(2131300922).setVisibility(View.VISIBLE);
                getView(2131303159).setVisibility(View.INVISIBLE);
            }else {
                tabExpanded = true;
                getView(2131303159).setVisibility(View.VISIBLE);
                getView(2131300922).setVisibility(View.INVISIBLE);
            }
            // Stores the tab area's measured height for the spacer calculation in
            // adjustListHeight.
            tabHeight = getView(2131304237).getMeasuredHeight();
        }

        private void bindMember(ContactItem item) {
            //initView
            PhotoImageView contactImageView = (PhotoImageView) getView(2131297006);
            TextView nameView = (TextView) getView(2131301986);
            // binding
            contactImageView.setContact(item.getPhotoUrl());
            nameView.setText(item.getName());

        }
        @Override
        public void setData(ListItem3<?> prevItem, ListItem3<?> viewData, ListItem3<?> nextItem) {
            // Casts by type, so an item whose type and class disagree throws ClassCastException;
            // types outside 0 to 4 bind nothing, and a null item throws on the type read.
            switch (viewData.type){
                case 0:
                    bindMeetingDetail((MeetingItem) viewData);
                    break;
                case 1:
                    bindTabState((SwitchItem) viewData);
                    break;
                case 2:
                    bindProgress((SelectionItem) viewData);
                    break;
                case 3:
                    bindMember((ContactItem) viewData);
                    break;
                case 4:
                    adjustListHeight((SpacerItem) viewData);
                    break;
            }
        }
    }

    /**
     * Set by bindTabState: true when the bound SwitchItem is not enabled.
     */
    private boolean tabExpanded;
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types outside 0 to 4 return a null holder.
        MeetingCreatorViewHolder holder = null;
        switch (viewType){
            case 0:
                holder = new MeetingCreatorViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131494839,parent,false),this,viewType);
                break;
            case 1:
                holder = new MeetingCreatorViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131494843,parent,false),this,viewType);
                break;
            case 2:
                holder = new MeetingCreatorViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131494842,parent,false),this,viewType);
                break;
            case 3:
                holder = new MeetingCreatorViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131494841,parent,false),this,viewType);
                break;
            case 4:
                holder = new MeetingCreatorViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131494840,parent,false),this,viewType);
                break;
        }
        return holder ;
    }
}
