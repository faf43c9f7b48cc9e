/*
 * Keeps one process-wide store of work log state and passes work log requests to
 * WorkflowApplyService, handing results back through small callback interfaces. Create and modify
 * build a SubmitJournalReq and upload any type 1 attachments as images first. They then rewrite
 * those attachments' content to the returned URLs, submit, and cache a successful result in
 * entryCache by JournalEntryId. Template lists, month statuses, the draft, the last reporter ids
 * and their User objects are held in fields that later calls read back and that release resets.
 * The two format methods build schedule descriptions from resource strings, a repeat type, a
 * 1-based day index and a time text.
 */
package unnamed;

import android.content.Context;

import com.tencent.mail.calendar.model.MonthStatus;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprise.worklog.controller.LogTemplateSettingActivity;
import com.tencent.wework.enterprise.worklog.model.JournalEntryId;
import com.tencent.wework.foundation.callback.IGetApplyListCallback;
import com.tencent.wework.foundation.callback.IGetFilterCommAppListCallback;
import com.tencent.wework.foundation.callback.IGetMngJournalCommAppListItemCallBack;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IGetWorkLogDraftJavaCallback;
import com.tencent.wework.foundation.callback.IGetWorkLogListJavaCallback;
import com.tencent.wework.foundation.callback.IGetWorkLogReportersCallback;
import com.tencent.wework.foundation.callback.IGetWorkLogSummaryJavaCallback;
import com.tencent.wework.foundation.callback.IOperateWorkLogJavaCallback;
import com.tencent.wework.foundation.logic.WorkflowApplyService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwWorkflow;
import com.tencent.wework.foundation.utils.UploadUtil;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached only through getInstance, since the constructor is private. draftEntry and templateRule
 * are static while the other fields belong to the single instance, so release resets both kinds
 * alike.
 */
public class WorkLogConfig
{
  /**
   * A default-valued entry that stands for nothing entered. saveDraft copies its journalid,
   * createvid and, when unchanged, reportvids and journaltype into draftEntry before comparing
   * bytes.
   */
  private static final WwJournal.JournalEntry blankEntry = new WwJournal.JournalEntry();
  private static final byte[] blankEntryBytes;
  /**
   * Scratch entry that saveDraft overwrites field by field on every call. Nothing else in this
   * class reads it.
   */
  private static WwJournal.JournalEntry draftEntry;
  private static WwJournal.MngJournalTemplateRule templateRule;
  private List<WwJournal.MngJournalCommAppListItem> itemList;
  private ArrayList<WwWorkflow.CommAppList> commAppList;
  /**
   * Filled by cacheJournalEntry and by successful create and modify, emptied per id by deleteLog,
   * and read by getCachedJournalEntry and getJournalEntry. Lookups go through JournalEntryId's
   * equals and hashCode.
   */
  private Map<JournalEntryId, WwJournal.JournalEntry> entryCache = new HashMap();
  private Map<String, List<WwJournal.JournalEntry>> entryListCache = new HashMap();
  /**
   * Keyed by monthKey, so each year and month pair maps to one six-digit string.
   */
  private Map<String, MonthStatus> monthStatusCache = new HashMap();
  /**
   * The draft last saved or loaded in memory. While it is non-null, loadDraft answers from it
   * without calling the service.
   */
  private WwJournal.JournalEntry draft = null;
  /**
   * Reporter vids from the last successful getWorkLogReporters call. saveDraft treats a draft
   * whose reportvids equal this array as not having changed its reporters.
   */
  private long[] lastTotalVids = null;
  private long[] lastFixedVids = null;
  /**
   * Remote id to User, in fetch order. Replaced as a whole after each user fetch and never updated
   * entry by entry.
   */
  private LinkedHashMap<Long, User> userCache = null;
  /**
   * Zero means not yet read from preferences, which makes getLastJournalType read the stored value
   * again.
   */
  private int lastJournalType = 0;
  private String defaultTemplateName = "";
  
  static
  {
    draftEntry = new WwJournal.JournalEntry();
    // Serialized once here, after blankEntry's initializer has run in textual order, so saveDraft
    // can compare byte arrays instead of fields.
    blankEntryBytes = WwJournal.JournalEntry.toByteArray(blankEntry);
  }
  
  /**
   * Sends at most one event per attachment type per call, whatever the count. Three type 1
   * attachments and no type 2 give one "log_submit_client_pic" event. A null array sends nothing.
   */
  private void reportAttachStats(WwJournal.JounalAttach[] journalAttaches)
  {
    if (journalAttaches == null) {
      return;
    }
    int j = 0;
    int m = journalAttaches.length;
    int k = 0;
    int i = 0;
    while (j < m)
    {
      // Types other than 1 and 2 are counted nowhere.
      switch (journalAttaches[j].type)
      {
      default: 
        break;
      case 1: 
        k += 1;
        break;
      case 2: 
        i += 1;
      }
      j += 1;
    }
    if (k > 0) {
      SS.e(78502885, "log_submit_client_pic", 1);
    }
    if (i > 0) {
      SS.e(78502885, "log_submit_client_log", 1);
    }
  }
  
  /**
   * Stops at the first item whose eventType matches. If that item's templateId is empty, it
   * returns without opening anything and without looking at later items. No match opens nothing.
   * templateItems must not be null.
   */
  private void startTemplateSetting(Context context, List<WwJournal.MngJournalCommAppListItem> templateItems, int templateEventType)
  {
    String str = "";
    Iterator<WwJournal.MngJournalCommAppListItem> itemIterator = templateItems.iterator();
    while (itemIterator.hasNext())
    {
      WwJournal.MngJournalCommAppListItem templateItem = itemIterator.next();
      if (templateItem.eventType == templateEventType)
      {
        str = templateItem.templateId;
        if (str.length() > 0)
        {
          LogTemplateInfo templateInfo = new LogTemplateInfo();
          templateInfo.templateId = str;
          context.startActivity(LogTemplateSettingActivity.createIntent(context, templateInfo));
        }
        return;
      }
    }
  }
  
