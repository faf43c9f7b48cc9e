/*
 * Searches contacts and hands the matches to a ContactsLoadedListener as IContactItem lists, and
 * starts the screens that show a search or a found contact. searchContact2 picks the route by
 * contact type: -1 goes to IContactManager.SearchContact, -2 fans out into three searches that
 * searchInnerByAll merges, and any other type runs ContactService.SearchLocalContact. Every route
 * that returns users passes them through buildSearchResults. The -2 route keeps its partial lists
 * and finish flags in instance fields, which reset() clears at its start, so a second -2 search
 * started before the first completes wipes what the first has gathered. The static methods need no
 * instance and open screens from a User or a search key.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.BusinessCardItem;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback2;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.friends.api.FriendSearchResultActivity_Param;
import com.tencent.wework.friends.api.FriendsAddActivity_Params;
import com.tencent.wework.friends.controller.FriendSearchResultActivity;
import com.tencent.wework.friends.controller.FriendsAddSearchActivity;
import com.tencent.wework.friends.controller.WechatFriendAddSearchActivity;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IUser;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchHelper
{
  /**
   * Merged list that the -2 route reports. The listener receives this very list, so the next
   * reset() empties it for any caller still holding it.
   */
  private List<IContactItem> allResults = new ArrayList<>();
  private List<IContactItem> emailResults = new ArrayList<>();

  /**
   * Each finish flag is set when its sub-search calls back, even with an error and no items, so
   * the merge waits for a callback from all three types, not for results.
   */
  private boolean emailSearchFinished;

  private boolean phoneSearchFinished;
  private List<IContactItem> phoneResults = new ArrayList<>();

  private boolean wxSearchFinished;
  private List<IContactItem> wxResults = new ArrayList<>();

  /**
   * Turns one search callback into one listener call. A non-zero errorCode reports an empty list
   * with the original code and message. Otherwise each user becomes an item from
   * initContactItem(1, user, false) tagged with contactType, and a null or empty array gives an
   * empty list. The last flag is true only for type 2 with at least one item: three type-2 users
   * give true, three type-1 users give false.
   */
  private void buildSearchResults(int errorCode, String errorMessage, User[] users, int contactType, String searchKey, ContactsLoadedListener listener)
  {
    // Declared as Object so the log can print the text null for a missing array instead of a
    // length.
    Object usersLength;
    if (users == null) {
      usersLength = "null";
    } else {
      usersLength = users.length;
    }
    Logger2.d("FriendsAddSearchActivity", new Object[] { "searchContact()->onResult():", errorCode, usersLength, " contact_type: ", contactType });
    List<IContactItem> items = new ArrayList<>(5);
    if (errorCode != 0)
    {
      if (listener != null) {
        listener.onContactsMatched(errorCode, errorMessage, items, contactType, searchKey, false);
      }
      return;
    }
    if (users != null && users.length > 0)
    {
      for (int i = 0; i < users.length; i++)
      {
        IContactItem item = IContact.get().initContactItem(1, users[i], false);
        item.setContactType(contactType);
        // Only the first item of each group carries the section title
        if (i == 0)
        {
          // Types 1, 2 and 3 each get their own title; any other type leaves the first item
          // untitled.
          if (contactType == 1) {
            item.setSectionTitle(ResourceUtils.getString(2131827477));
          } else if (contactType == 2) {
            item.setSectionTitle(ResourceUtils.getString(2131827446));
          } else if (contactType == 3) {
            item.setSectionTitle(ResourceUtils.getString(2131827444));
          }
        }
        items.add(item);
      }
    }
    if (listener != null)
    {
      boolean hasPhoneResults = false;
      if (contactType == 2 && items.size() > 0) {
        hasPhoneResults = true;
      }
      listener.onContactsMatched(errorCode, errorMessage, items, contactType, searchKey, hasPhoneResults);
    }
  }

  /**
   * Shortcut for the case without a business card; returns whatever openContactDetailWithOptions
   * returns.
   */
  public static boolean openContactDetail(Context context, String searchKey, User user)
  {
    return openContactDetailWithOptions(context, searchKey, user, false, null);
  }

  /**
   * Returns false without opening anything when the user or its info is null; otherwise it opens
   * one detail screen and returns true. The scene type is chosen in this order: same corp as the
   * current account, then friend, then circle corp user (26 for a group corp friend, else 21),
   * else null. Then the search key picks the screen: a valid email wins over a valid phone number,
   * and any other key opens the plain detail activity.
   */
  public static boolean openContactDetailWithOptions(Context context, String searchKey, User user, boolean fromBusinessCard, BusinessCardItem businessCardItem)
  {
    if (user == null) {
      return false;
    }
    if (user.getInfo() == null) {
      return false;
    }
    long corpId = MK.service(IUser.class).getCorpId(user);
    // Stays 4 unless the call comes from a business card, where the email and phone branches
    // switch it to 126; the plain detail branch does not use it.
    int sceneFrom = 4;
    UserSceneType sceneType;
    // Requiring corpId > 0 keeps two zero ids from matching. A user with corp id 0 under an
    // account with corp id 0 falls through to the friend check.
    if (corpId > 0L && corpId == MK.service(IAccount.class).getCorpId()) {
      sceneType = new UserSceneType(4, 0L);
    } else if (AccountCacheHelper.isFriendUser(user)) {
      sceneType = new UserSceneType(11, 0L);
    } else if (FriendDataHelper.isCurrentUserCircleCorpUser(user)) {
      if (user.isGroupCorpFriend()) {
        sceneType = new UserSceneType(26, 0L);
      } else {
        sceneType = new UserSceneType(21, 0L);
      }
    } else {
      sceneType = null;
    }
    Logger2.d("FriendsAddSearchActivity", new Object[] { "searchNetWorkContact", "userCorpId", corpId, "userSceneType", sceneType });
    if (ResourceUtils.isValidEmail(searchKey))
    {
      IContact contact = IContact.get();
      if (fromBusinessCard) {
        sceneFrom = 126;
      }
      contact.startBySearchFriend_ContactDetailActivity(context, user, sceneFrom, 2, sceneType, fromBusinessCard, businessCardItem);
      return true;
    }
    if (PhoneNumberUtils.isValid(searchKey))
    {
      IContact contact = IContact.get();
      if (fromBusinessCard) {
        sceneFrom = 126;
      }
      contact.startBySearchFriend_ContactDetailActivity(context, user, sceneFrom, 1, sceneType, fromBusinessCard, businessCardItem);
      return true;
    }
    IContact.get().startContactDetailActivity(context, -1, user, -1L, false, fromBusinessCard, businessCardItem, sceneType);
    return true;
  }

  public static void startWechatFriendAddSearch(Activity activity)
  {
    Intent intent = WechatFriendAddSearchActivity.obtainIntent(activity, new WechatFriendAddSearchActivity.Params());
    intent.putExtra("popupAnimation", true);
    activity.startActivity(intent);
  }

  /**
   * Runs one sub-search of the -2 route for type 1, 2 or 3 through searchContact2, which sends
   * these types to the local search, and stores the items in that type's list. When the third
   * callback arrives, in any order, it builds allResults as invite item, then type 1, type 2 and
   * type 3 items. Example: 2 type-1 items, no type-2 items, 1 type-3 item and a key that passes a
   * check give 4 items and a false phone flag.
   */
  private void searchInnerByAll(int contactType, String searchKey, boolean isRadicalMode, int enterType, final ContactsLoadedListener listener)
  {
    searchContact2(contactType, searchKey, isRadicalMode, enterType, new ContactsLoadedListener()
    {
      @Override
      public void onContactsMatched(int errorCode, String errorMessage, List<IContactItem> items, int type, String key, boolean hasPhoneResults)
      {
        if (type == 1)
        {
          ContactSearchHelper.this.wxSearchFinished = true;
          if (items != null && items.size() > 0) {
            ContactSearchHelper.this.wxResults.addAll(items);
          }
        }
        else if (type == 2)
        {
          ContactSearchHelper.this.phoneSearchFinished = true;
          if (items != null && items.size() > 0) {
            ContactSearchHelper.this.phoneResults.addAll(items);
          }
        }
        else if (type == 3)
        {
          ContactSearchHelper.this.emailSearchFinished = true;
          if (items != null && items.size() > 0) {
            ContactSearchHelper.this.emailResults.addAll(items);
          }
        }
        // Merge and report once all three searches have finished
        if (ContactSearchHelper.this.wxSearchFinished && ContactSearchHelper.this.phoneSearchFinished && ContactSearchHelper.this.emailSearchFinished)
        {
          // The invite row is added when the key passes either check, even when no sub-search
          // found anyone.
          boolean keyIsValid = StringUtils.isValidContactKey(key);
          boolean emailMatches = ResourceUtils.isValidEmail(key);
          if (keyIsValid || emailMatches)
          {
            IContactItem inviteItem = IContact.get().initContactItem(-200008, 1, ResourceUtils.getString(2131827470, new Object[] { key }));
            inviteItem.setIconResId(2131234180);
            ContactSearchHelper.this.allResults.add(inviteItem);
          }
          if (ContactSearchHelper.this.wxResults.size() > 0) {
            ContactSearchHelper.this.allResults.addAll(ContactSearchHelper.this.wxResults);
          }
          if (ContactSearchHelper.this.phoneResults.size() > 0) {
            ContactSearchHelper.this.allResults.addAll(ContactSearchHelper.this.phoneResults);
          }
          if (ContactSearchHelper.this.emailResults.size() > 0) {
            ContactSearchHelper.this.allResults.addAll(ContactSearchHelper.this.emailResults);
          }
          if (listener != null) {
            // errorCode is the one from whichever sub-search finished last, and the message is
            // always empty.
            listener.onContactsMatched(errorCode, "", ContactSearchHelper.this.allResults, -2, key, ContactSearchHelper.this.phoneResults.size() > 0);
          }
        }
        Logger2.d("FriendsAddSearchActivity", new Object[] { "searchInnerByAll type:", type, " mIsWxSearchFinish: ", ContactSearchHelper.this.wxSearchFinished, ContactSearchHelper.this.wxResults.size(), " mIsPhoneSearchFinish: ", ContactSearchHelper.this.phoneSearchFinished, ContactSearchHelper.this.phoneResults.size(), " mIsEmailSearchFinish: ", ContactSearchHelper.this.emailSearchFinished, ContactSearchHelper.this.emailResults.size(), " totalSize: ", ContactSearchHelper.this.allResults.size() });
      }
    });
  }

  /**
   * Exceptions from building or starting the intent are caught and only logged with the key, so
   * the caller gets no sign of failure.
   */
  public static void startContactSearchActivity(Activity activity, String searchKey, int searchType, int enterScene, boolean popupAnimation)
  {
    Logger2.d("FriendsAddSearchActivity", new Object[] { " startContactSearchActivity: ", searchKey, searchType });
    try
    {
      FriendsAddActivity_Params params = new FriendsAddActivity_Params();
      params.searchType = searchType;
      params.mSearchKey = searchKey;
      params.enterScene = enterScene;
      Intent intent = FriendsAddSearchActivity.obtainIntent(activity, params);
      intent.putExtra("popupAnimation", popupAnimation);
      activity.startActivity(intent);
    }
    catch (Exception e)
    {
      Logger2.error("FriendsAddSearchActivity", new Object[] { "startContactSearchActivity searchKey: ", searchKey });
    }
  }

  /**
   * Returns the -2 route to its start state. Without it the lists would keep the previous search's
   * items, because the callbacks only ever addAll, and flags still true would let the first new
   * callback merge at once.
   */
  private void reset()
  {
    this.wxSearchFinished = false;
    this.phoneSearchFinished = false;
    this.emailSearchFinished = false;
    this.wxResults.clear();
    this.phoneResults.clear();
    this.emailResults.clear();
    this.allResults.clear();
  }

  /**
   * Shows progress, runs IContactManager.SearchContact, and in the callback dismisses progress
   * before it opens FriendSearchResultActivity or reports the failure. Exceptions while starting
   * the search or inside the callback are only logged.
   */
  public static void searchNetWorkContact(final SuperActivity activity, final String searchKey, final boolean isRadicalMode, int enterType)
  {
    try
    {
      activity.showProgress(ResourceUtils.getString(2131827474));
      IGetUserByIdCallback2 callback = new IGetUserByIdCallback2()
      {
        public void onResult(int errorCode, String errorMessage, User[] users)
        {
          try
          {
            int usersLength;
            if (users == null) {
              usersLength = 0;
            } else {
              usersLength = users.length;
            }
            Logger2.d("FriendsAddSearchActivity", new Object[] { "searchNetWorkContact searchKey: ", searchKey, " errorCode: ", errorCode, " users length: ", usersLength, isRadicalMode });
            activity.dismissProgress();
            // A non-null array with errorCode 0 opens the result screen even when the array is
            // empty.
            if (users != null && errorCode == 0)
            {
              FriendSearchResultActivity_Param param = new FriendSearchResultActivity_Param();
              param.setSearchKey(searchKey);
              FriendSearchResultActivity.start(activity, users, param);
            }
            else if (!StringUtils.isEmpty(errorMessage))
            {
              // A non-empty server message takes priority over the code-specific texts: errorCode
              // 209 with message text shows that text, not the 209 alert.
              DialogHelper.showAlert(activity, null, errorMessage, activity.getString(2131823994), null);
            }
            else if (errorCode == 1)
            {
              ToastUtil.showText(ResourceUtils.getString(2131827473));
            }
            else if (errorCode == 209)
            {
              DialogHelper.showAlert(activity, null, ResourceUtils.getString(2131827467), activity.getString(2131823994), null);
            }
            else if (errorCode == 210)
            {
              DialogHelper.showAlert(activity, null, ResourceUtils.getString(2131827468), activity.getString(2131823994), null);
            }
            else
            {
              // Any other code gets the titled generic alert, including errorCode 0 with a null
              // users array.
              DialogHelper.showAlert(activity, ResourceUtils.getString(2131827469), ResourceUtils.getString(2131827466), activity.getString(2131823994), null);
            }
          }
          catch (Throwable e)
          {
            Logger2.error("FriendsAddSearchActivity", new Object[] { "searchNetWorkContact2: ", e });
          }
        }
      };
      IContactManager.get().SearchContact(searchKey, isRadicalMode, enterType, callback);
    }
    catch (Throwable e)
    {
      Logger2.error("FriendsAddSearchActivity", new Object[] { "searchNetWorkContact:", e });
    }
  }

  /**
   * Public entry point. An empty or null key reports an empty list for the requested type at once,
   * before the profile is checked. Without a profile nothing is searched and the listener is never
   * called. isRadicalMode and enterType reach only the type -1 search; the local search uses only
   * the type and the key.
   */
  public void searchContact2(final int contactType, final String key, boolean isRadicalMode, int enterType, final ContactsLoadedListener listener)
  {
    Logger2.d("FriendsAddSearchActivity", new Object[] { "searchContact contact_type", contactType, " key: ", key, " isRadicalMode:", isRadicalMode, " entertype:", enterType });
    if (TextUtils.isEmpty(key))
    {
      if (listener != null) {
        listener.onContactsMatched(0, "", new ArrayList<IContactItem>(), contactType, key, false);
      }
      return;
    }
    if (MK.service(IAccount.class).isProfileExist())
    {
      if (contactType == -1)
      {
        IContactManager.get().SearchContact(key, isRadicalMode, enterType, new IGetUserByIdCallback2()
        {
          public void onResult(int errorCode, String errorMessage, User[] users)
          {
            ContactSearchHelper.this.buildSearchResults(errorCode, errorMessage, users, contactType, key, listener);
          }
        });
      }
      else if (contactType == -2)
      {
        // reset comes first because the first sub-search callback already writes into the shared
        // lists and flags.
        reset();
        searchInnerByAll(1, key, false, enterType, listener);
        searchInnerByAll(2, key, false, enterType, listener);
        searchInnerByAll(3, key, false, enterType, listener);
      }
      else
      {
        // Every type except -1 and -2 reaches this local search.
        ContactService.getService().SearchLocalContact(contactType, key, new IGetUserByIdCallback()
        {
          @Override
          public void onResult(int errorCode, User[] users)
          {
            ContactSearchHelper.this.buildSearchResults(errorCode, "", users, contactType, key, listener);
          }
        });
      }
    }
  }
}
