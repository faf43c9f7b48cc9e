/*
 * Coordinates enterprise-disk work for a chat client: forwarding disk files and local files to
 * conversations and users, saving chat messages into the disk, moving and deleting disk files,
 * adding them to the collection, and sharing their links. Most operations are asynchronous. A
 * QyDiskService call (FileCardForward or ChangeStorageIdsForForward) turns disk object ids into
 * forward infos or storage paths, buildMessageItems turns those into MessageFileItems, and
 * forwardMessageItem or forwardToContacts sends them to the picked contacts. Batch builds go
 * through buildForwardObservable, which handles doc files and plain files separately and zips the
 * two results. A lazily created singleton holds shared selection state that the intent builders
 * set and clearCache resets, and the nested Api class exposes a subset of these methods through
 * IQyDisk.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wework.common.utils.DebugHelperProxy;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.foundation.callback.ICommonLinkMessageCallback;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonStringArrayCallback;
import com.tencent.wework.foundation.callback.IPickMessageCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.CollectionProtocol;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.QyDiskService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.qydisk.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.api.IQyDisk;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.controller.QyDiskFileAuthApplyActivity;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wedoc.api.IWeDoc;

import org.reactivestreams.Publisher;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reached through getInstance. The constructor is private, and the static helpers call getInstance
 * whenever they need the shared selection state.
 */
public class CloudDiskForwardManager {
    /**
     * Created on first use inside getInstance, under the class lock, and kept for the life of the
     * process.
     */
    private static CloudDiskForwardManager instance;
    /**
     * Written by setZones, read by getZones, and set back to null by clearCache.
     */
    private List<CloudDiskPermEntry> zones;
    /**
     * Set by createImageFileIntent and createDownloadIntent before they build their intent.
     * getSelectedDiskFile then returns it until it is replaced or clearCache runs.
     */
    private QyDiskFile selectedDiskFile = null;
    /**
     * Held only through the setter and getter pair below. clearCache drops it along with the other
     * selection fields.
     */
    private List<QyDiskFile> selectCloudDiskFileList = null;
    /**
     * Returned by getSelectMessageItem and reset to null by clearCache.
     */
    private MessageFileItem selectMessageItem = null;
    /**
     * Returned by getEngineConfig. clearCache does not reset this field, unlike the selection
     * fields above.
     */
    private EngineConfig engineConfig;

    private CloudDiskForwardManager() {
    }

    /**
     * Asks the service for the space list. The caller's callback is optional and, when present,
     * receives the raw result whether the request succeeded or not.
     */
    public void loadZoneList(QyDiskService.IQyDiskSpaceListCallback callback) {
        QyDiskService.getService().GetSpaceList(new QyDiskService.IQyDiskSpaceListCallback() {
            @Override
            public void onResult(int errCode, String errMsg, CloudDiskProto.SpaceInfo[] infos) {
                LogUtil.w("QyDiskEngine", "loadZoneList()", errCode, errMsg, ResourceUtils.length(infos));
                // Only a non-empty answer reaches the cache, so a failed or empty result leaves
                // the cached list as it was. The callback below still runs for errors and for
                // empty lists.
                if (ResourceUtils.length(infos) > 0) {
                    QyDiskUtil.cacheSpaceList(infos);
                }
                if (callback != null) {
                    callback.onResult(errCode, errMsg, infos);
                }
            }
        });
    }

    /**
     * 保存文件到网盘
     */
    public void saveToCloudDiskByMessage(QyDiskFile folder, MessageFileItem messageItem, final QyDiskService.IQyDiskFileListCallback callback) {
        // The item is first turned into protocol bytes. If the conversion throws, imContentData
        // stays null, and saveToCloudDiskByData then returns without ever calling the callback, so
        // the caller hears nothing back.
        byte[] imContentData = null;
        try {
            imContentData = ConversationService.getService().convertToProtocolMessage(messageItem.toProtoMessage());
        } catch (Exception e) {
            LogUtil.w("QyDiskEngine", "Exception saveToCloudDiskByMsg().", e);
        }
        LogUtil.d("QyDiskEngine", "saveToCloudDiskByMsg().", imContentData == null, folder == null);
        // The null flags are logged before the call so that a silent no-op in
        // saveToCloudDiskByData can be traced in the log.
        saveToCloudDiskByData(folder, imContentData, callback);
    }

    //IMContent为Message的serialize
    public void saveToCloudDiskByData(QyDiskFile folder, byte[] imContentData, final QyDiskService.IQyDiskFileListCallback callback) {
        // Both inputs are required. If either is null the method returns at once and the callback
        // is never invoked, so a caller waiting on it must not rely on a reply.
        if (imContentData == null || folder == null) {
            return;
        }

        LogUtil.d("QyDiskEngine", "saveToCloudDiskByData()...");
        // The destination is given as three parts of the folder: its space id text, its object id,
        // and its creator vid. The service's reply goes straight to the caller's callback.
        QyDiskService.getService().SaveMsgToFile(imContentData, folder.getSpaceIdText(), folder.getObjectId(), folder.getCreatorVid(), callback);
    }

    /**
     * Resolves where the file will be stored and hands the transfer to FileCacheManager. The
     * callback is required, because the wrapper calls it unconditionally on every progress and
     * error event, and a null callback would throw there.
     */
    public void downloadFileForQyDisk(
            final String fileId,
            final String fileDir,
            final String fileName,
            int fileType,
            final long fileSize,
            String fileMd5,
            byte[] cdnRawKey,
            byte[] cdnToken,
            byte[] aes_key,
            String aes_iv_sig,
            byte[] plain_md5,
            final FileCacheManager.DownloadCallback callback) {
        LogUtil.d("QyDiskEngine", "downloadFileForQyDisk", fileId, fileDir, fileType, fileSize, fileMd5);
        // The target path depends only on fileDir and fileName. fileId, fileType, fileSize and
        // fileMd5 are passed through to the cache manager unchanged.
        String localPath = IFileDownload.get().getDownloadFilePath(fileDir, fileName);
        // cdnRawKey and aes_key are passed as the raw and AES keys. The wrapper passes on progress and
        // errors only.
        FileCacheManager.getInstance().download(fileId, fileType, fileSize, localPath, fileMd5, cdnRawKey, aes_key,
                cdnToken, aes_iv_sig, StringUtils.encodeBytes(plain_md5), new FileCacheManager.DownloadCallback() {
                    @Override
                    public void onProgressChanged(String fileId, int progress, int cacheType) {
                        // Progress is relayed with the same fileId, progress and cacheType that
                        // the cache manager reports.
                        callback.onProgressChanged(fileId, progress, cacheType);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        callback.onError(msg, code);
                    }
                });
    }

