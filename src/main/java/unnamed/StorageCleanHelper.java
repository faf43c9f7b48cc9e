/*
 * Builds the storage-cleanup list and deletes cached files for the current account. initData
 * resets state, registers five pending task ids, and starts a thread that snapshots the cached
 * file paths and then asks the message, mail, favorites and cloud-disk services for their
 * attachments. Each service answers through one of the onResult callbacks, which builds
 * StorageCleanItem objects in the background and stores them per ConversationID. Every file size
 * depends on the snapshot, so the scan must finish first. When the last task id is removed, the
 * per-conversation totals are recomputed and registered listeners are notified. Static helpers
 * also delete fixed temp directories and stale obsolete folders.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wecomponent.MK;
import com.tencent.wework.clouddisk.api.ICloudDisk;
import com.tencent.wework.clouddisk.api.ICloudDiskFile;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICollectionFavoriteListCallack;
import com.tencent.wework.foundation.callback.IConversationListCallback;
import com.tencent.wework.foundation.callback.IGetMailListCallback;
import com.tencent.wework.foundation.callback.IGetNewerMessageCallback;
import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.setting.controller.UserRealNameUploadIdActivity;
import com.tencent.wework.voip.api.IVoip;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

/**
 * Singleton that is both the source of the data requests and the receiver of every result
 * callback. Task ids: 0 messages, 1 conversations, 2 mails, 3 favorites, 4 cloud disk.
 */
public class StorageCleanHelper implements ICollectionFavoriteListCallack, IConversationListCallback, IGetMailListCallback, IGetNewerMessageCallback, CloudDiskFileListCallback {
	/**
	 * Age in seconds after which getExpiredItems reports an item: 60 in debug builds, otherwise 30
	 * * 24 * 60 * 60 = 2592000 (30 days).
	 */
	private static final long EXPIRE_SECONDS = (AppConfig.IS_DEBUG ? (60) : (30 * 24 * 60 * 60));
	/**
	 * Pseudo conversation ids that group mail, favorite and cloud-disk items under one key each in
	 * itemsByConversation. They are created lazily by their getters.
	 */
	private static ConversationID mailConversationId;
	private static ConversationID favConversationId;
	private static ConversationID cloudDiskConversationId;
	private static StorageCleanHelper instance;

	/**
	 * Set by doInitData and consumed by the first doCallback, which logs the elapsed scan time and
	 * then resets it to 0.
	 */
	private long startTime;
	public static long totalCleanSize;

	private AppEventDispatcher callbackManager;
	/**
	 * Polled by each loader loop so that stop() can end a scan early. removeProcessTask also
	 * clears it once every task is done.
	 */
	private boolean scanning;

	/**
	 * Loaders hold the read lock while they build items. stop() takes the write lock only to wait
	 * until every running loader has released its read lock.
	 */
	private ReentrantReadWriteLock dataLock = new ReentrantReadWriteLock();
	/**
	 * Items that are worth cleaning, keyed by real conversation id or by one of the three pseudo
	 * ids. A list is stored only after its loader has finished building it.
	 */
	private ConcurrentMap<ConversationID, List<StorageCleanItem>> itemsByConversation = new ConcurrentHashMap<>();
	/**
	 * Conversation rows shown to the user. Rows without items with a positive total are pruned in
	 * updateCleanConversations and then sorted.
	 */
	private List<ConversationCleanItem> conversationItems = new ArrayList<>();
	/**
	 * Receives one (0, true) reset and then one call per surviving conversation with that
	 * conversation's total size.
	 */
	private CleanSizeListener sizeListener;
	private Set<StorageCleanItem> selectedItems = new HashSet<>();

	/**
	 * isInit is true only for the initial zero call made before the totals are summed.
	 */
	public interface CleanSizeListener {
		void onSizeChanged(long size, boolean isInit);
	}

	/**
	 * Flattens a message into the file-bearing messages it contains. Content types 4 and 36 are
	 * opened as forwarded-message bundles. Every other message is returned unchanged as a
	 * one-element list, and null gives an empty list.
	 */
	private static List<MessageFileItem> expandMessage(MessageFileItem messageGroupFileItem) {
		List<MessageFileItem> ret = new ArrayList<>();
		if (messageGroupFileItem == null) {
			return ret;
		}
		int messageType = messageGroupFileItem.getContentType();
		if (4 == messageType || 36 == messageType) {
			WwRichmessage.ForwardMessages messages = messageGroupFileItem.getForwardMessages();
			if (messages != null) {
				// Each forwarded entry becomes a temporary message. It copies the outer message's
				// conversation, sender and send time, and uses the entry's own content type.
				for (WwRichmessage.ForwardMessage message : messages.messages) {
					Message messageinfo = Message.NewMessage();
					WwMessage.Message info = new WwMessage.Message();
					// Video entries use the video extension. Image and file entries both read the
					// file-message extension.
					if (IMsg.get().isVideoMessage(message.contenttype)) {
						Object obj = message.getExtension(WwRichmessage.vIDEOMESSAGE);
						info.content = MessageNano.toByteArray((WwRichmessage.VideoMessage) obj);
					} else if (IMsg.get().isImageMessage(message.contenttype)) {
						Object obj = message.getExtension(WwRichmessage.fILEMESSAGE);
						info.content = MessageNano.toByteArray((WwRichmessage.FileMessage) obj);
					} else if (IMsg.get().isFileMessage(message.contenttype)) {
						Object obj = message.getExtension(WwRichmessage.fILEMESSAGE);
						info.content = MessageNano.toByteArray((WwRichmessage.FileMessage) obj);
					}

					// Entries of any other type never get content set, so they are skipped here.
					if (ResourceUtils.getLength(info.content) > 0) {
						info.convType = messageGroupFileItem.getConversationType();
						info.conversationId = messageGroupFileItem.getConversationId();
						info.contentType = message.contenttype;
						info.sender = messageGroupFileItem.getSenderVid();
						info.sendTime = messageGroupFileItem.getSendTime();
						messageinfo.setInfo(info);
						ret.add(IMsg.get().buildTemp(messageinfo));
					}
				}
			}
		} else {
			ret.add(messageGroupFileItem);
		}

		return ret;
	}

	/**
	 * One cleanable file. filePaths lists every local location where its bytes may be cached.
	 * mFileSize is what cleaning would free, and sortSize is the size used for ordering. itemId
	 * marks the source: -1 message, -2 mail, -3 favorite, -4 cloud disk.
	 */
	public abstract static class StorageCleanItem extends CleanItemBase implements IdentifiableItem, Comparable {
		protected long itemId = 0;
		private long senderVid = 0;
		protected long time = 0;
		protected String senderName;
		protected String contentId;
		protected String fileId;
		protected String sourceTag;
		protected long mFileSize;
		protected String sizeText;
		protected long mFileEncryptSize;
		protected int mIconResId = 0;
		protected String mTitle;
		private String mUrl;
		/**
		 * Candidate cache locations. Only those also found by scanFiles count toward size or are
		 * deleted.
		 */
		protected Set<String> filePaths = new HashSet<>();
		private byte[] mEncryptKey;
		private byte[] mSessionId;
		private String mAESKey = "";
		private String fileIv;
		private byte[] secondaryKey;
		private String authKey;
		private String fileKey;
		private String fileSecret;
		/**
		 * For message items this is the declared file size even when nothing is cached. For
		 * cloud-disk items it equals mFileSize.
		 */
		private long sortSize = 0;
		protected int messageType = 0;

		/**
		 * Message items take their size from the file-existence snapshot, so construct them only
		 * after scanFiles has filled cachedFilePaths.
		 */
		public StorageCleanItem(MessageFileItem message) {
			this.itemId = -1;
			loadFromMessage(message);
		}

