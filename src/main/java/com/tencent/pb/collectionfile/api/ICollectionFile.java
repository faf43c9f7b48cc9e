package com.tencent.pb.collectionfile.api;

import com.tencent.wecomponent.MK;

import unnamed.CollectionEntity;
import unnamed.MessageFileItem;

/** The favourites component: the messages and files the user has kept. */
public interface ICollectionFile {

    static ICollectionFile get() {
        return MK.service(ICollectionFile.class);
    }

    /** Forgets the favourites loaded so far (another user signs in). */
    void clearFavoriteCache();

    /** Removes the kept files of these local ids from the favourites. */
    void DeleteMyFileCollection(long[] localIds);

    /**
     * The next page (count from the offset, after the time) of the files kept from the conversation
     * of this key; the callback hears them.
     */
    void GetMyFileDataNextList2(com.tencent.wework.foundation.model.pb.LocalJNI.ConversationKey key, int offset, long time, int count,
                                com.tencent.wework.foundation.callback.ICollectionGetMyFileListCallack callback, int scene);

    /** The icon of a file of this name (or kind) as the favourites list shows it. */
    int getPopFileTypeImageResource(String fileName);

    /** The icon of a file of this kind (a FileUtil.FileType ordinal, as MessageFileItem.getFileType gives it). */
    int getPopFileTypeImageResource(int fileType);

    /** A favourite of this kind made from the message, to keep. */
    CollectionEntity initCollectionEntity(MessageFileItem messageItem, int type);

    /**
     * A favourite of the list as the app handles it, its message (and extra message) from what
     * the server keeps of it; main picks the favourite's own message over a merged one's.
     */
    CollectionEntity initCollectionEntity(com.tencent.wework.foundation.model.pb.WwCollection.WWCollectionItem item,
                                          boolean withContent, boolean main);

    /**
     * Keeps the single message among the user's favourites, stamped with the time now; the
     * callback (or null) hears 0 once it is kept.
     */
    void addSingleFavoriteItem(MessageFileItem messageItem, android.app.Activity activity,
                               unnamed.ResultCallback2<Integer> callback);

    /** Keeps the message's file among the files of its conversation. */
    void addFileItem(MessageFileItem item);

    /** The image message that the image viewer opens on. */
    void setSelectedImageItem(MessageFileItem item);

    /**
     * Asks whether to send what another app shares (its title, else its text) into the conversation
     * of that local id; the listener hears the answer with the button pressed.
     */
    default void showThirdShareDialog(android.app.Activity activity, long convLocalId, String title, unnamed.ThirdShare.ShareItem share,
                                      final unnamed.ShareConfirmListener listener) {
        String what = share == null ? null : share.mTitle != null ? share.mTitle : share.text;
        unnamed.DialogHelper.showDialog(activity, title, what, activity.getString(com.tencent.wework.R.string.dialog_send),
                activity.getString(com.tencent.wework.R.string.cancel), (dialog, which) -> {
                    unnamed.DialogResult result = new unnamed.DialogResult();
                    result.which = which;
                    listener.onConfirm(which == android.content.DialogInterface.BUTTON_POSITIVE, result);
                });
    }

    /**
     * The file list of a conversation (remote and local id) to pick one of the file types from,
     * titled so; the file picked is handed on under the topic.
     */
    default android.content.Intent obtainIntent_CommonFileList(android.app.Activity activity, long remoteId, long localId, int scene,
                                                               String title, String emptyText, String buttonText, boolean multiSelect,
                                                               String fileTypes, String topic, boolean fromVoip) {
        return new android.content.Intent().setClassName(activity, "com.tencent.pb.collectionfile.controller.CommonFileListActivity")
                .putExtra("extra_conversation_remote_id", remoteId).putExtra("extra_conversation_local_id", localId)
                .putExtra("extra_scene", scene).putExtra("extra_title", title).putExtra("extra_file_types", fileTypes)
                .putExtra("extra_topic", topic);
    }

    /** The user's favourites to pick one of the file types from; the file picked is handed on under the topic. */
    default android.content.Intent obtainIntent_MyFavoriteActivity(android.app.Activity activity, int scene, boolean multiSelect,
                                                                   long conversationId, String fileTypes, String topic, String title,
                                                                   String emptyText) {
        return new android.content.Intent().setClassName(activity, "com.tencent.pb.collectionfile.controller.MyFavoriteActivity")
                .putExtra("extra_scene", scene).putExtra("extra_conversation_id", conversationId)
                .putExtra("extra_file_types", fileTypes).putExtra("extra_topic", topic).putExtra("extra_title", title);
    }
}
