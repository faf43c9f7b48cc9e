/*
 * Renders the actions of a markdown rich message as tappable buttons in a list. The adapter
 * inflates a layout only for view type 1, and the holder registers two child views for that type.
 * setData then binds an AttachmentActionItem, which is also type 1, to those views: a tap runs the
 * item's Runnable, and the button's look depends on the action's status. Status 1 is drawn greyed
 * out; any other status uses colors resolved from the action's color fields or from its style.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwRichmessage.Markdown.AttachmentAction;

public class AttachmentActionAdapter extends ListAdapter2 {
  private Context mContext;

  public AttachmentActionAdapter(Context context) {
    mContext = context;
  }

  @Override
  public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // For any view type other than 1 the view stays null, and it is still passed to the holder.
    View view = null;
    switch (viewType) {
      case 1:
        view = LayoutInflater.from(parent.getContext()).inflate(2131494994, parent, false);
        break;
      default:
        break;
    }
    return new AttachmentActionViewHolder(mContext, view, this, viewType);
  }

  public static class AttachmentActionViewHolder extends ItemHolder {
    private Context mContext;

    public AttachmentActionViewHolder(Context context, View view, ListAdapter2 adapter, int viewType) {
      super(view, adapter, viewType);
      mContext = context;

      switch (viewType) {
        case 1:
          // These ids must match the ones setData passes to getView, which looks up the installed
          // views.
          installView(2131298126, false);
          installView(2131297377, false);
          break;
      }
    }

    /**
     * A non-empty color wins over style. A missing leading '#' is added, so "2EAB49" and "#2EAB49"
     * give the same color. A color that Color.parseColor cannot parse is treated as no color.
     * With no color, the style decides, and an unknown or null style falls back to black.
     */
    private int parseTextColor(String color, String style) {
      if (!StringUtils.isEmpty(color)) {
        try {
          if (color.charAt(0) != '#') {
            return Color.parseColor("#" + color);
          }
          // 传入带#的
          return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
          // Retrying with a null color goes straight to the style branch, so this recursion is at
          // most one level deep.
          return parseTextColor(null, style);
        }
      } else {
        if ("default".equals(style)) {
          return Color.parseColor("#000000");
        } else if ("primary".equals(style)) {
          return Color.parseColor("#2EAB49");
        } else if ("danger".equals(style)) {
          return Color.parseColor("#CF375C");
        }
      }
      return Color.parseColor("#000000");
    }

    /**
     * Follows the same rules as parseTextColor, but the default and fallback are a light grey
     * instead of black. For example, style "default" with no colors gives black text inside a
     * D4D4D4 outline.
     */
    private int parseBorderColor(String color, String style) {
      if (!StringUtils.isEmpty(color)) {
        try {
          if (color.charAt(0) != '#') {
            return Color.parseColor("#" + color);
          }
          return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
          return parseBorderColor(null, style);
        }
      } else {
        if ("default".equals(style)) {
          return Color.parseColor("#D4D4D4");
        } else if ("primary".equals(style)) {
          return Color.parseColor("#2EAB49");
        } else if ("danger".equals(style)) {
          return Color.parseColor("#CF375C");
        }
      }
      return Color.parseColor("#D4D4D4");
    }

    @Override
    protected void setData(ListItem3 prevItem, ListItem3 item, ListItem3 nextItem) {
      switch (item.type) {
        case 1:
          AttachmentActionItem aai = (AttachmentActionItem)item;
          ViewGroup vg = (ViewGroup)getView(2131298126);
          // A new listener is set on every bind, so a recycled holder runs the Runnable of the
          // item it currently shows.
          vg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              aai.runnable.run();
            }
          });

          TextView tv = (TextView)getView(2131297377);
          // Status 1 uses a fixed background drawable and grey text in place of the outline.
          // replaceText is shown when it is present; otherwise the action's text is formatted into
          // a string resource.
          if (aai.action.status == 1) {
            tv.setBackground(ResourceUtils.getDrawable(2131231812));
            tv.setTextColor(Color.parseColor("#858585"));
            if (!StringUtils.isEmpty(aai.action.replaceText)) {
              tv.setText(aai.action.replaceText);
            } else {
              tv.setText(ResourceUtils.getString(2131827876, aai.action.text));
            }
          } else {
            tv.setText(aai.action.text);
            tv.setTextColor(parseTextColor(aai.action.textColor, aai.action.style));
            // Size, corners and outline are applied only for actions whose status is not 1. The
            // outline is a fresh GradientDrawable with a 3-pixel corner radius and a 1dp stroke
            // colored by parseBorderColor.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(3);
            gd.setStroke(ResourceUtils.dpToPx(1), parseBorderColor(aai.action.borderColor, aai.action.style));
            tv.setBackgroundDrawable(gd);
          }
          break;
      }
    }
  }

  /**
   * Pairs one action with the code to run when its button is tapped. Type 1 routes the item to the
   * inflated layout and to the binding branch in setData.
   */
  public static class AttachmentActionItem extends ListItem3 {
    public AttachmentAction action;
    public Runnable runnable;

    public AttachmentActionItem(AttachmentAction action, Runnable runnable) {
      super(1);
      this.action = action;
      this.runnable = runnable;
    }
  }
}
