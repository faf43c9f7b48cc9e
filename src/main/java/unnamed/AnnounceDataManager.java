package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.foundation.callback.IGetAnnouncementListCallback;
import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.logic.AnnouncementService;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.model.Announcement;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.observer.IAnnouncementServiceObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.setting.api.IAnnounceItem;
import com.tencent.wework.setting.api.IAnnounceItem.AnnounceDataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that keeps announcement lists per data type in a static cache and forwards loads,
 * deletes and detail opening to the current profile's services.
 */
public class AnnounceDataManager {
  private static AnnounceDataManager sInstance = null;
  /**
   * Keyed by AnnounceDataType.value(); static, so it outlives any one instance and is shared
   * across profiles until clearCache() is called.
   */
  private static SparseArray<List<IAnnounceItem>> announceCache = new SparseArray();
  /**
   * Page size for conversation history; the literal 20 in getAnnounceFromConversation and its
   * callback must stay equal to this value.
   */
  private final int pageSize = 20;
  private AnnounceEntry.AnnounceEntryComparator comparator = null;
  /** Latest listener per data type, served by the one observer registered on the service. */
  private final Map<AnnounceDataType, AnnounceDataListener> observerListeners = new HashMap<AnnounceDataType, AnnounceDataListener>();
  private IAnnouncementServiceObserver announceObserver = null;

  private Map<AnnounceDataType, AnnounceDataListener> snapshotObserverListeners()
  {
    synchronized (this)
    {
      return new HashMap<AnnounceDataType, AnnounceDataListener>(observerListeners);
    }
  }

  private void clearCacheOfType(AnnounceDataType announceDataType)
  {
    synchronized (this)
    {
      // Empties the list in place instead of removing the key, so a list already returned by
      // getAnnounceData, which wraps the same list, also becomes empty.
      List localList = (List)announceCache.get(announceDataType.value());
      if (localList != null) {
        localList.clear();
      }
      return;
    }
  }

  /**
   * Adds entries to the list for the given type and creates the list on first use. A null array is
   * ignored. Entries equal to one already in the list are skipped, so a page that is delivered
   * twice adds nothing new.
   */
  private void cacheAnnouncements(AnnounceDataType announceDataType, Announcement[] paramArrayOfAnnouncement)
  {
    synchronized (this)
    {
      if (paramArrayOfAnnouncement == null) {
        return;
      }
      for (Announcement localAnnouncement : paramArrayOfAnnouncement)
      {
        AnnounceEntry localAnnounceEntry = new AnnounceEntry(localAnnouncement);
        int i = announceDataType.value();
        List localList = (List)announceCache.get(i);
        if (localList == null)
        {
          localList = new ArrayList();
          announceCache.put(i, localList);
        }
        // contains() relies on AnnounceEntry equality and is a linear scan, so caching n items
        // into a list of m costs about n*m comparisons.
        if (!localList.contains(localAnnounceEntry)) {
          localList.add(localAnnounceEntry);
        }
      }
    }
  }

  /**
   * Same as cacheAnnouncements, but always files the messages under
   * ANNOUNCE_DATA_TYPE_CONVER_LIST.
   */
  private void cacheMessages(Message[] paramArrayOfMessage)
  {
    synchronized (this)
    {
      if (paramArrayOfMessage == null) {
        return;
      }
      for (Message localMessage : paramArrayOfMessage)
      {
        AnnounceEntry localAnnounceEntry = new AnnounceEntry(localMessage);
        int i = AnnounceDataType.ANNOUNCE_DATA_TYPE_CONVER_LIST.value();
        List localList = (List)announceCache.get(i);
        if (localList == null)
        {
          localList = new ArrayList();
          announceCache.put(i, localList);
        }
        if (!localList.contains(localAnnounceEntry)) {
          localList.add(localAnnounceEntry);
        }
      }
    }
  }

  public static void clear()
  {
    Logger.d("AnnounceDataManager", new Object[] { "clear" });
    getAnnouncementService().clear();
  }

