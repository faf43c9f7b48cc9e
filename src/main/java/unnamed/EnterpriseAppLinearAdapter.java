/*
 * Adapts a list of AppItem2 entries into rows of an enterprise app list, choosing a row view class
 * per type number and filling it in on bind. onCreateViewHolder builds a view for a type number
 * and registers the adapter as its click and long-click listener. onBindViewHolder switches on
 * item.itemType, checks the view's class, and fills titles, icons, dividers, red dots and badges.
 * Several row types also start asynchronous lookups whose callbacks later update the same captured
 * view. Whether the list is in edit mode depends only on hiddenChangeListener being non-null; that
 * changes labels, listeners and red-dot handling.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.Callback2;
import com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.logic.TeamService;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.setting.views.CommonHighlightItemView;
import com.tencent.wework.setting.views.CommonItemTextView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureImgBaseItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureImgListItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureKeyValueBaseItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureKeyValueListItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureListBaseItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureListListItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureWebBaseItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureWebListItemView;
import com.tencent.wework.setting.views.EnterpriseAppManagerLinearItemView;
import com.tencent.wework.setting.views.EnterpriseMoreAppItemView;

/**
 * Extends AppListBaseAdapter, which supplies mArray, mContext, mLayoutInflater, the listener
 * fields and helpers such as hasRedPoint, buildReportKey and the openWorkspaceApp family used
 * below. Each type number handled in onCreateViewHolder has a matching itemType case in
 * onBindViewHolder, which verifies the view class before casting.
 */
public class EnterpriseAppLinearAdapter extends AppListBaseAdapter {
    // 图标圆角半径
    private static final int ICON_RADIUS = ResourceUtils.dip2px(2.0F);

    public EnterpriseAppLinearAdapter(final Context context) {
        super(context);
    }

    /**
     * Returns the groupIndex of the entry at pos, used to decide whether neighbouring rows share a
     * group.
     */
    private int getSectionId(final int pos) {
        try {
            // When get throws IndexOutOfBoundsException, as for pos - 1 on the first row or pos +
            // 1 on the last, -2 is returned instead, so an edge row is treated as bordering a
            // different group unless its own groupIndex is -2.
            return this.mArray.get(pos).groupIndex;
        } catch (final IndexOutOfBoundsException ex) {
        }
        return -2;
    }

    /**
     * Sets top divider style and bottom divider visibility from the group ids of the row and its
     * two neighbours. Example: groupIndex values 1, 1, 2 at positions 3, 4, 5 give row 4 top
     * divider type 1, because it continues group 1, and a visible bottom divider, because group 2
     * follows.
     */
    private void updateDividers(final CommonItemView itemView, final int prevPos, final int pos, final int nextPos) {
        final int sectionId = getSectionId(pos);
        final int prevSectionId = getSectionId(prevPos);
        final int nextSectionId = getSectionId(nextPos);

        // The top divider is always shown; only its type varies, with type 1 for a row inside a
        // group and type 0 for the first row of a group.
        itemView.setTopDividerVisible(true);

        // 处理顶部分割线
        if (prevSectionId == sectionId) {
            itemView.setTopDividerType(1);
        } else {
            itemView.setTopDividerType(0);
        }

        // 处理底部分割线
        if (nextSectionId == sectionId) {
            // Inside a group only the last row draws a bottom divider, so two stacked rows never
            // both draw one.
            itemView.setBottomDividerVisible(false);
        } else {
            itemView.setBottomDividerVisible(true);
        }

        // Every row styled through this method also gets the arrow turned on.
        itemView.setArrowVisible(true);
    }

