package unnamed;

import com.tencent.wework.common.model.ImageEncryptPack;

/** Told which attachment was tapped: all attachments' paths and keys, and the tapped one's index. */
public interface AttachmentCallback {

    void onSelected(String[] paths, ImageEncryptPack[] packs, int index);
}
