package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwTodo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TodoRecordAdapter extends BaseListAdapter {
   /** The most lines a record's title shows; 0 keeps the layout's own limit. */
   protected int maxLines;

   public TodoRecordAdapter(Context context) {
      super(context);
   }

   protected View newView(int position, ViewGroup parent, int viewType) {
      // The holder is stored as the view's tag so that bindView can find the TextViews without
      // searching again.
      View view = LayoutInflater.from(this.mContext).inflate(2131495828, (ViewGroup)null);
      TodoRecordAdapter.ViewHolder holder = new TodoRecordAdapter.ViewHolder();
      holder.title = (TextView)view.findViewById(2131301271);
      holder.desc = (TextView)view.findViewById(2131298672);
      view.setTag(holder);
      return view;
   }

   public void setRecords(List<WwTodo.TodoRecord> records) {
      // A null or empty list replaces the current items with an empty list rather than keeping the
      // old ones.
      if (records != null && records.size() != 0) {
         List items = new ArrayList();
         int index = 0;

         for (Iterator iterator = records.iterator(); iterator.hasNext(); ++index) {
            WwTodo.TodoRecord record = (WwTodo.TodoRecord)iterator.next();
            // remindTimeStamp is in seconds, so it is scaled to milliseconds before formatting.
            items.add(new ListItem2(StringUtils.safeText(record.content), DateUtil.formatTime(1000L * record.remindTimeStamp, false, true, true, false), index));
         }

         this.setItems(items);
      } else {
         this.setItems(new ArrayList());
      }
   }

   protected void bindView(View view, int position, int viewType) {
      // Works only with views made by newView, since it casts the tag to ViewHolder.
      TodoRecordAdapter.ViewHolder holder = (TodoRecordAdapter.ViewHolder)view.getTag();
      ListItem2 item = (ListItem2)this.getItem(position);
      // A null item leaves whatever text the reused view already showed.
      if (item != null) {
         holder.title.setText(item.title);
         holder.desc.setText(item.desc);
      }

      // A value of 0 or less leaves the view's previous limit untouched.
      if (this.maxLines > 0) {
         holder.title.setMaxLines(this.maxLines);
      }

   }

   class ViewHolder {
      public TextView desc;
      public TextView title;
   }
}