    /**
     * Sends local files by path. Conversations (contact type 1 is a user, type 3 a conversation)
     * get one file message per path, and users get the whole list through
     * forwardFileMessageByLocalPath. It returns false on a missing intent, an empty list, or a
     * conversation that fails its validity check. In every other case it returns true, whatever
     * the individual sends returned.
     */
    public boolean forwardLocalFiles(Activity activity,
                                     Intent forwardData,
                                     List<String> fromLocalFiles,
                                     SendExtraInfo extraInfo,
                                     PairCallback<QyDiskFile, Integer> sendFileMessageCallback) {
        // A picker result and at least one path are required. Nothing is sent otherwise.
        if (forwardData == null || ResourceUtils.isEmpty(fromLocalFiles)) {
            LogUtil.w("QyDiskEngine", "forwardMessage Error: data == null");
            return false;
        }
        // The contacts the user picked are read back out of the picker's result intent.
        final IContactItem[] selectedUsers = ISelectFactory.get().getSelectedResultFromIntent(forwardData);
        // The op type defaults to 0 when the extra is absent. Values 0 and -1 send one batch to
        // all users, and any other value sends to each user on their own.
        final int forwardOpType = forwardData.getIntExtra("select_extra_key_forward_op_type", 0);
        if (extraInfo != null) {
            // The flag records whether a rich message came with this forward, before the
            // conversation loop below temporarily clears the field.
            extraInfo.setWithRichMessage(extraInfo.getRichMessage() != null);
        }

        // Users are only collected here and are sent to after the loop, so conversations are
        // always handled first.
        final List<User> firendUserList = new ArrayList<>();
        // Becomes 1 once any file send to a conversation returns true. The per-user branch later
        // starts its own result from this value.
        int messageSrcTitleFriendFlag = 0;
        for (IContactItem selectedUser : selectedUsers) {
            switch (selectedUser.getType()) {
                case 1:
                    firendUserList.add(selectedUser.getUser());
                    break;

                case 3:
                    final long conversationIds = selectedUser.getItemId();
                    if (activity != null) {
                        // A conversation that fails the check aborts the whole call with false.
                        // Conversations earlier in the array have already received their files,
                        // and no user gets anything.
                        final boolean isValid = IMsg.get().checkMessageSendValidity(activity, conversationIds);
                        if (!isValid) {
                            return false;
                        }
                    }

                    {
                        // The rich message is taken off extraInfo before the file sends, so it is
                        // not attached to every file. It is then sent once per conversation as a
                        // separate text message. The field is restored afterwards, so later
                        // conversations and users still get it.
                        WwRichmessage.RichMessage message_noMessageFileItem = null;
                        if (extraInfo != null) {
                            message_noMessageFileItem = extraInfo.getRichMessage();
                            extraInfo.setRichMessage(null);
                        }

                        boolean result = false;
                        // Each path is sent as its own message. result is true if any send
                        // returned true: three files returning false, true, false give true.
                        for (final String fileIds : fromLocalFiles) {
                            boolean ret = IMsg.get().sendFileMessage(activity, conversationIds, fileIds, false, extraInfo);
                            result = ret || result;
                        }
                        messageSrcTitleFriendFlag = result ? 1 : messageSrcTitleFriendFlag;

                        if (message_noMessageFileItem != null) {
                            // The rich message goes out once per conversation, after its files, as
                            // a separate text message.
                            IMsg.get().sendTextualMessage(null, conversationIds, message_noMessageFileItem, extraInfo, null);
                        }
                        if (extraInfo != null) {
                            extraInfo.setRichMessage(message_noMessageFileItem);
                        }
                    }
                    break;
            }
        }


        if (!ResourceUtils.isEmpty(firendUserList)) {
            // Per-user mode. With op type 1 and three users this makes three calls, each with a
            // one-element array, and folds their results into the flag.
            if (forwardOpType != 0 && forwardOpType != -1) {
                boolean result = messageSrcTitleFriendFlag != 0;
                for (final User user : firendUserList) {
                    final User[] targetUsers2 = {user};
                    boolean ret = IMsg.get().forwardFileMessageByLocalPath(activity, targetUsers2, fromLocalFiles, extraInfo, null);
                    result = ret || result;
                }
                messageSrcTitleFriendFlag = result ? 1 : messageSrcTitleFriendFlag;
            } else {
                // Batch mode sends to all collected users in one call, and its return value is not
                // kept.
                final User[] targetUsers = new User[firendUserList.size()];
                firendUserList.toArray(targetUsers);
                IMsg.get().forwardFileMessageByLocalPath(activity, targetUsers, fromLocalFiles, extraInfo, null);
            }
        }
        return true;
    }

    /**
     * Builds messages for a mixed list of disk files and forwards them once the build finishes.
     * The callback receives 0 or 1, and a failed build reports 1. The method returns true as soon
     * as the build is started.
     */
    public boolean forwardCloudDiskFiles(Activity activity,
                                         Intent forwardData,
                                         List<QyDiskFile> files,
                                         ResultCallback3<Integer> callback,
                                         SendExtraInfo extraInfo) {
        // This guard also matters for the build below: buildForwardObservable returns null for an
        // empty list, and subscribing to it would then fail.
        if (forwardData == null || ResourceUtils.isEmpty(files)) {
            LogUtil.w("QyDiskEngine", "forwardMessage Error: data == null");
            return false;
        }

        final IContactItem[] selectedUsers = ISelectFactory.get().getSelectedResultFromIntent(forwardData);
        final int forwardOpType = forwardData.getIntExtra("select_extra_key_forward_op_type", 0);
        // Selected type 1 with link forwarding on, so plain files become file cards. The contacts
        // and op type are read from the intent before subscribing, so they match the intent at
        // call time.
        buildForwardObservable(files, 1, true)
                .subscribe(list -> forwardToContacts(selectedUsers, extraInfo, activity, forwardOpType, callback, list), throwable -> notifyForwardError(callback, throwable));
        return true;
    }

    /**
     * Forwards the disk file as a file to the contacts picked in forwardData; forwardType is the
     * op type (0 or -1 one batch, else each user on their own) when the picker left none.
     */
    public boolean forwardFile(Activity activity, Intent forwardData, int forwardType, QyDiskFile qyDiskFile,
                               IQyDiskFile.ForwardCallback callback, SendExtraInfo extraInfo) {
        // The explicit forwardType applies only when the picker did not already store an op type,
        // so a value from the picker takes precedence.
        if (forwardData != null && !forwardData.hasExtra("select_extra_key_forward_op_type")) {
            forwardData.putExtra("select_extra_key_forward_op_type", forwardType);
        }
        // Always takes the plain-file path (isLinkForward false), which goes through
        // ChangeStorageIdsForForward rather than FileCardForward.
        return forwardCloudDiskFile(activity, forwardData, false, qyDiskFile, callback, extraInfo);
    }

    /**
     * Builds one disk file message asynchronously and forwards it to the picked contacts. It
     * returns true as soon as the request is issued. Results, including failures, arrive through
     * callback, possibly more than once.
     */
    public boolean forwardCloudDiskFile(Activity activity,
                                        Intent forwardData,
                                        boolean isLinkForward,
                                        QyDiskFile qyDiskFile,
                                        IQyDiskFile.ForwardCallback callback,
                                        SendExtraInfo extraInfo) {
        if (forwardData == null || qyDiskFile == null) {
            LogUtil.w("QyDiskEngine", "forwardMessage Error: data == null");
            return false;
        }
        final IContactItem[] selectedUsers = ISelectFactory.get().getSelectedResultFromIntent(forwardData);
        final int forwardOpType = forwardData.getIntExtra("select_extra_key_forward_op_type", 0);

        // Link mode sends a file card carrying server forward info. Plain mode sends an ordinary
        // file message built from a storage path.
        if (isLinkForward) {
            QyDiskService.getService().FileCardForward(true, new String[]{qyDiskFile.getObjectId()}, new QyDiskService.IQyDiskForwardItemListCallback() {
                @Override
                public void onResult(int errCode, String errMsg, CloudDiskProto.FileForwardInfo[] forwardInfos) {
                    LogUtil.d("QyDiskEngine", "forwardMessage() FileCardForward()->onResult: ", errCode, errMsg, ResourceUtils.length(forwardInfos));

                    // Only one object id was requested, so only the first forward info is used.
                    if (errCode == 0 && ResourceUtils.length(forwardInfos) > 0) {
                        // In link mode the first argument to buildQyDiskFileMessage is the server
                        // file id from the forward info. In plain mode the same slot receives a
                        // local path.
                        WwRichmessage.FileMessage fileMessage = IMsg.get().buildQyDiskFileMessage(StringUtils.nonNull(forwardInfos[0].fileInfo.fileId), qyDiskFile.getObjectId(), qyDiskFile.getName(), qyDiskFile.getFileSize());
                        if (fileMessage == null) {
                            LogUtil.w("QyDiskEngine", "forwardMessage Error: fileMessage == null");
                            if (callback != null) {
                                callback.onForwardResult(errCode, "", qyDiskFile);
                            }
                            return;
                        }
                        // The cover URL is copied only when both the link info and its URL are
                        // present, so a card without a cover keeps the message's default.
                        if (forwardInfos[0].linkInfo != null && forwardInfos[0].linkInfo.coverUrl != null) {
                            fileMessage.qyFileLinkCoverUrl = forwardInfos[0].linkInfo.coverUrl;
                        }
                        // The whole forward info is serialized into the message.
                        // doWechatShareByQyDiskFileMessage later parses this same field back to
                        // find the link to share.
                        fileMessage.qyFileForwardInfo = MessageNano.toByteArray(forwardInfos[0]);

                        // 调试环境下使用普通文件消息类型
                        int qyCloudDiskFileNewType = 221;
                        // Both the app's debug mode and the debug helper must be on for the
                        // message type to change from 221 to 20.
                        if (AppConfig.debugModeEnabled && DebugHelperProxy.isDebugEnabled()) {
                            qyCloudDiskFileNewType = 20;
                        }
                        final MessageFileItem messageItem = IMsg.get().createCloudDiskMessageItemNew(fileMessage, qyCloudDiskFileNewType);
                        // errCode is passed on as the status to report if the message item could
                        // not be created.
                        forwardMessageItem(errCode, messageItem, callback, qyDiskFile, selectedUsers, activity, extraInfo, forwardOpType);
                    } else {
                        if (callback != null) {
                            callback.onForwardResult(errCode, "", qyDiskFile);
                        }
                    }
                }
            });
        } else {
            // Selected type 1 is the same value forwardCloudDiskFiles passes into
            // buildForwardObservable.
            QyDiskService.getService().ChangeStorageIdsForForward(new String[]{qyDiskFile.getObjectId()}, 1, new ICommonStringArrayCallback() {
                @Override
                public void onResult(int errorCode, String errMsg, String[] localPaths) {
                    LogUtil.d("QyDiskEngine", "forwardMessage()->ChangeStorageIdsForForward()->onResult ", errorCode, errMsg, ResourceUtils.length(localPaths));
                    // On a non-zero error code or empty paths, the callback gets the error code,
                    // as in the link branch.
                    if (errorCode == 0 && ResourceUtils.length(localPaths) > 0) {
                        // The caller's QyDiskFile is modified here. The same object is handed back
                        // through onForwardResult, so its local path is visible there.
                        qyDiskFile.setLocalPath(localPaths[0]);
                        final WwRichmessage.FileMessage fileMessage = IMsg.get().buildQyDiskFileMessage(localPaths[0], qyDiskFile.getObjectId(), qyDiskFile.getName(), qyDiskFile.getFileSize());
                        if (fileMessage == null) {
                            LogUtil.w("QyDiskEngine", "forwardMessage Error: fileMessage == null");
                            if (callback != null) {
                                callback.onForwardResult(errorCode, "", qyDiskFile);
                            }
                            return;
                        }

                        // Plain files always use type 20, with no debug switch.
                        final MessageFileItem messageItem = IMsg.get().createCloudDiskMessageItemNew(fileMessage, 20);
                        forwardMessageItem(errorCode, messageItem, callback, qyDiskFile, selectedUsers, activity, extraInfo, forwardOpType);
                    } else {
                        if (callback != null) {
                            callback.onForwardResult(errorCode, "", qyDiskFile);
                        }
                    }
                }
            });
        }

        return true;
    }