  public static boolean isDefaultTemplate(WwJournal.MngJournalCommAppListItem listItem)
  {
    return listItem.eventType == 40000000;
  }
  
  /**
   * The range is inclusive at both ends: 40000000 and 50000000 pass, 39999999 and 50000001 fail. A
   * null app gives false.
   */
  private boolean isInCustomRange(WwWorkflow.CommAppList commApp)
  {
    boolean bool2 = false;
    if (commApp == null) {
      return false;
    }
    boolean bool1 = bool2;
    if (commApp.eventType >= 40000000)
    {
      bool1 = bool2;
      if (commApp.eventType <= 50000000) {
        bool1 = true;
      }
    }
    return bool1;
  }
  
  /**
   * Every call returns the same instance held by SingletonHolder.
   */
  public static final WorkLogConfig getInstance()
  {
    return WorkLogConfig.SingletonHolder.instance;
  }
  
  /**
   * Drops null elements and users whose corp id differs from the current account's. When nothing
   * is dropped, the same array object is returned. With three users, one of them null, the lengths
   * differ, so a new two-element array is returned. A null argument is returned as it is.
   */
  private User[] filterInvalidReportUsers(User[] reportUsers)
  {
    if (reportUsers == null) {
      return reportUsers;
    }
    ArrayList validUsers = new ArrayList();
    long l1 = MK.service(IAccount.class).getCorpId();
    int i = 0;
    int j = reportUsers.length;
    while (i < j)
    {
      User reportUser = reportUsers[i];
      if (reportUser != null)
      {
        long l2 = reportUser.getCorpId();
        if (l2 == l1) {
          validUsers.add(reportUser);
        } else {
          Logger2.t("WorkLogEngine", new Object[] { "filterInvalidReportUsers diff corpid=", Long.valueOf(l1), Long.valueOf(l2), " vid=", Long.valueOf(reportUser.getRemoteId()) });
        }
      }
      i += 1;
    }
    // Null elements count as removed too, so a single null slot is enough to cause the copy and
    // the log line.
    if (validUsers.size() != reportUsers.length)
    {
      Logger2.t("WorkLogEngine", new Object[] { "filterInvalidReportUsers diff len=", Integer.valueOf(validUsers.size()), Integer.valueOf(reportUsers.length) });
      reportUsers = (User[])validUsers.toArray(new User[validUsers.size()]);
    }
    return reportUsers;
  }
  
  /**
   * Year padded to four digits and month to two, so (987, 7) gives "098707". Distinct pairs give
   * distinct keys only while the year stays within four digits and the month within two.
   */
  private String monthKey(int yearNumber, int monthNumber)
  {
    return String.format("%04d%02d", new Object[] { Integer.valueOf(yearNumber), Integer.valueOf(monthNumber) });
  }
  
  // Keeps only the first two ":"-separated parts when there are more than two.
  private String keepFirstTwoParts(String timeText)
  {
    // For example "18:30:00" becomes "18:30", while "18:30" and "" come back unchanged. The
    // argument must not be null; both format methods check for that before calling.
    if (timeText.length() > 0)
    {
      String[] arrayOfString = timeText.split(":");
      if (arrayOfString.length > 2)
      {
        StringBuilder builder = new StringBuilder();
        builder.append(arrayOfString[0]);
        builder.append(":");
        builder.append(arrayOfString[1]);
        return builder.toString();
      }
    }
    return timeText;
  }
  
  /**
   * Asks GetApplyList with argument 2 and keeps only apps whose event type passes isInCustomRange.
   * On success it replaces commAppList and passes that list to onLoaded. A null callback returns
   * at once, and if the request call itself throws, no callback method runs.
   */
  public void getJournalTemplateList(final TemplateListCallback templateListCallback)
  {
    if (templateListCallback == null) {
      return;
    }
    try
    {
      WorkflowApplyService.getService().GetApplyList(2, new IGetApplyListCallback()
      {
        public void onResult(boolean requestOk, byte[] responseBytes)
        {
          if (!requestOk)
          {
            SS.e(78502885, "log_load_fail", 1);
            // On failure the callback gets the list from the last successful load, which is null
            // if there has been none or after release.
            templateListCallback.onLoadFailed(commAppList);
            return;
          }
          try
          {
            WwWorkflow.CommAppList[] arrayOfCommAppList = WwWorkflow.CommAppListRsp.parseFrom(responseBytes).list;
            ArrayList templates = new ArrayList();
            int i = 0;
            int j = arrayOfCommAppList.length;
            while (i < j)
            {
              WwWorkflow.CommAppList templateApp = arrayOfCommAppList[i];
              if (isInCustomRange(templateApp))
              {
                templates.add(templateApp);
                if (templateApp.eventType == 40000000) {
                  // When several apps carry this event type, the name of the last one in the
                  // response stays.
                  defaultTemplateName = StringUtils.asString(templateApp.name);
                }
              }
              i += 1;
            }
            // commAppList changes only here and in release, so a failed load leaves the previous
            // list in place.
            commAppList = templates;
            templateListCallback.onLoaded(commAppList);
          }
          catch (Exception exception)
          {
            templateListCallback.onLoadFailed(commAppList);
          }
        }
      });
      return;
    }
    catch (Exception exception) {}
  }
  
