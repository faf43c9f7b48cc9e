/*
 * Backs an app-store chat message: it parses a MessageMarket payload, builds the summary and
 * decodes app info, binds title, description and icons to the list item view, and routes taps by
 * msgType to the app detail, upgrade, service info or solution detail screens. buildMessageSummary
 * is the only place appInfo is decoded. bindView and the click handler therefore see the app's
 * logo and ids only after it has run. Until then the logo override is skipped and taps stop after
 * the entity check.
 */
package unnamed;

import android.view.View;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.appstore.api.AppDetailActivity_Param;
import com.tencent.wework.appstore.api.IAppStore;
import com.tencent.wework.appstore.api.SolutionDetailActivity_Param;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.views.MessageListAppStoreBaseItemView;

import java.util.ArrayList;
import java.util.List;

public class AppStoreMessageItem extends BaseMessageItem2<WwMessage.MessageMarket> implements MessageListAppStoreBaseItemView.Binder {
    /**
     * Decoded from messageMarket.appinfo in buildMessageSummary and kept as it was when a later
     * decode fails; null before the first successful decode.
     */
    private AppStoreProto.AppInfo appInfo;

    private final View.OnClickListener onClickListener = view -> {
        // The click is reported before any check, so it is counted even when the tap then does
        // nothing.
        StatisticsReporter.report("RecommendClickCard");

        if (view == null) {
            return;
        }

        final WwMessage.MessageMarket messageMarket = getMessageEntity();
        if (messageMarket == null) {
            Logger2.v("AppStoreMessageItem", "updateView onClick null entity");
            return;
        }

        if (appInfo == null) {
            return;
        }

        // The branches are separate ifs but test distinct msgType values, so at most one screen
        // opens; any other value opens nothing.
        if (messageMarket.msgType == 0) {
            final AppDetailActivity_Param appDetailActivityParam = new AppDetailActivity_Param();
            appDetailActivityParam.appId = appInfo.thirdappId;
            appDetailActivityParam.sourceInfo.fromSource = 2;

            ResourceUtils.startActivity(IAppStore.get().obtainIntent_AppDetailActivity(view.getContext(), appDetailActivityParam));
        }

        if (messageMarket.msgType == 1) {
            IAppStore.get().notifyUpgrade(view.getContext(), appInfo.corpappId, -1, false);
        }

        if (messageMarket.msgType == 3) {
            IAppStore.get().openServiceCorpInfo(view.getContext(), messageMarket.typeFlag, messageMarket.registerFrom, -1, 1);
        }

        // Uses only openCaseId from the message, not appInfo, yet still needs appInfo to be
        // non-null because of the check above.
        if (messageMarket.msgType == 2) {
            final SolutionDetailActivity_Param solutionDetailActivity = new SolutionDetailActivity_Param();
            solutionDetailActivity.caseInfo = new AppStoreProto.SolutionCaseInfo();
            solutionDetailActivity.caseInfo.openCaseId = messageMarket.openCaseId;
            ResourceUtils.startActivity(IAppStore.get().obtainIntent_SolutionDetailActivity(view.getContext(), solutionDetailActivity));
        }

    };

    public void bindView(MessageListAppStoreBaseItemView view) {
        final MessageNano messageMarket = getMessageEntity();
        if (messageMarket == null) {
            Logger2.v("AppStoreMessageItem", "updateView null entity");
            return;
        }

        WwMessage.MessageMarket messageMarket2 = getMessageEntity();

        view.titleView.setText(messageMarket2.title);
        view.descView.setText(messageMarket2.desc);

        // The gathered icons are handed to the icon view together; msgType 2 keeps at most the
        // first four case icons, so six icons yield the first four.
        final List<String> icons = new ArrayList<>();
        if (messageMarket2.msgType == 2) {
            if (messageMarket2.promotionCaseIcons != null) {
                for (String icon : messageMarket2.promotionCaseIcons) {
                    if (icons.size() >= 4) {
                        break;
                    }
                    icons.add(icon);
                }
            }
        } else if (messageMarket2.msgType == 3) {
            // For msgType 3 the list stays empty: only the default avatar resource is set, and
            // setIconRes then receives the empty list.
            view.iconView.setDefaultAvataRes(2131234493);
        } else {
            String url = messageMarket2.iconurl;

            // A non-empty app logo overrides the message's iconurl.
            if (appInfo != null && !StringUtils.isEmpty(appInfo.logo)) {
                url = appInfo.logo;
            }
            icons.add(url);
        }

        view.iconView.setIconRes(icons);

        view.setOnClickListener(onClickListener);
    }

    @Override
    protected MessageNano parseContent(byte[] extras) {
        try {
            // A malformed payload returns null instead of throwing.
            return WwMessage.MessageMarket.parseFrom(extras);
        } catch (InvalidProtocolBufferNanoException e) {
        }
        return null;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        final CardModel.Card card = new CardModel.Card();

        if (getMessageEntity() == null) {
            Logger2.v("AppStoreMessageItem", "doRefreshContent null entity");
            return card;
        }

        WwMessage.MessageMarket messageMarket = getMessageEntity();

        try {
            appInfo = AppStoreProto.AppInfo.parseFrom(messageMarket.appinfo);
        } catch (Exception e) {
            // unparsable app info keeps the previous value
        }

        // The title becomes both the item content and the card summary.
        setContent(getSummary());
        card.setSummary(getSummary());
        return card;
    }

    @Override
    public CharSequence getSummary() {
        if (getMessageEntity() == null) {
            Logger2.v("AppStoreMessageItem", "getSummary null entity");
            return "";
        }

        return getMessageEntity().title;
    }

    @Override
    protected int getLayoutType(boolean special) {
        return special ? 99 : 98;
    }

}