  /**
   * Requests one page of conversation history, starting from the message held by the given item,
   * or from the beginning when the item is null. Nothing happens and the listener is never called
   * when the conversation item is not found.
   */
  private void getAnnounceFromConversation(long paramLong, IAnnounceItem paramIAnnounceItem, final AnnounceDataListener paramAnnounceDataListener)
  {
    Message localMessage = null;
    if (paramIAnnounceItem != null) {
      localMessage = (Message)paramIAnnounceItem.getSource();
    }
    ConversationService localConversationService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService();
    ConversationItem localConversationItem = IConversation.get().getConversationItem(paramLong);
    if (localConversationItem != null)
      localConversationService.GetHistoryMessage(localConversationItem.getConversation(), localMessage, 20, true, new IGetHistoryMessageCallback()
      {
        @Override
        public void onResult(int paramInt, Message[] paramArrayOfMessage)
        {
          boolean bool = true;
          int i;
          if (paramArrayOfMessage == null)
            i = 0;
          else
            i = paramArrayOfMessage.length;
          Logger.d("AnnounceDataManager", new Object[] { "getAnnounceData", "onResult", Integer.valueOf(paramInt), Integer.valueOf(i) });
          // A page shorter than the page size means the history is exhausted, so "has more"
          // becomes false. For example, 13 of 20 messages gives false.
          if ((paramArrayOfMessage == null) || (paramArrayOfMessage.length < 20))
            bool = false;
          // Code 16 also ends paging. The same code disables "has more" in the GetAnnouncementList
          // callback below.
          if (paramInt == 16)
            bool = false;
          AnnounceDataManager.this.cacheMessages(paramArrayOfMessage);
          if (paramAnnounceDataListener != null)
            paramAnnounceDataListener.onDataLoaded(AnnounceDataType.ANNOUNCE_DATA_TYPE_CONVER_LIST, bool, false);
        }
      });
  }

  /**
   * Records the listener for the given type and registers the single shared observer on the
   * service. Each type keeps only its latest listener.
   */
  private void getAnnounceFromObserver(final AnnounceDataType paramAnnounceDataType, final AnnounceDataListener paramAnnounceDataListener)
  {
    Logger.d("AnnounceDataManager", new Object[] { "getAnnounceFromObserver type", paramAnnounceDataType });
    AnnouncementService localAnnouncementService = getAnnouncementService();
    synchronized (this)
    {
      observerListeners.put(paramAnnounceDataType, paramAnnounceDataListener);
      // The service keeps an observer once, and forgets it on clear(), so it is added again.
      if (announceObserver != null)
      {
        localAnnouncementService.AddObserver(announceObserver);
        return;
      }
    }
    IAnnouncementServiceObserver localObserver = new IAnnouncementServiceObserver()
    {
      public void onAddAnnouncements(Announcement[] paramArrayOfAnnouncement)
      {
        int i;
        if (paramArrayOfAnnouncement == null)
          i = 0;
        else
          i = paramArrayOfAnnouncement.length;
        for (Map.Entry<AnnounceDataType, AnnounceDataListener> localEntry : AnnounceDataManager.this.snapshotObserverListeners().entrySet())
        {
          AnnounceDataType localType = localEntry.getKey();
          AnnounceDataListener localListener = localEntry.getValue();
          Logger.d("AnnounceDataManager", new Object[] { "onAddAnnouncements", Integer.valueOf(i), localType, localListener });
          AnnounceDataManager.this.cacheAnnouncements(localType, paramArrayOfAnnouncement);
          if (localListener != null)
            localListener.onDataLoaded(localType, true, false);
        }
      }

      public void onDeleteAnnouncements(Announcement[] paramArrayOfAnnouncement)
      {
        Logger.d("AnnounceDataManager", new Object[] { "onDeleteAnnouncements announcements size", Integer.valueOf(ResourceUtils.getArrayLength(paramArrayOfAnnouncement)) });
      }

      public void onNotifySyncStateChanged(boolean paramBoolean)
      {
        Logger.d("AnnounceDataManager", new Object[] { "onNotifySyncStateChanged inSync", Boolean.valueOf(paramBoolean) });
        for (AnnounceDataListener localListener : AnnounceDataManager.this.snapshotObserverListeners().values())
        {
          if (localListener != null)
            localListener.onNotifySyncStateChanged(paramBoolean);
        }
      }

      public void onUpdateAnnouncements(Announcement[] paramArrayOfAnnouncement)
      {
      }
    };
    synchronized (this)
    {
      announceObserver = localObserver;
    }
    localAnnouncementService.AddObserver(localObserver);
  }

  public static AnnounceDataManager getInstance()
  {
    synchronized (AnnounceDataManager.class)
    {
      if (sInstance == null)
        sInstance = new AnnounceDataManager();
      return sInstance;
    }
  }

  private static AnnouncementService getAnnouncementService()
  {
    return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetAnnouncementService();
  }

