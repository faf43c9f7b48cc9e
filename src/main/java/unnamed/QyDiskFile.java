/*
 * Wraps one cloud-disk entry: a file or folder record (dataType 0, from fromFileInfo) or a space
 * record (dataType 1, from fromSpaceInfo). It answers name, size, time, permission and
 * upload-state questions from whichever record is set, and gives "", 0, false or null for the
 * other kind. Space facts for files and folders (auth, quota, used count, admin flag) are looked
 * up through QyDiskService by space id. The delete, recycle, restore and rename actions show
 * dialogs on an Activity, check the network, call QyDiskService and report through the caller's
 * callback. Upload progress reaches a WeakViewBinder once attach has been called.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.ICommonBooleanCallback2;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.QyDiskService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.qydisk.api.IQyDiskFile;

import java.util.List;

/**
 * Implements BindTarget so a WeakViewBinder can register itself through attach and then be handed
 * this object each time the upload progress changes.
 */
public class QyDiskFile implements IQyDiskFile, WeakViewBinder.BindTarget<QyDiskFile> {
    private static final String TAG = "QyDiskFile";

    /**
     * Set only by attach. While it is null, notifyObserver skips rendering, so progress updates
     * are stored but not shown.
     */
    private WeakViewBinder<QyDiskFile> observer;
    /**
     * The factories set only one of spaceInfo and fileInfo, matching dataType. Most readers below
     * test dataType before touching either record.
     */
    private CloudDiskProto.SpaceInfo spaceInfo;
    private CloudDiskProto.FileInfo fileInfo;
    /**
     * Public view mode. The value 1 makes getName return one fixed resource string and
     * getTypeImageResource return the private-access icon, ahead of every other check. Both
     * factories set it to 0.
     */
    public int mViewType;
    /**
     * 0 for a file or folder record and 1 for a space record. The constructor is private, so the
     * two factories are where it is set. hashCode and equals both include it.
     */
    private int dataType;
    /**
     * Cached creator, filled by fetchUserById when the looked-up vid equals getCreatorVid.
     * copyFrom also copies it from another instance.
     */
    private User creator;
    /**
     * Boxed so that null means setLocalId was never called; getUploadTaskId then falls back to the
     * object id. After setLocalId(42) the task id is "42".
     */
    private Long localId;

    /**
     * Upload progress, written together by updateProgress. fromFileInfo seeds totalSize from the
     * record size, so a total is known before the first update arrives.
     */
    public float progress;
    public long uploadedSize;
    public long totalSize;

    private String localPath;

    /**
     * Pushes this object to the bound view; updateProgress is the caller here.
     */
    private void notifyObserver() {
        if (this.observer != null) {
            this.observer.render(this);
        }
    }

    /**
     * Formats each size with FileUtil.formatFileSize and joins them with a slash, sent size first.
     * The positional format arguments keep that order fixed.
     */
    public static String formatProgressText(long sentSize, long totalSize) {
        String sentSizeText = FileUtil.formatFileSize(sentSize);
        String totalSizeText = FileUtil.formatFileSize(totalSize);
        return String.format("%1$s/%2$s", sentSizeText, totalSizeText);
    }

    /**
     * A null record gives null rather than an empty wrapper, so callers must null-check. The
     * result is a file or folder entry (dataType 0) in normal view mode.
     */
    public static QyDiskFile fromFileInfo(CloudDiskProto.FileInfo info) {
        if (info == null) {
            return null;
        }

        QyDiskFile file = new QyDiskFile();

        file.fileInfo = info;
        file.totalSize = info.size;
        file.dataType = 0;
        file.mViewType = 0;

        return file;
    }

    /**
     * Same null rule as fromFileInfo. The result is a space entry (dataType 1), which isDirectory
     * and isSpaceRoot report as true.
     */
    public static QyDiskFile fromSpaceInfo(CloudDiskProto.SpaceInfo info) {
        if (info == null) {
            return null;
        }

        QyDiskFile file = new QyDiskFile();

        file.spaceInfo = info;
        file.dataType = 1;
        file.mViewType = 0;

        return file;
    }

    /**
     * Private, so instances come only from fromFileInfo and fromSpaceInfo.
     */
    private QyDiskFile() {
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    /**
     * Stores all three values before notifying, so the rendered view reads a consistent set. No
     * range check is made on any of them.
     */
    public void updateProgress(float progress, long uploadedSize, long totalSize) {
        this.progress = progress;
        this.uploadedSize = uploadedSize;
        this.totalSize = totalSize;
        notifyObserver();
    }

    /**
     * Builds "name@objectId/vid" with the signed-in account's vid, for example "a.pdf@f1/7". Any
     * exception while building is logged and "" is returned, so log lines can call it without a
     * guard.
     */
    public String toDebugString() {
        try {
            final StringBuilder sb = new StringBuilder();

            sb.append(getName());
            sb.append("@");
            sb.append(getObjectId());
            sb.append("/");
            sb.append(MK.service(IAccount.class).getVid());

            return sb.toString();
        } catch (Exception e) {
            Logger2.warn("QyDiskFile", "toDebugString() Exception. ", e);
        }
        return "";
    }

    /**
     * Hashes the text "dataType_fileId"; a file with id "f1" hashes "0_f1". For a space getFileId
     * returns null and StringBuilder appends "null", so every space hashes from "1_null".
     */
    @Override
    public int hashCode() {
        final StringBuilder sb = new StringBuilder();

        sb.append(this.dataType);
        sb.append("_");
        sb.append(getFileId());

        return sb.toString().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Only another QyDiskFile can be equal; other IQyDiskFile implementations never are.
        if (o == null || !(o instanceof QyDiskFile)) {
            return false;
        }
        if (this == o) {
            return true;
        }

        // Equality compares dataType and the object id (space id or file id), so distinct
        // entries stay distinct even when their hash codes collide.
        QyDiskFile other = (QyDiskFile) o;
        return this.dataType == other.dataType && getObjectId().equals(other.getObjectId());
    }

    /**
     * A space returns its own auth. A file is looked up by its ownerSpaceId, whereas getSpaceAuth
     * looks files up by spaceId.
     */
    public long getRootSpaceAuth() {
        if (this.dataType == 1) {
            return this.spaceInfo.auth;
        }

        return QyDiskService.getService().GetSpaceAuthById(StringUtil2.toSafeString(this.fileInfo.ownerSpaceId));
    }

    /**
     * Copies both records, the view mode and the cached creator from another QyDiskFile. dataType,
     * localPath, localId and the progress fields stay as they were. Returns false for null or a
     * non-QyDiskFile, and true otherwise, including a copy from itself. renameFile uses it to
     * refresh after a successful rename.
     */
    public boolean copyFrom(IQyDiskFile _file) {
        if (_file == null || !(_file instanceof QyDiskFile)) {
            return false;
        }

        if (this == _file) {
            return true;
        }

        QyDiskFile file = (QyDiskFile) _file;

        this.fileInfo = file.fileInfo;
        this.spaceInfo = file.spaceInfo;
        this.mViewType = file.mViewType;
        this.creator = file.creator;

        return true;
    }

    /**
     * Replaces any earlier binder, so only the latest one receives render calls.
     */
    @Override
    public void attach(WeakViewBinder<QyDiskFile> binder) {
        this.observer = binder;
    }

    /**
     * A file record is a folder when its fileType is 1. A space always counts as a folder. A file
     * wrapper whose record is null does not.
     */
    public boolean isDirectory() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return this.fileInfo.fileType == 1;
        }

