/*
 * Loads announcement lists and conversation announcement messages page by page, keeps them in a
 * static per-type cache, and opens or deletes single announcements. getMoreAnnounceData is the
 * entry point. A null fromItem empties that type's cache and fetches the first page; a non-null
 * one asks for the page after it. Conversation data returns through a history callback. Other
 * types return through a list callback and one shared service observer that fans results out to
 * each type's listener. Callbacks fill the cache before notifying, so a listener reading
 * getAnnounceData sees the new entries. Cache writes and the listener map are guarded by this
 * instance's lock.
 */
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

public class AnnounceDataManager {
  private static AnnounceDataManager sInstance = null;
  /**
   * Keyed by AnnounceDataType.value(), one list of AnnounceEntry per type; it is static, so every
   * instance shares the same lists.
   */
  private static SparseArray<List<IAnnounceItem>> announceCache = new SparseArray();
  private final int pageSize = 20;
  /**
   * Built on first use in getAnnounceData and reused for every later sort.
   */
  private AnnounceEntry.AnnounceEntryComparator comparator = null;
  /** Latest listener per data type, served by the one observer registered on the service. */
  private final Map<AnnounceDataType, AnnounceDataListener> observerListeners = new HashMap<AnnounceDataType, AnnounceDataListener>();
  /**
   * Null until the first getAnnounceFromObserver call; read and written only while holding this
   * instance's lock.
   */
  private IAnnouncementServiceObserver announceObserver = null;

  /**
   * Copies the map under the lock so observer callbacks can loop and call listeners without
   * holding it, while another thread replaces a listener.
   */
  private Map<AnnounceDataType, AnnounceDataListener> snapshotObserverListeners()
  {
    synchronized (this)
    {
      return new HashMap<AnnounceDataType, AnnounceDataListener>(observerListeners);
    }
  }

  /**
   * Empties the list in place rather than removing it, so a view already handed out by
   * getAnnounceData also shows it empty.
   */
  private void clearCacheOfType(AnnounceDataType announceDataType)
  {
    synchronized (this)
    {
      List cachedList = (List)announceCache.get(announceDataType.value());
      if (cachedList != null) {
        cachedList.clear();
      }
      return;
    }
  }

  /**
   * Null input does nothing. Each announcement is wrapped, the type's list is created on first
   * use, and an entry already present (by List.contains, so by AnnounceEntry's equals) is skipped.
   * Entries are kept in arrival order; sorting waits for getAnnounceData.
   */
  private void cacheAnnouncements(AnnounceDataType announceDataType, Announcement[] announcementArray)
  {
    synchronized (this)
    {
      if (announcementArray == null) {
        return;
      }
      for (Announcement rawAnnouncement : announcementArray)
      {
        AnnounceEntry entry = new AnnounceEntry(rawAnnouncement);
        int i = announceDataType.value();
        List cachedList = (List)announceCache.get(i);
        if (cachedList == null)
        {
          cachedList = new ArrayList();
          announceCache.put(i, cachedList);
        }
        if (!cachedList.contains(entry)) {
          cachedList.add(entry);
        }
      }
    }
  }

  /**
   * Same as cacheAnnouncements, but every message goes into the ANNOUNCE_DATA_TYPE_CONVER_LIST
   * list whatever the caller's type.
   */
  private void cacheMessages(Message[] messageArray)
  {
    synchronized (this)
    {
      if (messageArray == null) {
        return;
      }
      for (Message rawMessage : messageArray)
      {
        AnnounceEntry entry = new AnnounceEntry(rawMessage);
        int i = AnnounceDataType.ANNOUNCE_DATA_TYPE_CONVER_LIST.value();
        List cachedList = (List)announceCache.get(i);
        if (cachedList == null)
        {
          cachedList = new ArrayList();
          announceCache.put(i, cachedList);
        }
        if (!cachedList.contains(entry)) {
          cachedList.add(entry);
        }
      }
    }
  }

  /**
   * Resets the service only; the local cache is emptied separately by clearCache.
   */
  public static void clear()
  {
    Logger.d("AnnounceDataManager", new Object[] { "clear" });
    getAnnouncementService().clear();
  }

