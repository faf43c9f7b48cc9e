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

public class WorkLogConfig
{
  /**
   * Serialized once into blankEntryBytes, so saveDraft's emptiness test holds only while this
   * entry is never modified.
   */
  private static final WwJournal.JournalEntry blankEntry = new WwJournal.JournalEntry();
  private static final byte[] blankEntryBytes;
  /**
   * Shared scratch entry that saveDraft overwrites on every call; it never holds a draft between
   * calls.
   */
  private static WwJournal.JournalEntry draftEntry;
  private static WwJournal.MngJournalTemplateRule templateRule;
  private List<WwJournal.MngJournalCommAppListItem> itemList;
  private ArrayList<WwWorkflow.CommAppList> commAppList;
  /**
   * Keyed by JournalEntryId. Filled by create and modify results and cleared by successful
   * deletes; getJournalEntry never writes to it.
   */
  private Map<JournalEntryId, WwJournal.JournalEntry> entryCache = new HashMap();
  private Map<String, List<WwJournal.JournalEntry>> entryListCache = new HashMap();
  private Map<String, MonthStatus> monthStatusCache = new HashMap();
  private WwJournal.JournalEntry draft = null;
  /**
   * Reporter vids from the last successful nt_getLastReporters. saveDraft treats a draft with
   * exactly these reporters as having default reporters.
   */
  private long[] lastTotalVids = null;
  private long[] lastFixedVids = null;
  /**
   * Insertion-ordered remote id to User map. It is replaced as a whole after each successful user
   * fetch and is never patched.
   */
  private LinkedHashMap<Long, User> userCache = null;
  /**
   * 0 means not yet read from preferences; getLastJournalType loads it lazily.
   */
  private int lastJournalType = 0;
  /**
   * Set from the template with eventType 40000000 whenever either template list loads. release()
   * does not reset it.
   */
  private String defaultTemplateName = "";
  
  /**
   * blankEntry's field initializer runs before this block, so blankEntryBytes is the serialized
   * form of an untouched entry.
   */
  static
  {
    draftEntry = new WwJournal.JournalEntry();
    blankEntryBytes = WwJournal.JournalEntry.toByteArray(blankEntry);
  }
  
  /**
   * Reports at most one event per attachment kind per submit, however many attachments of that
   * kind there are. Only types 1 and 2 are counted; a null array reports nothing.
   */
  private void reportAttachStats(WwJournal.JounalAttach[] paramArrayOfJounalAttach)
  {
    if (paramArrayOfJounalAttach == null) {
      return;
    }
    int j = 0;
    int m = paramArrayOfJounalAttach.length;
    int k = 0;
    int i = 0;
    while (j < m)
    {
      switch (paramArrayOfJounalAttach[j].type)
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
   * Only the first item whose eventType matches decides the outcome. No match, or a match with an
   * empty templateId, opens nothing.
   */
  private void startTemplateSetting(Context paramContext, List<WwJournal.MngJournalCommAppListItem> paramList, int paramInt)
  {
    String str = "";
    Iterator<WwJournal.MngJournalCommAppListItem> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      WwJournal.MngJournalCommAppListItem localMngJournalCommAppListItem = localIterator.next();
      if (localMngJournalCommAppListItem.eventType == paramInt)
      {
        str = localMngJournalCommAppListItem.templateId;
        if (str.length() > 0)
        {
          LogTemplateInfo localLogTemplateInfo = new LogTemplateInfo();
          localLogTemplateInfo.templateId = str;
          paramContext.startActivity(LogTemplateSettingActivity.createIntent(paramContext, localLogTemplateInfo));
        }
        return;
      }
    }
  }
  
  public static boolean isDefaultTemplate(WwJournal.MngJournalCommAppListItem paramMngJournalCommAppListItem)
  {
    return paramMngJournalCommAppListItem.eventType == 40000000;
  }
  
  /**
   * Both bounds are inclusive, so 40000000 and 50000000 are kept; null is rejected.
   */
  private boolean isInCustomRange(WwWorkflow.CommAppList paramCommAppList)
  {
    boolean bool2 = false;
    if (paramCommAppList == null) {
      return false;
    }
    boolean bool1 = bool2;
    if (paramCommAppList.eventType >= 40000000)
    {
      bool1 = bool2;
      if (paramCommAppList.eventType <= 50000000) {
        bool1 = true;
      }
    }
    return bool1;
  }
  
  /**
   * The holder class is loaded on first call, so the singleton is created lazily, and the JVM's
   * class-initialization guarantee keeps it to one instance.
   */
  public static final WorkLogConfig getInstance()
  {
    return WorkLogConfig.SingletonHolder.instance;
  }
  
  /**
   * Keeps only users whose corp id equals the current account's. Null elements are dropped without
   * a log. Null input returns null, and if nothing is dropped the same array instance comes back.
   */
  private User[] filterInvalidReportUsers(User[] paramArrayOfUser)
  {
    if (paramArrayOfUser == null) {
      return paramArrayOfUser;
    }
    ArrayList localArrayList = new ArrayList();
    long l1 = MK.service(IAccount.class).getCorpId();
    int i = 0;
    int j = paramArrayOfUser.length;
    while (i < j)
    {
      User localUser = paramArrayOfUser[i];
      if (localUser != null)
      {
        long l2 = localUser.getCorpId();
        if (l2 == l1) {
          localArrayList.add(localUser);
        } else {
          Logger2.t("WorkLogEngine", new Object[] { "filterInvalidReportUsers diff corpid=", Long.valueOf(l1), Long.valueOf(l2), " vid=", Long.valueOf(localUser.getRemoteId()) });
        }
      }
      i += 1;
    }
    if (localArrayList.size() != paramArrayOfUser.length)
    {
      Logger2.t("WorkLogEngine", new Object[] { "filterInvalidReportUsers diff len=", Integer.valueOf(localArrayList.size()), Integer.valueOf(paramArrayOfUser.length) });
      paramArrayOfUser = (User[])localArrayList.toArray(new User[localArrayList.size()]);
    }
    return paramArrayOfUser;
  }
  
  /**
   * Example: (123, 4) gives "012304". Callers must pass the same year and month form for put and
   * get to meet.
   */
  private String monthKey(int paramInt1, int paramInt2)
  {
    return String.format("%04d%02d", new Object[] { Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) });
  }
  
