/*
 * Shows recommended corporate accounts as list rows, each with a corp name, a user name and a
 * phone-or-email line, plus a progress bar on one chosen row. Callers fill the list through
 * setDataList and choose the busy row by vid through setSelectedVid, and both redraw the list.
 * newView inflates a row and tags it with a RecommendItemHolder; bindView reads that tag back,
 * blanks the holder with reset, then fills it from getRecommendAt.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.GrandLogin.RecommCorpVidInfo;

import java.util.ArrayList;
import java.util.List;

public class LoginRecommendListAdapter extends BaseListAdapter {
   private String TAG = "LoginEnterpriseRecommendListAdapter";
   private long unusedId = 0L;
   /**
    * Vid of the row that shows its progress bar; it is 0 until setSelectedVid is called.
    */
   private long selectedVid = 0L;
   /**
    * Owned by the adapter: setDataList copies entries into it rather than keeping the caller's
    * list.
    */
   protected List<RecommCorpVidInfo> mDataList = new ArrayList(1);

   public LoginRecommendListAdapter(Context context) {
      super(context);
   }

   public RecommCorpVidInfo getRecommendAt(int position) {
      // Out-of-range positions give null instead of throwing; with two items, positions -1 and 2
      // both return null.
      return this.mDataList.size() <= position || position < 0 ? null : this.mDataList.get(position);
   }

   protected View newView(int position, ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.mContext).inflate(2131495623, null);
      // bindView rejects any view whose tag is not this holder, so every row must be created here.
      view.setTag(new LoginRecommendListAdapter.RecommendItemHolder(view));
      return view;
   }

   public void setDataList(List<RecommCorpVidInfo> list) {
      if (this.mDataList == null) {
         this.mDataList = new ArrayList();
      }

      this.mDataList.clear();
      // A null list leaves the adapter empty after the clear above.
      if (list != null) {
         this.mDataList.addAll(list);
      }

      this.notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      return this.mDataList != null ? this.mDataList.size() : 0;
   }

   @Override
   public Object getItem(int position) {
      return this.getRecommendAt(position);
   }

   @Override
   public long getItemId(int position) {
      // Every row reports id 0, so ids do not distinguish rows.
      return 0L;
   }

   public void setSelectedVid(long selectedVid) {
      this.selectedVid = selectedVid;
      this.notifyDataSetChanged();
   }

   protected void bindView(View view, int position, int viewType) {
      if (!(view.getTag() instanceof LoginRecommendListAdapter.RecommendItemHolder)) {
         Logger2.log(this.TAG, new Object[]{"bindView", "invalid view Tag"});
      } else {
         LoginRecommendListAdapter.RecommendItemHolder holder = (LoginRecommendListAdapter.RecommendItemHolder)view.getTag();
         // Blank the holder first so that a position with no item is left empty rather than
         // showing earlier text.
         holder.reset();
         RecommCorpVidInfo info = this.getRecommendAt(position);
         if (info == null) {
            return;
         }
         holder.setMainText(info.corpName);
         holder.setSubText(info.userName);
         String phone = StringUtils.formatPhone(info.internationCode, info.phone);
         String email = StringUtils.formatEmail(info.email);
         // The phone wins when both exist; the email is shown only when the formatted phone is
         // empty.
         if (StringUtils.isEmpty(phone)) {
            holder.setInfoText(email);
         } else {
            holder.setInfoText(phone);
         }
         holder.setSelectionVisible(true);
         // Only the row whose vid equals selectedVid shows progress; with selectedVid 42, the item
         // with vid 42 shows it and all others hide it.
         holder.setProgressVisible(this.selectedVid == info.vid);
      }
   }

   public class RecommendItemHolder {
      public TextView mainTextView = null;
      public TextView subTextView = null;
      public TextView infoTextView = null;
      public View selectionView = null;
      public View avatarView = null;
      public ProgressBar mProgressBar = null;

      /**
       * Each view is looked up once; an id missing from the layout leaves that field null, which
       * every setter checks.
       */
      public RecommendItemHolder(View view) {
         this.mainTextView = (TextView)view.findViewById(2131301000);
         this.subTextView = (TextView)view.findViewById(2131300996);
         this.infoTextView = (TextView)view.findViewById(2131300997);
         this.selectionView = view.findViewById(2131298823);
         this.avatarView = view.findViewById(2131300729);
         this.mProgressBar = (ProgressBar)view.findViewById(2131302624);
      }

      /**
       * Empty text hides all three text views through their setters, and the selection and
       * progress views are hidden too.
       */
      private void reset() {
         this.setMainText("");
         this.setSubText("");
         this.setInfoText("");
         this.setSelectionVisible(false);
         this.setProgressVisible(false);
      }

      public void setInfoText(String text) {
         if (this.infoTextView != null) {
            this.infoTextView.setText(text);
            // Visibility 8 is View.GONE and 0 is View.VISIBLE, so an empty string removes the line
            // from the layout.
            if (StringUtils.isEmpty(text)) {
               this.infoTextView.setVisibility(8);
            } else {
               this.infoTextView.setVisibility(0);
            }
         }

      }

      public void setMainText(String text) {
         if (this.mainTextView != null) {
            this.mainTextView.setText(text);
            if (StringUtils.isEmpty(text)) {
               this.mainTextView.setVisibility(8);
            } else {
               this.mainTextView.setVisibility(0);
            }
         }

      }

      public void setProgressVisible(boolean visible) {
         if (this.mProgressBar != null) {
            int visibility;
            if (visible) {
               visibility = 0;
            } else {
               visibility = 8;
            }

            this.mProgressBar.setVisibility(visibility);
         }

      }

      public void setSelectionVisible(boolean visible) {
         if (this.selectionView != null) {
            int visibility;
            if (visible) {
               visibility = 0;
            } else {
               visibility = 8;
            }

            this.selectionView.setVisibility(visibility);
         }

      }

      public void setSubText(String text) {
         if (this.subTextView != null) {
            this.subTextView.setText(text);
            if (StringUtils.isEmpty(text)) {
               this.subTextView.setVisibility(8);
            } else {
               this.subTextView.setVisibility(0);
            }
         }

      }
   }
}