  /**
   * Requests up to 20 history messages of the conversation, anchored at fromItem's source message,
   * or at null for the first page. If no conversation item is found, nothing is requested and the
   * listener is never called.
   */
  private void getAnnounceFromConversation(long conversationId, IAnnounceItem fromItem, final AnnounceDataListener dataListener)
  {
    Message fromMessage = null;
    if (fromItem != null) {
      fromMessage = (Message)fromItem.getSource();
    }
    ConversationService conversationService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService();
    ConversationItem conversationItem = IConversation.get().getConversationItem(conversationId);
    if (conversationItem != null)
      conversationService.GetHistoryMessage(conversationItem.getConversation(), fromMessage, 20, true, new IGetHistoryMessageCallback()
      {
        @Override
        public void onResult(int resultCode, Message[] messageArray)
        {
          boolean bool = true;
          int i;
          if (messageArray == null)
            i = 0;
          else
            i = messageArray.length;
          Logger.d("AnnounceDataManager", new Object[] { "getAnnounceData", "onResult", Integer.valueOf(resultCode), Integer.valueOf(i) });
          // hasMore worked through: 20 messages with code 0 gives true, 13 messages gives false,
          // and code 16 gives false even with 20 messages.
          if ((messageArray == null) || (messageArray.length < 20))
            bool = false;
          if (resultCode == 16)
            bool = false;
          // Caching comes before the listener call, so the listener can read the new page through
          // getAnnounceData.
          AnnounceDataManager.this.cacheMessages(messageArray);
          if (dataListener != null)
            dataListener.onDataLoaded(AnnounceDataType.ANNOUNCE_DATA_TYPE_CONVER_LIST, bool, false);
        }
      });
  }

  /**
   * Records the listener for the given type and registers the single shared observer on the
   * service. Each type keeps only its latest listener.
   */
  private void getAnnounceFromObserver(final AnnounceDataType dataType, final AnnounceDataListener dataListener)
  {
    Logger.d("AnnounceDataManager", new Object[] { "getAnnounceFromObserver type", dataType });
    AnnouncementService announcementService = getAnnouncementService();
    synchronized (this)
    {
      observerListeners.put(dataType, dataListener);
      // The service keeps an observer once, and forgets it on clear(), so it is added again.
      if (announceObserver != null)
      {
        announcementService.AddObserver(announceObserver);
        return;
      }
    }
    // Added announcements are cached into every registered type's list and each listener is told
    // there is more data. Deletions are only logged, sync-state changes go to every listener, and
    // updates are ignored.
    IAnnouncementServiceObserver serviceObserver = new IAnnouncementServiceObserver()
    {
      public void onAddAnnouncements(Announcement[] announcementArray)
      {
        int i;
        if (announcementArray == null)
          i = 0;
        else
          i = announcementArray.length;
        // Every entry receives the same array, so a page fetched for one type also lands in the
        // other registered types' caches.
        for (Map.Entry<AnnounceDataType, AnnounceDataListener> entry : AnnounceDataManager.this.snapshotObserverListeners().entrySet())
        {
          AnnounceDataType entryType = entry.getKey();
          AnnounceDataListener entryListener = entry.getValue();
          Logger.d("AnnounceDataManager", new Object[] { "onAddAnnouncements", Integer.valueOf(i), entryType, entryListener });
          AnnounceDataManager.this.cacheAnnouncements(entryType, announcementArray);
          if (entryListener != null)
            entryListener.onDataLoaded(entryType, true, false);
        }
      }

      public void onDeleteAnnouncements(Announcement[] announcementArray)
      {
        Logger.d("AnnounceDataManager", new Object[] { "onDeleteAnnouncements announcements size", Integer.valueOf(ResourceUtils.getArrayLength(announcementArray)) });
      }

      public void onNotifySyncStateChanged(boolean isInSync)
      {
        Logger.d("AnnounceDataManager", new Object[] { "onNotifySyncStateChanged inSync", Boolean.valueOf(isInSync) });
        for (AnnounceDataListener entryListener : AnnounceDataManager.this.snapshotObserverListeners().values())
        {
          if (entryListener != null)
            entryListener.onNotifySyncStateChanged(isInSync);
        }
      }

      public void onUpdateAnnouncements(Announcement[] announcementArray)
      {
      }
    };
    // Stored under the lock so the next call takes the re-add branch above instead of building
    // another observer.
    synchronized (this)
    {
      announceObserver = serviceObserver;
    }
    announcementService.AddObserver(serviceObserver);
  }

  /**
   * Created lazily under the class lock, so concurrent first calls share one instance.
   */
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