  // Keeps only the first two ":"-separated parts when there are more than two.
  private String keepFirstTwoParts(String paramString)
  {
    // split drops trailing empty strings, so "a:b:c" becomes "a:b", while "a:b:" splits into two
    // parts and comes back unchanged.
    if (paramString.length() > 0)
    {
      String[] arrayOfString = paramString.split(":");
      if (arrayOfString.length > 2)
      {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(arrayOfString[0]);
        localStringBuilder.append(":");
        localStringBuilder.append(arrayOfString[1]);
        return localStringBuilder.toString();
      }
    }
    return paramString;
  }
  
  /**
   * A null callback means no request is sent.
   */
  public void getJournalTemplateList(final TemplateListCallback paramTemplateListCallback)
  {
    if (paramTemplateListCallback == null) {
      return;
    }
    try
    {
      WorkflowApplyService.getService().GetApplyList(2, new IGetApplyListCallback()
      {
        public void onResult(boolean paramAnonymousBoolean, byte[] paramAnonymousArrayOfByte)
        {
          // On failure the previously loaded list is handed back, which is null if no load has
          // succeeded yet.
          if (!paramAnonymousBoolean)
          {
            SS.e(78502885, "log_load_fail", 1);
            paramTemplateListCallback.onLoadFailed(commAppList);
            return;
          }
          try
          {
            WwWorkflow.CommAppList[] arrayOfCommAppList = WwWorkflow.CommAppListRsp.parseFrom(paramAnonymousArrayOfByte).list;
            ArrayList localArrayList = new ArrayList();
            int i = 0;
            int j = arrayOfCommAppList.length;
            while (i < j)
            {
              WwWorkflow.CommAppList localCommAppList = arrayOfCommAppList[i];
              // Only event types in the inclusive custom range reach the list and the cache.
              if (isInCustomRange(localCommAppList))
              {
                localArrayList.add(localCommAppList);
                if (localCommAppList.eventType == 40000000) {
                  defaultTemplateName = StringUtils.asString(localCommAppList.name);
                }
              }
              i += 1;
            }
            // Cached here so getCommAppList and getCommAppCount see it; getFilterTemplateList
            // never updates this field.
            commAppList = localArrayList;
            paramTemplateListCallback.onLoaded(commAppList);
          }
          catch (Exception localException)
          {
            paramTemplateListCallback.onLoadFailed(commAppList);
          }
        }
      });
      return;
    }
    catch (Exception localException) {}
  }
  
  /**
   * Unlike getJournalTemplateList, this neither reads nor replaces commAppList, and on failure it
   * reports an empty list.
   */
  public void getFilterTemplateList(final TemplateListCallback paramTemplateListCallback)
  {
    WorkflowApplyService.getService().GetFilterWorkLogTemplist(new IGetFilterCommAppListCallback()
    {
      public void onResult(boolean paramAnonymousBoolean, byte[] paramAnonymousArrayOfByte)
      {
        ArrayList localArrayList = new ArrayList();
        try
        {
          if (!paramAnonymousBoolean)
          {
            paramTemplateListCallback.onLoadFailed(localArrayList);
            return;
          }
          WwWorkflow.CommAppList[] arrayOfCommAppList = WwWorkflow.GetFilterCommAppListResp.parseFrom(paramAnonymousArrayOfByte).list;
          int i = 0;
          int j = arrayOfCommAppList.length;
          while (i < j)
          {
            WwWorkflow.CommAppList localCommAppList = arrayOfCommAppList[i];
            if (isInCustomRange(localCommAppList))
            {
              localArrayList.add(localCommAppList);
              if (localCommAppList.eventType == 40000000) {
                defaultTemplateName = StringUtils.asString(localCommAppList.name);
              }
            }
            i += 1;
          }
          paramTemplateListCallback.onLoaded(localArrayList);
        }
        catch (Exception localException)
        {
          paramTemplateListCallback.onLoadFailed(localArrayList);
        }
      }
    });
  }
  
