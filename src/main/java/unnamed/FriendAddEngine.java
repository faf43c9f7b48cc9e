/*
 * Keeps a process-wide cache of contacts sorted for an alphabetical index, plus invited and
 * joined-company lookups. getMatchedContactList2 loads contacts of one type from ContactService
 * and stores them per type, and searchContact filters that stored list by name and pinyin, so a
 * search returns nothing until a load for the same type has completed. The invited-mobile,
 * invited-WeChat and joined-company id sets are filled by the init and refresh methods, extended
 * by the add methods, and read by the is methods. sortAndBuildIndex is a static helper that orders
 * a list and marks where each index letter starts.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IWechatFriendItem;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Singleton holding the cached contact lists and id sets, reached through getInstance.
 */
public class FriendAddEngine {

    private static volatile FriendAddEngine sInstance;
    /**
     * Contact lists keyed by contact type; each successful load replaces the list for its type,
     * and searchContact reads from here.
     */
    private Map<Integer, List<IWechatFriendItem>> contactListByType = new HashMap<>();
    /**
     * Mobiles reported by ContactService as invited, plus any added later through
     * addInvitedMobile.
     */
    private Set<String> invitedMobiles = new HashSet<>();
    private Set<String> invitedWechatIds = new HashSet<>();
    /**
     * Union ids of WeChat users found in the current account's company, rebuilt by
     * refreshWorkmateWechatFriendCache.
     */
    private Set<String> joinedCorpWechatIds = new HashSet<>();

    private FriendAddEngine() {
    }

    /**
     * Returns the upper-case pinyin of the item's display name, or null if there is none.
     */
    private static String getPinyinInitial(IWechatFriendItem linkmanWrap, int contactType, Map<String, ContactInfo> groupTagMap) {
        AtomicReference<String> pinyin = new AtomicReference<>();
        // The name is taken from the singleton's getDisplayName, so the pinyin depends on the
        // item's name only.
        CharSequence szName = getInstance().getDisplayName(linkmanWrap, groupTagMap);
        if (!StringUtils.isEmpty(szName)) {
            PinYinMatch.getPinyin(szName.toString(), pinyin);
        }

        if (pinyin.get() != null) {
            return pinyin.get().toUpperCase();
        }

        return null;
    }

