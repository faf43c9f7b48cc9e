/*
 * Formats byte sizes and day counts as display strings, turns disk protocol records into
 * QyDiskFile lists and orders them, and opens, forwards or thumbnails disk files. Every preview or
 * forward first resolves a store id through QyDiskService and writes it into the given QyDiskFile
 * as its local path. Only then does it build an intent through CloudDiskForwardManager and start
 * the preview screen. Online calls use ChangeStorageIdForDownload, while offline calls can only
 * use a copy already stored on the device. Service results arrive in callbacks, so the passed
 * files and views are changed later, not before the method returns. The static formatters are
 * shared by every size call.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.callback.ICommonStringArrayCallback;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.ICommonThreeStringCallback;
import com.tencent.wework.foundation.callback.IFtnDownloadCallback;
import com.tencent.wework.foundation.callback.IFtnProgressCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.QyDiskService;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.qydisk.api.IQyDiskFile;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class QyDiskUtil {


	public static int oneMb = 1024 * 1024;
	/**
	 * Formatters shared by every call. "####" drops the fraction and "####.#" keeps at most one
	 * digit, both rounding with DecimalFormat's default half-even mode. formatSize uses the
	 * one-decimal pair only for GB and TB, and formatSizeWithUnit uses fmtIntPlain for every unit.
	 */
	private static DecimalFormat fmtInt = new DecimalFormat("####");
	private static DecimalFormat fmtIntMb = new DecimalFormat("####");
	private static DecimalFormat fmtOneDecimal = new DecimalFormat("####.#");
	private static DecimalFormat fmtOneDecimalTb = new DecimalFormat("####.#");
	private static DecimalFormat fmtIntPlain = new DecimalFormat("####");

	/**
	 * Number and unit joined; for example, 3000000 bytes is 2.861 MB and prints as "3MB".
	 */
	public static String formatSize(double size) {
		return formatSizeText(size, true);
	}

	//显示带单位的文件大小
	public static String formatSizeWithUnit(double size) {
		// The placeholder string and empty unit stay only when size is negative or NaN, since no
		// branch below matches such values.
		final String unknowStr = ResourceUtils.getString(2131823958);
		final String unknowUnit = "";
		String sizeStr = unknowStr;
		String unit = unknowUnit;
		double gb = 1024.0 * 1024.0 * 1024.0;
		// Thresholds are tested from largest down, so each size lands in the biggest unit it
		// reaches. Every unit prints as a whole number here: 1.4 GB (1503238553.6 bytes) gives
		// "1GB", and 1023 bytes gives "1023B".
		if (size >= gb * 1024.0) {
			sizeStr = fmtIntPlain.format(size / (gb * 1024.0));
			unit = "TB";
		} else if (size >= gb) {
			sizeStr = fmtIntPlain.format(size / gb);
			unit = "GB";
		} else if (size >= (1024.0 * 1024.0)) {
			sizeStr = fmtIntPlain.format(size / (1024.0 * 1024.0));
			unit = "MB";
		} else if (size >= 1024.0) {
			sizeStr = fmtIntPlain.format(size / 1024.0);
			unit = "KB";
		} else if (size >= 0) {
			sizeStr = fmtIntPlain.format(size);
			unit = "B";
		}
		return TextFormatUtil.asString(TextUtils.concat(sizeStr, unit));
	}

	//将qydisk的子项（文件或文件夹）转换为qqdoc的子项
	/** Keeps the loaded spaces so that their names and rights are known by id. */
	public static void cacheSpaceList(CloudDiskProto.SpaceInfo[] infos) {
		QyDiskService.getService().cacheSpaces(infos);
	}

	/** A time (in milliseconds) as the disk's lists show it: its date and hour. */
	/** Whether the disk can be reached from the activity now: the device is on a network. */
	public static boolean isAvailable(Activity activity) {
		return UserStatHelper.checkNetwork(activity);
	}

	/** How long a file stays in the recycle bin, from the milliseconds left: whole days, rounded up. */
	public static String getRecycleFileDeltaTimeDesc(long remainMillis) {
		long day = 24L * 60 * 60 * 1000;
		// Adding day - 1 before the integer division rounds up. One millisecond left gives 1,
		// exactly 86400000 gives 1, 86400001 gives 2 and zero gives 0.
		return ResourceUtils.getString(R.string.disk_recycle_days_left, (int) ((remainMillis + day - 1) / day));
	}

	/** Whether the disk entry is a folder. */
	public static boolean isFolder(CloudDiskProto.FileInfo info) {
		return QyDiskFile.fromFileInfo(info).isDirectory();
	}

	public static String formatTime(long millis) {
		return DurationFormatter.formatTime(millis, false, true, false, true, 0);
	}

	/**
	 * Builds a new QQDocItem from the entity's FileInfo; both the entity and its FileInfo must be
	 * non-null.
	 */
	public static Tcntdoc.QQDocItem toQqDocItem(QyDiskFile qyDiskFileEntity) {
		Tcntdoc.QQDocItem qqDocItem = new Tcntdoc.QQDocItem();
		qqDocItem.docid = qyDiskFileEntity.getFileInfo().docId;

		qqDocItem.docShareCode = qyDiskFileEntity.getFileInfo().shareCode;

		qqDocItem.url = qyDiskFileEntity.getFileInfo().docUrl;

		qqDocItem.title = qyDiskFileEntity.getFileInfo().name;

		qqDocItem.creatorId = qyDiskFileEntity.getFileInfo().createrVid;


		// iscreator holds only when the creater vid equals the logged-in account's current vid.
		qqDocItem.iscreator = (qyDiskFileEntity.getFileInfo().createrVid == IAccount.get().getCurrentVid()) ? true : false;
		// doctype 0 marks entries for which isDocumentType() holds, and 1 marks every other entry.
		if (qyDiskFileEntity.isDocumentType()) {
			qqDocItem.doctype = 0;
		} else {
			qqDocItem.doctype = 1;
		}

		return qqDocItem;
	}

	/**
	 * 格式化文件大小
	 *
	 * @param size     byte
	 * @param withUnit 返回值是否带单位
	 * @param unit     不为空时追加单位
	 */
	public static String formatSize(double size, boolean withUnit, StringBuilder unit) {
		// Same ladder as formatSizeWithUnit, but GB and TB keep one decimal. For example,
		// 1610612736 bytes divides to 1.5 and gives "1.5" with unit "GB", while 3000000 bytes
		// still gives "3" with "MB". A negative or NaN size yields the placeholder string and an
		// empty unit.
		final String unknowStr = ResourceUtils.getString(2131823958);
		final String unknowUnit = "";
		String sizeStr = unknowStr;
		String unitStr = unknowUnit;
		double gb = 1024.0 * 1024.0 * 1024.0;
		if (size >= gb * 1024.0) {
			sizeStr = fmtOneDecimalTb.format(size / (gb * 1024.0));
			unitStr = "TB";
		} else if (size >= gb) {
			sizeStr = fmtOneDecimal.format(size / gb);
			unitStr = "GB";
		} else if (size >= (1024.0 * 1024.0)) {
			sizeStr = fmtIntMb.format(size / (1024.0 * 1024.0));
			unitStr = "MB";
		} else if (size >= 1024.0) {
			sizeStr = fmtInt.format(size / 1024.0);
			unitStr = "KB";
		} else if (size >= 0) {
			sizeStr = fmtInt.format(size);
			unitStr = "B";
		}

		// The unit is appended even when withUnit is false, so a caller can lay out the number and
		// the unit separately.
		if (unit != null) {
			unit.append(unitStr);
		}
		return withUnit ? TextFormatUtil.asString(TextUtils.concat(sizeStr, unitStr)) : sizeStr;
	}

	/**
	 * With withUnit false only the number comes back, for example "1.5" for 1.5 GB.
	 */
	public static String formatSizeText(double size, boolean withUnit) {
		return formatSize(size, withUnit, null);
	}


	public static String getFileExtension(boolean showDot, CloudDiskProto.FileInfo attachment) {
		String ext = StringUtils.nullToEmpty(StringUtil2.getFileName(attachment.name));
		int index = ext.lastIndexOf('.');

		// Takes the text after the last dot of the name that StringUtil2.getFileName returns,
		// treated as empty when null. "a.b.pdf" gives ".pdf" with showDot and "pdf" without. A
		// name with no dot, or one ending in a dot, gives "".
		if (index >= 0 && index + 1 < ext.length()) {
			return showDot ? ext.substring(index) : ext.substring(index + 1);
		}
		return "";
	}

	public static List<QyDiskFile> sortFiles(List<QyDiskFile> files, Set<String> Ids, boolean filter) {
		// Returns a new list and leaves files unchanged; null or empty input gives an empty list.
		List<QyDiskFile> ret = new ArrayList<QyDiskFile>();
		if (files != null && files.size() > 0) {
			List<QyDiskFile> typeTwoSpaceList = new ArrayList<QyDiskFile>();
			List<QyDiskFile> spaceSharedList = new ArrayList<QyDiskFile>();
			List<QyDiskFile> spaceRootList = new ArrayList<QyDiskFile>();
			List<QyDiskFile> spaceDirSelectedList = new ArrayList<QyDiskFile>();
			List<QyDiskFile> spaceDirList = new ArrayList<QyDiskFile>();
			List<QyDiskFile> fileSelectedList = new ArrayList<QyDiskFile>();
			List<QyDiskFile> fileList = new ArrayList<QyDiskFile>();


			// Each file goes into the first bucket whose test passes, so the order of the checks
			// matters. A type-two space is kept even when it is a recycle entry, and other recycle
			// entries are dropped only when filter is false. Ids marks selected entries; when it
			// is null, nothing counts as selected.
			for (QyDiskFile f : files) {
				if (f.isTypeTwoSpace()) {
					typeTwoSpaceList.add(f);
				} else if (!filter && f.isRecycle()) {
					continue;
				} else if (f.isSpaceShared()) {
					spaceSharedList.add(f);
				} else if (f.isSpaceRoot()) {
					spaceRootList.add(f);
				} else if (f.isDirectory()) {
					if (Ids != null && Ids.contains(f.getObjectId())) {
						spaceDirSelectedList.add(f);
					} else {
						spaceDirList.add(f);
					}
				} else {
					if (Ids != null && Ids.contains(f.getObjectId())) {
						fileSelectedList.add(f);
					} else {
						fileList.add(f);
					}
				}
			}

			// Buckets are joined in this order and keep input order inside each one. For example,
			// [fileA, dirB (selected), root] becomes [root, dirB, fileA].
			ret.addAll(typeTwoSpaceList);
			ret.addAll(spaceSharedList);
			ret.addAll(spaceRootList);
			ret.addAll(spaceDirSelectedList);
			ret.addAll(spaceDirList);
			ret.addAll(fileSelectedList);
			ret.addAll(fileList);
		}

		return ret;
	}

	public static List<QyDiskFile> fromFileInfos(CloudDiskProto.FileInfo[] fileInfos) {
		// Wraps each record in order through QyDiskFile.fromFileInfo; null input gives an empty
		// list rather than null.
		if (fileInfos == null) {
			return new ArrayList<QyDiskFile>(0);
		}

		List<QyDiskFile> result = new ArrayList<QyDiskFile>(0);
		for (int i = 0; i != fileInfos.length; ++i) {
			result.add(QyDiskFile.fromFileInfo(fileInfos[i]));
		}
		return result;
	}

	public static List<QyDiskFile> fromSpaceInfos(CloudDiskProto.SpaceInfo[] spaceInfos) {
		// Same as fromFileInfos, but each space record is wrapped through
		// QyDiskFile.fromSpaceInfo.
		if (spaceInfos == null) {
			return new ArrayList<QyDiskFile>(0);
		}

		List<QyDiskFile> result = new ArrayList<QyDiskFile>(0);
		for (int i = 0; i != spaceInfos.length; ++i) {
			result.add(QyDiskFile.fromSpaceInfo(spaceInfos[i]));
		}
		return result;
	}

	public static void showImage(final Activity activity, final QyDiskFile file, final List<QyDiskFile> list, final boolean showShare, final int sourceType,
								 final int source_cloud_disk_image_preview) {
		// Returns at once when file is null or ResourceUtils.sizeOf reports no entries in list.
		if (ResourceUtils.sizeOf(list) <= 0 || file == null) {
			return;
		}
		// Online, the tapped file is resolved first with ChangeStorageIdForDownload using type 3,
		// and store ids for the whole list are requested only when that succeeds. Offline, only a
		// copy of the tapped file already stored locally can be shown.
		if (NetworkUtil.isNetworkConnected()) {
			QyDiskService.getService().ChangeStorageIdForDownload(file.getFileId(), 3, new ICommonThreeStringCallback() {
				@Override
				public void onResult(int errorCode, String errorMsg, String storeId, String logId) {
					if (0 == errorCode) {
						final List<String> fileIds = new ArrayList<String>();
						for (QyDiskFile item : list) {
							fileIds.add(item.getFileId());
						}
						// The storeId from the first call is not read. Every item, the tapped one
						// included, takes its path from this batch result, whose array is matched
						// to list by position.
						QyDiskService.getService().ChangeStorageIdsForForward(ResourceUtils.toStringArray(fileIds), 3, new ICommonStringArrayCallback() {
							@Override
							public void onResult(int errorCode, String errorMsg, String[] storeIds) {
								Logger.log("QyDiskUtil", new Object[]{"showImage()->ChangeStorageIdForDownload()->onResult:",
										errorCode, errorMsg, ResourceUtils.sizeOf(fileIds), ResourceUtils.lengthOf(storeIds)});
								// Positions line up only when one store id comes back per
								// requested file, so a count mismatch is handled like an error
								// code and shows the alert.
								if (0 == errorCode && ResourceUtils.sizeOf(list) == ResourceUtils.lengthOf(storeIds)) {
									for (int i = 0; i < list.size(); ++i) {
										QyDiskFile item = list.get(i);
										item.setLocalPath(storeIds[i]);
										// file may be a separate object from its entry in list, so
										// it receives the same store id whenever the ids match.
										if (StringUtils.equals(file.getFileId(), item.getFileId())) {
											file.setLocalPath(storeIds[i]);
										}
									}


									CloudDiskForwardManager.getInstance().setSelectCloudDiskFileList(list);
									String downloadFilePath = IFileDownload.get().getDownloadFilePath(file.getFileId(),
											file.getName(), file.getFileSize());
									Intent intent = CloudDiskForwardManager.createImageFileIntent(activity, file.getFileId(), downloadFilePath,
											file.getFileId(), file.getFileSize(), 4, file, sourceType, showShare ? 1 : 0, false);
									ResourceUtils.startActivityForResult(activity, source_cloud_disk_image_preview, intent);

								} else {
									// Shows the service's message, or, when that is empty, a fixed
									// resource text followed by the numeric error code.
									DialogHelper.showAlert(activity, null, (StringUtils.isEmpty(errorMsg) ? ResourceUtils.getString(2131823409) + errorCode : errorMsg),
											ResourceUtils.getString(2131823994), null);
								}
							}
						});
					} else {
						DialogHelper.showAlert(activity, null, (StringUtils.isEmpty(errorMsg) ? ResourceUtils.getString(2131823409) + errorCode : errorMsg),
								ResourceUtils.getString(2131823994), null);
					}
				}
			});
		} else {
			// Offline, errorCode is only logged, and any non-empty store id counts as success.
			QyDiskService.getService().GetLocalStoreIdByFileId(file.getFileId(), new ICommonStringCallback() {

				@Override
				public void onResult(int errorCode, String storeId) {
					Logger.log("QyDiskUtil", new Object[]{"showImage()->GetLocalStoreIdByFileId()->onResult:", errorCode, storeId});
					if (!StringUtils.isEmpty(storeId)) {
						List<QyDiskFile> showList = new ArrayList<QyDiskFile>();
						// Only the tapped file is shown offline. If no entry in list has its id,
						// showList stays empty, yet the preview still starts.
						for (int i = 0; i < list.size(); ++i) {
							QyDiskFile item = list.get(i);
							if (StringUtils.equals(file.getFileId(), item.getFileId())) {
								item.setLocalPath(storeId);
								file.setLocalPath(storeId);
								showList.add(item);
								break;
							}
						}

						CloudDiskForwardManager.getInstance().setSelectCloudDiskFileList(showList);
						String downloadFilePath = IFileDownload.get().getDownloadFilePath(file.getFileId(),
								file.getName(), file.getFileSize());
						Intent intent = CloudDiskForwardManager.createImageFileIntent(activity, file.getFileId(), downloadFilePath,
								file.getFileId(), file.getFileSize(), 4, file, sourceType, showShare ? 1 : 0, false);
						ResourceUtils.startActivityForResult(activity, source_cloud_disk_image_preview, intent);
					} else {
						DialogHelper.showAlert(activity, null, ResourceUtils.getString(2131834023),
								ResourceUtils.getString(2131823994), null);
					}
				}
			});
		}
	}

	public static void showFile(final Activity activity, final QyDiskFile file, final boolean openFlag, final int sourceType, final boolean isGifFlag,
								final int source_cloud_disk_download_preview) {
		// file must be non-null because its id is read at once. Unlike showImage, the store id is
		// requested with type 2, and on success it becomes the local path that
		// createDownloadIntent reads through getLocalPath.
		if (NetworkUtil.isNetworkConnected()) {

			QyDiskService.getService().ChangeStorageIdForDownload(file.getFileId(), 2, new ICommonThreeStringCallback() {
				@Override
				public void onResult(int errorCode, String errorMsg, String storeId,String channelId) {
					Logger.log("QyDiskUtil", new Object[]{"showFile()->ChangeStorageIdForDownload()->onResult:", errorCode, errorMsg, storeId , channelId});
					if (0 == errorCode) {
						file.setLocalPath(storeId);
						Intent intent = CloudDiskForwardManager.createDownloadIntent(activity, file.getFileId(), file.getName(), file.getFileSize(),
								file.getFileSize(), file.getLocalPath(), 0, file.getTypeImageResource(), file, sourceType, openFlag ? 1 : 0, isGifFlag, false);
						ResourceUtils.startActivityForResult(activity, source_cloud_disk_download_preview, intent);
					} else {
						DialogHelper.showAlert(activity, null, (StringUtils.isEmpty(errorMsg) ? ResourceUtils.getString(2131823409) + errorCode : errorMsg),
								ResourceUtils.getString(2131823994), null);
					}
				}
			});

		} else {
			// Offline, as in showImage, any non-empty local store id counts as success whatever
			// errorCode holds.
			QyDiskService.getService().GetLocalStoreIdByFileId(file.getFileId(), new ICommonStringCallback() {

				@Override
				public void onResult(int errorCode, String storeId) {
					Logger.log("QyDiskUtil", new Object[]{"showFile()->GetLocalStoreIdByFileId()->onResult:", errorCode, storeId});
					if (!StringUtils.isEmpty(storeId)) {
						file.setLocalPath(storeId);
						Intent intent = CloudDiskForwardManager.createDownloadIntent(activity, file.getFileId(), file.getName(), file.getFileSize(),
								file.getFileSize(), file.getLocalPath(), 0, file.getTypeImageResource(), file, sourceType, openFlag ? 1 : 0, isGifFlag, false);
						ResourceUtils.startActivityForResult(activity, source_cloud_disk_download_preview, intent);
					} else {
						DialogHelper.showAlert(activity, null, ResourceUtils.getString(2131834023),
								ResourceUtils.getString(2131823994), null);
					}
				}
			});
		}
	}

	public static void forwardCloudDiskFile(final SuperFragment fragment, final QyDiskFile file, final Intent intent, final IQyDiskFile.ForwardCallback callback) {
		// A null file or intent, or a directory, ends the call without invoking callback.
		if (file == null || intent == null) {
			return;
		}

		if (file.isDirectory()) {
			return;
		}

		// The extra info wraps the rich message parsed from the intent, then reads the source type
		// stored under the given key.
		final SendExtraInfo sendExtraInfo = new SendExtraInfo(IMsg.get().parseRichMessage(intent));
		sendExtraInfo.readFromIntent(intent, "select_extra_key_message_source_type");

		// Without encryption, the whole forward is handed to CloudDiskForwardManager with the
		// configured forward type.
		if (!EncryptHelper.IsEncryptEnable()) {
			CloudDiskForwardManager.getInstance().forwardFile(fragment.getActivity(), intent, AppConfig.forwardType, file, callback, sendExtraInfo);
		} else {
			QyDiskService.getService().ChangeStorageIdForDownload(file.getFileId(), 2, new ICommonThreeStringCallback() {
				@Override
				public void onResult(int errorCode, String errorMsg, String storeId, String logId) {
					Logger.log("QyDiskUtil", new Object[]{"forwardCloudDiskFile()->ChangeStorageIdForDownload()->onResult:", errorCode, errorMsg, storeId,
							logId});
					// With encryption, the file must already be on the device. A resolved store id
					// on an unfinished download reports -999 to callback. A finished download with
					// a path forwards that local file, reports 0 and shows a toast. A failed
					// lookup, an empty store id or an empty download path reports nothing.
					if (0 == errorCode && !StringUtils.isEmpty(storeId)) {
						file.setLocalPath(storeId);
						if (!file.isDownloaded()) {
							callback.onResult(-999, "", file);
						} else {
							if (!StringUtils.isEmpty(file.getDownloadPath())) {
								List<String> attachList = new ArrayList<String>();
								attachList.add(file.getDownloadPath());
								CloudDiskForwardManager.getInstance().forwardLocalFiles(fragment.getActivity(), intent, attachList, sendExtraInfo, null);
								callback.onResult(0, "", file);
								ToastUtil.show(2131828134, 1);
							}
						}
					}
				}
			});
		}
	}

	public static void showImageInFragment(final SuperFragment fragment, final QyDiskFile file, final List<QyDiskFile> list, final boolean openFlag, final int sourceType, final int source_cloud_disk_image_preview, final boolean gifFlag) {
		// Mirrors showImage, but takes the activity from fragment at each use and passes gifFlag
		// where showImage passes false. A null fragment, a null file or an empty list returns at
		// once.
		if (null == fragment) {
			return;
		}

		if (ResourceUtils.sizeOf(list) <= 0 || file == null) {
			return;
		}
		if (NetworkUtil.isNetworkConnected()) {
			QyDiskService.getService().ChangeStorageIdForDownload(file.getFileId(), 3, new ICommonThreeStringCallback() {
				@Override
				public void onResult(int errorCode, String errorMsg, String storeId,String channelId) {
					if (0 == errorCode) {
						final List<String> fileIds = new ArrayList<String>();
						for (QyDiskFile item : list) {
							fileIds.add(item.getFileId());
						}
						QyDiskService.getService().ChangeStorageIdsForForward(ResourceUtils.toStringArray(fileIds), 3, new ICommonStringArrayCallback() {
							@Override
							public void onResult(int errorCode, String errorMsg, String[] storeIds) {
								Logger.log("QyDiskUtil", new Object[]{"showImage()->ChangeStorageIdForDownload()->onResult:",
										errorCode, errorMsg, ResourceUtils.sizeOf(fileIds), ResourceUtils.lengthOf(storeIds)});
								// As in showImage, store ids are matched to list by position, and
								// a count mismatch shows the alert.
								if (0 == errorCode && ResourceUtils.sizeOf(list) == ResourceUtils.lengthOf(storeIds)) {
									for (int i = 0; i < list.size(); ++i) {
										QyDiskFile item = list.get(i);
										item.setLocalPath(storeIds[i]);
										if (StringUtils.equals(file.getFileId(), item.getFileId())) {
											file.setLocalPath(storeIds[i]);
										}
									}


									CloudDiskForwardManager.getInstance().setSelectCloudDiskFileList(list);
									String downloadFilePath = IFileDownload.get().getDownloadFilePath(file.getFileId(),
											file.getName(), file.getFileSize());
									Intent intent = CloudDiskForwardManager.createImageFileIntent(fragment.getActivity(), file.getFileId(), downloadFilePath,
											file.getFileId(), file.getFileSize(), 4, file, sourceType, openFlag ? 1 : 0, gifFlag);
									ResourceUtils.startActivityForResult(fragment.getActivity(), source_cloud_disk_image_preview, intent);

								} else {
									DialogHelper.showAlert(fragment.getActivity(), null, (StringUtils.isEmpty(errorMsg) ? ResourceUtils.getString(2131823409) + errorCode : errorMsg),
											ResourceUtils.getString(2131823994), null);
								}
							}
						});
					} else {
						DialogHelper.showAlert(fragment.getActivity(), null, (StringUtils.isEmpty(errorMsg) ? ResourceUtils.getString(2131823409) + errorCode : errorMsg),
								ResourceUtils.getString(2131823994), null);
					}
				}
			});
		} else {
			QyDiskService.getService().GetLocalStoreIdByFileId(file.getFileId(), new ICommonStringCallback() {

				@Override
				public void onResult(int errorCode, String storeId) {
					Logger.log("QyDiskUtil", new Object[]{"showImage()->GetLocalStoreIdByFileId()->onResult:", errorCode, storeId});
					// Offline only the tapped file is previewed, from any non-empty local store
					// id.
					if (!StringUtils.isEmpty(storeId)) {
						List<QyDiskFile> showList = new ArrayList<QyDiskFile>();
						for (int i = 0; i < list.size(); ++i) {
							QyDiskFile item = list.get(i);
							if (StringUtils.equals(file.getFileId(), item.getFileId())) {
								item.setLocalPath(storeId);
								file.setLocalPath(storeId);
								showList.add(item);
								break;
							}
						}

						CloudDiskForwardManager.getInstance().setSelectCloudDiskFileList(showList);
						String downloadFilePath = IFileDownload.get().getDownloadFilePath(file.getFileId(),
								file.getName(), file.getFileSize());
						Intent intent = CloudDiskForwardManager.createImageFileIntent(fragment.getActivity(), file.getFileId(), downloadFilePath,
								file.getFileId(), file.getFileSize(), 4, file, sourceType, openFlag ? 1 : 0, gifFlag);
						ResourceUtils.startActivityForResult(fragment.getActivity(), source_cloud_disk_image_preview, intent);
					} else {
						DialogHelper.showAlert(fragment.getActivity(), null, ResourceUtils.getString(2131834023),
								ResourceUtils.getString(2131823994), null);
					}
				}
			});
		}
	}

	public static void showFileInFragment(final SuperFragment fragment, final QyDiskFile file, final boolean openFlag, final int sourceType, final boolean gifFlag, final int source_cloud_disk_download_preview, final boolean needShare) {
		if (null == fragment) {
			return;
		}

		// Differs from showFile in three ways: the store id is requested with type 3, needShare is
		// passed to the intent, and the preview starts with the fragment rather than an activity.
		// file must be non-null.
		if (NetworkUtil.isNetworkConnected()) {
			QyDiskService.getService().ChangeStorageIdForDownload(file.getFileId(), 3, new ICommonThreeStringCallback() {
				@Override
				public void onResult(int errorCode, String errorMsg, String storeId, String logId) {
					Logger.log("QyDiskUtil", new Object[]{"showFile()->ChangeStorageIdForDownload()->onResult:", errorCode, errorMsg, storeId,logId});
					if (0 == errorCode) {
						file.setLocalPath(storeId);
						Intent intent = CloudDiskForwardManager.createDownloadIntent(fragment.getActivity(), file.getFileId(), file.getName(), file.getFileSize(),
								file.getFileSize(), file.getLocalPath(), 0, file.getTypeImageResource(), file, sourceType, openFlag ? 1 : 0, gifFlag, needShare);
						ResourceUtils.startActivityForResultFromFragment(fragment,source_cloud_disk_download_preview, intent);
					} else {
						DialogHelper.showAlert(fragment.getActivity(), null, (StringUtils.isEmpty(errorMsg) ? ResourceUtils.getString(2131823409) + errorCode : errorMsg),
								ResourceUtils.getString(2131823994), null);
					}
				}
			});
		} else {
			QyDiskService.getService().GetLocalStoreIdByFileId(file.getFileId(), new ICommonStringCallback() {
				@Override
				public void onResult(int errorCode, String storeId) {
					Logger.log("QyDiskUtil", new Object[]{"showFile()->GetLocalStoreIdByFileId()->onResult:", errorCode, storeId});
					if (!StringUtils.isEmpty(storeId)) {
						file.setLocalPath(storeId);
						Intent intent = CloudDiskForwardManager.createDownloadIntent(fragment.getActivity(), file.getFileId(), file.getName(), file.getFileSize(),
								file.getFileSize(), file.getLocalPath(), 0, file.getTypeImageResource(), file, sourceType, openFlag ? 1 : 0, gifFlag, needShare);
						ResourceUtils.startActivityForResultFromFragment(fragment,source_cloud_disk_download_preview, intent);
					} else {
						DialogHelper.showAlert(fragment.getActivity(), null, ResourceUtils.getString(2131834023),
								ResourceUtils.getString(2131823994), null);
					}
				}
			});
		}
	}

	public static void updateThumbImageView(final QyDiskFile model, final PhotoImageView imgThumb) {
		if (model == null || imgThumb == null) {
			return;
		}

		// The type icon is shown first, and the view is keyed with the object id under
		// R.id.imgAttachment_iconimage. onImageDownloadReady checks that key, so a view reused for
		// another file is not overwritten.
		imgThumb.setImageResource(model.getTypeImageResource());
		imgThumb.setTag(R.id.imgAttachment_iconimage, model.getObjectId());

		//如果该文件本地不存在，则获取缩略图信息
		final String savePath = FileCacheManager.getDownloadFilePath(model.getObjectId(), "thumb_" + model.getName());
		if (FileUtil.isFileExist(savePath)) {
			onImageDownloadReady(model, savePath, imgThumb);
		} else {
			QyDiskService.getService().ChangeStorageIdForDownload(model.getObjectId(), 3, new ICommonThreeStringCallback() {
				@Override
				public void onResult(int errorCode, String errorMsg, String storeId, String log) {
					Logger.log("QyDiskUtil", new Object[]{"updateThumbImageView()->ChangeStorageIdForDownload()->onResult:",
							errorCode, errorMsg, storeId, log,model.getFileId(),savePath});
					// On failure the placeholder icon set above simply stays.
					if (0 == errorCode) {
						//从FTN获取[64*64]的缩略图
						String url = ConversationService.getService().FTNDownloadScaleImageFileId(storeId, "64*64");
						// The untagged slot holds the scaled URL, and the download callback
						// compares it with the id it receives before showing anything.
						imgThumb.setTag(url);
						// The thumbnail is written to savePath, the same path checked above, so
						// later calls find it cached; the progress callback only logs.
						Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().FtnDownloadFileToPath(url, "", "", true, 0, savePath, null, null,
								"thumb_ftn".getBytes(), "",
								new IFtnDownloadCallback() {
									@Override
									public void onResult(int result, final String fileId) {
										final String currentUrl = (String) imgThumb.getTag();
										Logger.v("QyDiskUtil", new Object[]{"updateThumbImageView()->FtnDownloadFileToPath()->loadFtnThumbImage()->onResult:",result,fileId,currentUrl});
										// currentUrl is read from the view when the callback runs.
										// If that tag no longer equals the received id, the result
										// is not shown, and a non-zero result also shows nothing.
										if (currentUrl.equals(fileId)) {
											Logger.d("QyDiskUtil", new Object[]{"updateThumbImageView()->FtnDownloadFileToPath onDownloadCompleted  errorCode: ", result, " fileid: ",
													fileId, " realFileSize: ", FileUtil.getFileSize(savePath), " savePath: ", savePath});
											if (0 == result) {
												onImageDownloadReady(model, savePath, imgThumb);
											}
										}
									}
								},
								new IFtnProgressCallback() {
									@Override
									public void onProgress(final String fileId, final int curSize, final int totalSize) {
										Logger.trace("QyDiskUtil", new Object[]{"updateThumbImageView()->FtnDownloadFileToPath ftn onProgressChanged fileId: ", fileId,
												" finished: ", curSize, " total: ", totalSize});
									}
								});

					}
				}
			});
		}
	}

	private static void onImageDownloadReady(final QyDiskFile model, final String savePath, final PhotoImageView img) {
		Logger.d("QyDiskUtil", new Object[]{"onImageDownloadReady():", savePath});
		if (model == null || StringUtils.isEmpty(savePath) || img == null) {
			return;
		}

		// ImageLoader may return a drawable at once, and that drawable is set directly. Otherwise
		// the callback sets the bitmap later, but only while the view's keyed tag still equals
		// this file's object id, and falls back to the type icon when no bitmap came back.
		BitmapDrawable drawable = ImageLoader.getInstance().loadImage(savePath, 0, null, new ImageLoadCallback() {
			@Override
			public void onCallBack(Object imgPathOrDid, int result, BitmapDrawable bmpDrawable) {
				String currentUrl = (String) img.getTag(R.id.imgAttachment_iconimage);
				Logger.d("QyDiskUtil", new Object[]{"onImageDownloadReady()-->onCallBack:", result, bmpDrawable == null, currentUrl, model.getObjectId(), savePath,
						imgPathOrDid});
				if (currentUrl != null && currentUrl.equals(model.getObjectId())) {
					if (null != bmpDrawable) {
						img.setImageDrawable(bmpDrawable);
					} else {
						img.setImageResource(model.getTypeImageResource());
					}
				}
			}
		});
		if (null != drawable) {
			img.setImageDrawable(drawable);
		}
	}

	public static boolean isSameFileDirInfo(CloudDiskProto.FileDirInfo oldDirInfo, CloudDiskProto.FileDirInfo newDirInfo) {
		// The same reference, both null included, counts as equal. One null side, or a null
		// entries array on either side, counts as different.
		if (oldDirInfo == newDirInfo) {
			return true;
		}

		if (oldDirInfo == null || newDirInfo == null) {
			return false;
		}

		if (oldDirInfo.entries == null || newDirInfo.entries == null) {
			return false;
		}

		if (oldDirInfo.entries.length != newDirInfo.entries.length) {
			return false;
		}

		// Maps each old entry id to its version; when ids repeat, the last one wins.
		Map<Long, Integer> map = new HashMap<Long, Integer>();
		for (CloudDiskProto.SpaceEntry p : oldDirInfo.entries) {
			map.put(p.id, p.version);
		}

		// Every new entry must find an old entry with the same id and version. For example, old
		// {1:v2, 5:v7} and new {5:v7, 1:v2} match in any order, while new {1:v3, 5:v7} does not.
		for (CloudDiskProto.SpaceEntry p : newDirInfo.entries) {
			if (!map.containsKey(p.id)) {
				return false;
			}
			if (map.get(p.id) != p.version) {
				return false;
			}
		}

		return true;
	}


	public static List<CloudDiskPermEntry> sortEntriesByType(List<CloudDiskPermEntry> items) {
		List<CloudDiskPermEntry> list = new ArrayList<CloudDiskPermEntry>();
		if (items != null && items.size() > 0) {

			List<CloudDiskPermEntry> dirList = new ArrayList<CloudDiskPermEntry>();
			List<CloudDiskPermEntry> docList = new ArrayList<CloudDiskPermEntry>();
			List<CloudDiskPermEntry> fileList = new ArrayList<CloudDiskPermEntry>();

			// Directories come first, then entries for which isDocument holds, then the rest, each
			// group in input order. A new list is returned, empty for null or empty input.
			for (CloudDiskPermEntry item : items) {
				if (item.isDirectory()) {
					dirList.add(item);
				} else if (item.isDocument()) {
					docList.add(item);
				} else {
					fileList.add(item);
				}
			}

			list.addAll(dirList);
			list.addAll(docList);
			list.addAll(fileList);
		}

		return list;
	}


	public static boolean checkWxAndShowTip(Activity activity) {
		boolean bWX_APPInstalled = WxShareEngine.getInstance().isWxAppInstalled();
		// When WxShareEngine reports the Wx app missing, a resource text parsed as HTML is shown
		// through it, and false is returned.
		if (!bWX_APPInstalled) {
			Spanned spanned = Html.fromHtml(ResourceUtils.getString(2131834006));
			WxShareEngine.getInstance().showMessage(activity, spanned);
		}
		return bWX_APPInstalled;
	}


	//文件类型属于第一组或第二组
	public static boolean isPreviewable(CloudDiskProto.FileInfo fileInfo) {
		// True for exactly the eight codes 10, 11, 12, 13, 20, 21, 22 and 23; fileInfo must be
		// non-null.
		if (isTypeGroupOne(fileInfo) || isTypeGroupTwo(fileInfo)) {
			return true;
		}
		return false;
	}

	public static boolean isTypeGroupOne(CloudDiskProto.FileInfo fileInfo) {
		if (fileInfo.fileType == 10 || fileInfo.fileType == 20 || fileInfo.fileType == 22 || fileInfo.fileType == 12) {
			return true;
		}
		return false;
	}

	public static boolean isTypeGroupTwo(CloudDiskProto.FileInfo fileInfo) {
		if (fileInfo.fileType == 11 || fileInfo.fileType == 13 || fileInfo.fileType == 21 || fileInfo.fileType == 23) {
			return true;
		}
		return false;
	}

	/** A document: a file of the first group of types. */
	public static boolean isDocType(CloudDiskProto.FileInfo fileInfo) {
		// Same codes as isTypeGroupOne.
		return isTypeGroupOne(fileInfo);
	}

	/** A sheet: a file of the second group of types. */
	public static boolean isSheetFile(CloudDiskProto.FileInfo fileInfo) {
		// Same codes as isTypeGroupTwo.
		return isTypeGroupTwo(fileInfo);
	}

	public static boolean isTypeGroupThree(CloudDiskProto.FileInfo fileInfo) {
		// Groups three and four split the same eight codes another way. Three shares 10 and 20
		// with group one, and 11 and 21 with group two.
		if (fileInfo.fileType == 10 || fileInfo.fileType == 20 || fileInfo.fileType == 11 || fileInfo.fileType == 21) {
			return true;
		}
		return false;
	}

	public static boolean isTypeGroupFour(CloudDiskProto.FileInfo fileInfo) {
		// Four holds the remaining codes: 12 and 22 from group one, and 13 and 23 from group two.
		if (fileInfo.fileType == 22 || fileInfo.fileType == 12 || fileInfo.fileType == 13 || fileInfo.fileType == 23) {
			return true;
		}
		return false;
	}


	public static List<CloudDiskPermEntry> sortEntries(List<CloudDiskPermEntry> entries) {
		if (ResourceUtils.sizeOf(entries) > 0) {
			// Sorts the given list in place and returns that same list, so callers see their own
			// list reordered.
			Collections.sort(entries, new Comparator<CloudDiskPermEntry>() {

				@Override
				public int compare(CloudDiskPermEntry lhs, CloudDiskPermEntry rhs) {

					// A document always comes before a plain file. Pairs this test does not decide
					// fall through to the name rules below.
					if (lhs.isDocument() && rhs.isFile()) {
						return -1;
					}

					if (lhs.isFile() && rhs.isDocument()) {
						return 1;
					}

					// Names compare by their upper-case pinyin from PinYinMatch. A null or empty
					// result sorts after any non-empty one, and two empty results tie.
					String lName = QyDiskUtil.toPinyinUpper(lhs.displayName);
					String rName = QyDiskUtil.toPinyinUpper(rhs.displayName);

					if (StringUtils.isEmpty(lName) && !StringUtils.isEmpty(rName)) {
						return 1;
					}

					if (!StringUtils.isEmpty(lName) && StringUtils.isEmpty(rName)) {
						return -1;
					}

					if (StringUtils.isEmpty(lName) && StringUtils.isEmpty(rName)) {
						return 0;
					}

					// Both names are non-empty here. Names starting with a letter come before all
					// others, for example "ALPHA" before "1ST", and the remaining ties use
					// String.compareTo.
					char lChr = (lName != null && lName.length() > 0) ? lName.charAt(0) : ' ';
					char rChr = (rName != null && rName.length() > 0) ? rName.charAt(0) : ' ';

					if (StringUtils.isLetter(lChr) && !StringUtils.isLetter(rChr)) {
						return -1;
					}

					if (!StringUtils.isLetter(lChr) && StringUtils.isLetter(rChr)) {
						return 1;
					}

					return lName.compareTo(rName);
				}
			});
		}

		return entries;
	}

	public static String formatDays(long cycle) {
		// cycle is in milliseconds and the count starts at 1. Zero or a negative value gives 1
		// day, 36 hours (129600000 ms) gives 1 + 1 = 2, and exactly one day also gives 2.
		long days = 1;
		if (cycle > 0) {
			days += cycle / 60 / 60 / 24 / 1000;
		}
		return ResourceUtils.getString(2131823554, new Object[]{days});
	}

	private static String toPinyinUpper(String value) {
		// PinYinMatch writes its result into the reference. When it writes nothing, null is
		// returned, which sortEntries treats as an empty name.
		AtomicReference<String> pinyin = new AtomicReference<String>();
		PinYinMatch.getPinyin(value, pinyin);
		if (pinyin.get() != null) {
			return pinyin.get().toUpperCase();
		} else {
			return null;
		}
	}

}