    /**
     * Sends one message item to every picked contact. Each conversation reports through its own
     * send callback. Users get either one batch send with its own callback or per-user sends
     * followed by a single summary result, so the callback can fire several times. statusCode is
     * used only when messageItem is null.
     */
    private void forwardMessageItem(int statusCode,
                                    MessageFileItem messageItem,
                                    IQyDiskFile.ForwardCallback callback,
                                    QyDiskFile qyDiskFile,
                                    IContactItem[] selectedUsers,
                                    Activity activity,
                                    SendExtraInfo extraInfo,
                                    int forwardOpType) {

        // A missing item ends the forward with a single callback carrying statusCode.
        if (messageItem == null) {
            LogUtil.w("QyDiskEngine", "forwardMessage Error: messageItem == null");

            if (callback != null) {
                callback.onForwardResult(statusCode, "", qyDiskFile);
            }
            return;
        }

        // A set rather than a list, so a user picked more than once is sent to once, as User's
        // equals and hashCode decide.
        final Set<User> firendUserList = new HashSet<User>();
        boolean iResult = false;


        for (final IContactItem selectedUser : selectedUsers) {
            switch (selectedUser.getType()) {
                case 1:
                    // Contact entries without a user are skipped rather than added as null.
                    if (selectedUser.getUser() != null) {
                        firendUserList.add(selectedUser.getUser());
                    }
                    break;
                case 3:
                    if (activity != null) {
                        final boolean isValid = IMsg.get().checkMessageSendValidity(activity, selectedUser.getItemId());
                        // A failed validity check returns without calling the callback.
                        // Conversations earlier in the array have already been sent to.
                        if (!isValid) {
                            return;
                        }
                    }

                    final long conversationId = selectedUser.getItemId();
                    boolean ret = IMsg.get().forwardMessage(activity, conversationId, messageItem, -1L, extraInfo,
                            new ISendMessageCallback() {
                                @Override
                                public void onProgress(Message msg,
                                                       long sended,
                                                       long total) {

                                }

                                @Override
                                public void onResult(int result,
                                                     Conversation conv,
                                                     Message msg2) {
                                    if (callback != null) {
                                        callback.onForwardResult(result, "", qyDiskFile);
                                    }
                                }
                            });

                    // iResult matters only in per-user mode, where it seeds the summary result.
                    // There, a successful conversation send alone is enough to report success.
                    iResult = iResult || ret;
                    break;
            }
        }
        if (ResourceUtils.size(firendUserList) > 0) {
            // Batch mode: every user receives the message in one call, and that call's send
            // callback reports to the caller.
            if (forwardOpType == 0 || forwardOpType == -1) {
                User[] targetUsers = new User[firendUserList.size()];
                firendUserList.toArray(targetUsers);
                IMsg.get().forwardMessage(activity, targetUsers, messageItem, extraInfo,
                        new ISendMessageCallback() {
                            @Override
                            public void onProgress(Message msg,
                                                   long sended,
                                                   long total) {

                            }

                            @Override
                            public void onResult(int result,
                                                 Conversation conv,
                                                 Message msg2) {
                                if (callback != null) {
                                    callback.onForwardResult(result, "", qyDiskFile);
                                }
                            }
                        });
            } else {
                // Per-user sends pass no callback, and one summary follows: 0 if any send
                // (including earlier conversation sends) returned true, else 1. For example, two
                // users whose sends return false and true give 0.
                for (final User user : firendUserList) {
                    final User[] targetUsers2 = {user};
                    boolean ret = IMsg.get().forwardMessage(activity, targetUsers2, messageItem, extraInfo, null);
                    iResult = iResult || ret;
                }
                if (callback != null) {
                    callback.onForwardResult(iResult ? 0 : 1, "", qyDiskFile);
                }
            }
        }
    }