    /**
     * Sorts the contacts by pinyin and assigns the index letters to the items.
     *
     * @param linkmanWrapList   The contact list.
     * @param sortAndBuildIndex When true, only sorts the list and returns null.
     * @return String[] The index letters.
     */
    public static String[] sortAndBuildIndex(List<IWechatFriendItem> linkmanWrapList, final int contactType, final Map<String, ContactInfo> groupTagMap, boolean sortAndBuildIndex) {
        // A null or empty list gives null, the same value as the sort-only mode and the error
        // path.
        if (linkmanWrapList == null || linkmanWrapList.size() <= 0) {
            return null;
        }
        final int length = linkmanWrapList.size();
        try {
            // Ordering: items of contact type 16 come first and are equal among themselves; items
            // with no pinyin come last; pinyin starting with an ASCII letter comes before other
            // pinyin; the rest compare as strings. Pinyin is recomputed on every comparison.
            Collections.sort(linkmanWrapList, new Comparator<IWechatFriendItem>() {
                public int compare(IWechatFriendItem lhs, IWechatFriendItem rhs) {
                    if ((lhs.getContactType() == 16
                            && rhs.getContactType() != 16)) {
                        return -1;
                    } else if (lhs.getContactType() != 16
                            && rhs.getContactType() == 16) {
                        return 1;
                    }
                    if (lhs.getContactType() == 16
                            && rhs.getContactType() == 16) {
                        // Returning 0 here keeps the type-16 items in their existing relative
                        // order, since Collections.sort is stable.
                        return 0;
                    }
                    String pinyinAndFirstUpCharLeft = getPinyinInitial(lhs, contactType, groupTagMap);
                    String pinyinAndFirstUpCharRight = getPinyinInitial(rhs, contactType, groupTagMap);

                    if (StringUtils.isNullOrEmpty(pinyinAndFirstUpCharLeft) && !StringUtils.isNullOrEmpty(pinyinAndFirstUpCharRight)) {
                        return 1;
                    } else if (!StringUtils.isNullOrEmpty(pinyinAndFirstUpCharLeft) && StringUtils.isNullOrEmpty(pinyinAndFirstUpCharRight)) {
                        return -1;
                    }
                    if (StringUtils.isNullOrEmpty(pinyinAndFirstUpCharLeft) && StringUtils.isNullOrEmpty(pinyinAndFirstUpCharRight)) {
                        return 0;
                    }
                    // Both strings are non-empty at this point, so the blank fallback is only a
                    // guard.
                    char leftLetter = pinyinAndFirstUpCharLeft.length() > 0 ? pinyinAndFirstUpCharLeft.charAt(0) : ' ';
                    char rightLetter = pinyinAndFirstUpCharRight.length() > 0 ? pinyinAndFirstUpCharRight.charAt(0) : ' ';
                    if (isLetter(leftLetter) && !isLetter(rightLetter)) {
                        return -1;
                    } else if (!isLetter(leftLetter) && isLetter(rightLetter)) {
                        return 1;
                    }

                    return pinyinAndFirstUpCharLeft.compareTo(pinyinAndFirstUpCharRight);
                }

                private boolean isLetter(char ch) {
                    return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
                }
            });

            // In sort-only mode the list is reordered in place and no index letters are set.
            if (sortAndBuildIndex) {
                return null;
            }

            // The space start value differs from every letter, so the first indexed item always
            // opens a section.
            char indexLetter = ' ';                        // Letter of the current section.
            // Once this becomes '#', no later item opens a section, so '#' is always the last
            // index letter.
            char indexLetterNeed = 0;                      // Highest letter that started a section.
            List<String> indexLetters = new ArrayList<>(); // Letters of all sections, in order.

            List<IWechatFriendItem> newlinkmanWrapList = new ArrayList<>();

            // Walks the sorted list and sets an index letter only on the first item of each
            // section. Example with pinyin AN, BAO, BEI, CHEN, 123: AN opens A, BAO opens B, BEI
            // gets null because B is current, CHEN opens C, and 123 maps to '#' and opens #. The
            // result is {A, B, C, #}.
            for (int i = 0; i < length; i++) {
                IWechatFriendItem linkmanWrap = linkmanWrapList.get(i);
                if (linkmanWrap == null) {
                    continue;
                }
                // Type-16 items sit at the head of the list and are not indexed; their index
                // letter is left unchanged.
                if (linkmanWrap.getContactType() == 16) {
                    continue;
                }

                char letter;
                String pinyinAndFirstUpChar = getPinyinInitial(linkmanWrap, contactType, groupTagMap);
                // The first upper-cased character must be at least 'A' to count; digits, and
                // anything else below 'A', fall into '#'.
                if (pinyinAndFirstUpChar != null && pinyinAndFirstUpChar.length() > 0
                        && ((letter = pinyinAndFirstUpChar.toUpperCase().charAt(0)) >= 'A')) {
                    // Characters above 'Z' in code order are also grouped under '#'.
                    if (letter > 'Z') {
                        letter = '#';
                    }
                } else {
                    letter = '#';
                }
                String needDivisionStr = null;
                if (letter != indexLetter && indexLetterNeed != '#') {
                    // A letter opens a section only if it is '#' or above the highest letter so
                    // far. Items whose letter is not above that get null.
                    if (letter == '#' || letter > indexLetterNeed) {
                        needDivisionStr = String.valueOf(letter);
                        indexLetterNeed = letter;
                        indexLetter = letter;
                    }
                }

                // Every item that is not null and not type 16 is written here, so index letters
                // from an earlier call are overwritten.
                linkmanWrap.setIndexLetter(needDivisionStr);
                newlinkmanWrapList.add(linkmanWrap);
                if (needDivisionStr != null) {
                    indexLetters.add(needDivisionStr);
                }
            }
            return indexLetters.toArray(new String[indexLetters.size()]);
        } catch (Exception e) {
            Logger2.d("devtrace", e);
        }
        return null;
    }

    /**
     * Double-checked locking; the field is volatile so a second thread sees a fully constructed
     * instance.
     */
    public static FriendAddEngine getInstance() {
        if (sInstance == null) {
            synchronized (FriendAddEngine.class) {
                if (sInstance == null) {
                    sInstance = new FriendAddEngine();
                }
            }
        }
        return sInstance;
    }

    public void syncContactList(int type) {
        Logger2.d("FriendAddWxEngine", "syncContactList", type);
        ContactService.getService().SyncContactList(type);
    }