		public StorageCleanItem() {
		}

		/**
		 * Totals the sizes recorded in FileSizeCache for the given paths. Null paths and paths
		 * with no entry add 0. The sum is an int, so totals above Integer.MAX_VALUE wrap because
		 * the compound addition narrows at each step.
		 */
		protected final static int sumCachedSizes(Collection<String> paths) {
			int ret = 0;

			if (paths != null && !paths.isEmpty()) {
				for (String path : paths) {
					if (path == null) {
						continue;
					}

					Long fileSize = FileSizeCache.INSTANCE.getStorage().getSizeMap().get(path);
					if (fileSize == null) {
						fileSize = 0L;
					}
					ret += fileSize;
				}
			}

			return ret;
		}

		/**
		 * Non-null only for mail attachments. clearStorage uses this to choose between the
		 * mail-service delete and deleting files directly.
		 */
		public Mail getMail() {
			return null;
		}

		public int getAttachmentIndex() {
			return -1;
		}

		/**
		 * Makes one MailAttachmentCleanItem per attachment index. A mail with three attachments
		 * yields items for indexes 0, 1 and 2, even if some of them later have size 0.
		 */
		public static List<StorageCleanItem> buildMailItems(Mail mail) {
			List<StorageCleanItem> ret = new ArrayList<>();

			if (mail != null && mail.getInfo() != null) {
				WwMail.MailAttachment[] attachs = mail.getInfo().attachList;

				if (!ResourceUtils.isArrayEmpty(attachs)) {
					for (int i = 0; i < attachs.length; ++i) {
						StorageCleanItem item = new MailAttachmentCleanItem(i, mail);
						ret.add(item);
					}
				}
			}

			return ret;
		}

		public String getSourceTag() {
			return this.sourceTag;
		}

		/**
		 * rhs is passed first, so the order is the reverse of comparing this to rhs by sortSize.
		 * Sorting therefore puts larger files first.
		 */
		public int compareBySize(StorageCleanItem rhs) {
			long size1 = rhs.getSortSize();
			long size2 = this.getSortSize();

			return ResourceUtils.compare(size1, size2);
		}

		public byte[] getEncryptKey() {
			return this.mEncryptKey;
		}

		/**
		 * Collects keys, title and candidate cache paths according to the message kind, then sets
		 * mFileSize from sortSize if any candidate path was found by the scan.
		 */
		protected void loadFromMessage(MessageFileItem message) {
			boolean isFileMessage = message.isFileMessage();

			// Clearing first makes a reload replace the earlier paths instead of adding to them.
			filePaths.clear();

			if (isFileMessage) {
				mIconResId = message.getIconResId();
				// WeChat-file messages are identified by their URL rather than a file id.
				if (IMsg.get().isWechatFile(message.getContentType())) {
					fileId = message.getUrl();
				} else {
					fileId = message.getFileId();
				}
				mTitle = StringUtils.nullToEmpty(message.getContent());

				// The download path is built from the id and the title, so no path is added when
				// there is no title.
				if (!TextUtils.isEmpty(mTitle)) {
					String path = IFileDownload.get().getDownloadFilePath(fileId, mTitle, false);
					filePaths.add(path);
				}

				if (15 == message.getContentType()) {
					mAESKey = message.getAuthInfo();
				}

				mEncryptKey = message.getEncryptKey();
				secondaryKey = message.getSecondaryKey();
				mSessionId = message.getSessionId();
			} else if (message.isImageMessage()) {
				mUrl = message.getUrl();
				fileId = message.getFileId();

				// Image cache paths are looked up for both the file id and the URL. The flag
				// passed is the negation of isHttpUrl for that key.
				if (!StringUtils.isNullOrEmpty(fileId)) {
					filePaths.addAll(ImageLoader.getInstance().getCachePaths(fileId, !ResourceUtils.isHttpUrl(fileId)));
				}

				if (!StringUtils.isNullOrEmpty(mUrl) && !StringUtils.equals(fileId, mUrl)) {
					filePaths.addAll(ImageLoader.getInstance().getCachePaths(mUrl, !ResourceUtils.isHttpUrl(mUrl)));
				}

				mTitle = StringUtils.nullToEmpty(message.getContent());
				mAESKey = message.getAuthInfo();
				mEncryptKey = message.getEncryptKey();
				secondaryKey = message.getSecondaryKey();
				mSessionId = message.getSessionId();

				if (message instanceof FileMessageItem4) {
					FileMessageItem4 imagemsg = (FileMessageItem4) message;
					fileKey = StringUtils.toHexString(imagemsg.getFileKey());
					fileIv = imagemsg.getFileIv();
					authKey = imagemsg.getAuthKey();
					fileSecret = imagemsg.getFileSecret();
				}
			} else if (message.isVideoMessage()) {
				// Only content types 17 and 23 keep the auth info as the AES key; other video
				// types get an empty key.
				if (17 == message.getContentType()
						|| 23 == message.getContentType())
				{
					mAESKey = message.getAuthInfo();
				} else {
					mAESKey = "";
				}

				// Type 23 with a file id uses that id as the URL; otherwise the thumbnail URL is
				// used, whose cached image paths are added below.
				if (23 == message.getContentType() && !TextUtils.isEmpty(message.getFileId())) {
					mUrl = message.getFileId();
				} else {
					mUrl = message.getThumbUrl();
				}
				fileId = message.getFileId();

				// Both the message's video URL and the computed download path are candidates, so a
				// video cached in either place counts.
				filePaths.add(message.getVideoUrl());
				if (!StringUtils.isNullOrEmpty(mUrl)) {
					filePaths.addAll(ImageLoader.getInstance().getCachePaths(mUrl, !ResourceUtils.isHttpUrl(mUrl)));
				}
				String videoPath = IFileDownload.get().getDownloadFilePath(fileId, IMsg.get().getVideoName(fileId));
				filePaths.add(videoPath);

				mTitle = StringUtils.nullToEmpty(message.getContent());
				mEncryptKey = message.getEncryptKey();
				secondaryKey = message.getSecondaryKey();
				mSessionId = message.getSessionId();

				if (message instanceof VideoMessageItem) {
					VideoMessageItem videomsg = (VideoMessageItem) message;
					fileKey = StringUtils.toHexString(videomsg.getFileKey());
					fileIv = StringUtils.toHexString(videomsg.getFileIv());
					authKey = StringUtils.toUtf8String(videomsg.getAuthKey());
					fileSecret = videomsg.getFileSecret();
				}
			}

			this.sourceTag = message.getSourceTag();
			this.contentId = message.getContentId();

			this.sortSize = message.getFileSize();
			mFileEncryptSize = message.getFileEncryptSize();

			// 仅当本地已缓存其中任一文件时才计入大小
			mFileSize = 0;
			// Example: sortSize is 2 MB and the paths are [a, b]. If only b appears in the scan
			// snapshot, mFileSize becomes 2 MB. If neither appears, it stays 0 and every loader
			// drops the item.
			for (String filePath : filePaths) {
				if (StorageCleanHelper.getInstance().isFileExist(filePath)) {
					mFileSize = this.sortSize;
					break;
				}
			}

			// Only file messages get a size label here. Files larger than 52428800 bytes (50 MiB)
			// are also logged with their first path.
			if (mFileSize > 0) {
				if (message.isFileMessage()) {
					sizeText = FileUtil.formatSize(mFileSize);
					if (mFileSize > 52428800L) {
						Logger.info("StorageCleanListHelper", "build large file size",
								mFileSize, "title", mTitle, "path", ResourceUtils.getFirst(filePaths));
					}
				}
			}

			messageType = message.getContentType();
			senderVid = message.getSenderVid();
			time = message.getSendTime();
		}

		public long getTime() {
			return time;
		}

