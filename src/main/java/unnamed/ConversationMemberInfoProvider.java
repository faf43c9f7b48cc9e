/*
 * Fills the single-member header of a conversation and supplies member lists with data from the
 * conversation, account and contact services. bindSingleMember takes the first member's remote id
 * and looks up its conversation state. From the cached account it then sets the avatar, the name,
 * a robot marker and a corporate suffix label, and returns a name extended with the corp remark.
 * The remaining methods forward member-list needs to GroupSettingEngine, the member adapter and
 * the user helpers.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwConversation.ConvMember;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

@KeepAnnotation
public final class ConversationMemberInfoProvider implements ConversationMemberInfoDelegate {

    // 获取企业后缀
    private CharSequence getCorpSuffix(@Nullable User user) {
        CharSequence suffix = "";

        // A null user, a user of the current enterprise, a user whose remote id is in the
        // ImageLimitConfig range and a VIP user all get no suffix. Otherwise the checks run in
        // priority order: the stranger label, then the Xid label, then the masked short corp name.
        if (user == null || MK.service(IAccount.class).isCurrentEnterpriseUser(user)
                || ImageLimitConfig.isInRange(user.getRemoteId()) || user.isVipUser()) {
            return "";
        } else if (IContactManager.get().isWechatStranger(user)) {
            suffix = ResourceUtils.getString(2131827344);
        } else if (user.isWeixinXidUser()) {
            suffix = ResourceUtils.getString(2131824121);
        } else {
            suffix = IEnterpriseMgr.get().getMaskedCorpShortName(user);
        }

        // TextUtils.isEmpty also covers null, so a missing masked name becomes "" as well.
        if (TextUtils.isEmpty(suffix)) {
            return "";
        }

        return suffix;
    }

    // 获取企业后缀颜色
    private int getCorpSuffixColorRes(@Nullable User user) {
        // Only Xid users get the first color resource; every other user, null included, gets the
        // second.
        return user != null && user.isWeixinXidUser() ? 2131101758 : 2131101395;
    }

    @Override
    public String bindSingleMember(@NotNull PhotoImageView mSingleAvatar,
                                   @Nullable List<ConvMember> list,
                                   @NotNull TextView mSingleName, String mSingleNameValue,
                                   @NotNull TextView mSingleNameSuffixView) {
        String userNameStroy = null;
        ConvMember member = null;
        // With a null or empty list, or a null first member, the id stays 0 and the lookup below
        // is still made with 0.
        long remoteId = 0L;
        AccountCacheHelper accountCache;
        if (list != null && !list.isEmpty() && (member = list.get(0)) != null) {
            remoteId = member.userRemoteId;
        }

        ConversationEngineDefine.ConversationUser u = ConversationManager.getInstance().getConversationStateById(remoteId);

        User target = u.getUser();
        // A null cache returns null before any view is touched.
        accountCache = AccountCacheHelper.create(target, null);
        if (accountCache == null) {
            return userNameStroy;
        }
        String raw = accountCache.headUrl;

        // A photo URL from the conversation state takes precedence over the account's head URL.
        if (!TextUtils.isEmpty(u.getPhotoUrl())) {
            raw = u.getPhotoUrl();
        }

        if (accountCache.isCorpAccount()) {
            mSingleAvatar.setContact(raw, 2131231918);
            mSingleAvatar.setImageStatus(-1);
        } else {
            mSingleAvatar.setContact(raw, 2131231918);
            mSingleAvatar.setImageStatus(-1);
        }
        // The passed name is set first; the two friend branches below replace it with the cache's
        // display name.
        mSingleName.setText(mSingleNameValue);
        if (accountCache.mUser != null && accountCache.mUser.isCircleCorpFriend()) {
            userNameStroy = null;
            mSingleName.setText(accountCache.getDisplayName(true));
        } else if (accountCache.mUser != null && accountCache.mUser.isGroupCorpFriend()) {
            userNameStroy = null;
            mSingleName.setText(accountCache.getDisplayName(true));
        } else if (accountCache.mUser != null) {
            // When a corp remark exists, the returned value is the name, a string resource and the
            // remark joined and normalized, while the visible name stays the plain name. For
            // example, name A with remark B gives a result of the form A + resource + B.
            CharSequence corpRemark = accountCache.mUser.getCorpRemark();
            if (!TextUtils.isEmpty(corpRemark)) {
                CharSequence targetmSingleNameValueWithPreffix =
                        TextUtils.concat(mSingleNameValue, ResourceUtils.getString(2131824054), corpRemark);

                userNameStroy = StringUtils.normalize(targetmSingleNameValueWithPreffix);

                mSingleName.setText(mSingleNameValue);
            }
        }

        // This runs after the name branches, so a robot's text becomes the spannable built from
        // the raw name, ellipsized in the middle.
        if (accountCache.mUser != null && accountCache.mUser.isGroupRobot()) {
            mSingleName.setText(VideoSurfaceUtils.getRobotSpannable(mSingleNameValue, 2131233813));
            mSingleName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }

        CharSequence corpSuffix = getCorpSuffix(accountCache.mUser);
        // Only a non-blank suffix is shown: the name's width is capped at 260dp, and the suffix
        // view gets a string-resource prefix plus the suffix in the color chosen above (0 is
        // View.VISIBLE).
        if (!StringUtils.isBlank(corpSuffix)) {
            mSingleName.setMaxWidth(ResourceUtils.dpToPx(260.0F));
            mSingleNameSuffixView.setText(TextUtils.concat(ResourceUtils.getString(2131824052), corpSuffix));
            mSingleNameSuffixView.setTextColor(ResourceUtils.getColor(getCorpSuffixColorRes(accountCache.mUser)));
            mSingleNameSuffixView.setVisibility(0);
        }

        // Non-null only when the corp-remark branch ran.
        return userNameStroy;
    }

    @Override
    public void bindAdapterAvatars(@NotNull MemberBaseAdapter adapter, @NotNull List<ConvMember> list) {
        // Adapters of any other type are left unchanged.
        if (adapter instanceof ConversationMemberAdapter) {
            ((ConversationMemberAdapter) adapter).setMembers(list);
        }
    }

    @Override
    public HashMap<Long, User> getUserInfoMap() {
        // The engine's raw HashMap is returned as a Long-to-User map without any check.
        HashMap map = GroupSettingEngine.getInstance().getConversationUserMap();
        return map;
    }

    @Override
    public MemberBaseAdapter createAdapter(@NotNull Context context) {
        return new ConversationMemberAdapter(context);
    }

    @Override
    public String getDisplayName4(@NotNull User user) {
        return ConversationEngineDefine.ConversationUser.fromUser(user).getDisplayName(true);
    }

    @Override
    public int getConversationType() {
        return GroupSettingEngine.getInstance().getConversationType();
    }

    @Override
    public String getMemberName(@NotNull User user) {
        return AccountCacheHelper.fromUser(user).mName;
    }

    @Override
    public boolean isCurrentEnterpriseUser(@NotNull User user) {
        return IAccount.get().isCurrentEnterpriseUser(user);
    }

    @Override
    public boolean isWechatStranger(@NotNull User user) {
        return IContactManager.get().isWechatStranger(user);
    }
}