  /**
   * Filters exactly like getJournalTemplateList, including the update of defaultTemplateName, but
   * never stores the result in commAppList. On failure the callback receives an empty list, never
   * null.
   */
  public void getFilterTemplateList(final TemplateListCallback templateListCallback)
  {
    WorkflowApplyService.getService().GetFilterWorkLogTemplist(new IGetFilterCommAppListCallback()
    {
      public void onResult(boolean requestOk, byte[] responseBytes)
      {
        ArrayList templates = new ArrayList();
        try
        {
          if (!requestOk)
          {
            templateListCallback.onLoadFailed(templates);
            return;
          }
          WwWorkflow.CommAppList[] arrayOfCommAppList = WwWorkflow.GetFilterCommAppListResp.parseFrom(responseBytes).list;
          int i = 0;
          int j = arrayOfCommAppList.length;
          while (i < j)
          {
            WwWorkflow.CommAppList templateApp = arrayOfCommAppList[i];
            if (isInCustomRange(templateApp))
            {
              templates.add(templateApp);
              if (templateApp.eventType == 40000000) {
                defaultTemplateName = StringUtils.asString(templateApp.name);
              }
            }
            i += 1;
          }
          templateListCallback.onLoaded(templates);
        }
        catch (Exception exception)
        {
          templateListCallback.onLoadFailed(templates);
        }
      }
    });
  }
  
  /**
   * Submits with optype 1 and reports back to submitCallback with operation type 1. Any type 1
   * attachment is uploaded first, and the submission runs from the upload callback. Without
   * attachments, or with none of type 1, it submits at once.
   */
  public void createLog(int journalType, CharSequence contentText, final WwJournal.JounalAttach[] journalAttaches, User[] reportUsers, final SubmitCallback submitCallback)
  {
    final WwJournal.SubmitJournalReq submitReq = new WwJournal.SubmitJournalReq();
    submitReq.optype = 1;
    submitReq.content = WorkLogUtils.toContentBytes(contentText);
    submitReq.journaltype = journalType;
    submitReq.reportvids = WorkLogUtils.extractRemoteIdArray(reportUsers);
    // Wrapped in a task so the same submission can run either right away or later from the
    // upload's onComplete.
    final Runnable submitTask = new Runnable()
    {
      public void run()
      {
        // fillClientData runs only when the task runs, so after an upload it gets the attachments
        // whose type 1 content already holds the returned URLs.
        WorkLogUtils.fillClientData(submitReq, journalAttaches);
        WorkflowApplyService.getService().operateWorkLog(submitReq, new IOperateWorkLogJavaCallback()
        {
          public void onResult(int errorCode, WwJournal.JournalEntry resultEntry)
          {
            Object localObject;
            if (resultEntry == null) {
              localObject = "[null]";
            } else {
              localObject = resultEntry.journalid;
            }
            Logger2.t("WorkLogEngine", new Object[] { "createLog errorcode=", Integer.valueOf(errorCode), " entry.journalid=", localObject });
            // The cache and the attachment events are touched only on code 0 with a non-null
            // entry, but submitCallback is called on every outcome.
            if ((errorCode == 0) && (resultEntry != null))
            {
              cacheJournalEntry(JournalEntryId.fromEntry(resultEntry), resultEntry);
              reportAttachStats(journalAttaches);
            }
            submitCallback.onSubmitResult(1, errorCode, resultEntry);
          }
        });
      }
    };
    if ((journalAttaches != null) && (journalAttaches.length > 0))
    {
      ArrayList imagePaths = new ArrayList();
      final ArrayList imageAttaches = new ArrayList();
      int j = journalAttaches.length;
      int i = 0;
      while (i < j)
      {
        WwJournal.JounalAttach journalAttach = journalAttaches[i];
        // Only type 1 attachments are uploaded. imageAttaches keeps references to them so their
        // content can be rewritten in place.
        if (journalAttach.type == 1)
        {
          // A type 1 attachment's content bytes are read as the path string handed to the
          // uploader.
          imagePaths.add(StringUtil2.asString(journalAttach.content));
          imageAttaches.add(journalAttach);
        }
        i += 1;
      }
      if (!imagePaths.isEmpty())
      {
        UploadUtil.uploadImage((String[])imagePaths.toArray(new String[imagePaths.size()]), new UploadUtil.IBatchUploadImageCallback()
        {
          public void onComplete(String[] sourcePaths, String[] picUrls)
          {
            // URLs are written back by position into imageAttaches. With attachments [type 1 A,
            // type 2 B, type 1 C], the paths are [A, C], URL 0 goes into A, URL 1 goes into C, and
            // B is left as it was.
            submitReq.picurl = picUrls;
            int i = 0;
            while (i < sourcePaths.length)
            {
              // A failure on one element is logged and the loop goes on, so that attachment keeps
              // its old content while the rest are rewritten and submission still happens.
              try
              {
                ((WwJournal.JounalAttach)imageAttaches.get(i)).content = picUrls[i].getBytes();
              }
              catch (Exception exception)
              {
                Logger2.t("WorkLogEngine", new Object[] { "createLog uploadImage onComplete err:", sourcePaths[i] });
              }
              i += 1;
            }
            submitTask.run();
          }
          
          public void onError(int resultCode, UploadUtil.UploadImageResult[] uploadResults)
          {
            // A failed upload never submits. The caller gets result code 1000 and a null entry.
            submitCallback.onSubmitResult(1, 1000, null);
          }
        });
        // Returning here leaves the upload callback as the only path to submitTask, so the request
        // is sent once.
        return;
      }
    }
    submitTask.run();
  }
  