  public static String formatAnnouncementUrlById(String paramString)
  {
    Profile localProfile = Application.getInstance().GetProfileManager().GetCurrentProfile();
    Logger.d("AnnounceDataManager", new Object[] { "openAnnounceDetail", "announceId", paramString });
    // The random parameter is a non-negative long shown in hex. It varies the URL on each call.
    return String.format("https://open.work.weixin.qq.com/wwopen/announcement?announceid=%s&corpid=%d&random=%s", new Object[] { paramString, Long.valueOf(localProfile.getUserInfo().corpid), Long.toHexString((long)(Math.random() * 9.223372036854776E+018D)) });
  }

  public static boolean hasMoreData()
  {
    // Without a profile there is no service to ask, so this reports no more data.
    if (MK.service(IAccount.class).isProfileExist())
      return getAnnouncementService().HasMoreAnnouncement();
    return false;
  }

  /**
   * The share type codes used here are: 1 means secret, 0 means shared externally, 2 means shared
   * within the corp.
   */
  public static boolean isSecret(int paramInt)
  {
    return paramInt == 1;
  }

  public static boolean isShareExternal(int paramInt)
  {
    return paramInt == 0;
  }

  public static boolean isShareInCorp(int paramInt)
  {
    return paramInt == 2;
  }

  public static void openAnnounceDetail(Context paramContext, IAnnounceItem paramIAnnounceItem)
  {
    if (paramIAnnounceItem == null)
    {
      Logger.t("AnnounceDataManager", new Object[] { "openAnnounceDetail", "null == item" });
      return;
    }
    // Items without a URL are opened through a URL built from their announce id. Otherwise the
    // share type decides whether the restricted viewer is used.
    if (TextUtils.isEmpty(paramIAnnounceItem.getUrl()))
    {
      openAnnounceDetail(paramIAnnounceItem.getAnnounceId());
      return;
    }
    openAnnounceDetailByUrl(paramContext, paramIAnnounceItem.getUrl(), paramIAnnounceItem.getSecretFlag());
  }

  public static void openAnnounceDetail(String paramString)
  {
    WebLauncher.open(ResourceUtils.getString(2131820777), formatAnnouncementUrlById(paramString), 0L, 0, false, false);
  }

  public static void openAnnounceDetailByUrl(Context paramContext, String paramString)
  {
    Logger.d("AnnounceDataManager", new Object[] { "openAnnounceDetailByUrl", "url", paramString });
    JsWebLauncher.launch(paramContext, ResourceUtils.getString(2131820789), paramString, 1, false);
  }

  public static void openAnnounceDetailByUrl(Context paramContext, String paramString, int paramInt)
  {
    if (isSecret(paramInt))
    {
      openRestrictedAnnounceDetailByUrl(paramContext, paramString, paramInt);
      return;
    }
    openAnnounceDetailByUrl(paramContext, paramString);
  }

  public static void openRestrictedAnnounceDetailByUrl(Context paramContext, String paramString, int paramInt)
  {
    IWeb.get().openRestrictedAnnounceDetailByUrl(paramContext, paramString, paramInt, ResourceUtils.getString(2131820789), isShareInCorp(paramInt));
  }

  public void clearCache()
  {
    // Drops every type's list along with its key. Lists already handed out keep their current
    // contents.
    announceCache.clear();
  }