  /**
   * Submits with optype 1. Type 1 attachments are uploaded first, and the request is sent only
   * after every upload completes.
   */
  public void createLog(int paramInt, CharSequence paramCharSequence, final WwJournal.JounalAttach[] paramArrayOfJounalAttach, User[] paramArrayOfUser, final SubmitCallback paramSubmitCallback)
  {
    final WwJournal.SubmitJournalReq localSubmitJournalReq = new WwJournal.SubmitJournalReq();
    localSubmitJournalReq.optype = 1;
    localSubmitJournalReq.content = WorkLogUtils.toContentBytes(paramCharSequence);
    localSubmitJournalReq.journaltype = paramInt;
    localSubmitJournalReq.reportvids = WorkLogUtils.extractRemoteIdArray(paramArrayOfUser);
    // Deferred so that fillClientData runs after image contents are replaced by upload results;
    // running it earlier would send the pre-upload content.
    final Runnable localRunnable = new Runnable()
    {
      public void run()
      {
        WorkLogUtils.fillClientData(localSubmitJournalReq, paramArrayOfJounalAttach);
        WorkflowApplyService.getService().operateWorkLog(localSubmitJournalReq, new IOperateWorkLogJavaCallback()
        {
          public void onResult(int paramAnonymous2Int, WwJournal.JournalEntry paramAnonymous2JournalEntry)
          {
            Object localObject;
            if (paramAnonymous2JournalEntry == null) {
              localObject = "[null]";
            } else {
              localObject = paramAnonymous2JournalEntry.journalid;
            }
            Logger2.t("WorkLogEngine", new Object[] { "createLog errorcode=", Integer.valueOf(paramAnonymous2Int), " entry.journalid=", localObject });
            // The entry is cached and stats reported only when the code is 0 and an entry came
            // back. The callback fires in every case, with optype 1.
            if ((paramAnonymous2Int == 0) && (paramAnonymous2JournalEntry != null))
            {
              cacheJournalEntry(JournalEntryId.fromEntry(paramAnonymous2JournalEntry), paramAnonymous2JournalEntry);
              reportAttachStats(paramArrayOfJounalAttach);
            }
            paramSubmitCallback.onSubmitResult(1, paramAnonymous2Int, paramAnonymous2JournalEntry);
          }
        });
      }
    };
    // A null or empty array, or one with no type 1 entries, goes straight to submit.
    if ((paramArrayOfJounalAttach != null) && (paramArrayOfJounalAttach.length > 0))
    {
      ArrayList localArrayList1 = new ArrayList();
      final ArrayList localArrayList2 = new ArrayList();
      int j = paramArrayOfJounalAttach.length;
      int i = 0;
      while (i < j)
      {
        WwJournal.JounalAttach localJounalAttach = paramArrayOfJounalAttach[i];
        // Only type 1 attachments are uploaded. localArrayList2 keeps references to them so their
        // content can be rewritten in place.
        if (localJounalAttach.type == 1)
        {
          localArrayList1.add(StringUtil2.asString(localJounalAttach.content));
          localArrayList2.add(localJounalAttach);
        }
        i += 1;
      }
      if (!localArrayList1.isEmpty())
      {
        UploadUtil.uploadImage((String[])localArrayList1.toArray(new String[localArrayList1.size()]), new UploadUtil.IBatchUploadImageCallback()
        {
          public void onComplete(String[] paramAnonymousArrayOfString, String[] paramAnonymousArrayOfString1)
          {
            // The second result array becomes picurl and, in order, the new content of each
            // uploaded attachment. String.getBytes uses the platform default charset.
            localSubmitJournalReq.picurl = paramAnonymousArrayOfString1;
            int i = 0;
            while (i < paramAnonymousArrayOfString.length)
            {
              try
              {
                ((WwJournal.JounalAttach)localArrayList2.get(i)).content = paramAnonymousArrayOfString1[i].getBytes();
              }
              catch (Exception localException)
              {
                Logger2.t("WorkLogEngine", new Object[] { "createLog uploadImage onComplete err:", paramAnonymousArrayOfString[i] });
              }
              i += 1;
            }
            localRunnable.run();
          }
          
          public void onError(int paramAnonymousInt, UploadUtil.UploadImageResult[] paramAnonymousArrayOfUploadImageResult)
          {
            // Upload failure reports code 1000 with a null entry, and no request is sent.
            paramSubmitCallback.onSubmitResult(1, 1000, null);
          }
        });
        return;
      }
    }
    localRunnable.run();
  }
  