  /**
   * Same flow as createLog, but with optype 2, the journalid taken from entryId, and operation
   * type 2 in every callback. A null entryId returns without calling submitCallback.
   */
  public void modifyLog(JournalEntryId entryId, int journalType, CharSequence contentText, final WwJournal.JounalAttach[] journalAttaches, User[] reportUsers, final SubmitCallback submitCallback)
  {
    if (entryId == null)
    {
      Logger2.t("WorkLogEngine", new Object[] { "modifyLog ignore null id" });
      return;
    }
    final WwJournal.SubmitJournalReq submitReq = new WwJournal.SubmitJournalReq();
    submitReq.optype = 2;
    submitReq.content = WorkLogUtils.toContentBytes(contentText);
    submitReq.journalid = entryId.journalid;
    submitReq.journaltype = journalType;
    submitReq.reportvids = WorkLogUtils.extractRemoteIdArray(reportUsers);
    final Runnable submitTask = new Runnable()
    {
      public void run()
      {
        WorkLogUtils.fillClientData(submitReq, journalAttaches);
        WorkflowApplyService.getService().operateWorkLog(submitReq, new IOperateWorkLogJavaCallback()
        {
          public void onResult(int errorCode, WwJournal.JournalEntry resultEntry)
          {
            Object localObject;
            if (resultEntry == null) {
              localObject = "[null]";
            } else {
              localObject = resultEntry.journalid;
            }
            Logger2.t("WorkLogEngine", new Object[] { "modifyLog errorcode=", Integer.valueOf(errorCode), " entry.journalid=", localObject });
            if ((errorCode == 0) && (resultEntry != null))
            {
              cacheJournalEntry(JournalEntryId.fromEntry(resultEntry), resultEntry);
              reportAttachStats(journalAttaches);
            }
            // Called whether or not the result was cached, so the caller always hears the outcome.
            submitCallback.onSubmitResult(2, errorCode, resultEntry);
          }
        });
      }
    };
    if ((journalAttaches != null) && (journalAttaches.length > 0))
    {
      ArrayList imagePaths = new ArrayList();
      final ArrayList imageAttaches = new ArrayList();
      int j = journalAttaches.length;
      int i = 0;
      while (i < j)
      {
        WwJournal.JounalAttach journalAttach = journalAttaches[i];
        if (journalAttach.type == 1)
        {
          imagePaths.add(StringUtil2.asString(journalAttach.content));
          imageAttaches.add(journalAttach);
        }
        i += 1;
      }
      if (!imagePaths.isEmpty())
      {
        UploadUtil.uploadImage((String[])imagePaths.toArray(new String[imagePaths.size()]), new UploadUtil.IBatchUploadImageCallback()
        {
          public void onComplete(String[] sourcePaths, String[] picUrls)
          {
            submitReq.picurl = picUrls;
            int i = 0;
            while (i < sourcePaths.length)
            {
              try
              {
                ((WwJournal.JounalAttach)imageAttaches.get(i)).content = picUrls[i].getBytes();
              }
              catch (Exception exception)
              {
                Logger2.t("WorkLogEngine", new Object[] { "modifyLog uploadImage onComplete err:", sourcePaths[i] });
              }
              i += 1;
            }
            submitTask.run();
          }
          
          public void onError(int resultCode, UploadUtil.UploadImageResult[] uploadResults)
          {
            // Same failure path as createLog: code 1000, no entry and no submission.
            submitCallback.onSubmitResult(2, 1000, null);
          }
        });
        return;
      }
    }
    submitTask.run();
  }
  
  /**
   * Turns the month's range into seconds by dividing each end by 1000 and casting to int, then
   * starts the summary request. The value returned is whatever monthStatusCache already holds for
   * that month, which may be null. Fresh data arrives only through summaryCallback, and the caller
   * can store it with putMonthStatus.
   */
  public MonthStatus requestSummary(int yearNumber, int monthNumber, int logEventType, IGetWorkLogSummaryJavaCallback summaryCallback)
  {
    Logger2.v("WorkLogEngine", new Object[] { "WorkLogEngine.requestSummary ym", Integer.valueOf(yearNumber), Integer.valueOf(monthNumber), " event_type=", Integer.valueOf(logEventType) });
    long[] arrayOfLong = DateUtil.getMonthRange(yearNumber, monthNumber);
    int i = (int)(arrayOfLong[0] / 1000L);
    int j = (int)(arrayOfLong[1] / 1000L);
    WorkflowApplyService.getService().getWorkLogSummary(i, j, logEventType, summaryCallback);
    return getMonthStatus(yearNumber, monthNumber);
  }
  
  /**
   * Overwrites any status already stored under the same year and month.
   */
  public void putMonthStatus(int yearNumber, int monthNumber, MonthStatus monthStatus)
  {
    String str = monthKey(yearNumber, monthNumber);
    monthStatusCache.put(str, monthStatus);
  }
  
  /**
   * Uses the cached item list when there is one. Otherwise it fetches the templates, caches them
   * on code 0 and then opens the setting screen. A non-zero code leaves the cache empty and opens
   * nothing.
   */
  public void openTemplateSetting(final Context context, final int templateEventType)
  {
    List cachedItems = getInstance().getItemList();
    if (cachedItems != null)
    {
      startTemplateSetting(context, cachedItems, templateEventType);
      return;
    }
    WorkflowApplyService.getService().GetJournalTemplates(new IGetMngJournalCommAppListItemCallBack()
    {
      public void onResult(int resultCode, List<WwJournal.MngJournalCommAppListItem> fetchedItems)
      {
        if (resultCode == 0)
        {
          getInstance().setItemList(fetchedItems);
          startTemplateSetting(context, fetchedItems, templateEventType);
        }
      }
    });
  }
  
  /**
   * Calls back only on a cache hit, passing false as the second argument. A miss, a null id or a
   * null callback produce no call at all.
   */
  public void getCachedJournalEntry(JournalEntryId entryId, WorkLogConfig.EntryCallback entryCallback)
  {
    if (entryCallback == null) {
      return;
    }
    if (entryId == null)
    {
      Logger2.t("WorkLogEngine", new Object[] { "getCachedJournalEntry ignore null id" });
      return;
    }
    WwJournal.JournalEntry cachedEntry = entryCache.get(entryId);
    if (cachedEntry != null) {
      entryCallback.onEntryCached(cachedEntry, false);
    }
  }
  