		/**
		 * The sender name is resolved lazily on first use and cached. After that it is recomputed
		 * only by updateSenderName.
		 */
		public String getSenderName() {
			if (senderName == null) {
				updateSenderName();
			}
			return StringUtils.nullToEmpty(senderName);
		}

		@Override
		public int compareTo(Object rhsObj) {
			return compareBySize((StorageCleanItem) rhsObj);
		}

		public byte[] getSessionId() {
			return this.mSessionId;
		}

		@Override
		public long getItemId() {
			return this.itemId;
		}

		public long getFileEncryptSize() {
			return mFileEncryptSize;
		}

		public String getFileKey() {
			return StringUtils.nullToEmpty(fileKey);
		}

		public String getFileSecret() {
			return StringUtils.nullToEmpty(fileSecret);
		}

		/**
		 * Two items are equal when their itemId matches and they have the same non-empty file id,
		 * or else the same URL that is an http URL. Example: two message items with file id "f1"
		 * are equal, while two with empty ids and non-http URLs are not. Other types fall back to
		 * the base equals.
		 */
		@Override
		public boolean equals(Object other) {
			if (other instanceof StorageCleanItem) {
				StorageCleanItem o = (StorageCleanItem) other;
				if (this.getItemId() == o.getItemId()) {
					// 使用file_id或者url比较
					if (TextUtils.isEmpty(this.getFileId()) || !TextUtils.equals(this.getFileId(), o.getFileId())) {
						if (!ResourceUtils.isHttpUrl(this.getUrl()) || !TextUtils.equals(this.getUrl(), o.getUrl())) {
							return false;
						}
					}
					return true;
				} else {
					return false;
				}
			} else {
				return super.equals(other);
			}
		}

		public void updateSenderName() {
			this.senderName = IConversation.get().composeSenderName(this.senderVid, 0);
		}

		public String getSizeText() {
			return StringUtils.nullToEmpty(sizeText);
		}

		public byte[] getSecondaryKey() {
			return secondaryKey;
		}

		public String getAesKey() {
			return StringUtils.nullToEmpty(mAESKey);
		}

		public String getFileIv() {
			return StringUtils.nullToEmpty(fileIv);
		}

		public String getFileId() {
			return this.fileId;
		}

		/**
		 * Returns a list copy so callers cannot change the set.
		 */
		public Collection<String> getFilePaths() {
			return ResourceUtils.toList(filePaths);
		}

		public long getSortSize() {
			return sortSize;
		}

		public void setSortSize(long sortSize) {
			this.sortSize = sortSize;
		}

		public String getAuthKey() {
			return StringUtils.nullToEmpty(authKey);
		}

		/**
		 * Prefers the first candidate path that exists on disk right now, and falls back to the
		 * first candidate even if it is missing.
		 */
		public String getContentPath() {
			String path = ResourceUtils.getFirst(getFilePaths());
			for (String p : getFilePaths()) {
				if (Application.isFileExistFastest(p)) {
					path = p;
					break;
				}
			}
			return path;
		}

		public int getIconResId() {
			return mIconResId;
		}

		public int getMessageType() {
			return this.messageType;
		}

		@Override
		public String getTitle() {
			return StringUtils.nullToEmpty(mTitle);
		}

		public String getUrl() {
			return StringUtils.nullToEmpty(mUrl);
		}

		@Override
		public String toString() {
			return StringUtils.join(
					"mTitle", mTitle,
					"mFileSize", mFileSize,
					"mFileSize", mFileSize,
					"mContentID", fileId,
					"mContentPath", filePaths
			);
		}

		/**
		 * A constant hash keeps hashCode consistent with equals, which compares only some fields.
		 * HashSet and contains lookups then rely on equals comparisons.
		 */
		@Override
		public int hashCode() {
			return 0;
		}
	}

	/**
	 * Cloud-disk download. The creator becomes the sender, and the size counts only while the
	 * local copy exists.
	 */
	public static class CloudDiskCleanItem extends StorageCleanItem {
		private ICloudDiskFile cloudDiskFile;

		public CloudDiskCleanItem(ICloudDiskFile file) {
			this.itemId = -4;
			setCloudDiskFile(file);
		}

		/**
		 * A null file leaves every field at its default. The size stays 0, so loadCloudDiskData
		 * skips the item.
		 */
		private void setCloudDiskFile(ICloudDiskFile file) {
			if (file == null) {
				return;
			}
			cloudDiskFile = file;
			filePaths.clear();
			fileId = file.getFileId();
			mIconResId = file.getIconResId();
			messageType = 8;
			String path0 = file.getLocalPath();
			filePaths.add(path0);

			mFileSize = 0;
			// This checks the disk directly rather than the scan snapshot, because cloud-disk
			// paths lie outside the scanned directories.
			if (FileUtil.isFileExist(ResourceUtils.getFirst(filePaths))) {
				mFileSize = file.getFileSize();
			}
			sizeText = FileUtil.formatSize(mFileSize);
			mTitle = file.getFileName();
			time = file.getModifyTime();
			setSortSize(mFileSize);
		}

		@Override
		public void updateSenderName() {
			if (cloudDiskFile != null) {
				senderName = IConversation.get().composeSenderName(cloudDiskFile.getCreatorVid(), 0);
			}
		}

		@Override
		public long getSize() {
			return mFileSize;
		}
	}

	/**
	 * One attachment of a mail, addressed by index. Its size is the size of the saved attachment
	 * file.
	 */
	public static class MailAttachmentCleanItem extends StorageCleanItem {
		private Mail mail = null;
		private int attachmentIndex = 0;

		public MailAttachmentCleanItem(int attachmentIndex, Mail mail) {
			this.itemId = -2;
			setAttachment(attachmentIndex, mail);
		}

		/**
		 * Out-of-range or missing data leaves the fields at their defaults: size 0 and a null
		 * mail. Such items are filtered out by loadMailData.
		 */
		private void setAttachment(int attachmentIndex, Mail mail) {
			if (mail == null || mail.getInfo() == null || ResourceUtils.isArrayEmpty(mail.getInfo().attachList)
					|| attachmentIndex >= mail.getInfo().attachList.length) {
				return;
			}

			WwMail.Mail info = mail.getInfo();
			WwMail.MailAttachment attach = info.attachList[attachmentIndex];
			this.attachmentIndex = attachmentIndex;
			this.mail = mail;

			if (attach != null) {
				fileId = String.valueOf(attach.localId);
			}
			time = info.date;
			if (info.from != null) {
				senderName = StringUtils.toUtf8String(info.from.name);
			}
			// Falls back to the sender's address when the display name is blank.
			if (StringUtils.isBlank(senderName) && info.from != null) {
				senderName = ResourceUtils.normalize(StringUtils.toUtf8String(info.from.address));
			}
			senderName = ResourceUtils.normalize(senderName);

			if (attach != null) {
				long fileSize = getAttachmentSize(attach);
				mFileSize = fileSize;
				mFileEncryptSize = fileSize;
			}
			sizeText = FileUtil.formatSize(mFileSize);
			if (attach != null) {
				mTitle = StringUtils.toUtf8String(attach.name);
			}
			messageType = 8;
			mIconResId = UserStatHelper.getFileTypeImageResource(mTitle);
		}

		/**
		 * Reads the size of the saved attachment file through the current profile's mail service.
		 * It returns 0 when no profile is logged in.
		 */
		private long getAttachmentSize(WwMail.MailAttachment attachment) {
			if (MK.service(IAccount.class).isProfileExist()) {
				String filePath = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(attachment);
				return FileUtil.getFileSize(filePath);
			} else {
				return 0;
			}
		}

		/**
		 * The sender name was already set from the mail header, so there is nothing to recompute.
		 */
		@Override
		public void updateSenderName() {
		}

