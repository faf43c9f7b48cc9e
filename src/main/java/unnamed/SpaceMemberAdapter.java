/*
 * Indexed list adapter for a space's members. Each row is a QyDiskMemberItemView whose child views
 * MemberItemViews looks up once, then fills from the member's CloudDiskPermEntry using the
 * adapter's tag text. The mode given at construction picks the row background and, together with
 * the member's subtype and company, whether the right-hand icon shows. WeakViewBinder links each
 * member to its holder, whose render redraws the row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonExternalContactDisplayView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.qydisk.controller.zone.SpaceEditableActivity;
import com.tencent.wework.qydisk.view.QyDiskMemberItemView;

public class SpaceMemberAdapter extends IndexableAdapter<SpaceMemberItem> {
  /**
   * Mode 3 hides every icon and uses its own row background; mode 1 hides the icon for admins
   * among members; other values only get the shared checks.
   */
  private int mode;
  private String tagText;
  private SpaceEditableActivity editActivity;

  public SpaceMemberAdapter(SpaceEditableActivity activity, boolean showAllIndexTitle, int inMode, String inTabText) {
    this.mode = 0;
    this.editActivity = activity;
    this.mode = inMode;
    this.tagText = inTabText;
  }

  // 返回成员右侧显示的图标资源, 0 表示不显示
  private int getIconResource(CloudDiskPermEntry item) {
    // The checks run in order and the first match returns 0. With mode 2, subtype 0 and corp id 0
    // the icon shows; the same member with corp id 5 while the account's corp is 7 gets 0, while a
    // corp id equal to the account's still shows it.
    if (item == null) {
      return 0;
    }

    // 模式 1 下, 成员中的管理员不显示图标
    if (1 == this.mode) {
      if (item.isMember()) {
        if (item.isAdmin()) {
          return 0;
        }
      }
    }

    // 模式 3 不显示图标
    if (3 == this.mode) {
      return 0;
    }

    // 子类型不为0的, 都不显示勾
    if (0 != item.getSubType()) {
      return 0;
    }

    // 非当前公司的人, 都不显示勾
    if (0 < item.getCorpId() && item.getCorpId() != IAccount.get().getCorpId()) {
      return 0;
    }

    return 2131234247;
  }

  @Override
  protected void onBindTitle(SpaceMemberItem item, TextView titleView, String title) {
  }

  @Override
  protected void bindItemView(IndexableAdapter<SpaceMemberItem>.ItemViewHolder holder, SpaceMemberItem item, int position, int count) {
    // 将holder转换成MemberViewHolder
    MemberViewHolder adapterHolder = (MemberViewHolder) holder;
    // 拿到单个member数据
    CloudDiskPermEntry memberInfo = item.memberInfo;
    // 绑定单个成员的数据
    adapterHolder.memberViews.bindMember(this.tagText, memberInfo);
    // 设置右侧图标
    adapterHolder.memberViews.setIconResource(this.getIconResource(memberInfo));
    // 将成员数据与holder关联
    WeakViewBinder.bind(memberInfo, adapterHolder);
    // With count 5, position 4 is the last row, so its bottom divider is hidden; positions 0 to 3
    // keep it.
    boolean isLast;
    if (position >= count - 1) {
      isLast = true;
    } else {
      isLast = false;
    }

    // 如果是最后一条, 分割线隐藏, 否则显示
    adapterHolder.memberViews.bottomDivider.setVisibility(isLast ? 8 : 0);
  }

  @Override
  protected TextView createTitleView(ViewGroup group) {
    // Inflated without a parent, which drops the layout's own params, so full width and
    // wrap-content height are set next.
    View v = LayoutInflater.from(group.getContext()).inflate(2131493831, (ViewGroup)null);
    v.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    return (TextView) v;
  }

  @Override
  protected IndexableAdapter<SpaceMemberItem>.ItemViewHolder createItemHolder(ViewGroup parent) {
    // Built in code with the activity as context; its height comes from a dimension resource.
    QyDiskMemberItemView memberView = new QyDiskMemberItemView(this.editActivity);
    memberView.setLayoutParams(new ViewGroup.LayoutParams(-1, ResourceUtils.getDimensionPixelSize(2131165804)));
    switch (this.mode) {
      case 3:
        memberView.setBackgroundResource(2131231831);
        break;
      default:
        memberView.setBackgroundResource(2131231825);
    }

    // Always a MemberViewHolder, which bindItemView relies on when it casts the holder.
    MemberViewHolder holder = new MemberViewHolder(this.tagText, memberView);
    return holder;
  }

  /**
   * Child views of one member row; bindViews must run before bindMember or setIconResource touches
   * them.
   */
  public static class MemberItemViews {
    PhotoImageView photoView;
    CommonExternalContactDisplayView contactView;
    View topDivider;
    View bottomDivider;
    TextView subtitleView;
    TextView extraView;

    public MemberItemViews() {
    }

    public void bindMember(String tag, CloudDiskPermEntry member) {
      if (member == null)
        return;

      photoView.setContact(member.photoUrl, member.getDefaultPhotoRes());
      // A member whose corp id is positive and differs from the current account's corp shows its
      // masked company name on the right in a fixed color.
      if ((member.isMember()) && (member.getCorpId() > 0L)
              && (member.getCorpId() != IAccount.get().getCorpId()))
      {
        String corpName = IEnterpriseMgr.get().getMaskedCorpName(member.getCorpId(), false, "");
        String corpName2 = corpName;
        if (!StringUtil.isEmpty(corpName)) {
          corpName2 = ResourceUtils.getString(2131824053, new Object[] { corpName });
        }

        contactView.setText(member.getDisplayName(tag), corpName2);
        contactView.setRightTextColor(ResourceUtils.getColor(2131101395));
      } else {
        contactView.setText(member.getDisplayName(tag));
      }

      // The subtitle is shown only when the member has a company name for this tag, and is GONE
      // otherwise.
      if (member.getCorpName(tag).length() > 0) {
        subtitleView.setVisibility(0);
        subtitleView.setText(member.getCorpName(tag));
      } else {
        subtitleView.setVisibility(8);
      }

      // Optional in the layout; when absent, the type label is skipped.
      if (extraView != null) {
        extraView.setText(member.getTypeLabel());
      }
    }

    public void bindViews(View itemView) {
      photoView = (PhotoImageView)itemView.findViewById(R.id.contact);
      contactView = (CommonExternalContactDisplayView)(Object)itemView.findViewById(R.id.contact_title_view);
      subtitleView = (TextView)itemView.findViewById(R.id.contact_title_state);
      extraView = (TextView)itemView.findViewById(R.id.contact_title_state2);
      topDivider = itemView.findViewById(R.id.top_divider);
      bottomDivider = itemView.findViewById(R.id.bottom_divider);
    }

    public void setIconResource(int iconResource) {
      extraView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResource, 0);
    }
  }

  class MemberViewHolder extends IndexableAdapter<SpaceMemberItem>.ItemViewHolder implements WeakViewBinder.BindableView {
    MemberItemViews memberViews;
    String displayTag;
    /**
     * Binder currently attached to this row; detach clears its view and drops it, and a second
     * detach does nothing.
     */
    private WeakViewBinder<CloudDiskPermEntry> memberLoader;

    public MemberViewHolder(String tag, QyDiskMemberItemView itemView) {
      super(itemView.getRoot());
      this.memberViews = new MemberItemViews();
      this.displayTag = tag;
      this.memberViews.bindViews(itemView.getRoot());
    }

    @Override
    public void attach(WeakViewBinder binder) {
      this.memberLoader = binder;
    }

    @Override
    public void detach() {
      if (this.memberLoader != null) {
        this.memberLoader.clearView();
        this.memberLoader = null;
      }
    }

    @Override
    public void render(Object member) {
      this.renderDefault((CloudDiskPermEntry)member);
    }

    public void renderDefault(CloudDiskPermEntry user) {
        // The views are rebound with the loaded member, and a null member changes nothing.
        if (user != null) {
          this.memberViews.bindMember(this.displayTag, user);
        }
    }
  }
}