  /**
   * Replaces any entry already stored under the same id. A stored null value later looks the same
   * as a miss.
   */
  public void cacheJournalEntry(JournalEntryId entryId, final WwJournal.JournalEntry journalEntry)
  {
    if (entryId == null)
    {
      Logger2.t("WorkLogEngine", new Object[] { "putJournalEntry ignore null id" });
      return;
    }
    entryCache.put(entryId, journalEntry);
  }
  
  /**
   * On a cache hit onEntryCached is called first. onStart and the detail request follow in every
   * case, so a hit does not stop the network load. Loaded entries are handed over without being
   * put in entryCache.
   */
  public void getJournalEntry(JournalEntryId entryId, final WorkLogConfig.EntryLoadListener loadListener)
  {
    if (loadListener == null) {
      return;
    }
    if (entryId == null)
    {
      Logger2.t("WorkLogEngine", new Object[] { "getJournalEntry ignore null id" });
      return;
    }
    WwJournal.JournalEntry cachedEntry = entryCache.get(entryId);
    if (cachedEntry != null) {
      loadListener.onEntryCached(cachedEntry, false);
    }
    loadListener.onStart();
    WorkflowApplyService.getService().getWorkLogDetail(0, 0, entryId, 1, 0, new IGetWorkLogListJavaCallback()
    {
      public void onResult(int resultCode, List<WwJournal.JournalEntry> loadedEntries)
      {
        int i;
        if (loadedEntries == null) {
          i = 0;
        } else {
          i = loadedEntries.size();
        }
        Logger2.t("WorkLogEngine", new Object[] { "getJournalEntry getJournalEntry errorcode=", Integer.valueOf(resultCode), " list.size=", Integer.valueOf(i) });
        // Code 0 with an empty or null list goes to onError with 0. Otherwise only the first
        // element of the list is delivered.
        if ((resultCode == 0) && (i > 0))
        {
          loadListener.onEntryLoaded(loadedEntries.get(0));
          return;
        }
        loadListener.onError(resultCode);
      }
    });
  }
  
  /**
   * Sends optype 3 with only the journal id set. The entry is removed from the cache only on code
   * 0, while submitCallback gets operation type 3 on every outcome. A null id returns without any
   * callback.
   */
  public void deleteLog(final JournalEntryId entryId, final SubmitCallback submitCallback)
  {
    if (entryId == null)
    {
      Logger2.t("WorkLogEngine", new Object[] { "deleteLog ignore null id" });
      return;
    }
    WwJournal.SubmitJournalReq submitReq = new WwJournal.SubmitJournalReq();
    submitReq.optype = 3;
    submitReq.journalid = entryId.journalid;
    WorkflowApplyService.getService().operateWorkLog(submitReq, new IOperateWorkLogJavaCallback()
    {
      public void onResult(int resultCode, WwJournal.JournalEntry returnedEntry)
      {
        Logger2.t("WorkLogEngine", new Object[] { "deleteLog errorcode=", Integer.valueOf(resultCode), " id=", entryId });
        if (resultCode == 0) {
          entryCache.remove(entryId);
        }
        submitCallback.onSubmitResult(3, resultCode, returnedEntry);
      }
    });
  }
  
  public void clearEntryListCache()
  {
    entryListCache.clear();
  }
  
  public void clearMonthStatusCache()
  {
    monthStatusCache.clear();
  }
  
  public String getDefaultTemplateName()
  {
    return defaultTemplateName;
  }
  
  /**
   * A null entry clears the in-memory draft and deletes the stored one. Otherwise it builds a
   * comparison copy from blank ids plus the entry's content and clientdata. Reporters equal to
   * lastTotalVids and a type equal to getLastJournalType count as blank. If that copy serializes
   * to the same bytes as a blank entry, the draft is deleted instead of saved. For example, empty
   * content with the default reporters and last type deletes the draft.
   */
  public void saveDraft(WwJournal.JournalEntry journalEntry)
  {
    if (journalEntry == null)
    {
      draft = null;
      WorkflowApplyService.getService().deleteWorkLogDraft();
      return;
    }
    // Compare the draft against a blank entry, treating default reporters and journal type as unchanged.
    draftEntry.journalid = blankEntry.journalid;
    draftEntry.createvid = blankEntry.createvid;
    draftEntry.content = journalEntry.content;
    Object localObject = draftEntry;
    long[] arrayOfLong;
    if (Arrays.equals(lastTotalVids, journalEntry.reportvids)) {
      arrayOfLong = blankEntry.reportvids;
    } else {
      arrayOfLong = journalEntry.reportvids;
    }
    ((WwJournal.JournalEntry)localObject).reportvids = arrayOfLong;
    localObject = draftEntry;
    int i;
    if (journalEntry.journaltype == getLastJournalType()) {
      i = blankEntry.journaltype;
    } else {
      i = journalEntry.journaltype;
    }
    ((WwJournal.JournalEntry)localObject).journaltype = i;
    draftEntry.clientdata = journalEntry.clientdata;
    // Byte comparison of the serialized forms, so any field left out of draftEntry above is not
    // part of the test.
    if (Arrays.equals(WwJournal.JournalEntry.toByteArray(draftEntry), blankEntryBytes)) {
      journalEntry = null;
    }
    // Holds the caller's own object, so stamping createvid below changes both this cached draft
    // and the caller's entry.
    draft = journalEntry;
    if (journalEntry == null)
    {
      WorkflowApplyService.getService().deleteWorkLogDraft();
      return;
    }
    // Stamped with the current vid, which loadDraft later checks before accepting a draft from the
    // service.
    journalEntry.createvid = MK.service(IAccount.class).getVid();
    WorkflowApplyService.getService().saveWorkLogDraft(journalEntry);
  }
  
