/*
 * Wraps ContactService calls for contact groups and external-contact lists, and sorts contact
 * items into labelled sections. The asynchronous loaders deliver their results through listener
 * callbacks. The group editors (createGroupInfo, updateGroupMembers, dissolveContactGroup) first
 * call ModifyGroupInfo, then send one UpdateContactGroups request that rewrites the full group-id
 * list of each affected user. Two static caches, corp names by corp id and Weixin corp names by
 * user remote id, are replaced only when getGroupOutContactList2 gets corp and user data back.
 * getCacheCorpName, getCorpNameById and buildCorpGroupedUserMap read them, so their name lookups
 * depend on that call having run first. Several entry points check that an account profile exists
 * before using the service.
 */
package unnamed;

import android.util.LongSparseArray;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wecomponent.ServiceLocator;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.IGetCorpListAndUserListCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.logic.CorpGroupService;
import com.tencent.wework.foundation.logic.CorpService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Contactgroup;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class FriendDataHelper {
	/**
	 * Corp id to corp name. getGroupOutContactList2 replaces it with a fresh array and refills it
	 * from the parsed corp list, so names from an earlier load do not survive a new one.
	 */
	private static LongSparseArray<String> corpNameCache = new LongSparseArray();

	/**
	 * User remote id to Weixin corp name, filled only for Weixin Xid users whose name lookup is
	 * non-empty. It is replaced together with corpNameCache.
	 */
	private static LongSparseArray<String> weixinXidNameCache = new LongSparseArray();

	/**
	 * Reads the cached group list of one user and parses it. It returns null both when the service
	 * has no bytes and when parsing throws; the exception is only logged.
	 */
	public static Contactgroup.ContactGroupInfoList GetUserCacheContactGroupInfo(long userVid) {
		Contactgroup.ContactGroupInfoList groupInfoList = null;
		try {
			byte[] arrayOfByte = ContactService.getService().GetUserCacheContactGroupInfo(userVid);
			if (arrayOfByte != null) {
				groupInfoList = Contactgroup.ContactGroupInfoList.parseFrom(arrayOfByte);
			}
		} catch (Exception ex) {
			Logger2.e("FriendDataHelper", new Object[] { "GetUserCacheContactGroupInfo", ex.getMessage() });
		}
		return groupInfoList;
	}

	/**
	 * Picks the A-Z index letter from the pinyin of the item's corp name. A null item, a missing
	 * or empty pinyin, or a first letter outside A-Z gives the full-width '＊'. Items of type 2
	 * always get '#'. Example: if the pinyin starts with "b", toUpperCase makes it 'B'; if it
	 * starts with a digit, the result is '＊'.
	 */
	public static char getAZIndexChar(IContactItem contactItem) {
		char c = '＊';
		if (contactItem != null) {
			if (contactItem.getType() != 2) {
				String str = getCorpAZCompareValue(contactItem);
				if (str != null && str.length() > 0) {
					char c1 = str.toUpperCase().charAt(0);
					if (c1 >= 'A' && c1 <= 'Z') {
						c = c1;
					}
				}
			} else {
				c = '#';
			}
		}
		return c;
	}

	/**
	 * Returns null and logs when the item has no user. Otherwise it converts the name from
	 * getCacheCorpName into pinyin, which PinYinMatch writes into the AtomicReference.
	 */
	public static String getCorpAZCompareValue(IContactItem contactItem) {
		if ((contactItem.getUser() == null)) {
			Logger2.e("FriendDataHelper",
					new Object[] { "getCorpAZCompareValue item.mUser or item.mUser.getInfo() is null" });
			return null;
		}
		AtomicReference pinyinRef = new AtomicReference();
		PinYinMatch.getPinyin(getCacheCorpName(contactItem.getUser()), pinyinRef);
		return (String) pinyinRef.get();
	}

	/**
	 * The result has one slot per cached group entry, so a null entry leaves 0 in its slot. When
	 * there is no cache or the list is empty, an empty array is returned, never null.
	 */
	public static long[] getUserContactGroupIds(User user) {
		Contactgroup.ContactGroupInfoList infoList = GetUserCacheContactGroupInfo(user.getRemoteId());
		long[] ids;
		if (infoList != null && infoList.infoList.length > 0) {
			ids = new long[infoList.infoList.length];
			for (int i = 0; i < infoList.infoList.length; i++) {
				Contactgroup.ContactGroupInfo localObject = infoList.infoList[i];
				if (localObject != null) {
					ids[i] = localObject.contactGroupId;
				}
			}
		} else {
			ids = new long[0];
		}
		return ids;
	}

	/**
	 * Loads in two stages: GetMatchedContactList for the users, then
	 * ExternalUserDepartmentByCorpAZOrder for corp info bytes and a user array. A failure in the
	 * first stage gives the listener a null map. A failure in the second stage gives it an empty
	 * map.
	 */
	public static void getGroupOutContactList2(final int type, final ContactListCallback listener) {
		ContactService.getService().GetMatchedContactList(type, new IGetUserByIdCallback() {
			@Override
			public void onResult(int paramAnonymousInt, User[] paramAnonymousArrayOfUser) {
				if (paramAnonymousInt == 0) {
					ContactService.getService().ExternalUserDepartmentByCorpAZOrder(paramAnonymousArrayOfUser, new IGetCorpListAndUserListCallback() {
						public void onResult(int paramAnonymous2Int, byte[] paramAnonymous2ArrayOfByte, User[] paramAnonymous2ArrayOfUser) {
							boolean hasCorpData = paramAnonymous2ArrayOfByte != null;
							Object localObject3;
							if (paramAnonymous2ArrayOfUser == null) {
								localObject3 = "null";
							} else {
								localObject3 = Integer.valueOf(paramAnonymous2ArrayOfUser.length);
							}
							Logger2.d("FriendDataHelper", new Object[] { "getGroupOutContactList()->onResult():",
									paramAnonymous2Int, type, hasCorpData, localObject3 });

							HashMap localHashMap = new HashMap();
							// Needs both the corp bytes and the user array. Either one missing
							// counts as failure even when the code is 0.
							if ((paramAnonymous2Int != 0) || (paramAnonymous2ArrayOfByte == null) || (paramAnonymous2ArrayOfUser == null)) {
								if (listener != null) {
									listener.onGroupUsersLoaded(paramAnonymous2Int, localHashMap, "");
								}
								return;
							}
							GrandLogin.CorpInfoList localObject4 = GrandProfileService.parseCorpInfoList(paramAnonymous2ArrayOfByte);
							// Both caches are swapped for new empty arrays before filling, so
							// buildCorpGroupedUserMap below sees only names from this response.
							FriendDataHelper.corpNameCache = new LongSparseArray();
							FriendDataHelper.weixinXidNameCache = new LongSparseArray();
							int len = paramAnonymous2ArrayOfUser.length;
							for (int i = 0; i < len; i++) {
								User localObject5 = paramAnonymous2ArrayOfUser[i];
								if (localObject5.isWeixinXidUser()) {
									String str = AccountCacheHelper.getWeixinCorpName(localObject5);
									if (!StringUtils.isNullOrEmpty(str)) {
										FriendDataHelper.weixinXidNameCache.put(localObject5.getRemoteId(), str);
									}
								}
							}
							// When the corp list cannot be parsed, the Weixin cache is already
							// refilled but corpNameCache stays empty. The listener gets the empty
							// map.
							if (localObject4 != null) {
								len = localObject4.corps.length;
								for (int j = 0; j < len; j++) {
									GrandLogin.CorpBriefInfo localObject5 = localObject4.corps[j];
									if (localObject5 != null) {
										localHashMap.put(localObject5.corpName, new ArrayList(1));
										FriendDataHelper.corpNameCache.put(localObject5.corpid, localObject5.corpName);
									}
								}
								// The delivered map comes from buildCorpGroupedUserMap, keyed by
								// the corp name resolved for each user. It is not the map filled
								// with corp names just above.
								HashMap map = FriendDataHelper.buildCorpGroupedUserMap(paramAnonymous2ArrayOfUser);
								try {
									// An exception thrown by the listener is caught and logged, so
									// it does not propagate into the service callback.
									if (listener != null) {
										listener.onGroupUsersLoaded(paramAnonymous2Int, map, "");
									}
								} catch (Exception localException) {
									Logger2.t("FriendDataHelper", new Object[] { localException.getMessage() });
								}
							} else {
								if (listener != null) {
									Logger2.e("FriendDataHelper",
											new Object[] { "getGroupOutContactList()->onResult():",
													"" + "infoList == null" });
									listener.onGroupUsersLoaded(paramAnonymous2Int, localHashMap, "");
								}
							}
							return;
						}
					});
				} else {
					if (listener != null) {
						listener.onGroupUsersLoaded(paramAnonymousInt, null, "");
					}
				}
			}
		});
	}

	/**
	 * Without an account profile, nothing is requested and the listener is not called. A non-zero
	 * code or a null user array gives an empty map. Otherwise the users are grouped by corp name
	 * from the current static caches.
	 */
	public static void getGroupContactUsers(final long groupId, final ContactListCallback listener) {
		if (ServiceLocator.service(IAccount.class).isProfileExist()) {
			ContactService.getService().GetOneContactGroupInfoUsers(groupId, new IGetUserByIdCallback() {
				@Override
				public void onResult(int paramAnonymousInt, User[] paramAnonymousArrayOfUser) {
					Object localObject2;
					if(paramAnonymousArrayOfUser==null){
						localObject2 =  "null";
					}else{
						localObject2 = Integer.valueOf(paramAnonymousArrayOfUser.length);
					}
					Logger2.d("FriendDataHelper", new Object[] { "GetOneContactGroupInfoUsers()->onResult():", paramAnonymousInt,
							localObject2 });
					
					HashMap map = new HashMap();
					if ((paramAnonymousInt != 0) || (paramAnonymousArrayOfUser == null)) {
						if (listener != null) {
							listener.onGroupUsersLoaded(paramAnonymousInt, map, "");
						}
						return;
					}
					map = FriendDataHelper.buildCorpGroupedUserMap(paramAnonymousArrayOfUser);
					try {
						if (listener != null) {
							listener.onGroupUsersLoaded(paramAnonymousInt, map, "");
						}
					} catch (Exception localException) {
						Logger2.t("FriendDataHelper", new Object[] { localException.getMessage() });
					}
				}
			});
		}
	}

	/**
	 * Changes a group's membership to exactly the given users. No profile reports -1. An empty or
	 * null selection reports 0 at once and makes no service call. The member diff is computed only
	 * after ModifyGroupInfo returns success with data, and the final code from UpdateContactGroups
	 * is passed to the callback.
	 */
	public static void updateGroupMembers(final String name, final long groupId, final User[] users,
			final ICommonResultCallback callback) {
		if (!ServiceLocator.service(IAccount.class).isProfileExist()) {
			if (callback != null) {
				callback.onResult(-1);
			}
			return;
		}
		if ((users == null) || (users.length == 0)) {
			if (callback != null) {
				callback.onResult(0);
			}
			return;
		}
		ContactService.getService().ModifyGroupInfo(2, groupId, name, new ICommonResultDataCallback() {
			public void onResult(int paramAnonymousInt, byte[] paramAnonymousArrayOfByte) {
				if ((paramAnonymousInt != 0) || (paramAnonymousArrayOfByte == null)) {
					if (callback != null) {
						callback.onResult(-1);
					}

					return;
				}

				// The current members come from the service cache, read after the modify call. A
				// null result counts as an empty group, so every selected user becomes an
				// addition.
				User[] gusers = ContactService.getService().GetCacheOneContactGroupInfoUsers(groupId);
				if (gusers == null) {
					gusers = new User[0];
				}

				// Holds each User by remote id so the request loops below can reach the user's
				// info and cached groups. Selected users overwrite group members that have the
				// same id.
				LongSparseArray localLongSparseArray = new LongSparseArray();
				// 1: only in the group (to remove), 2: only in the new selection (to add), 3: in both
				final HashMap localHashMap = new HashMap();

				for (User user : gusers) {
					localHashMap.put(user.getRemoteId(), Integer.valueOf(1));
					localLongSparseArray.put(user.getRemoteId(), user);
				}

				// Example: the group holds ids {1, 2} and the selection is {2, 3}. Id 1 stays
				// marked 1 (remove), id 2 becomes 3 (kept, no change) and id 3 is marked 2 (add).
				for (User user : users) {
					if (localHashMap.containsKey(user.getRemoteId())) {
						localHashMap.remove(user.getRemoteId());
						localHashMap.put(user.getRemoteId(), Integer.valueOf(3));
					} else {
						localHashMap.put(user.getRemoteId(), Integer.valueOf(2));
					}
					localLongSparseArray.put(user.getRemoteId(), user);
				}

				List localObject1 = new ArrayList();
				List localObject2 = new ArrayList();
				for (Object localObject4 : localHashMap.keySet()) {
					if (((Integer) localHashMap.get(localObject4)).intValue() == 1) {
						localObject1.add(localObject4);
					} else if (((Integer) localHashMap.get(localObject4)).intValue() == 2) {
						localObject2.add(localObject4);
					}
				}

				// When nobody is added or removed, the call reports 0 without sending
				// UpdateContactGroups.
				if ((localObject1.size() == 0) && (localObject2.size() == 0)) {
					if (callback != null) {
						callback.onResult(0);
					}
					return;
				}

				// One slot per removed or added user, removals first. In the example above the
				// array has 2 slots: id 1 at index 0 and id 3 at index 1.
				Contactgroup.ModContactGroupPersonReq localModContactGroupPersonReq = new Contactgroup.ModContactGroupPersonReq();
				localModContactGroupPersonReq.personGroups = new Contactgroup.SinglePersonGroups[localObject1.size()
						+ localObject2.size()];
				int i = 0;
				for (Long localLong1 : (List<Long>) localObject1) {
					User localObject3 = (User) localLongSparseArray.get(localLong1.longValue());
					// A user without info or extras gets no entry, but i still advances, so later
					// users keep their positions and that slot stays unset.
					if ((localObject3 == null) || (localObject3.getInfo() == null)
							|| (localObject3.getInfo().extras == null)) {
						i++;
					} else {
						// The set removes duplicate group ids. Removing groupId leaves the user's
						// other groups untouched, because the request carries the user's whole
						// group list.
						Set localHashSet = new HashSet();
						long[] localObject5 = FriendDataHelper.getUserContactGroupIds(localObject3);
						for (long localLong2 : localObject5) {
							localHashSet.add(Long.valueOf(localLong2));
						}
						localHashSet.remove(Long.valueOf(groupId));
						Contactgroup.SinglePersonGroups localSinglePersonGroups = new Contactgroup.SinglePersonGroups();
						localSinglePersonGroups.contactGroupIds = new long[localHashSet.size()];
						// The ids are copied in HashSet iteration order, which has no defined
						// order; each pass builds a fresh array from the set.
						for (int k = 0; k < localHashSet.size(); k++) {
							localSinglePersonGroups.contactGroupIds[k] = ((Long[]) localHashSet
									.toArray(new Long[localHashSet.size()]))[k].longValue();
						}
						localSinglePersonGroups.vid = localLong1.longValue();
						localModContactGroupPersonReq.personGroups[i] = localSinglePersonGroups;
						i++;
					}
				}
				for (Long localLong1 : (List<Long>) localObject2) {
					User localObject3 = (User) localLongSparseArray.get(localLong1.longValue());
					if ((localObject3 == null) || (localObject3.getInfo() == null)
							|| (localObject3.getInfo().extras == null)) {
						i++;
					} else {
						Set localHashSet = new HashSet();
						long[] localObject5 = FriendDataHelper.getUserContactGroupIds(localObject3);
						for (long localLong2 : localObject5) {
							localHashSet.add(Long.valueOf(localLong2));
						}
						// Adding groupId to the set keeps the user's existing groups. If the cache
						// already lists the group, the set holds it only once.
						localHashSet.add(Long.valueOf(groupId));

						Contactgroup.SinglePersonGroups localSinglePersonGroups2 = new Contactgroup.SinglePersonGroups();
						localSinglePersonGroups2.contactGroupIds = new long[localHashSet.size()];
						for (int k = 0; k < localHashSet.size(); k++) {
							localSinglePersonGroups2.contactGroupIds[k] = ((Long[]) localHashSet
									.toArray(new Long[localHashSet.size()]))[k].longValue();
						}
						localSinglePersonGroups2.vid = localLong1.longValue();
						localModContactGroupPersonReq.personGroups[i] = localSinglePersonGroups2;
						i++;
					}
				}

				ContactService.getService().UpdateContactGroups(localModContactGroupPersonReq,
						new ICommonResultCallback() {
							@Override
							public void onResult(int paramInt) {
								if (callback != null) {
									callback.onResult(paramInt);
								}
							}
						});
			}
		});
	}

	/**
	 * Removes groupId from the group list of every cached member. It needs an account profile and
	 * a non-empty cached member list; otherwise it reports -1 before any service call. The member
	 * list is read before ModifyGroupInfo runs, so the request is built from the membership as it
	 * was then.
	 */
	public static void dissolveContactGroup(final long groupId, final ICommonResultCallback callback) {
		if (!ServiceLocator.service(IAccount.class).isProfileExist()) {
			if (callback != null) {
				callback.onResult(-1);
			}
			return;
		}
		final User[] userList = ContactService.getService().GetCacheOneContactGroupInfoUsers(groupId);
		if ((userList == null) || (userList.length == 0)) {
			if (callback != null) {
				callback.onResult(-1);
			}
			return;
		}
		ContactService.getService().ModifyGroupInfo(3, groupId, "", new ICommonResultDataCallback() {
			public void onResult(int paramAnonymousInt, byte[] paramAnonymousArrayOfByte) {
				if ((paramAnonymousInt != 0) || (paramAnonymousArrayOfByte == null)) {
					if (callback != null) {
						callback.onResult(-1);
					}
					return;
				}
				Contactgroup.ModContactGroupInfoRsp localObject1 = null;
				try {
					// A parse failure is logged and leaves the response null, which then reports
					// -1.
					localObject1 = Contactgroup.ModContactGroupInfoRsp.parseFrom(paramAnonymousArrayOfByte);
				} catch (Exception localException) {
					Logger2.e("FriendDataHelper", new Object[] { localException.getMessage() });
				}
				if ((localObject1 == null)) {
					if (callback != null) {
						callback.onResult(-1);
					}
					return;
				}
				if ((localObject1.grpInfos == null)
						|| (localObject1.grpInfos[0] == null)) {
					return;
				}
				Contactgroup.ModContactGroupPersonReq modContactGroupPersonReq = new Contactgroup.ModContactGroupPersonReq();
				// The request is sized to the full member list. Members without info or extras
				// advance j without filling their slot, as in updateGroupMembers.
				modContactGroupPersonReq.personGroups = new Contactgroup.SinglePersonGroups[userList.length];
				int j = 0;
				for (User user : userList) {
					if ((user.getInfo() == null)
							|| (user.getInfo().extras == null)) {
						j++;
					} else {
						Set localHashSet = new HashSet();
						long[] localObject3 = FriendDataHelper.getUserContactGroupIds(user);
						for (long l : localObject3) {
							localHashSet.add(Long.valueOf(l));
						}
						localHashSet.remove(Long.valueOf(groupId));
						Contactgroup.SinglePersonGroups localObject4 = new Contactgroup.SinglePersonGroups();
						localObject4.contactGroupIds = new long[localHashSet.size()];
						for (int k = 0; k < localHashSet.size(); k++) {
							localObject4.contactGroupIds[k] = ((Long[]) localHashSet
									.toArray(new Long[localHashSet.size()]))[k].longValue();
						}
						localObject4.vid = user.getRemoteId();
						modContactGroupPersonReq.personGroups[j] = localObject4;
						j++;
					}
				}
				ContactService.getService().UpdateContactGroups(modContactGroupPersonReq,
						new ICommonResultCallback() {
							@Override
							public void onResult(int paramAnonymous2Int) {
								if (callback != null) {
									callback.onResult(paramAnonymous2Int);
								}
							}
						});
			}
		});
	}

	/**
	 * Does nothing without an account profile.
	 */
	public static void clearNewRecommendNum(int recommendType) {
		if (ServiceLocator.service(IAccount.class).isProfileExist()) {
			ContactService.getService().clearNewRecommendNum(recommendType);
		}
	}

	/**
	 * Creates a group named paramString, then adds the given users to it. A failed ModifyGroupInfo
	 * or an unparsable response reports -1. If no users are given, the group is still created and
	 * 0 is reported. The id of the new group is read from the first entry of grpInfos in the
	 * response.
	 */
	public static void createGroupInfo(final String paramString, final User[] paramArrayOfUser,
			final ICommonResultCallback paramICommonResultCallback) {
		if (!ServiceLocator.service(IAccount.class).isProfileExist()) {
			if (paramICommonResultCallback != null) {
				paramICommonResultCallback.onResult(-1);
			}
			return;
		}
		ContactService.getService().ModifyGroupInfo(1, 0L, paramString, new ICommonResultDataCallback() {
			public void onResult(int paramAnonymousInt, byte[] paramAnonymousArrayOfByte) {
				if ((paramAnonymousInt != 0) || (paramAnonymousArrayOfByte == null)) {
					if (paramICommonResultCallback != null) {
						paramICommonResultCallback.onResult(-1);
					}
					return;
				}
				Contactgroup.ModContactGroupInfoRsp localObject1 = null;
				try {
					localObject1 = Contactgroup.ModContactGroupInfoRsp.parseFrom(paramAnonymousArrayOfByte);
				} catch (Exception localException) {
					Logger2.e("FriendDataHelper", new Object[] { localException.getMessage() });
				}
				if ((localObject1 == null)) {
					if (paramICommonResultCallback != null) {
						paramICommonResultCallback.onResult(-1);
					}
					return;
				}
				if ((paramArrayOfUser == null) || (paramArrayOfUser.length == 0)) {
					if (paramICommonResultCallback != null) {
						paramICommonResultCallback.onResult(0);
					}
					return;
				}
				if ((localObject1.grpInfos == null)
						|| (localObject1.grpInfos[0] == null)) {
					return;
				}
				long l = localObject1.grpInfos[0].contactGroupId;
				Contactgroup.ModContactGroupPersonReq localModContactGroupPersonReq = new Contactgroup.ModContactGroupPersonReq();
				localModContactGroupPersonReq.personGroups = new Contactgroup.SinglePersonGroups[paramArrayOfUser.length];
				int j = 0;
				for (User localUser : paramArrayOfUser) {
					if ((localUser.getInfo() == null)
							|| (localUser.getInfo().extras == null)) {
						j++;
					} else {
						Set localHashSet = new HashSet();
						long[] localObject3 = FriendDataHelper.getUserContactGroupIds(localUser);
						for (long localLong : localObject3) {
							localHashSet.add(Long.valueOf(localLong));
						}
						// Each user's request keeps all of the user's cached group ids and adds
						// the new id, because UpdateContactGroups takes the complete list for each
						// user.
						localHashSet.add(Long.valueOf(l));
						Contactgroup.SinglePersonGroups localSinglePersonGroups = new Contactgroup.SinglePersonGroups();
						localSinglePersonGroups.contactGroupIds = new long[localHashSet.size()];
						for (int k = 0; k < localHashSet.size(); k++) {
							localSinglePersonGroups.contactGroupIds[k] = ((Long[]) localHashSet
									.toArray(new Long[localHashSet.size()]))[k].longValue();
						}
						localSinglePersonGroups.vid = localUser.getRemoteId();
						localModContactGroupPersonReq.personGroups[j] = localSinglePersonGroups;
						j++;
					}
				}
				ContactService.getService().UpdateContactGroups(localModContactGroupPersonReq,
						new ICommonResultCallback() {
							@Override
							public void onResult(int paramAnonymous2Int) {
								if (paramICommonResultCallback != null) {
									paramICommonResultCallback.onResult(paramAnonymous2Int);
								}
							}
						});
			}
		});
	}

	/**
	 * Sets each item's sort time to its create time, sorts with CreateTimeComparator, then labels
	 * day boundaries. Create times are multiplied by 1000, so they are treated as seconds and
	 * DateUtil receives milliseconds. A null or empty list is only logged.
	 */
	public static void sortByCreateTimeAndBuildIndex(List<IContactItem> contactItems) {
		if (ResourceUtils.sizeOf(contactItems) <= 0) {
			Logger2.d("FriendDataHelper", new Object[] { "sortByCreateTimeAndBuildIndex resultList is null or empty" });
			return;
		}
		Iterator itemIterator = contactItems.iterator();
		while (itemIterator.hasNext()) {
			IContactItem contactItem = (IContactItem) itemIterator.next();
			contactItem.setSortTime(contactItem.getCreateTime());
		}
		Collections.sort(contactItems, new CreateTimeComparator());
		// l1 holds the previous item's time in milliseconds. It is 0 only for the first item, so
		// only the first item can get the today label. A later item on the same day as the one
		// before gets a null label, and the first item of a different day gets an "MM-dd" label.
		long l1 = 0L;
		itemIterator = contactItems.iterator();
		while (itemIterator.hasNext()) {
			IContactItem contactItem = (IContactItem) itemIterator.next();
			if ((l1 == 0L) && (DateUtil.isToday(1000L * contactItem.getCreateTime()))) {
				contactItem.setIndexLabel(ResourceUtils.getString(2131833036));
			} else if (!DateUtil.isSameDay(l1, 1000L * contactItem.getCreateTime())) {
				contactItem.setIndexLabel(DateUtil.formatTime("MM-dd", 1000L * contactItem.getCreateTime()));
			} else {
				contactItem.setIndexLabel(null);
			}
			l1 = 1000L * contactItem.getCreateTime();
		}
	}

	/**
	 * Returns null when the service has no cached group list or when parsing fails; the failure is
	 * only logged.
	 */
	public static Contactgroup.ContactGroupInfoList getCacheContactGroupList() {
		Contactgroup.ContactGroupInfoList groupInfoList = null;
		try {
			byte[] arrayOfByte = ContactService.getService().GetCacheContactGroupInfoList();
			if (arrayOfByte != null) {
				groupInfoList = Contactgroup.ContactGroupInfoList.parseFrom(arrayOfByte);
			}
		} catch (Exception ex) {
			Logger2.e("FriendDataHelper", new Object[] { "ContactGroupInfoList", ex.getMessage() });
		}
		return groupInfoList;
	}

	/**
	 * Resolves a corp name through a fallback chain: the user's own corp name; for Weixin Xid
	 * users with an empty name, AccountCacheHelper; if still blank, corpNameCache by corp id; then
	 * IEnterpriseMgr. It can still return null or empty if every step misses.
	 */
	public static String getCacheCorpName(User user) {
		String str = user.getCorpName();
		if ((com.tencent.wework.foundation.model.User.isWeixinXidUser(user.getRemoteId()))
				&& (StringUtils.isNullOrEmpty(str))) {
			str = AccountCacheHelper.getWeixinCorpName(user);
		}
		if (StringUtil.isBlank(str)) {
			if (corpNameCache != null) {
				str = corpNameCache.get(user.getCorpId());
			}
		}
		if (StringUtils.isNullOrEmpty(str)) {
			str = IEnterpriseMgr.get().getCorpName(user.getCorpId());
		}
		return str;
	}

	/**
	 * Joins the user's cached group names with "、". The separator is added after every entry
	 * except the last, even when an entry is null. Example: groups [A, null, B] give "A、、B". With
	 * no cached groups the result is "".
	 */
	public static String getGroupName(User user) {
		String str = "";
		Contactgroup.ContactGroupInfoList infoList = GetUserCacheContactGroupInfo(user.getRemoteId());
		if ((infoList != null) && (infoList.infoList.length > 0)) {
			for (int i = 0; i < infoList.infoList.length; i++) {
				Contactgroup.ContactGroupInfo contactGroupInfo = infoList.infoList[i];
				String localObject2 = str;
				if (contactGroupInfo != null) {
					StringBuilder nameBuilder = new StringBuilder();
					nameBuilder.append(str);
					nameBuilder.append(StringUtil.toSafeString(contactGroupInfo.contactGroupName));
					localObject2 = nameBuilder.toString();
				}
				str = localObject2;
				if (i != infoList.infoList.length - 1) {
					StringBuilder separatorBuilder = new StringBuilder();
					separatorBuilder.append(localObject2);
					separatorBuilder.append("、");
					str = separatorBuilder.toString();
				}
			}
		}
		return str;
	}

	/**
	 * Splits the matched users into two sections by how recently extras.applyUpdateTime changed,
	 * relative to the estimated server time. The first item of each section gets that section's
	 * header. Recent items come before older ones. On a non-zero code or a null array the listener
	 * gets an empty list.
	 */
	public static void getMatchedContactList(final int type, final ContactsLoadedListener listener) {
		ContactService.getService().GetMatchedContactList(type, new IGetUserByIdCallback() {
			@Override
			public void onResult(int paramAnonymousInt, User[] paramAnonymousArrayOfUser) {
				Logger2.e("FriendDataHelper",
						new Object[] { "getMatchedContactList()->onResult():", paramAnonymousInt,
								paramAnonymousArrayOfUser == null ? "null" : Integer.valueOf(paramAnonymousArrayOfUser.length) });
				
				List contacts = new ArrayList(100);
				if ((paramAnonymousInt != 0) || (paramAnonymousArrayOfUser == null)) {
					if (listener != null) {
						listener.onContactsMatched(paramAnonymousInt, "", contacts, type, "", false);
					}
					return;
				}
				long l = IConversation.get().estimateCurrentServerTime();

				List localObject1 = new ArrayList();
				List localObject2 = new ArrayList();
				int jArrayOfLength = paramAnonymousArrayOfUser.length;
				IContactItem localIContactItem = null;
				for (int j = 0; j < jArrayOfLength; j++) {
					// Each user is refreshed with RefreshExtraUserInfo before the item is built.
					// Users whose refreshed info or extras are missing are skipped and appear in
					// neither section.
					User localObject3 = ContactService.getService().RefreshExtraUserInfo(paramAnonymousArrayOfUser[j]);
					localIContactItem = IContact.get().initContactItem(1, localObject3, false);
					localIContactItem.setSourceType(type);
					WwUser.User localObject4 = localObject3.getInfo();
					if ((localObject4 == null) || (localObject4.extras == null)) {
						continue;
					}
					// applied within the last three days
					if (l - localObject4.extras.applyUpdateTime <= 259200L) {
						if (ResourceUtils.isEmpty(localObject1)) {
							localIContactItem.setSectionHeader(
									ResourceUtils.getString(2131831270));
						}
						localObject1.add(localIContactItem);
					} else {
						if (ResourceUtils.isEmpty(localObject2)) {
							localIContactItem.setSectionHeader(
									ResourceUtils.getString(2131825475));
						}
						localObject2.add(localIContactItem);
					}
				}

				contacts.addAll(localObject1);
				contacts.addAll(localObject2);
				try {
					if (listener != null) {
						// The final flag is true only for type 2 with at least one contact. A
						// Throwable from the listener is logged and not rethrown.
						listener.onContactsMatched(paramAnonymousInt, "", contacts, type, "",
								(type == 2) && (contacts.size() > 0));
					}
				} catch (Throwable localThrowable) {
					Logger2.t("FriendDataHelper", new Object[] { localThrowable.getMessage() });
				}
			}
		});
	}

	/**
	 * Returns 0 without an account profile.
	 */
	public static int getNewRecommendNum(int recommendType) {
		if (ServiceLocator.service(IAccount.class).isProfileExist()) {
			return ContactService.getService().getNewRecommendNum(recommendType);
		}
		return 0;
	}

	/**
	 * Same lookup as getNewRecommendNum with recommend type 7, and the count is logged.
	 */
	public static int getNewWorkmateNum() {
		int i = 0;
		if (ServiceLocator.service(IAccount.class).isProfileExist()) {
			i = ContactService.getService().getNewRecommendNum(7);
		}
		Logger2.d("FriendDataHelper", new Object[] { "getNewWorkmateNum", Integer.valueOf(i) });
		return i;
	}

	/**
	 * Returns 2 when no account profile exists; otherwise returns the order type the service
	 * stored for contactType.
	 */
	public static int getOutFriendListSortType(int contactType) {
		int i = 2;
		if (ServiceLocator.service(IAccount.class).isProfileExist()) {
			i = ContactService.getService().GetExternalUsersAZOrderType(contactType);
		}
		Logger2.d("FriendDataHelper", new Object[] { "getOutFriendListSortType()", Integer.valueOf(contactType),
				Integer.valueOf(i) });
		return i;
	}

	/**
	 * Returns null when the group has no cached bytes or parsing fails.
	 */
	public static Contactgroup.ContactGroupInfo getOneCacheContactGroupInfo(long targetGroupId) {
		Contactgroup.ContactGroupInfo groupInfo = null;
		try {
			byte[] arrayOfByte = ContactService.getService().GetOneCacheContactGroupInfo(targetGroupId);
			if (arrayOfByte != null) {
				groupInfo = Contactgroup.ContactGroupInfo.parseFrom(arrayOfByte);
			}
		} catch (Exception ex) {
			Logger2.e("FriendDataHelper", new Object[] { "getOneCacheContactGroupInfo", ex.getMessage() });
		}
		return groupInfo;
	}

	/**
	 * Groups the cached members of one group by corp name. Without a profile the result is an
	 * empty map, never null.
	 */
	public static HashMap<String, List<IContactItem>> getCacheGroupUserMap(long targetGroupId) {
		HashMap groupUserMap = new HashMap();
		if (ServiceLocator.service(IAccount.class).isProfileExist()) {
			groupUserMap = buildCorpGroupedUserMap(ContactService.getService().GetCacheOneContactGroupInfoUsers(targetGroupId));
		}
		return groupUserMap;
	}

	/**
	 * Builds a short text from the first three members, with corps ordered by pinyin and members
	 * ordered within each corp. Items without a user, such as the corp header items, are skipped.
	 * Each member gives its display name. Members that are not Weixin Xid users and have a known
	 * corp name also get the str2 resource and that name. Entries are joined by another resource
	 * string. Without a profile the result is "".
	 */
	public static String getGroupNamesSummary(long targetGroupId) {
		String str1 = "";
		String str2 = ResourceUtils.getString(2131824052);
		if (ServiceLocator.service(IAccount.class).isProfileExist()) {
			HashMap groupUserMap = getCacheGroupUserMap(targetGroupId);
			ArrayList summaryItems = new ArrayList();
			Set corpNameSet = groupUserMap.keySet();
			List corpNames = new ArrayList();
			corpNames.addAll(corpNameSet);
			Collections.sort(corpNames, new PinyinStringComparator());
			for (String corpName : (List<String>) corpNames) {
				summaryItems.add(IContact.get().initContactItem(-1108, 4, corpName));
				List corpItems = (List) groupUserMap.get(corpName);
				IContactManager.get().sortByAZComparator(corpItems);
				summaryItems.addAll(corpItems);
			}
			// at most three member names are joined
			int i = 0;
			Iterator itemIterator = summaryItems.iterator();
			while (itemIterator.hasNext()) {
				IContactItem contactItem = (IContactItem) itemIterator.next();
				if (contactItem.getUser() == null) {
					continue;
				}
				// The check runs on the fourth item that has a user, so text from three members is
				// returned. Example: members P, Q, R, S give P, Q and R joined by the separator.
				if (i > 2) {
					return str1;
				}
				String prefix = str1;
				if (i > 0) {
					prefix = str1.concat(ResourceUtils.getString(2131824006));
				}
				if (contactItem.getUser().isWeixinXidUser()) {
					str1 = prefix.concat(contactItem.getUser().getDisplayName());
				} else {
					String cacheCorpName = getCacheCorpName(contactItem.getUser());
					if (StringUtils.isNullOrEmpty(cacheCorpName)) {
						str1 = prefix.concat(contactItem.getUser().getDisplayName());
					} else {
						str1 = prefix.concat(contactItem.getUser().getDisplayName()).concat(str2).concat(cacheCorpName);
					}
				}
				i++;
			}
		}

		return str1;
	}

	/**
	 * Returns 0 without a profile or when there is no cached member array.
	 */
	public static int getCacheGroupUserCount(long targetGroupId) {
		if (ServiceLocator.service(IAccount.class).isProfileExist()) {
			User[] groupUsers = ContactService.getService().GetCacheOneContactGroupInfoUsers(targetGroupId);
			if (groupUsers != null) {
				return groupUsers.length;
			}
		}
		return 0;
	}

	/**
	 * Returns "" when the cache is empty. Otherwise LongSparseArray.get returns null for an id it
	 * does not hold, so callers can get either "" or null for a missing name.
	 */
	public static String getCorpNameById(long targetCorpId) {
		String cachedCorpName;
		if ((corpNameCache != null) && (corpNameCache.size() > 0)) {
			cachedCorpName = corpNameCache.get(targetCorpId);
		} else {
			cachedCorpName = "";
		}
		return cachedCorpName;
	}

	/**
	 * Returns true when the user is in the circle or in the corp group. A null user or a missing
	 * profile returns false before either service is called.
	 */
	public static boolean isCurrentUserCircleCorpUser(User checkedUser) {
		boolean bool1 = false;
		if ((checkedUser == null) || (!ServiceLocator.service(com.tencent.wework.login.api.IAccount.class).isProfileExist())) {
			return false;
		}
		boolean bool2 = CorpService.getService().IsExistInCircle(checkedUser);
		boolean bool3 = CorpGroupService.getService().IsExistInGroup(checkedUser);
		Logger2.d("FriendDataHelper", new Object[] { "isCurrentUserCircleCorpUser()", checkedUser.getRemoteId(),
				Boolean.valueOf(bool2), Boolean.valueOf(bool3) });
		if ((bool2) || (bool3)) {
			bool1 = true;
		}else{
			bool1 = false;
		}
		return bool1;
	}

	/**
	 * Groups users into lists keyed by corp name. The name is resolved as in getCacheCorpName,
	 * except that Weixin Xid names come from weixinXidNameCache, and a fallback resource string is
	 * used when every lookup is empty. Each item is created with source type 4, and each non-empty
	 * list is sorted by sortByAZComparator. A null array gives an empty map.
	 */
	private static HashMap<String, List<IContactItem>> buildCorpGroupedUserMap(User[] userArray) {
		HashMap corpUserMap = new HashMap();
		if ((userArray != null) && (corpNameCache != null)) {
			int k = userArray.length;
			for (int i = 0; i < k; i++) {
				User corpUser = userArray[i];
				long corpId = corpUser.getCorpId();
				String cropName = corpUser.getCorpName();
				if ((corpUser.isWeixinXidUser()) && (StringUtils.isNullOrEmpty(cropName))) {
					cropName = weixinXidNameCache.get(corpUser.getRemoteId());
				}

				if (StringUtil.isBlank(cropName)) {
					cropName = corpNameCache.get(corpId);
				}

				if (StringUtils.isNullOrEmpty(cropName)) {
					cropName = IEnterpriseMgr.get().getCorpName(corpId);
				}

				if (StringUtils.isNullOrEmpty(cropName)) {
					cropName = ResourceUtils.getString(2131824004);
				}

				if (!corpUserMap.containsKey(cropName)) {
					corpUserMap.put(cropName, new ArrayList(1));
				}

				List groupItems = (List) corpUserMap.get(cropName);
				if (groupItems != null) {
					IContactItem contactItem = IContact.get().initContactItem(1, corpUser, false);
					contactItem.setSourceType(4);
					groupItems.add(contactItem);
				}
			}
			Iterator keyIterator = corpUserMap.keySet().iterator();
			while (keyIterator.hasNext()) {
				List groupItems = (List) corpUserMap.get((String) keyIterator.next());
				if ((groupItems != null) && (groupItems.size() > 0)) {
					IContactManager.get().sortByAZComparator(groupItems);
				}
			}
		}
		return corpUserMap;
	}

	public static void markV30RecommendContactListRead(int recommendType) {
		if (ServiceLocator.service(IAccount.class).isProfileExist()) {
			ContactService.getService().markV30RecommendContactListRead(recommendType);
		}
	}

	public static void setOutFriendListSortType(int contactType, int orderType) {
		Logger2.d("FriendDataHelper", new Object[] { "setOutFriendListSortType()", Integer.valueOf(orderType),
				Integer.valueOf(contactType) });
		if (ServiceLocator.service(IAccount.class).isProfileExist()) {
			ContactService.getService().SaveExternalUsersAZOrderType(contactType, orderType);
		}
	}

	/**
	 * Reorders paramList in place into labelled sections and returns the section labels in display
	 * order. Weixin Xid users without a Weixin corp name come first under '★'. The rest are
	 * bucketed by getAZIndexChar into A-Z, '＊' and '#'. Example: items whose corp pinyin starts
	 * with A or D, plus one item of type 2, return ["A", "D", "#"]. An empty or null list returns
	 * an empty array.
	 */
	public static String[] sortByCorpNameAndBuildAZIndex(List<IContactItem> paramList) {
		if ((paramList == null) || (paramList.size() == 0)) {
			Logger2.d("FriendDataHelper", new Object[] { "sortAndBuildAZIndex resultList is null or empty" });
			return new String[0];
		}
		ArrayList localArrayList1 = new ArrayList();
		Object localObject3 = new ArrayList();
		// buckets 0-25: A-Z, 26: '＊', 27: '#'
		Object localObject5 = new ArrayList();
		int i = 0;
		while (i < 28) {
			((ArrayList) localObject5).add(new ArrayList());
			i++;
		}
		i = 0;
		while (i < paramList.size()) {
			Object localObject6 = paramList.get(i);
			((IContactItem) localObject6).setIndexLabel("");
			if ((((IContactItem) localObject6).getUser() != null)

					&& (((IContactItem) localObject6).getUser().isWeixinXidUser())
					&& (StringUtils.isNullOrEmpty(AccountCacheHelper.getWeixinCorpName(((IContactItem) localObject6).getUser())))) {
				((List) localObject3).add(localObject6);
			} else {
				// getAZIndexChar returns only 'A'-'Z', '＊' or '#', so c - 'A' falls within buckets
				// 0-25.
				char c = getAZIndexChar((IContactItem) localObject6);
				if (c == '#') {
					((ArrayList) ((ArrayList) localObject5).get(27)).add(localObject6);
				} else if (c == '＊') {
					((ArrayList) ((ArrayList) localObject5).get(26)).add(localObject6);
				} else {
					((ArrayList) ((ArrayList) localObject5).get(c - 'A')).add(localObject6);
				}
			}
			i++;
		}
		// paramList is cleared only after every item has been copied into a bucket, and then
		// refilled section by section.
		paramList.clear();
		i = 0;
		IContactItem item = null;
		List list1 = null;
		String localObject4;
		String localObject6;
		if (((List) localObject3).size() > 0) {
			localObject4 = String.valueOf('★');
			IContactManager.get().sortByAZComparator((List) localObject3);
			list1 = (List) localObject3;
			item = (IContactItem) list1.get(0);
			// The first starred item's label is '★' followed by a resource string. The returned
			// label array gets only '★'.
			item.setIndexLabel(localObject4.concat(ResourceUtils.getString(2131824122)));
			paramList.addAll((List) localObject3);
			localArrayList1.add(localObject4);
		}
		
		while (i < 28) {
			List list2 = (List) ((ArrayList) localObject5).get(i);
			if (list2.isEmpty()) {
				i++;
			} else {
				// Buckets are sorted with CorpContactComparator. Index 65 is 'A', so bucket i gets
				// the letter 'A' + i.
				Collections.sort(list2, new CorpContactComparator());
				if (i < 26) {
					localObject6 = String.valueOf((char) (i + 65));
					((IContactItem) list2.get(0)).setIndexLabel(localObject6);
				} else if (i == 26) {
					localObject6 = String.valueOf('＊');
					((IContactItem) list2.get(0)).setIndexLabel(localObject6);
				} else {
					localObject6 = String.valueOf('#');
					((IContactItem) list2.get(0)).setIndexLabel(localObject6);
				}
				localArrayList1.add(localObject6);
				paramList.addAll(list2);
				i++;
			}
		}
		
		return (String[]) localArrayList1.toArray(new String[localArrayList1.size()]);
	}

	/**
	 * Same in-place sectioning as sortByCorpNameAndBuildAZIndex, but the letter comes from
	 * getContactItemIndexChar and each bucket is sorted with sortByAZComparator. There is no
	 * starred section. Every char it returns must be 'A'-'Z', '＊' or '#' so that c - 'A' stays
	 * within the 28 buckets.
	 */
	public static String[] sortByNameAndBuildAZIndex(List<IContactItem> paramList) {
		if ((paramList == null) || (paramList.size() == 0)) {
			Logger2.d("FriendDataHelper", new Object[] { "sortAndBuildAZIndex resultList is null or empty" });
			return new String[0];
		}
		ArrayList localArrayList = new ArrayList();
		// buckets 0-25: A-Z, 26: '＊', 27: '#'
		Object localObject2 = new ArrayList();
		int i = 0;
		while (i < 28) {
			((ArrayList) localObject2).add(new ArrayList());
			i++;
		}
		i = 0;
		while (i < paramList.size()) {
			IContactItem localObject4 = paramList.get(i);
			localObject4.setIndexLabel("");

			char c = IContact.get().getContactItemIndexChar(localObject4);
			if (c == '#') {
				((ArrayList) ((ArrayList) localObject2).get(27)).add(localObject4);
			} else {
				if (c == '＊') {
					((ArrayList) ((ArrayList) localObject2).get(26)).add(localObject4);
				} else {
					((ArrayList) ((ArrayList) localObject2).get(c - 'A')).add(localObject4);
				}
			}
			i++;
		}

		paramList.clear();
		i = 0;
		while (i < 28) {
			Object localObject5 = (List) ((ArrayList) localObject2).get(i);
			String localObject6;
			if (((List) localObject5).isEmpty()) {
				i++;
			} else {
				IContactManager.get().sortByAZComparator((List) localObject5);
				if (i < 26) {
					localObject6 = String.valueOf((char) (i + 65));
					((IContactItem) ((List) localObject5).get(0)).setIndexLabel(localObject6);
				} else if (i == 26) {
					localObject6 = String.valueOf('＊');
					((IContactItem) ((List) localObject5).get(0)).setIndexLabel(localObject6);
				} else {
					localObject6 = String.valueOf('#');
					((IContactItem) ((List) localObject5).get(0)).setIndexLabel(localObject6);
				}
				localArrayList.add(localObject6);
				paramList.addAll((List) localObject5);
				i++;
			}
		}

		return (String[]) localArrayList.toArray(new String[localArrayList.size()]);
	}

	/**
	 * Orders contact items by whether a sort priority is set, then by the uppercased pinyin of the
	 * sort name. It is raw-typed, so both arguments must be IContactItem or the cast in compare
	 * throws.
	 */
	public static class ContactItemComparator implements Comparator {
		private boolean isAsciiLetter(char ch) {
			return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
		}

		/**
		 * A null item or a null pinyin gives null. An empty sort name is passed as "" to
		 * PinYinMatch.
		 */
		private static String getPinyinUpper(IContactItem item) {
			if (item == null) {
				return null;
			}

			AtomicReference pinyinRef = new AtomicReference();
			PinYinMatch.getPinyin(StringUtils.isEmpty(item.getSortName()) ? "" : String.valueOf(item.getSortName()),
					pinyinRef);
			if (pinyinRef.get() != null) {
				return ((String) pinyinRef.get()).toUpperCase();
			}
			return null;
		}

		/**
		 * Priorities only decide order when exactly one side is null; that item sorts after the
		 * other. Their values are never compared numerically. Then an empty pinyin sorts last, two
		 * empty ones are equal, a letter-initial pinyin comes before a non-letter one, and
		 * otherwise the strings are compared. Example: "ZHANG" before "8A", and "LI" before
		 * "WANG".
		 */
		public int compareItems(IContactItem leftItem, IContactItem rightItem) {
			Integer leftPriority = leftItem.getSortPriority();
			Integer rightPriority = rightItem.getSortPriority();
			if (leftPriority != rightPriority) {
				if (leftPriority == null) {
					return 1;
				}
				if (rightPriority == null) {
					return -1;
				}
			}
			String pinyinUpper = getPinyinUpper(leftItem);
			String pinyinUpper2 = getPinyinUpper(rightItem);
			if (StringUtils.isNullOrEmpty(pinyinUpper) && !StringUtils.isNullOrEmpty(pinyinUpper2)) {
				return 1;
			}
			if (!StringUtils.isNullOrEmpty(pinyinUpper) && StringUtils.isNullOrEmpty(pinyinUpper2)) {
				return -1;
			}

			if (StringUtils.isNullOrEmpty(pinyinUpper) && StringUtils.isNullOrEmpty(pinyinUpper2)) {
				return 0;
			}

			char charAt = pinyinUpper.length() > 0 ? pinyinUpper.charAt(0) : ' ';
			char charAt2 = pinyinUpper2.length() > 0 ? pinyinUpper2.charAt(0) : ' ';
			if (isAsciiLetter(charAt) && !isAsciiLetter(charAt2)) {
				return -1;
			}
			if (!isAsciiLetter(charAt) && isAsciiLetter(charAt2)) {
				return 1;
			}

			return pinyinUpper.compareTo(pinyinUpper2);
		}

		@Override
		public int compare(Object item1, Object item2) {
			return compareItems((IContactItem) item1, (IContactItem) item2);
		}
	}

	/**
	 * Receives the result code, the corp-name-to-items map (null, empty or filled depending on the
	 * caller and the outcome) and a string, which every call in this class passes as "".
	 */
	public static abstract interface ContactListCallback {
		public abstract void onGroupUsersLoaded(int paramInt, final HashMap<String, List<IContactItem>> paramHashMap,
				String paramString);
	}

	/**
	 * Sorts corp-name keys. The starred resource label always comes first. The rest use the same
	 * pinyin rules as ContactItemComparator: empty pinyin last, letter-initial before others, then
	 * string order.
	 */
	public static class PinyinStringComparator implements Comparator<String> {
		/**
		 * Loaded from resources once, when the class is initialized, and compared with equals
		 * against each key.
		 */
		private static String starLabel = ResourceUtils.getString(2131824122);

		private boolean isAsciiLetter(char ch) {
			return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
		}

		private static String getPinyinUpper(String text) {
			AtomicReference pinyinRef = new AtomicReference();
			PinYinMatch.getPinyin(text, pinyinRef);
			if (pinyinRef.get() != null) {
				return ((String) pinyinRef.get()).toUpperCase();
			}
			return null;
		}

		@Override
		public int compare(String pStr1, String pStr2) {
			// Both checks use starLabel.equals, so null keys are accepted here. If both sides
			// equal the label, comparison falls through to the pinyin rules.
			if (starLabel.equals(pStr1) && !starLabel.equals(pStr2)) {
				return -1;
			}
			if (!starLabel.equals(pStr1) && starLabel.equals(pStr2)) {
				return 1;
			}
			String pinyinUpper = getPinyinUpper(pStr1);
			String pinyinUpper2 = getPinyinUpper(pStr2);
			if (StringUtils.isNullOrEmpty(pinyinUpper) && !StringUtils.isNullOrEmpty(pinyinUpper2)) {
				return 1;
			}
			if (!StringUtils.isNullOrEmpty(pinyinUpper) && StringUtils.isNullOrEmpty(pinyinUpper2)) {
				return -1;
			}

			if (StringUtils.isNullOrEmpty(pinyinUpper) && StringUtils.isNullOrEmpty(pinyinUpper2)) {
				return 0;
			}

			char charAt = pinyinUpper.length() > 0 ? pinyinUpper.charAt(0) : ' ';
			char charAt2 = pinyinUpper2.length() > 0 ? pinyinUpper2.charAt(0) : ' ';
			if (isAsciiLetter(charAt) && !isAsciiLetter(charAt2)) {
				return -1;
			}
			if (!isAsciiLetter(charAt) && isAsciiLetter(charAt2)) {
				return 1;
			}

			return pinyinUpper.compareTo(pinyinUpper2);
		}
	}

}
