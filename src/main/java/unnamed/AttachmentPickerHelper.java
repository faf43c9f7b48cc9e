/*
 * Keeps the attachment list shown in a RecyclerView and lets the user add attachments from several
 * picker sources, then turns the list into protocol message bytes. The constructor builds an
 * add-item listener used both by the adapter's add tile and by onAddNewItemClick. It checks the
 * item limit, registers image and file-set sources and, depending on runtime checks, local-file,
 * cloud-disk and qy-disk sources on one picker request. It then either launches that request
 * directly or shows a chooser. Each source's result callback appends to the adapter's items, then
 * posts a rebind and reports the new count through countCallback. Item clicks either pass the
 * adapter's url and encrypt-pack arrays to the selection callback or open a file preview whose
 * result can delete the item.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.clouddisk.api.ICloudDisk;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.ImageEncryptPack;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.FileDownloadPreviewActivity_EditResult;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.qydisk.api.IQyDisk;

import java.util.List;

public class AttachmentPickerHelper {
    /**
     * Single owner of the attachment list; every picker callback, click handler and
     * getAttachmentBytesList reads or changes the items through it.
     */
    private AttachmentAdapter adapter;
    /**
     * Kept as a field so the public onAddNewItemClick can run the same pick flow as the adapter's
     * add tile.
     */
    private AttachmentAdapter.OnAddNewItemClickListener addItemListener;

    /**
     * callback may be null because both click paths check it, but countCallback is called without
     * a check after every add or delete.
     */
    public AttachmentPickerHelper(final SuperActivity activity, final int maxCount, final boolean multiSelect,
                                  final AttachmentCallback callback, final AttachmentCallback2 countCallback) {
        // Passes 3 as the adapter's second argument when multiSelect is true, else 1.
        adapter = new AttachmentAdapter(true, multiSelect ? 3 : 1);
        addItemListener = new AttachmentAdapter.OnAddNewItemClickListener() {
            @Override
            public void onAddNewItemClick() {
                // Read once per click; used for the limit check and again for the file-set
                // picker's remaining capacity.
                final int selectCount = adapter.getDataCount();
                // At or above the adapter's max count, only an info dialog is shown and no picker
                // request is built.
                if (selectCount >= adapter.getMaxCount()) {
                    DialogHelper.showDialog(activity, null,
                            ResourceUtils.getString(2131834137, 6),
                            ResourceUtils.getString(2131824089), null, null);
                    return;
                }

                // Sources are collected on one request; how many were added decides below whether
                // a chooser is needed.
                final PickerRequest request = PickerFactory.create();
                request.add(PickerFactory.PICK_IMAGE, new ParamsCallback<ImagePicker.ImagePickerParams>() {
                    @Override
                    public void configure(ImagePicker.ImagePickerParams params) {
                        // Null items are ignored, and onComplete forwards to onResult so final and
                        // intermediate deliveries are handled the same way.
                        FlowResultCallback<ImagePicker.ImageItem> callback = new FlowResultCallback<ImagePicker.ImageItem>() {
                            public void onResult(ImagePicker.ImageItem imageItem) {
                                if (imageItem == null) {
                                    return;
                                }

                                // The list returned by getItems is appended to and then handed
                                // back to bindData, so the new item is shown and counted together
                                // with the existing ones.
                                final List<AttachItem> list = adapter.getItems();
                                list.add(new AttachmentAdapter.FileItem(imageItem.url, FileUtil.getFileName(imageItem.localPath),
                                        FileUtil.getFileSize(imageItem.localPath)));
                                // The rebind and the count report run later through
                                // ThreadUtil.post, not inside the picker callback.
                                ThreadUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.bindData(list);
                                        countCallback.onResult(list.size());
                                    }
                                });
                            }

                            @Override
                            public void onComplete(ImagePicker.ImageItem imageItem) {
                                onResult(imageItem);
                            }
                        };
                        params.setResultCallback(callback);
                        // The activity is passed to the picker wrapped in an ActivityRef.
                        params.activityHolder = new ActivityRef(activity);
                        params.send();
                    }
                });
                request.add(PickerFactory.PICK_FILE_SET, new ParamsCallback<FilePicker.FilePickerParams>() {
                    @Override
                    public void configure(FilePicker.FilePickerParams params) {
                        FlowResultCallback<FilePicker.FileItemInfo[]> callback = new FlowResultCallback<FilePicker.FileItemInfo[]>() {
                            public void onResult(FilePicker.FileItemInfo[] result) {
                                // A null or empty selection leaves the list and count unchanged.
                                if (result == null || result.length == 0) {
                                    return;
                                }

                                final List<AttachItem> list = adapter.getItems();
                                // Each picked file becomes one FileItem that carries its url,
                                // name, local path, aeskey, md5 and size.
                                for (FilePicker.FileItemInfo info : result) {
                                    list.add(new AttachmentAdapter.FileItem(info.url, FileUtil.getFileName(info.path),
                                            info.path, info.aeskey, info.md5, FileUtil.getFileSize(info.path)));
                                }

                                ThreadUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.bindData(list);
                                        countCallback.onResult(list.size());
                                    }
                                });
                            }

                            @Override
                            public void onComplete(FilePicker.FileItemInfo[] result) {
                                onResult(result);
                            }
                        };
                        params.setResultCallback(callback);
                        params.activityHolder = new ActivityRef(activity);
                        params.multiSelect = true;
                        // Caps the multi-select to the free slots, e.g. a max count of 9 with 4
                        // already selected lets the user pick at most 5 files.
                        params.maxCount = adapter.getMaxCount() - selectCount;
                        params.allowEdit = true;
                        params.send();
                    }
                });
                // The local-file source is offered only while encryption is disabled.
                if (!EncryptHelper.isEncryptEnable()) {
                    request.add(PickerFactory.PICK_LOCAL_FILE, new ParamsCallback<LocalFilePickerParams>() {
                        @Override
                        public void configure(LocalFilePickerParams params) {
                            params.setResultCallback(new FlowResultCallback<MessageFileItem>() {
                                public void onResult(MessageFileItem item) {
                                    if (item == null) {
                                        return;
                                    }

                                    final List<AttachItem> list = adapter.getItems();
                                    // Local, cloud-disk and qy-disk results all arrive as a
                                    // MessageFileItem and are wrapped in FileItem2, unlike the
                                    // image and file-set sources.
                                    list.add(new AttachmentAdapter.FileItem2(item));
                                    ThreadUtil.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.bindData(list);
                                            countCallback.onResult(list.size());
                                        }
                                    });
                                }

                                @Override
                                public void onComplete(MessageFileItem result) {
                                    onResult(result);
                                }
                            });
                            params.setActivity(new ActivityRef(activity));
                            params.setMode(1);
                            params.send();
                        }
                    });
                }
                // The cloud-disk source is added only when ICloudDisk reports that selecting files
                // from it is supported.
                if (ICloudDisk.get().isSelectFileFromCloudDiskSupport()) {
                    request.add(PickerFactory.PICK_CLOUD_DISK, new ParamsCallback<CloudFilePickerParams>() {
                        @Override
                        public void configure(CloudFilePickerParams params) {
                            params.setResultCallback(new FlowResultCallback<MessageFileItem>() {
                                public void onResult(MessageFileItem item) {
                                    if (item == null) {
                                        return;
                                    }

                                    final List<AttachItem> list = adapter.getItems();
                                    list.add(new AttachmentAdapter.FileItem2(item));
                                    ThreadUtil.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.bindData(list);
                                            countCallback.onResult(list.size());
                                        }
                                    });
                                }

                                @Override
                                public void onComplete(MessageFileItem result) {
                                    onResult(result);
                                }
                            });
                            params.setActivity(new ActivityRef(activity));
                            params.send();
                        }
                    });
                }
                // The qy-disk source is added only when IQyDisk reports file selection as
                // supported.
                if (IQyDisk.get().isSelectFileSupport()) {
                    request.add(PickerFactory.PICK_QY_DISK, new ParamsCallback<CloudFilePickerParams>() {
                        @Override
                        public void configure(CloudFilePickerParams params) {
                            params.setResultCallback(new FlowResultCallback<MessageFileItem>() {
                                public void onResult(MessageFileItem item) {
                                    if (item == null) {
                                        return;
                                    }

                                    final List<AttachItem> list = adapter.getItems();
                                    list.add(new AttachmentAdapter.FileItem2(item));
                                    ThreadUtil.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.bindData(list);
                                            countCallback.onResult(list.size());
                                        }
                                    });
                                }

                                @Override
                                public void onComplete(MessageFileItem result) {
                                    onResult(result);
                                }
                            });
                            params.setActivity(new ActivityRef(activity));
                            params.send();
                        }
                    });
                }
                // With a single source the picker is launched directly, otherwise a chooser is shown
                if (request.getCount() <= 1) {
                    request.launchDirect();
                } else {
                    request.show(activity);
                }
            }
        };
        adapter.setAddNewItemListener(addItemListener);
        adapter.setItemClickListener(new AttachmentAdapter.ItemClickListener() {
            // The preview is launched with this code; the result callback compares against the
            // same value 1000.
            private final int requestCode = 1000;
            // The item whose preview is open; the result callback uses it as the item to remove.
            AttachmentAdapter.FileItem2 pendingItem = null;

            // Removes the previewed item when the preview screen reports it as deleted
            ActivityResultCallback resultListener = new ActivityResultCallback() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Results for other request codes return false and are left to other
                    // registered callbacks.
                    if (requestCode != 1000) {
                        return false;
                    }
                    // A cancelled or failed preview unregisters this callback and forgets the
                    // pending item without changing the list.
                    if (Activity.RESULT_OK != resultCode) {
                        activity.removeActivityCallbacks(this);
                        pendingItem = null;
                        return true;
                    }
                    // Any exception while reading the edit result is swallowed, and the finally
                    // block always unregisters and clears pendingItem, so each registration
                    // handles exactly one result.
                    try {
                        final FileDownloadPreviewActivity_EditResult editResult = (FileDownloadPreviewActivity_EditResult) data.getParcelableExtra("result_key_edit_result");
                        if (editResult != null && editResult.deleted) {
                            adapter.removeItem(pendingItem);
                            // The count is re-read from the adapter after the removal.
                            countCallback.onResult(adapter.getDataCount());
                        }
                    } catch (Exception e) {

                    } finally {
                        activity.removeActivityCallbacks(this);
                        pendingItem = null;
                    }
                    return true;
                }
            };

            @Override
            protected void onFileItemClick(AttachmentAdapter.FileItem item, int arrPosition) {
                // The callback gets the whole url and encrypt-pack arrays plus
                // countPhotosBefore(arrPosition), not the clicked item.
                String[] paths = adapter.getUrlArray();
                ImageEncryptPack[] packs = adapter.getEncryptPackArray();
                // With no urls there is nothing to pass, so the click does nothing.
                if (paths == null || paths.length == 0) {
                    return;
                }
                if (callback != null) {
                    callback.onSelected(paths, packs, adapter.countPhotosBefore(arrPosition));
                }
            }

            @Override
            protected void onMessageFileClick(AttachmentAdapter.FileItem2 item, int arrPosition) {
                if (item == null || item.messageItem == null) {
                    return;
                }

                // When single tap is enabled and the item is downloadable, the click behaves like
                // a file-item click and no preview opens.
                if (AttachmentAdapter.singleTapEnabled && item.isDownloadable()) {
                    if (callback != null) {
                        callback.onSelected(adapter.getUrlArray(), adapter.getEncryptPackArray(), adapter.countPhotosBefore(arrPosition));
                    }
                    return;
                }

                // A second click before the first result only logs. pendingItem is then
                // overwritten and the listener is registered again.
                if (pendingItem != null) {
                    Logger2.warn("PhotoLinearAdapterHelper", "onMessageItemClick target not null, double click?");
                }

                pendingItem = item;
                // Registered before launching so that the preview's result reaches resultListener,
                // which removes itself when it handles code 1000.
                activity.addActivityCallbacks(resultListener);
                // Opens the preview for the message item using the shared request code and the
                // current account's vid.
                IFileDownload.get().startActivityForResult_FileDownloadPreviewActivity(activity, requestCode,
                        13, item.messageItem, true, true, true, "",
                        MK.service(IAccount.class).getVid());
            }
        });
        // Applied after the listeners are set; the add flow reads adapter.getMaxCount at click
        // time, so this value governs later clicks.
        adapter.setMaxCount(maxCount);
    }

    /**
     * Returns what the adapter's getItems returns, the same call the pick callbacks append to.
     */
    public List<AttachItem> getItems() {
        return adapter.getItems();
    }

    public void setPaths(List<String> paths) {
        adapter.retainUrls(paths);
    }

    public void bindData(List<AttachItem> list) {
        adapter.bindData(list);
    }

    /**
     * Attaches the adapter first and then starts it with an empty item array.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(adapter);
        adapter.setItems(new AttachItem[0]);
    }

    /**
     * The result array has one slot per item, but only FileItem and FileItem2 entries advance the
     * index. For items [FileItem, other, FileItem2] the array has length 3, and its last slot
     * stays null.
     */
    public byte[][] getAttachmentBytesList() {
        List<AttachItem> list = adapter.getItems();
        byte[][] bytesList = new byte[list.size()][];
        int i = 0;
        for (AttachItem attachItem : list) {
            if (attachItem instanceof AttachmentAdapter.FileItem) {
                AttachmentAdapter.FileItem item = (AttachmentAdapter.FileItem) attachItem;
                WwRichmessage.FileMessage fileMessage = new WwRichmessage.FileMessage();
                // Null name or url becomes empty bytes; non-null strings are encoded with the
                // platform default charset.
                fileMessage.fileName = item.name != null ? item.name.getBytes() : new byte[0];
                fileMessage.url = item.url != null ? item.url.getBytes() : new byte[0];
                fileMessage.size = item.size;

                WwMessage.Message message = new WwMessage.Message();
                // The serialized FileMessage becomes the content of a wrapper message, which is
                // then converted to protocol bytes below.
                message.content = MessageNano.toByteArray(fileMessage);
                message.contentType = 7;
                Message message2 = Message.NewMessage();
                message2.setInfo(message);
                bytesList[i++] = ConversationService.getService().convertToProtocolMessage(message2);
                continue;
            }

            if (attachItem instanceof AttachmentAdapter.FileItem2) {
                AttachmentAdapter.FileItem2 item = (AttachmentAdapter.FileItem2) attachItem;
                // FileItem2 entries already hold message data, so they are converted directly with
                // getMessageData(true).
                bytesList[i++] = ConversationService.getService().convertToProtocolMessage(item.messageItem.getMessageData(true));
            }
        }
        return bytesList;
    }

    /**
     * Does nothing if the listener is absent; otherwise it runs the same limit check and source
     * setup as the add tile.
     */
    public void onAddNewItemClick() {
        if (addItemListener != null) {
            addItemListener.onAddNewItemClick();
        }
    }
}