  public void deleteAnnouncement(Context paramContext, final String paramString)
  {
    Logger.d("AnnounceDataManager", new Object[] { "deleteAnnouncement announcementId", paramString });
    DialogHelper.show(paramContext, null, ResourceUtils.getString(2131821167), ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface paramDialogInterface, int paramInt)
      {
        // -1 is the positive button
        if (paramInt == -1)
          AnnounceDataManager.this.doDeleteAnnouncement(paramString);
      }
    });
  }

  /**
   * Deletes by store id and announce id. Only when the result code is 0 is a
   * topic_annoucement_update event published, carrying the announcement id string.
   */
  public void doDeleteAnnouncement(final long paramLong, final String paramString)
  {
    Logger.d("AnnounceDataManager", new Object[] { "doDeleteAnnouncement storeId", Long.valueOf(paramLong), "announcementId", paramString });
    long l = ResourceUtils.parseAnnounceId(paramString);
    getAnnouncementService().DeleteStoreAnnounceById(paramLong, l, new ISuccessCallback()
    {
      @Override
      public void onResult(int paramInt)
      {
        Logger.d("AnnounceDataManager", new Object[] { "doDeleteAnnouncement onResult errorCode", Integer.valueOf(paramInt), "storeId", Long.valueOf(paramLong), "announcementId", paramString });
        if (paramInt == 0)
          ResourceUtils.getEventBus().publish("topic_annoucement_update", 100, 0, 0, paramString);
      }
    });
  }

  /**
   * Deletes the message by announce id. As above, the update event is published only on result
   * code 0.
   */
  public void doDeleteAnnouncement(final String paramString)
  {
    Logger.d("AnnounceDataManager", new Object[] { "doDeleteAnnouncement announcementId", paramString });
    long l = ResourceUtils.parseAnnounceId(paramString);
    getAnnouncementService().DeleteMsgByAnnounceId(l, new ISuccessCallback()
    {
      @Override
      public void onResult(int paramInt)
      {
        Logger.d("AnnounceDataManager", new Object[] { "doDeleteAnnouncement onResult errorCode", Integer.valueOf(paramInt), "announcementId", paramString });
        if (paramInt == 0)
          ResourceUtils.getEventBus().publish("topic_annoucement_update", 100, 0, 0, paramString);
      }
    });
  }

  /**
   * Sorts the cached list in place on every call and returns a read-only view of that same list,
   * so later cache changes show through the view. Returns null if the type has never been cached.
   */
  public List<IAnnounceItem> getAnnounceData(AnnounceDataType paramAnnounceDataType)
  {
    List localList2 = (List)announceCache.get(paramAnnounceDataType.value());
    List localList1 = localList2;
    if (localList2 != null)
    {
      if (this.comparator == null) {
        this.comparator = new AnnounceEntry.AnnounceEntryComparator();
      }
      Collections.sort(localList2, this.comparator);
      localList1 = Collections.unmodifiableList(localList2);
    }
    return localList1;
  }

  /**
   * A null item means the first page: the type's cache is cleared before the request. A non-null
   * item continues paging from that item's data.
   */
  public void getMoreAnnounceData(final AnnounceDataType paramAnnounceDataType, long paramLong, IAnnounceItem paramIAnnounceItem, final AnnounceDataListener paramAnnounceDataListener)
  {
    if (paramIAnnounceItem == null) {
      clearCacheOfType(paramAnnounceDataType);
    }
    if (paramAnnounceDataType == AnnounceDataType.ANNOUNCE_DATA_TYPE_CONVER_LIST)
    {
      getAnnounceFromConversation(paramLong, paramIAnnounceItem, paramAnnounceDataListener);
      return;
    }
    AnnouncementService localAnnouncementService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetAnnouncementService();
    if (paramIAnnounceItem == null)
    {
      Logger.d("AnnounceDataManager", new Object[] { "getMoreAnnounceData type", paramAnnounceDataType, "GetAnnouncementList" });
      localAnnouncementService.GetAnnouncementList(new IGetAnnouncementListCallback()
      {
        public void onResult(int paramInt, Announcement[] paramArrayOfAnnouncement)
        {
          int i;
          if (paramArrayOfAnnouncement == null)
            i = 0;
          else
            i = paramArrayOfAnnouncement.length;
          Logger.d("AnnounceDataManager", new Object[] { "getMoreAnnounceData GetAnnouncementList onResult errorCode", Integer.valueOf(paramInt), Integer.valueOf(i) });
          AnnounceDataManager.this.cacheAnnouncements(paramAnnounceDataType, paramArrayOfAnnouncement);
          if (paramAnnounceDataListener != null)
          {
            AnnounceDataType localAnnounceDataType = paramAnnounceDataType;
            // Code 16 means no more data. Code 2000 is passed through as the third listener flag.
            boolean bool1 = paramInt != 16;
            paramAnnounceDataListener.onDataLoaded(localAnnounceDataType, bool1, paramInt == 2000);
          }
        }
      });
      // For the first page, results come both from the list callback and from the observer.
      // Duplicate entries are kept out of the cache by the contains check.
      getAnnounceFromObserver(paramAnnounceDataType, paramAnnounceDataListener);
      return;
    }
    // The observer must be registered before GetHistoryAnnouncement, so that it receives the
    // additions that call produces.
    getAnnounceFromObserver(paramAnnounceDataType, paramAnnounceDataListener);
    localAnnouncementService.GetHistoryAnnouncement((Announcement)paramIAnnounceItem.getSource());
  }

  /** The announcements service (IAnnouncement) as this manager carries it out. */
  public static class Api implements com.tencent.wework.setting.api.IAnnouncement {

    @Override
    public boolean isSecret(int shareType) {
      return AnnounceDataManager.isSecret(shareType);
    }

    @Override
    public String formatAnnouncementUrlById(String announceId) {
      return AnnounceDataManager.formatAnnouncementUrlById(announceId);
    }
  }
}
