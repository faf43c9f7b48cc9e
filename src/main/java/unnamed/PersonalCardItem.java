/*
 * Shows a personal card message whose payload, a protobuf nano PersonalCard, is parsed from raw
 * bytes by parseContent. getDisplayName3 works out the name to show: it starts from the name bytes
 * in the card, looks up the card's vid through ConversationManager, and if a user is found picks a
 * name by the kind of user and the English-name mode. getSummaryDisplay2 and buildMessageSummary
 * use that name and fall back when there is no raw message. The layout type depends on whether the
 * vid belongs to a group robot and whether the message was sent by this user.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.views.MessageListPersonalCardBaseItemView;

public class PersonalCardItem extends BaseMessageItem2<WwRichmessage.PersonalCard> {
    private String getDisplayName3() {
        String name = StringUtils.bytesToString(getRawMessage().name);
        // Looks up the card holder by the vid stored in the card, using the scene type built from
        // 15 and 0L.
        ConversationUser userItem = ConversationManager.getInstance().fetchUserItemByScene(getRawMessage().vid, new UserSceneType(15, 0L), null, true);
        String str = "";
        // With no user record, the name bytes carried in the card itself are shown.
        if (userItem == null || userItem.getUser() == null) {
            return name;
        }
        String englishName;
        String englishName2;
        // External users get their name from refreshed extra info. Circle or group corp friends
        // skip this branch even when they are external.
        if (userItem.isExternal() && !userItem.getUser().isCircleCorpFriend() && !userItem.getUser().isGroupCorpFriend()) {
            return MessageListPersonalCardBaseItemView.getExternalUserName(ContactService.getService().RefreshExtraUserInfo(userItem.getUser()));
        }
        // For the current user: when a nickname is available the English name is preferred and the
        // real name is the fallback. For example, an empty English name and real name "Li" gives
        // "Li", and no real name gives "". Without a nickname the real name or plain name is used,
        // and an empty result falls back to "".
        if (userItem.isSelf2()) {
            if (userItem.getUser().isNickAvailable()) {
                englishName = userItem.getUser().getEnglishName();
                if (userItem.getUser().isHasRealName()) {
                    str = userItem.getUser().getRealName();
                }
            } else if (userItem.getUser().isHasRealName()) {
                englishName = userItem.getUser().getRealName();
            } else {
                englishName = userItem.getUser().getName();
            }
            if (TextUtils.isEmpty(englishName)) {
                return StringUtils.nullToEmpty(str);
            }
            return englishName;
        } else if (userItem.getUser().isCircleCorpFriend() || userItem.getUser().isGroupCorpFriend()) {
            if (userItem.getUser().isCircleCorpUserEngNameMode()) {
                englishName = userItem.getUser().getEnglishName();
                englishName2 = userItem.getUser().getName();
            } else {
                englishName = userItem.getUser().getName();
                englishName2 = userItem.getUser().getEnglishName();
            }
            if (TextUtils.isEmpty(englishName)) {
                return StringUtils.nullToEmpty(englishName2);
            }
            return englishName;
        } else {
            // For every other user the global User.isEngNameMode setting decides the order, with
            // the same fallback to the other name and then "".
            if (User.isEngNameMode()) {
                englishName = userItem.getUser().getEnglishName();
                englishName2 = userItem.getUser().getName();
            } else {
                englishName = userItem.getUser().getName();
                englishName2 = userItem.getUser().getEnglishName();
            }
            if (TextUtils.isEmpty(englishName)) {
                return StringUtils.nullToEmpty(englishName2);
            }
            return englishName;
        }
    }

    @Override
    public String getAbstractText(ItemContext context, int i) {
        return ResourceUtils.getString(R.string.byl);
    }

    @Override
    public boolean isTextLike() {
        return true;
    }

    @Override
    protected MessageNano parseContent(byte[] data) {
        try {
            return WwRichmessage.PersonalCard.parseFrom(data);
        } catch (Exception e) {
            Logger2.t("PersonalCardMessageItem", "parseMessage", e);
            return null;
        }
    }

    @Override
    public CharSequence getSummaryDisplay2() {
        // Without a parsed card, the base class summary is used instead of a looked-up name.
        if (getRawMessage() == null) {
            Logger2.t("PersonalCardMessageItem", "message is null");
            return super.getSummaryDisplay2();
        }
        return StringUtils.toDisplayText(getDisplayName3());
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        new IGetUserByIdCallback() {
            @Override
            public void onResult(int i, User[] users) {
            }
        };
        if (getRawMessage() == null) {
            Logger2.t("PersonalCardMessageItem", "message is null");
            return card;
        }
        String displayName3 = getDisplayName3();
        // Group robot cards and ordinary cards use different resource strings, each formatted with
        // the resolved display name.
        card.setSummary(ResourceUtils.getString(User.isGroupRobot(getRawMessage().vid) ? R.string.ca1 : R.string.bod, displayName3));
        return card;
    }

    @Override
    protected int getLayoutType(boolean flag) {
        if (getRawMessage() != null && User.isGroupRobot(getRawMessage().vid)) {
            return isSelfSent() ? 147 : 146;
        }
        return isSelfSent() ? 49 : 48;
    }
}