    /**
     * 获取文件转发列表
     */
    private static Flowable<List<MessageFileItem>> buildForwardObservable(List<QyDiskFile> selectedFiles, final int selectedType, boolean isLinkForward) {
        //区分链接形式的文件还是普通文件形式的文件
        List<QyDiskFile> linkFiles = new ArrayList<>();
        // Doc files become link messages built by IWeDoc. All other files go through the service
        // call below, as cards or as storage paths.
        List<QyDiskFile> normalFiles = new ArrayList<>();
        for (QyDiskFile qyDiskFile : selectedFiles) {
            if (qyDiskFile.isDocFile()) {
                linkFiles.add(qyDiskFile);
            } else {
                normalFiles.add(qyDiskFile);
            }
        }

        // fileIdList keeps the selection order, and buildMessageItems pairs the service's i-th
        // result with the i-th id in it. That order is what matches results back to files. The map
        // then finds the QyDiskFile for each id.
        final Map<String, QyDiskFile> qyDiskFileMap = new HashMap<>();
        final List<String> fileIdList = new ArrayList<>();
        for (QyDiskFile qyDiskFile : normalFiles) {
            fileIdList.add(qyDiskFile.getObjectId());
            qyDiskFileMap.put(qyDiskFile.getObjectId(), qyDiskFile);
        }

        // The service call runs on each subscription. It always emits exactly one list and then
        // completes, even on a service error, because buildMessageItems returns an empty list for
        // a non-zero code. Service failures therefore never reach onError.
        Flowable<List<MessageFileItem>> flowable = Flowable.create(new FlowableOnSubscribe<List<MessageFileItem>>() {
            @Override
            public void subscribe(FlowableEmitter<List<MessageFileItem>> emitter) throws Exception {
                // When every file is a doc, ids is empty, and this flowable is either replaced by
                // the link one below or never subscribed.
                final String[] ids = fileIdList.toArray(new String[ResourceUtils.size(fileIdList)]);
                if (isLinkForward) {
                    QyDiskService.getService().FileCardForward(true, ids, new QyDiskService.IQyDiskForwardItemListCallback() {
                        @Override
                        public void onResult(int errCode, String errMsg, CloudDiskProto.FileForwardInfo[] forwardInfos) {
                            LogUtil.d("QyDiskEngine", "getBatchForwardMessageObservable() FileCardForward()->onResult: ", errCode, errMsg, ResourceUtils.length(forwardInfos));
                            final List<String> forwardFileIdList = new ArrayList<>();
                            final Map<String, CloudDiskProto.FileForwardInfo> forwardInfoMap = new HashMap<>();
                            // Both collections are keyed by the server file id from each forward
                            // info. On an error or an empty answer they stay empty, so no message
                            // items are built.
                            if (errCode == 0 && ResourceUtils.length(forwardInfos) > 0) {
                                for (CloudDiskProto.FileForwardInfo forwardInfo : forwardInfos) {
                                    forwardFileIdList.add(StringUtils.nonNull(forwardInfo.fileInfo.fileId));
                                    forwardInfoMap.put(StringUtils.nonNull(forwardInfo.fileInfo.fileId), forwardInfo);
                                }
                            }
                            // The server file ids take the place of storage paths, and
                            // buildMessageItems uses each one to look up its forward info in the
                            // map.
                            final List<MessageFileItem> messages = buildMessageItems(errCode, ResourceUtils.toStringArray(forwardFileIdList), true, fileIdList, qyDiskFileMap, forwardInfoMap);
                            emitter.onNext(messages);
                            emitter.onComplete();
                        }
                    });
                } else {
                    // selectedType is passed through unchanged: 1 from forwardCloudDiskFiles, 0
                    // from buildForwardMessages.
                    QyDiskService.getService().ChangeStorageIdsForForward(ids, selectedType, new ICommonStringArrayCallback() {
                        @Override
                        public void onResult(int errorCode, String errMsg, String[] localPaths) {
                            LogUtil.d("QyDiskEngine", "getBatchForwardMessageObservable()->ChangeStorageIdsForForward()->onResult ", errorCode, errMsg, ResourceUtils.length(localPaths), ResourceUtils.size(fileIdList));
                            final List<MessageFileItem> messages = buildMessageItems(errorCode, localPaths, false, fileIdList, qyDiskFileMap, null);
                            emitter.onNext(messages);
                            emitter.onComplete();
                        }
                    });
                }
            }
        }, BackpressureStrategy.BUFFER);

        // One inner Flowable per doc file, merged by flatMap, so link items arrive in callback
        // order rather than selection order. buffer(selectedFiles.size()) collects them into one
        // list. Whenever plain files exist, that size exceeds the number of docs, and RxJava still
        // emits the partial buffer when the source completes, so all link items arrive as one
        // list.
        Flowable<List<MessageFileItem>> linkFilesFlowable = Flowable.fromIterable(linkFiles).flatMap(new Function<QyDiskFile, Publisher<MessageFileItem>>() {

            @Override
            public Publisher<MessageFileItem> apply(final QyDiskFile qyDiskFile) throws Exception {

                return Flowable.create(new FlowableOnSubscribe<MessageFileItem>() {
                    @Override
                    public void subscribe(FlowableEmitter<MessageFileItem> emitter) throws Exception {
                        // Each doc is converted to a doc item, the link callback turns it into a
                        // message of type 13, and that message is wrapped as a temporary
                        // MessageFileItem.
                        final Tcntdoc.QQDocItem qdocItem = QyDiskUtil.toQqDocItem(qyDiskFile);
                        IWeDoc.get().buildLinkMessage(qdocItem, new ICommonLinkMessageCallback() {
                            @Override
                            public void onResult(int errcode, WwRichmessage.LinkMessage linkMessage) {
                                LogUtil.d("QyDiskEngine", "forwardMessage()->buildLinkMessage()->onResult ", errcode);
                                final Message qyDiskFileLink = IMsg.get().buildMessage(13, linkMessage);
                                final MessageFileItem iLinkMsgItem = IMsg.get().buildTemp(qyDiskFileLink);
                                emitter.onNext(iLinkMsgItem);
                                emitter.onComplete();
                            }
                        });
                    }
                }, BackpressureStrategy.BUFFER);
            }
        }).buffer(selectedFiles.size()).doOnNext(new Consumer<List<MessageFileItem>>() {
            @Override
            public void accept(List<MessageFileItem> messageFileItems) throws Exception {

                // Runs once per buffered list, after the link items exist. It sends every doc's
                // object id to ChangeStorageIdsForForward and does not wait for, or use, the
                // reply.
                final Map<String, Long> qdocObjectIdsMap = new HashMap<>();
                final List<String> qdocIdList = new ArrayList<>();
                for (QyDiskFile qyDiskFile : linkFiles) {
                    qdocIdList.add(qyDiskFile.getObjectId());
                }
                final String[] ids = qdocIdList.toArray(new String[ResourceUtils.size(qdocIdList)]);
                QyDiskService.getService().ChangeStorageIdsForForward(ids, selectedType, new ICommonStringArrayCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg, String[] forwardedIds) {
                    }
                });
            }
        });

        // With both kinds present, zip pairs the single link list with the single plain list. Link
        // items come first: two docs and three files give up to five items, docs first.
        if (linkFiles.size() > 0 && normalFiles.size() > 0) {
            flowable = linkFilesFlowable.zipWith(flowable, new BiFunction<List<MessageFileItem>, List<MessageFileItem>, List<MessageFileItem>>() {
                @Override
                public List<MessageFileItem> apply(List<MessageFileItem> messageFileItems, List<MessageFileItem> messageFileItems2) throws Exception {
                    final List<MessageFileItem> messages = new ArrayList<>();
                    messages.addAll(messageFileItems);
                    messages.addAll(messageFileItems2);
                    return messages;
                }
            });
        } else if (linkFiles.size() > 0) { //只有链接形式
            // With only docs, the link list is the result. With only plain files, the service
            // flowable created above is kept.
            flowable = linkFilesFlowable;
        } else if (normalFiles.size() <= 0) { //没有可转发的文件
            // Null only when the selection is empty. Both public callers check for that before
            // building.
            flowable = null;
        }
        return flowable;
    }

    /**
     * Any build error is reported as 1, and the throwable itself is not passed on.
     */
    private static void notifyForwardError(ResultCallback3<Integer> callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.call(1);
        }
    }

    /**
     * Sends every built item to the picked contacts and reports once: 0 if any send returned true,
     * else 1. extraInfo must be non-null, because it is read for each contact. Users receive the
     * original extraInfo, rich message included, while conversations receive a copy with the rich
     * message removed.
     */
    private static void forwardToContacts(IContactItem[] selectedUsers,
                                          SendExtraInfo extraInfo,
                                          Activity activity,
                                          int forwardOpType,
                                          ResultCallback3<Integer> callback,
                                          List<MessageFileItem> messageItems) throws Exception {
        Set<User> contactList = new HashSet<>();
        boolean forwardSuccess = false;

        for (IContactItem selectedUser : selectedUsers) {
            // A fresh SendExtraInfo is built for each contact, with the flag set and the rich
            // message cleared. The caller's extraInfo is therefore never changed, unlike in
            // forwardLocalFiles, which clears the field and restores it.
            WwRichmessage.RichMessage richMessage = extraInfo.getRichMessage();
            SendExtraInfo sendExtraInfo = new SendExtraInfo(richMessage);
            final boolean shortConnection = extraInfo.getRichMessage() != null;
            sendExtraInfo.setWithRichMessage(shortConnection);
            sendExtraInfo.setRichMessage(null);
            switch (selectedUser.getType()) {
                case 1: {
                    if (selectedUser.getUser() != null) {
                        contactList.add(selectedUser.getUser());
                    }
                }
                break;

                case 3: {
                    if (activity != null) {
                        final boolean isValid = IMsg.get().checkMessageSendValidity(activity, selectedUser.getItemId());
                        if (!isValid) {
                            // A failed validity check returns without reporting to the callback.
                            // Earlier conversations have already been sent to.
                            return;
                        }
                    }

                    final long conversationId = selectedUser.getItemId();
                    // result starts from the running flag, so once any earlier send has succeeded,
                    // forwardSuccess stays true whatever this conversation's sends return.
                    boolean result = forwardSuccess;
                    for (MessageFileItem messageItem : messageItems) {
                        boolean ret = IMsg.get().forwardMessage(activity, conversationId, messageItem, -1L, sendExtraInfo, null);
                        result = ret || result;
                    }
                    forwardSuccess = result ? true : forwardSuccess;
                    if (richMessage != null) {
                        // The rich message follows the files as its own text message, once per
                        // conversation.
                        IMsg.get().sendTextualMessage(null, conversationId, richMessage, sendExtraInfo, null);
                    }
                }
                break;
            }
        }

        if (ResourceUtils.size(contactList) > 0) {
            // Batch mode sends the whole item list to all users in one call. Otherwise each user
            // gets the whole list in a separate call.
            if (forwardOpType == 0 || forwardOpType == -1) {
                final User[] targetUsers = new User[contactList.size()];
                contactList.toArray(targetUsers);
                boolean ret = IMsg.get().forwardMessage(activity, targetUsers, messageItems, extraInfo);
                forwardSuccess = ret || forwardSuccess;
            } else {
                for (User user : contactList) {
                    final User[] targets = {user};
                    boolean ret = IMsg.get().forwardMessage(activity, targets, messageItems, extraInfo);
                    forwardSuccess = ret || forwardSuccess;
                }
            }
        }
        if (callback != null) {
            // Sent exactly once per completed forward, unless a validity check ended the method
            // earlier.
            callback.call(forwardSuccess ? 0 : 1);
        }
    }

    /**
     * Stores selectedFile in the singleton before building the image viewer intent, so
     * getSelectedDiskFile returns it until it is replaced or cleared.
     */
    public static Intent createImageFileIntent(final Activity activity,
                                               final String fileLocalPath,
                                               final String fileId,
                                               final String spaceId,
                                               final long createrVid,
                                               final int storageType,
                                               QyDiskFile selectedFile,
                                               int aesType,
                                               int readAesType,
                                               boolean fromThumb) {
        getInstance().setSelectedDiskFile(selectedFile);
        return IMsg.get().obtainCloudDiskImageFileIntent(activity, fileLocalPath, fileId, spaceId, createrVid, storageType, aesType, readAesType, fromThumb);
    }

    /**
     * Stores selectedFile in the singleton, as createImageFileIntent does, then builds the
     * download intent with all the given fields passed through.
     */
    public static Intent createDownloadIntent(final Activity activity,
                                              final String fileId,
                                              final String fileName,
                                              final long fileSize,
                                              final long createrVid,
                                              final String spaceId,
                                              final int storageType,
                                              final int appClientId,
                                              QyDiskFile selectedFile,
                                              int aesType,
                                              int aesReadType,
                                              boolean canShareAndCollect,
                                              boolean canSaveToQyDisk) {
        getInstance().setSelectedDiskFile(selectedFile);
        return IFileDownload.get().obtainCloudDiskFileDownloadIntent(activity, fileName, fileId, fileSize, createrVid, spaceId, storageType,
                appClientId, aesType, aesReadType, canShareAndCollect, canSaveToQyDisk);
    }

    /**
     * Pairs the i-th result with the i-th requested id and stops at the shorter of the two arrays.
     * With ids a, b, c and results p, q, only a and b get items. Ids with no map entry are
     * skipped. A non-zero code or an empty result gives an empty list, never null.
     */
    private static List<MessageFileItem> buildMessageItems(int errCode,
                                                           String[] forwardFileId,
                                                           boolean isLinkForward,
                                                           List<String> fileIdList,
                                                           Map<String, QyDiskFile> qyDiskFileMap,
                                                           Map<String, CloudDiskProto.FileForwardInfo> fileCardInfoMap) {
        final List<MessageFileItem> messageFileItems = new ArrayList<>();
        if (errCode == 0 && ResourceUtils.length(forwardFileId) > 0) {
            for (int i = 0; i < ResourceUtils.length(forwardFileId) && i < ResourceUtils.size(fileIdList); i++) {
                final String fileId = fileIdList.get(i);
                // The value is a storage path in plain mode and a server file id in link mode, and
                // buildQyDiskFileMessage receives it either way.
                final String localPath = forwardFileId[i];
                final QyDiskFile qyDiskFile = qyDiskFileMap.get(fileId);
                if (qyDiskFile == null) {
                    continue;
                }

                final WwRichmessage.FileMessage fileMessage = IMsg.get().buildQyDiskFileMessage(localPath, qyDiskFile.getObjectId(), qyDiskFile.getName(), qyDiskFile.getFileSize());

                // Type 20 for plain files. Link mode switches to 221 whether or not a forward info
                // is found for this id.
                int qyCloudDiskFileNewType = 20;

                if (isLinkForward) {
                    if (fileCardInfoMap != null) {
                        // The lookup key is the result value itself, so in link mode it must be
                        // the same server file id used to fill the map.
                        final CloudDiskProto.FileForwardInfo forwardInfo = fileCardInfoMap.get(localPath);
                        if (forwardInfo != null) {
                            if (forwardInfo.linkInfo != null && forwardInfo.linkInfo.coverUrl != null) {
                                fileMessage.qyFileLinkCoverUrl = forwardInfo.linkInfo.coverUrl;
                            }
                            fileMessage.qyFileForwardInfo = MessageNano.toByteArray(forwardInfo);
                        }
                    }
                    qyCloudDiskFileNewType = 221;
                }
                final MessageFileItem messageItem = IMsg.get().createCloudDiskMessageItemNew(fileMessage, qyCloudDiskFileNewType);
                messageFileItems.add(messageItem);
            }
        }

        return messageFileItems;
    }

    /**
     * 构建转发消息体
     *
     * @param activity         上下文
     * @param selectedFile     选中的文件
     * @param isNewDoc         为 true 时以文件卡片形式转发
     * @param fileSelectListener 文件选择回调
     */
    public static void buildForwardMessage(final Activity activity, final QyDiskFile selectedFile, final boolean isNewDoc, final FileSelectListener fileSelectListener) {
        // A missing file or an empty object id reports 1 with a null list, and no service call is
        // made.
        if (selectedFile == null || StringUtils.isEmpty(selectedFile.getObjectId())) {
            if (fileSelectListener != null) {
                fileSelectListener.onResult(1, "", null);
            }
            return;
        }

        // Single-entry versions of the batch structures, so buildMessageItems can be reused for
        // one file.
        final Map<String, QyDiskFile> qyDiskFileMap = new HashMap<>();
        final List<String> fileIdList = new ArrayList<>();
        if (selectedFile != null) {
            fileIdList.add(selectedFile.getObjectId());
            qyDiskFileMap.put(selectedFile.getObjectId(), selectedFile);
        }
        // Doc files always become link messages, whatever isNewDoc says.
        if (selectedFile.isDocFile()) {
            final Tcntdoc.QQDocItem qdocItem = QyDiskUtil.toQqDocItem(selectedFile);
            IWeDoc.get().buildLinkMessage(qdocItem, new ICommonLinkMessageCallback() {
                @Override
                public void onResult(int errcode, WwRichmessage.LinkMessage linkMessage) {
                    LogUtil.d("QyDiskEngine", "buildCloudDiskMessageItem() IWeDoc.get().buildLinkMessage: ", errcode);

                    String errMsg = "";
                    final List<MessageFileItem> messageFileItems = new ArrayList<>();
                    // On success the list holds one link item. On failure it stays empty.
                    if (errcode == 0) {
                        final Message qyDiskFileLink = IMsg.get().buildMessage(13, linkMessage);
                        final MessageFileItem iLinkMsgItem = IMsg.get().buildTemp(qyDiskFileLink);
                        messageFileItems.add(iLinkMsgItem);
                    } else {
                        // Only these two error codes get a specific message for the listener. The
                        // dialog below always shows fixed resource strings.
                        if (errcode == SpaceErrorCodes.INSTANCE.getErrorCodeUploadFailed()) {
                            errMsg = ResourceUtils.getString(2131826246);
                        } else if (errcode == SpaceErrorCodes.INSTANCE.getErrorCodeQuotaExceeded()) {
                            errMsg = ResourceUtils.getString(2131826276);
                        }
                        if (activity != null) {
                            DialogHelper.showAlertDialog(activity, null, ResourceUtils.getString(2131823409),
                                    ResourceUtils.getString(2131823994), null);
                        }
                    }
                    fileSelectListener.onResult(errcode, errMsg, messageFileItems);
                }
            });
        } else {
            // isNewDoc chooses a file card through FileCardForward. Otherwise a plain file is
            // forwarded through ChangeStorageIdsForForward with selected type 0.
            if (isNewDoc) {
                QyDiskService.getService().FileCardForward(true, new String[]{selectedFile.getObjectId()}, new QyDiskService.IQyDiskForwardItemListCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg, CloudDiskProto.FileForwardInfo[] forwardInfos) {
                        LogUtil.d("QyDiskEngine", "buildCloudDiskMessageItem() FileCardForward()->onResult: ", errCode, errMsg, ResourceUtils.length(forwardInfos));

                        final List<String> forwardFileIdList = new ArrayList<>();
                        final Map<String, CloudDiskProto.FileForwardInfo> forwardInfoMap = new HashMap<>();
                        if (errCode == 0 && ResourceUtils.length(forwardInfos) > 0) {
                            for (CloudDiskProto.FileForwardInfo forwardInfo : forwardInfos) {
                                forwardFileIdList.add(StringUtils.nonNull(forwardInfo.fileInfo.fileId));
                                forwardInfoMap.put(StringUtils.nonNull(forwardInfo.fileInfo.fileId), forwardInfo);
                            }
                        }

                        final List<MessageFileItem> messageFileItems = buildMessageItems(errCode, ResourceUtils.toStringArray(forwardFileIdList), true, fileIdList, qyDiskFileMap, forwardInfoMap);
                        if (fileSelectListener != null) {
                            // A successful call that yields no items still counts as failure.
                            // errCode 0 with no forward infos gives an empty list, so resultCode
                            // becomes 1 and the dialog is shown.
                            int resultCode = errCode == 0 && ResourceUtils.isEmpty(messageFileItems) ? 1 : errCode;
                            if (resultCode != 0) {
                                if (activity != null) {
                                    // The server's message is shown when one is present, and a
                                    // fixed string otherwise.
                                    DialogHelper.showAlertDialog(activity, null, StringUtils.isEmpty(errMsg) ? ResourceUtils.getString(2131823409) : errMsg,
                                            ResourceUtils.getString(2131823994), null);
                                }
                            }
                            fileSelectListener.onResult(resultCode, errMsg, messageFileItems);
                        }
                    }
                });
            } else {
                QyDiskService.getService().ChangeStorageIdsForForward(new String[]{selectedFile.getObjectId()}, 0, new ICommonStringArrayCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg, String[] forwardedIds) {
                        LogUtil.d("QyDiskEngine", "buildCloudDiskMessageItem() ChangeStorageIdsForForward()->onResult: ", errCode, errMsg, ResourceUtils.length(forwardedIds));

                        final List<MessageFileItem> messageItems = buildMessageItems(errCode, forwardedIds, false, fileIdList, qyDiskFileMap, null);
                        if (fileSelectListener != null) {
                            // The same success-but-empty rule as in the card branch: errCode 0
                            // with no paths gives 1.
                            int resultCode = errCode == 0 && ResourceUtils.isEmpty(messageItems) ? 1 : errCode;
                            if (resultCode != 0) {
                                if (activity != null) {
                                    DialogHelper.showAlertDialog(activity, null, StringUtils.isEmpty(errMsg) ? ResourceUtils.getString(2131823409) : errMsg,
                                            ResourceUtils.getString(2131823994), null);
                                }
                            }
                            fileSelectListener.onResult(resultCode, errMsg, messageItems);
                        }
                    }
                });
            }
        }
    }

    /**
     * Batch version of buildForwardMessage, using selected type 0. The listener receives 1 with a
     * null list on an empty selection or a build error, 1 with an empty list when nothing could be
     * built, and 0 with the items otherwise.
     */
    public static void buildForwardMessages(Activity activity, List<QyDiskFile> selectedCloudFileList, boolean isLinkForward, FileSelectListener fileSelectListener) {
        if (ResourceUtils.isEmpty(selectedCloudFileList)) {
            if (fileSelectListener != null) {
                fileSelectListener.onResult(1, "", null);
            }
            return;
        }

        // The emptiness check above ensures the flowable is not null here.
        final Flowable<List<MessageFileItem>> flowable = buildForwardObservable(selectedCloudFileList, 0, isLinkForward);
        flowable.subscribe(messageItems -> notifyBuildSuccess(fileSelectListener, messageItems),
                throwable -> notifyBuildError(fileSelectListener, throwable));
    }

    /**
     * Any error is reported as 1 with a null list. The throwable is not passed on.
     */
    private static void notifyBuildError(FileSelectListener fileSelectListener, Throwable throwable) throws Exception {
        if (fileSelectListener != null) {
            fileSelectListener.onResult(1, "", null);
        }
    }

    /**
     * An empty result counts as failure (1), while still handing over the empty list.
     */
    private static void notifyBuildSuccess(FileSelectListener fileSelectListener, List<MessageFileItem> messageItems) throws Exception {
        if (fileSelectListener != null) {
            fileSelectListener.onResult(ResourceUtils.isEmpty(messageItems) ? 1 : 0, "", messageItems);
        }
    }

    /**
     * Every call takes the class lock, and the first call creates the instance. The lock makes
     * concurrent first calls agree on a single instance.
     */
    public static CloudDiskForwardManager getInstance() {
        synchronized (CloudDiskForwardManager.class) {
            if (instance == null) {
                instance = new CloudDiskForwardManager();
            }
            return instance;
        }
    }

    /**
     * Prefers a path whose name has the file size joined in, when a file already exists there.
     * Otherwise it falls back to the plain name under the same prefix, whether or not that file
     * exists.
     */
    private String getDownloadFilePath(String prefix,  String fileName, long fileSize){
        String path = IFileDownload.get().getDownloadFilePath(prefix, IFileDownload.get().joinFileSizeAndExtName(fileName, fileSize));
        if (FileUtil.isFileExist(path)){
            return path;
        }
        //回退到不带文件大小的路径
        return IFileDownload.get().getDownloadFilePath(prefix, fileName);
    }

    /**
     * 开启加密时不支持转发/分享。
     */
    public static boolean isSelectFileSupport() {
        // Both conditions must hold: the disk feature is on and encryption is off. Either failing
        // returns false.
        if (!getInstance().isCloudDiskAppEnabled()) {
            return false;
        }
        boolean encryptEnable = EncryptHelper.IsEncryptEnable();
        if (encryptEnable) {
            return false;
        }
        return true;
    }

    /**
     * Moves the files into targetFolder. It returns false without calling the callback when the
     * list is empty or no folder is given, and true once the request is sent. The callback always
     * receives the service's code and message.
     */
    public boolean batchMove(QyDiskFile targetFolder, List<QyDiskFile> files, PairCallback<Integer, String> callback) {
        if (ResourceUtils.isEmpty(files) || targetFolder == null) {
            return false;
        }
        final List<String> fileIdList = new ArrayList<>();
        for (QyDiskFile qyDiskFile : files) {
            fileIdList.add(qyDiskFile.getObjectId());
        }
        // Built only for the log line in the reply.
        final String moveInfo = "batchMove " + files.size() + ", toFolder:" + targetFolder.getObjectId();
        QyDiskService.getService().MoveFileList(2, fileIdList.toArray(new String[ResourceUtils.size(fileIdList)]), targetFolder.getObjectId(),
                new QyDiskService.IQyDiskFileListCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg, CloudDiskProto.FileInfo[] fileItems) {
                        LogUtil.d("QyDiskEngine", "batchMove() errorCode = ", errCode, errMsg, ResourceUtils.length(fileItems), moveInfo);
                        if (errCode == 0) {
                            // On success the target folder's space list is fetched again before
                            // the callback runs, so the caller can expect a refresh to be under
                            // way.
                            QyDiskService.getService().FetchFileList(targetFolder.getSpaceIdText(), false);
                        }
                        if (callback != null) {
                            callback.call(errCode, errMsg);
                        }
                    }
                });
        return true;
    }

    /**
     * Deletes the files after cancelling any that are still uploading. The callback is required:
     * an empty list reports -1 synchronously through it, and the method returns false. Otherwise
     * the service's reply goes straight to the callback.
     */
    public boolean deleteFiles(List<QyDiskFile> files, QyDiskService.IQyDiskFileListCallback callback) {
        if (ResourceUtils.isEmpty(files)) {
            callback.onResult(-1, "Empty List!", new CloudDiskProto.FileInfo[0]);
            return false;
        }
        final List<String> fileIdList = new ArrayList<>();
        for (QyDiskFile qyDiskFile : files) {
            // 上传中的文件先中止上传
            if (qyDiskFile.isUploading() || qyDiskFile.isUploadFailed() || qyDiskFile.isUploadPending()) {
                // The upload is cancelled by its task id before the delete request is sent, so the
                // upload does not continue for a file being deleted.
                QyDiskService.getService().AbortUpLoad(qyDiskFile.getUploadTaskId());
            }
            fileIdList.add(qyDiskFile.getObjectId());
        }
        if (ResourceUtils.isEmpty(fileIdList)) {
            callback.onResult(-1, "Empty List!", new CloudDiskProto.FileInfo[0]);
            return true;
        }
        QyDiskService.getService().DeleteFileList(fileIdList.toArray(new String[ResourceUtils.size(fileIdList)]), callback);
        return true;
    }

    public void setSelectedDiskFile(QyDiskFile selectedDiskFile) {
        this.selectedDiskFile = selectedDiskFile;
    }

    public void setSelectCloudDiskFileList(List<QyDiskFile> list) {
        this.selectCloudDiskFileList = list;
    }

    public void setZones(List<CloudDiskPermEntry> zones) {
        this.zones = zones;
    }

    public QyDiskFile getSelectedDiskFile() {
        return selectedDiskFile;
    }

    public List<QyDiskFile> getSelectCloudDiskFileList() {
        return selectCloudDiskFileList;
    }

    public MessageFileItem getSelectMessageItem() {
        return selectMessageItem;
    }

    public List<CloudDiskPermEntry> getZones() {
        return zones;
    }

    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    /**
     * Drops all selection state and the zone list. engineConfig is kept.
     */
    public void clearCache() {
        selectedDiskFile = null;
        selectCloudDiskFileList = null;
        zones = null;
        selectMessageItem = null;
    }

    /**
     * 判断是否可以转发到网盘
     */
    public boolean isCanForwardToCloudDisk(MessageFileItem msgItem) {
        // Checks run in order: a null item, the disk feature being off, and an encrypted message
        // each return false. After that, only the content types listed below are accepted.
        if(msgItem==null)
        {
            return false;
        }
        if (!isCloudDiskAppEnabled()) {
            return false;
        }
        if (msgItem.isEncrypted()) {
            return false;
        }
        // Every listed type returns true. Type 34, and any type not listed, returns false.
        switch (msgItem.getContentType()) {
            case 1:
            case 7:
            case 14:
            case 19:
            case 101:
            case 3:
            case 8:
            case 15:
            case 20:
            case 49:
            case 102:
            case 221:
            case 5:
            case 17:
            case 22:
            case 23:
            case 103:
                return true;
            case 34:
                return false;
        }
        return false;
    }

    /**
     * 是否已开启企业网盘功能
     */
    public boolean isCloudDiskAppEnabled() {
        // The app config switch is checked first, so the service is not queried when the feature
        // is switched off.
        if (!AppConfig.qyDiskSwitchEnabled) {
            return false;
        }

        // Any exception from the service query counts as disabled.
        try {
            boolean ret = QyDiskService.getService().isQyDiskEnabled();
            LogUtil.w("QyDiskEngine", "isQyDiskAppEnabled(): ", ret);
            return ret;
        } catch (Exception e) {
            LogUtil.w("QyDiskEngine", "isQyDiskAppEnabled err: ", e);
        }
        return false;
    }

    /**
     * Resolves the file through ChangeStorageIdsForForward with type 4, then inserts it into the
     * collection as a type-20 message from the file's creator. Success shows a toast and failure
     * shows a dialog. The method returns false on every path, so callers learn the outcome only
     * from that toast or dialog.
     */
    public boolean addCloudDiksFileToCollection(Activity activity,
                                                final IQyDiskFile qyDiskFile,
                                                final ValueCallback<Integer> addFavCallback) {
        if (qyDiskFile == null) {
            return false;
        }

        QyDiskService.getService().ChangeStorageIdsForForward(new String[]{qyDiskFile.getObjectId()}, 4, new ICommonStringArrayCallback() {
            @Override
            public void onResult(int errorCode, String errMsg, String[] localPaths) {
                LogUtil.d("QyDiskEngine", "ChangeStorageIdsForForward()->onResult: ", errorCode, errMsg, ResourceUtils.length(localPaths));
                if (errorCode == 0 && ResourceUtils.length(localPaths) > 0) {
                    final WwRichmessage.FileMessage fileMessage = IMsg.get().buildQyDiskFileMessage(localPaths[0], qyDiskFile.getObjectId(), qyDiskFile.getName(), qyDiskFile.getFileSize());

                    final MessageFileItem messageItem = IMsg.get().createCloudDiskMessageItemNew(fileMessage, 20);
                    // The sender is set to the file's creator vid, so the collected item is
                    // attributed to the creator rather than the current user.
                    messageItem.setSenderId(qyDiskFile.getCreatorVid());

                    final CollectionEntity entity = ICollectionFile.get().initCollectionEntity(messageItem, 5);
                    // The entity time is in seconds: 1700000000123 ms becomes 1700000000.
                    entity.setTime(System.currentTimeMillis() / 1000);
                    final WwCollection.WWCollectionData data = entity.toWWCollectionData(true);
                    final WwCollection.WWCollectionItemExtraParam extraParam = entity.getExtraParam();

                    getCollectionProtocol().InsertFavoriteCollection(data, extraParam);
                    ToastUtil.showToast(ResourceUtils.getString(2131826994), 0);

                } else {
                    // The server's message is shown when present. Otherwise a fixed string is
                    // shown with the numeric error code appended.
                    DialogHelper.showAlertDialog(activity, null,
                            StringUtils.isEmpty(errMsg) ? ResourceUtils.getString(2131823409) + errorCode : errMsg,
                            ResourceUtils.getString(2131823994), null);
                }
            }
        });

        return false;
    }

    /**
     * Reached through the current profile's service manager at each call, so it follows whichever
     * profile is active.
     */
    private CollectionProtocol getCollectionProtocol() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetCollectionProtocol();
    }

    /**
     * Serializes the item with toProtoMessage(true) and opens the disk main screen with a forward
     * intent carrying those bytes. It returns true only when that screen was started. A conversion
     * failure shows a toast and returns false.
     */
    private boolean startCloudDiskActivity(Activity activity, MessageFileItem messageFileItem) {

        if (activity == null || messageFileItem == null) {
            return false;
        }

        LogUtil.w("QyDiskEngine", "onForwardToCloudDisk() MessageItem:");
        byte[] imContentData = null;
        try {
            imContentData = ConversationService.getService().convertToProtocolMessage(messageFileItem.toProtoMessage(true));
        } catch (Exception e) {
            LogUtil.w("QyDiskEngine", "Exception forwardToCloudDisk. ", e);
        }
        if (imContentData == null) {
            ToastUtil.showText("forwardToCloudDisk fail: " + null);
        } else {
            activity.startActivity(EnterpriseDiskMainActivity.Companion.createForwardIntent(1, imContentData));
            return true;
        }

        return false;
    }

    /**
     * Fetches the message by server id and conversation, then hands it on as a temporary
     * MessageFileItem. A non-zero code shows an icon toast and stops there.
     */
    public void forwardToCloudDisk(final Activity activity, long msgServerId, long conversationId) {
        LogUtil.w("QyDiskEngine", "forwardToCloudDisk() MessageId:", msgServerId, conversationId);
        IMsg.get().pickMessage(msgServerId, conversationId, new IPickMessageCallback() {
            @Override
            public void onResult(int errcode, Message message) {
                LogUtil.w("QyDiskEngine", "forwardToCloudDisk onResult errorcode=", errcode, " message=[null]?", message == null);
                if (errcode != 0) {
                    String errMsg = ResourceUtils.getString(2131823368);
                    // Only builds where IS_PUBLISH is false append the numeric error code to the
                    // toast text.
                    if (!AppConfig.IS_PUBLISH) {
                        errMsg += "errorcode=" + errcode;
                    }
                    ToastUtil.showIconToast(errMsg, 2131234278);
                    return;
                }

                IMsg.get().buildTemp(message);
                forwardToCloudDisk(activity, IMsg.get().buildTemp(message));
            }
        });
    }

    /**
     * Opens the disk main screen to upload a local file. An empty path or a missing file shows a
     * toast and returns false. activity must be non-null, because it is used directly to start the
     * screen.
     */
    public boolean forwardToCloudDisk(Activity activity, String localPath, String fileName) {
        LogUtil.w("QyDiskEngine", "forwardToCloudDisk() localPath:", fileName, localPath, FileUtil.isFileExist(localPath));
        if (StringUtils.isEmpty(localPath) || !FileUtil.isFileExist(localPath)) {
            ToastUtil.showToast(2131823412);
            return false;
        }
        activity.startActivity(EnterpriseDiskMainActivity.Companion.createLocalFileIntent(activity, localPath, fileName));

        return true;
    }

    /**
     * Returns true as soon as both arguments are present, before any asynchronous check finishes.
     * Disk file messages go through a permission check, and other messages through a file status
     * check, before startCloudDiskActivity runs.
     */
    public boolean forwardToCloudDisk(final Activity activity, final MessageFileItem messageItem) {

        if (activity == null || messageItem == null) {
            return false;
        }

        LogUtil.w("QyDiskEngine", "forwardToCloudDisk() MessageItem:", messageItem.isQyDiskFile());

        if (messageItem.isQyDiskFile()) { // 企业网盘文件消息

            // The forward info and its file info are both needed for the file id. If either is
            // missing, a toast is shown and nothing else happens.
            final CloudDiskProto.FileForwardInfo forwardInfo = messageItem.getQyDiskFileInfo();
            if (forwardInfo == null || forwardInfo.fileInfo == null) {
                ToastUtil.showToast(ResourceUtils.getString(2131823869));
            } else {
                final String fileId = StringUtils.nonNull(forwardInfo.fileInfo.fileId);
                // The progress dialog is shown before the request and dismissed first thing in the
                // reply, on both success and error.
                DialogHelper.showProgress(activity, "");

                QyDiskService.getService().GetFilePermissonInfo(fileId, new QyDiskService.IQyDiskFilePermissonInfoCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg, CloudDiskProto.PermissionInfo permissionInfo) {
                        DialogHelper.dismissProgress(activity);
                        if (errCode != 0) {
                            if (StringUtils.isEmpty(errMsg)) {
                                errMsg = ResourceUtils.getString(2131823869);
                            }
                            ToastUtil.showToast(errMsg);
                        } else {
                            // Permission 0 forwards the file, and permission 4 shows a toast. Any
                            // other value, or no permission info, opens the apply-for-access
                            // screen for this file id.
                            if (permissionInfo != null && permissionInfo.permission == 0) {
                                // 转发文件
                                startCloudDiskActivity(activity, messageItem);
                            } else if (permissionInfo != null && permissionInfo.permission == 4) {
                                ToastUtil.showToast(ResourceUtils.getString(2131824020));
                            } else {// 申请界面
                                final Intent intent = QyDiskFileAuthApplyActivity.createIntent(activity, fileId, null);
                                activity.startActivity(intent);
                            }
                        }
                    }
                });
            }
        } else { // 本地文件消息
            IMsg.get().checkFileStatus(activity, messageItem, new ICommonResultCallback() {
                @Override
                public void onResult(int errcode) {
                    // Every status except 15 proceeds to the forward. Status 15 shows an alert
                    // naming the file type.
                    if (errcode != 15) {
                        // 转发文件
                        startCloudDiskActivity(activity, messageItem);
                    } else {
                        if(activity != null){
                            DialogHelper.showAlertDialog(activity, null,
                                    ResourceUtils.getString(2131826673, IMsg.get().getFileTypeStr(messageItem)),
                                    ResourceUtils.getString(2131823994), null);
                        }else {
                            ToastUtil.showToast(ResourceUtils.getString(2131826673, IMsg.get().getFileTypeStr(messageItem)));
                        }
                    }
                }
            });
        }
        return true;
    }

    /**
     * Reports through onLogin with the error code, the permission value (-1 when the request
     * failed or returned no info), 0, and the message. Non-disk messages report 0 and 0 at once. A
     * disk message without file info shows a toast and never calls the callback, and loginCallback
     * must be non-null in the other cases.
     */
    public void checkQyFilePermissonInfoByMessageItem(MessageFileItem messageFileItem, ICommonLoginCallback loginCallback) {
        if (messageFileItem == null) {
            return;
        }

        if (messageFileItem.isQyDiskFile()) {
            final CloudDiskProto.FileForwardInfo forwardInfo = messageFileItem.getQyDiskFileInfo();
            if (forwardInfo == null || forwardInfo.fileInfo == null) {
                ToastUtil.showToast(ResourceUtils.getString(2131823869));
            } else {
                final String fileId = StringUtils.nonNull(forwardInfo.fileInfo.fileId);
                QyDiskService.getService().GetFilePermissonInfo(fileId, new QyDiskService.IQyDiskFilePermissonInfoCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg, CloudDiskProto.PermissionInfo permissionInfo) {
                        int permissionCode = -1;
                        if (errCode == 0 && permissionInfo != null) {
                            permissionCode = permissionInfo.permission;
                        }
                        loginCallback.onLogin(errCode, permissionCode, 0, errMsg);
                    }
                });
            }
        } else {
            loginCallback.onLogin(0, 0, 0, "");
        }

    }

    /**
     * Link mode requests a file card and shares its link info. The other mode shares the file from
     * its local download path. A failed card request is logged and nothing is shared.
     */
    public void doWechatShare(Activity activity, IQyDiskFile qyDiskFile, boolean isLinkForward) {
        if (qyDiskFile == null) {
            return;
        }
        if (isLinkForward) {
            QyDiskService.getService().FileCardForward(true, new String[]{qyDiskFile.getObjectId()},
                    new QyDiskService.IQyDiskForwardItemListCallback() {
                        @Override
                        public void onResult(int errCode, String errMsg, CloudDiskProto.FileForwardInfo[] forwardInfos) {
                            LogUtil.d("QyDiskEngine", "doWechatShare() FileCardForward()->onResult: ", errCode, errMsg, ResourceUtils.length(forwardInfos));
                            if (errCode == 0 && ResourceUtils.length(forwardInfos) > 0) {
                                shareLinkInfo(qyDiskFile.getFileType(), forwardInfos[0].linkInfo);
                            }
                        }
                    }
            );
        } else {
            // The file id serves as the path prefix. getDownloadFilePath prefers the name with the
            // size joined in and falls back to the plain name.
            WxShareEngine.getInstance().shareFileFromPath(activity, getDownloadFilePath(qyDiskFile.getFileId(), qyDiskFile.getName(), qyDiskFile.getFileSize()),
                    qyDiskFile.getName(), FileUtil.formatFileSize(qyDiskFile.getFileSize()),
                    UserStatHelper.getIconRes(qyDiskFile.getFileType()), false, null);
        }
    }

    /**
     * Only messages whose rich message is a FileMessage are shared. Their qyFileForwardInfo bytes,
     * written when the card was built, are parsed back to get the link info.
     */
    public void doWechatShareByQyDiskFileMessage(Activity activity, MessageFileItem messageFileItem) {
        if (messageFileItem == null) {
            return;
        }
        if (!(messageFileItem.getRichMessage() instanceof WwRichmessage.FileMessage)) {
            return;
        }
        final WwRichmessage.FileMessage fileMessage = (WwRichmessage.FileMessage) messageFileItem.getRichMessage();
        if (fileMessage == null) {
            return;
        }
        try {
            // A parse failure is caught and logged, and nothing is shared.
            CloudDiskProto.FileForwardInfo forwardInfo = CloudDiskProto.FileForwardInfo.parseFrom(fileMessage.qyFileForwardInfo);
            shareLinkInfo(messageFileItem.getFileType(), forwardInfo.linkInfo);
        } catch (Exception e) {
            LogUtil.w("QyDiskEngine", "doWechatShareByQyDiskFileMessage() Exception. ", e);
        }
    }

    /**
     * Shares a link with an icon when linkInfo is present, and does nothing for null. With a cover
     * URL the image loader provides the icon: when load returns a drawable at once, the link is
     * shared here with it, and the load callback shares with whatever icon it is given. Without a
     * cover URL, the file type's resource icon is used.
     */
    private void shareLinkInfo(int fileType, CloudDiskProto.LinkInfo linkInfo) {
        LogUtil.d("QyDiskEngine", "doWechatShareByLinkInfo()");
        SS.e(79505456, "wedrive_file_forward_wx", 1);
        if (linkInfo != null) {
            if (ResourceUtils.getLength(linkInfo.coverUrl) > 0) {
                final BitmapDrawable drawable = ImageLoader.getInstance().load(StringUtils.nonNull(linkInfo.coverUrl), 1, null, new ImageLoadCallback() {
                    @Override
                    public void onCallBack(Object sender, int source, BitmapDrawable icon) {
                        WxShareEngine.getInstance().shareLink(StringUtils.nonNull(linkInfo.url), StringUtils.nonNull(linkInfo.title),
                                StringUtils.nonNull(linkInfo.description), icon != null ? icon.getBitmap() : null, false, null);
                    }
                });
                if (drawable != null) {
                    WxShareEngine.getInstance().shareLink(StringUtils.nonNull(linkInfo.url), StringUtils.nonNull(linkInfo.title),
                            StringUtils.nonNull(linkInfo.description), drawable != null ? drawable.getBitmap() : null, false, null);
                }
            } else {
                final int resID = UserStatHelper.getIconRes(fileType);
                BitmapFactory.decodeResource(ResourceUtils.getContext(), resID);
                // The drawable is cast to BitmapDrawable to get its bitmap, so the file type's
                // icon resource must decode to one.
                Drawable doc = ResourceUtils.appContext.getResources().getDrawable(resID);
                WxShareEngine.getInstance().shareLink(StringUtils.nonNull(linkInfo.url), StringUtils.nonNull(linkInfo.title),
                        StringUtils.nonNull(linkInfo.description), doc == null ? null : ((BitmapDrawable) doc).getBitmap(), false, null);
            }
        }
    }

    /** The enterprise disk as the rest of the app reaches it (IQyDisk). */
    public static class Api implements IQyDisk {

        /**
         * Each member delegates to the singleton or to a static helper, so this class holds no
         * state of its own.
         */
        @Override
        public boolean isCloudDiskAppEnabled() {
            return getInstance().isCloudDiskAppEnabled();
        }

        @Override
        public boolean isSelectFileSupport() {
            return CloudDiskForwardManager.isSelectFileSupport();
        }

        @Override
        public Intent obtainIntent_QyDiskFileAuthApplyActivity(Activity activity, String fileId, String reason) {
            return QyDiskFileAuthApplyActivity.createIntent(activity, fileId, reason);
        }

        @Override
        public Intent obtainIntent_EnterpriseDiskMainActivity() {
            // The intent is built on the application context, and starting an activity from a
            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(ResourceUtils.appContext, EnterpriseDiskMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        @Override
        public void forwardToCloudDisk(Activity activity, String path, String name) {
            getInstance().forwardToCloudDisk(activity, path, name);
        }

        @Override
        public void checkQyFilePermissonInfoByMessageItem(MessageFileItem item, ICommonLoginCallback callback) {
            getInstance().checkQyFilePermissonInfoByMessageItem(item, callback);
        }
    }
}