  /**
   * The random parameter is Math.random() scaled up to the long range and printed in hex; a draw
   * of 0.5 gives 4000000000000000.
   */
  public static String formatAnnouncementUrlById(String announceIdStr)
  {
    Profile currentProfile = Application.getInstance().GetProfileManager().GetCurrentProfile();
    Logger.d("AnnounceDataManager", new Object[] { "openAnnounceDetail", "announceId", announceIdStr });
    return String.format("https://open.work.weixin.qq.com/wwopen/announcement?announceid=%s&corpid=%d&random=%s", new Object[] { announceIdStr, Long.valueOf(currentProfile.getUserInfo().corpid), Long.toHexString((long)(Math.random() * 9.223372036854776E+018D)) });
  }

  /**
   * The profile check comes first because getAnnouncementService chains through the current
   * profile.
   */
  public static boolean hasMoreData()
  {
    if (MK.service(IAccount.class).isProfileExist())
      return getAnnouncementService().HasMoreAnnouncement();
    return false;
  }

  /**
   * Flag 1 is secret, 0 share-external and 2 share-in-corp; any other value makes all three
   * predicates false.
   */
  public static boolean isSecret(int secretFlag)
  {
    return secretFlag == 1;
  }

  public static boolean isShareExternal(int secretFlag)
  {
    return secretFlag == 0;
  }

  public static boolean isShareInCorp(int secretFlag)
  {
    return secretFlag == 2;
  }

  /**
   * A null item is logged and ignored. An item with no URL is opened by a page URL built from its
   * id. Otherwise its URL is opened, routed by its secret flag.
   */
  public static void openAnnounceDetail(Context context, IAnnounceItem announceItem)
  {
    if (announceItem == null)
    {
      Logger.t("AnnounceDataManager", new Object[] { "openAnnounceDetail", "null == item" });
      return;
    }
    if (TextUtils.isEmpty(announceItem.getUrl()))
    {
      openAnnounceDetail(announceItem.getAnnounceId());
      return;
    }
    openAnnounceDetailByUrl(context, announceItem.getUrl(), announceItem.getSecretFlag());
  }

  public static void openAnnounceDetail(String announceIdStr)
  {
    WebLauncher.open(ResourceUtils.getString(2131820777), formatAnnouncementUrlById(announceIdStr), 0L, 0, false, false);
  }

  public static void openAnnounceDetailByUrl(Context context, String detailUrl)
  {
    Logger.d("AnnounceDataManager", new Object[] { "openAnnounceDetailByUrl", "url", detailUrl });
    JsWebLauncher.launch(context, ResourceUtils.getString(2131820789), detailUrl, 1, false);
  }

  /**
   * Only flag 1 goes to the restricted viewer; every other value opens in the plain web launcher.
   */
  public static void openAnnounceDetailByUrl(Context context, String detailUrl, int secretFlag)
  {
    if (isSecret(secretFlag))
    {
      openRestrictedAnnounceDetailByUrl(context, detailUrl, secretFlag);
      return;
    }
    openAnnounceDetailByUrl(context, detailUrl);
  }

  public static void openRestrictedAnnounceDetailByUrl(Context context, String detailUrl, int secretFlag)
  {
    IWeb.get().openRestrictedAnnounceDetailByUrl(context, detailUrl, secretFlag, ResourceUtils.getString(2131820789), isShareInCorp(secretFlag));
  }

  /**
   * Drops every type's list at once. Views returned earlier by getAnnounceData keep wrapping the
   * dropped lists.
   */
  public void clearCache()
  {
    announceCache.clear();
  }

