/*
 * Lists code languages, themes and spacer rows in a RecyclerView, marking the current language and
 * theme with a visible check. Each row's item class fixes its view type (language 1, theme 2,
 * spacer 3), which picks the layout at creation and the binding path. Only language and theme rows
 * are clickable: each row's position is stored as its view's tag at bind time and handed to the
 * listener on click.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.codeview.CodeLanguage;
import com.tencent.wework.common.views.codeview.Theme;

import java.util.ArrayList;
import java.util.List;

public class CodeThemeAdapter extends RecyclerView.Adapter<CodeThemeAdapter.ItemViewHolder> implements View.OnClickListener {
   /**
    * The current language and theme start as a new CodeLanguage and Theme.DEFAULT; setLanguage and
    * setTheme only store new values, so the shown check marks change only when rows are bound
    * again.
    */
   private CodeLanguage mCodeLanguage = new CodeLanguage();
   private final LayoutInflater mLayoutInflater;
   private OnItemClickListener mListener = null;
   private List<ListItem> mItems = new ArrayList();
   private Theme mTheme = Theme.DEFAULT;

   public CodeThemeAdapter(Context context) {
      this.mLayoutInflater = LayoutInflater.from(context);
   }

   public CodeThemeAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      View view = null;
      // Language and theme rows share one layout and get the adapter as their click listener;
      // spacer rows use another layout with no click handling.
      switch(viewType) {
      case 1:
      case 2:
         view = this.mLayoutInflater.inflate(2131493691, parent, false);
         view.setOnClickListener(this);
         break;
      case 3:
         view = this.mLayoutInflater.inflate(2131493690, parent, false);
      }

      return new CodeThemeAdapter.ItemViewHolder(view, viewType);
   }

   public void bindItemViewHolder(CodeThemeAdapter.ItemViewHolder holder, int position) {
      switch(holder.mViewType) {
      case 1:
         CodeThemeAdapter.LanguageItem languageItem = (CodeThemeAdapter.LanguageItem)this.mItems.get(position);
         holder.mTitleView.setText(languageItem.language.getmLanguageShowName());
         ImageView languageCheckView = holder.mCheckView;
         byte languageVisibility;
         // Languages match by type and themes by name; visibility 0 shows the check, and 4 hides
         // it while keeping its space, so titles stay aligned.
         if(this.mCodeLanguage.getmType() == languageItem.language.getmType()) {
            languageVisibility = 0;
         } else {
            languageVisibility = 4;
         }

         languageCheckView.setVisibility(languageVisibility);
         // This position tag is what onClick reports, so a click gives the position from the row's
         // last bind.
         holder.itemView.setTag(Integer.valueOf(position));
         break;
      case 2:
         ThemeItem themeItem = (ThemeItem)this.mItems.get(position);
         holder.mTitleView.setText(themeItem.theme.getName());
         ImageView themeCheckView = holder.mCheckView;
         byte themeVisibility;
         if(this.mTheme.getName().equals(themeItem.theme.getName())) {
            themeVisibility = 0;
         } else {
            themeVisibility = 4;
         }

         themeCheckView.setVisibility(themeVisibility);
         holder.itemView.setTag(Integer.valueOf(position));
         break;
      case 3:
         holder.itemView.setTag(Integer.valueOf(position));
      }

   }

   public int getItemCount() {
      return this.mItems.size();
   }

   @Override
   public int getItemViewType(int position) {
      // The type comes straight from the row's item, as set by its subclass.
      return this.mItems.get(position).mType;
   }

   @Override
   public void onBindViewHolder(CodeThemeAdapter.ItemViewHolder holder, int position) {
      this.bindItemViewHolder(holder, position);
   }

   @Override
   public void onClick(View view) {
      if(this.mListener != null) {
         // The tag must be an Integer, which every bind path sets.
         this.mListener.onItemClick(view, ((Integer)view.getTag()).intValue());
      }

   }

   @Override
   public CodeThemeAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return this.createItemViewHolder(parent, viewType);
   }

   /**
    * Keeps the given list itself and redraws all rows.
    */
   public void setItems(List<CodeThemeAdapter.ListItem> items) {
      this.mItems = items;
      this.notifyDataSetChanged();
   }

   public void setLanguage(CodeLanguage codeLanguage) {
      this.mCodeLanguage = codeLanguage;
   }

   public void setOnItemClickListener(OnItemClickListener listener) {
      this.mListener = listener;
   }

   public void setTheme(Theme theme) {
      this.mTheme = theme;
   }

   /**
    * Base row; mType is the view type returned by getItemViewType.
    */
   public abstract static class ListItem {
      int mType = 0;

      protected ListItem(int type) {
         this.mType = type;
      }
   }

   public static class LanguageItem extends CodeThemeAdapter.ListItem {
      public CodeLanguage language;

      public LanguageItem(CodeLanguage language) {
         super(1);
         this.language = language;
      }
   }

   public static class SpacerItem extends CodeThemeAdapter.ListItem {
      public SpacerItem() {
         super(3);
      }
   }

   static class ItemViewHolder extends RecyclerView.ViewHolder {
      ImageView mCheckView;
      int mViewType = 0;
      ConfigurableTextView mTitleView;

      /**
       * Only language and theme holders look up the title and check views; spacer holders leave
       * them null, and binding never reads them for type 3.
       */
      public ItemViewHolder(View view, int viewType) {
         super(view);
         this.mViewType = viewType;
         switch(viewType) {
         case 1:
         case 2:
            this.mTitleView = (ConfigurableTextView)view.findViewById(2131304379);
            this.mCheckView = (ImageView)view.findViewById(2131297721);
         default:
         }
      }
   }

   /**
    * Receives the clicked row view and its position as tagged at bind time.
    */
   public interface OnItemClickListener {
      void onItemClick(View view, int position);
   }

   public static class ThemeItem extends CodeThemeAdapter.ListItem {
      public Theme theme;

      public ThemeItem(Theme theme) {
         super(2);
         this.theme = theme;
      }
   }
}