    /**
     * Tries to show a text badge for sloganKey in the row's content stat view. Returns true only
     * when the badge was fully styled; the caller shows a plain red dot when it gets false.
     */
    private boolean bindSloganView(final CommonItemView commonItemView, final String sloganKey) {
        final TextView contentStatView = commonItemView.getContentStatView();
        // The badge flag is read before the null check, so the service is queried even when the
        // row has no content stat view.
        final boolean isRedPointer = TeamService.getService().HasRedPointBadageInfo(sloganKey);
        if (contentStatView == null) {
            return false;
        }
        // Hidden first so a recycled row does not keep the badge of the item it showed before;
        // every path that returns false leaves it hidden.
        contentStatView.setVisibility(View.GONE);
        // 显示推荐标签或者小红点
        if (isRedPointer) {
            try {
                // 角标 标签
                final WwMessage.AppBadageInfo sloganInfo = TeamService.getService().GetRedPointBadageInfo(sloganKey);
                // Background and text colours come from the badge info's byte fields, converted by
                // parseColorBytes from the base adapter.
                final int color = parseColorBytes(sloganInfo.textBgColor);
                final int textColor = parseColorBytes(sloganInfo.textColor);

                contentStatView.setVisibility(View.VISIBLE);
                // The drawable set here is read back and cast to GradientDrawable so its colour
                // can be tinted; a failing cast or any other error ends in the catch below.
                contentStatView.setBackground(ResourceUtils.getDrawable(2131233850));
                ((GradientDrawable) contentStatView.getBackground()).setColor(color);
                contentStatView.setTextColor(textColor);
                contentStatView.setText(StringUtil.nullToEmpty(sloganInfo.textName));
                contentStatView.setTextSize(9);
                contentStatView.setPadding(
                        ResourceUtils.dip2px(6.0F),
                        ResourceUtils.dip2px(2.0F),
                        ResourceUtils.dip2px(6.0F),
                        ResourceUtils.dip2px(2.0F)
                );

                // Reached only after text, colours, 9sp size and 6dp by 2dp padding are all
                // applied.
                return true;
            } catch (final Throwable ex) {
                // Any Throwable is logged and swallowed, and the method falls through to return
                // false, so the caller falls back to the red dot while the stat view may already
                // have been made visible.
                Logger.error("EnterpriseAppLinearAdapter", "dealSloganView", ex.getMessage());
            }
        }

        return false;
    }

    /**
     * Controls whether the "more apps" row gets a right-side image; as written it returns false,
     * so case 4 passes 0.
     */
    private boolean shouldShowMoreAppIcon() {
        return false;
    }