  /**
   * Returns -1 when no list has loaded or after release, so callers can tell that apart from a
   * loaded empty list, which gives 0.
   */
  public int getCommAppCount()
  {
    if (commAppList == null) {
      return -1;
    }
    return commAppList.size();
  }
  
  public List<WwWorkflow.CommAppList> getCommAppList()
  {
    return commAppList;
  }
  
  /**
   * Reads the preference once and caches it. The key is the fixed prefix followed by the corp id,
   * so corp 42 uses "work_log_last_journal_type42". A missing value gives 1. A stored 0 is
   * returned, but because 0 marks the unloaded state it is read again on each call.
   */
  public int getLastJournalType()
  {
    int i = lastJournalType;
    if (i != 0) {
      return i;
    }
    IPreferenceStorage preferenceStorage = ActivationStore.getInstance().getPreferences();
    StringBuilder builder = new StringBuilder();
    builder.append("work_log_last_journal_type");
    builder.append(MK.service(IAccount.class).getCorpId());
    lastJournalType = preferenceStorage.getInt(builder.toString(), 1);
    Logger2.t("WorkLogEngine", new Object[] { "getLastJournaltype:", Integer.valueOf(lastJournalType) });
    return lastJournalType;
  }
  
  public MonthStatus getMonthStatus(int yearNumber, int monthNumber)
  {
    return monthStatusCache.get(monthKey(yearNumber, monthNumber));
  }
  
  public WwJournal.MngJournalTemplateRule getTemplateRule()
  {
    return templateRule;
  }
  
  public List<WwJournal.MngJournalCommAppListItem> getItemList()
  {
    return itemList;
  }
  
  /**
   * A draft already in memory is returned synchronously with code 0. Otherwise the service result
   * is used only when it is non-null and its createvid equals the current vid; it is then cached
   * and passed on. In any other case draftCallback is not called. A throw while starting the
   * request is only logged.
   */
  public void loadDraft(final IGetWorkLogDraftJavaCallback draftCallback)
  {
    if (draftCallback == null) {
      return;
    }
    WwJournal.JournalEntry cachedEntry = draft;
    if (cachedEntry != null)
    {
      draftCallback.onResult(0, cachedEntry);
      return;
    }
    try
    {
      WorkflowApplyService.getService().getWorkLogDraft(new IGetWorkLogDraftJavaCallback()
      {
        public void onResult(int resultCode, WwJournal.JournalEntry returnedEntry)
        {
          if ((returnedEntry != null) && (returnedEntry.createvid == MK.service(IAccount.class).getVid()))
          {
            draft = returnedEntry;
            draftCallback.onResult(resultCode, returnedEntry);
          }
        }
      });
      return;
    }
    catch (Exception exception)
    {
      Logger2.t("WorkLogEngine", new Object[] { "loadDraft Exception. ", exception });
    }
  }
  
  /**
   * On a non-zero code it shows a toast and calls onFailed. On success it stores both vid arrays
   * and turns the total vids into Users. Those come from userCache when every vid is cached, and
   * from a fresh fetch of all vids when any one is missing. Either way the Users are passed
   * through filterInvalidReportUsers before onReporters, together with the fixed vids as the
   * service returned them.
   */
  public void nt_getLastReporters(final ReportersCallback reportersCallback)
  {
    if (reportersCallback == null) {
      return;
    }
    WorkflowApplyService.getService().getWorkLogReporters(new IGetWorkLogReportersCallback()
    {
      public void onResult(int resultCode, final boolean svrChanged, long[] newTotalVids, long[] newFixedVids)
      {
        Logger2.t("WorkLogEngine", new Object[] { "fetchLastReporters errorcode=", Integer.valueOf(resultCode), " isSvrChanged=", Boolean.valueOf(svrChanged), " totalVids=", Arrays.toString(newTotalVids), " fixedVids=", Arrays.toString(newFixedVids) });
        if (resultCode != 0)
        {
          StringBuilder builder = new StringBuilder();
          builder.append("getWorkLogReporters ret=");
          builder.append(resultCode);
          ToastUtil.show(builder.toString());
          reportersCallback.onFailed();
          return;
        }
        // Stored before the user lookup, so saveDraft compares against these vids even if the
        // lookup below fails.
        lastTotalVids = newTotalVids;
        lastFixedVids = newFixedVids;
        LinkedHashMap usersById = new LinkedHashMap();
        boolean bool;
        if (userCache != null)
        {
          bool = false;
          int j = newTotalVids.length;
          int i = 0;
          while (i < j)
          {
            long l1 = newTotalVids[i];
            User reportUser = userCache.get(Long.valueOf(l1));
            if (reportUser == null)
            {
              bool = true;
              // One missing user is enough to fetch the whole list again. The partly filled map is
              // discarded.
              break;
            }
            usersById.put(Long.valueOf(l1), reportUser);
            i += 1;
          }
        }
        else
        {
          bool = true;
        }
        Logger2.t("WorkLogEngine", new Object[] { "fetchLastReporters needUpdate=", Boolean.valueOf(bool) });
        if (bool)
        {
          IUserManager.get().getUserByIdWithScene(newTotalVids, new UserSceneType(11, 0L), new IGetUserByIdCallback()
          {
            public void onResult(int errorCode, User[] fetchedUsers)
            {
              // A fetch error, a null array or an empty array all end in onFailed.
              if ((errorCode == 0) && (fetchedUsers != null) && (fetchedUsers.length >= 1))
              {
                LinkedHashMap usersById = new LinkedHashMap();
                int m = fetchedUsers.length;
                int i = 0;
                while (i < m)
                {
                  User reportUser = fetchedUsers[i];
                  // Keyed by getRemoteId, the value the next call looks up with each total vid.
                  usersById.put(Long.valueOf(reportUser.getRemoteId()), reportUser);
                  i += 1;
                }
                // The cache keeps every fetched user, including other corps' users, because the
                // corp filter only applies to the array handed to the callback.
                userCache = usersById;
                reportersCallback.onReporters(svrChanged, lastFixedVids, filterInvalidReportUsers(fetchedUsers));
                return;
              }
              reportersCallback.onFailed();
            }
          });
          return;
        }
        // Users here come in the order of newTotalVids, since usersById was filled by walking that
        // array.
        ArrayList cachedUsers = new ArrayList(usersById.values());
        reportersCallback.onReporters(svrChanged, lastFixedVids, filterInvalidReportUsers((User[])cachedUsers.toArray(new User[cachedUsers.size()])));
      }
    });
  }
  
