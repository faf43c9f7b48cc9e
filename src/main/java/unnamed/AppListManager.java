/*
 * Builds the ordered list of workbench entries and opens the page behind an entry the user taps.
 * buildAppList takes three source lists. It filters each item through IOpenApi's visible and
 * hidden checks, then arranges the survivors for the current mMode using addGroupHeaders,
 * splitAndGroup, addDividers and markFirstAndLast, which insert type 3 and type 5 separator items
 * and set start/end flags on the real items. The static jumpToAppPage clears the item's red dot,
 * lets CorpAppRegistry try to open it, and otherwise dispatches on businessId; onCheckinClicked
 * and jumpToApproval cover the branches that need extra checks first. setMode and setHiddenMode
 * store state and then call refreshData, and buildAppList recomputes editable and hasHiddenApp on
 * each run for the getters to read.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.api.AppBrandPreInstall;
import com.tencent.mm.api.AppBrandVisitScene;
import com.tencent.mm.api.FutureCallback;
import com.tencent.mm.api.IWxApp;
import com.tencent.mm.api.IWxAppApi;
import com.tencent.mm.api.IdKey_3002;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wecomponent.MK;
import com.tencent.wework.appstore.api.IAppStore;
import com.tencent.wework.clouddisk.api.ICloudDisk;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.enterprise.apply.api.IApply;
import com.tencent.wework.enterprise.attendance.api.AttendanceActivity2_Param;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.enterprise.mail.api.IMail;
import com.tencent.wework.enterprise.worklog.api.IWorkLog;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.AttendanceService;
import com.tencent.wework.foundation.logic.CustomerServiceToolService;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.model.pb.WwAdminAttendance;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.namecard.api.INameCard;
import com.tencent.wework.setting.controller.AnnouncementListActivity;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.voip.api.IVoip;
import com.tencent.wework.wecast.api.IWeCast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppListManager extends AppTransformer implements AppListApi, AppListView {
    /**
     * Created once when the class is initialised and shared by every jumpToApproval call, so
     * canHandle and handle always run against the same rule object.
     */
    private static final ApprovalRouteRule approvalRouteRule = IWeb.get().initApprovalRouteRule(true);

    /**
     * Selects the layout in buildAppList. Values 0, 1 and 3 each have a branch; any other value
     * falls to default and yields an empty list. setMode keeps hiddenMode true exactly when this
     * is 1.
     */
    private int mMode = 0;
    /**
     * hiddenMode is an input that suppresses the extra entries in mode 0. hasHiddenApp and
     * editable are outputs: buildAppList resets both to false at its start and may set them again
     * while building.
     */
    private boolean hiddenMode, hasHiddenApp, editable;

    public AppListManager(ToggleCallback context) {
        super(context);
    }

    /**
     * Only the web launch for businessId 10000 passes its url through here; other branches hand
     * contentUri or h5Url on unchanged.
     */
    private static String toSafeUrl(String url) {
        return UriUtil.normalize(url);
    }

    /**
     * Picks between the regular attendance page and a demo statistics page. Callers that are
     * neither creator nor admin, or any caller once the first-guide flag is false, go straight to
     * the regular page. Otherwise the choice waits on an asynchronous GetAttendOption reply. A
     * positive activityRequestCode starts the page for a result; zero or less starts it plainly.
     */
    private static void onCheckinClicked(Activity activity, AppItem2 appItem2, int activityRequestCode) {
        SS.reportKv(78502610, "enter_table", 1);

        boolean isSample = IAttendance.get().isFirstGuide();
        boolean isCreator = MK.service(IAccount.class).isCurrentUserEnterpriseCreator();
        boolean isAdmin = MK.service(IAccount.class).isCurrentUserEnterpriseAdmin();
        Logger2.v("EnterpriseAppMainHelper", new Object[]{"EnterpriseAppMainHelper.onCheckinClicked", "isSample", isSample, "isCreator", isCreator, "isAdmin", isAdmin});

        // && binds tighter than ||, so this reads (neither creator nor admin) or not first guide.
        // Example: an admin with isSample true takes the server path; the same admin with isSample
        // false opens the page directly.
        if (!isCreator && !isAdmin || !isSample) {
            AttendanceActivity2_Param param = new AttendanceActivity2_Param();
            param.from = 3;
            param.isDemo = false;
            param.fromGuide = false;
            // isBeingReporter is copied only when manage info exists; otherwise it keeps the
            // param's default.
            if (AttendanceService.getManageInfo() != null) {
                param.isBeingReporter = AttendanceService.getManageInfo().isBeingReporter;
            }
            if (activityRequestCode > 0) {
                activity.startActivityForResult(IAttendance.get().obtainIntent_AttendanceActivity2(activity, param), activityRequestCode);
            } else {
                activity.startActivity(IAttendance.get().obtainIntent_AttendanceActivity2(activity, param));
            }
        } else {
            WwAdminAttendance.GetAttendOptionReq req = new WwAdminAttendance.GetAttendOptionReq();
            req.operatorid = MK.service(IAccount.class).getVid();
            // set to 1 once a page has been opened, so that only one page is started
            int[] afterActivity = new int[1];
            // A one-element array lets the anonymous callback write the flag, because captured
            // locals must be effectively final.
            afterActivity[0] = 0;
            AttendanceService.getService().GetAttendOption(req, new AttendanceService.IGetAttendListCallback() {
                public void onResult(int errorCode, int entrance, WwAdminAttendance.CheckinRule[] rules) {
                    Logger2.v("EnterpriseAppMainHelper", new Object[]{"EnterpriseAppMainHelper.onCheckinClicked.onResult", "errorCode", errorCode, "entranceType", entrance});

                    // A nonzero errorCode skips the rule check entirely and falls through to the
                    // regular page below.
                    if (errorCode == 0) {
                        boolean hasWebRule = IAttendance.get().hasWebRule(entrance);
                        Logger2.v("EnterpriseAppMainHelper", new Object[]{"EnterpriseAppMainHelper.onCheckinClicked.onResult", "haveWebRule", hasWebRule});

                        try {
                            boolean empty = true;
                            // The demo page opens only when there are no rules, the entrance has
                            // no web rule and no page has opened yet. Example: rules null and
                            // hasWebRule false gives the demo page, and the return keeps the block
                            // below from opening a second page.
                            if ((rules == null || rules.length <= 0) && !hasWebRule && afterActivity[0] == 0) {
                                if (activityRequestCode > 0) {
                                    activity.startActivityForResult(IAttendance.get().obtainIntent_AttendanceDemoStatisticsActivity(activity), activityRequestCode);
                                } else {
                                    activity.startActivity(IAttendance.get().obtainIntent_AttendanceDemoStatisticsActivity(activity));
                                }

                                afterActivity[0] = 1;
                                return;
                            }

                            // empty feeds only the log line that follows.
                            if (rules != null && rules.length > 0) {
                                empty = false;
                            }

                            Logger2.t("AttendanceService GetAttendOptionReq", new Object[]{entrance, empty});
                        } catch (Throwable e) {
                            Logger2.v("EnterpriseAppMainHelper", new Object[]{"EnterpriseAppFragment.onResult", e});
                        }
                    }

                    // Reached on a server error, or when rules or a web rule exist. Clearing the
                    // first-guide flag means later taps take the direct path at the top of the
                    // method and skip the server call.
                    if (afterActivity[0] == 0) {
                        IAttendance.get().setIsFirstGuide(false);
                        AttendanceActivity2_Param param = new AttendanceActivity2_Param();
                        param.from = 3;
                        param.isDemo = false;
                        param.fromGuide = false;
                        if (activityRequestCode > 0) {
                            activity.startActivityForResult(IAttendance.get().obtainIntent_AttendanceActivity2(activity, param), activityRequestCode);
                        } else {
                            activity.startActivity(IAttendance.get().obtainIntent_AttendanceActivity2(activity, param));
                        }

                        afterActivity[0] = 1;
                    }

                }
            });
        }
    }

    /**
     * Decides whether two neighbouring items share a group. addGroupHeaders calls it directly, and
     * isSameSpecialItem calls it for two flagged items. The checks run in this order. Two
     * badge-flagged items are always together when hasGroupOrder is set and the workbench is
     * squared. Two marked items are together, and one marked with one unmarked are apart.
     * Otherwise the items are compared by default group index without group order, or by resolved
     * index with it. A null on either side gives false, which starts a new group.
     */
    private boolean isSameItem(AppItem2 item1, AppItem2 item2) {
        if (item1 != null && item2 != null) {
            if (item1.hasBadgeFlag() && item2.hasBadgeFlag() && hasGroupOrder && mergeBuiltinApps()) {
                return true;
            } else if (item1.isMarked() && item2.isMarked()) {
                return true;
            } else if (item1.isMarked() && !item2.isMarked()) {
                return false;
            } else if (!item1.isMarked() && item2.isMarked()) {
                return false;
            } else if (!hasGroupOrder) {
                return item1.getDefaultGroupIndex() == item2.getDefaultGroupIndex();
            } else {
                return item1.getResolvedGroupIndex() == item2.getResolvedGroupIndex();
            }
        } else {
            return false;
        }
    }

    /** Built-in apps stand together in one group on a squared workbench. */
    private boolean mergeBuiltinApps() {
        return WorkbenchStyle.isWorkbenchSquared();
    }

    /**
     * Builds the red-dot key as prefix, dot, then a number. Example: appType 20000 with id 42
     * gives "rp.application.openapi.42". For any type other than 20000 and 10000, the key uses
     * appType and ignores id, for example "rp.application.normal.10031".
     */
    private static void markRedClicked(int appType, long id) {
        switch (appType) {
            case 20000:
                SettingEngine.getInstance().setItemRedClicked("rp.application.openapi" + "." + id);
                break;
            case 10000:
                SettingEngine.getInstance().setItemRedClicked("rp.application.third" + "." + id);
                break;
            default:
                SettingEngine.getInstance().setItemRedClicked("rp.application.normal" + "." + appType);
                break;
        }

    }

    /**
     * Grouping test used by splitAndGroup. If both items carry flag 65536 in appFlag, the result
     * falls back to isSameItem. If neither does, they are the same group. If only one does, they
     * differ. A missing item or corpAppDetail on either side gives false, so a new header is
     * inserted.
     */
    private boolean isSameSpecialItem(AppItem2 item1, AppItem2 item2) {
        if (item1 != null && item2 != null && item1.corpAppDetail != null && item2.corpAppDetail != null) {
            boolean item1Flag = ResourceUtils.hasFlag(item1.corpAppDetail.appFlag, 65536L);
            boolean item2Flag = ResourceUtils.hasFlag(item2.corpAppDetail.appFlag, 65536L);
            if (item1Flag && item2Flag) {
                return isSameItem(item1, item2);
            } else {
                return !item1Flag && !item2Flag;
            }
        } else {
            return false;
        }
    }

    /**
     * True when any one of the three checks passes. They are evaluated left to right, and the
     * later services are not queried once an earlier check is true.
     */
    public static boolean canStartCustomerService() {
        boolean canStart = CustomerServiceToolService.getService().isCustomerServiceStaff() || MK.service(IAccount.class).isCurrentUserEnterpriseAdmin() || IEnterpriseMgr.get().isCurrentCorpEducationIndustry();
        return canStart;
    }

    /**
     * Walks the list in order and inserts a header before every item that starts a new group. The
     * header is type 5 carrying the group name in appName, or type 3 when the name is empty. The
     * first item of each group gets start, the last gets end. Example: A and B in group "Tools"
     * followed by unnamed C gives [5 "Tools", A(start), B(end), 3, C(start, end)]. An empty input
     * returns an empty list.
     */
    private List<AppItem2> addGroupHeaders(List<AppItem2> resultList) {
        List items = new ArrayList();
        AppItem2 last = null;

        AppItem2 item;
        // The loop's update clause sets last = item after each pass, so inside the body last is
        // the previous item, and it is null only for the first, which therefore always gets a
        // header.
        for (Iterator iterator = resultList.iterator(); iterator.hasNext(); last = item) {
            item = (AppItem2) iterator.next();
            item.setStart(false);
            item.setEnd(false);
            if (last == null || !this.isSameItem(item, last)) {
                String title = StringUtils.getString(item.getGroupName());
                Object group;
                if (TextUtils.isEmpty(title)) {
                    group = new AppItem2(3);
                } else {
                    group = new AppItem2(5);
                    ((AppItem2) group).appName = title;
                }

                items.add(group);
                if (last != null) {
                    last.setEnd(true);
                }

                item.setStart(true);
            }

            items.add(item);
        }

        // After the loop, last is the final item, which closes the final group.
        if (last != null) {
            last.setEnd(true);
        }

        return items;
    }

    /**
     * Items without flag 65536 go to customOrder and flagged ones go to customOrderItem, keeping
     * their input order. The unflagged block gets a leading type 3 and a start flag on its first
     * item, and it ends up first in the result. Flagged items are then grouped like
     * addGroupHeaders, but compared with isSameSpecialItem.
     */
    private List<AppItem2> splitAndGroup(List<AppItem2> resultList) {
        List customOrder = new ArrayList();
        List customOrderItem = new ArrayList();

        AppItem2 appItem2;
        // The update clause runs after the body, so each item is read by next() before it is
        // sorted into one of the two lists.
        for (Iterator iterator = resultList.iterator(); iterator.hasNext(); (this.isCustomApp(appItem2) ? customOrderItem : customOrder).add(appItem2)) {
            appItem2 = (AppItem2) iterator.next();
        }

        AppItem2 last = null;
        if (customOrder.size() > 0) {
            AppItem2 divider = new AppItem2(3);
            last = (AppItem2) customOrder.get(customOrder.size() - 1);
            ((AppItem2) customOrder.get(0)).setStart(true);
            customOrder.add(0, divider);
        }

        List items = new ArrayList();
        Iterator iterator = customOrderItem.iterator();

        while (iterator.hasNext()) {
            AppItem2 item = (AppItem2) iterator.next();
            item.setStart(false);
            item.setEnd(false);
            if (last == null || !this.isSameSpecialItem(item, last)) {
                String title = StringUtils.getString(item.getGroupName());
                Object group;
                if (TextUtils.isEmpty(title)) {
                    group = new AppItem2(3);
                } else {
                    group = new AppItem2(5);
                    ((AppItem2) group).appName = title;
                }

                items.add((AppItem2) group);
                if (last != null) {
                    last.setEnd(true);
                }

                item.setStart(true);
            }

            items.add(item);
            last = item;
        }

        if (last != null) {
            last.setEnd(true);
        }

        // The unflagged block, with its leading type 3 already inserted at position 0, goes ahead
        // of every flagged group.
        items.addAll(0, customOrder);
        return items;
    }

    /**
     * Inserts a type 3 before each item marked start, except the element at index 0. index counts
     * input elements, including headers and separators already present. Example: [A(start),
     * B(end), C(start)] becomes [A, B, 3, C]. A null input gives an empty list.
     */
    private List<AppItem2> addDividers(List<AppItem2> resultList) {
        List dividers = new ArrayList();
        if (resultList != null) {
            int index = 0;

            for (Iterator iterator = resultList.iterator(); iterator.hasNext(); ) {
                AppItem2 item = (AppItem2) iterator.next();
                if (index > 0 && item.isStart()) {
                    dividers.add(new AppItem2(3));
                }

                ++index;
                dividers.add(item);
            }
        }

        return dividers;
    }

    /**
     * Works in place and returns the same list. A single element gets both flags. An empty list is
     * returned unchanged.
     */
    private List<AppItem2> markFirstAndLast(List<AppItem2> resultList) {
        if (!ResourceUtils.isEmpty(resultList)) {
            ResourceUtils.first(resultList).setStart(true);
            ResourceUtils.last(resultList).setEnd(true);
        }

        return resultList;
    }

    /**
     * True only when the item and its corpAppDetail are present and appFlag has the 65536 bit set.
     */
    private boolean isCustomApp(AppItem2 item) {
        return item != null && item.corpAppDetail != null ? ResourceUtils.hasFlag(item.corpAppDetail.appFlag, 65536L) : false;
    }

    /**
     * Does nothing if item or activity is null. The red-dot id is openId for 20000, thirdappid for
     * 10000, and businessId itself otherwise. CorpAppRegistry gets the first chance to open the
     * item. If it returns true, no branch below runs, and neither does the closing report.
     */
    public static void jumpToAppPage(Activity activity, AppItem2 item, int activityRequestCode) {
        if (item != null && activity != null) {
            if (item.businessId == 20000) {
                markRedClicked(item.businessId, item.openId);
            } else if (item.businessId == 10000) {
                markRedClicked(item.businessId, item.thirdappid);
            } else {
                markRedClicked(item.businessId, item.businessId);
            }

            if (!CorpAppRegistry.INSTANCE.openAppInfo(activity, item, activityRequestCode)) {
                boolean allApproval = false;
                switch (item.businessId) {
                    case 10000:
                        // The only difference between the two calls is the fourth argument, 1
                        // instead of 0, and thirdappid 1 also records a click event.
                        if (item.thirdappid != 1) {
                            IWeb.get().startWebActivityForCommon(activity, item.appName, toSafeUrl(item.contentUri), 0, true, activityRequestCode);
                        } else {
                            SS.reportEvent(78502609, "rtx_wework_app_click");
                            IWeb.get().startWebActivityForCommon(activity, item.appName, toSafeUrl(item.contentUri), 1, true, activityRequestCode);
                        }

                        Logger2.d("EnterpriseAppMainHelper", new Object[]{item.appName, item.contentUri, item.getReportKey()});
                        break;
                    case 10001:
                        if (activityRequestCode > 0) {
                            ResourceUtils.startActivityForResult(activity, activityRequestCode, AnnouncementListActivity.getAnoucementIntent());
                        } else {
                            AnnouncementListActivity.start(activity);
                        }

                        SS.reportCount(SS.EmCountReportItem.ANNOUNCE_CLICK, 1);
                        break;
                    case 10004:
                        SS.reportCount(SS.EmCountReportItem.CLICK_ENTERPRISE_MAIL, 1);
                        IMail.get().checkMailSatusAndJump(activity, false, activityRequestCode);
                        break;
                    case 10007:
                        SS.reportCount(SS.EmCountReportItem.PSTN_BOTH_ENTRANCE_SETTING, 1);
                        IPstn.get().startPstnCallLogList(activity, false, activityRequestCode);
                        break;
                    case 10011:
                        onCheckinClicked(activity, item, activityRequestCode);
                        break;
                    case 10015:
                        if (activityRequestCode > 0) {
                            activity.startActivityForResult(ICustomerService.get().obtainIntent_CustomerServiceIntroActivity(activity), activityRequestCode);
                        } else {
                            activity.startActivity(ICustomerService.get().obtainIntent_CustomerServiceIntroActivity(activity));
                        }
                        break;
                    case 10018:
                        SS.reportCount(SS.EmCountReportItem.AskLeaveEntryCnt, 1);
                        if (activityRequestCode > 0) {
                            activity.startActivityForResult(IApply.get().obtainIntent_ApplyVocationActivity(activity), activityRequestCode);
                        } else {
                            activity.startActivity(IApply.get().obtainIntent_ApplyVocationActivity(activity));
                        }
                        break;
                    case 10019:
                        SS.reportCount(SS.EmCountReportItem.AskExpenseEntryCnt, 1);
                        if (activityRequestCode > 0) {
                            activity.startActivityForResult(IApply.get().obtainIntent_ApplyExpenceActivity(activity), activityRequestCode);
                        } else {
                            activity.startActivity(IApply.get().obtainIntent_ApplyExpenceActivity(activity));
                        }
                        break;
                    case 10031:
                        // Feeds mode and the plain disk page share the promotion clear and the
                        // report that follow, and the cleared key matches the red-dot key built
                        // for this businessId.
                        if (ICloudDisk.get().isFeedsMode()) {
                            SS.reportKv(78502971, "netdisk_feeds_work_enter", 1);
                            if (activityRequestCode > 0) {
                                activity.startActivityForResult(ICloudDisk.get().obtainIntent_CloudDiskFeedListActivity(activity, null), activityRequestCode);
                            } else {
                                activity.startActivity(ICloudDisk.get().obtainIntent_CloudDiskFeedListActivity(activity, null));
                            }
                        } else {
                            if (activityRequestCode > 0) {
                                activity.startActivityForResult(ICloudDisk.get().obtainIntent_CloudDiskFragmentActivity(), activityRequestCode);
                            } else {
                                activity.startActivity(ICloudDisk.get().obtainIntent_CloudDiskFragmentActivity());
                            }
                        }

                        SettingEngine.getInstance().clearPromotionControlInfo2("rp.application.normal" + "." + 10031);
                        SS.reportKv(78502971, "netdisc_enter", 1);
                        break;
                    case 10040:
                        SS.reportCount(SS.EmCountReportItem.SPEnter, 1);
                        // With an h5Url, subId 0 sets allApproval, which lets jumpToApproval try
                        // approvalRouteRule first. Otherwise the runnable opens h5Url in the JS
                        // web page. Without an h5Url, the approval group page opens with a fresh
                        // default param.
                        if (!TextUtils.isEmpty(item.h5Url)) {
                            if (item.subId == 0) {
                                allApproval = true;
                            }

                            // The anonymous Runnable reads activity, item and activityRequestCode,
                            // which is allowed because none of them is reassigned in this method.
                            jumpToApproval(item.h5Url, allApproval, new Runnable() {
                                @Override
                                public void run() {
                                    Intent intentIn = IWeb.get().obtainIntent_JsWebActivity(activity, null, item.h5Url, 0, null);
                                    if (activityRequestCode > 0) {
                                        ResourceUtils.startActivityForResult(activity, activityRequestCode, intentIn);
                                    } else {
                                        ResourceUtils.startActivity(activity, intentIn);
                                    }
                                }
                            });
                        } else {
                            Intent approvalGroupIntent = IApply.get().obtainIntent_ApprovalGroupActivity(activity, new ApprovalGroupParam());
                            if (activityRequestCode > 0) {
                                ResourceUtils.startActivityForResult(activity, activityRequestCode, approvalGroupIntent);
                            } else {
                                ResourceUtils.startActivity(activity, approvalGroupIntent);
                            }
                        }
                        break;
                    case 10041:
                        // With exactly one sub corp detail and a positive subId, the editor opens
                        // directly. eventType 40000000 selects the native editor and any other
                        // type selects the web editor with the decoded template name and
                        // createUrl. These direct starts do not use activityRequestCode.
                        if (item.subCorpDetail != null && item.subCorpDetail.length == 1 && item.subId > 0) {
                            SubCorpDetail subCorpDetail = new SubCorpDetail(item.subCorpDetail[0]);
                            if (subCorpDetail.template == null || StringUtils.isEmpty(StringUtils.getText(subCorpDetail.template.name))) {
                                // This return leaves jumpToAppPage entirely, so the reportAppEvent
                                // call after the switch is skipped for this case.
                                return;
                            }

                            if (subCorpDetail.template.eventType == 40000000) {
                                ResourceUtils.startIntent(IWorkLog.get().obtainCreateIntent_LogEditActivity(true));
                            } else {
                                ResourceUtils.startIntent(IWorkLog.get().obtainIntent_LogEditWebActivity(subCorpDetail.template.eventType, StringUtil2.decode(subCorpDetail.template.name), subCorpDetail.template.createUrl, true, true));
                            }
                        } else {
                            Intent workLogIntent = IWorkLog.get().getEntranceIntent(activity);
                            if (activityRequestCode > 0) {
                                ResourceUtils.startActivityForResult(activity, activityRequestCode, workLogIntent);
                            } else {
                                ResourceUtils.startActivity(activity, workLogIntent);
                            }

                            SS.reportKv(78502885, "log_enter", 1);
                        }
                        break;
                    case 10045:
                        Intent iIn = INameCard.get().getNameCardListIntent();
                        if (activityRequestCode > 0) {
                            ResourceUtils.startActivityForResult(activity, activityRequestCode, iIn);
                        } else {
                            ResourceUtils.startActivity(activity, iIn);
                        }

                        SS.reportKv(78502870, "card_mobile_list", 1);
                        break;
                    case 10056:
                        SS.reportKv(78502970, "pay_client_md_click", 1);
                        // 10056 and 10069 launch the same preinstalled app with the same scene and
                        // differ only in the key they report.
                        IWxAppApi.get().AppBrandLauncher_launch(activity, AppBrandPreInstall.WXBIZ_PAYBILL, IdKey_78503230.FromScene.WORKSPACE);
                        break;
                    case 10063:
                        SS.reportUniqueKv(79503257, "castscr_app_start", 1);
                        SS.reportKvByCorp(79503257, "castscr_app_start_corp", 1, IAccount.get().getCorpId());
                        IWeCast.get().launchWeCast(activity, 1, "", false);
                        break;
                    case 10067:
                        CustomerServiceToolService.getService().SetStatisticsRangeInfo(new WwCustomer.KFMemInfo());
                        ICustomerService.get().startMainPageOrWelcomePage(activity, item.corpAppDetail);
                        SS.reportUniqueKv(79503205, "click_customer_service", 1);
                        SS.reportKvByCorp(79503205, "click_customer_service", 1, IAccount.get().getCorpId());
                        SS.reportKv(79505657, "click_parents_notification", 1);
                        SS.reportKv(79505458, "workspace_commu_click", 1);
                        break;
                    case 10069:
                        SS.reportKv(78502970, "pay_gzt_dwsk_click", 1);
                        IWxAppApi.get().AppBrandLauncher_launch(activity, AppBrandPreInstall.WXBIZ_PAYBILL, IdKey_78503230.FromScene.WORKSPACE);
                        break;
                    case 10085:
                        SS.reportKv(79505634, "meeting_entrance_click", 1);
                        // Always a plain start; activityRequestCode is not used for 10085.
                        ResourceUtils.startActivity(activity, IVoip.get().obtainIntent_CloudMeetingMainActivity(activity));
                        break;
                    case 20000:
                        // An empty contentUri opens the conversation keyed by openId, with
                        // activityRequestCode. Otherwise the url opens through IOpenApi with the
                        // same openId, and several counters are recorded.
                        if (TextUtils.isEmpty(item.contentUri)) {
                            SS.reportEvent(78502671, "msgapp_enter_from_appcenter");
                            SS.addCommonRecordByVid(80000320, "", MK.service(IAccount.class).getCorpId() + ";" + item.getReportKey());
                            IConversation.get().startOpenApiConversation(activity, item.openId, activityRequestCode);
                        } else {
                            IOpenApi.get().reportAppEvent(item.openId, "", 3, null);
                            IOpenApi.get().startOpenApiUrl(activity, item.appName, item.contentUri, "", false, item.openId, activityRequestCode);
                            SS.reportKv(78503125, "vid|frombench", 1);
                            SS.reportKvByCorp(78503125, "corpid|frombench", 1, IAccount.get().getCorpId());
                            Logger2.d("EnterpriseAppMainHelper", new Object[]{item.appName, item.contentUri, item.getReportKey()});
                            SS.reportEvent(78502671, "home_app_enter");
                            SS.reportEvent(78502671, "homeapp_enter_from_appcenter");
                            SS.addCommonRecordByVid(80000320, "", MK.service(IAccount.class).getCorpId() + ";" + item.getReportKey());
                        }
                        break;
                    case 20001:
                        // First tries launchMyCorpMainApp, and only its failure callback runs the
                        // fallback. The fallback launches directly from the item's wxa info, using
                        // empty strings for null fields and the scene from transformScene(true,
                        // 1122). With no wxa info it only logs.
                        IWxApp.get().launchMyCorpMainApp(activity, "qy_applist").fail(new FailCallback() {
                            public void handleFail(Void result) {
                                WwOpenapi.CorpAppWxaInfo wxaInfo = item.getWxaInfo();
                                if (wxaInfo == null) {
                                    Logger2.t("EnterpriseAppMainHelper", new Object[]{"jumpToAppPage launchMyCorpMainApp fail, null wxaInfo"});
                                } else {
                                    String userName = StringUtil.emptyIfNull(wxaInfo.userName);
                                    String appId = StringUtil.emptyIfNull(wxaInfo.appid);
                                    String path = StringUtil.emptyIfNull(wxaInfo.enterPath);
                                    int type = wxaInfo.versionType;
                                    int version = wxaInfo.version;
                                    IWxAppApi.get().AppBrandLauncher_launch(activity, userName, appId, path, type, version, AppBrandVisitScene.transformScene(true, 1122), IdKey_78503230.FromScene.WORKSPACE, new FutureCallback() {
                                        @Override
                                        public void onError(int errCode, String errMsg) {
                                            Logger2.t("EnterpriseAppMainHelper", new Object[]{"jumpToAppPage launchMyCorpMainApp fail-safe handle, onError:", errCode, errMsg});
                                        }

                                        @Override
                                        public void onComplete() {
                                            Logger2.t("EnterpriseAppMainHelper", new Object[]{"jumpToAppPage launchMyCorpMainApp fail-safe handle, onComplete"});
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onFail(Object result) {
                                handleFail((Void) result);
                            }
                        });
                        break;
                    default:
                        // Unknown types open item.contentUri in the web launcher. With no url, tapping
                        // does nothing except clear the red dot.
                        if (!TextUtils.isEmpty(item.contentUri)) {
                            JsWebLauncher.launch(activity, "", item.contentUri);
                        }
                }

                // The bounds are strict, so 10000 is excluded while 20000 and 20001 are reported.
                // Every branch that reaches a break gets here; the early return in 10041 and a
                // registry-handled item do not.
                if (item.businessId > 10000 && item.businessId < 30000) {
                    IOpenApi.get().reportAppEvent(0L, item.businessId, "", 3, null, null);
                }

            }
        }
    }

    /**
     * runnable runs in every case except when allApproval is true and the rule accepts groupId. In
     * that case the rule handles it after an IdKey_3002 report. runnable must be non-null, because
     * both fallback paths call run() on it.
     */
    public static void jumpToApproval(final String groupId, boolean allApproval, Runnable runnable) {
        if (!allApproval) {
            runnable.run();
        } else if (approvalRouteRule.canHandle(groupId)) {
            IdKey_3002.report(0);
            approvalRouteRule.handle(groupId);
        } else {
            runnable.run();
        }
    }

    @Override
    protected List<AppItem2> buildAppList(List<AppItem2> result, List<AppItem2> recommandresult, List<AppItem2> thirdAppResult, boolean onlyShowHiddenApps) {
        IOpenApi.get().prepareGlobalAppHideId();
        List<AppItem2> ret = new ArrayList();
        this.editable = false;
        this.hasHiddenApp = false;
        boolean hasThirdApp;

        switch (this.mMode) {
            // Hidden mode: keeps only items that are both visible and hidden. They are grouped by
            // splitAndGroup and addDividers, and a start-marked type 3 is put in front when
            // anything remains.
            case 3: {
                Iterator iterator = result.iterator();

                AppItem2 item;
                while (iterator.hasNext()) {
                    item = (AppItem2) iterator.next();
                    item.setStart(false);
                    item.setEnd(false);
                    if (IOpenApi.get().isVisibleApp(item) && IOpenApi.get().isHiddenApp(item)) {
                        ret.add(item);
                    }
                }

                iterator = recommandresult.iterator();

                while (iterator.hasNext()) {
                    item = (AppItem2) iterator.next();
                    item.setStart(false);
                    item.setEnd(false);
                    if (IOpenApi.get().isVisibleApp(item) && IOpenApi.get().isHiddenApp(item)) {
                        ret.add(item);
                    }
                }

                iterator = thirdAppResult.iterator();

                while (iterator.hasNext()) {
                    item = (AppItem2) iterator.next();
                    item.setStart(false);
                    item.setEnd(false);
                    if (IOpenApi.get().isVisibleApp(item) && IOpenApi.get().isHiddenApp(item)) {
                        ret.add(item);
                    }
                }

                ret = this.addDividers(this.splitAndGroup(ret));
                if (!ResourceUtils.isEmpty(ret)) {
                    AppItem2 divider = new AppItem2(3);
                    divider.setStart(true);
                    ret.add(0, divider);
                }

                Logger2.d("EnterpriseAppMainHelper", new Object[]{"updateList", "Mode.MODE_HIDDEN", "ret", ResourceUtils.sizeOf(ret)});
                break;
            }
            // Normal mode: visible items that are not hidden are listed. Visible hidden items only
            // set hasHiddenApp. hasManagedApp becomes true for any visible managed item, whether
            // hidden or not.
            case 0: {
                List<AppItem2> temp = new ArrayList();
                boolean hasManagedApp = false;
                Iterator iterator = result.iterator();

                AppItem2 item;
                while (iterator.hasNext()) {
                    item = (AppItem2) iterator.next();
                    item.setStart(false);
                    item.setEnd(false);
                    if (IOpenApi.get().isVisibleApp(item)) {
                        if (IOpenApi.get().isHiddenApp(item)) {
                            this.hasHiddenApp = true;
                        } else {
                            // Removing before adding keeps each item once and moves it to where it
                            // was last seen. Example: X in both result and thirdAppResult ends up
                            // at the position the third-party pass gives it.
                            ret.remove(item);
                            ret.add(item);
                        }
                        if (item.isManagedApp()) {
                            hasManagedApp = true;
                        }
                    }
                }

                iterator = recommandresult.iterator();

                while (iterator.hasNext()) {
                    item = (AppItem2) iterator.next();
                    item.setStart(false);
                    item.setEnd(false);
                    if (IOpenApi.get().isVisibleApp(item)) {
                        if (IOpenApi.get().isHiddenApp(item)) {
                            this.hasHiddenApp = true;
                        } else {
                            ret.remove(item);
                            ret.add(item);
                        }
                        if (item.isManagedApp()) {
                            hasManagedApp = true;
                        }
                    }
                }

                iterator = thirdAppResult.iterator();

                while (iterator.hasNext()) {
                    item = (AppItem2) iterator.next();
                    item.setStart(false);
                    item.setEnd(false);
                    if (IOpenApi.get().isVisibleApp(item)) {
                        if (IOpenApi.get().isHiddenApp(item)) {
                            this.hasHiddenApp = true;
                        } else {
                            ret.remove(item);
                            ret.add(item);
                        }
                        if (item.isManagedApp()) {
                            hasManagedApp = true;
                        }
                    }
                }

                // Group headers here use isSameItem, so this layout does not split items by the
                // 65536 flag.
                ret = this.addGroupHeaders(ret);

                int show_dialog = -1;
                int payBillID = -1;
                int item_index;
                // Both scans keep the last index that matches, so with duplicates the later entry
                // of each type wins.
                for (item_index = 0; item_index < ret.size(); ++item_index) {
                    if (ret.get(item_index).isSpecialTypeB()) {
                        payBillID = item_index;
                    }

                    if (ret.get(item_index).isSpecialTypeC()) {
                        show_dialog = item_index;
                    }
                }

                Logger2.d("EnterpriseAppMainHelper", new Object[]{"updateList pay xxxxxx", payBillID, show_dialog});
                // both pay bill entries are present: keep only one
                if (show_dialog >= 0 && payBillID >= 0) {
                    // The type B entry is removed and the type C entry stays. show_dialog is not
                    // read after this, so the shift in indices does no harm.
                    ret.remove(payBillID);
                }

                boolean hasAppHideTemplate = IOpenApi.get().hasAppHideConfig();
                // True when either extra list is non-empty, even if every item in it was filtered
                // out above.
                boolean hasCustomApp = !ResourceUtils.isEmpty(recommandresult) || !ResourceUtils.isEmpty(thirdAppResult);
                boolean isCurrentCorpVerified = IEnterpriseMgr.get().isCurrentCorpAuthLicence();
                boolean hasMoreAppGuideEntry = isNeedShowMoreBar();
                boolean isBindCorpQYH = IEnterpriseMgr.get().isBindCorpQYH();
                boolean isCurrentCorpManagable = IEnterpriseMgr.get().isAdministrator() && !isBindCorpQYH;
                boolean isCurrentCorpCreatedFromApp = IAppStore.get().isEntranceShowForNonAdminUser();
                // True for a sub-admin without third-app create permission when the entrance is
                // shown, or for any non-administrator when it is shown. Example: a plain member
                // with the entrance shown gets true; an administrator who is not a sub-admin gets
                // false.
                hasThirdApp = MK.service(IAccount.class).isCurrentUserEnterpriseSubAdmin() && !OpenApiService.getService().HasThirdAppCreatePermission() && isCurrentCorpCreatedFromApp || !IEnterpriseMgr.get().isAdministrator() && isCurrentCorpCreatedFromApp;
                boolean hasMyBuyApp = hasThirdApp && !this.isCorpHideAddThirdAppEntry();
                Logger2.d("EnterpriseAppMainHelper", new Object[]{"updateList", "Mode.MODE_NORMAL", "hasAppHideConfig", hasAppHideTemplate, "mHasHiddenApp", this.hasHiddenApp, "hasCustomApp", hasCustomApp, "isCurrentCorpVerified", isCurrentCorpVerified, "hasMoreAppGuideEntry", hasMoreAppGuideEntry, "ret", ResourceUtils.sizeOf(ret), "isBindCorpQYH", isBindCorpQYH, "isCurrentCorpManagable", isCurrentCorpManagable, "isCurrentCorpCreatedFromApp", isCurrentCorpCreatedFromApp, "paybill",
                        IOpenApi.get().MdCheckEmployeeFromCache(), IOpenApi.get().MdCheckCorpOpenPayBillFromCache()});
                // The list is editable when there is a hide config, a hidden app, or anything in
                // the recommended or third-party lists.
                if (hasAppHideTemplate || this.hasHiddenApp || hasCustomApp) {
                    this.editable = true;
                }

                // These extra entries appear only outside hidden mode. setHiddenMode can make
                // hiddenMode true while mMode is 0, and then they are left out.
                if (!this.hiddenMode) {
                    AppItem2 divider;
                    // A type 3 followed by an open type 4 is appended after the groups only when
                    // some app was hidden.
                    if (this.hasHiddenApp) {
                        divider = new AppItem2(3);
                        ret.add(divider);
                        divider = new AppItem2(4);
                        divider.isOpen = true;
                        ret.add(divider);
                    }

                    temp = new ArrayList();
                    // A type 11 entry is added for an enterprise admin with no managed app, and a
                    // type 10 entry when hasMyBuyApp is true. Both get sortIndex -1, and one type
                    // 3 goes before them whenever at least one is added.
                    if (!hasManagedApp && IEnterpriseMgr.get().isCurrentEnterpriseAdmin()) {
                        AppItem2 normal = new AppItem2(11);
                        normal.sortIndex = -1;
                        normal.isOpen = true;
                        temp.add(normal);
                    }

                    if (hasMyBuyApp) {
                        AppItem2 buy = new AppItem2(10);
                        buy.sortIndex = -1;
                        buy.isOpen = true;
                        temp.add(buy);
                    }

                    if (temp.size() > 0) {
                        temp.add(0, new AppItem2(3));
                        ret.addAll(temp);
                    }

                    // For administrators, a type 3 and a type 15 with sortIndex 999 are placed at
                    // the very top, ahead of every group header.
                    if (IEnterpriseMgr.get().isAdministrator()) {
                        List<AppItem2> rets = new ArrayList();
                        rets.add(new AppItem2(3));
                        AppItem2 other = new AppItem2(15);
                        other.sortIndex = 999;
                        other.isOpen = true;
                        rets.add(other);
                        ret.addAll(0, rets);
                    }
                }

                // A type 7 item closes the list in modes 0 and 1 regardless of what came before
                // it.
                ret.add(new AppItem2(7));

                if (!ResourceUtils.isEmpty(ret)) {
                    // Only the head of the list is flagged start here: the leading type 3 for
                    // administrators, otherwise the first header or entry.
                    ResourceUtils.first(ret).setStart(true);
                }
                break;
            }
            // Management mode: visible items that are not hidden are grouped with headers as in
            // mode 0, but without the remove-and-add step. Visible hidden items are collected
            // apart and laid out as in mode 3.
            case 1: {
                List<AppItem2> hiddenApps = new ArrayList();
                Iterator iterator = result.iterator();

                AppItem2 item;
                while (iterator.hasNext()) {
                    item = (AppItem2) iterator.next();
                    item.setStart(false);
                    item.setEnd(false);
                    if (IOpenApi.get().isVisibleApp(item)) {
                        if (IOpenApi.get().isHiddenApp(item)) {
                            hiddenApps.add(item);
                        } else {
                            ret.add(item);
                        }
                    }
                }

                iterator = recommandresult.iterator();

                while (iterator.hasNext()) {
                    item = (AppItem2) iterator.next();
                    item.setStart(false);
                    item.setEnd(false);
                    if (IOpenApi.get().isVisibleApp(item)) {
                        if (IOpenApi.get().isHiddenApp(item)) {
                            hiddenApps.add(item);
                        } else {
                            ret.add(item);
                        }
                    }
                }

                iterator = thirdAppResult.iterator();

                while (iterator.hasNext()) {
                    item = (AppItem2) iterator.next();
                    item.setStart(false);
                    item.setEnd(false);
                    if (IOpenApi.get().isVisibleApp(item)) {
                        if (IOpenApi.get().isHiddenApp(item)) {
                            hiddenApps.add(item);
                        } else {
                            ret.add(item);
                        }
                    }
                }

                ret = this.addGroupHeaders(ret);
                if (!ResourceUtils.isEmpty(ret)) {
                    ResourceUtils.first(ret).setStart(true);
                }

                List<AppItem2> hiddenList = this.addDividers(this.splitAndGroup(hiddenApps));
                if (!ResourceUtils.isEmpty(hiddenList)) {
                    // A type 3 separates the visible groups from the hidden block only when the
                    // hidden block has anything in it.
                    ret.add(new AppItem2(3));
                }

                // The hidden block's first and last elements are flagged, so it reads as its own
                // run after the visible groups.
                ret.addAll(this.markFirstAndLast(hiddenList));
                ret.add(new AppItem2(7));
                Logger2.d("EnterpriseAppMainHelper", new Object[]{"updateList", "Mode.MODE_HIDDEN", "ret", ResourceUtils.sizeOf(ret)});
                break;
            }
            default:
                break;
        }

        // Runs for every mode, including the default case, so the prepared hide state does not
        // outlast this build.
        IOpenApi.get().clearGlobalAppHideId();
        return ret;
    }

    @Override
    public List<AppItem2> getAppList() {
        return super.getAppList();
    }

    @Override
    public List<AppItem2> getAppItems() {
        return getAppList();
    }

    /** Loading asks the server for the apps again; the callback is told when they are in. */
    @Override
    public void setLoading(boolean loading) {
        // Only true triggers a request; false does nothing and does not cancel a request already
        // sent.
        if (loading) {
            requestRemoteData();
        }
    }

    /**
     * Reflects the last setMode or setHiddenMode call.
     */
    public boolean isHiddenModeEnabled() {
        return this.hiddenMode;
    }

    /**
     * Value computed by the most recent buildAppList; it is set only in mode 0 and stays false
     * after a build in modes 1 or 3.
     */
    public boolean hasHiddenApps() {
        return this.hasHiddenApp;
    }

    public int getMode() {
        return this.mMode;
    }

    /**
     * Value computed by the most recent buildAppList; only mode 0 can set it, so it is false after
     * a build in any other mode.
     */
    public boolean isEditable() {
        return this.editable;
    }

    @Override
    public void reload(boolean resetNotify) {
        super.reload(resetNotify);
    }

    @Override
    public void setMode(int mode) {
        // State is stored before refreshData, so the rebuild it triggers sees the new mode.
        // Example: setMode(3) leaves hiddenMode false and setMode(1) sets it true.
        this.mMode = mode;
        if (this.mMode != 1) {
            this.hiddenMode = false;
        } else {
            this.hiddenMode = true;
        }

        refreshData();
    }

    public void setHiddenMode(boolean hiddenMode) {
        // Changes hiddenMode without touching mMode, then refreshes. A later setMode call
        // overwrites this flag again.
        this.hiddenMode = hiddenMode;
        refreshData();
    }
}
