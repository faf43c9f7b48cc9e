/*
 * Turns a flat list of AppItem2 entries into a three-column grid of app cells, section titles,
 * dividers and full-width feature cards. bindData picks the admin or user path depending on
 * whether the current user administers the enterprise. Both paths trim one entry with
 * removeTrailingDivider and keep only the item types they recognise. They then insert blank type-6
 * cells so that each section ends on a full row of three, store the result in mArray, mark the row
 * corner cells through assignBackgroundStyles, and refresh the adapter. onCreateViewHolder builds
 * a view class for each type and onBindViewHolder fills it, starting asynchronous lookups whose
 * callbacks update the captured views later. The flags mIsGridLayout and mIsAdminLayout, set by
 * the list setters, decide the span size, the view created for type 4 and which admin-only entries
 * get filled.
 */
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

/**
 * Extends AppListBaseAdapter; mArray, hiddenChangeListener, hideToggleClickListener and the open
 * and report helpers used below are not declared here, so they come from that base.
 */
public class EnterpriseAppGridAdapter extends AppListBaseAdapter {
    /**
     * Set true by setAdminAppList; bind cases 9, 11, 12 and 13 fill their views only while it is
     * true.
     */
    private boolean mIsAdminLayout;
    /**
     * Set true by both list setters. While it is true, getSpanSize returns 1 and type-4 items get
     * a grid cell view; before the first bind the span is 3.
     */
    private boolean mIsGridLayout;
    /**
     * Replaced in the constructor by a value derived from the screen width, together with
     * mItemPadding.
     */
    private int mItemHeight;
    private int mItemPadding;
    /**
     * Gap sizes in pixels, converted once from dp at construction.
     */
    private int mLargeGap;
    private int mSmallGap;
    /**
     * Maps each type-19 web card view to the item it was last bound to. onBindViewHolder
     * overwrites the entry on every rebind, and the fetch callback compares against it to drop
     * stale results. Weak keys let views that are no longer referenced elsewhere fall out of the
     * map.
     */
    private final WeakHashMap<View, AppItem2> mBoundWebItems = new WeakHashMap<>();

    // Grid items of one section, used to pick the corner backgrounds of its rows
    class AppRowGroup {
        /**
         * Items of the group in list order, blank cells included; rows are consecutive runs of
         * three.
         */
        public List<AppItem2> appList;
        /**
         * True when the group was opened by a type-5 title item and false when it was opened by a
         * type-3 divider; this decides which corners get rounded styles.
         */
        public boolean mIsStartSection;

        public AppRowGroup() {
            this.appList = null;
            this.mIsStartSection = false;
            this.appList = new ArrayList<>();
        }
    }

    /**
     * Padding is one eighth of the screen width minus half of a 44dp icon and half of 16dp, and
     * height is the icon plus twice that padding; these replace the first values. With a 1080px
     * screen at density 3: 1080/8=135, 135-66-24=45 padding, and height 132+90=222 px.
     */
    public EnterpriseAppGridAdapter(Context context) {
        super(context);
        this.mIsAdminLayout = false;
        this.mIsGridLayout = false;
        this.mItemHeight = ResourceUtils.dp2px(46.0F);
        this.mItemPadding = ResourceUtils.dp2px(15.0F);
        this.mSmallGap = ResourceUtils.dp2px(2.0F);
        this.mLargeGap = ResourceUtils.dp2px(28.0F);
        this.mItemPadding = (ResourceUtils.getScreenWidth() / 8 - ResourceUtils.dp2px(44.0F) / 2 - ResourceUtils.dp2px(16.0F) / 2);
        this.mItemHeight = (ResourceUtils.dp2px(44.0F) + this.mItemPadding * 2);
    }

    // Number of blank cells needed to complete the current row of three
    private static int getBlankPadCount(int appCount) {
        // Example: 7 apps give 7%3=1, so 2 blanks; 6 apps give 0; 0 apps give 0.
        int j = appCount % 3;
        int i = j;
        if (j > 0) {
            i = 3 - j;
        }
        return i;
    }