  /**
   * Puts every cached value back to its initial state, with fresh maps rather than cleared ones.
   * Stored preferences and the server draft are untouched, and defaultTemplateName keeps its last
   * value. With lastJournalType at 0, the next getLastJournalType reads the preference again.
   */
  public void release(String releaseReason)
  {
    Logger2.t("WorkLogEngine", new Object[] { "release for reason:", releaseReason });
    entryCache = new HashMap();
    entryListCache = new HashMap();
    monthStatusCache = new HashMap();
    draft = null;
    lastTotalVids = null;
    lastFixedVids = null;
    userCache = null;
    lastJournalType = 0;
    commAppList = null;
    itemList = null;
    templateRule = null;
    Logger2.t("WorkLogEngine", new Object[] { "release done" });
  }
  
  public void setItemList(List<WwJournal.MngJournalCommAppListItem> templateItems)
  {
    itemList = templateItems;
  }
  
  /**
   * Writes the preference under the same corp-specific key that getLastJournalType reads, then
   * updates the in-memory copy so later calls skip the read.
   */
  public void setLastJournalType(int journalType)
  {
    IPreferenceStorage preferenceStorage = ActivationStore.getInstance().getPreferences();
    StringBuilder builder = new StringBuilder();
    builder.append("work_log_last_journal_type");
    builder.append(MK.service(IAccount.class).getCorpId());
    preferenceStorage.setInt(builder.toString(), journalType);
    lastJournalType = journalType;
  }
  
  public void setTemplateRule(WwJournal.MngJournalTemplateRule rule)
  {
    // The field is static, so the rule is shared by the class rather than by the instance, and
    // release sets it back to null.
    templateRule = rule;
  }
  
  /**
   * Null or empty time text, an unknown repeatType, or a dayIndex beyond the name table all give
   * "". betweenMode == 0 picks the one-argument resource, anything else the two-argument one.
   */
  public String formatTimeDesc(int repeatType, int betweenMode, int dayIndex, String timeText)
  {
    String str = "";
    if ((timeText != null) && (timeText.length() != 0))
    {
      // Repeat type 2 uses the time alone, 3 a week name and 4 a day-of-month name. dayIndex is
      // 1-based, so repeatType 3, dayIndex 3 and "18:00:00" give getWeekNames()[2] followed by
      // "18:00".
      timeText = keepFirstTwoParts(timeText);
      switch (repeatType)
      {
      default: 
        return str;
      case 2: 
      {
        if (betweenMode == 0) {
          return ResourceUtils.getString(2131834151, new Object[] { timeText });
        }
        return ResourceUtils.getString(2131834152, new Object[] { timeText, timeText });
      }
      case 3: 
      {
        // dayIndex - 1 is the array index, so dayIndex 7 needs a table of at least seven names.
        if (dayIndex - 1 >= WorkLogUtils.getWeekNames().length) {
          return "";
        }
        if (betweenMode == 0)
        {
          // dayIndex of 1 uses the time text alone, without a week name in front.
          if (dayIndex - 1 == 0) {
            return ResourceUtils.getString(2131834148, new Object[] { timeText });
          }
          StringBuilder builder = new StringBuilder();
          builder.append(WorkLogUtils.getWeekNames()[(dayIndex - 1)]);
          builder.append(timeText);
          return ResourceUtils.getString(2131834148, new Object[] { builder.toString() });
        }
        // In the two-argument form both arguments are the same name-plus-time string, built twice.
        StringBuilder builder = new StringBuilder();
        builder.append(WorkLogUtils.getWeekNames()[(dayIndex - 1)]);
        builder.append(timeText);
        String str2 = builder.toString();
        builder = new StringBuilder();
        builder.append(WorkLogUtils.getWeekNames()[(dayIndex - 1)]);
        builder.append(timeText);
        return ResourceUtils.getString(2131834150, new Object[] { str2, builder.toString() });
      }
      case 4: 
      {
        // Same 1-based indexing as the week case, but into the day-of-month names.
        if (dayIndex - 1 >= WorkLogUtils.getDayOfMonthNames().length) {
          return "";
        }
        if (betweenMode == 0)
        {
          // As with weeks, dayIndex of 1 uses the time text without a day name.
          if (dayIndex - 1 == 0) {
            return ResourceUtils.getString(2131834147, new Object[] { timeText });
          }
          StringBuilder builder = new StringBuilder();
          builder.append(WorkLogUtils.getDayOfMonthNames()[(dayIndex - 1)]);
          builder.append(timeText);
          return ResourceUtils.getString(2131834147, new Object[] { builder.toString() });
        }
        // As in the week case, both arguments of the two-argument resource are the same string.
        StringBuilder builder = new StringBuilder();
        builder.append(WorkLogUtils.getDayOfMonthNames()[(dayIndex - 1)]);
        builder.append(timeText);
        String str1 = builder.toString();
        builder = new StringBuilder();
        builder.append(WorkLogUtils.getDayOfMonthNames()[(dayIndex - 1)]);
        builder.append(timeText);
        return ResourceUtils.getString(2131834149, new Object[] { str1, builder.toString() });
      }
      }
    }
    return "";
  }
  