  /**
   * Same flow as createLog but with optype 2 and the target journalid; results are reported with
   * optype 2.
   */
  public void modifyLog(JournalEntryId paramJournalEntryId, int paramInt, CharSequence paramCharSequence, final WwJournal.JounalAttach[] paramArrayOfJounalAttach, User[] paramArrayOfUser, final SubmitCallback paramSubmitCallback)
  {
    // A null id returns without calling the callback.
    if (paramJournalEntryId == null)
    {
      Logger2.t("WorkLogEngine", new Object[] { "modifyLog ignore null id" });
      return;
    }
    final WwJournal.SubmitJournalReq localSubmitJournalReq = new WwJournal.SubmitJournalReq();
    localSubmitJournalReq.optype = 2;
    localSubmitJournalReq.content = WorkLogUtils.toContentBytes(paramCharSequence);
    localSubmitJournalReq.journalid = paramJournalEntryId.journalid;
    localSubmitJournalReq.journaltype = paramInt;
    localSubmitJournalReq.reportvids = WorkLogUtils.extractRemoteIdArray(paramArrayOfUser);
    final Runnable localRunnable = new Runnable()
    {
      public void run()
      {
        WorkLogUtils.fillClientData(localSubmitJournalReq, paramArrayOfJounalAttach);
        WorkflowApplyService.getService().operateWorkLog(localSubmitJournalReq, new IOperateWorkLogJavaCallback()
        {
          public void onResult(int paramAnonymous2Int, WwJournal.JournalEntry paramAnonymous2JournalEntry)
          {
            Object localObject;
            if (paramAnonymous2JournalEntry == null) {
              localObject = "[null]";
            } else {
              localObject = paramAnonymous2JournalEntry.journalid;
            }
            Logger2.t("WorkLogEngine", new Object[] { "modifyLog errorcode=", Integer.valueOf(paramAnonymous2Int), " entry.journalid=", localObject });
            if ((paramAnonymous2Int == 0) && (paramAnonymous2JournalEntry != null))
            {
              cacheJournalEntry(JournalEntryId.fromEntry(paramAnonymous2JournalEntry), paramAnonymous2JournalEntry);
              reportAttachStats(paramArrayOfJounalAttach);
            }
            paramSubmitCallback.onSubmitResult(2, paramAnonymous2Int, paramAnonymous2JournalEntry);
          }
        });
      }
    };
    if ((paramArrayOfJounalAttach != null) && (paramArrayOfJounalAttach.length > 0))
    {
      ArrayList localArrayList1 = new ArrayList();
      final ArrayList localArrayList2 = new ArrayList();
      int j = paramArrayOfJounalAttach.length;
      int i = 0;
      while (i < j)
      {
        WwJournal.JounalAttach localJounalAttach = paramArrayOfJounalAttach[i];
        if (localJounalAttach.type == 1)
        {
          localArrayList1.add(StringUtil2.asString(localJounalAttach.content));
          localArrayList2.add(localJounalAttach);
        }
        i += 1;
      }
      if (!localArrayList1.isEmpty())
      {
        UploadUtil.uploadImage((String[])localArrayList1.toArray(new String[localArrayList1.size()]), new UploadUtil.IBatchUploadImageCallback()
        {
          public void onComplete(String[] paramAnonymousArrayOfString, String[] paramAnonymousArrayOfString1)
          {
            localSubmitJournalReq.picurl = paramAnonymousArrayOfString1;
            int i = 0;
            while (i < paramAnonymousArrayOfString.length)
            {
              try
              {
                ((WwJournal.JounalAttach)localArrayList2.get(i)).content = paramAnonymousArrayOfString1[i].getBytes();
              }
              catch (Exception localException)
              {
                Logger2.t("WorkLogEngine", new Object[] { "modifyLog uploadImage onComplete err:", paramAnonymousArrayOfString[i] });
              }
              i += 1;
            }
            localRunnable.run();
          }
          
          public void onError(int paramAnonymousInt, UploadUtil.UploadImageResult[] paramAnonymousArrayOfUploadImageResult)
          {
            paramSubmitCallback.onSubmitResult(2, 1000, null);
          }
        });
        return;
      }
    }
    localRunnable.run();
  }
  