		@Override
		public Mail getMail() {
			return mail;
		}

		@Override
		public int getAttachmentIndex() {
			return attachmentIndex;
		}

		@Override
		public long getSize() {
			return mFileSize;
		}
	}

	public static class MessageCleanItem extends StorageCleanItem {
		public MessageCleanItem(MessageFileItem messageItem) {
			super(messageItem);
		}

		@Override
		public long getSize() {
			return mFileSize;
		}
	}

	/**
	 * Favorite item. After the common load, mFileSize is replaced by the sum of the FileSizeCache
	 * entries for its paths. Any exception is logged and the item keeps whatever size it had
	 * reached, so it may be dropped as size 0.
	 */
	public static class CollectionCleanItem extends StorageCleanItem {

		public CollectionCleanItem(MessageFileItem message) {
			try {
				this.itemId = -3;
				super.loadFromMessage(message);

				long start = System.currentTimeMillis();
				mFileSize = StorageCleanItem.sumCachedSizes(filePaths);
				long end = System.currentTimeMillis();

				StringBuilder logStr = new StringBuilder();
				logStr.append("SettingCollectionStorageCleanItem")
						.append(",")
						.append((end - start) / 1000f)
						.append("s")
						.append(" count:")
						.append(filePaths.size());
				Logger.warn("hwLog", logStr.toString());

				if (message.isFileMessage()) {
					sizeText = FileUtil.formatSize(mFileSize);
				}
			} catch (Throwable e) {
				Logger.error("StorageCleanListHelper", "SettingCollectionStorageCleanItem", e.getMessage());
			}
		}

		@Override
		public long getSize() {
			return mFileSize;
		}
	}

	static class CleanItemBase extends BaseListItem {
		private CleanItemBase() {
		}
	}

	/**
	 * The middle argument matches the itemId of mail items (-2). updateCleanConversations looks
	 * rows up by these same instances.
	 */
	public static ConversationID getMailConversationId() {
		if (mailConversationId == null) {
			mailConversationId = new ConversationID(0, -2, 0);
		}

		return mailConversationId;
	}

	public static ConversationID getFavConversationId() {
		if (favConversationId == null) {
			favConversationId = new ConversationID(0, -3, 0);
		}

		return favConversationId;
	}

	public static ConversationID getCloudDiskConversationId() {
		if (cloudDiskConversationId == null) {
			cloudDiskConversationId = new ConversationID(0, -4, 0);
		}

		return cloudDiskConversationId;
	}

	/**
	 * processingTasks and cachedFilePaths are created here because they are declared further down
	 * the class.
	 */
	private StorageCleanHelper() {
		this.callbackManager = new AppEventDispatcher();
		this.processingTasks = new ConcurrentHashMap<>();
		this.cachedFilePaths = new HashSet<>();
	}

	public void setSizeListener(CleanSizeListener listener) {
		this.sizeListener = listener;
	}

	public void addCallback(AppEventDispatcher.Listener callback) {
		this.callbackManager.addListener(callback);
	}

	/**
	 * Drops every stored item equal to one of the given items from every conversation list, then
	 * recomputes the rows and notifies listeners. An empty or null selection does nothing.
	 */
	public void removeItems(Collection<StorageCleanItem> selectedItems) {
		if (ResourceUtils.isEmpty(selectedItems)) {
			return;
		}
		Collection<ConversationID> keys = this.itemsByConversation.keySet();
		for (ConversationID key : keys) {
			List<StorageCleanItem> allData = itemsByConversation.get(key);
			Iterator<StorageCleanItem> iterator = allData.iterator();
			while (iterator.hasNext()) {
				StorageCleanItem item = iterator.next();
				if (selectedItems.contains(item)) {
					iterator.remove();
				}
			}
		}

		updateCleanConversations();
		doCallback();
	}

	public List<ConversationCleanItem> getConversationItems() {
		return ResourceUtils.toList(conversationItems);
	}

	private Set<String> cachedFilePaths;
	/**
	 * Checks the snapshot taken by scanFiles, not the disk. A null path is looked up as the empty
	 * string.
	 */
	public boolean isFileExist(String path) {
		return cachedFilePaths.contains(StringUtils.nullToEmpty(path));
	}

	/**
	 * stop() runs first so that no loader is still adding items while the maps are cleared.
	 */
	public void reset() {
		stop();
		processingTasks.clear();
		itemsByConversation.clear();
		conversationItems.clear();
		selectedItems.clear();
		cachedFilePaths.clear();
	}

	public static long sumItemSizes(Collection<StorageCleanItem> items) {
		long ret = 0;

		if (ResourceUtils.isEmpty(items)) {
			return ret;
		}

		for (StorageCleanItem item : items) {
			ret += item.getSize();
		}

		return ret;
	}

	private void addConversationItems(Collection<ConversationCleanItem> conversationItems) {
		synchronized (this.conversationItems) {
			this.conversationItems.addAll(conversationItems);
		}
	}

	public Set<StorageCleanItem> getSelectedItems() {
		return new HashSet<>(selectedItems);
	}

	/**
	 * Item times are in seconds. The absolute difference means times in the future also count.
	 * Example: in a release build, an item sent 31 days ago differs by 2678400 s, which exceeds
	 * 2592000, so it is included.
	 */
	public Collection<StorageCleanItem> getExpiredItems() {
		LinkedList<StorageCleanItem> items = new LinkedList<>();
		Collection<List<StorageCleanItem>> allData = itemsByConversation.values();
		long now = System.currentTimeMillis() / 1000;

		for (List<StorageCleanItem> data : allData) {
			for (StorageCleanItem item : data) {
				if (Math.abs(now - item.getTime()) > EXPIRE_SECONDS) {
					items.add(item);
				}
			}
		}

		return items;
	}

	/**
	 * Entry point for a new scan. A later initData discards all results from the earlier one.
	 */
	public void initData() {
		reset();
		doInitData();
	}

	/**
	 * Cloud-disk results are processed only while task 4 is still pending. A nonzero errorCode
	 * does nothing, so task 4 stays registered.
	 */
	@Override
	public void onResult(final int errorCode, final List<ICloudDiskFile> files) {
		Logger.info("StorageCleanListHelper",
				"onResult", "CloudDiskFile", "errorCode", errorCode, "mProcessingTask", getProcessingTaskIds(), "size", ResourceUtils.size(files));

		if (errorCode == 0) {
			if (!isTaskIdle(4)) {
				ThreadUtil.runInBackground(new Runnable() {
					@Override
					public void run() {
						loadCloudDiskData(files);
					}
				});
			}
		}
	}

	@Override
	public void onResult(final int errorCode, final boolean isEnd, final byte[] data) {
		// The timing log unboxes the start time of task 3, which fails once that task has been
		// removed. The catch keeps such a failure from stopping the load.
		try {
			Set<Integer> taskSet = getProcessingTaskIds();
			int length = ResourceUtils.getLength(data);
			Logger.info("StorageCleanListHelper",
					"onResult collections", "errorCode", errorCode, "isEnd", isEnd, "mProcessingTask",
					taskSet, "size", length, "耗时:" + ((System.currentTimeMillis() - (Long) processingTasks.get(3)) / 1000f) + "s");
		} catch (Throwable e) {
		}

		if (errorCode == 0) {
			if (!isTaskIdle(3)) {
				ThreadUtil.runInBackground(new Runnable() {
					@Override
					public void run() {
						// Parsing runs off the calling thread; a parse failure yields null.
						WwCollection.WWCollectionItem[] items = parseCollectionItems(data);
						loadCollectionData(items);
					}
				});
			}
		}
	}

