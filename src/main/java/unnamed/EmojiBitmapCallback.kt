/*
 * Turns an asynchronous emoji bitmap load into an ImageDataCallback call, building the image data
 * with the supplied function.
 */
package unnamed

import android.graphics.Bitmap
import com.tencent.pb.emoji.storage.EmojiInfo
import com.tencent.wework.msg.model.MessageEditInputDataDefine

internal class EmojiBitmapCallback(
    private val callback: MessageEditBarHelper.Companion.ImageDataCallback?,
    private val createData: (Bitmap) -> MessageEditInputDataDefine.ImageData
) : EmojiInfo.BitmapCallback {
    override fun onBitmapLoaded(path: String?, bitmap: Bitmap?) {
        Logger2.info("MessageEditBarHelper", "buildImageData getStaticBitmap is null", bitmap == null)
        this.callback?.onImageDataReady(
            this.createData(
                bitmap ?: BitmapUtil2.getBitmapFromDrawable(ResourceUtils.getDrawable(R.drawable.pic_selected)),
            ),
        )
    }
}