    /**
     * Every entry of mArray is cast to AppItem2, so any other element type throws
     * ClassCastException here. Each case returns early when the view is not of the expected class,
     * leaving that view as it was.
     */
    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int pos) {
        final Object obj = this.mArray.get(pos);
        final AppItem2 item = (AppItem2) obj;

        switch (item.itemType) {
            case 1:
                ((TextView) holder.getView(2131303413)).setText(2131826044);
                break;

            case 2:
                ((TextView) holder.getView(2131303413)).setText(2131826087);
                break;

            case 3:
                // Type 3 rows only clear their text; a non-TextView view is left untouched.
                if (!(holder.itemView instanceof TextView)) return;
                ((TextView) holder.itemView).setText("");
                break;

            case 5:
                if (!(holder.itemView instanceof CommonItemTextView)) return;
                ((CommonItemTextView) holder.itemView).setText(item.appName);
                ((CommonItemTextView) holder.itemView).setAppLinearStyle();
                break;

            case 4: {
                // The guide icon is always hidden, and the right image is the resource chosen
                // below or 0.
                if (!(holder.itemView instanceof EnterpriseMoreAppItemView)) return;

                final EnterpriseMoreAppItemView itemView = (EnterpriseMoreAppItemView) holder.itemView;

                itemView.setGuideIconVisible(false);

                int res = 0;
                if (shouldShowMoreAppIcon()) {
                    res = 2131234401;
                }
                itemView.setRightImage1(res);
            }
            break;

            case 9: {
                // Management row. Title and icon are fixed, dividers follow the group layout, and
                // the red dot and right-side drawable depend on admin status.
                if (!(holder.itemView instanceof CommonItemView)) return;

                final CommonItemView itemView = (CommonItemView) holder.itemView;

                itemView.setBlackTitleWithItemIcon(ResourceUtils.getString(2131829758), 2131234100);
                this.updateDividers(itemView, pos - 1, pos, pos + 1);

                // For admins the state arrives in a callback: 0 clears dot and drawable, 1 shows
                // only the red dot, 2 shows only the drawable passed in. Any other state changes
                // nothing.
                if (IEnterpriseMgr.get().isCurrentEnterpriseAdmin()) {
                    IEnterpriseMgr.get().checkManageCorpItemShowSomething(new Callback2<Integer, BitmapDrawable>() {
                        public void handleManageState(final Integer state, final BitmapDrawable drawable) {
                            switch (state) {
                                case 0:
                                    itemView.setRedDotVisible(false);
                                    itemView.setRightTextDrawable(null, false);
                                    break;

                                case 1:
                                    itemView.setRedDotVisible(true);
                                    itemView.setRightTextDrawable(null, false);
                                    break;

                                case 2:
                                    itemView.setRedDotVisible(false);
                                    itemView.setRightTextDrawable(drawable, false);
                                    break;
                            }
                        }

                        @Override
                        public void call(final Integer state, final BitmapDrawable drawable) {
                            handleManageState(state, drawable);
                        }
                    });
                } else {
                    // Non-admins get both indicators cleared right away, so a recycled view does
                    // not keep an admin's indicators.
                    itemView.setRedDotVisible(false);
                    itemView.setRightTextDrawable(null, false);
                }
            }
            break;

            case 10: {
                if (!(holder.itemView instanceof CommonItemView)) return;

                final CommonItemView itemView = (CommonItemView) holder.itemView;

                itemView.setBlackTitleWithItemIcon(ResourceUtils.getString(2131829762), 2131234102);

                // State 3 shows the callback text as content stat with a fixed text colour, a
                // fully transparent value passed as background, and a red dot. State 1 shows only
                // the red dot, and other states change nothing.
                IEnterpriseMgr.get().checkThirdStoreItemShowSomething(new Callback2<Integer, String>() {
                    public void handleThirdStoreState(final Integer state, final String text) {
                        switch (state) {
                            case 3:
                                itemView.setContentStat(text);
                                itemView.setContentStatTextColor(Color.parseColor("#E0C18B"));
                                itemView.setContentStatBackgroundResource(Color.parseColor("#00000000"));
                                itemView.setRedDotVisible(true);
                                break;

                            case 1:
                                itemView.setRedDotVisible(true);
                                break;
                        }
                    }

                    @Override
                    public void call(final Integer state, final String text) {
                        handleThirdStoreState(state, text);
                    }
                });

                // Dividers and the entrance report run right after the lookup is registered,
                // without waiting for its callback, so reportEntranceShow runs on every bind of
                // this row.
                this.updateDividers(itemView, pos - 1, pos, pos + 1);
                this.reportEntranceShow();
            }
            break;

            case 11: {
                if (!(holder.itemView instanceof CommonItemView)) return;

                final CommonItemView itemView = (CommonItemView) holder.itemView;

                itemView.setBlackTitleWithItemIcon(ResourceUtils.getString(2131829760), 2131234501);
                this.updateDividers(itemView, pos - 1, pos, pos + 1);
            }
            break;

            case 12: {
                if (!(holder.itemView instanceof CommonItemView)) return;

                final CommonItemView itemView = (CommonItemView) holder.itemView;

                itemView.setBlackTitleWithItemIcon(ResourceUtils.getString(2131828076), 2131233862);
                this.updateDividers(itemView, pos - 1, pos, pos + 1);
            }
            break;

            case 13: {
                if (!(holder.itemView instanceof CommonItemView)) return;

                final CommonItemView itemView = (CommonItemView) holder.itemView;

                itemView.setBlackTitleWithItemIcon(ResourceUtils.getString(2131821594), 2131234477);
                this.updateDividers(itemView, pos - 1, pos, pos + 1);
            }
            break;

            case 14: {
                if (!(holder.itemView instanceof CommonItemView)) return;

                final CommonItemView itemView = (CommonItemView) holder.itemView;

                itemView.setBlackTitleWithItemIcon(ResourceUtils.getString(2131830444), 2131234477);
                this.updateDividers(itemView, pos - 1, pos, pos + 1);
            }
            break;

            case 15: {
                if (!(holder.itemView instanceof EnterpriseAppManagerLinearItemView)) return;

                final EnterpriseAppManagerLinearItemView itemView = (EnterpriseAppManagerLinearItemView) holder.itemView;

                // The adapter itself receives the row's button clicks.
                itemView.setButtonClickListener(this);

                // The row counts as able to add apps when the user is an enterprise admin or holds
                // third-party app creation permission; the full style also requires that the corp
                // does not hide the add-app entry.
                final boolean isAdmin = MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()
                                     || OpenApiService.getService().HasThirdAppCreatePermission();
                itemView.setStyle(isAdmin && (!AppTransformer.isCorpHideAddThirdAppEntry()));
                // updateView is called after setStyle, so the view is redrawn with the style just
                // chosen.
                itemView.updateView();
            }
            break;

            case 16: {
                if (!(holder.itemView instanceof EnterpriseAppFeatureKeyValueListItemView)) return;
                final EnterpriseAppFeatureKeyValueListItemView keyValueView = (EnterpriseAppFeatureKeyValueListItemView) holder.itemView;

                // Edit mode is simply whether hiddenChangeListener is set. The same rule is repeated
                // in cases 17 to 19.
                boolean canEdit = false;
                if (this.hiddenChangeListener != null) {
                    canEdit = true;
                }

                keyValueView.setMode(canEdit, IOpenApi.get().isHiddenApp(item));
                keyValueView.setData(item.corpAppDetail, IEnterpriseMgr.get().isTencent());
                keyValueView.setIsWeixinApp(item.hasSpecialFlag());

                // The two listener kinds are mutually exclusive. Edit mode routes clicks to
                // hideToggleClickListener, and normal mode routes them to per-item handlers. The unused
                // one is always set to null so a recycled view cannot fire both.
                if (this.hiddenChangeListener != null) {
                    keyValueView.setButtonClickListener(null);
                    keyValueView.setEditItemClickListener(this.hideToggleClickListener, pos);
                } else {
                    keyValueView.setButtonClickListener(new EnterpriseAppFeatureKeyValueBaseItemView.ButtonClickListener() {
                        @Override
                        public void onKeyValueClick(String key, String value) {
                            openWorkspaceAppWithUrl(item, key, value);
                        }

                        @Override
                        public void onContentClick() {
                            dispatchItemClick(holder.itemView, holder);
                        }
                    });
                    keyValueView.setEditItemClickListener(null, pos);
                }

                // Custom info is fetched per bind by the item's appOpenId. A non-zero result or
                // null data leaves the view as setData drew it; otherwise the parsed info is
                // applied through setCustomData when the callback arrives.
                IOpenApi.get().fetchUserCorpAppCustomInfo(item.corpAppDetail.appOpenId, new ICommonResultDataISBsCallback() {
                    @Override
                    public void onResult(final int result, final String value, final byte[] data) {
                        Logger.info("EnterpriseAppLinearAdapter", "fetchUserCorpAppCustomInfo APP_TYPE_FEATURE_KEY_VALUE", result, value, data != null);

                        if (result != 0 || data == null) {
                            return;
                        }
                        keyValueView.setCustomData(parseUserCorpAppInfo(data));
                    }
                });
            }
            break;

            case 17: {
                if (!(holder.itemView instanceof EnterpriseAppFeatureListListItemView)) return;
                final EnterpriseAppFeatureListListItemView listListItemView = (EnterpriseAppFeatureListListItemView) holder.itemView;
                boolean canEdit = false;
                if (this.hiddenChangeListener != null) {
                    canEdit = true;
                }
                // Same mode and data setup as the key-value row, for the list feature view; list
                // entry clicks open the app with the clicked URL and index.
                listListItemView.setMode(canEdit, IOpenApi.get().isHiddenApp(item));
                listListItemView.setData(item.corpAppDetail, IEnterpriseMgr.get().isTencent());
                listListItemView.setIsWeixinApp(item.hasSpecialFlag());

                if (this.hiddenChangeListener != null) {
                    listListItemView.setButtonClickListener(null);
                    listListItemView.setEditItemClickListener(this.hideToggleClickListener, pos);
                } else {
                    listListItemView.setButtonClickListener(new EnterpriseAppFeatureListBaseItemView.ButtonClickListener() {
                        @Override
                        public void onListItemClick(String url, int index) {
                            openWorkspaceAppWithIndex(item, url, index);
                        }

                        @Override
                        public void onContentClick() {
                            dispatchItemClick(holder.itemView, holder);
                        }
                    });
                    listListItemView.setEditItemClickListener(null, pos);
                }

                // Same fetch-and-apply flow as case 16, applied to the list feature view.
                IOpenApi.get().fetchUserCorpAppCustomInfo(item.corpAppDetail.appOpenId, new ICommonResultDataISBsCallback() {
                    @Override
                    public void onResult(final int result, final String value, final byte[] data) {
                        Logger.info("EnterpriseAppLinearAdapter", "fetchUserCorpAppCustomInfo APP_TYPE_FEATURE_LIST", result, value, data != null);

                        if (result != 0 || data == null) {
                            return;
                        }
                        listListItemView.setCustomData(parseUserCorpAppInfo(data));
                    }
                });
            }
            break;

            case 18: {
                if (!(holder.itemView instanceof EnterpriseAppFeatureImgListItemView)) return;
                final EnterpriseAppFeatureImgListItemView imgListItemView = (EnterpriseAppFeatureImgListItemView) holder.itemView;
                boolean canEdit = false;
                if (this.hiddenChangeListener != null) {
                    canEdit = true;
                }
                // In this case the flag for special apps is set before setData, unlike cases 16,
                // 17 and 19, which set it after.
                imgListItemView.setMode(canEdit, IOpenApi.get().isHiddenApp(item));
                imgListItemView.setIsWeixinApp(item.hasSpecialFlag());
                imgListItemView.setData(item.corpAppDetail, IEnterpriseMgr.get().isTencent());

                if (this.hiddenChangeListener != null) {
                    imgListItemView.setButtonClickListener(null);
                    imgListItemView.setEditItemClickListener(this.hideToggleClickListener, pos);
                } else {
                    imgListItemView.setButtonClickListener(new EnterpriseAppFeatureImgBaseItemView.ButtonClickListener() {
                        @Override
                        public void onContentClick() {
                            dispatchItemClick(holder.itemView, holder);
                        }

                        @Override
                        public void onImgClick(String url) {
                            // Image clicks open the app at the clicked image's URL.
                            openWorkspaceApp(item, url);
                        }
                    });
                    imgListItemView.setEditItemClickListener(null, pos);
                }

                // Same fetch flow; the parsed info is kept in a local before being applied.
                IOpenApi.get().fetchUserCorpAppCustomInfo(item.corpAppDetail.appOpenId, new ICommonResultDataISBsCallback() {
                    @Override
                    public void onResult(final int result, final String value, final byte[] data) {
                        Logger.info("EnterpriseAppLinearAdapter", "fetchUserCorpAppCustomInfo APP_TYPE_FEATURE_IMG", result, value, data != null);
                        if (result != 0 || data == null) {
                            return;
                        }
                        WwOpenapi.UserCorpAppCustomInfo customInfo = parseUserCorpAppInfo(data);
                        imgListItemView.setCustomData(customInfo);
                    }
                });
            }
            break;

            case 19: {
                if (!(holder.itemView instanceof EnterpriseAppFeatureWebListItemView)) {
                    return;
                }
                final EnterpriseAppFeatureWebListItemView webListItemView = (EnterpriseAppFeatureWebListItemView) holder.itemView;
                boolean canEdit = false;
                if (this.hiddenChangeListener != null) {
                    canEdit = true;
                }
                webListItemView.setMode(canEdit, IOpenApi.get().isHiddenApp(item));
                webListItemView.setData(item.corpAppDetail, IEnterpriseMgr.get().isTencent());
                webListItemView.setIsWeixinApp(item.hasSpecialFlag());

                if (this.hiddenChangeListener != null) {
                    webListItemView.setButtonClickListener(null);
                    webListItemView.setEditItemClickListener(this.hideToggleClickListener, pos);
                } else {
                    webListItemView.setButtonClickListener(new EnterpriseAppFeatureWebBaseItemView.ButtonClickListener() {
                        @Override
                        public void onWebClick(String url) {
                            // Web area clicks go through openAppFromPage with the clicked URL
                            // rather than the workspace openers used by cases 16 to 18.
                            openAppFromPage(item, url);
                        }

                        @Override
                        public void onContentClick() {
                            dispatchItemClick(holder.itemView, holder);
                        }
                    });
                    webListItemView.setEditItemClickListener(null, pos);
                }

                // After the custom info is applied, the callback also decides whether the embedded
                // web item is shown and what it loads.
                IOpenApi.get().fetchUserCorpAppCustomInfo(item.corpAppDetail.appOpenId, new ICommonResultDataISBsCallback() {
                    @Override
                    public void onResult(final int result, final String value, final byte[] data) {
                        Logger.info("EnterpriseAppLinearAdapter", "fetchUserCorpAppCustomInfo APP_TYPE_FEATURE_LIST", result, value, data != null);

                        if (result != 0 || data == null) {
                            return;
                        }
                        WwOpenapi.UserCorpAppCustomInfo customInfo = parseUserCorpAppInfo(data);
                        webListItemView.setCustomData(customInfo);

                        // An empty URL hides the web item and swaps the windscreen background;
                        // otherwise the page is shown and loaded.
                        String url = getWebViewUrl(customInfo);
                        if (StringUtil.isEmpty(url)) {
                            webListItemView.getWebItem().setVisibility(View.GONE);
                            webListItemView.getWebWindscreen().setBackground(ResourceUtils.getDrawable(2131231006));
                        } else {
                            String wv = webListItemView.getWebItem().getLoadUrl();
                            Logger.info("EnterpriseAppLinearAdapter", "EnterpriseAppFeatureWebListItemView load url", url, "loaded:", wv);
                            // When the web item already reports this URL as loaded, the callback
                            // stops here, so rebinding the same row does not reload the page or
                            // reset its background.
                            if (url.equals(wv)) {
                                return;
                            }
                            webListItemView.getWebWindscreen().setBackground(ResourceUtils.getDrawable(2131236469));
                            webListItemView.getWebItem().setVisibility(View.VISIBLE);
                            // Loading goes through the web service helper only after the item is
                            // made visible.
                            IWeb.get().handleWebViewLoadUrl(webListItemView.getWebItem(), url);
                        }
                    }
                });
            }
            break;

            case 0: {
                // 真的app item
                if (!(holder.itemView instanceof CommonItemView)) return;
                // Regular app row. It gets an icon, title, dividers, a second button whose role
                // depends on edit mode, a red dot or badge, and an optional highlight.
                final CommonItemView itemView = (CommonItemView) holder.itemView;
                // The local resource icon is used when iconResId is non-zero and either the URL is
                // not preferred or is empty. Example: iconResId 5, useIconUrlFirst true, iconUrl
                // "x" takes the URL branch, which has its own fallback resource.
                if (item.iconResId != 0 && ((!item.useIconUrlFirst) || (StringUtil.isEmpty(item.iconUrl)))) {
                    itemView.setBlackTitleWithItemIcon(item.appName, item.iconResId);
                } else {
                    itemView.setBlackTitleWithItemIcon(item.appName, item.iconUrl, IEnterpriseMgr.get().isTencent(), false, 2131231007);
                }
                // The title set with the icon is then replaced by one built by
                // AppItem2.buildNameWithIcon; items with the special flag get a 12dp by 12dp icon
                // added, others pass 0 for icon and size.
                if (item.hasSpecialFlag()) {
                    itemView.setBlackTitle(AppItem2.buildNameWithIcon(item, 2131234972, ResourceUtils.dip2px(12.0F), ResourceUtils.dip2px(12.0F)));
                } else {
                    itemView.setBlackTitle(AppItem2.buildNameWithIcon(item, 0, 0, 0));
                }

                // Right text is cleared and the arrow turned on first; edit mode below turns the
                // arrow off again.
                itemView.setRightText("");
                itemView.setArrowVisible(true);

                // The red-point and badge key uses a per-item id only for two business ids: 20000
                // uses openId and 10000 uses thirdappid. Example: businessId 10000 with thirdappid
                // 42 gives tag 42, while businessId 30000 keeps tag -1.
                long tag = -1;
                if (item.businessId == 20000 || item.businessId == 10000) {
                    tag = item.businessId == 20000 ? item.openId : item.thirdappid;
                }

                boolean isRedPointer = hasRedPoint(item.businessId, tag);

                //设置是否应该显示分割线
                itemView.setTopDividerVisible(item.isStart());
                // The top divider shows only on a group's first row, isEnd() is passed as
                // setDividers' second argument, and rows that are not last get bottom divider type
                // 4.
                itemView.setDividers(true, item.isEnd());
                if (!item.isEnd()) {
                    itemView.setBottomDividerType(4);
                }

                // The second button's listener is cleared first so that a recycled row keeps no
                // listener from an earlier bind; edit mode then sets it again below.
                itemView.setButtonTwoClickListener(null, pos);
                // In edit mode the second button becomes the hide toggle. Its label depends on
                // whether the app is hidden, and the title width is capped at 200dp or 240dp to
                // leave room for that label.
                if (this.hiddenChangeListener != null) {
                    itemView.setButtonTwoClickListener(hideToggleClickListener, pos);
                    itemView.setButtonTwoClickableStyle(true);
                    if (IOpenApi.get().isHiddenApp(item)) {
                        itemView.setButtonTwo(ResourceUtils.getString(2131826092));
                        itemView.setTitleMaxWidth(ResourceUtils.dip2px(200.0F));
                    } else {
                        itemView.setButtonTwo(ResourceUtils.getString(2131823897));
                        itemView.setTitleMaxWidth(ResourceUtils.dip2px(240.0F));
                    }
                    // Edit mode never shows a red point or badge and hides the arrow, whatever
                    // hasRedPoint returned.
                    isRedPointer = false;
                    itemView.setArrowVisible(false);
                } else {
                    // Outside edit mode a positive count shows as the second button's text in the
                    // item's count colour. Zero or a negative count makes the button non-clickable
                    // and clears the right text, and businessId 10031 puts getRedPointKey's result
                    // on the button.
                    if (item.count > 0) {
                        itemView.setButtonTwo(String.valueOf(item.count));
                        itemView.setButtonTwoTextColor(item.countColor);
                    } else {
                        itemView.setButtonTwoClickableStyle(false);
                        if (item.businessId == 10031) {
                            itemView.setButtonTwo(this.getRedPointKey(item.businessId));
                        }
                        itemView.setRightTextWithIcon(0, "", false);
                    }
                }
                // A text badge is tried first with the key from buildReportKey; the plain red dot
                // is shown only when no badge could be bound.
                if (isRedPointer) {
                    // 小红点 标签
                    if (!this.bindSloganView(itemView, this.buildReportKey(item.businessId, tag))) {
                        // 更新小红点
                        itemView.setRedDotVisible(isRedPointer);
                    }
                } else {
                    // Without a red point both the dot and the content stat view are hidden, which
                    // clears state left by an earlier bind.
                    itemView.setRedDotVisible(false);
                    // 隐藏标签
                    VideoSurfaceUtils.hideView(itemView.getContentStatView());
                }

                // removePendingId is evaluated first, so the pending id is consumed on bind even
                // when the view is not a CommonHighlightItemView; highlight is only turned on
                // here, never off.
                if (this.removePendingId(item) && holder.itemView instanceof CommonHighlightItemView) {
                    Logger.info("EnterpriseAppLinearAdapter", "isHighlight", item.businessId);
                    ((CommonHighlightItemView) holder.itemView).setHighlight(true);
                }
            }
            break;
            // Any other itemType leaves the view unbound.
            default:
                break;
        }
    }

    /**
     * Builds a fresh view for viewType; each class chosen here is the one the matching
     * onBindViewHolder case checks for before binding.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;

        switch (viewType) {
            case 16:
                view = new EnterpriseAppFeatureKeyValueListItemView(this.mContext);
                break;

            case 17:
                view = new EnterpriseAppFeatureListListItemView(this.mContext);
                break;

            case 18:
                view = new EnterpriseAppFeatureImgListItemView(this.mContext);
                break;

            case 19:
                view = new EnterpriseAppFeatureWebListItemView(this.mContext);
                break;

            case 14:
            case 12:
            case 11:
            // Types 10, 11, 12 and 14 use a single-line CommonItemView with a 1dp icon radius,
            // full parent width and a height from a dimension resource.
            case 10: {
                final CommonItemView commonItemView = new CommonItemView(this.mContext);
                commonItemView.setTitleSingleLine();
                commonItemView.setLeftIconRadius(ResourceUtils.dip2px(1.0F));
                VideoSurfaceUtils.applyLayoutParams(parent, commonItemView, -1, ResourceUtils.getDimensionPixelSize(2131165868));
                view = commonItemView;
                break;
            }

            case 4: {
                view = new EnterpriseMoreAppItemView(this.mContext);
                break;
            }

            case 1:
            case 2:
                // Types 1 and 2 share one inflated layout; case 1 and case 2 in onBindViewHolder
                // set different text on the same child view.
                view = this.mLayoutInflater.inflate(2131494238, null);
                break;

            case 15: {
                final EnterpriseAppManagerLinearItemView appManagerLinearItemView = new EnterpriseAppManagerLinearItemView(this.mContext);
                view = appManagerLinearItemView;
                break;
            }

            case 7: {
                view = new CommonItemTextView(this.mContext);
                break;
            }

            case 5: {
                final CommonItemTextView commonItemTextView = new CommonItemTextView(this.mContext);
                view = commonItemTextView;
                commonItemTextView.setAppLinearPresentSectionStyle();
                break;
            }

            // App rows use CommonHighlightItemView so that case 0 can turn on highlighting, and
            // use the 2dp ICON_RADIUS instead of the 1dp radius of the other icon rows.
            case 0: {
                final CommonHighlightItemView commonItemView = new CommonHighlightItemView(mContext);
                commonItemView.setTitleSingleLine();
                commonItemView.setLeftIconRadius(ICON_RADIUS);
                VideoSurfaceUtils.applyLayoutParams(parent, commonItemView, -1, ResourceUtils.getDimensionPixelSize(2131165868));
                view = commonItemView;
                break;
            }

            case 9:
            // Types 9 and 13 build the same view as the 10 to 14 group, kept in a separate case
            // label.
            case 13: {
                final CommonItemView commonItemView = new CommonItemView(this.mContext);
                commonItemView.setTitleSingleLine();
                commonItemView.setLeftIconRadius(ResourceUtils.dip2px(1.0F));
                VideoSurfaceUtils.applyLayoutParams(parent, commonItemView, -1, ResourceUtils.getDimensionPixelSize(2131165868));
                view = commonItemView;
                break;
            }

            // Type 8 gets a plain CommonItemTextView with AppItem2.ITEM_SIZE as its minimum
            // height, and type 7 gets one with no extra setup.
            case 8: {
                final CommonItemTextView commonItemTextView = new CommonItemTextView(this.mContext);
                commonItemTextView.setMinimumHeight(AppItem2.ITEM_SIZE);
                view = commonItemTextView;
                break;
            }

            // Every unlisted type, type 3 included, gets a full-width ConfigurableTextView with a
            // height from a dimension resource.
            default: {
                final ConfigurableTextView configurableTextView = new ConfigurableTextView(this.mContext);
                VideoSurfaceUtils.applyLayoutParams(parent, configurableTextView, -1, ResourceUtils.getDimensionPixelSize(2131165888));
                view = configurableTextView;
                break;
            }
        }

        // The holder is stored as the view's tag, and the adapter is set as both click and
        // long-click listener on every view, so all row clicks come back through this class or its
        // base.
        final CommonViewHolder holder = new CommonViewHolder(view);
        view.setTag(holder);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return holder;
    }
}