        if (this.dataType == 1) {
            return true;
        }

        return false;
    }

    /**
     * Returns the space type for spaces and the file type for file records, read without a null
     * check on the record.
     */
    public int getType() {
        if (this.dataType == 1) {
            return this.spaceInfo.type;
        }

        if (this.dataType == 0) {
            return this.fileInfo.fileType;
        }

        return this.dataType;
    }

    /**
     * Only file records have a file id here. Spaces get null, not "", which hashCode turns into
     * the text "null".
     */
    @Override
    public String getFileId() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return StringUtil2.toSafeString(this.fileInfo.fileId);
        }

        return null;
    }

    /**
     * Unlike getFileId, this gives the space id for spaces and falls back to the file id whenever
     * fileInfo is set. That way equals and toDebugString have an id for both kinds. It returns ""
     * only when neither record is present.
     */
    @Override
    public String getObjectId() {
        if (this.dataType == 1 && this.spaceInfo != null) {
            return StringUtil2.toSafeString(this.spaceInfo.spaceId);
        }

        if (this.fileInfo != null) {
            return StringUtil2.toSafeString(this.fileInfo.fileId);
        }

        return "";
    }

    /**
     * Same value as getFileSize; spaces report 0.
     */
    @Override
    public long getDataSize() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return this.fileInfo.size;
        }

        return 0;
    }

    public int getDataType() {
        return this.dataType;
    }

    /**
     * A space gives its own id; a file record gives the id of the space it is in. A null id
     * becomes "".
     */
    public String getSpaceId() {
        if (this.dataType == 1 && this.spaceInfo != null) {
            return StringUtils.nullToEmpty(this.spaceInfo.spaceId);
        }

        if (this.fileInfo != null) {
            return StringUtils.nullToEmpty(this.fileInfo.spaceId);
        }

        return "";
    }

    /**
     * Only file records have a parent id; spaces and a missing record give "".
     */
    public String getFatherId() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return StringUtils.nullToEmpty(this.fileInfo.fatherId);
        }

        return "";
    }

    @Override
    public long getFileSize() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return this.fileInfo.size;
        }

        return 0;
    }

    /**
     * Read from the record as the server sent it, not counted locally; 0 for spaces.
     */
    public long getChildCount() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return this.fileInfo.childCount;
        }

        return 0;
    }

    /**
     * Takes the later of create and update time. Create 100 and update 250 give 250, while update
     * 0 keeps 100. The file record is checked first and the space record otherwise; 0 when neither
     * is set.
     */
    public long getModifiedTime() {
        if (this.dataType == 0 && this.fileInfo != null) {
            long time = this.fileInfo.createTime;
            if (this.fileInfo.updateTime > time) {
                time = this.fileInfo.updateTime;
            }

            return time;
        }

        if (this.spaceInfo != null) {
            long time = this.spaceInfo.createTime;
            if (this.spaceInfo.updateTime > time) {
                time = this.spaceInfo.updateTime;
            }
            return time;
        }

        return 0;
    }

    /**
     * Multiplies the stored time by 1000 before formatting, so 250 becomes 250000. A time of 0 or
     * less gives "" rather than a formatted text.
     */
    public String getModifiedTimeText() {
        final long time = getModifiedTime();

        if (time > 0) {
            return DurationFormatter.formatDuration(time * 1000, false, true);
        }

        return "";
    }

    /**
     * The space creator for spaces, otherwise the file creator. fetchUserById compares its vid
     * against this value before caching.
     */
    @Override
    public long getCreatorVid() {
        if (this.dataType == 1 && this.spaceInfo != null) {
            return this.spaceInfo.createrVid;
        }

        if (this.fileInfo != null) {
            return this.fileInfo.createrVid;
        }

        return 0;
    }

    /**
     * Goes through the deprecated getFirstAdminMember, so only a type-1 member with auth 3 of a
     * space counts. File records, and spaces without such a member, give 0.
     */
    public long getOwnerId() {
        CloudDiskPermEntry creator = getFirstAdminMember();

        if (creator != null && creator.getNodeData() != null) {
            return creator.getNodeData().id;
        }

        return 0;
    }

    /**
     * Reads ownerSpaceId, a separate field from the spaceId that getSpaceId returns. Spaces give
     * "".
     */
    public String getOwnerSpaceId() {
        if (this.dataType == 0) {
            return StringUtil2.toSafeString(this.fileInfo.ownerSpaceId);
        }

        return "";
    }

    /**
     * Tests only whether the file's ownerSpaceId converts to a non-empty string. Spaces give
     * false.
     */
    public boolean hasSpaceName() {
        if (this.dataType == 0 && this.fileInfo != null) {
            final String spaceName = StringUtil2.toSafeString(this.fileInfo.ownerSpaceId);

            boolean hasSpaceName = !StringUtils.isEmpty(spaceName);

            return hasSpaceName;
        }

        return false;
    }

    /**
     * A space root reports its own quota. A folder looks up its space in the service cache by
     * getSpaceId, and a cache miss gives 0. Plain files give 0.
     */
    public long getSpaceQuota() {
        if (isSpaceRoot()) {
            if (this.spaceInfo != null) {
                return this.spaceInfo.quota;
            }
        } else if (isDirectory()) {
            CloudDiskProto.SpaceInfo spaceInfo = QyDiskService.getService().GetSpaceByIdFromCache(getSpaceId());
            if (spaceInfo != null) {
                return spaceInfo.quota;
            }
        }

        return 0;
    }

    /**
     * Spaces read their own auth; files and folders ask the service by getSpaceId. canManage,
     * hasFullPermission, hasReadPermission and hasNoPermission are all built on this value.
     */
    public long getSpaceAuth() {
        if (this.dataType == 1) {
            return this.spaceInfo.auth;
        } else {
            return QyDiskService.getService().GetSpaceAuthById(getSpaceId());
        }
    }

    /**
     * Same lookup order as getSpaceQuota: the space root's own record, the cached space for a
     * folder, and 0 otherwise.
     */
    public int getSpaceUsedCount() {
        if (isSpaceRoot()) {
            if (this.spaceInfo != null) {
                return this.spaceInfo.usedCount;
            }
        } else if (isDirectory()) {
            CloudDiskProto.SpaceInfo spaceInfo = QyDiskService.getService().GetSpaceByIdFromCache(getSpaceId());
            if (spaceInfo != null) {
                return spaceInfo.usedCount;
            }
        }

        return 0;
    }

    /**
     * The trimmed icon of a space root; files and folders give "".
     */
    public String getSpaceIconUrl() {
        if (isSpaceRoot() && this.spaceInfo != null) {
            return StringUtils.trimToEmpty(this.spaceInfo.icon);
        }

        return "";
    }

    /**
     * The same ids as getSpaceId, but the file record is checked first and both go through
     * toSafeString.
     */
    public String getSpaceIdText() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return StringUtil2.toSafeString(this.fileInfo.spaceId);
        }

        if (this.spaceInfo != null) {
            return StringUtil2.toSafeString(this.spaceInfo.spaceId);
        }

        return "";
    }

    /**
     * Returns the id of the first member entry of type 1 with auth 3. File records, spaces without
     * members, or no match give 0.
     */
    public long getAdminMemberId() {
        if (this.dataType == 1) {
            if (this.spaceInfo == null || this.spaceInfo.members == null) {
                return 0;
            }

            for (CloudDiskProto.SpaceEntry entry : this.spaceInfo.members.entries) {
                if (1 == entry.type && entry.auth == 3) {
                    return entry.id;
                }
            }
        }

        return 0;
    }

    /**
     * Makes two passes over the members. The first takes any entry with auth 3, whatever its type.
     * If none is found, the second takes the type-1 entry whose id equals the space creator's vid.
     * Returns null for files, for spaces without members, or when both passes fail.
     */
    public CloudDiskPermEntry getAdminMember() {
        if (this.dataType == 1) {
            if (this.spaceInfo == null || this.spaceInfo.members == null) {
                return null;
            }

            for (CloudDiskProto.SpaceEntry entry : this.spaceInfo.members.entries) {
                if (entry.auth == 3) {
                    return CloudDiskPermEntry.create(entry, false);
                }
            }

            long createId = this.spaceInfo.createrVid;

            for (CloudDiskProto.SpaceEntry entry : this.spaceInfo.members.entries) {
                if (1 == entry.type && createId == entry.id) {
                    return CloudDiskPermEntry.create(entry, false);
                }
            }
        }

        return null;
    }

    /**
     * Stricter than getAdminMember: only a type-1 entry with auth 3 counts, and there is no
     * creator fallback. getOwnerId still relies on it.
     */
    @Deprecated
    public CloudDiskPermEntry getFirstAdminMember() {
        if (this.dataType == 1) {
            if (this.spaceInfo == null || this.spaceInfo.members == null) {
                return null;
            }

            for (CloudDiskProto.SpaceEntry entry : this.spaceInfo.members.entries) {
                if (1 == entry.type && entry.auth == 3) {
                    return CloudDiskPermEntry.create(entry, false);
                }
            }
        }

        return null;
    }

    /**
     * isAdmin picks fromEntriesAll over fromEntries. File records return null rather than an empty
     * list.
     */
    public List<CloudDiskPermEntry> getMemberList(boolean isAdmin) {
        if (this.dataType == 1 && this.spaceInfo != null) {
            if (isAdmin) {
                return CloudDiskPermEntry.fromEntriesAll(this.spaceInfo.members);
            }
            return CloudDiskPermEntry.fromEntries(this.spaceInfo.members);
        }

        return null;
    }

    public CloudDiskProto.FileInfo getFileInfo() {
        return this.fileInfo;
    }

    public CloudDiskProto.SpaceInfo getSpaceInfo() {
        return this.spaceInfo;
    }

    /**
     * True for space auth 3 or 2, so anything that passes hasFullPermission (auth 3) passes this
     * too.
     */
    public boolean canManage() {
        final long auth = getSpaceAuth();

        if (auth == 3 || auth == 2) {
            return true;
        }

        return false;
    }

    public boolean hasFullPermission() {
        if (getSpaceAuth() == 3) {
            return true;
        }

        return false;
    }

    /**
     * Only auth 1 counts. Higher values such as 3 give false, so this is not implied by canManage.
     */
    public boolean hasReadPermission() {
        return getSpaceAuth() == 1;
    }

    /**
     * Each upload-state test compares uploadState with one value, for file records only. trashFile
     * writes 1000, so afterwards this returns true and isUploading returns false.
     */
    public boolean isUploadCanceled() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return this.fileInfo.uploadState == 1000;
        }

        return false;
    }

    public boolean isUploadPending() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return this.fileInfo.uploadState == 1;
        }

        return false;
    }

    public boolean isUploading() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return this.fileInfo.uploadState == 1002;
        }

        return false;
    }

    public boolean isUploadFailed() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return this.fileInfo.uploadState == 1001;
        }

        return false;
    }

    /**
     * Only a space record can be a recycle space, decided by its type being 3.
     */
    public boolean isRecycle() {
        if (this.dataType == 1 && this.spaceInfo != null) {
            return this.spaceInfo != null && this.spaceInfo.type == 3;
        }

        return false;
    }

    /**
     * Reads fileInfo without a dataType check, so callers must already know the entry is a file
     * record. isDocFile and getTypeImageResource reach it only for non-spaces.
     */
    public boolean isDocumentType() {
        return this.fileInfo.fileType == 10
                || this.fileInfo.fileType == 20
                || this.fileInfo.fileType == 22
                || this.fileInfo.fileType == 12;
    }

    /**
     * Same precondition as isDocumentType. The four values here and the four there do not overlap,
     * so an entry is at most one of the two.
     */
    public boolean isSheetType() {
        return this.fileInfo.fileType == 11
                || this.fileInfo.fileType == 13
                || this.fileInfo.fileType == 21
                || this.fileInfo.fileType == 23;
    }

    /**
     * Returns false for spaces before either type check runs, because those checks read fileInfo,
     * which a space entry leaves null.
     */
    public boolean isDocFile() {
        if (this.dataType == 1) {
            return false;
        }

        return (this.isDocumentType() || this.isSheetType());
    }

    /**
     * Judged by the file name through FileUtil.getFileType, not by the record's fileType.
     */
    public boolean isImageFile() {
        if (this.dataType == 0 && this.fileInfo != null) {
            final String name = StringUtil2.toSafeString(this.fileInfo.name);
            return FileUtil.FileType.image == FileUtil.getFileType(name);
        }

        return false;
    }

    /**
     * A plain file (fileType 2) or a document or sheet. Folders and other fileType values give
     * false. renameFile re-appends the extension only when this is true.
     */
    public boolean isFile() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return this.fileInfo.fileType == 2 || this.isDocFile();
        }

        return false;
    }

    /**
     * Always false in this class, so deleteFileOnServer never takes its local-only early return.
     */
    public boolean isLocalFile() {
        return false;
    }

    /**
     * Compares the file id with the save-path folder id that the service reports. Spaces give
     * false.
     */
    public boolean isSavePathFolder() {
        if (this.dataType == 0 && this.fileInfo != null) {
            final String savePathId = QyDiskService.getService().GetDocForldFileIdOfSavePath();
            return StringUtil2.toSafeString(this.fileInfo.fileId).equals(savePathId);
        }

        return false;
    }

    /**
     * True exactly for space records, since isDirectory is true for every space.
     */
    public boolean isSpaceRoot() {
        if (!isDirectory()) {
            return false;
        }

        return this.dataType == 1;
    }

    /**
     * Reads the admin flag from a space root's own record; false for everything else.
     */
    public boolean isSpaceAdmin() {
        if (isSpaceRoot()) {
            if (this.spaceInfo != null) {
                return this.spaceInfo.admin;
            }
        }

        return false;
    }

    /**
     * Extends isSpaceAdmin to folders by reading the admin flag of their space from the service
     * cache. Plain files and cache misses give false.
     */
    public boolean isSpaceAdminOrCached() {
        if (isSpaceRoot()) {
            return isSpaceAdmin();
        } else if (isDirectory()) {
            CloudDiskProto.SpaceInfo spaceInfo = QyDiskService.getService().GetSpaceByIdFromCache(getSpaceId());
            if (spaceInfo != null) {
                return spaceInfo.admin;
            }
        }

        return false;
    }

    /**
     * A space counts as shared when its share count is above zero; file records give false.
     */
    public boolean isSpaceShared() {
        if (this.dataType == 1) {
            return this.spaceInfo.shareCount > 0;
        }

        return false;
    }

    public boolean isTypeTwoSpace() {
        return this.spaceInfo != null && this.spaceInfo.type == 2;
    }

    /**
     * View mode 1 overrides both records with one fixed resource string. Otherwise the record's
     * name goes through toDisplayString, and "" is returned when the matching record is absent.
     */
    @Override
    public String getName() {
        if (this.mViewType == 1) {
            return ResourceUtils.getString(R.string.b6o);
        }

        if (this.dataType == 0 && this.fileInfo != null) {
            return StringUtils.toDisplayString(StringUtil2.toSafeString(this.fileInfo.name));
        }

        if (this.dataType == 1 && this.spaceInfo != null) {
            return StringUtils.toDisplayString(StringUtil2.toSafeString(this.spaceInfo.name));
        }

        return "";
    }

    /**
     * Cuts at the last dot: "report.v2.pdf" gives "report.v2", a name with no dot comes back
     * whole, and ".env" gives "". Folders keep their whole name, dots included.
     */
    public String getNameWithoutExtension() {
        if (isDirectory()) {
            return getName();
        }

        final String name = getName();
        final int pointIndex = name.lastIndexOf('.');

        if (pointIndex < 0) {
            return name;
        }

        return name.substring(0, pointIndex);
    }

    /**
     * The text after the last dot, with the dot itself when withPreSymbol is true: "a.pdf" gives
     * ".pdf" or "pdf". A trailing dot, as in "a.", gives "" because nothing follows it. Folders
     * give "".
     */
    public String getExtension(boolean withPreSymbol) {
        if (isDirectory()) {
            return "";
        }

        final String name = getName();
        final int pointIndex = name.lastIndexOf('.');

        if (pointIndex >= 0 && pointIndex + 1 < name.length()) {
            return withPreSymbol ? name.substring(pointIndex) : name.substring(pointIndex + 1);
        }

        return "";
    }

    /**
     * Resolves the creator through fetchCreator and hands back the display name, or "" when the
     * lookup fails. If the callback is null, or the creator vid is 0 or less, the callback is
     * never called.
     */
    public void getCreatorName(final ResultCallback3<String> callback) {
        if (callback != null) {
            fetchCreator(new ResultCallback3<User>() {
                @Override
                public void call(User user) {
                    deliverName(user);
                }

                public void deliverName(User user) {
                    if (user == null) {
                        callback.call("");
                        return;
                    }

                    callback.call(user.getDisplayName());
                }
            });
        }
    }

    /**
     * Like getCreatorName, but for the file's updateVid, looked up directly with fetchUserById.
     * Spaces, and a vid of 0 or less, return without calling back.
     */
    public void getUpdaterName(final ResultCallback3<String> callback) {
        if (callback != null) {
            long updateId = 0;

            if (this.dataType == 0 && this.fileInfo != null) {
                updateId = this.fileInfo.updateVid;
            }

            if (updateId <= 0) {
                return;
            }

            fetchUserById(new ResultCallback3<User>() {
                @Override
                public void call(User user) {
                    deliverName(user);
                }

                public void deliverName(User user) {
                    if (user == null) {
                        callback.call("");
                        return;
                    }

                    callback.call(user.getDisplayName());
                }
            }, updateId);
        }
    }

    public String getLocalPath() {
        return this.localPath;
    }

    /**
     * Images are addressed by file id, name and size. Other files are addressed by local path and
     * name, so their result depends on setLocalPath. Spaces give "".
     */
    public String getDownloadPath() {
        if (this.dataType == 0 && this.fileInfo != null) {
            if (this.isImageFile()) {
                return IFileDownload.get().getDownloadFilePath(StringUtil2.toSafeString(this.fileInfo.fileId), getName(), this.fileInfo.size);
            }
            return IFileDownload.get().getDownloadFilePath(getLocalPath(), getName());
        }

        return "";
    }

    /**
     * Deletes one file on the server. Any upload that is running, failed or cancelled is aborted
     * first. Because isLocalFile is false here, the network check and the server delete always
     * follow. The progress dialog shown before DeleteFileList is dismissed in its callback. The
     * caller then receives the service error code and message whether the delete succeeded or not.
     */
    private void deleteFileOnServer(final Activity activity, final IQyDiskFile.FileActionCallback callback) {
        if (isUploading() || isUploadFailed() || isUploadCanceled()) {
            QyDiskService.getService().AbortUpLoad(this.fileInfo);

            if (isLocalFile()) {
                if (callback != null) {
                    callback.onResult(0, "", QyDiskFile.this);
                }
                return;
            }
        }

        // With no network the callback receives code -1.
        if (!UserStatHelper.checkNetwork(activity)) {
            if (callback != null) {
                callback.onResult(-1, "", QyDiskFile.this);
            }
            return;
        }

        DialogHelper.showProgress(activity, ResourceUtils.getString(R.string.b24));

        QyDiskService.getService().DeleteFileList(new String[]{new String(this.fileInfo.fileId)}, new QyDiskService.IQyDiskFileListCallback() {
            @Override
            public void onResult(int errorCode, final String errorMessage, CloudDiskProto.FileInfo[] files) {
                Logger2.debug(TAG, "handleFileDelete errorCode= ", errorCode);
                DialogHelper.dismissProgress(activity);

                if (errorCode != 0) {
                    if (callback != null) {
                        callback.onResult(errorCode, errorMessage, QyDiskFile.this);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(errorCode, errorMessage, QyDiskFile.this);
                    }
                }
            }
        });
    }

    /**
     * Picks the texts by priority: a space root's message wins over an uploading one, which wins
     * over the document and sheet texts. For documents and sheets the title also changes to a text
     * that includes the name. Only the positive button starts deleteFileOnServer. A null activity
     * is logged and ignored without calling back.
     */
    public void confirmDelete(final Activity activity, final IQyDiskFile.FileActionCallback callback) {
        if (activity == null) {
            Logger2.warn(TAG, "delete activity is null");
            return;
        }

        String title = ResourceUtils.getString(
                isDirectory() ? R.string.b9_ : R.string.b99);
        String message = ResourceUtils.getString(
                isDirectory() ? R.string.b97 : R.string.b9e, getName());

        if (isSpaceRoot()) {
            message = ResourceUtils.getString(R.string.b9d);
        } else if (isUploading()) {
            message = ResourceUtils.getString(R.string.b9b);
        } else if (QyDiskUtil.isDocType(getFileInfo())) {
            title = ResourceUtils.getString(R.string.b9e, getName());
            message = ResourceUtils.getString(R.string.c4o);
        } else if (QyDiskUtil.isSheetFile(getFileInfo())) {
            title = ResourceUtils.getString(R.string.b9e, getName());
            message = ResourceUtils.getString(R.string.c4p);
        }

        DialogHelper.showConfirm(activity, title, message,
                ResourceUtils.getString(2131825339),
                ResourceUtils.getString(R.string.z8),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            deleteFileOnServer(activity, callback);
                        }
                    }
                });
    }

    /**
     * A null or detached fragment is logged and ignored without calling back.
     */
    public void confirmDeleteInFragment(SuperFragment superFragment, final IQyDiskFile.FileActionCallback callback) {
        if (superFragment == null || superFragment.isDetached()) {
            Logger2.warn(TAG, "delete fg is null or isDetached");
            return;
        }

        confirmDelete(superFragment.getActivity(), callback);
    }

    /**
     * Acts only while isUploading is true. It aborts the upload, marks the record with uploadState
     * 1000 so isUploadCanceled becomes true, and calls back with true. In every other state it
     * returns without calling back.
     */
    public void trashFile(final Activity activity, final unnamed.Callback<QyDiskFile, Boolean> callback) {
        if (activity == null) {
            Logger2.warn(TAG, "cancelUpload activity is null");
            return;
        }

        if (isUploading()) {
            QyDiskService.getService().AbortUpLoad(this.fileInfo);
            this.fileInfo.uploadState = 1000;

            if (callback != null) {
                callback.call(QyDiskFile.this, true);
            }

            return;
        }
    }

    public void recycleDeleteInFragment(SuperFragment superFragment, final IQyDiskFile.FileActionCallback callback) {
        if (superFragment == null || superFragment.isDetached()) {
            Logger2.warn(TAG, "recyleDelete fg is null or isDetached");
            return;
        }

        recycleDelete(superFragment.getActivity(), callback);
    }

    public void recycleRecoveryInFragment(SuperFragment superFragment, final IQyDiskFile.FileActionCallback callback) {
        if (superFragment == null || superFragment.isDetached()) {
            Logger2.warn(TAG, "recyleRecovery fg is null or isDetached");
            return;
        }

        recycleRecovery(superFragment.getActivity(), callback);
    }

    /**
     * Asks for confirmation first. The network check runs only after the positive button, and an
     * offline device sends -1 to the callback. ManagerFile is then called with 5 on the file id.
     * Success also shows a long toast, and the callback gets the result either way.
     */
    public void recycleDelete(final Activity activity, final IQyDiskFile.FileActionCallback callback) {
        if (activity == null) {
            Logger2.warn(TAG, "recyleDelete activity is null");
            return;
        }

        String message = ResourceUtils.getString(R.string.bb3);
        String title = ResourceUtils.getString(
                isDirectory() ? R.string.bb5 : R.string.bb4);
        String confirm = ResourceUtils.getString(R.string.dz);
        String cancel = ResourceUtils.getString(R.string.z8);

        DialogHelper.showConfirm(activity, title, message, confirm, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (!UserStatHelper.checkNetwork(activity)) {
                        if (callback != null) {
                            callback.onResult(-1, "", QyDiskFile.this);
                        }
                        return;
                    }

                    DialogHelper.showProgress(activity, ResourceUtils.getString(R.string.b24));

                    // 彻底删除请求
                    QyDiskService.getService().ManagerFile(5, StringUtil2.toSafeString(fileInfo.fileId), new QyDiskService.IQyDiskFileListCallback() {
                        @Override
                        public void onResult(int errorCode, String errorMessage, CloudDiskProto.FileInfo[] files) {
                            DialogHelper.dismissProgress(activity);
                            if (errorCode == 0) {
                                ToastUtil.showToast(R.string.bb6, Toast.LENGTH_LONG);
                            }

                            if (callback != null) {
                                callback.onResult(errorCode, errorMessage, QyDiskFile.this);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Delegates to trashFile, so only an entry that is uploading is affected.
     */
    public void cancelUploadInFragment(SuperFragment superFragment, final unnamed.Callback<QyDiskFile, Boolean> callback) {
        if (superFragment == null || superFragment.isDetached()) {
            Logger2.warn(TAG, "cancelUpload fg is null or isDetached");
            return;
        }

        trashFile(superFragment.getActivity(), callback);
    }

    /**
     * Sends ManagerFile with 6 on the file id under a progress dialog and makes no network check
     * of its own. The callback runs first; then an alert shows the server message on error, or a
     * long toast shows on success.
     */
    private void cancelUpload(final Activity activity, final IQyDiskFile.FileActionCallback callback) {
        DialogHelper.showProgress(activity, ResourceUtils.getString(R.string.b7s));

        // 还原请求
        QyDiskService.getService().ManagerFile(6, StringUtil2.toSafeString(fileInfo.fileId), new QyDiskService.IQyDiskFileListCallback() {
            @Override
            public void onResult(int errorCode, String errorMessage, CloudDiskProto.FileInfo[] files) {
                DialogHelper.dismissProgress(activity);

                if (callback != null) {
                    callback.onResult(errorCode, errorMessage, QyDiskFile.this);
                }

                if (errorCode != 0) {
                    DialogHelper.showAlert(activity, null, errorMessage, ResourceUtils.getString(R.string.hq), null);
                } else {
                    ToastUtil.showToast(R.string.cai, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * First asks the service whether the file can be restored; if not, cancelUpload runs at once
     * with no dialog. Otherwise the file record is fetched again. With no owner space, the restore
     * runs only when the returned id matches. With an owner space, a confirm dialog names that
     * space, and the positive button plus a network check lead to cancelUpload. Any exception
     * inside the list callback is caught and ends the flow.
     */
    public void recycleRecovery(final Activity activity, final IQyDiskFile.FileActionCallback callback) {
        if (activity == null) {
            Logger2.warn(TAG, "recyleRecovery activity is null");
            return;
        }

        final String fileId = StringUtil2.toSafeString(this.fileInfo.fileId);

        QyDiskService.getService().canRestoreFile(fileId, new ICommonBooleanCallback2() {
            public void onResult(int errCode, boolean val) {
                if (!val) {
                    cancelUpload(activity, callback);
                } else {
                    QyDiskService.getService().GetFileLisByIds(StringUtil2.toSafeString(fileInfo.spaceId), new String[]{fileId}, new QyDiskService.IQyDiskFileListCallback() {
                        @Override
                        public void onResult(int errorCode, String errorMessage, CloudDiskProto.FileInfo[] files) {
                            try {
                                // True only for a non-empty result whose first entry is null or
                                // has an empty ownerSpaceId.
                                final boolean hasNoOwnerSpace = files != null && files.length != 0
                                        && (files[0] == null || StringUtils.isEmpty(StringUtil2.toSafeString(files[0].ownerSpaceId)));

                                if (hasNoOwnerSpace) {
                                    // 没有所属空间时，文件id一致才直接还原
                                    if (fileId.equals(StringUtil2.toSafeString(files[0].fileId))) {
                                        cancelUpload(activity, callback);
                                    }
                                    return;
                                }

                                String title = !isDirectory() ? ResourceUtils.getString(R.string.b8t) : ResourceUtils.getString(R.string.b8u);
                                String content = ResourceUtils.getString(R.string.b8v, getName());

                                // When the first entry exists, the message names its owner space
                                // instead of the file.
                                if (files[0] != null) {
                                    content = ResourceUtils.getString(R.string.c3g, QyDiskService.getService().GetSpaceNameById(StringUtil2.toSafeString(files[0].ownerSpaceId)));
                                }

                                DialogHelper.showConfirm(activity, title, content, ResourceUtils.getString(R.string.cc3), ResourceUtils.getString(R.string.z8), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            if (!UserStatHelper.checkNetwork(activity)) {
                                                if (callback != null) {
                                                    callback.onResult(-1, "", QyDiskFile.this);
                                                }
                                                return;
                                            }

                                            cancelUpload(activity, callback);
                                        }
                                    }
                                });
                            } catch (Throwable e) {

                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The dialog edits only the name without its extension. For entries where isFile is true, the
     * old extension is appended again, so "draft" becomes "draft.docx". Folders and other entries
     * keep exactly the typed text.
     */
    public void renameFile(final Activity activity, final IQyDiskFile.FileActionCallback callback) {
        final String title = ResourceUtils.getString(R.string.b7z);
        final String subTitle = isDirectory() ? ResourceUtils.getString(R.string.b8q) : ResourceUtils.getString(R.string.b8s);
        final String positiveText = ResourceUtils.getString(R.string.hq);
        final String negativeText = ResourceUtils.getString(R.string.z8);
        final String hintText = isDirectory() ? ResourceUtils.getString(R.string.b8p) : ResourceUtils.getString(R.string.b8r);
        final String editText = getNameWithoutExtension();

        final InputDialog inputDialog = DialogHelper.createInputDialog(
                activity, title, subTitle, positiveText, negativeText,
                hintText, editText, 1, new InputDialog.InputCallback() {

                    public boolean onInputFinish(boolean cancel, final String editText) {
                        // This check runs before the cancel test. A name containing a slash or
                        // backslash therefore shows the message and returns false even when the
                        // dialog was cancelled.
                        if (editText.contains("\\") || editText.contains("/")) {
                            DialogHelper.showConfirm(activity, null, ResourceUtils.getString(R.string.cbu), ResourceUtils.getString(R.string.hq), null,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });

                            return false;
                        }

                        final String oldText = getNameWithoutExtension();

                        // Cancelling, or leaving the name unchanged, ends here with no request and
                        // no callback.
                        if (cancel || StringUtil2.isSame(editText, oldText)) {
                            return true;
                        }

                        // Offline, the callback gets -1 and true is returned without sending a
                        // request.
                        if (!UserStatHelper.checkNetwork(activity)) {
                            if (callback != null) {
                                callback.onResult(-1, "", QyDiskFile.this);
                            }
                            return true;
                        }

                        String newFileName = editText;
                        if (QyDiskFile.this.isFile()) {
                            newFileName = newFileName + QyDiskFile.this.getExtension(true);
                        }

                        // The log text is built before the request, so it records the entry as it
                        // was together with the requested new name.
                        final String logText = String.format("rename %1$s %2$s", toDebugString(), newFileName);
                        final String newName = newFileName;

                        QyDiskService.getService().RenameFile(QyDiskFile.this.getFileId(), newFileName,
                                new QyDiskService.IQyDiskFileListCallback() {
                                    @Override
                                    public void onResult(int errorCode, String errorMessage, CloudDiskProto.FileInfo[] files) {
                                        Logger2.warn(TAG, "rename onOpCloudObjectEntryList errorCode=", errorCode, errorMessage, logText);

                                        // The local name changes only when the rename succeeds,
                                        // followed by the copyFrom refresh.
                                        if (errorCode == 0 && fileInfo != null) {
                                            fileInfo.name = StringUtils.normalizeName(newName);
                                        }

                                        if (errorCode == 0) {
                                            // fromFileInfo wraps the record that was just renamed
                                            // in a new object with view mode 0 and no cached
                                            // creator. copyFrom then copies those values back, so
                                            // this object's mViewType becomes 0 and its creator
                                            // cache is cleared.
                                            copyFrom(QyDiskFile.fromFileInfo(fileInfo));
                                        }

                                        if (callback != null) {
                                            callback.onResult(errorCode, errorMessage, QyDiskFile.this);
                                        }
                                    }
                                });

                        return true;
                    }
                }
        );
        if (inputDialog != null) {
            final EditText nameEdit = inputDialog.getEditText();

            // Filter codes 1 and 2 show a folder or a file toast; other codes are only logged.
            // Names of both kinds are capped at 255 characters.
            TextLimitHelper.TextChangedFilter filter =
                    TextLimitHelper.create(new TextLimitHelper.FilterListener() {
                        public void onFilter(int errorCode) {
                            Logger2.warn(TAG, "mEditText onFilter: ", errorCode);

                            switch (errorCode) {
                                case 1:
                                case 2: {
                                    if (isDirectory()) {
                                        ToastUtil.showToast(R.string.b7t, Toast.LENGTH_SHORT);
                                    } else {
                                        ToastUtil.showToast(R.string.b7_, Toast.LENGTH_SHORT);
                                    }
                                }
                                break;
                            }
                        }
                    }).setMaxLength(isDirectory() ? 255 : 255).build();

            VideoSurfaceUtils.bindTextFilter(nameEdit, filter);
        }
    }

    /**
     * Without a creator vid above zero it returns without calling back.
     */
    public void fetchCreator(final ResultCallback3<User> callback) {
        if (callback == null) {
            return;
        }

        // A cached user is returned right away. That cache is filled only by a successful
        // fetchUserById for the creator vid.
        if (this.creator != null) {
            callback.call(this.creator);
            return;
        }

        long creatorId = 0;

        if (this.dataType == 0 && this.fileInfo != null) {
            creatorId = this.fileInfo.createrVid;
        } else if (this.dataType == 1 && this.spaceInfo != null) {
            creatorId = this.spaceInfo.createrVid;
        }

        if (creatorId <= 0) {
            return;
        }

        fetchUserById(callback, creatorId);
    }

    /**
     * A null callback or a vid of 0 or less returns silently. On success the first user is
     * delivered, and it is cached as creator only when vid equals getCreatorVid. Any error, or a
     * null or empty result, delivers null. The user manager is asked for a single id with the
     * arguments 4 and 0.
     */
    public void fetchUserById(final ResultCallback3<User> callback, final long vid) {
        if (callback == null) {
            return;
        }

        if (vid <= 0) {
            return;
        }

        final IUserManager userManager = IUserManager.get();
        final IGetUserByIdCallback listCallback = new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] users) {
                if (errorCode == 0 && users != null && users.length >= 1) {
                    // Because of this check, an updater lookup replaces the cached creator only
                    // when the updater and the creator are the same user.
                    if (vid == getCreatorVid()) {
                        QyDiskFile.this.creator = users[0];
                    }

                    callback.call(users[0]);
                } else {
                    callback.call(null);
                }
            }
        };

        userManager.getUserByIdWithScene(new long[]{vid}, 4, 0, listCallback);
    }

    /**
     * The formatted record size for file records; "" for spaces.
     */
    public String getSizeText() {
        if (this.dataType == 0 && this.fileInfo != null) {
            return FileUtil.formatFileSize(this.fileInfo.size);
        }

        return "";
    }

    /**
     * Uses the same keys as getDownloadPath: file id, name and size for images, and the local path
     * for other files. The file counts as downloaded only when the reported state equals 257.
     */
    public boolean isDownloaded() {
        if (this.dataType == 0 && this.fileInfo != null) {
            if (this.isImageFile()) {
                return 257 == IFileDownload.get().getFileState(StringUtil2.toSafeString(this.fileInfo.fileId), StringUtil2.toSafeString(this.fileInfo.name), this.fileInfo.size, "");
            } else {
                return 257 == IFileDownload.get().getFileState(getLocalPath(), getLocalPath(), StringUtil2.toSafeString(this.fileInfo.name), this.fileInfo.size, "");
            }
        }

        return false;
    }

    /**
     * A space auth of 255 counts as no permission and is logged together with toDebugString.
     */
    public boolean hasNoPermission() {
        if (255 == getSpaceAuth()) {
            Logger2.warn(TAG, "hasNoPerm: ", toDebugString());
            return true;
        } else {
            return false;
        }
    }

    /** A space the user put at the top of the list (its top order is set). */
    public boolean isPinned() {
        return this.dataType == 1 && this.spaceInfo != null && this.spaceInfo.topOrder > 0;
    }

    /** A space that the signed-in user created. */
    public boolean isOwned() {
        return this.dataType == 1 && this.spaceInfo != null
                && this.spaceInfo.createrVid == MK.service(IAccount.class).getVid();
    }

    /** A folder the user may only read (space right 1): nothing can be put into it. */
    public boolean isLockedDir() {
        return isDirectory() && hasReadPermission();
    }

    /** Files of every kind (not folders) are listed under one section. */
    public boolean isGroupedFile() {
        return !isDirectory();
    }

    /** The kind of the file by its name: the ordinal of FileUtil.FileType. */
    @Override
    public int getFileType() {
        return FileUtil.getFileType(getName()).ordinal();
    }

    /** The upload of a file that is being uploaded is named by the file's local id. */
    public String getUploadTaskId() {
        return this.localId == null ? getObjectId() : String.valueOf(this.localId);
    }

    /**
     * The order of checks decides the icon: view mode 1, then space roots (shared or not), then
     * the save-path folder before other folders, then recycle, sheet and document types, and
     * finally an icon chosen from the file name. Spaces always return at the space-root step, so
     * the later type checks only see file records.
     */
    @Override
    public int getTypeImageResource() {
        if (this.mViewType == 1) {
            return R.drawable.ic_private_access;
        }

        if (isSpaceRoot()) {
            if (isSpaceShared()) {
                return R.drawable.b3o;
            }
            return R.drawable.b3m;
        }

        if (isSavePathFolder()) {
            return R.drawable.bfb;
        }

        if (!isSpaceRoot() && isDirectory()) { //非空间的目录
            return R.drawable.bfa;
        }

        if (isRecycle()) {
            return R.drawable.d3n;
        }

        if (isSheetType()) {
            return R.drawable.bf9;
        }
        if (isDocumentType()) {
            return R.drawable.bff;
        }

        return ICollectionFile.get().getPopFileTypeImageResource(this.getName());
    }
}