  /**
   * Gives the same result as formatTimeDesc, with a leading resource string chosen by repeat type.
   * The empty-text, unknown-type and index-range cases still give "" and no prefix.
   */
  public String formatTypedTimeDesc(int repeatType, int betweenMode, int dayIndex, String timeText)
  {
    String str = "";
    if ((timeText != null) && (timeText.length() != 0))
    {
      timeText = keepFirstTwoParts(timeText);
      switch (repeatType)
      {
      default: 
        return str;
      case 2: 
      {
        // Prefix for repeat type 2, joined directly before the formatted time with no separator.
        String str2 = ResourceUtils.getString(2131834036);
        StringBuilder builder = new StringBuilder();
        builder.append(str2);
        if (betweenMode == 0) {
          builder.append(ResourceUtils.getString(2131834151, new Object[] { timeText }));
        } else {
          builder.append(ResourceUtils.getString(2131834152, new Object[] { timeText, timeText }));
        }
        return builder.toString();
      }
      case 3: 
      {
        if (dayIndex - 1 >= WorkLogUtils.getWeekNames().length) {
          return "";
        }
        // Prefix for repeat type 3, fetched only after the index check has passed.
        String str3 = ResourceUtils.getString(2131834040);
        if (betweenMode == 0)
        {
          if (dayIndex - 1 == 0)
          {
            StringBuilder builder = new StringBuilder();
            builder.append(str3);
            builder.append(ResourceUtils.getString(2131834148, new Object[] { timeText }));
            return builder.toString();
          }
          StringBuilder builder = new StringBuilder();
          builder.append(str3);
          StringBuilder innerBuilder = new StringBuilder();
          innerBuilder.append(WorkLogUtils.getWeekNames()[(dayIndex - 1)]);
          innerBuilder.append(timeText);
          builder.append(ResourceUtils.getString(2131834148, new Object[] { innerBuilder.toString() }));
          return builder.toString();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(str3);
        StringBuilder innerBuilder = new StringBuilder();
        innerBuilder.append(WorkLogUtils.getWeekNames()[(dayIndex - 1)]);
        innerBuilder.append(timeText);
        String str4 = innerBuilder.toString();
        innerBuilder = new StringBuilder();
        innerBuilder.append(WorkLogUtils.getWeekNames()[(dayIndex - 1)]);
        innerBuilder.append(timeText);
        builder.append(ResourceUtils.getString(2131834150, new Object[] { str4, innerBuilder.toString() }));
        return builder.toString();
      }
      case 4: 
      {
        if (dayIndex - 1 >= WorkLogUtils.getDayOfMonthNames().length) {
          return "";
        }
        // Prefix for repeat type 4, added in front of all three day-of-month forms below.
        String str1 = ResourceUtils.getString(2131834038);
        if (betweenMode == 0)
        {
          if (dayIndex - 1 == 0)
          {
            StringBuilder builder = new StringBuilder();
            builder.append(str1);
            builder.append(ResourceUtils.getString(2131834147, new Object[] { timeText }));
            return builder.toString();
          }
          StringBuilder builder = new StringBuilder();
          builder.append(str1);
          StringBuilder innerBuilder = new StringBuilder();
          innerBuilder.append(WorkLogUtils.getDayOfMonthNames()[(dayIndex - 1)]);
          innerBuilder.append(timeText);
          builder.append(ResourceUtils.getString(2131834147, new Object[] { innerBuilder.toString() }));
          return builder.toString();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(str1);
        StringBuilder innerBuilder = new StringBuilder();
        innerBuilder.append(WorkLogUtils.getDayOfMonthNames()[(dayIndex - 1)]);
        innerBuilder.append(timeText);
        String str2 = innerBuilder.toString();
        innerBuilder = new StringBuilder();
        innerBuilder.append(WorkLogUtils.getDayOfMonthNames()[(dayIndex - 1)]);
        innerBuilder.append(timeText);
        builder.append(ResourceUtils.getString(2131834149, new Object[] { str2, innerBuilder.toString() }));
        return builder.toString();
      }
      }
    }
    return "";
  }
  
  private WorkLogConfig() {}
  
  /**
   * In the shown code onEntryCached is always called with fromCache false, even when the entry
   * came from entryCache.
   */
  public static abstract interface EntryCallback
  {
    public abstract void onEntryCached(WwJournal.JournalEntry journalEntry, boolean fromCache);
  }
  
  /**
   * getJournalEntry calls these in a fixed order: onEntryCached on a cache hit, then onStart, then
   * onEntryLoaded or onError from the service callback.
   */
  public static abstract interface EntryLoadListener
    extends WorkLogConfig.EntryCallback
  {
    public abstract void onEntryLoaded(WwJournal.JournalEntry journalEntry);
    
    public abstract void onError(int errorCode);
    
    public abstract void onStart();
  }
  
  public static abstract interface ReportersCallback
  {
    /**
     * reporterFixedVids is the fixed-vid array exactly as the service returned it, while
     * reportUsers has been filtered to the current corp.
     */
    public abstract void onReporters(boolean changed, long[] reporterFixedVids, User[] reportUsers);
    
    public abstract void onFailed();
  }
  
  /**
   * operationType is the optype (1 create, 2 modify, 3 delete). resultCode is the result code, where 0
   * is success and 1000 comes from a failed image upload. The entry may be null.
   */
  public static abstract interface SubmitCallback
  {
    public abstract void onSubmitResult(int operationType, int resultCode, WwJournal.JournalEntry journalEntry);
  }
  
  /**
   * The nested class is initialized on first use, so the instance is created on the first
   * getInstance call, and the language's class-initialization rules create it only once.
   */
  static class SingletonHolder
  {
    private static final WorkLogConfig instance = new WorkLogConfig();
  }
}
