package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.RedPoint;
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
import com.tencent.wework.setting.views.AppSloganView;
import com.tencent.wework.setting.views.CommonItemTextView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureImgBaseItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureImgGridItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureKeyValueBaseItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureKeyValueGridItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureListBaseItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureListGridItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureWebBaseItemView;
import com.tencent.wework.setting.views.EnterpriseAppFeatureWebGridItemView;
import com.tencent.wework.setting.views.EnterpriseAppGridItemRedpointView;
import com.tencent.wework.setting.views.EnterpriseAppGridItemView;
import com.tencent.wework.setting.views.EnterpriseAppGridSectionView;
import com.tencent.wework.setting.views.EnterpriseAppManagerGridItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public class EnterpriseAppGridAdapter extends AppListBaseAdapter {
    private boolean mIsAdminLayout;
    private boolean mIsGridLayout;
    private int mItemHeight;
    private int mItemPadding;
    private int mLargeGap;
    private int mSmallGap;
    private final WeakHashMap<View, AppItem2> mBoundWebItems = new WeakHashMap<>();

    // Grid items of one section, used to pick the corner backgrounds of its rows
    class AppRowGroup {
        public List<AppItem2> appList;
        public boolean mIsStartSection;

        public AppRowGroup() {
            this.appList = null;
            this.mIsStartSection = false;
            this.appList = new ArrayList<>();
        }
    }

    public EnterpriseAppGridAdapter(Context paramContext) {
        super(paramContext);
        this.mIsAdminLayout = false;
        this.mIsGridLayout = false;
        this.mItemHeight = ResourceUtils.dp2px(46.0F);
        this.mItemPadding = ResourceUtils.dp2px(15.0F);
        this.mSmallGap = ResourceUtils.dp2px(2.0F);
        this.mLargeGap = ResourceUtils.dp2px(28.0F);
        // This value replaces the padding set above: one eighth of the screen width, less half of
        // a 44dp icon and half of 16dp. At a density of 3 on a 1080px screen that is 135 - 66 - 24
        // = 45px.
        this.mItemPadding = (ResourceUtils.getScreenWidth() / 8 - ResourceUtils.dp2px(44.0F) / 2 - ResourceUtils.dp2px(16.0F) / 2);
        // The height is the 44dp icon plus this padding above and below. With the numbers above
        // that is 132 + 2 * 45 = 222px.
        this.mItemHeight = (ResourceUtils.dp2px(44.0F) + this.mItemPadding * 2);
    }

    // Number of blank cells needed to complete the current row of three
    private static int getBlankPadCount(int appCount) {
        int j = appCount % 3;
        int i = j;
        if (j > 0) {
            i = 3 - j;
        }
        return i;
    }

    /**
     * This returns true only when a badge exists for the key, the view is not null and the adapter
     * is not in edit mode. The view is hidden first, so a recycled view never shows an old slogan.
     * Any error while reading the badge is logged and leaves the result false.
     */
    private boolean showSloganView(AppSloganView paramSloganView, String paramString) {
        boolean bool = false;
        // The badge lookup runs even when the slogan view is null.
        boolean hasBadge = TeamService.getService().HasRedPointBadageInfo(paramString);
        if (paramSloganView != null) {
            try {
                paramSloganView.setVisibility(8);
                if (hasBadge) {
                    if (this.hiddenChangeListener == null) {
                        WwMessage.AppBadageInfo badgeInfo = TeamService.getService().GetRedPointBadageInfo(paramString);
                        paramSloganView.setVisibility(0);
                        paramSloganView.setSlogan(parseColorBytes(badgeInfo.textBgColor), parseColorBytes(badgeInfo.textColor), StringUtils.toNonNull(badgeInfo.textName), ResourceUtils.dp2px(10.0F));
                        bool = true;
                    }
                }
            } catch (Throwable throwable) {
                Logger.error("EnterpriseAppGridAdapter", new Object[]{"dealShowSloganView", throwable.getMessage()});
            }
        }
        return bool;
    }

    /**
     * Styles 1 to 6 match the corner positions set in assignBackgroundStyles. Style 0 and any
     * other value use the default background.
     */
    private void setItemBackground(View paramView, int paramInt) {
        switch (paramInt) {
            case 1:
                paramView.setBackgroundResource(2131236462);
                break;
            case 2:
                paramView.setBackgroundResource(2131236465);
                break;
            case 3:
                paramView.setBackgroundResource(2131231338);
                break;
            case 4:
                paramView.setBackgroundResource(2131231340);
                break;
            case 5:
                paramView.setBackgroundResource(2131234573);
                break;
            case 6:
                paramView.setBackgroundResource(2131235775);
                break;
            default:
                paramView.setBackgroundResource(2131231825);
                break;
        }
    }

    /**
     * This sets the corner style of each plain grid cell so that every section reads as one
     * rounded block. Styles go 1/2 for the top-left and top-right of the first row, 3/4 for the
     * bottom-left and bottom-right of the last row, and 5/6 for a single row of a divided section.
     * All other cells keep 0.
     */
    private void assignBackgroundStyles() {
        if ((this.mArray == null) || (this.mArray.size() == 0)) {
            return;
        }
        ArrayList<AppRowGroup> localArrayList = new ArrayList<>();
        AppRowGroup localAppRowGroup = null;
        Iterator<AppItem2> localIterator = this.mArray.iterator();
        for (; ; ) {
            if (!localIterator.hasNext()) {
                break;
            }
            AppItem2 localObject = localIterator.next();
            // A titled section (type 5) starts a group flagged as the start section. A blank
            // divider (type 3) starts an unflagged group.
            if (localObject.itemType == 5) {
                localAppRowGroup = new AppRowGroup();
                localAppRowGroup.mIsStartSection = true;
                localArrayList.add(localAppRowGroup);
            } else if (localObject.itemType == 3) {
                localAppRowGroup = new AppRowGroup();
                localAppRowGroup.mIsStartSection = false;
                localArrayList.add(localAppRowGroup);
            } else if ((localObject.itemType != 7) && (localObject.itemType != 8) &&
                    (localObject.itemType != 15) && (localObject.itemType != 16) &&
                    (localObject.itemType != 18) && (localObject.itemType != 17) &&
                    (localObject.itemType != 19)) {
                // Cells that come before the first header or divider belong to no group and keep
                // whatever style they already had.
                if (localAppRowGroup != null) {
                    localObject.mBackgroundStyle = 0;
                    localAppRowGroup.appList.add(localObject);
                } else {
                    Logger.warn("EnterpriseAppGridAdapter", new Object[]{"currentHolder == null", "kimtest"});
                }
            }
        }
        Iterator<AppRowGroup> groupIterator = localArrayList.iterator();
        while (groupIterator.hasNext()) {
            AppRowGroup localObject = groupIterator.next();
            int i = localObject.appList.size();
            // A group that is empty or does not fill whole rows of three gets no corner styles at
            // all, so its cells stay at 0. Padding to multiples of three in the list setters is
            // what normally keeps this from happening.
            if ((i <= 0) || (i % 3 != 0)) {
                Logger.warn("EnterpriseAppGridAdapter", new Object[]{"holder.appList.size() % 3 != 0", Integer.valueOf(i), "kimtest"});
            } else if (i == 3) {
                if (localObject.mIsStartSection) {
                    localObject.appList.get(0).mBackgroundStyle = 3;
                    localObject.appList.get(2).mBackgroundStyle = 4;
                } else {
                    localObject.appList.get(0).mBackgroundStyle = 5;
                    localObject.appList.get(2).mBackgroundStyle = 6;
                }
            } else if (localObject.mIsStartSection) {
                localObject.appList.get(i - 3).mBackgroundStyle = 3;
                localObject.appList.get(i - 1).mBackgroundStyle = 4;
            } else {
                // In a divided section with several rows, the first row gets the top corners and
                // the last row gets the bottom corners. With six cells, cells 0 and 2 become 1 and
                // 2, and cells 3 and 5 become 3 and 4.
                localObject.appList.get(0).mBackgroundStyle = 1;
                localObject.appList.get(2).mBackgroundStyle = 2;
                localObject.appList.get(i - 3).mBackgroundStyle = 3;
                localObject.appList.get(i - 1).mBackgroundStyle = 4;
            }
        }
    }

    // After the "more apps" item, drops the entry just before the first item without a group
    private void removeTrailingDivider(List<AppItem2> paramList)
    {
        int i = 0;
        boolean afterMoreItem = false;
        int j = -1;
        for (;;)
        {
            if (i >= paramList.size()) {
                break;
            }
            if (paramList.get(i).itemType == 4)
            {
                afterMoreItem = true;
            }
            else if (afterMoreItem && (paramList.get(i).groupIndex == -1) && (i > 0))
            {
                j = i - 1;
                break;
            }
            i += 1;
        }
        if (j >= 0) {
            paramList.remove(j);
        }
    }

    /**
     * Admins get the admin layout, which also shows the admin-only entries (types 9, 11, 12 and
     * 13). Everyone else gets the user layout, which drops those entries.
     */
    @Override
    public void bindData(List<AppItem2> paramList)
    {
        if (IEnterpriseMgr.get().isCurrentEnterpriseAdmin())
        {
            setAdminAppList(paramList);
            return;
        }
        setUserAppList(paramList);
    }

    /**
     * Both list setters set mIsGridLayout to true, so after either one has run the span count is
     * 1.
     */
    @Override
    public int getSpanSize()
    {
        if (this.mIsGridLayout) {
            return 1;
        }
        return 3;
    }

    /**
     * paramList must not be null, because removeTrailingDivider reads its size straight away. Item
     * types not listed below are left out of the result. j counts the cells used in the current
     * grid so that each row can be filled to three.
     */
    public void setUserAppList(List<AppItem2> paramList)
    {
        removeTrailingDivider(paramList);
        this.mIsGridLayout = true;
        ArrayList<AppItem2> localArrayList = new ArrayList<>();
        int k = 0;
        int j = 0;
        Iterator<AppItem2> localIterator = paramList.iterator();
        while (localIterator.hasNext())
        {
            AppItem2 localObject1 = localIterator.next();
            int m;
            // A header or divider has to start a new row, so the open row is filled with blank
            // cells (type 6) first. The header itself adds nothing to j.
            if ((3 == localObject1.itemType) || (5 == localObject1.itemType) || (8 == localObject1.itemType) || (7 == localObject1.itemType))
            {
                // fill the open row with blank cells before a section header or divider
                int i = getBlankPadCount(j);
                m = 0;
                while (m < i)
                {
                    localArrayList.add(new AppItem2(6));
                    j += 1;
                    m += 1;
                }
                localArrayList.add(localObject1);
                continue;
            }
            if (localObject1.itemType == 0)
            {
                j += 1;
                localArrayList.add(localObject1);
            }
            else if (10 == localObject1.itemType)
            {
                m = j;
                if (k == 1) {
                    m = j + 1;
                }
                this.mIsGridLayout = true;
                j = m + 1;
                localArrayList.add(localObject1);
                k += 1;
            }
            else if (4 == localObject1.itemType)
            {
                j += 1;
                localArrayList.add(localObject1);
            }
            else if (14 == localObject1.itemType)
            {
                j += 1;
                localArrayList.add(localObject1);
            }
            else if (15 == localObject1.itemType)
            {
                j += 3;
                localArrayList.add(localObject1);
            }
            else if ((16 == localObject1.itemType) || (18 == localObject1.itemType) || (17 == localObject1.itemType) || (19 == localObject1.itemType))
            {
                j += 3;
                localArrayList.add(localObject1);
            }
        }
        // The last row is padded to three cells so that assignBackgroundStyles sees whole rows.
        int i = getBlankPadCount(j);
        int n = 0;
        while (n < i)
        {
            localArrayList.add(new AppItem2(6));
            n += 1;
        }
        // The padded list replaces the adapter data, and the styles have to be set before the
        // views are refreshed.
        this.mArray = localArrayList;
        assignBackgroundStyles();
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current data is kept. Unlike the user layout, every entry
     * here uses one cell, including the second type 10 item, and the admin-only types 9, 11, 12
     * and 13 are kept.
     */
    public void setAdminAppList(List<AppItem2> paramList)
    {
        if (paramList == null) {
            return;
        }
        removeTrailingDivider(paramList);
        this.mIsAdminLayout = true;
        this.mIsGridLayout = true;
        ArrayList<AppItem2> localArrayList = new ArrayList<>();
        Iterator<AppItem2> localIterator = paramList.iterator();
        int i = 0;
        while (localIterator.hasNext())
        {
            AppItem2 localObject = localIterator.next();
            int j;
            if ((3 == localObject.itemType) || (5 == localObject.itemType) || (8 == localObject.itemType) || (7 == localObject.itemType))
            {
                // fill the open row with blank cells before a section header or divider
                int padCount = getBlankPadCount(i);
                j = 0;
                while (j < padCount)
                {
                    localArrayList.add(new AppItem2(6));
                    i += 1;
                    j += 1;
                }
                localArrayList.add(localObject);
                continue;
            }
            if (localObject.itemType == 0)
            {
                i += 1;
                localArrayList.add(localObject);
            }
            else if (4 == localObject.itemType)
            {
                i += 1;
                localArrayList.add(localObject);
            }
            else if (9 == localObject.itemType)
            {
                i += 1;
                localArrayList.add(localObject);
            }
            else if (14 == localObject.itemType)
            {
                i += 1;
                localArrayList.add(localObject);
            }
            else if (13 == localObject.itemType)
            {
                i += 1;
                localArrayList.add(localObject);
            }
            else if (10 == localObject.itemType)
            {
                i += 1;
                localArrayList.add(localObject);
            }
            else if (11 == localObject.itemType)
            {
                i += 1;
                localArrayList.add(localObject);
            }
            else if (12 == localObject.itemType)
            {
                i += 1;
                localArrayList.add(localObject);
            }
            else if (15 == localObject.itemType)
            {
                i += 3;
                localArrayList.add(localObject);
            }
            else if ((16 == localObject.itemType) || (18 == localObject.itemType) || (17 == localObject.itemType) || (19 == localObject.itemType))
            {
                i += 3;
                localArrayList.add(localObject);
            }
        }
        i = getBlankPadCount(i);
        int k = 0;
        while (k < i)
        {
            localArrayList.add(new AppItem2(6));
            k += 1;
        }
        this.mArray = localArrayList;
        assignBackgroundStyles();
        notifyDataSetChanged();
    }

    /**
     * Views are recycled, so every branch resets the visibility and listeners it uses instead of
     * relying on earlier state.
     */
    @Override
    public void onBindViewHolder(final CommonViewHolder paramCommonViewHolder, int paramInt)
    {
        final AppItem2 appItem = this.mArray.get(paramInt);
        // The tag view is hidden up front so that a recycled view never carries it over to an item
        // that is not type 0.
        ImageView localObject1 = (ImageView)paramCommonViewHolder.findView(2131301768);
        if (localObject1 != null) {
            localObject1.setVisibility(8);
        }
        switch (appItem.itemType) {
            case 0: {
                RelativeLayout itemView = (RelativeLayout)paramCommonViewHolder.itemView;
                PhotoImageView localObject2 = (PhotoImageView)paramCommonViewHolder.findView(2131300386);
                // The local resource is used unless the item prefers a URL and has a non-empty
                // one. When no resource is set, the URL is always used.
                if ((appItem.iconResId != 0) && ((!appItem.useIconUrlFirst) || (StringUtils.isEmpty(appItem.iconUrl)))) {
                    localObject2.setImageResource(appItem.iconResId);
                } else if (IEnterpriseMgr.get().isTencent()) {
                    localObject2.setContact(appItem.iconUrl);
                } else {
                    localObject2.setImage(appItem.iconUrl, 2131231007, null);
                }
                localObject2.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                ImageView weixinTagView = (ImageView) paramCommonViewHolder.findView(2131301768);
                ((TextView)paramCommonViewHolder.findView(2131301986)).setText(appItem.appName);
                if (appItem.hasSpecialFlag()) {
                    weixinTagView.setVisibility(0);
                } else {
                    weixinTagView.setVisibility(8);
                }
                // Only app types 20000 and 10000 have an id for red points. Every other type
                // passes -1.
                long appId = -1L;
                if ((appItem.businessId == 20000) || (appItem.businessId == 10000)) {
                    if (appItem.businessId == 20000) {
                        appId = appItem.openId;
                    } else {
                        appId = appItem.thirdappid;
                    }
                }
                boolean showRedPoint = hasRedPoint(appItem.businessId, appId);
                ImageView editIconView = (ImageView)paramCommonViewHolder.findView(2131296338);
                editIconView.setOnClickListener(null);
                editIconView.setTag(Integer.valueOf(paramInt));
                // In edit mode the edit icon takes clicks and shows the hidden or visible state,
                // and the red point is turned off.
                if (this.hiddenChangeListener != null) {
                    editIconView.setOnClickListener(this.hideToggleClickListener);
                    editIconView.setVisibility(0);
                    if (IOpenApi.get().isHiddenApp(appItem)) {
                        editIconView.setImageResource(2131233300);
                    } else {
                        editIconView.setImageResource(2131233306);
                    }
                    showRedPoint = false;
                } else if (appItem.count > 0) {
                    editIconView.setVisibility(8);
                } else {
                    editIconView.setVisibility(8);
                }
                setItemBackground(itemView, appItem.mBackgroundStyle);
                RedPoint redPoint = (RedPoint)paramCommonViewHolder.findView(2131302959);
                // The slogan is hidden before the red point is decided. A slogan, when shown,
                // takes the place of the small red point.
                VideoSurfaceUtils.hideView(paramCommonViewHolder.findView(2131303872));
                if (showRedPoint) {
                    if (showSloganView((AppSloganView)paramCommonViewHolder.findView(2131303872), buildReportKey(appItem.businessId, appId))) {
                        VideoSurfaceUtils.hideView(redPoint);
                    } else {
                        VideoSurfaceUtils.showView(redPoint);
                        redPoint.setShowSmallRedPoint(true);
                    }
                } else {
                    VideoSurfaceUtils.hideView(redPoint);
                }
                if (removePendingId(appItem) && (paramCommonViewHolder.itemView instanceof EnterpriseAppGridItemView)) {
                    ((EnterpriseAppGridItemView) paramCommonViewHolder.itemView).startHighlight();
                }
                break;
            }
            case 3: {
                EnterpriseAppGridSectionView transformer1 = (EnterpriseAppGridSectionView)paramCommonViewHolder.itemView;
                if (appItem.isStart()) {
                    transformer1.setBlankStyle();
                    break;
                }
                transformer1.setBlankDividerStyle();
                break;
            }
            case 4:
                if (this.mIsGridLayout) {
                    // Type 4 cells are created as EnterpriseAppGridItemView only when
                    // mIsGridLayout was set at creation time. Other views are left unbound here.
                    if (!(paramCommonViewHolder.itemView instanceof EnterpriseAppGridItemView)) {
                        Logger.info("EnterpriseAppGridAdapter", new Object[]{"onBindViewHolder",
                                "AppItemData.APP_TYPE_MORE_APP itemView is not EnterpriseAppGridItemView"});
                        return;
                    }
                    PhotoImageView iconView = (PhotoImageView)paramCommonViewHolder.findView(2131300386);
                    iconView.setImageResource(2131234313);
                    ((TextView)paramCommonViewHolder.findView(2131301986)).setText(2131832260);
                    ((ImageView)paramCommonViewHolder.findView(2131296338)).setVisibility(8);
                    iconView.setRoundedCornerMode(true, ResourceUtils.dp2px(3.0F));
                    setItemBackground((RelativeLayout)paramCommonViewHolder.itemView, appItem.mBackgroundStyle);
                }
                break;
            case 5: {
                EnterpriseAppGridSectionView transformer2 = (EnterpriseAppGridSectionView)paramCommonViewHolder.itemView;
                if (appItem.isStart()) {
                    transformer2.setBlankTitleStyle();
                } else {
                    transformer2.setDividerTitleStyle();
                }
                transformer2.setTitle(appItem.appName);
                break;
            }
            case 6: {
                RelativeLayout itemView = (RelativeLayout)paramCommonViewHolder.itemView;
                ((PhotoImageView)paramCommonViewHolder.findView(2131300386)).setVisibility(8);
                ((TextView)paramCommonViewHolder.findView(2131301986)).setVisibility(8);
                ((ImageView)paramCommonViewHolder.findView(2131296338)).setVisibility(8);
                setItemBackground(itemView, appItem.mBackgroundStyle);
                break;
            }
            case 9:
                if (this.mIsAdminLayout) {
                    PhotoImageView iconView = (PhotoImageView)paramCommonViewHolder.findView(2131300386);
                    iconView.setImageResource(2131234107);
                    ((TextView)paramCommonViewHolder.findView(2131301986)).setText(2131829758);
                    ((ImageView)paramCommonViewHolder.findView(2131296338)).setVisibility(8);
                    iconView.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                    RelativeLayout itemView = (RelativeLayout)paramCommonViewHolder.itemView;
                    final PhotoImageView badgeView = (PhotoImageView)paramCommonViewHolder.findView(2131304921);
                    // The badge only appears for result 2. Results 0 and 1 hide it, and other
                    // values leave it unchanged.
                    IEnterpriseMgr.get().checkManageCorpItemShowSomething(new Callback2() {
                        public void onShowResult(Integer paramAnonymousInteger, BitmapDrawable paramAnonymousBitmapDrawable) {
                            switch (paramAnonymousInteger.intValue()) {
                                case 0:
                                    badgeView.setVisibility(8);
                                    break;
                                case 1:
                                    badgeView.setVisibility(8);
                                    break;
                                case 2:
                                    badgeView.setVisibility(0);
                                    badgeView.setImageDrawable(paramAnonymousBitmapDrawable);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void call(Object paramAnonymousObject1, Object paramAnonymousObject2) {
                            onShowResult((Integer)paramAnonymousObject1, (BitmapDrawable)paramAnonymousObject2);
                        }
                    });
                    setItemBackground(itemView, appItem.mBackgroundStyle);
                }
                break;
            case 10: {
                PhotoImageView iconView = (PhotoImageView)paramCommonViewHolder.findView(2131300386);
                iconView.setImageResource(2131234104);
                ((TextView)paramCommonViewHolder.findView(2131301986)).setText(2131829762);
                ((ImageView)paramCommonViewHolder.findView(2131296338)).setVisibility(8);
                iconView.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                setItemBackground((RelativeLayout)paramCommonViewHolder.itemView, appItem.mBackgroundStyle);
                final RedPoint redPoint = (RedPoint)paramCommonViewHolder.findView(2131300013);
                final TextView badgeTextView = (TextView)paramCommonViewHolder.findView(2131300007);
                IEnterpriseMgr.get().checkThirdStoreItemShowSomething(new Callback2() {
                    public void onShowResult(Integer paramAnonymousInteger, String paramAnonymousString) {
                        int intValue = paramAnonymousInteger.intValue();
                        // Result 3 shows both the text badge and the red point, result 1 shows
                        // only the red point, result 0 hides both, and other values leave them
                        // unchanged.
                        if (intValue != 3) {
                            switch (intValue) {
                                case 0:
                                    badgeTextView.setVisibility(8);
                                    redPoint.setVisibility(8);
                                    break;
                                case 1:
                                    badgeTextView.setVisibility(8);
                                    redPoint.setShowSmallRedPoint(true);
                                    redPoint.setVisibility(0);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            badgeTextView.setVisibility(0);
                            badgeTextView.setText(paramAnonymousString);
                            redPoint.setShowSmallRedPoint(true);
                            redPoint.setVisibility(0);
                        }
                    }

                    @Override
                    public void call(Object paramAnonymousObject1, Object paramAnonymousObject2) {
                        onShowResult((Integer)paramAnonymousObject1, (String)paramAnonymousObject2);
                    }
                });
                reportEntranceShow();
                break;
            }
            case 11:
                if (this.mIsAdminLayout)
                {
                    PhotoImageView localObject2 = (PhotoImageView)paramCommonViewHolder.findView(2131300386);
                    localObject2.setImageResource(2131234502);
                    ((TextView)paramCommonViewHolder.findView(2131301986)).setText(2131829760);
                    ((ImageView)paramCommonViewHolder.findView(2131296338)).setVisibility(8);
                    localObject2.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                    setItemBackground((RelativeLayout)paramCommonViewHolder.itemView, appItem.mBackgroundStyle);
                }
                break;
            case 12:
                if (this.mIsAdminLayout)
                {
                    PhotoImageView localObject2 = (PhotoImageView)paramCommonViewHolder.findView(2131300386);
                    localObject2.setImageResource(2131233861);
                    ((TextView)paramCommonViewHolder.findView(2131301986)).setText(2131828076);
                    ((ImageView)paramCommonViewHolder.findView(2131296338)).setVisibility(8);
                    localObject2.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                    setItemBackground((RelativeLayout)paramCommonViewHolder.itemView, appItem.mBackgroundStyle);
                }
                break;
            case 13:
                if (this.mIsAdminLayout)
                {
                    PhotoImageView localObject2 = (PhotoImageView)paramCommonViewHolder.findView(2131300386);
                    localObject2.setImageResource(2131234477);
                    ((TextView)paramCommonViewHolder.findView(2131301986)).setText(2131821594);
                    ((ImageView)paramCommonViewHolder.findView(2131296338)).setVisibility(8);
                    localObject2.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                    setItemBackground((RelativeLayout)paramCommonViewHolder.itemView, appItem.mBackgroundStyle);
                }
                break;
            case 14: {
                PhotoImageView localObject2 = (PhotoImageView)paramCommonViewHolder.findView(2131300386);
                localObject2.setImageResource(2131234477);
                ((TextView)paramCommonViewHolder.findView(2131301986)).setText(2131830444);
                ((ImageView)paramCommonViewHolder.findView(2131296338)).setVisibility(8);
                localObject2.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                setItemBackground((RelativeLayout)paramCommonViewHolder.itemView, appItem.mBackgroundStyle);
                break;
            }
            case 15: {
                EnterpriseAppManagerGridItemView managerView = (EnterpriseAppManagerGridItemView)paramCommonViewHolder.itemView;
                managerView.setButtonClickListener(this);
                boolean bool = false;
                // The add-third-app entry is offered to admins or to users with the create
                // permission, unless the corp hides that entry.
                if ((MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) || (OpenApiService.getService().HasThirdAppCreatePermission())) {
                    if (!AppTransformer.isCorpHideAddThirdAppEntry()) {
                        bool = true;
                    }
                }
                managerView.setStyle(bool);
                managerView.updateView();
                break;
            }
            case 16: {
                final EnterpriseAppFeatureKeyValueGridItemView keyValueView = (EnterpriseAppFeatureKeyValueGridItemView)paramCommonViewHolder.itemView;
                boolean bool = false;
                if (this.hiddenChangeListener != null) {
                    bool = true;
                }
                keyValueView.setMode(bool, IOpenApi.get().isHiddenApp(appItem));
                keyValueView.setData(appItem.corpAppDetail, IEnterpriseMgr.get().isTencent());
                keyValueView.setIsWeixinApp(appItem.hasSpecialFlag());
                // In edit mode, content clicks are cleared and the edit listener gets the
                // position. Outside edit mode the reverse applies, so a recycled view never keeps
                // the other mode's handler.
                if (this.hiddenChangeListener != null) {
                    keyValueView.setButtonClickListener(null);
                    keyValueView.setEditItemClickListener(this.hideToggleClickListener, paramInt);
                } else {
                    keyValueView.setButtonClickListener(new EnterpriseAppFeatureKeyValueBaseItemView.ButtonClickListener() {
                        public void onKeyValueClick(String paramAnonymousString1, String paramAnonymousString2) {
                            EnterpriseAppGridAdapter.this.openWorkspaceAppWithUrl(appItem, paramAnonymousString1, paramAnonymousString2);
                        }

                        public void onContentClick() {
                            EnterpriseAppGridAdapter.this.dispatchItemClick(paramCommonViewHolder.itemView, paramCommonViewHolder);
                        }
                    });
                    keyValueView.setEditItemClickListener(null, paramInt);
                }
                // Custom data is applied only when the result code is 0 and bytes were returned.
                // Failures are logged only, and the view keeps its earlier data.
                IOpenApi.get().fetchUserCorpAppCustomInfo(appItem.corpAppDetail.appOpenId, new ICommonResultDataISBsCallback() {
                    public void onResult(int paramAnonymousInt, String paramAnonymousString, byte[] paramAnonymousArrayOfByte) {
                        boolean bool = false;
                        if (paramAnonymousArrayOfByte != null) {
                            bool = true;
                        }
                        Logger.info("EnterpriseAppGridAdapter", new Object[]{"fetchUserCorpAppCustomInfo APP_TYPE_FEATURE_KEY_VALUE", Integer.valueOf(paramAnonymousInt), paramAnonymousString, Boolean.valueOf(bool)});
                        if ((paramAnonymousInt == 0) && (paramAnonymousArrayOfByte != null)) {
                            keyValueView.setCustomData(EnterpriseAppGridAdapter.this.parseUserCorpAppInfo(paramAnonymousArrayOfByte));
                        }
                    }
                });
                break;
            }
            case 17: {
                final EnterpriseAppFeatureListGridItemView listItemView = (EnterpriseAppFeatureListGridItemView)paramCommonViewHolder.itemView;
                boolean bool = false;
                if (this.hiddenChangeListener != null) {
                    bool = true;
                }
                listItemView.setMode(bool, IOpenApi.get().isHiddenApp(appItem));
                listItemView.setData(appItem.corpAppDetail, IEnterpriseMgr.get().isTencent());
                listItemView.setIsWeixinApp(appItem.hasSpecialFlag());
                if (this.hiddenChangeListener != null) {
                    listItemView.setButtonClickListener(null);
                    listItemView.setEditItemClickListener(this.hideToggleClickListener, paramInt);
                } else {
                    listItemView.setButtonClickListener(new EnterpriseAppFeatureListBaseItemView.ButtonClickListener() {
                        public void onListItemClick(String paramAnonymousString, int paramAnonymousInt) {
                            EnterpriseAppGridAdapter.this.openWorkspaceAppWithIndex(appItem, paramAnonymousString, paramAnonymousInt);
                        }

                        public void onContentClick() {
                            EnterpriseAppGridAdapter.this.dispatchItemClick(paramCommonViewHolder.itemView, paramCommonViewHolder);
                        }
                    });
                    listItemView.setEditItemClickListener(null, paramInt);
                }
                IOpenApi.get().fetchUserCorpAppCustomInfo(appItem.corpAppDetail.appOpenId, new ICommonResultDataISBsCallback() {
                    public void onResult(int paramAnonymousInt, String paramAnonymousString, byte[] paramAnonymousArrayOfByte) {
                        boolean bool = false;
                        if (paramAnonymousArrayOfByte != null) {
                            bool = true;
                        }
                        Logger.info("EnterpriseAppGridAdapter", new Object[]{"fetchUserCorpAppCustomInfo APP_TYPE_FEATURE_LIST", Integer.valueOf(paramAnonymousInt), paramAnonymousString, Boolean.valueOf(bool)});
                        if ((paramAnonymousInt == 0) && (paramAnonymousArrayOfByte != null)) {
                            listItemView.setCustomData(EnterpriseAppGridAdapter.this.parseUserCorpAppInfo(paramAnonymousArrayOfByte));
                        }
                    }
                });
                break;
            }
            case 18: {
                final EnterpriseAppFeatureImgGridItemView imgItemView = (EnterpriseAppFeatureImgGridItemView)paramCommonViewHolder.itemView;
                boolean bool = false;
                if (this.hiddenChangeListener != null) {
                    bool = true;
                }
                imgItemView.setMode(bool, IOpenApi.get().isHiddenApp(appItem));
                imgItemView.setData(appItem.corpAppDetail, IEnterpriseMgr.get().isTencent());
                imgItemView.setIsWeixinApp(appItem.hasSpecialFlag());
                if (this.hiddenChangeListener != null) {
                    imgItemView.setButtonClickListener(null);
                    imgItemView.setEditItemClickListener(this.hideToggleClickListener, paramInt);
                } else {
                    imgItemView.setButtonClickListener(new EnterpriseAppFeatureImgBaseItemView.ButtonClickListener() {
                        public void onContentClick() {
                            EnterpriseAppGridAdapter.this.dispatchItemClick(paramCommonViewHolder.itemView, paramCommonViewHolder);
                        }

                        public void onImgClick(String paramAnonymousString) {
                            EnterpriseAppGridAdapter.this.openWorkspaceApp(appItem, paramAnonymousString);
                        }
                    });
                    imgItemView.setEditItemClickListener(null, paramInt);
                }
                IOpenApi.get().fetchUserCorpAppCustomInfo(appItem.corpAppDetail.appOpenId, new ICommonResultDataISBsCallback() {
                    public void onResult(int paramAnonymousInt, String paramAnonymousString, byte[] paramAnonymousArrayOfByte) {
                        boolean bool = false;
                        if (paramAnonymousArrayOfByte != null) {
                            bool = true;
                        }
                        Logger.info("EnterpriseAppGridAdapter", new Object[]{"fetchUserCorpAppCustomInfo APP_TYPE_FEATURE_IMG", Integer.valueOf(paramAnonymousInt), paramAnonymousString, Boolean.valueOf(bool)});
                        if ((paramAnonymousInt == 0) && (paramAnonymousArrayOfByte != null)) {
                            imgItemView.setCustomData(EnterpriseAppGridAdapter.this.parseUserCorpAppInfo(paramAnonymousArrayOfByte));
                        }
                    }
                });
                break;
            }
            case 19: {
                final EnterpriseAppFeatureWebGridItemView localEnterpriseAppFeatureWebGridItemView = (EnterpriseAppFeatureWebGridItemView)paramCommonViewHolder.itemView;
                this.mBoundWebItems.put(localEnterpriseAppFeatureWebGridItemView, appItem);
                boolean bool = false;
                if (this.hiddenChangeListener != null) {
                    bool = true;
                }
                localEnterpriseAppFeatureWebGridItemView.setMode(bool, IOpenApi.get().isHiddenApp(appItem));
                localEnterpriseAppFeatureWebGridItemView.setData(appItem.corpAppDetail, IEnterpriseMgr.get().isTencent());
                localEnterpriseAppFeatureWebGridItemView.setIsWeixinApp(appItem.hasSpecialFlag());
                if (this.hiddenChangeListener != null) {
                    localEnterpriseAppFeatureWebGridItemView.setButtonClickListener(null);
                    localEnterpriseAppFeatureWebGridItemView.setEditItemClickListener(this.hideToggleClickListener, paramInt);
                } else {
                    localEnterpriseAppFeatureWebGridItemView.setButtonClickListener(new EnterpriseAppFeatureWebBaseItemView.ButtonClickListener() {
                        public void onWebClick(String paramAnonymousString) {
                            EnterpriseAppGridAdapter.this.openAppFromPage(appItem, paramAnonymousString);
                        }

                        public void onContentClick() {
                            EnterpriseAppGridAdapter.this.dispatchItemClick(paramCommonViewHolder.itemView, paramCommonViewHolder);
                        }
                    });
                    localEnterpriseAppFeatureWebGridItemView.setEditItemClickListener(null, paramInt);
                }
                IOpenApi.get().fetchUserCorpAppCustomInfo(appItem.corpAppDetail.appOpenId, new ICommonResultDataISBsCallback() {
                    public void onResult(int paramAnonymousInt, String paramAnonymousString, byte[] paramAnonymousArrayOfByte) {
                        if (EnterpriseAppGridAdapter.this.mBoundWebItems.get(localEnterpriseAppFeatureWebGridItemView) != appItem) {
                            return;
                        }
                        boolean bool;
                        if (paramAnonymousArrayOfByte != null) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                        Logger.info("EnterpriseAppGridAdapter", new Object[]{"fetchUserCorpAppCustomInfo APP_TYPE_FEATURE_WEB", Integer.valueOf(paramAnonymousInt), paramAnonymousString, Boolean.valueOf(bool)});
                        if ((paramAnonymousInt == 0) && (paramAnonymousArrayOfByte != null)) {
                            WwOpenapi.UserCorpAppCustomInfo customInfo = EnterpriseAppGridAdapter.this.parseUserCorpAppInfo(paramAnonymousArrayOfByte);
                            localEnterpriseAppFeatureWebGridItemView.setCustomData(customInfo);
                            String webUrl = EnterpriseAppGridAdapter.this.getWebViewUrl(customInfo);
                            if (!StringUtils.isEmpty(webUrl)) {
                                String loadedUrl = localEnterpriseAppFeatureWebGridItemView.getWebItem().getLoadUrl();
                                Logger.info("EnterpriseAppGridAdapter", new Object[]{"EnterpriseAppFeatureWebGridItemView load url", webUrl, "loaded:", loadedUrl});
                                // If the web item already shows this URL, it is not loaded again,
                                // which avoids reloading it on each bind.
                                if (webUrl.equals(loadedUrl)) {
                                    return;
                                }
                                localEnterpriseAppFeatureWebGridItemView.getWebWindscreen().setBackground(ResourceUtils.getDrawable(2131236469));
                                localEnterpriseAppFeatureWebGridItemView.getWebItem().setVisibility(0);
                                IWeb.get().handleWebViewLoadUrl(localEnterpriseAppFeatureWebGridItemView.getWebItem(), webUrl);
                            } else {
                                localEnterpriseAppFeatureWebGridItemView.getWebItem().setVisibility(8);
                                localEnterpriseAppFeatureWebGridItemView.getWebWindscreen().setBackground(ResourceUtils.getDrawable(2131231006));
                            }
                        }
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
        View localView;
        switch (paramInt) {
            case 0:
                localView = new EnterpriseAppGridItemView(this.mContext);
                break;
            case 3: {
                EnterpriseAppGridSectionView sectionView = new EnterpriseAppGridSectionView(this.mContext);
                sectionView.setBlankDividerStyle();
                localView = sectionView;
                break;
            }
            case 4:
                if (this.mIsGridLayout) {
                    localView = new EnterpriseAppGridItemView(this.mContext);
                    break;
                }
                localView = this.mLayoutInflater.inflate(2131494209, paramViewGroup, false);
                break;
            case 5:
                localView = new EnterpriseAppGridSectionView(this.mContext);
                break;
            case 7:
                localView = new CommonItemTextView(this.mContext);
                localView.setBackgroundColor(ResourceUtils.getColor(2131100759));
                break;
            case 8:
                localView = new CommonItemTextView(this.mContext);
                localView.setMinimumHeight(AppItem2.ITEM_SIZE);
                localView.setBackgroundColor(ResourceUtils.getColor(2131100759));
                break;
            case 9:
            case 13:
            case 14:
                localView = new EnterpriseAppGridItemView(this.mContext);
                break;
            case 10:
                localView = new EnterpriseAppGridItemRedpointView(this.mContext);
                break;
            case 11:
                localView = new EnterpriseAppGridItemView(this.mContext);
                break;
            case 12:
                localView = new EnterpriseAppGridItemView(this.mContext);
                break;
            case 15:
                localView = new EnterpriseAppManagerGridItemView(this.mContext);
                break;
            case 16:
                localView = new EnterpriseAppFeatureKeyValueGridItemView(this.mContext);
                break;
            case 17:
                localView = new EnterpriseAppFeatureListGridItemView(this.mContext);
                break;
            case 18:
                localView = new EnterpriseAppFeatureImgGridItemView(this.mContext);
                break;
            case 19:
                localView = new EnterpriseAppFeatureWebGridItemView(this.mContext);
                break;
            // Unknown types, including the blank filler type 6, get a plain grid cell with its own
            // background.
            default:
                localView = new EnterpriseAppGridItemView(this.mContext);
                localView.setBackground(ResourceUtils.getDrawable(2131231831));
                break;
        }
        CommonViewHolder paramViewGroup1 = new CommonViewHolder(localView);
        // The holder is stored as the view's tag, presumably so the click handlers can find it
        // again.
        localView.setTag(paramViewGroup1);
        // Section rows (types 3 and 5) are headers only, so they get no click or long-click
        // handlers.
        if ((paramInt != 3) && (paramInt != 5)) {
            localView.setOnClickListener(this);
            localView.setOnLongClickListener(this);
        }
        return paramViewGroup1;
    }
}