  /**
   * Shows a confirmation dialog; only the button that the existing check accepts triggers the
   * delete, which removes by message id, not by store id.
   */
  public void deleteAnnouncement(Context context, final String announceIdStr)
  {
    Logger.d("AnnounceDataManager", new Object[] { "deleteAnnouncement announcementId", announceIdStr });
    DialogHelper.show(context, null, ResourceUtils.getString(2131821167), ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int whichButton)
      {
        // -1 is the positive button
        if (whichButton == -1)
          AnnounceDataManager.this.doDeleteAnnouncement(announceIdStr);
      }
    });
  }

  /**
   * Deletes by store id plus the parsed announcement id. Only result code 0 publishes the update
   * event; other codes are just logged.
   */
  public void doDeleteAnnouncement(final long announceStoreId, final String announceIdStr)
  {
    Logger.d("AnnounceDataManager", new Object[] { "doDeleteAnnouncement storeId", Long.valueOf(announceStoreId), "announcementId", announceIdStr });
    long l = ResourceUtils.parseAnnounceId(announceIdStr);
    getAnnouncementService().DeleteStoreAnnounceById(announceStoreId, l, new ISuccessCallback()
    {
      @Override
      public void onResult(int resultCode)
      {
        Logger.d("AnnounceDataManager", new Object[] { "doDeleteAnnouncement onResult errorCode", Integer.valueOf(resultCode), "storeId", Long.valueOf(announceStoreId), "announcementId", announceIdStr });
        if (resultCode == 0)
          ResourceUtils.getEventBus().publish("topic_annoucement_update", 100, 0, 0, announceIdStr);
      }
    });
  }

  /**
   * Both delete paths publish the same event with the id string as payload, so subscribers cannot
   * tell which path deleted the entry.
   */
  public void doDeleteAnnouncement(final String announceIdStr)
  {
    Logger.d("AnnounceDataManager", new Object[] { "doDeleteAnnouncement announcementId", announceIdStr });
    long l = ResourceUtils.parseAnnounceId(announceIdStr);
    getAnnouncementService().DeleteMsgByAnnounceId(l, new ISuccessCallback()
    {
      @Override
      public void onResult(int resultCode)
      {
        Logger.d("AnnounceDataManager", new Object[] { "doDeleteAnnouncement onResult errorCode", Integer.valueOf(resultCode), "announcementId", announceIdStr });
        if (resultCode == 0)
          ResourceUtils.getEventBus().publish("topic_annoucement_update", 100, 0, 0, announceIdStr);
      }
    });
  }

  /**
   * Returns null when the type was never cached. Otherwise it sorts the shared list in place and
   * returns a read-only view that still reflects later cache changes.
   */
  public List<IAnnounceItem> getAnnounceData(AnnounceDataType dataType)
  {
    List cachedList = (List)announceCache.get(dataType.value());
    List visibleEntries = cachedList;
    if (cachedList != null)
    {
      if (this.comparator == null) {
        this.comparator = new AnnounceEntry.AnnounceEntryComparator();
      }
      Collections.sort(cachedList, this.comparator);
      visibleEntries = Collections.unmodifiableList(cachedList);
    }
    return visibleEntries;
  }

  public void getMoreAnnounceData(final AnnounceDataType dataType, long conversationId, IAnnounceItem fromItem, final AnnounceDataListener dataListener)
  {
    // A first-page request discards what is cached for the type, so a refresh does not mix in old
    // entries.
    if (fromItem == null) {
      clearCacheOfType(dataType);
    }
    if (dataType == AnnounceDataType.ANNOUNCE_DATA_TYPE_CONVER_LIST)
    {
      getAnnounceFromConversation(conversationId, fromItem, dataListener);
      return;
    }
    AnnouncementService announcementService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetAnnouncementService();
    if (fromItem == null)
    {
      Logger.d("AnnounceDataManager", new Object[] { "getMoreAnnounceData type", dataType, "GetAnnouncementList" });
      announcementService.GetAnnouncementList(new IGetAnnouncementListCallback()
      {
        public void onResult(int resultCode, Announcement[] announcementArray)
        {
          int i;
          if (announcementArray == null)
            i = 0;
          else
            i = announcementArray.length;
          Logger.d("AnnounceDataManager", new Object[] { "getMoreAnnounceData GetAnnouncementList onResult errorCode", Integer.valueOf(resultCode), Integer.valueOf(i) });
          AnnounceDataManager.this.cacheAnnouncements(dataType, announcementArray);
          if (dataListener != null)
          {
            AnnounceDataType loadedType = dataType;
            // Result code 16 makes hasMore false. The third argument is true only for code 2000;
            // code 0, for example, passes hasMore true and false.
            boolean bool1 = resultCode != 16;
            dataListener.onDataLoaded(loadedType, bool1, resultCode == 2000);
          }
        }
      });
      // The first page also registers the observer, so later pages and pushed additions reach this
      // listener.
      getAnnounceFromObserver(dataType, dataListener);
      return;
    }
    // GetHistoryAnnouncement takes no callback, so the next page reaches the listener only through
    // the observer's onAddAnnouncements. That is why the listener is recorded before the request.
    getAnnounceFromObserver(dataType, dataListener);
    announcementService.GetHistoryAnnouncement((Announcement)fromItem.getSource());
  }

  /** The announcements service (IAnnouncement) as this manager carries it out. */
  public static class Api implements com.tencent.wework.setting.api.IAnnouncement {

    /**
     * Each method forwards to the static helper of the same name.
     */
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