  /**
   * Starts a fetch and returns whatever is cached for the month right away. That may be null or
   * older than the result the callback will deliver; callers store fresh data through
   * putMonthStatus.
   */
  public MonthStatus requestSummary(int paramInt1, int paramInt2, int paramInt3, IGetWorkLogSummaryJavaCallback paramIGetWorkLogSummaryJavaCallback)
  {
    Logger2.v("WorkLogEngine", new Object[] { "WorkLogEngine.requestSummary ym", Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), " event_type=", Integer.valueOf(paramInt3) });
    long[] arrayOfLong = DateUtil.getMonthRange(paramInt1, paramInt2);
    // The month range comes in milliseconds and the service takes seconds as int, e.g.
    // 5000000000000 ms becomes 5000000000 before the cast.
    int i = (int)(arrayOfLong[0] / 1000L);
    int j = (int)(arrayOfLong[1] / 1000L);
    WorkflowApplyService.getService().getWorkLogSummary(i, j, paramInt3, paramIGetWorkLogSummaryJavaCallback);
    return getMonthStatus(paramInt1, paramInt2);
  }
  
  public void putMonthStatus(int paramInt1, int paramInt2, MonthStatus paramMonthStatus)
  {
    String str = monthKey(paramInt1, paramInt2);
    monthStatusCache.put(str, paramMonthStatus);
  }
  
  /**
   * Uses the cached item list when present. Otherwise it fetches, caches and opens; a nonzero
   * result code opens nothing.
   */
  public void openTemplateSetting(final Context paramContext, final int paramInt)
  {
    List localList = getInstance().getItemList();
    if (localList != null)
    {
      startTemplateSetting(paramContext, localList, paramInt);
      return;
    }
    WorkflowApplyService.getService().GetJournalTemplates(new IGetMngJournalCommAppListItemCallBack()
    {
      public void onResult(int paramAnonymousInt, List<WwJournal.MngJournalCommAppListItem> paramAnonymousList)
      {
        if (paramAnonymousInt == 0)
        {
          getInstance().setItemList(paramAnonymousList);
          startTemplateSetting(paramContext, paramAnonymousList, paramInt);
        }
      }
    });
  }
  
  /**
   * Calls back only on a cache hit, always with false; a miss or a null id gives no callback at
   * all.
   */
  public void getCachedJournalEntry(JournalEntryId paramJournalEntryId, WorkLogConfig.EntryCallback paramEntryCallback)
  {
    if (paramEntryCallback == null) {
      return;
    }
    if (paramJournalEntryId == null)
    {
      Logger2.t("WorkLogEngine", new Object[] { "getCachedJournalEntry ignore null id" });
      return;
    }
    WwJournal.JournalEntry localJournalEntry = entryCache.get(paramJournalEntryId);
    if (localJournalEntry != null) {
      paramEntryCallback.onEntryCached(localJournalEntry, false);
    }
  }
  
  public void cacheJournalEntry(JournalEntryId paramJournalEntryId, final WwJournal.JournalEntry paramJournalEntry)
  {
    if (paramJournalEntryId == null)
    {
      Logger2.t("WorkLogEngine", new Object[] { "putJournalEntry ignore null id" });
      return;
    }
    entryCache.put(paramJournalEntryId, paramJournalEntry);
  }
  
  /**
   * Call order is onEntryCached on a hit, then onStart, then onEntryLoaded or onError. The loaded
   * entry is not written to entryCache.
   */
  public void getJournalEntry(JournalEntryId paramJournalEntryId, final WorkLogConfig.EntryLoadListener paramEntryLoadListener)
  {
    if (paramEntryLoadListener == null) {
      return;
    }
    if (paramJournalEntryId == null)
    {
      Logger2.t("WorkLogEngine", new Object[] { "getJournalEntry ignore null id" });
      return;
    }
    WwJournal.JournalEntry localJournalEntry = entryCache.get(paramJournalEntryId);
    if (localJournalEntry != null) {
      paramEntryLoadListener.onEntryCached(localJournalEntry, false);
    }
    paramEntryLoadListener.onStart();
    WorkflowApplyService.getService().getWorkLogDetail(0, 0, paramJournalEntryId, 1, 0, new IGetWorkLogListJavaCallback()
    {
      public void onResult(int paramAnonymousInt, List<WwJournal.JournalEntry> paramAnonymousList)
      {
        int i;
        if (paramAnonymousList == null) {
          i = 0;
        } else {
          i = paramAnonymousList.size();
        }
        Logger2.t("WorkLogEngine", new Object[] { "getJournalEntry getJournalEntry errorcode=", Integer.valueOf(paramAnonymousInt), " list.size=", Integer.valueOf(i) });
        // A zero code with an empty or null list still goes to onError(0). Only the first entry is
        // used when several come back.
        if ((paramAnonymousInt == 0) && (i > 0))
        {
          paramEntryLoadListener.onEntryLoaded(paramAnonymousList.get(0));
          return;
        }
        paramEntryLoadListener.onError(paramAnonymousInt);
      }
    });
  }
  
  /**
   * Sends optype 3. Only the single entry cache is updated on success; list and month caches keep
   * any stale data until cleared.
   */
  public void deleteLog(final JournalEntryId paramJournalEntryId, final SubmitCallback paramSubmitCallback)
  {
    if (paramJournalEntryId == null)
    {
      Logger2.t("WorkLogEngine", new Object[] { "deleteLog ignore null id" });
      return;
    }
    WwJournal.SubmitJournalReq localSubmitJournalReq = new WwJournal.SubmitJournalReq();
    localSubmitJournalReq.optype = 3;
    localSubmitJournalReq.journalid = paramJournalEntryId.journalid;
    WorkflowApplyService.getService().operateWorkLog(localSubmitJournalReq, new IOperateWorkLogJavaCallback()
    {
      public void onResult(int paramAnonymousInt, WwJournal.JournalEntry paramAnonymousJournalEntry)
      {
        Logger2.t("WorkLogEngine", new Object[] { "deleteLog errorcode=", Integer.valueOf(paramAnonymousInt), " id=", paramJournalEntryId });
        if (paramAnonymousInt == 0) {
          entryCache.remove(paramJournalEntryId);
        }
        paramSubmitCallback.onSubmitResult(3, paramAnonymousInt, paramAnonymousJournalEntry);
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
   * Null clears the draft both in memory and on the service.
   */
  public void saveDraft(WwJournal.JournalEntry paramJournalEntry)
  {
    if (paramJournalEntry == null)
    {
      draft = null;
      WorkflowApplyService.getService().deleteWorkLogDraft();
      return;
    }
    // Compare the draft against a blank entry, treating default reporters and journal type as unchanged.
    draftEntry.journalid = blankEntry.journalid;
    draftEntry.createvid = blankEntry.createvid;
    draftEntry.content = paramJournalEntry.content;
    Object localObject = draftEntry;
    long[] arrayOfLong;
    // Arrays.equals is true for two nulls, so a null reportvids counts as default while no
    // reporters have been fetched.
    if (Arrays.equals(lastTotalVids, paramJournalEntry.reportvids)) {
      arrayOfLong = blankEntry.reportvids;
    } else {
      arrayOfLong = paramJournalEntry.reportvids;
    }
    ((WwJournal.JournalEntry)localObject).reportvids = arrayOfLong;
    localObject = draftEntry;
    int i;
    // getLastJournalType may read preferences here on first use.
    if (paramJournalEntry.journaltype == getLastJournalType()) {
      i = blankEntry.journaltype;
    } else {
      i = paramJournalEntry.journaltype;
    }
    ((WwJournal.JournalEntry)localObject).journaltype = i;
    draftEntry.clientdata = paramJournalEntry.clientdata;
    // Field-by-field equality through serialized bytes: a draft with nothing beyond defaults is
    // deleted instead of saved.
    if (Arrays.equals(WwJournal.JournalEntry.toByteArray(draftEntry), blankEntryBytes)) {
      paramJournalEntry = null;
    }
    draft = paramJournalEntry;
    if (paramJournalEntry == null)
    {
      WorkflowApplyService.getService().deleteWorkLogDraft();
      return;
    }
    // Stamped with the current vid, which loadDraft checks before accepting a stored draft.
    paramJournalEntry.createvid = MK.service(IAccount.class).getVid();
    WorkflowApplyService.getService().saveWorkLogDraft(paramJournalEntry);
  }
  
  /**
   * -1 means no successful load yet, which callers can tell apart from an empty list.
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
   * The preference key is per corp, e.g. "work_log_last_journal_type" followed by the corp id. The
   * default is 1. A stored 0 is re-read from preferences on every call.
   */
  public int getLastJournalType()
  {
    int i = lastJournalType;
    if (i != 0) {
      return i;
    }
    IPreferenceStorage localIPreferenceStorage = ActivationStore.getInstance().getPreferences();
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("work_log_last_journal_type");
    localStringBuilder.append(MK.service(IAccount.class).getCorpId());
    lastJournalType = localIPreferenceStorage.getInt(localStringBuilder.toString(), 1);
    Logger2.t("WorkLogEngine", new Object[] { "getLastJournaltype:", Integer.valueOf(lastJournalType) });
    return lastJournalType;
  }
  
  public MonthStatus getMonthStatus(int paramInt1, int paramInt2)
  {
    return monthStatusCache.get(monthKey(paramInt1, paramInt2));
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
   * The in-memory draft wins. Otherwise the stored draft is accepted only if its createvid matches
   * the current vid; if none is found or the vid differs, the callback is never called.
   */
  public void loadDraft(final IGetWorkLogDraftJavaCallback paramIGetWorkLogDraftJavaCallback)
  {
    if (paramIGetWorkLogDraftJavaCallback == null) {
      return;
    }
    WwJournal.JournalEntry localJournalEntry = draft;
    if (localJournalEntry != null)
    {
      paramIGetWorkLogDraftJavaCallback.onResult(0, localJournalEntry);
      return;
    }
    try
    {
      WorkflowApplyService.getService().getWorkLogDraft(new IGetWorkLogDraftJavaCallback()
      {
        public void onResult(int paramAnonymousInt, WwJournal.JournalEntry paramAnonymousJournalEntry)
        {
          if ((paramAnonymousJournalEntry != null) && (paramAnonymousJournalEntry.createvid == MK.service(IAccount.class).getVid()))
          {
            draft = paramAnonymousJournalEntry;
            paramIGetWorkLogDraftJavaCallback.onResult(paramAnonymousInt, paramAnonymousJournalEntry);
          }
        }
      });
      return;
    }
    catch (Exception localException)
    {
      Logger2.t("WorkLogEngine", new Object[] { "loadDraft Exception. ", localException });
    }
  }
  
  /**
   * A null callback means no request is sent.
   */
  public void nt_getLastReporters(final ReportersCallback paramReportersCallback)
  {
    if (paramReportersCallback == null) {
      return;
    }
    WorkflowApplyService.getService().getWorkLogReporters(new IGetWorkLogReportersCallback()
    {
      public void onResult(int paramAnonymousInt, final boolean paramAnonymousBoolean, long[] paramAnonymousArrayOfLong1, long[] paramAnonymousArrayOfLong2)
      {
        Logger2.t("WorkLogEngine", new Object[] { "fetchLastReporters errorcode=", Integer.valueOf(paramAnonymousInt), " isSvrChanged=", Boolean.valueOf(paramAnonymousBoolean), " totalVids=", Arrays.toString(paramAnonymousArrayOfLong1), " fixedVids=", Arrays.toString(paramAnonymousArrayOfLong2) });
        // Failure shows the return code as a toast and calls onFailed; the vids from the previous
        // success are kept.
        if (paramAnonymousInt != 0)
        {
          StringBuilder localStringBuilder = new StringBuilder();
          localStringBuilder.append("getWorkLogReporters ret=");
          localStringBuilder.append(paramAnonymousInt);
          ToastUtil.show(localStringBuilder.toString());
          paramReportersCallback.onFailed();
          return;
        }
        // Stored before users are resolved, so saveDraft compares against these vids even if the
        // user fetch later fails.
        lastTotalVids = paramAnonymousArrayOfLong1;
        lastFixedVids = paramAnonymousArrayOfLong2;
        LinkedHashMap localLinkedHashMap = new LinkedHashMap();
        boolean bool;
        // Served from userCache only if every vid is present, in totalVids order. One miss
        // refetches the whole list. With a non-null cache, empty totalVids gives an empty array
        // without a fetch.
        if (userCache != null)
        {
          bool = false;
          int j = paramAnonymousArrayOfLong1.length;
          int i = 0;
          while (i < j)
          {
            long l1 = paramAnonymousArrayOfLong1[i];
            User localUser = userCache.get(Long.valueOf(l1));
            if (localUser == null)
            {
              bool = true;
              break;
            }
            localLinkedHashMap.put(Long.valueOf(l1), localUser);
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
          IUserManager.get().getUserByIdWithScene(paramAnonymousArrayOfLong1, new UserSceneType(11, 0L), new IGetUserByIdCallback()
          {
            public void onResult(int paramAnonymous2Int, User[] paramAnonymous2ArrayOfUser)
            {
              // An empty or failed fetch gives onFailed, and userCache keeps its previous
              // contents.
              if ((paramAnonymous2Int == 0) && (paramAnonymous2ArrayOfUser != null) && (paramAnonymous2ArrayOfUser.length >= 1))
              {
                LinkedHashMap localLinkedHashMap = new LinkedHashMap();
                int m = paramAnonymous2ArrayOfUser.length;
                int i = 0;
                while (i < m)
                {
                  User localUser = paramAnonymous2ArrayOfUser[i];
                  localLinkedHashMap.put(Long.valueOf(localUser.getRemoteId()), localUser);
                  i += 1;
                }
                // The fetched set replaces the cache outright, so users not in this response are
                // forgotten.
                userCache = localLinkedHashMap;
                paramReportersCallback.onReporters(paramAnonymousBoolean, lastFixedVids, filterInvalidReportUsers(paramAnonymous2ArrayOfUser));
                return;
              }
              paramReportersCallback.onFailed();
            }
          });
          return;
        }
        ArrayList localArrayList = new ArrayList(localLinkedHashMap.values());
        paramReportersCallback.onReporters(paramAnonymousBoolean, lastFixedVids, filterInvalidReportUsers((User[])localArrayList.toArray(new User[localArrayList.size()])));
      }
    });
  }
  
  /**
   * Resets all account-scoped state, including the static templateRule. Setting lastJournalType to
   * 0 forces a fresh preference read under the next account's corp id.
   */
  public void release(String paramString)
  {
    Logger2.t("WorkLogEngine", new Object[] { "release for reason:", paramString });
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
  
  public void setItemList(List<WwJournal.MngJournalCommAppListItem> paramList)
  {
    itemList = paramList;
  }
  
  /**
   * Writes the preference before updating memory, so later reads agree with storage.
   */
  public void setLastJournalType(int paramInt)
  {
    IPreferenceStorage localIPreferenceStorage = ActivationStore.getInstance().getPreferences();
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("work_log_last_journal_type");
    localStringBuilder.append(MK.service(IAccount.class).getCorpId());
    localIPreferenceStorage.setInt(localStringBuilder.toString(), paramInt);
    lastJournalType = paramInt;
  }
  
  public void setTemplateRule(WwJournal.MngJournalTemplateRule paramMngJournalTemplateRule)
  {
    templateRule = paramMngJournalTemplateRule;
  }
  
  /**
   * Null or empty time text, an unknown paramInt1, or a paramInt3 beyond the name table all give
   * "". paramInt2 == 0 picks the one-argument resource, anything else the two-argument one.
   */
  public String formatTimeDesc(int paramInt1, int paramInt2, int paramInt3, String paramString)
  {
    String str = "";
    if ((paramString != null) && (paramString.length() != 0))
    {
      paramString = keepFirstTwoParts(paramString);
      switch (paramInt1)
      {
      default: 
        return str;
      case 2: 
      {
        if (paramInt2 == 0) {
          return ResourceUtils.getString(2131834151, new Object[] { paramString });
        }
        return ResourceUtils.getString(2131834152, new Object[] { paramString, paramString });
      }
      case 3: 
      {
        if (paramInt3 - 1 >= WorkLogUtils.getWeekNames().length) {
          return "";
        }
        if (paramInt2 == 0)
        {
          // paramInt3 of 1 uses the time text alone, without a week name in front.
          if (paramInt3 - 1 == 0) {
            return ResourceUtils.getString(2131834148, new Object[] { paramString });
          }
          StringBuilder localStringBuilder = new StringBuilder();
          localStringBuilder.append(WorkLogUtils.getWeekNames()[(paramInt3 - 1)]);
          localStringBuilder.append(paramString);
          return ResourceUtils.getString(2131834148, new Object[] { localStringBuilder.toString() });
        }
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(WorkLogUtils.getWeekNames()[(paramInt3 - 1)]);
        localStringBuilder.append(paramString);
        String str2 = localStringBuilder.toString();
        localStringBuilder = new StringBuilder();
        localStringBuilder.append(WorkLogUtils.getWeekNames()[(paramInt3 - 1)]);
        localStringBuilder.append(paramString);
        return ResourceUtils.getString(2131834150, new Object[] { str2, localStringBuilder.toString() });
      }
      case 4: 
      {
        if (paramInt3 - 1 >= WorkLogUtils.getDayOfMonthNames().length) {
          return "";
        }
        if (paramInt2 == 0)
        {
          // As with weeks, paramInt3 of 1 uses the time text without a day name.
          if (paramInt3 - 1 == 0) {
            return ResourceUtils.getString(2131834147, new Object[] { paramString });
          }
          StringBuilder localStringBuilder = new StringBuilder();
          localStringBuilder.append(WorkLogUtils.getDayOfMonthNames()[(paramInt3 - 1)]);
          localStringBuilder.append(paramString);
          return ResourceUtils.getString(2131834147, new Object[] { localStringBuilder.toString() });
        }
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(WorkLogUtils.getDayOfMonthNames()[(paramInt3 - 1)]);
        localStringBuilder.append(paramString);
        String str1 = localStringBuilder.toString();
        localStringBuilder = new StringBuilder();
        localStringBuilder.append(WorkLogUtils.getDayOfMonthNames()[(paramInt3 - 1)]);
        localStringBuilder.append(paramString);
        return ResourceUtils.getString(2131834149, new Object[] { str1, localStringBuilder.toString() });
      }
      }
    }
    return "";
  }
  
  /**
   * Same rules as formatTimeDesc, with a type-specific resource string placed before the result.
   */
  public String formatTypedTimeDesc(int paramInt1, int paramInt2, int paramInt3, String paramString)
  {
    String str = "";
    if ((paramString != null) && (paramString.length() != 0))
    {
      paramString = keepFirstTwoParts(paramString);
      switch (paramInt1)
      {
      default: 
        return str;
      case 2: 
      {
        String str2 = ResourceUtils.getString(2131834036);
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(str2);
        if (paramInt2 == 0) {
          localStringBuilder.append(ResourceUtils.getString(2131834151, new Object[] { paramString }));
        } else {
          localStringBuilder.append(ResourceUtils.getString(2131834152, new Object[] { paramString, paramString }));
        }
        return localStringBuilder.toString();
      }
      case 3: 
      {
        if (paramInt3 - 1 >= WorkLogUtils.getWeekNames().length) {
          return "";
        }
        String str3 = ResourceUtils.getString(2131834040);
        if (paramInt2 == 0)
        {
          if (paramInt3 - 1 == 0)
          {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append(str3);
            localStringBuilder.append(ResourceUtils.getString(2131834148, new Object[] { paramString }));
            return localStringBuilder.toString();
          }
          StringBuilder localStringBuilder = new StringBuilder();
          localStringBuilder.append(str3);
          StringBuilder localStringBuilder2 = new StringBuilder();
          localStringBuilder2.append(WorkLogUtils.getWeekNames()[(paramInt3 - 1)]);
          localStringBuilder2.append(paramString);
          localStringBuilder.append(ResourceUtils.getString(2131834148, new Object[] { localStringBuilder2.toString() }));
          return localStringBuilder.toString();
        }
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(str3);
        StringBuilder localStringBuilder2 = new StringBuilder();
        localStringBuilder2.append(WorkLogUtils.getWeekNames()[(paramInt3 - 1)]);
        localStringBuilder2.append(paramString);
        String str4 = localStringBuilder2.toString();
        localStringBuilder2 = new StringBuilder();
        localStringBuilder2.append(WorkLogUtils.getWeekNames()[(paramInt3 - 1)]);
        localStringBuilder2.append(paramString);
        localStringBuilder.append(ResourceUtils.getString(2131834150, new Object[] { str4, localStringBuilder2.toString() }));
        return localStringBuilder.toString();
      }
      case 4: 
      {
        if (paramInt3 - 1 >= WorkLogUtils.getDayOfMonthNames().length) {
          return "";
        }
        String str1 = ResourceUtils.getString(2131834038);
        if (paramInt2 == 0)
        {
          if (paramInt3 - 1 == 0)
          {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append(str1);
            localStringBuilder.append(ResourceUtils.getString(2131834147, new Object[] { paramString }));
            return localStringBuilder.toString();
          }
          StringBuilder localStringBuilder = new StringBuilder();
          localStringBuilder.append(str1);
          StringBuilder localStringBuilder2 = new StringBuilder();
          localStringBuilder2.append(WorkLogUtils.getDayOfMonthNames()[(paramInt3 - 1)]);
          localStringBuilder2.append(paramString);
          localStringBuilder.append(ResourceUtils.getString(2131834147, new Object[] { localStringBuilder2.toString() }));
          return localStringBuilder.toString();
        }
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(str1);
        StringBuilder localStringBuilder2 = new StringBuilder();
        localStringBuilder2.append(WorkLogUtils.getDayOfMonthNames()[(paramInt3 - 1)]);
        localStringBuilder2.append(paramString);
        String str2 = localStringBuilder2.toString();
        localStringBuilder2 = new StringBuilder();
        localStringBuilder2.append(WorkLogUtils.getDayOfMonthNames()[(paramInt3 - 1)]);
        localStringBuilder2.append(paramString);
        localStringBuilder.append(ResourceUtils.getString(2131834149, new Object[] { str2, localStringBuilder2.toString() }));
        return localStringBuilder.toString();
      }
      }
    }
    return "";
  }
  
  private WorkLogConfig() {}
  
  /**
   * The boolean is false in every call shown here.
   */
  public static abstract interface EntryCallback
  {
    public abstract void onEntryCached(WwJournal.JournalEntry paramJournalEntry, boolean paramBoolean);
  }
  
  public static abstract interface EntryLoadListener
    extends WorkLogConfig.EntryCallback
  {
    public abstract void onEntryLoaded(WwJournal.JournalEntry paramJournalEntry);
    
    public abstract void onError(int paramInt);
    
    public abstract void onStart();
  }
  
  public static abstract interface ReportersCallback
  {
    public abstract void onReporters(boolean paramBoolean, long[] paramArrayOfLong, User[] paramArrayOfUser);
    
    public abstract void onFailed();
  }
  
  /**
   * paramInt1 is the optype (1 create, 2 modify, 3 delete). paramInt2 is the result code, where 0
   * is success and 1000 comes from a failed image upload. The entry may be null.
   */
  public static abstract interface SubmitCallback
  {
    public abstract void onSubmitResult(int paramInt1, int paramInt2, WwJournal.JournalEntry paramJournalEntry);
  }
  
  static class SingletonHolder
  {
    private static final WorkLogConfig instance = new WorkLogConfig();
  }
}
