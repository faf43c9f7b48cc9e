/*
 * Continues requestTeacherConfigGuideData after the show check. On a true answer it marks the
 * guide as fetching, asks NewHomeSchoolService for the whole party tree, and on success stores the
 * parsed parties, root party id and top-level areas in TeacherConfigGuide's static state, records
 * per account that guide data was loaded, preselects the root party and logs the counts. In both
 * branches the caller's ICommonCallback2 receives -1 as its first argument, with the service code
 * as the second when the fetch ran and 1 when the check said no.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ICommonBooleanCallback;
import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.wework.foundation.logic.NewHomeSchoolService;
import com.tencent.wework.foundation.model.pb.NewHomeSchoolCgi;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.Metadata;

@Metadata
final class FetchAreaDataCallback implements ICommonBooleanCallback
{
    final ICommonCallback2 $callback;
    
    FetchAreaDataCallback(final ICommonCallback2 $callback) {
        this.$callback = $callback;
    }
    
    @Override
    public final void onResult(final boolean b) {
        DiagnosticLogger.log("HomeSchoolTeacherConfigGuideMode", new Object[] { "checkShow", b });
        if (b) {
            // Set before the request so that checkCanShowGuide answers false while the fetch runs;
            // this callback never clears it, only notifyGuideCancelled or an early exit of
            // checkAndShowTeacherConfigGuideUI does.
            TeacherConfigGuide.access$setFetching$p(TeacherConfigGuide.instance, true);
            NewHomeSchoolService.getService().FetchArchAllParty((ICommonResultDataISBsCallback)new ICommonResultDataISBsCallback() {
                public final void onResult(final int n, final String s, final byte[] array) {
                    DiagnosticLogger.log("HomeSchoolTeacherConfigGuideMode", new Object[] { "requestTeacherConfigGuideData", n });
                    // Both a zero code and non-null data are needed; otherwise the stored lists
                    // stay as they were and only the caller callback runs.
                    if (n == 0 && array != null) {
                        final IAccount value = IAccount.get();
                        NullChecks.checkValueNotNull((Object)value, "IAccount.get()");
                        // The loaded flag is written before the reply is parsed.
                        AppPrefsHolder.setGuideDataLoaded(true, value.getCurrentVid());
                        final NewHomeSchoolCgi.GetArchAllPartyRsp parseFrom;
                        // The Kotlin source let a parse failure propagate unchecked, as here.
                        try { parseFrom = NewHomeSchoolCgi.GetArchAllPartyRsp.parseFrom(array); } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) { throw new IllegalStateException(e); }
                        NullChecks.checkValueNotNull((Object)parseFrom, "NewHomeSchoolCgi.GetArch\u2026lPartyRsp.parseFrom(data)");
                        final TeacherConfigGuide instance = TeacherConfigGuide.instance;
                        final WwNewHomeSchool.SchoolParty[] schoolPartyList = parseFrom.schoolPartyList;
                        NullChecks.checkValueNotNull((Object)schoolPartyList, "rsp.schoolPartyList");
                        // partyList becomes a mutable list of the whole array, replacing any
                        // earlier list.
                        TeacherConfigGuide.access$setPartyList$p(instance, (List)ArrayHelper.toMutableList(schoolPartyList));
                        final TeacherConfigGuide instance2 = TeacherConfigGuide.instance;
                        TeacherConfigGuide.access$setRootPartyId$p(instance2, parseFrom.partyid);
                        final TeacherConfigGuide instance3 = TeacherConfigGuide.instance;
                        final List partyList = TeacherConfigGuide.access$getPartyList$p(TeacherConfigGuide.instance);
                        List<Object> list;
                        // Areas are the parties whose parentid is 0; for parties with parentids 0,
                        // 0 and 5 the area list gets two entries, copied into a mutable list.
                        if (partyList != null) {
                            final Iterable<Object> iterable = partyList;
                            final Collection collection = (Collection)new ArrayList<Object>();
                            final Iterator<Object> iterator = iterable.iterator();
                            while (iterator.hasNext()) {
                                final Object next = iterator.next();
                                final boolean b;
                                if (((WwNewHomeSchool.SchoolParty)next).parentid == 0L) {
                                    b = true;
                                }
                                else {
                                    b = false;
                                }
                                if (b) {
                                    collection.add(next);
                                }
                            }
                            final List list2 = (List)collection;
                            list = (List<Object>)CollectionHelper.toMutableList((Collection)list2);
                        }
                        else {
                            list = null;
                        }
                        TeacherConfigGuide.access$setAreaList$p(instance3, (List)list);
                        // A root id above zero is toggled in selectedPartyIds, which adds it when
                        // it is not already selected.
                        if (TeacherConfigGuide.access$getRootPartyId$p(TeacherConfigGuide.instance) > 0L) {
                            TeacherConfigGuide.instance.togglePartySelection(TeacherConfigGuide.access$getRootPartyId$p(TeacherConfigGuide.instance));
                        }
                        // Each count is null when its list is null; both are only logged.
                        final List partyList2 = TeacherConfigGuide.access$getPartyList$p(TeacherConfigGuide.instance);
                        Integer partyCount;
                        if (partyList2 != null) {
                            partyCount = partyList2.size();
                        }
                        else {
                            partyCount = null;
                        }
                        final List areaList = TeacherConfigGuide.access$getAreaList$p(TeacherConfigGuide.instance);
                        Integer areaCount;
                        if (areaList != null) {
                            areaCount = areaList.size();
                        }
                        else {
                            areaCount = null;
                        }
                        DiagnosticLogger.log("HomeSchoolTeacherConfigGuideMode", new Object[] { "requestTeacherConfigGuideData", "data size : ", partyCount, "area size : ", areaCount });
                    }
                    // Reached on success and failure alike; the second argument is the service
                    // code n, so 0 reports a successful fetch.
                    final ICommonCallback2 callback = FetchAreaDataCallback.this.$callback;
                    if (callback != null) {
                        callback.onResult(-1, n);
                    }
                }
            });
        }
        else if (!b) {
            // A false check skips the fetch and reports 1 as the second argument.
            final ICommonCallback2 $callback = this.$callback;
            if ($callback != null) {
                $callback.onResult(-1, 1);
            }
        }
    }
}
