/*
 * Contract for one member tile in a call layout, combining frame, layout and label callbacks with
 * session binding. It also supplies default avatar helpers that work only through getAvatarView.
 * LayoutFactory creates tiles and decides on reuse. LayoutUtil builds a member's display name and
 * subtitle, and tears a tile down through the holder stored in its tag. Building names reads the
 * account service for the own vid and corp, and the conversation service for display and corp
 * names.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.plugin.voip.video.OpenGlView;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IConversation;

import java.util.Set;

public interface MemberViewHolder extends LayoutCallbacks, LayoutStateListener {

    /**
     * 绑定会话状态
     *
     * @param userId       成员vid
     * @param simplifyMode 是否简洁模式
     */
    void bindSession(long userId, int mode, boolean isSpeaking, Set<Long> triggers, boolean isQueueMode, boolean simplifyMode);

    /**
     * 更新成员信息到UI
     *
     * @param memberInfo  成员信息
     * @param simplifyMode 是否简洁模式
     */
    void updateMember(WwPvmerge.PVMergeMember memberInfo, boolean simplifyMode);

    long getVid();

    ImageView getAvatarView();

    OpenGlView getVideoView();

    //销毁视图，禁用
    void disable();

    /** The avatar of the tile: the picture at that url (a photo view loads it). */
    default void setAvatarUrl(String url) {
        // Any other avatar view type, or a null one, leaves the image unchanged.
        if (getAvatarView() instanceof com.tencent.wework.common.views.PhotoImageView) {
            ((com.tencent.wework.common.views.PhotoImageView) getAvatarView()).setContact(url);
        }
    }

    /** The tile shows its avatar (true) or its video (false). */
    default void setMode(boolean avatarMode) {
        // Without an avatar view the call does nothing.
        if (getAvatarView() != null) {
            getAvatarView().setVisibility(avatarMode ? View.VISIBLE : View.GONE);
        }
    }

    /** The avatar from that url (its size, type, option and flag as the source gives them). */
    default void loadUrl(String url, int w, int h, int type, int option, int flag) {
        // Width, height, type, option and flag are ignored here; only the url reaches
        // setAvatarUrl.
        setAvatarUrl(url);
    }

    /** The avatar from the picture file at that path. */
    default void loadBitmap(String path, int w, int h, int type, int option, int flag) {
        if (getAvatarView() != null) {
            // Decodes on the calling thread at full size, ignoring w and h; a file that cannot be
            // decoded yields a null bitmap.
            getAvatarView().setImageBitmap(android.graphics.BitmapFactory.decodeFile(path));
        }
    }

    /**
     * Creates a tile layout for a member at an index and mode, and tells whether an existing
     * layout may be taken for an index and mode.
     */
    interface LayoutFactory {

        RelativeLayout create(Context mContext, long vid, int index, int mode, AvatarInfo memInfo);

        boolean canReuse(RelativeLayout view, int index, int mode);

    }

    class LayoutUtil {

        /**
         * These strings and the colour are read once, when LayoutUtil is first loaded.
         */
        private static final String weixinTag = ResourceUtils.getString(2131823777);
        private static final int weixinColor = Color.parseColor("#2CB437");

        private static final String selfLabel = ResourceUtils.getString(2131829770);

        /**
         * 生成要显示的名字
         * @param simplifyMode 是否简洁模式
         * @param forceShowWeixinPrefix 是否强行显示微信后缀
         * @param forceShowSelfLabel 是否强行显示“自己”标签
         */
        public static CharSequence buildDisplayName(WwPvmerge.PVMergeMember member, boolean simplifyMode, boolean forceShowWeixinPrefix, boolean forceShowSelfLabel) {
            // The own vid shows selfLabel unless forceShowSelfLabel is set. Otherwise the name
            // falls back from the conversation display name to the username, then to the phone
            // number.
            if (forceShowSelfLabel || member.vid != MK.service(IAccount.class).getVid()) {
                String name = "";
                ConversationUser user = IConversation.get().getUser(member.vid);
                if (null != user) {
                    name = user.getConversationDisplayName(new ConversationID(1, 0, member.convid), false);
                }
                String out = name;
                if (StringUtil2.isEmpty(name)) {
                    out = member.username;
                }
                if (StringUtil2.isEmpty(out)) {
                    out = member.phonenum;
                }

                // Members for which isWeixinXidUser is true never get a corp suffix; with
                // forceShowWeixinPrefix they get weixinTag after a space instead.
                if (User.isWeixinXidUser(member.vid)) {
                    if (!forceShowWeixinPrefix) {
                        return out;
                    } else {
                        // Example: out "Ann" has length 3, so the tag starts at index 4 and the
                        // space sits at index 3; the colour and the 14dp size cover only the tag.
                        int buildStartPos = out.length() + 1;
                        String buildText = out + " " + weixinTag;
                        int buildEndPos = buildText.length() ;
                        SpannableString spanString = new SpannableString(buildText);
                        spanString.setSpan(new ForegroundColorSpan(weixinColor), buildStartPos, buildEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(new AbsoluteSizeSpan(14, true), buildStartPos, buildEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The space gets its own baseline span, and the tag's baseline span is
                        // constructed with that span, linking the two.
                        BaselineShiftSpan s1 = new BaselineShiftSpan(0, null);
                        spanString.setSpan(s1, buildStartPos - 1, buildStartPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(new BaselineShiftSpan(0, s1), buildStartPos, buildEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return spanString;
                    }
                } else {
                    // Simplified mode, or a member without a corp name, shows the plain name.
                    if (simplifyMode) {
                        return out;
                    }

                    if (StringUtil2.isEmpty(member.corpname)) {
                        return out;
                    }

                    try {
                        // With a nonzero corp id, the suffix is dropped for the account's own
                        // corp; with corp id 0, the corp name is compared with the own corp name
                        // instead. Other corps give "name - corpname".
                        if (0 != member.corpid) {
                            if (MK.service(IAccount.class).getCorpId() == member.corpid) {
                                return out;
                            }
                            return String.format("%1$s - %2$s", out, member.corpname);
                        } else {
                            if (member.corpname.equals(VoipUtil.getSelfCorpName())) {
                                return out;
                            }
                            return String.format("%1$s - %2$s", out, member.corpname);
                        }
                    } catch (Exception ex) {
                        // Any exception from the corp lookup falls back to the bare name.
                        return out;
                    }
                }
            } else {
                return selfLabel;
            }
        }

        /**
         * The name with weixinTag appended where it applies; the own vid still gets selfLabel.
         */
        public static CharSequence buildNameOnly(WwPvmerge.PVMergeMember member, boolean simplifyMode) {
            return buildDisplayName(member, simplifyMode, true, false);
        }

        /**
         * 绑定名称到Label
         */
        public static void bindNameViews(TextView nameView, TextView subtitleView, WwPvmerge.PVMergeMember member, boolean simplifyMode) {
            // Without a name view nothing is bound, not even the subtitle.
            if (null == nameView) {
                return;
            }

            final CharSequence[] displayNames = new CharSequence[2];
            // With a subtitle view, the name is built without a corp suffix or weixinTag, since
            // those go to the subtitle. Without one, the name keeps weixinTag and the caller's
            // simplifyMode.
            displayNames[0] = buildDisplayName(member, simplifyMode || (null != subtitleView), null == subtitleView, false);

            if (null != subtitleView) {
                if (User.isWeixinXidUser(member.vid)) {//外部微信联系人
                    // The subtitle starts with a space that stays uncoloured; the colour span
                    // starts at index 1.
                    String buildText = "" + " " + weixinTag;
                    int buildEndPos = buildText.length() ;
                    SpannableString spanString = new SpannableString(buildText);
                    spanString.setSpan(new ForegroundColorSpan(weixinColor), 1, buildEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    displayNames[1] = spanString;
                } else {
                    // A corp subtitle appears only for a nonzero corp id that differs from the
                    // account's corp and has a non-empty corp name.
                    if (0L != member.corpid && MK.service(IAccount.class).getCorpId() != member.corpid && !TextUtils.isEmpty(member.corpname)) {
                        String corpName = "";
                        ConversationUser user = IConversation.get().getUser(member.vid);
                        if (null != user && null != user.getUser()) {
                            corpName = user.getUser().getCorpName();
                        }

                        // The user record's corp name wins, and the member's corp name formatted
                        // by StringUtil is the fallback. An empty result leaves no subtitle.
                        String out = corpName;
                        if (TextUtils.isEmpty(corpName)) {
                            out = StringUtil.formatName(member.corpname);
                        }

                        if (!TextUtils.isEmpty(out)) {
                            String buildText = "" + " " + "@" + out;
                            int buildEndPos = buildText.length() ;
                            SpannableString spanString = new SpannableString(buildText);
                            spanString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(2131100826)), 1, buildEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            displayNames[1] = spanString;
                        }
                    }
                }
            }

            // 有副标题时，等布局完成后按副标题宽度限制名字宽度
            if (!TextUtils.isEmpty(displayNames[1])) {
                // A one-element array, so the anonymous listener can refer to itself when removing
                // itself.
                final OnLayoutChangeListener listeners[] = new OnLayoutChangeListener[1];
                listeners[0] = new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                        // Waits until both the subtitle and the parent are measured, then caps the
                        // name at parent width minus subtitle width, e.g. 600 - 200 = 400px. All
                        // three views drop the listener, and the name text is set only at this
                        // point.
                        if( null != subtitleView && null != nameView && subtitleView.getMeasuredWidth() > 0 && ((View)nameView.getParent()).getMeasuredWidth() > 0 ) {
                            nameView.removeOnLayoutChangeListener(listeners[0]);
                            subtitleView.removeOnLayoutChangeListener(listeners[0]);
                            ((View)nameView.getParent()).removeOnLayoutChangeListener(listeners[0]);
                            nameView.setMaxWidth(((View)nameView.getParent()).getMeasuredWidth() - subtitleView.getMeasuredWidth());
                            nameView.setText(displayNames[0]);
                        }
                    }
                };
                // Registered on the name, the subtitle and the parent, so whichever is measured
                // last triggers the width cap.
                nameView.addOnLayoutChangeListener(listeners[0]);
                if (null != subtitleView) {
                    subtitleView.addOnLayoutChangeListener(listeners[0]);
                }

                if( null != nameView && null != nameView.getParent() ) {
                    ((View)nameView.getParent()).addOnLayoutChangeListener(listeners[0]);
                }

                // The subtitle text is set right away; the name keeps its old text until the
                // listener fires.
                if( null != subtitleView ) {
                    subtitleView.setText(displayNames[1]);
                }
            } else {
                // With no subtitle, any earlier width cap is lifted and the name is set at once.
                nameView.setMaxWidth(Integer.MAX_VALUE);
                nameView.setText(displayNames[0]);

                if (null != subtitleView) {
                    subtitleView.setText("");
                }
            }
        }

        /**
         * 解绑播放帧
         *
         * @param item 具体播放容器
         */
        public static void disableLayout(RelativeLayout item) {
            if (null == item) {
                Logger2.t("IVoipLayoutHolder.Util", "disable null view");
                return;
            }

            // Video views are cleared first, so they are cleared even when no holder is attached.
            VideoSurfaceUtils.clearVideoViews(item);
            // The tag must be a MemberViewHolder or null; any other type makes the cast throw.
            MemberViewHolder holder = (MemberViewHolder) item.getTag();
            if (null == holder) {
                Logger2.t("IVoipLayoutHolder.Util", "disable null holder: ", holder);
                return;
            }
            holder.disable();
        }
    }


    /**
     * How the tile shows its member's avatar: the avatar status (1 silent, 2 in the grid, 3
     * talking in talk mode; 0 the default look).
     */
    final class ViewState {
        public final int avatarStatus;

        public ViewState(int avatarStatus) {
            this.avatarStatus = avatarStatus;
        }

        /** The default look (avatar status 0). */
        public ViewState() {
            this(0);
        }
    }
}