    /**
     * Returns true only when the view exists, a badge is stored for reportKey and the adapter is
     * not in hide-edit mode (hiddenChangeListener null); the caller then hides the red point. The
     * view is set GONE first so a recycled cell does not keep an earlier slogan.
     */
    private boolean showSloganView(AppSloganView sloganView, String reportKey) {
        boolean bool = false;
        boolean hasBadge = TeamService.getService().HasRedPointBadageInfo(reportKey);
        if (sloganView != null) {
            try {
                sloganView.setVisibility(8);
                if (hasBadge) {
                    if (this.hiddenChangeListener == null) {
                        WwMessage.AppBadageInfo badgeInfo = TeamService.getService().GetRedPointBadageInfo(reportKey);
                        sloganView.setVisibility(0);
                        // The background and text colours are parsed from the badge's byte fields,
                        // the name is made non-null and the text size is 10dp.
                        sloganView.setSlogan(parseColorBytes(badgeInfo.textBgColor), parseColorBytes(badgeInfo.textColor), StringUtils.toNonNull(badgeInfo.textName), ResourceUtils.dp2px(10.0F));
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
     * Maps the mBackgroundStyle values written by assignBackgroundStyles to drawables; 0 and any
     * value outside 1..6 use the default drawable.
     */
    private void setItemBackground(View targetView, int backgroundStyle) {
        switch (backgroundStyle) {
            case 1:
                targetView.setBackgroundResource(2131236462);
                break;
            case 2:
                targetView.setBackgroundResource(2131236465);
                break;
            case 3:
                targetView.setBackgroundResource(2131231338);
                break;
            case 4:
                targetView.setBackgroundResource(2131231340);
                break;
            case 5:
                targetView.setBackgroundResource(2131234573);
                break;
            case 6:
                targetView.setBackgroundResource(2131235775);
                break;
            default:
                targetView.setBackgroundResource(2131231825);
                break;
        }
    }

    /**
     * Splits mArray into sections and styles the corner cells of each section's first and last
     * rows, after resetting every grouped item to style 0. A type-5 item opens a start group and a
     * type-3 item opens a plain group. Types 7, 8 and 15 to 19 stay outside any group and keep the
     * style they already have. Returns at once on a null or empty mArray.
     */
    private void assignBackgroundStyles() {
        if ((this.mArray == null) || (this.mArray.size() == 0)) {
            return;
        }
        ArrayList<AppRowGroup> rowGroups = new ArrayList<>();
        AppRowGroup rowGroup = null;
        Iterator<AppItem2> appIterator = this.mArray.iterator();
        for (; ; ) {
            if (!appIterator.hasNext()) {
                break;
            }
            AppItem2 currentItem = appIterator.next();
            if (currentItem.itemType == 5) {
                rowGroup = new AppRowGroup();
                rowGroup.mIsStartSection = true;
                rowGroups.add(rowGroup);
            } else if (currentItem.itemType == 3) {
                rowGroup = new AppRowGroup();
                rowGroup.mIsStartSection = false;
                rowGroups.add(rowGroup);
            } else if ((currentItem.itemType != 7) && (currentItem.itemType != 8) &&
                    (currentItem.itemType != 15) && (currentItem.itemType != 16) &&
                    (currentItem.itemType != 18) && (currentItem.itemType != 17) &&
                    (currentItem.itemType != 19)) {
                // Every other type, blank cells included, joins the open group; items that come
                // before the first title or divider are left ungrouped and only logged.
                if (rowGroup != null) {
                    currentItem.mBackgroundStyle = 0;
                    rowGroup.appList.add(currentItem);
                } else {
                    Logger.warn("EnterpriseAppGridAdapter", new Object[]{"currentHolder == null", "kimtest"});
                }
            }
        }
        // Example, a plain group of six: index 0 gets 1, index 2 gets 2, index 3 gets 3 and index
        // 5 gets 4, while the middle cells stay 0. A start group of six styles only its last row
        // (3 and 4). A single-row group gets 3 and 4 when it starts a section, otherwise 5 and 6.
        Iterator<AppRowGroup> groupIterator = rowGroups.iterator();
        while (groupIterator.hasNext()) {
            AppRowGroup currentGroup = groupIterator.next();
            int i = currentGroup.appList.size();
            // Empty groups and groups whose size is not divisible by three keep style 0 on every
            // member, so their cells use the default background.
            if ((i <= 0) || (i % 3 != 0)) {
                Logger.warn("EnterpriseAppGridAdapter", new Object[]{"holder.appList.size() % 3 != 0", Integer.valueOf(i), "kimtest"});
            } else if (i == 3) {
                if (currentGroup.mIsStartSection) {
                    currentGroup.appList.get(0).mBackgroundStyle = 3;
                    currentGroup.appList.get(2).mBackgroundStyle = 4;
                } else {
                    currentGroup.appList.get(0).mBackgroundStyle = 5;
                    currentGroup.appList.get(2).mBackgroundStyle = 6;
                }
            } else if (currentGroup.mIsStartSection) {
                currentGroup.appList.get(i - 3).mBackgroundStyle = 3;
                currentGroup.appList.get(i - 1).mBackgroundStyle = 4;
            } else {
                currentGroup.appList.get(0).mBackgroundStyle = 1;
                currentGroup.appList.get(2).mBackgroundStyle = 2;
                currentGroup.appList.get(i - 3).mBackgroundStyle = 3;
                currentGroup.appList.get(i - 1).mBackgroundStyle = 4;
            }
        }
    }

    // After the "more apps" item, drops the entry just before the first item without a group
    private void removeTrailingDivider(List<AppItem2> appItems)
    {
        // Scans once. Items up to and including the first type-4 item are passed over; after it,
        // the first item at an index above 0 with groupIndex -1 marks the item before it for
        // removal. Example: [app, more(4), divider, app(-1)] removes the divider at index 2. If
        // such an item directly follows the type-4 item, the type-4 item itself is removed. At
        // most one entry goes, and the caller's list is changed in place.
        int i = 0;
        boolean afterMoreItem = false;
        int j = -1;
        for (;;)
        {
            if (i >= appItems.size()) {
                break;
            }
            if (appItems.get(i).itemType == 4)
            {
                afterMoreItem = true;
            }
            else if (afterMoreItem && (appItems.get(i).groupIndex == -1) && (i > 0))
            {
                j = i - 1;
                break;
            }
            i += 1;
        }
        if (j >= 0) {
            appItems.remove(j);
        }
    }

    /**
     * Both paths replace mArray and refresh the whole adapter, so the previous list is discarded
     * whichever path runs.
     */
    @Override
    public void bindData(List<AppItem2> appItems)
    {
        if (IEnterpriseMgr.get().isCurrentEnterpriseAdmin())
        {
            setAdminAppList(appItems);
            return;
        }
        setUserAppList(appItems);
    }

    /**
     * After any bind this returns 1, because both setters set mIsGridLayout; before the first bind
     * it returns 3.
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
     * appItems must not be null, because removeTrailingDivider reads its size straight away. Item
     * types not listed below are left out of the result. j counts the cells used in the current
     * grid so that each row can be filled to three.
     */
    public void setUserAppList(List<AppItem2> appItems)
    {
        // Runs first, so the trimmed list is the one that gets counted and padded.
        removeTrailingDivider(appItems);
        this.mIsGridLayout = true;
        ArrayList<AppItem2> displayItems = new ArrayList<>();
        // k counts the type-10 items seen so far.
        int k = 0;
        int j = 0;
        Iterator<AppItem2> appIterator = appItems.iterator();
        while (appIterator.hasNext())
        {
            AppItem2 appEntry = appIterator.next();
            int m;
            // Titles and dividers (types 3, 5, 7, 8) do not count as cells; the blanks added
            // before them bring j to a multiple of three. Example: title, four apps, divider, one
            // app becomes title, 4 apps, 2 blanks, divider, app, then 2 final blanks.
            if ((3 == appEntry.itemType) || (5 == appEntry.itemType) || (8 == appEntry.itemType) || (7 == appEntry.itemType))
            {
                // fill the open row with blank cells before a section header or divider
                int i = getBlankPadCount(j);
                m = 0;
                while (m < i)
                {
                    displayItems.add(new AppItem2(6));
                    j += 1;
                    m += 1;
                }
                displayItems.add(appEntry);
                continue;
            }
            // Types 0, 4 and 14 take one cell each.
            if (appEntry.itemType == 0)
            {
                j += 1;
                displayItems.add(appEntry);
            }
            else if (10 == appEntry.itemType)
            {
                // The second type-10 item counts as two cells; the first and any later ones count
                // as one. Example: with j=3 when the second one arrives, m=4 and then j=5.
                m = j;
                if (k == 1) {
                    m = j + 1;
                }
                this.mIsGridLayout = true;
                j = m + 1;
                displayItems.add(appEntry);
                k += 1;
            }
            else if (4 == appEntry.itemType)
            {
                j += 1;
                displayItems.add(appEntry);
            }
            else if (14 == appEntry.itemType)
            {
                j += 1;
                displayItems.add(appEntry);
            }
            else if (15 == appEntry.itemType)
            {
                // Types 15 to 19 count as three cells each, a full row's worth.
                j += 3;
                displayItems.add(appEntry);
            }
            else if ((16 == appEntry.itemType) || (18 == appEntry.itemType) || (17 == appEntry.itemType) || (19 == appEntry.itemType))
            {
                j += 3;
                displayItems.add(appEntry);
            }
        }
        // The final padding completes the last row; j is not updated here because it is not read
        // again.
        int i = getBlankPadCount(j);
        int n = 0;
        while (n < i)
        {
            displayItems.add(new AppItem2(6));
            n += 1;
        }
        // mArray is replaced before assignBackgroundStyles because that method reads it.
        this.mArray = displayItems;
        assignBackgroundStyles();
        notifyDataSetChanged();
    }

    /**
     * Builds the admin grid. Types 0, 4, 9, 10, 11, 12, 13 and 14 take one cell each, types 15 to
     * 19 take three, titles and dividers are preceded by blank padding, and any other type is
     * dropped. Unlike the user path, every type-10 item counts as one cell. A null list returns
     * without touching mArray or the flags.
     */
    public void setAdminAppList(List<AppItem2> appItems)
    {
        if (appItems == null) {
            return;
        }
        removeTrailingDivider(appItems);
        // Setting mIsAdminLayout lets onBindViewHolder fill types 9, 11, 12 and 13.
        this.mIsAdminLayout = true;
        this.mIsGridLayout = true;
        ArrayList<AppItem2> displayItems = new ArrayList<>();
        Iterator<AppItem2> appIterator = appItems.iterator();
        int i = 0;
        while (appIterator.hasNext())
        {
            AppItem2 appEntry = appIterator.next();
            int j;
            if ((3 == appEntry.itemType) || (5 == appEntry.itemType) || (8 == appEntry.itemType) || (7 == appEntry.itemType))
            {
                // fill the open row with blank cells before a section header or divider
                int padCount = getBlankPadCount(i);
                j = 0;
                while (j < padCount)
                {
                    displayItems.add(new AppItem2(6));
                    i += 1;
                    j += 1;
                }
                displayItems.add(appEntry);
                continue;
            }
            if (appEntry.itemType == 0)
            {
                i += 1;
                displayItems.add(appEntry);
            }
            else if (4 == appEntry.itemType)
            {
                i += 1;
                displayItems.add(appEntry);
            }
            else if (9 == appEntry.itemType)
            {
                i += 1;
                displayItems.add(appEntry);
            }
            else if (14 == appEntry.itemType)
            {
                i += 1;
                displayItems.add(appEntry);
            }
            else if (13 == appEntry.itemType)
            {
                i += 1;
                displayItems.add(appEntry);
            }
            else if (10 == appEntry.itemType)
            {
                i += 1;
                displayItems.add(appEntry);
            }
            else if (11 == appEntry.itemType)
            {
                i += 1;
                displayItems.add(appEntry);
            }
            else if (12 == appEntry.itemType)
            {
                i += 1;
                displayItems.add(appEntry);
            }
            else if (15 == appEntry.itemType)
            {
                i += 3;
                displayItems.add(appEntry);
            }
            else if ((16 == appEntry.itemType) || (18 == appEntry.itemType) || (17 == appEntry.itemType) || (19 == appEntry.itemType))
            {
                i += 3;
                displayItems.add(appEntry);
            }
        }
        // i is reused to hold the final blank count.
        i = getBlankPadCount(i);
        int k = 0;
        while (k < i)
        {
            displayItems.add(new AppItem2(6));
            k += 1;
        }
        this.mArray = displayItems;
        assignBackgroundStyles();
        notifyDataSetChanged();
    }

    /**
     * Fills the holder for the item at adapterPosition according to its itemType; unhandled types
     * leave the view as it was created. Several cases start asynchronous lookups whose callbacks
     * write into views captured at bind time.
     */
    @Override
    public void onBindViewHolder(final CommonViewHolder viewHolder, int adapterPosition)
    {
        final AppItem2 appItem = this.mArray.get(adapterPosition);
        // The tag image is hidden up front so a recycled holder does not carry it over; type 0
        // shows it again when the item has its special flag.
        ImageView tagView = (ImageView)viewHolder.findView(2131301768);
        if (tagView != null) {
            tagView.setVisibility(8);
        }
        switch (appItem.itemType) {
            case 0: {
                RelativeLayout itemView = (RelativeLayout)viewHolder.itemView;
                PhotoImageView photoView = (PhotoImageView)viewHolder.findView(2131300386);
                // A local icon resource is used unless the item prefers its URL and that URL is
                // non-empty. The URL is loaded either through setContact or through setImage with
                // a placeholder, depending on an enterprise check on IEnterpriseMgr.
                if ((appItem.iconResId != 0) && ((!appItem.useIconUrlFirst) || (StringUtils.isEmpty(appItem.iconUrl)))) {
                    photoView.setImageResource(appItem.iconResId);
                } else if (IEnterpriseMgr.get().isTencent()) {
                    photoView.setContact(appItem.iconUrl);
                } else {
                    photoView.setImage(appItem.iconUrl, 2131231007, null);
                }
                photoView.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                ImageView weixinTagView = (ImageView) viewHolder.findView(2131301768);
                ((TextView)viewHolder.findView(2131301986)).setText(appItem.appName);
                if (appItem.hasSpecialFlag()) {
                    weixinTagView.setVisibility(0);
                } else {
                    weixinTagView.setVisibility(8);
                }
                // appId stays -1 unless businessId is 20000 (openId is used) or 10000 (thirdappid
                // is used); the pair feeds both hasRedPoint and the report key.
                long appId = -1L;
                if ((appItem.businessId == 20000) || (appItem.businessId == 10000)) {
                    if (appItem.businessId == 20000) {
                        appId = appItem.openId;
                    } else {
                        appId = appItem.thirdappid;
                    }
                }
                boolean showRedPoint = hasRedPoint(appItem.businessId, appId);
                ImageView editIconView = (ImageView)viewHolder.findView(2131296338);
                // The listener is cleared and the position stored as the tag on every bind, so a
                // reused icon does not keep a handler or position from an earlier item.
                editIconView.setOnClickListener(null);
                editIconView.setTag(Integer.valueOf(adapterPosition));
                // In hide-edit mode the icon becomes a hide toggle whose image reflects whether
                // the app is hidden, and red points are suppressed.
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
                RedPoint redPoint = (RedPoint)viewHolder.findView(2131302959);
                // The slogan view is hidden before showSloganView decides. A shown slogan then
                // takes the place of the red point; otherwise the small red point appears.
                VideoSurfaceUtils.hideView(viewHolder.findView(2131303872));
                if (showRedPoint) {
                    if (showSloganView((AppSloganView)viewHolder.findView(2131303872), buildReportKey(appItem.businessId, appId))) {
                        VideoSurfaceUtils.hideView(redPoint);
                    } else {
                        VideoSurfaceUtils.showView(redPoint);
                        redPoint.setShowSmallRedPoint(true);
                    }
                } else {
                    VideoSurfaceUtils.hideView(redPoint);
                }
                // removePendingId is called on every type-0 bind; the highlight runs only when it
                // returns true and the view is a grid item view.
                if (removePendingId(appItem) && (viewHolder.itemView instanceof EnterpriseAppGridItemView)) {
                    ((EnterpriseAppGridItemView) viewHolder.itemView).startHighlight();
                }
                break;
            }
            case 3: {
                EnterpriseAppGridSectionView transformer1 = (EnterpriseAppGridSectionView)viewHolder.itemView;
                // Start sections use the blank style and later sections the blank divider style,
                // which is also the default set in onCreateViewHolder.
                if (appItem.isStart()) {
                    transformer1.setBlankStyle();
                    break;
                }
                transformer1.setBlankDividerStyle();
                break;
            }
            case 4:
                // Filled only in grid layout. A holder whose view is not a grid item view, such as
                // the inflated layout created outside grid layout, is logged and left unfilled.
                if (this.mIsGridLayout) {
                    if (!(viewHolder.itemView instanceof EnterpriseAppGridItemView)) {
                        Logger.info("EnterpriseAppGridAdapter", new Object[]{"onBindViewHolder",
                                "AppItemData.APP_TYPE_MORE_APP itemView is not EnterpriseAppGridItemView"});
                        return;
                    }
                    PhotoImageView iconView = (PhotoImageView)viewHolder.findView(2131300386);
                    iconView.setImageResource(2131234313);
                    ((TextView)viewHolder.findView(2131301986)).setText(2131832260);
                    ((ImageView)viewHolder.findView(2131296338)).setVisibility(8);
                    iconView.setRoundedCornerMode(true, ResourceUtils.dp2px(3.0F));
                    setItemBackground((RelativeLayout)viewHolder.itemView, appItem.mBackgroundStyle);
                }
                break;
            case 5: {
                EnterpriseAppGridSectionView transformer2 = (EnterpriseAppGridSectionView)viewHolder.itemView;
                // Start sections use the blank title style and later sections the divider title
                // style; the title text is applied in both cases.
                if (appItem.isStart()) {
                    transformer2.setBlankTitleStyle();
                } else {
                    transformer2.setDividerTitleStyle();
                }
                transformer2.setTitle(appItem.appName);
                break;
            }
            case 6: {
                // Blank cell: the icon, name and edit icon are hidden, but the background still
                // follows mBackgroundStyle so that row corners line up.
                RelativeLayout itemView = (RelativeLayout)viewHolder.itemView;
                ((PhotoImageView)viewHolder.findView(2131300386)).setVisibility(8);
                ((TextView)viewHolder.findView(2131301986)).setVisibility(8);
                ((ImageView)viewHolder.findView(2131296338)).setVisibility(8);
                setItemBackground(itemView, appItem.mBackgroundStyle);
                break;
            }
            case 9:
                // Admin only. The corp-manage callback shows its drawable on result 2, hides the
                // badge on 0 or 1, and leaves it unchanged for any other code.
                if (this.mIsAdminLayout) {
                    PhotoImageView iconView = (PhotoImageView)viewHolder.findView(2131300386);
                    iconView.setImageResource(2131234107);
                    ((TextView)viewHolder.findView(2131301986)).setText(2131829758);
                    ((ImageView)viewHolder.findView(2131296338)).setVisibility(8);
                    iconView.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                    RelativeLayout itemView = (RelativeLayout)viewHolder.itemView;
                    final PhotoImageView badgeView = (PhotoImageView)viewHolder.findView(2131304921);
                    IEnterpriseMgr.get().checkManageCorpItemShowSomething(new Callback2() {
                        public void onShowResult(Integer resultCode, BitmapDrawable badgeDrawable) {
                            switch (resultCode.intValue()) {
                                case 0:
                                    badgeView.setVisibility(8);
                                    break;
                                case 1:
                                    badgeView.setVisibility(8);
                                    break;
                                case 2:
                                    badgeView.setVisibility(0);
                                    badgeView.setImageDrawable(badgeDrawable);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void call(Object firstArg, Object secondArg) {
                            onShowResult((Integer)firstArg, (BitmapDrawable)secondArg);
                        }
                    });
                    setItemBackground(itemView, appItem.mBackgroundStyle);
                }
                break;
            case 10: {
                // Filled in both layouts. In the store callback, 0 hides the badge text and red
                // point, 1 shows only the small red point, 3 shows both text and red point, and
                // any other code changes nothing.
                PhotoImageView iconView = (PhotoImageView)viewHolder.findView(2131300386);
                iconView.setImageResource(2131234104);
                ((TextView)viewHolder.findView(2131301986)).setText(2131829762);
                ((ImageView)viewHolder.findView(2131296338)).setVisibility(8);
                iconView.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                setItemBackground((RelativeLayout)viewHolder.itemView, appItem.mBackgroundStyle);
                final RedPoint redPoint = (RedPoint)viewHolder.findView(2131300013);
                final TextView badgeTextView = (TextView)viewHolder.findView(2131300007);
                IEnterpriseMgr.get().checkThirdStoreItemShowSomething(new Callback2() {
                    public void onShowResult(Integer resultCode, String badgeText) {
                        int intValue = resultCode.intValue();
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
                            badgeTextView.setText(badgeText);
                            redPoint.setShowSmallRedPoint(true);
                            redPoint.setVisibility(0);
                        }
                    }

                    @Override
                    public void call(Object firstArg, Object secondArg) {
                        onShowResult((Integer)firstArg, (String)secondArg);
                    }
                });
                // Called on every bind of this item, including rebinds after scrolling or refresh.
                reportEntranceShow();
                break;
            }
            case 11:
                // Admin-only entries 11, 12 and 13 share one fill pattern and differ only in icon
                // and label.
                if (this.mIsAdminLayout)
                {
                    PhotoImageView photoView = (PhotoImageView)viewHolder.findView(2131300386);
                    photoView.setImageResource(2131234502);
                    ((TextView)viewHolder.findView(2131301986)).setText(2131829760);
                    ((ImageView)viewHolder.findView(2131296338)).setVisibility(8);
                    photoView.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                    setItemBackground((RelativeLayout)viewHolder.itemView, appItem.mBackgroundStyle);
                }
                break;
            case 12:
                if (this.mIsAdminLayout)
                {
                    PhotoImageView photoView = (PhotoImageView)viewHolder.findView(2131300386);
                    photoView.setImageResource(2131233861);
                    ((TextView)viewHolder.findView(2131301986)).setText(2131828076);
                    ((ImageView)viewHolder.findView(2131296338)).setVisibility(8);
                    photoView.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                    setItemBackground((RelativeLayout)viewHolder.itemView, appItem.mBackgroundStyle);
                }
                break;
            case 13:
                if (this.mIsAdminLayout)
                {
                    PhotoImageView photoView = (PhotoImageView)viewHolder.findView(2131300386);
                    photoView.setImageResource(2131234477);
                    ((TextView)viewHolder.findView(2131301986)).setText(2131821594);
                    ((ImageView)viewHolder.findView(2131296338)).setVisibility(8);
                    photoView.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                    setItemBackground((RelativeLayout)viewHolder.itemView, appItem.mBackgroundStyle);
                }
                break;
            // Unlike 13, this entry is filled in both layouts.
            case 14: {
                PhotoImageView photoView = (PhotoImageView)viewHolder.findView(2131300386);
                photoView.setImageResource(2131234477);
                ((TextView)viewHolder.findView(2131301986)).setText(2131830444);
                ((ImageView)viewHolder.findView(2131296338)).setVisibility(8);
                photoView.setRoundedCornerMode(true, ResourceUtils.dp2px(4.0F));
                setItemBackground((RelativeLayout)viewHolder.itemView, appItem.mBackgroundStyle);
                break;
            }
            case 15: {
                EnterpriseAppManagerGridItemView managerView = (EnterpriseAppManagerGridItemView)viewHolder.itemView;
                managerView.setButtonClickListener(this);
                boolean bool = false;
                // The manager row's style flag is true when the user is an enterprise admin or may
                // create third-party apps, and the corp has not hidden the add-app entry.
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
                // Feature cards 16 to 19 share one pattern: setMode takes the edit-mode flag and
                // the hidden state. In edit mode only the edit-item listener with the position is
                // wired; otherwise button clicks go to the open helpers or to dispatchItemClick.
                final EnterpriseAppFeatureKeyValueGridItemView keyValueView = (EnterpriseAppFeatureKeyValueGridItemView)viewHolder.itemView;
                boolean bool = false;
                if (this.hiddenChangeListener != null) {
                    bool = true;
                }
                keyValueView.setMode(bool, IOpenApi.get().isHiddenApp(appItem));
                keyValueView.setData(appItem.corpAppDetail, IEnterpriseMgr.get().isTencent());
                keyValueView.setIsWeixinApp(appItem.hasSpecialFlag());
                if (this.hiddenChangeListener != null) {
                    keyValueView.setButtonClickListener(null);
                    keyValueView.setEditItemClickListener(this.hideToggleClickListener, adapterPosition);
                } else {
                    keyValueView.setButtonClickListener(new EnterpriseAppFeatureKeyValueBaseItemView.ButtonClickListener() {
                        public void onKeyValueClick(String itemKey, String itemValue) {
                            EnterpriseAppGridAdapter.this.openWorkspaceAppWithUrl(appItem, itemKey, itemValue);
                        }

                        public void onContentClick() {
                            EnterpriseAppGridAdapter.this.dispatchItemClick(viewHolder.itemView, viewHolder);
                        }
                    });
                    keyValueView.setEditItemClickListener(null, adapterPosition);
                }
                // Custom info is fetched on every bind and applied only when errorCode is 0 and
                // data is present; failures are only logged.
                IOpenApi.get().fetchUserCorpAppCustomInfo(appItem.corpAppDetail.appOpenId, new ICommonResultDataISBsCallback() {
                    public void onResult(int errorCode, String errorMsg, byte[] resultData) {
                        boolean bool = false;
                        if (resultData != null) {
                            bool = true;
                        }
                        Logger.info("EnterpriseAppGridAdapter", new Object[]{"fetchUserCorpAppCustomInfo APP_TYPE_FEATURE_KEY_VALUE", Integer.valueOf(errorCode), errorMsg, Boolean.valueOf(bool)});
                        if ((errorCode == 0) && (resultData != null)) {
                            keyValueView.setCustomData(EnterpriseAppGridAdapter.this.parseUserCorpAppInfo(resultData));
                        }
                    }
                });
                break;
            }
            case 17: {
                final EnterpriseAppFeatureListGridItemView listItemView = (EnterpriseAppFeatureListGridItemView)viewHolder.itemView;
                boolean bool = false;
                if (this.hiddenChangeListener != null) {
                    bool = true;
                }
                listItemView.setMode(bool, IOpenApi.get().isHiddenApp(appItem));
                listItemView.setData(appItem.corpAppDetail, IEnterpriseMgr.get().isTencent());
                listItemView.setIsWeixinApp(appItem.hasSpecialFlag());
                if (this.hiddenChangeListener != null) {
                    listItemView.setButtonClickListener(null);
                    listItemView.setEditItemClickListener(this.hideToggleClickListener, adapterPosition);
                } else {
                    listItemView.setButtonClickListener(new EnterpriseAppFeatureListBaseItemView.ButtonClickListener() {
                        public void onListItemClick(String listItem, int index) {
                            EnterpriseAppGridAdapter.this.openWorkspaceAppWithIndex(appItem, listItem, index);
                        }

                        public void onContentClick() {
                            EnterpriseAppGridAdapter.this.dispatchItemClick(viewHolder.itemView, viewHolder);
                        }
                    });
                    listItemView.setEditItemClickListener(null, adapterPosition);
                }
                IOpenApi.get().fetchUserCorpAppCustomInfo(appItem.corpAppDetail.appOpenId, new ICommonResultDataISBsCallback() {
                    public void onResult(int errorCode, String errorMsg, byte[] resultData) {
                        boolean bool = false;
                        if (resultData != null) {
                            bool = true;
                        }
                        Logger.info("EnterpriseAppGridAdapter", new Object[]{"fetchUserCorpAppCustomInfo APP_TYPE_FEATURE_LIST", Integer.valueOf(errorCode), errorMsg, Boolean.valueOf(bool)});
                        if ((errorCode == 0) && (resultData != null)) {
                            listItemView.setCustomData(EnterpriseAppGridAdapter.this.parseUserCorpAppInfo(resultData));
                        }
                    }
                });
                break;
            }
            case 18: {
                final EnterpriseAppFeatureImgGridItemView imgItemView = (EnterpriseAppFeatureImgGridItemView)viewHolder.itemView;
                boolean bool = false;
                if (this.hiddenChangeListener != null) {
                    bool = true;
                }
                imgItemView.setMode(bool, IOpenApi.get().isHiddenApp(appItem));
                imgItemView.setData(appItem.corpAppDetail, IEnterpriseMgr.get().isTencent());
                imgItemView.setIsWeixinApp(appItem.hasSpecialFlag());
                if (this.hiddenChangeListener != null) {
                    imgItemView.setButtonClickListener(null);
                    imgItemView.setEditItemClickListener(this.hideToggleClickListener, adapterPosition);
                } else {
                    imgItemView.setButtonClickListener(new EnterpriseAppFeatureImgBaseItemView.ButtonClickListener() {
                        public void onContentClick() {
                            EnterpriseAppGridAdapter.this.dispatchItemClick(viewHolder.itemView, viewHolder);
                        }

                        public void onImgClick(String imageUrl) {
                            EnterpriseAppGridAdapter.this.openWorkspaceApp(appItem, imageUrl);
                        }
                    });
                    imgItemView.setEditItemClickListener(null, adapterPosition);
                }
                IOpenApi.get().fetchUserCorpAppCustomInfo(appItem.corpAppDetail.appOpenId, new ICommonResultDataISBsCallback() {
                    public void onResult(int errorCode, String errorMsg, byte[] resultData) {
                        boolean bool = false;
                        if (resultData != null) {
                            bool = true;
                        }
                        Logger.info("EnterpriseAppGridAdapter", new Object[]{"fetchUserCorpAppCustomInfo APP_TYPE_FEATURE_IMG", Integer.valueOf(errorCode), errorMsg, Boolean.valueOf(bool)});
                        if ((errorCode == 0) && (resultData != null)) {
                            imgItemView.setCustomData(EnterpriseAppGridAdapter.this.parseUserCorpAppInfo(resultData));
                        }
                    }
                });
                break;
            }
            case 19: {
                final EnterpriseAppFeatureWebGridItemView webItemView = (EnterpriseAppFeatureWebGridItemView)viewHolder.itemView;
                // Records the current item for this view before the fetch, so that a late callback
                // can tell whether the view has been rebound.
                this.mBoundWebItems.put(webItemView, appItem);
                boolean bool = false;
                if (this.hiddenChangeListener != null) {
                    bool = true;
                }
                webItemView.setMode(bool, IOpenApi.get().isHiddenApp(appItem));
                webItemView.setData(appItem.corpAppDetail, IEnterpriseMgr.get().isTencent());
                webItemView.setIsWeixinApp(appItem.hasSpecialFlag());
                if (this.hiddenChangeListener != null) {
                    webItemView.setButtonClickListener(null);
                    webItemView.setEditItemClickListener(this.hideToggleClickListener, adapterPosition);
                } else {
                    webItemView.setButtonClickListener(new EnterpriseAppFeatureWebBaseItemView.ButtonClickListener() {
                        public void onWebClick(String pageUrl) {
                            EnterpriseAppGridAdapter.this.openAppFromPage(appItem, pageUrl);
                        }

                        public void onContentClick() {
                            EnterpriseAppGridAdapter.this.dispatchItemClick(viewHolder.itemView, viewHolder);
                        }
                    });
                    webItemView.setEditItemClickListener(null, adapterPosition);
                }
                IOpenApi.get().fetchUserCorpAppCustomInfo(appItem.corpAppDetail.appOpenId, new ICommonResultDataISBsCallback() {
                    public void onResult(int errorCode, String errorMsg, byte[] resultData) {
                        // Identity check: if the view now shows another item, or its entry has
                        // gone, the result is discarded.
                        if (EnterpriseAppGridAdapter.this.mBoundWebItems.get(webItemView) != appItem) {
                            return;
                        }
                        boolean bool;
                        if (resultData != null) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                        Logger.info("EnterpriseAppGridAdapter", new Object[]{"fetchUserCorpAppCustomInfo APP_TYPE_FEATURE_WEB", Integer.valueOf(errorCode), errorMsg, Boolean.valueOf(bool)});
                        if ((errorCode == 0) && (resultData != null)) {
                            WwOpenapi.UserCorpAppCustomInfo customInfo = EnterpriseAppGridAdapter.this.parseUserCorpAppInfo(resultData);
                            webItemView.setCustomData(customInfo);
                            String webUrl = EnterpriseAppGridAdapter.this.getWebViewUrl(customInfo);
                            if (!StringUtils.isEmpty(webUrl)) {
                                String loadedUrl = webItemView.getWebItem().getLoadUrl();
                                Logger.info("EnterpriseAppGridAdapter", new Object[]{"EnterpriseAppFeatureWebGridItemView load url", webUrl, "loaded:", loadedUrl});
                                // Skips the load when the web view already has this URL, so
                                // rebinding the same card does not reload the page.
                                if (webUrl.equals(loadedUrl)) {
                                    return;
                                }
                                webItemView.getWebWindscreen().setBackground(ResourceUtils.getDrawable(2131236469));
                                webItemView.getWebItem().setVisibility(0);
                                IWeb.get().handleWebViewLoadUrl(webItemView.getWebItem(), webUrl);
                            } else {
                                webItemView.getWebItem().setVisibility(8);
                                webItemView.getWebWindscreen().setBackground(ResourceUtils.getDrawable(2131231006));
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

    /**
     * Creates one view class per viewType to match the casts in onBindViewHolder; for example, 15
     * must produce an EnterpriseAppManagerGridItemView. Type 4 gets a grid cell only if
     * mIsGridLayout is already set when the holder is created; otherwise a layout is inflated.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View rowView;
        switch (viewType) {
            case 0:
                rowView = new EnterpriseAppGridItemView(this.mContext);
                break;
            case 3: {
                EnterpriseAppGridSectionView sectionView = new EnterpriseAppGridSectionView(this.mContext);
                sectionView.setBlankDividerStyle();
                rowView = sectionView;
                break;
            }
            case 4:
                if (this.mIsGridLayout) {
                    rowView = new EnterpriseAppGridItemView(this.mContext);
                    break;
                }
                rowView = this.mLayoutInflater.inflate(2131494209, parent, false);
                break;
            case 5:
                rowView = new EnterpriseAppGridSectionView(this.mContext);
                break;
            // Types 7 and 8 are text rows on a fixed colour; type 8 also keeps a minimum height of
            // AppItem2.ITEM_SIZE.
            case 7:
                rowView = new CommonItemTextView(this.mContext);
                rowView.setBackgroundColor(ResourceUtils.getColor(2131100759));
                break;
            case 8:
                rowView = new CommonItemTextView(this.mContext);
                rowView.setMinimumHeight(AppItem2.ITEM_SIZE);
                rowView.setBackgroundColor(ResourceUtils.getColor(2131100759));
                break;
            case 9:
            case 13:
            case 14:
                rowView = new EnterpriseAppGridItemView(this.mContext);
                break;
            case 10:
                rowView = new EnterpriseAppGridItemRedpointView(this.mContext);
                break;
            case 11:
                rowView = new EnterpriseAppGridItemView(this.mContext);
                break;
            case 12:
                rowView = new EnterpriseAppGridItemView(this.mContext);
                break;
            case 15:
                rowView = new EnterpriseAppManagerGridItemView(this.mContext);
                break;
            case 16:
                rowView = new EnterpriseAppFeatureKeyValueGridItemView(this.mContext);
                break;
            case 17:
                rowView = new EnterpriseAppFeatureListGridItemView(this.mContext);
                break;
            case 18:
                rowView = new EnterpriseAppFeatureImgGridItemView(this.mContext);
                break;
            case 19:
                rowView = new EnterpriseAppFeatureWebGridItemView(this.mContext);
                break;
            // Unlisted types, blank type 6 included, get a grid cell with a default background;
            // for type 6, onBindViewHolder later replaces it according to its style.
            default:
                rowView = new EnterpriseAppGridItemView(this.mContext);
                rowView.setBackground(ResourceUtils.getDrawable(2131231831));
                break;
        }
        CommonViewHolder createdHolder = new CommonViewHolder(rowView);
        // The holder is stored as the view's tag, so handlers that receive only the view can reach
        // it.
        rowView.setTag(createdHolder);
        // Section views (types 3 and 5) get no click or long-click handling; all other views
        // report both to this adapter.
        if ((viewType != 3) && (viewType != 5)) {
            rowView.setOnClickListener(this);
            rowView.setOnLongClickListener(this);
        }
        return createdHolder;
    }
}