    /**
     * Types 13, 14 and 15 and the fallback all read getName, so the result is the item's name
     * whichever type it has.
     */
    public CharSequence getDisplayName(IWechatFriendItem linkmanWrap, Map<String, ContactInfo> groupTagMap) {
        CharSequence szName = "";
        if (linkmanWrap.getContactType() == 13) {
            szName = linkmanWrap.getName();
        } else if (linkmanWrap.getContactType() == 14) {
            szName = linkmanWrap.getName();
        } else if (linkmanWrap.getContactType() == 15) {
            szName = linkmanWrap.getName();
        }

        if (TextUtils.isEmpty(szName)) {
            szName = linkmanWrap.getName();
        }

        return szName;
    }

    /**
     * Loads contacts of the given type through an asynchronous ContactService call. The handler
     * runs from that service's callback, not before this method returns.
     */
    public void getMatchedContactList2(final int contactType, final MatchedContactCallback finishHandler) {
        Logger2.d("FriendAddWxEngine", "getMatchedContactList", contactType);

        ContactService.getService().GetMatchedContactList(contactType, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errCode, User[] dataList) {
                Logger2.e("FriendAddWxEngine", "getMatchedContactList()->onResult():", errCode,
                        (dataList == null ? "null" : dataList.length));

                // On failure or a null array, this empty list is what the handler receives.
                ArrayList<IWechatFriendItem> list = new ArrayList<>(100);
                if (errCode == 0 && dataList != null) {
                    MK.service(IAccount.class).getCurrentVid();
                    for (User wrap : dataList) {
                        wrap.hasWechatInfo();

                        int recommendReason = 0;
                        // Only type 15 carries a recommend reason; other types keep 0.
                        if (contactType == 15) {
                            recommendReason = wrap.getRecommendReason();
                        }

                        User userModel = ContactService.getService().RefreshExtraUserInfo(wrap);

                        // Each user is refreshed through RefreshExtraUserInfo and wrapped as a
                        // friend item tagged with the requested contact type, which lets
                        // searchContact and the sort tell the types apart.
                        IWechatFriendItem item =
                                IContact.get().initWechatFriendItem(
                                        1, userModel, false);
                        item.setRecommendReason(recommendReason);
                        item.setContactType(contactType);
                        list.add(item);
                    }

                    // Caches the list even when it is empty, so a later searchContact on this type
                    // finds an empty list and returns no matches.
                    contactListByType.put(contactType, list);

                    try {
                        if (finishHandler != null) {
                            // hasMoreResult is true only for contact type 2 with at least one
                            // item. Exceptions thrown by the handler on this path are logged and
                            // not rethrown.
                            finishHandler.onGetMatchedContactList(errCode, list, contactType, "",
                                    contactType == 2 && list.size() > 0);
                        }
                    } catch (Throwable t) {
                        Logger2.t("FriendAddWxEngine", t.getMessage());
                    }
                } else {
                    if (finishHandler != null) {
                        finishHandler.onGetMatchedContactList(errCode, list, contactType, "", false);
                    }
                }
            }
        });
    }

    /**
     * Searches the cached contacts of the given type by name and pinyin.
     */
    public void searchContact(final int contactType, final String key, final boolean isMain, final MatchedContactCallback finishHandler) {
        Logger2.d("FriendAddWxEngine", "searchContact contact_type", contactType, " key: ", key, " includeFriend:", isMain);
        // An empty key, an empty cache, or no list for this type all report errCode 0 with an
        // empty result and return at once.
        if (TextUtils.isEmpty(key) || ResourceUtils.isMapEmpty(contactListByType) || ResourceUtils.isEmpty(contactListByType.get(contactType))) {
            if (finishHandler != null) {
                finishHandler.onGetMatchedContactList(0, new ArrayList<IWechatFriendItem>(), contactType, key, false);
            }
            return;
        }

        List<IWechatFriendItem> contactList = contactListByType.get(contactType);
        if (ResourceUtils.isEmpty(contactList)) {
            if (finishHandler != null) {
                finishHandler.onGetMatchedContactList(0, new ArrayList<IWechatFriendItem>(), contactType, key, false);
            }
            return;
        }

        List<IWechatFriendItem> result = new ArrayList<>(100);
        // The group tag map is passed on to getDisplayName.
        Map<String, ContactInfo> groupTagMap = ContactConfigManager.getInstance().getGroupTagMap();
        // Type 13 matches by name only: a case-insensitive substring test first, then the key
        // against the normalized pinyin of the name. In the pinyin test the key is used as given,
        // without lowercasing or pinyin conversion.
        if (contactType == 13) {
            for (int i = 0, size = contactList.size(); i < size; i++) {
                IWechatFriendItem linkman = contactList.get(i);
                CharSequence szName = getDisplayName(linkman, groupTagMap);

                if (StringUtils.isEmpty(szName)) {
                    continue;
                }

                String keyUpper = szName.toString().toLowerCase();
                if (StringUtils.contains(keyUpper, key.toLowerCase())) {
                    result.add(linkman);
                    continue;
                }

                AtomicReference<String> namePinYinLowerCase = new AtomicReference<>();
                PinYinMatch.getPinyin(szName.toString(), namePinYinLowerCase);
                CharSequence nameAlphabet = StringUtils.normalize(namePinYinLowerCase.get());

                if (StringUtils.contains(nameAlphabet, key)) {
                    result.add(linkman);
                    continue;
                }
            }
        } else if (contactType == 14) {
            for (int j = 0, size = contactList.size(); j < size; j++) {
                IWechatFriendItem linkman = contactList.get(j);
                CharSequence szName = getDisplayName(linkman, groupTagMap);
                CharSequence ucName = linkman.getNickname();

                if (StringUtils.isEmpty(szName) && StringUtils.isEmpty(ucName)) {
                    continue;
                }

                // This branch is entered when at least one of name and nickname is non-empty. The
                // other one may still be null, in which case it is treated as empty.
                if (szName == null) {
                    szName = "";
                }
                if (ucName == null) {
                    ucName = "";
                }
                String keyUpper = szName.toString().toLowerCase();
                String ukeyUpper = ucName.toString().toLowerCase();
                if (StringUtils.contains(keyUpper, key.toLowerCase())
                        || StringUtils.contains(ukeyUpper, key.toLowerCase())) {
                    result.add(linkman);
                    continue;
                }

                AtomicReference<String> namePinYinLowerCase = new AtomicReference<>();
                AtomicReference<String> nicknamePinYinLowerCase = new AtomicReference<>();
                AtomicReference<String> keyPinYinLowerCase = new AtomicReference<>();
                PinYinMatch.getPinyin(szName.toString(), namePinYinLowerCase);
                PinYinMatch.getPinyin(ucName.toString(), nicknamePinYinLowerCase);
                PinYinMatch.getPinyin(key, keyPinYinLowerCase);

                CharSequence nameAlphabet2 = StringUtils.normalize(namePinYinLowerCase.get());
                CharSequence nicknameAlphabet = StringUtils.normalize(nicknamePinYinLowerCase.get());
                CharSequence keyAlphabet = StringUtils.normalize(keyPinYinLowerCase.get());

                // Only one of the two pinyin forms has to contain the key pinyin for the contact
                // to match.
                if (StringUtils.contains(nameAlphabet2, keyAlphabet)
                        || StringUtils.contains(nicknameAlphabet, keyAlphabet)) {
                    result.add(linkman);
                }
            }
        }

        // Types other than 13 and 14 fall through to here with an empty result. hasMoreResult is
        // always false for searches.
        if (finishHandler != null) {
            finishHandler.onGetMatchedContactList(0, result, contactType, key, false);
        }

    }

    /**
     * Rebuilds the invited WeChat set from ContactService, clearing earlier entries first, so ids
     * added through addInvitedWechatFriend are lost unless the service also returns them.
     */
    public void initWechatFriendCache2() {
        String[] invitedwechats = ContactService.getService().GetInvitedWechats();

        Logger2.d("FriendAddWxEngine", "initWechatFriendCache()",
                ResourceUtils.arraySize(invitedwechats));

        if (invitedWechatIds != null) {
            invitedWechatIds.clear();
        } else {
            invitedWechatIds = new HashSet<>();
        }

        // A null or empty array from the service leaves the set empty.
        if (ResourceUtils.arraySize(invitedwechats) <= 0) {
            return;
        }

        for (String wechatId : invitedwechats) {
            invitedWechatIds.add(wechatId);
        }
    }

    /**
     * Same rebuild as the WeChat cache, applied to invited mobile numbers.
     */
    public void initMobileFriendCache2() {
        String[] invitedmobiles = ContactService.getService().GetInvitedMobiles();

        Logger2.d("FriendAddWxEngine", "initMobileFriendCache()",
                ResourceUtils.arraySize(invitedmobiles));

        if (invitedMobiles != null) {
            invitedMobiles.clear();
        } else {
            invitedMobiles = new HashSet<>();
        }

        if (ResourceUtils.arraySize(invitedmobiles) <= 0) {
            return;
        }

        for (String mobile : invitedmobiles) {
            invitedMobiles.add(mobile);
        }
    }

    /**
     * Empties every cache in place. Searches then return nothing until the contacts are loaded
     * again, and the is methods return false until the sets are refilled.
     */
    public void clearDataCache() {
        if (contactListByType != null) {
            contactListByType.clear();
        }

        if (invitedWechatIds != null) {
            invitedWechatIds.clear();
        }

        if (invitedMobiles != null) {
            invitedMobiles.clear();
        }

        if (joinedCorpWechatIds != null) {
            joinedCorpWechatIds.clear();
        }
    }

    /**
     * Looks up the cached set only; gives false until initMobileFriendCache2 or addInvitedMobile
     * has added the number.
     */
    public boolean isMobileFriendInvited(String mobile) {
        if (invitedMobiles != null) {
            return invitedMobiles.contains(mobile);
        }

        return false;
    }

    public boolean isWechatFriendInvited(String unionId) {
        if (invitedWechatIds != null) {
            return invitedWechatIds.contains(unionId);
        }

        return false;
    }

    /**
     * Reflects the last successful refreshWorkmateWechatFriendCache plus any addJoinedCorpFriend
     * calls.
     */
    public boolean isWechatFriendJoinedCorp(String unionId) {
        if (joinedCorpWechatIds != null) {
            return joinedCorpWechatIds.contains(unionId);
        }

        return false;
    }

    /**
     * Looks up company users by union id asynchronously and rebuilds the joined-company set from
     * the answer.
     */
    public void refreshWorkmateWechatFriendCache(final List<String> unionIdList, final Callback22<Integer, String[]> callback) {
        Logger2.d("FriendAddWxEngine", "refreshWorkmateWechatFriendCache()",
                ResourceUtils.listSize(unionIdList));

        // An empty or null id list returns without calling the callback at all.
        if (ResourceUtils.listSize(unionIdList) <= 0) {
            return;
        }

        DepartmentService.getDepartmentService().GetUserByUnionids(unionIdList.toArray(new String[ResourceUtils.listSize(unionIdList)]),
                new IGetUserByIdCallback() {
                    @Override
                    public void onResult(int errCode, User[] dataList) {
                        Logger2.d("FriendAddWxEngine", "refreshWorkmateWechatFriendCache()->onResult:",
                                ResourceUtils.listSize(unionIdList),
                                ResourceUtils.arraySize(dataList));

                        // The set is cleared and rebuilt only on success. On an error the old
                        // contents stay and are still passed to the callback.
                        if (errCode == 0) {
                            joinedCorpWechatIds.clear();
                            if (ResourceUtils.arraySize(dataList) > 0) {
                                for (User userModel : dataList) {
                                    // A user counts only if it has info, is not hidden in the
                                    // organization view, and belongs to the current account's
                                    // company.
                                    if (userModel.getInfo() != null
                                            && !DepartmentService.getDepartmentService().IsUserHiddenInArch(userModel)
                                            && userModel.getCorpId() == IAccount.get().getCorpId()) {
                                        joinedCorpWechatIds.add(userModel.getInfo().unionid);
                                    }
                                }
                            }
                        }

                        if (callback != null) {
                            // The callback gets the error code and the set contents as an array,
                            // which covers all matched ids and not only those in this request.
                            callback.call(errCode, ResourceUtils.toStringArray(joinedCorpWechatIds));
                        }
                    }
                });
    }

    /**
     * Adds one id locally without asking the service; the next initWechatFriendCache2 replaces the
     * set.
     */
    public void addInvitedWechatFriend(String unionId) {
        if (invitedWechatIds == null) {
            invitedWechatIds = new HashSet<>();
        }

        invitedWechatIds.add(unionId);
    }

    public void addJoinedCorpFriend(String unionId) {
        if (joinedCorpWechatIds == null) {
            joinedCorpWechatIds = new HashSet<>();
        }

        joinedCorpWechatIds.add(unionId);
    }

    public void addInvitedMobile(String mobile) {
        if (invitedMobiles == null) {
            invitedMobiles = new HashSet<>();
        }

        invitedMobiles.add(mobile);
    }

    /**
     * Result handler shared by loading and searching. The type and key echo the request, and
     * hasMoreResult is true only for a non-empty load of contact type 2.
     */
    public interface MatchedContactCallback {
        void onGetMatchedContactList(int errCode, List<IWechatFriendItem> result, int type, String key,
                                     boolean hasMoreResult);
    }
}