	@Override
	public void onResult(final int errorCode, final Conversation[] conversations) {
		Logger.info("StorageCleanListHelper",
				"onResult conversations", "errorCode", errorCode, "mProcessingTask", getProcessingTaskIds(), "size", ResourceUtils.arrayLength(conversations));

		if (errorCode == 0) {
			// The conversation task (1) is checked here. These conversations arrive from
			// loadConversationsByKey after the message stage.
			if (!isTaskIdle(1)) {
				ThreadUtil.runInBackground(new Runnable() {
					@Override
					public void run() {
						loadConversationData(conversations);
					}
				});
			}
		}
	}

	@Override
	public void onResult(final int errorCode, final Mail[] mails) {
		Logger.info("StorageCleanListHelper",
				"onResult mails", "errorCode", errorCode, "mProcessingTask", getProcessingTaskIds(), "size", ResourceUtils.arrayLength(mails));

		if (errorCode == 0) {
			if (!isTaskIdle(2)) {
				ThreadUtil.runInBackground(new Runnable() {
					@Override
					public void run() {
						loadMailData(mails);
					}
				});
			}
		}
	}

	@Override
	public void onResult(final int errorCode, final Message[] messages) {
		Logger.info("StorageCleanListHelper",
				"onResult messages", "errorCode", errorCode, "mProcessingTask", getProcessingTaskIds(), "size", ResourceUtils.arrayLength(messages));

		if (errorCode == 0) {
			if (!isTaskIdle(0)) {
				ThreadUtil.runInBackground(new Runnable() {
					@Override
					public void run() {
						// Items are built in the background. The conversation ids found are then
						// passed through ThreadUtil.post, which drives the conversation stage.
						Collection<ConversationID> keys = loadMessageData(messages);
						ThreadUtil.post(new Runnable() {
							@Override
							public void run() {
								initMessageConversations(keys);
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Clearing the flag makes loaders exit at their next check. Acquiring and releasing the write
	 * lock blocks until every loader holding the read lock has finished its finally block.
	 */
	public void stop() {
		Logger.info("StorageCleanListHelper", "stop1", scanning);
		scanning = false;
		dataLock.writeLock().lock();
		dataLock.writeLock().unlock();
		Logger.info("StorageCleanListHelper", "stop2", scanning);
	}

	/**
	 * Returns a copy, which is empty for an unknown id.
	 */
	public List<StorageCleanItem> getItemsByConversation(ConversationID conversationId) {
		List<StorageCleanItem> ret = itemsByConversation.get(conversationId);
		if (ret == null) {
			ret = new ArrayList<>();
		}

		return ResourceUtils.toList(ret);
	}

	/**
	 * Deletes the given items under this object's monitor and returns those counted as cleared.
	 * With clearMailAttachment set, only mail items are handed to the mail service; otherwise only
	 * non-mail items have their cached files deleted. Items of the other kind still count as
	 * cleared, since success stays true for them. A mail item counts as soon as the delete request
	 * is issued. The pause before returning (2500 ms in debug, 500 ms otherwise) holds the monitor
	 * for its whole length.
	 */
	public Set<StorageCleanItem> clearStorage(Set<StorageCleanItem> heavyItems, boolean clearMailAttachment) {
		synchronized (this) {
			Logger.info("StorageCleanListHelper", "clear", ResourceUtils.size(heavyItems));

			Set<StorageCleanItem> ret = new HashSet<>();

			if (ResourceUtils.isEmpty(heavyItems)) {
				return ret;
			}

			for (StorageCleanItem item : heavyItems) {

				boolean success = true;

				if (item.getMail() != null && clearMailAttachment) {
					final int attachmentIndex = item.getAttachmentIndex();
					final String attachmentPath = IFileDownload.get().getMailAttachmentPath(item.getMail(),
							item.getAttachmentIndex());

					Logger.info("StorageCleanListHelper", "clearStorage", "deleteAttachmentMails", attachmentIndex, "attachment size",
							FileUtil.getFileSize(attachmentPath), attachmentPath);
					Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
							.GetMailService().deleteAttachmentMails(item.getMail(), attachmentIndex, new ISuccessCallback() {
						@Override
						public void onResult(int errorCode) {
							Logger.info("StorageCleanListHelper", "clearStorage", "deleteAttachmentMails", "onResult", "errorCode", errorCode,
									"attachment size", FileUtil.getFileSize(attachmentPath));
						}
					});
				} else if (item.getMail() == null && !clearMailAttachment) {
					// Only paths present in the scan snapshot are deleted. One failed delete marks
					// the whole item as not cleared, but its other paths are still tried.
					for (String path : item.getFilePaths()) {
						if (isFileExist(path)) {
							if (!FileUtil.deleteFile(path)) {
								Logger.info("StorageCleanListHelper", "clearStorage", "deleteFile", false, "path", path);
								success = false;
							}
						}
					}
				}

				if (success) {
					ret.add(item);
				}
			}

			if (AppConfig.IS_DEBUG) {
				ResourceUtils.sleep(2500);
			} else {
				ResourceUtils.sleep(500);
			}

			Logger.info("StorageCleanListHelper", "clearStorage", "ret size", ResourceUtils.size(ret));

			return Collections.unmodifiableSet(ret);
		}
	}

	/**
	 * Decodes the favorites list that the collection callback returned as bytes.
	 */
	private static WwCollection.WWCollectionItem[] parseCollectionItems(byte[] data) {
		try {
			WwCollection.WWCollectionItemList list = WwCollection.WWCollectionItemList.parseFrom(data);
			return list.collectionItemList;
		} catch (Throwable e) {
			Logger.error("StorageCleanListHelper", "genCollectionItem", e);
			return null;
		}
	}

	/**
	 * Loader pattern shared by the four data loaders: take the read lock, stop early when scanning
	 * is cleared, and in finally store any results, register a row, remove the task id and release
	 * the lock. An early return still goes through finally, so a partial result is stored.
	 */
	private void loadCloudDiskData(List<ICloudDiskFile> files) {
		this.dataLock.readLock().lock();
		Logger.info("StorageCleanListHelper", "initData CloudDiskFile begin file size", ResourceUtils.size(files));

		List<StorageCleanItem> result = new LinkedList<>();

		try {
			for (ICloudDiskFile file : ResourceUtils.toList(files)) {
				if (!this.scanning) {
					Logger.info("StorageCleanListHelper", "initData CloudDiskFile break");
					return;
				}

				StorageCleanItem item = new CloudDiskCleanItem(file);

				// Only files with a local copy are kept, and duplicates are removed by equals.
				if (item.getSize() > 0) {
					if (!result.contains(item)) {
						result.add(item);
					}
				}
			}
		} finally {
			if (!ResourceUtils.isEmpty(result)) {
				this.itemsByConversation.put(getCloudDiskConversationId(),
						result);
				this.addSettingItem(
						IConversation.get().createCloudDiskSettingStorageCleanConversationItem());
			}

			removeProcessTask(4);

			this.dataLock.readLock().unlock();
			Logger.info("StorageCleanListHelper", "initData CloudDiskFile end result size", ResourceUtils.size(result));
		}
	}

	private void loadMailData(Mail[] mails) {
		this.dataLock.readLock().lock();
		Logger.info("StorageCleanListHelper", "initData mails begin", ResourceUtils.arrayLength(mails));

		List<StorageCleanItem> result = new LinkedList<>();

		try {
			for (Mail mail : ResourceUtils.arrayToList(mails)) {
				if (!this.scanning) {
					Logger.info("StorageCleanListHelper", "initData mails break");
					return;
				}

				if (mail == null || mail.getInfo() == null) {
					continue;
				}

				List<StorageCleanItem> items = StorageCleanItem.buildMailItems(mail);

				if (ResourceUtils.isEmpty(items)) {
					continue;
				}

				for (StorageCleanItem item : items) {
					if (item.getSize() <= 0) {
						continue;
					}

					if (!result.contains(item)) {
						result.add(item);
					}
				}
			}
		} finally {
			// The mail row is added only when at least one attachment has a positive size.
			if (!ResourceUtils.isEmpty(result)) {
				this.itemsByConversation.put(getMailConversationId(),
						result);
				this.addSettingItem(IConversation.get().createMailSettingStorageCleanConversationItem());
			}

			removeProcessTask(2);

			this.dataLock.readLock().unlock();
			Logger.info("StorageCleanListHelper", "initData mails end", ResourceUtils.size(result));
		}
	}

	private void loadCollectionData(WwCollection.WWCollectionItem[] collections) {
		this.dataLock.readLock().lock();
		Logger.info("StorageCleanListHelper", "initData collections begin", "collections count", ResourceUtils.arrayLength(collections));

		List<StorageCleanItem> result = new LinkedList<>();
		List<WwCollection.WWCollectionItem> collectionDatas = ResourceUtils.arrayToList(collections);

		try {
			for (WwCollection.WWCollectionItem collection : collectionDatas) {
				if (!scanning) {
					Logger.info("StorageCleanListHelper", "initData collections break");
					return;
				}
				// Each favorite is expanded twice: first with the last flag true, then false. Both
				// the main and the extra message item are expanded, and duplicates are removed by
				// equals.
				for (int i = 0; i < 2; i++) {
					CollectionEntity entity = ICollectionFile.get().initCollectionEntity(collection, false, i == 0);
					if (entity.getMessageItem() != null) {
						List<MessageFileItem> items = expandMessage(entity.getMessageItem());
						List<MessageFileItem> tempItems = expandMessage(entity.getExtraMessageItem());
						items.addAll(tempItems);
						for (MessageFileItem mcMsgItem : items) {
							StorageCleanItem item = new CollectionCleanItem(mcMsgItem);

							if (item.getSize() <= 0) {
								continue;
							}
							if (!result.contains(item)) {
								result.add(item);
							}
						}
					}
				}
			}
		} finally {
			if (!ResourceUtils.isEmpty(result)) {
				this.itemsByConversation.put(getFavConversationId(), result);
				this.addSettingItem(
						IConversation.get().createFavSettingStorageCleanConversationItem());
			}

			removeProcessTask(3);

			dataLock.readLock().unlock();
			Logger.info("StorageCleanListHelper", "initData collections end",
					"result count", ResourceUtils.size(result));
		}
	}

	/**
	 * Groups message items by conversation and returns the ids that received items. Clearing
	 * scanning only ends the loop, so the items built so far are still stored. The do-while(false)
	 * lets an empty input break straight to finally.
	 */
	private Collection<ConversationID> loadMessageData(Message[] messages) {
		Logger.info("StorageCleanListHelper", "initData message begin, messages size",
				ResourceUtils.arrayLength(messages));
		dataLock.readLock().lock();

		Map<ConversationID, List<StorageCleanItem>> idResultMap = new HashMap<>();

		try {
			do {
				if (ResourceUtils.isArrayEmpty(messages)) {
					break;
				}

				for (Message message : messages) {
					if (!scanning) {
						Logger.info("StorageCleanListHelper", "initData message break");
						break;
					}
					MessageFileItem copy = IMsg.get().buildTemp(message);
					List<MessageFileItem> items = expandMessage(copy);

					for (MessageFileItem messageItem : items) {
						StorageCleanItem item = new MessageCleanItem(messageItem);
						if (item.getSize() <= 0) {
							continue;
						}

						ConversationID conversationId = ConversationID.fromMessage(message);
						// On a miss, the map key is rebuilt with the ConversationID(Message)
						// constructor before the new list is stored.
						List<StorageCleanItem> result = idResultMap.get(conversationId);

						if (result == null) {
							conversationId = new ConversationID(message);
							result = new ArrayList<>();
							idResultMap.put(conversationId, result);
						}

						if (!result.contains(item)) {
							result.add(item);
						}
					}
				}
			} while (false);
		} finally {
			this.itemsByConversation.putAll(idResultMap);
			dataLock.readLock().unlock();
			Logger.info("StorageCleanListHelper", "initData message end, item size", ResourceUtils.mapSize(idResultMap));
		}

		return idResultMap.keySet();
	}

	/**
	 * Turns the conversations found for message items into rows, without duplicates. Finishing
	 * here also completes the message stage, so task ids 0 and 1 are both removed.
	 */
	private void loadConversationData(Conversation[] conversations) {
		this.dataLock.readLock().lock();
		Logger.info("StorageCleanListHelper", "initData conversations begin", ResourceUtils.arrayLength(conversations));

		List<ConversationCleanItem> result = new LinkedList<>();

		try {
			do {
				if (ResourceUtils.isArrayEmpty(conversations)) {
					break;
				}

				for (Conversation conv : conversations) {
					ConversationCleanItem clean = IConversation.get().createSettingStorageCleanConversationItem(conv);

					if (!result.contains(clean)) {
						result.add(clean);
					}
				}
			} while (false);
		} finally {
			addConversationItems(result);

			removeProcessTask(0);
			removeProcessTask(1);

			this.dataLock.readLock().unlock();
			Logger.info("StorageCleanListHelper", "initData conversations end", ResourceUtils.size(result));
		}
	}

	/**
	 * Removes the whole image cache directory, holding the class lock shared with
	 * cleanSpecifiedPath.
	 */
	public static void cleanImageCache() {
		synchronized (StorageCleanHelper.class) {
			File cacheDir = new File(FileUtil.getSubDirPath("imagecache"));
			FileUtil.deleteDirectory(cacheDir, null);
		}
	}

	/**
	 * Deletes fixed camera, work-card and temp directories, then collects more temp, cache and
	 * per-account paths plus every thumbnail file under the data path. Directories go through
	 * deleteAndCollect, which gathers ids into imageIds; each gathered id is then removed through
	 * deleteImageMedia.
	 */
	public static void cleanSpecifiedPath() {
		synchronized (StorageCleanHelper.class) {
			Set<String> cleanFiles = new HashSet<>();

			FileUtil.deleteDirectory(new File(FileUtil.getSubDirPath("camera")), null);
			FileUtil.deleteDirectory(new File(FileUtil.getSubDirPath("workcard")), null);
			FileUtil.deleteDirectory(new File(FileUtil.getSubDirPath("temp")), null);

			String vid = String.valueOf(MK.service(IAccount.class).getVid());

			cleanFiles.add(PathHelper.getTempDir());
			cleanFiles.add(IFileDownload.get().getTempDownloadFilePath(""));

			StringBuilder filePathBuilder = new StringBuilder();
			filePathBuilder.append(IVoip.get().get_VOICEMSG_CACHE_ROOT_PATH())
					.append(vid);
			cleanFiles.add(filePathBuilder.toString());
			cleanFiles.add(IMsg.get().getCompressVideoPath());

			filePathBuilder.setLength(0);
			filePathBuilder.append(FileUtil.Paths.ROOT)
					.append(vid);
			cleanFiles.add(filePathBuilder.toString());
			filePathBuilder.setLength(0);
			filePathBuilder.append(FileUtil.Paths.ROOT)
					.append(".shared_data");
			cleanFiles.add(filePathBuilder.toString());

			cleanFiles.add(ImageLoader.getTempDir());
			cleanFiles.add(ImageLoader.getTempCacheDir());

			cleanFiles.add(IAttendance.get().getTempFilePath());
			cleanFiles.add(UserRealNameUploadIdActivity.TEMP_DIR);
			cleanFiles.add(IEnterpriseMgr.get().getWorkCardDir());
			cleanFiles.add(IEnterpriseMgr.get().getWorkCardTempDir());
			cleanFiles.add(ShareVideoUtil.getCacheDir(IAccount.get().getVid()));
			cleanFiles.add(LiveVerifyManager.getCacheDir());

			cleanFiles.addAll(FileUtil.listFilePaths(FileUtil.getDataPath(), new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					return StringUtils.endsWith(filename, "_thumb.jpg") ||
							StringUtils.endsWith(filename, "_thumb.wwdata");
				}
			}));

			cleanFiles.add(FileUtil.TEMP_PATH);

			Set<String> imageIds = new HashSet<>();
			for (String item : cleanFiles) {
				final String tag = "StorageCleanListHelper";
				final String msg = "cleanSpecifiedPath" + item;
				// The platform log line is written only when the app's own logging is off, so each
				// path appears in at least one log.
				if (!AppConfig.IS_OPEN_LOG) {
					Log.println(Log.VERBOSE, tag, msg);
				}
				Logger.info(tag, msg);
				if (FileUtil.isDirectory(item)) {
					FileUtil.deleteAndCollect(new File(item), imageIds);
				} else {
					FileUtil.deleteFile(item);
				}
			}

			for (String file : imageIds) {
				IFileDownload.get().deleteImageMedia(file);
			}
		}
	}

	// 任务 id -> 开始时间
	private Map<Integer, Object> processingTasks;

	/**
	 * A task counts as idle once its id is absent; the stored value is its start time in
	 * milliseconds.
	 */
	private boolean isTaskIdle(int which) {
		return !processingTasks.containsKey(which);
	}

	private void addProcessTask(int task) {
		Logger.info("StorageCleanListHelper", "addProcessTask taskId", task);
		processingTasks.put(task, System.currentTimeMillis());
	}

	/**
	 * Removing the last pending id ends the scan. The row update and listener callback are posted
	 * with a 1 ms delay rather than run on the loader thread.
	 */
	private void removeProcessTask(int task) {
		processingTasks.remove(task);
		// The catch keeps a failure while logging the task count from interrupting the completion
		// check below.
		try {
			Logger.info("StorageCleanListHelper", "removeProcessTask taskId", task, "task size", processingTasks.size());
		} catch (NullPointerException e) {
			Logger.info("StorageCleanListHelper", "removeProcessTask taskId", task, "task size exception");
		}
		if (isInitialized()) {
			scanning = false;

			ThreadUtil.postDelayed(new Runnable() {

				@Override
				public void run() {
					updateCleanConversations();
					doCallback();
				}
			}, 1);
		}
	}

	private Set<Integer> getProcessingTaskIds() {
		return this.processingTasks.keySet();
	}

	/**
	 * All five ids are registered before any request goes out, so isInitialized stays false until
	 * every stage reports. Without a profile no scan is started, and the ids stay registered.
	 */
	private void doInitData() {
		Logger.info("StorageCleanListHelper", "doInitData");

		this.itemsByConversation.clear();
		this.startTime = System.currentTimeMillis();
		this.scanning = true;

		addProcessTask(0);
		addProcessTask(1);
		addProcessTask(2);
		addProcessTask(3);
		addProcessTask(4);

		boolean profileExist = MK.service(IAccount.class).isProfileExist();
		Logger.info("StorageCleanListHelper", "isProfileExist:" + profileExist);
		if (profileExist) {
			new Thread(() -> scanFiles(), "scan_cache").start();
		}
	}

	/**
	 * The file snapshot must be complete before the requests below are posted, because every
	 * item's size depends on isFileExist.
	 */
	private void scanFiles() {
		Logger.info("StorageCleanListHelper", "scan thread start");

		cachedFilePaths.addAll(FileUtil.listAllFilePaths(FileCacheManager.getCacheDir(), null));
		Logger.info("StorageCleanListHelper", "doInitData file count", cachedFilePaths.size());

		cachedFilePaths.addAll(FileUtil.listAllFilePaths(ImageLoader.getImageCachePath("imagemsg"), null));
		Logger.info("StorageCleanListHelper", "doInitData file + image count", cachedFilePaths.size());

		ThreadUtil.post(new Runnable() {
			@Override
			public void run() {
				IConversation.get().getConversationService().getAttachMessagesInAllConv(StorageCleanHelper.this);

				Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().getAllAttachmentMails(StorageCleanHelper.this);

				// The arguments are passed as they stand; the results arrive in the byte-array
				// onResult.
				Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetCollectionProtocol().GetFavoriteDataNextList(0, 0, 100, StorageCleanHelper.this, 1073741823);

				ICloudDisk cloudDisk = ICloudDisk.get();
				cloudDisk.getAllDownlaodFileList(StorageCleanHelper.this);
			}
		});
	}

	private void addSettingItem(ConversationCleanItem item) {
		this.addConversationItems(ResourceUtils.singletonList(item));
	}

	/**
	 * Converts the message conversation ids into native conversation keys and requests those
	 * conversations. With no ids, the message and conversation tasks are finished directly.
	 */
	private void initMessageConversations(Collection<ConversationID> keys) {
		Logger.info("StorageCleanListHelper",
				"initMessageConversation begin, keys size", ResourceUtils.size(keys));
		int itemCount = ResourceUtils.size(keys);
		LocalJNI.ConversationKeyList conversationKeys = new LocalJNI.ConversationKeyList();
		if (itemCount > 0) {
			conversationKeys.converationKeyList = new LocalJNI.ConversationKey[itemCount];
			for (ConversationID key : keys) {
				if (key.isEmpty()) {
					continue;
				}

				LocalJNI.ConversationKey conversationKey = new LocalJNI.ConversationKey();
				conversationKey.type = key.getConversationType();
				conversationKey.remoteId = key.getConversationRemoteId();

				// The array is filled from the end. Empty ids leave null slots at the low indexes:
				// for ids [k1, empty, k3], k1 goes to slot 2, k3 to slot 1, and slot 0 stays null.
				// loadConversationsByKey skips nulls.
				conversationKeys.converationKeyList[--itemCount] = conversationKey;
			}

			if (MK.service(IAccount.class).isProfileExist()) {
				loadConversationsByKey(conversationKeys, this);
			}
		} else {
			removeProcessTask(0);
			removeProcessTask(1);
		}

		Logger.info("StorageCleanListHelper",
				"initMessageConversation end, result size", ResourceUtils.arrayLength(conversationKeys.converationKeyList));
	}

	/**
	 * Looks each key up in the profile's conversation cache on the calling thread, then delivers
	 * the list to the listener 10 ms later. An empty or null key list delivers errorCode 1 with no
	 * conversations.
	 */
	private void loadConversationsByKey(final LocalJNI.ConversationKeyList keyList, final IConversationListCallback listener) {
		final List<Conversation> conversations = new ArrayList<Conversation>();
		Logger.info("StorageCleanListHelper", "getConversationListByKey");
		if (keyList != null && !ResourceUtils.isArrayEmpty(keyList.converationKeyList)) {
			Logger.info("StorageCleanListHelper",
					"getConversationListByKey size", ResourceUtils.arrayLength(keyList.converationKeyList));
			for (LocalJNI.ConversationKey key : keyList.converationKeyList) {
				if (key != null) {
					conversations.add(Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
							.GetConversationService().GetCacheConversationByKey(key.type, key.remoteId));
				}
			}
			if (listener != null) {
				ThreadUtil.postDelayed(new Runnable() {
					@Override
					public void run() {
						Logger.info("StorageCleanListHelper",
								"getConversationListByKey size", conversations.size());
						listener.onResult(0, conversations.toArray(new Conversation[conversations.size()]));
					}
				}, 10);
			}
		} else {
			Logger.info("StorageCleanListHelper",
					"getConversationListByKey keyList", keyList != null);
			if (listener != null) {
				ThreadUtil.postDelayed(new Runnable() {
					@Override
					public void run() {
						Logger.info("StorageCleanListHelper", "getConversationListByKey size 0");
						listener.onResult(1, new Conversation[0]);
					}
				}, 10);
			}
		}
	}

	/**
	 * Recomputes each row's total size and latest time from its stored items, drops rows without a
	 * positive total, and sorts what remains. The selection is cleared and the size listener gets
	 * a fresh reset.
	 */
	private void updateCleanConversations() {
		Logger.info("StorageCleanListHelper", "updateCleanConversation begin");
		Iterator<ConversationCleanItem> itr = this.conversationItems.iterator();

		selectedItems.clear();
		Set<StorageCleanItem> selectedSet = new HashSet<>();

		if (sizeListener != null) {
			sizeListener.onSizeChanged(0, true);
		}

		do {

			if (!itr.hasNext()) {
				break;
			}

			ConversationCleanItem conversationClean = itr.next();
			ConversationID conversationId;

			if (conversationClean.isMail()) {
				conversationId = getMailConversationId();
			} else if (conversationClean.isFavorite()) {
				conversationId = getFavConversationId();
			} else if (conversationClean.isCloudDisk()) {
				conversationId = getCloudDiskConversationId();
			} else {
				// Message rows are matched by type, remote id and sub id. A row whose rebuilt id
				// matches no stored key has no items and is removed.
				conversationId = ConversationID.create(conversationClean.getConversationType(),
						0,
						conversationClean.getRemoteId(),
						conversationClean.getSubId());
			}

			List<StorageCleanItem> allData = itemsByConversation.get(conversationId);
			int count = ResourceUtils.size(allData);

			if (count > 0) {
				long sumConv = 0;
				long time = 0;
				for (StorageCleanItem item : allData) {
					long curTime = item.getTime();
					time = Math.max(time, curTime);
					sumConv += item.getSize();
				}

				// The row's last time is the latest item time. It stays 0 only if all item times
				// are 0.
				conversationClean.setLastTime(time);

				if (sumConv > 0) {
					conversationClean.setSize(sumConv);
					conversationClean.setSizeText(FileUtil.formatSize(sumConv));

					if (sizeListener != null) {
						sizeListener.onSizeChanged(sumConv, false);
					}
				} else {
					itr.remove();
				}
			} else {
				itr.remove();
			}
		} while (true);

		Logger.info("StorageCleanListHelper", "updateCleanConversation sort");
		// Uses the rows' own Comparable ordering.
		Collections.sort(ListUtils.cast(conversationItems, Comparable.class));
		Logger.info("StorageCleanListHelper", "updateCleanConversation end", "size",
				ResourceUtils.size(conversationItems));
	}

	/**
	 * Event 100 is sent to every listener registered through addCallback. The elapsed time is
	 * logged only once per scan because startTime is reset to 0.
	 */
	private void doCallback() {
		if (startTime > 0) {
			long cost = System.currentTimeMillis() - startTime;
			startTime = cost;
			Logger.info("StorageCleanListHelper", "doCallback process time", cost, TimeUtil.formatSeconds((int) (startTime / 1000)));
			startTime = 0;
		}
		callbackManager.notifyListeners(100, 0, 0, null, null);
	}

	/**
	 * Finished means no task id is pending. This is also true before the first scan.
	 */
	private boolean isInitialized() {
		return this.processingTasks.isEmpty();
	}

	/**
	 * Created lazily under the class lock, so every caller shares one instance.
	 */
	public static StorageCleanHelper getInstance() {
		synchronized (StorageCleanHelper.class) {
			if (instance == null) {
				instance = new StorageCleanHelper();
			}

			return instance;
		}
	}

	// 扫描无用文件路径并添加到 list
	private static Collection<String> scanObsoleteFiles() {
		// Finds two kinds of obsolete folders under the root path. Hash-named directories that are
		// empty or hold one zero-length file qualify. Listed top-level directories with no file
		// modified in the last 30 days also qualify.
		Logger.debug("StorageCleanListHelper", "scanObsoleteFiles1");
		Collection<String> images = new HashSet<>();
		// Matches names of at least 30 hex characters, optionally followed by "temp" and at least
		// 10 digits.
		final Pattern hashDirPattern = Pattern.compile(
				"[0-9a-fA-F]{30,}(temp\\d{10,})?");
		images.addAll(FileUtil.listFilePaths(FileUtil.getRootPath(), new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				if (TextUtils.isEmpty(name)) {
					return false;
				} else if (hashDirPattern.matcher(name).matches()) {
					try {
						File file = new File(TextUtils.concat(
								dir.getAbsolutePath(), File.separator, name).toString()
						);

						if (!file.isDirectory()) {
							return false;
						}

						// Debug builds skip the age check. Release builds require the directory to
						// be unmodified for over 30 days (2592000000 ms).
						if (AppConfig.IS_DEBUG) {
							// 不检查修改时间
						} else if (System.currentTimeMillis() - file.lastModified() > 30 * 24 * 60 * 60 * 1000L) {

							// 修改时间超过 30 天以上，认为是可清理的无效文件
						} else {
							return false;
						}

						// Example: one entry of length 0 qualifies, one entry of 12 bytes does
						// not, and an empty directory always qualifies. Two or more entries never
						// qualify.
						File[] files = file.listFiles();
						if (1 == ResourceUtils.arrayLength(files)) {
							// 如果文件夹中仅有一个文件且文件大小为0，这认为该文件是无用文件
							long fileSize = files[0] == null ? -1 : files[0].length();
							return 0L == fileSize;
						} else if (0 == ResourceUtils.arrayLength(files)) {
							// 如果当前文件夹是空目录，这认为该文件是无用文件
							return true;
						}
					} catch (Throwable throwable) {
						return false;
					}
				}
				return false;
			}
		}));
		Logger.debug("StorageCleanListHelper", "scanObsoleteFiles2");
		File baseDir = new File(FileUtil.getRootPath());
		// Despite the name, only directories whose names are in this list are returned below.
		String[] excludedNames = {
				"appbrand",
				"WeiXin",
				"vusericon",
				"Game",
				"CDNTemp",
				"wxafiles",
				"wxacache"
		};
		File[] uselessDirs = baseDir.listFiles(new FileFilter() {
			FileFilter recentFilter = new FileFilter() {
				@Override
				public boolean accept(File f) {
					// A file is recent when it was modified less than 30 days ago. A listed
					// directory qualifies only when countFiles finds no recent file.
					return System.currentTimeMillis() - f.lastModified() < 30 * 24 * 60 * 60 * 1000L;
				}
			};

			@Override
			public boolean accept(File pathname) {
				if (pathname.isDirectory() &&
						ResourceUtils.contains(excludedNames, pathname.getName())) {
					return FileUtil.countFiles(pathname.getAbsolutePath(), recentFilter) < 1;
				}
				return false;
			}
		});
		if (uselessDirs != null) {
			for (File file : uselessDirs) {
				if (file != null) {
					images.add(file.getAbsolutePath());
				}
			}
		}
		Logger.debug("StorageCleanListHelper", "scanObsoleteFiles3");
		return images;
	}

	/**
	 * Scans and deletes in the background; each qualifying path is removed with deleteDirectory.
	 */
	public static void cleanObsoleteFiles() {
		ThreadUtil.runInBackground(new Runnable() {
			@Override
			public void run() {
				Collection<String> imgs = scanObsoleteFiles();
				Logger.info("StorageCleanListHelper", "cleanObsoleteFiles ret",
						ResourceUtils.size(imgs));
				ResourceUtils.logCollection(imgs, "cleanObsoleteFiles", false);
				for (String path : imgs) {
					FileUtil.deleteDirectory(new File(path), null);
				}
			}
		});
	}
}
