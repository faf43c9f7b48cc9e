/*
 * Holds the process-wide state of the teacher configuration guide and drives it from data fetch to
 * server submission. requestTeacherConfigGuideData runs checkCanShowGuide, whose result goes to
 * FetchAreaDataCallback, which fills partyList, areaList and rootPartyId;
 * checkAndShowTeacherConfigGuideUI then starts the guide activity when data exists and no guide is
 * showing, keeping the caller's callback until notifyGuideCancelled. While the guide is open, the
 * query methods read the party tree, and the selection methods edit selectedPartyIds and
 * createClassRoom, which addTeacherToClassAndCreateClassRoom sends to the service. All state lives
 * in static fields reached through the single instance.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.foundation.callback.ICommonBooleanCallback;
import com.tencent.wework.foundation.callback.ICommonBooleanCallback3;
import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.wework.foundation.logic.NewHomeSchoolService;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;
import com.tencent.wework.homeschool.controller.HomeSchoolTeacherConfigGuideActivity;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.statistics.SS.EmCountReportItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.Metadata;

@Metadata
public final class TeacherConfigGuide {
    /**
     * Caller callback kept while the guide activity is open; notifyGuideCancelled calls it and
     * then clears it.
     */
    private static ICommonCallback2 pendingCallback;
    /**
     * Starts empty and is reset to an empty list by clearData; a fetch replaces it with the
     * parties whose parentid is 0.
     */
    private static List<WwNewHomeSchool.SchoolParty> areaList;
    /**
     * Full party list from the last fetch; null before any fetch and after clearData, which is how
     * checkAndShowTeacherConfigGuideUI detects that no data is loaded.
     */
    private static List<WwNewHomeSchool.SchoolParty> partyList;
    private static long rootPartyId;
    /**
     * Insertion-ordered set, so iteration follows the order in which ids were selected; clearData
     * does not touch it.
     */
    private static Set<Long> selectedPartyIds;
    /**
     * True from the start of a party fetch until notifyGuideCancelled or an early exit of
     * checkAndShowTeacherConfigGuideUI; while true, checkCanShowGuide answers false.
     */
    private static boolean fetching;
    /**
     * Set when the guide activity is started; a show request while it is true is refused.
     */
    private static boolean guideShowing;
    /**
     * Defaults to true; when it is false at submission a cancel-create count is reported.
     */
    private static boolean createClassRoom;
    public static final TeacherConfigGuide instance = new TeacherConfigGuide();
    
    private TeacherConfigGuide() {
    }
    
    // Static accessors used by the callback classes.
    public static final List access$getPartyList$p(TeacherConfigGuide teacherConfigGuide) {
        return partyList;
    }
    
    public static final void access$setRootPartyId$p(TeacherConfigGuide teacherConfigGuide, long n) {
        rootPartyId = n;
    }
    
    public static final void access$setPartyList$p(TeacherConfigGuide teacherConfigGuide, List partyList) {
        TeacherConfigGuide.partyList = partyList;
    }
    
    public static final void access$setFetching$p(TeacherConfigGuide teacherConfigGuide, boolean fetching) {
        TeacherConfigGuide.fetching = fetching;
    }
    
    public static final long access$getRootPartyId$p(TeacherConfigGuide teacherConfigGuide) {
        return rootPartyId;
    }
    
    /**
     * Answers false without a server call when a fetch is running or the guide is disabled or
     * dismissed for the current account; only when all three local checks pass does it ask the
     * service, and CheckShowCallback gives the final answer.
     */
    private final void checkCanShowGuide(final ICommonBooleanCallback refCallback) {
        if (TeacherConfigGuide.fetching) {
            if (refCallback != null) {
                refCallback.onResult(false);
            }
            return;
        }
        final IAccount value = IAccount.get();
        NullChecks.checkValueNotNull((Object)value, "IAccount.get()");
        if (AppPrefsHolder.isGuideDisabled(value.getCurrentVid())) {
            if (refCallback != null) {
                refCallback.onResult(false);
            }
            return;
        }
        final IAccount value2 = IAccount.get();
        NullChecks.checkValueNotNull((Object)value2, "IAccount.get()");
        if (AppPrefsHolder.isGuideDismissed(value2.getCurrentVid())) {
            if (refCallback != null) {
                refCallback.onResult(false);
            }
            return;
        }
        NewHomeSchoolService.getService().CheckShowSetClassCard((ICommonBooleanCallback3)new CheckShowCallback(refCallback));
    }
    
    public static final void access$setAreaList$p(TeacherConfigGuide teacherConfigGuide, final List areaList) {
        TeacherConfigGuide.areaList = areaList;
    }
    
    public static final List access$getAreaList$p(TeacherConfigGuide teacherConfigGuide) {
        return TeacherConfigGuide.areaList;
    }
    
    /**
     * Leaves areaList as an empty list while partyList becomes null and rootPartyId 0; the
     * selection and createClassRoom are kept.
     */
    private final void clearData() {
        TeacherConfigGuide.partyList = null;
        TeacherConfigGuide.areaList = (List<WwNewHomeSchool.SchoolParty>)new ArrayList();
        TeacherConfigGuide.rootPartyId = 0L;
    }
    
    /**
     * Sends the selected ids as a long array together with the createClassRoom flag;
     * AddTeacherCallback reports the result, and the selection is not cleared here.
     */
    public final void addTeacherToClassAndCreateClassRoom(final ICommonBooleanCallback refCallback) {
        DiagnosticLogger.log("HomeSchoolTeacherConfigGuideMode", new Object[] { "addTeacherToClassAndCreateClassRoom", TeacherConfigGuide.selectedPartyIds, TeacherConfigGuide.createClassRoom });
        if (!TeacherConfigGuide.createClassRoom) {
            SS.report(SS.EmCountReportItem.CANCEL_CREATE_GROUP, 1);
        }
        NewHomeSchoolService.getService().AddTeacherToClassAndCreateClassRoom(CollectionHelper.toLongArray((Collection)TeacherConfigGuide.selectedPartyIds), TeacherConfigGuide.createClassRoom, (ICommonResultDataISBsCallback)new AddTeacherCallback(refCallback));
    }
    
    /**
     * Returns a new mutable list sorted by dispOrder, or null when areaList is null; the stored
     * list keeps its own order.
     */
    public final List<WwNewHomeSchool.SchoolParty> getSortedAreaList() {
        final List<WwNewHomeSchool.SchoolParty> areaList = TeacherConfigGuide.areaList;
        List<WwNewHomeSchool.SchoolParty> sorted;
        if (areaList != null && (sorted = (List<WwNewHomeSchool.SchoolParty>)CollectionHelper.sortedWith((Iterable)areaList, (Comparator)new DispOrderComparator())) != null) {
            sorted = CollectionHelper.toMutableList((Collection)sorted);
        }
        else {
            sorted = null;
        }
        return sorted;
    }
    
    /**
     * Resets the data and both flags, then calls the stored callback with -1 and 0 and drops it;
     * when no guide was started the callback is null and nothing is called.
     */
    public final void notifyGuideCancelled() {
        DiagnosticLogger.log("HomeSchoolTeacherConfigGuideMode", new Object[] { "checkAndShowTeacherConfigGuideUI", "onResult" });
        this.clearData();
        TeacherConfigGuide.fetching = false;
        TeacherConfigGuide.guideShowing = false;
        final ICommonCallback2 pendingCallback = TeacherConfigGuide.pendingCallback;
        if (pendingCallback != null) {
            pendingCallback.onResult(-1, 0);
        }
        TeacherConfigGuide.pendingCallback = null;
    }
    
    /**
     * True when at least one party is selected.
     */
    public final boolean hasSelectedParties() {
        return ((Collection)TeacherConfigGuide.selectedPartyIds).isEmpty() ^ true;
    }
    
    public final int getSelectedCount() {
        return TeacherConfigGuide.selectedPartyIds.size();
    }
    
    public final boolean isCreateClassRoom() {
        return TeacherConfigGuide.createClassRoom;
    }
    
    public final long getCurrentRootPartyId() {
        return TeacherConfigGuide.rootPartyId;
    }
    
    /**
     * With no party data or a guide already showing, the state is cleared and the callback gets -1
     * and 0 at once; otherwise the guide is marked showing, the callback is kept for
     * notifyGuideCancelled, and the activity starts.
     */
    public final void checkAndShowTeacherConfigGuideUI(final Context context, final ICommonCallback2 pendingCallback) {
        NullChecks.checkParameterNotNull((Object)context, "ctx");
        DiagnosticLogger.log("HomeSchoolTeacherConfigGuideMode", new Object[] { "checkAndShowTeacherConfigGuideUI" });
        final Collection collection = (Collection)TeacherConfigGuide.partyList;
        if (collection == null || collection.isEmpty()) {
            DiagnosticLogger.log("HomeSchoolTeacherConfigGuideMode", new Object[] { "checkAndShowTeacherConfigGuideUI", "not data" });
            TeacherConfigGuide.fetching = false;
            this.clearData();
            if (pendingCallback != null) {
                pendingCallback.onResult(-1, 0);
            }
            return;
        }
        if (TeacherConfigGuide.guideShowing) {
            TeacherConfigGuide.fetching = false;
            this.clearData();
            if (pendingCallback != null) {
                pendingCallback.onResult(-1, 0);
            }
            return;
        }
        TeacherConfigGuide.guideShowing = true;
        TeacherConfigGuide.pendingCallback = pendingCallback;
        HomeSchoolTeacherConfigGuideActivity.companion.start(context);
    }
    
    /**
     * Filters partyList to parties whose parentid equals n and returns a new mutable list sorted
     * by dispOrder; null when no data is loaded, empty when n has no children, and n of 0 yields
     * the same parties as areaList.
     */
    public final List<WwNewHomeSchool.SchoolParty> getChildParties(final long n) {
        final List partyList = TeacherConfigGuide.partyList;
        List<WwNewHomeSchool.SchoolParty> sorted;
        if (partyList != null) {
            final Iterable iterable = (Iterable)partyList;
            final Collection collection = (Collection)new ArrayList();
            final Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                final Object next = iterator.next();
                final boolean b;
                if (((WwNewHomeSchool.SchoolParty)next).parentid == n) {
                    b = true;
                }
                else {
                    b = false;
                }
                if (b) {
                    collection.add(next);
                }
            }
            final List list = (List)collection;
            List<WwNewHomeSchool.SchoolParty> sortedChildren;
            if ((sortedChildren = (List<WwNewHomeSchool.SchoolParty>)CollectionHelper.sortedWith((Iterable)list, (Comparator)new ChildDispOrderComparator())) != null) {
                sortedChildren = CollectionHelper.toMutableList((Collection)sortedChildren);
            }
            sorted = sortedChildren;
        }
        else {
            sorted = null;
        }
        return sorted;
    }
    
    /**
     * Linear scan returning the first party whose partyid equals n, or null when none matches or
     * no data is loaded.
     */
    public final WwNewHomeSchool.SchoolParty getPartyById(final long n) {
        final List partyList = TeacherConfigGuide.partyList;
        final WwNewHomeSchool.SchoolParty schoolParty = null;
        WwNewHomeSchool.SchoolParty schoolParty2 = schoolParty;
        if (partyList != null) {
            final Iterator iterator = partyList.iterator();
            while (iterator.hasNext()) {
                final Object next = iterator.next();
                final boolean b;
                if (((WwNewHomeSchool.SchoolParty)next).partyid == n) {
                    b = true;
                }
                else {
                    b = false;
                }
                if (b) {
                    schoolParty2 = (WwNewHomeSchool.SchoolParty)next;
                    break;
                }
            }
        }
        return schoolParty2;
    }
    
    /**
     * Adds n when absent and removes it when present, so two calls with the same id leave the
     * selection as it was.
     */
    public final void togglePartySelection(final long n) {
        final boolean contains = TeacherConfigGuide.selectedPartyIds.contains(n);
        if (contains) {
            TeacherConfigGuide.selectedPartyIds.remove(n);
        }
        else if (!contains) {
            TeacherConfigGuide.selectedPartyIds.add(n);
        }
    }
    
    public final boolean isPartySelected(final long n) {
        return TeacherConfigGuide.selectedPartyIds.contains(n);
    }
    
    public final void setCreateClassRoom(final boolean createClassRoom) {
        TeacherConfigGuide.createClassRoom = createClassRoom;
    }
    
    /**
     * The result reaches the callback only through FetchAreaDataCallback, after the show check
     * and, when allowed, the fetch.
     */
    public final void requestTeacherConfigGuideData(final ICommonCallback2 iCommonCallback2) {
        DiagnosticLogger.log("HomeSchoolTeacherConfigGuideMode", new Object[] { "requestTeacherConfigGuideData" });
        this.checkCanShowGuide((ICommonBooleanCallback)new FetchAreaDataCallback(iCommonCallback2));
    }
    
    static {
        // selectedPartyIds is created once here and lives as long as the class; areaList starts
        // empty and createClassRoom true.
        TeacherConfigGuide.areaList = new ArrayList<WwNewHomeSchool.SchoolParty>();
        TeacherConfigGuide.selectedPartyIds = new LinkedHashSet<Long>();
        TeacherConfigGuide.createClassRoom = true;
    }
}
