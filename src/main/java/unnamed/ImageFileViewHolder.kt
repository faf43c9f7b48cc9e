/*
 * View holder for an image attachment row that shows a thumbnail, a file name and a size, and
 * opens a viewer on click. bindData calls loadImage, which asks the image loader for a network
 * image or a local thumbnail. If neither is ready, it falls back to a shared weak-reference cache
 * and then to a default resource. The url field records which image the holder wants now. Late
 * loader callbacks are applied only if they match it, and they then fill an empty size label from
 * the cached file.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wework.common.model.ImageEncryptPack
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.msg.api.IFileDownload
import com.tencent.wework.msg.api.IMsg
import java.lang.ref.WeakReference

class ImageFileViewHolder(itemView: View) : ItemViewHolder(itemView) {
    /**
     * Each child view is looked up once, on first use, and reused for the holder's lifetime.
     */
    private val photoView: ImageView by lazy {
        createPhotoView(itemView)
    }

    private val nameView: TextView by lazy {
        createNameView(itemView)
    }

    private val sizeView: TextView by lazy {
        createSizeView(itemView)
    }

    /**
     * The last url passed to loadImage, set in a finally block so it updates even if loading
     * throws. The callback and openPager both read it.
     */
    protected var url: String? = null
        private set

    private val callback = object : ImageLoadCallback2() {
        override fun onCallBack(segment: Any?, navId: Int, image: BitmapDrawable?) {
            // Callbacks without a key or an image are ignored.
            if (segment == null || image == null) {
                return
            }

            // Discards results for an image this holder no longer shows, for example after it has
            // been rebound to a different row.
            if (segment != url) {
                return
            }

            // The cache stores weak references, so the bitmap can still be collected. loadImage
            // checks both the reference and the recycled state before reuse.
            ImageFileViewHolder.drawableCache.put(url!!, WeakReference(image))

            photoView.setImageDrawable(image)
            updateSize(url, image)
        }
    }

    fun bindData(data: AttachInfo) {
        loadImage(data.url, data.previewResId)
        nameView.text = data.displayName
        // A size of zero or less clears the label, which later lets updateSize fill it in from the
        // cached file.
        data.size.also {
            if (it > 0) {
                sizeView.text = FileUtil.formatFileSize(it)
            } else {
                sizeView.text = ""
            }
        }

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val activity = v.context as Activity

                // File messages open the pager over all attachments. Anything else opens the
                // download preview for just this message.
                if (data.isFileMessage) {
                    openPager(activity, data)
                } else {
                    IFileDownload.get().startActivityForResult_FileDownloadPreviewActivity(
                            activity, 0x0,
                            0xd, data.message, false,
                            false, false, "", 0x0.toLong()
                    )
                }
            }
        })
    }

    private fun loadImage(url: String?, defaultId: Int) {
        try {
            // An empty url skips loading and goes straight to the default image, while the finally
            // block still records that empty url.
            if (!StringUtil2.isEmpty(url)) {
                var cacheBitmap: BitmapDrawable? = null
                // The scheme test is case-insensitive, so both HTTP and https urls take the
                // network path.
                val url0 = url!!.toLowerCase()

                //加载网络图片
                if (url0.startsWith("http")) {
                    cacheBitmap = ImageLoader.getInstance().loadImage(url,
                            3,
                            null,
                            callback)
                } else {
                    //非网络图片取64*64缩略图
                    cacheBitmap = ImageLoader.getInstance().loadThumbnail(
                            url,
                            "64*64",
                            callback)
                }

                // A non-null return means the loader already had the image. Otherwise the image
                // arrives later through callback.
                if (cacheBitmap != null) {
                    photoView.setImageDrawable(cacheBitmap)
                    return
                }

                /**
                 * 先从缓存取图片
                 */
                val cached = ImageFileViewHolder.drawableCache[url]
                // On a live cache entry the method returns here, so the default image is applied
                // only when neither the loader nor the cache gave anything.
                if (cached != null && cached.get() != null) {
                    val d = cached.get()!!
                    val b = d.bitmap
                    if (b != null && !b.isRecycled) {
                        photoView.setImageDrawable(d)
                    }
                    return
                }
            }

            // 设置默认图片
            photoView.setImageResource(defaultId)

        }finally {
            this.url = url
        }
    }

    private fun updateSize(url: String?, image: BitmapDrawable) {
        try {
            // A size already shown, from bindData or an earlier callback, is kept.
            if (!StringUtil2.isTextEmpty(sizeView.text)) {
                return
            }

            // Takes the first candidate cache path that exists on disk. If none exists, path stays
            // null and is passed on as is, and any exception leaves the label unchanged.
            val list = ImageLoader.getInstance().getCacheFilePaths(url, false, intArrayOf(3, 2, 0, 4, 1))

            var path: String? = null
            for (_path in list) {
                if (FileUtil.isFileExist(_path)) {
                    path = _path
                    break
                }
            }

            val size = FileUtil.getFileSize(path)

            sizeView.setText(FileUtil.formatFileSize(size))

        } catch (e: Exception) {
        }
    }

    private fun openPager(activity: Activity, item: AttachInfo) {
        val provider = ServiceLocator2.of(activity)
                .getService(ImageListProvider::class.java)
                .imageItems

                .let {
                    // Only attachments with a url take part. The clicked item's index in this
                    // filtered list becomes the start position, or 0 if the item is not in the
                    // list.
                    it.filter { !StringUtil2.isEmpty(it.url) }
                }

        val selection = provider.indexOf(item).let { if (it < 0) 0 else it }

        try {
            // The branch uses the url this holder last loaded. Network urls go to the encrypted
            // pager and other urls go to the download preview. An empty url opens nothing, and any
            // error is swallowed.
            if (!StringUtil2.isEmpty(url)) {
                val url0 = url!!.toLowerCase()
                if (url0.startsWith("http")) {
                    openEncryptedPager(activity, item, selection, provider)
                } else {
                    openDownloadPreview(activity, item, selection, provider)
                }
            }
        }catch (e: Throwable) {
        }
    }

    private fun openEncryptedPager(activity: Activity, item: AttachInfo, selection: Int, images: List<AttachInfo>) {
        // urls and encs are mapped from the same list in the same order, so index i in each
        // describes the same attachment.
        val urls = images.map {
            it.url
        }.toTypedArray<String?>()

        val encs = images.map {
            val enc = ImageEncryptPack()

            enc.mKey = it.message.fileId
            enc.mFileEncryptSize = it.message.fileEncryptSize
            enc.mAeskey = it.message.aesKey
            enc.mEncryptKey = it.message.encryptKey
            enc.mRandomKey = it.message.randomKey
            enc.mSessionId = it.message.sessionId

            enc.autoComplete()
            enc
        }.toTypedArray()

        // Nothing is launched for an empty attachment list.
        if (urls.isEmpty()) {
            return
        }

        IMsg.get().startCommonImagePagerActivity(activity, 0, urls, encs,
                selection, false, true, true)
    }

    private fun openDownloadPreview(activity: Activity, item: AttachInfo, selection: Int, images: List<AttachInfo>) {
        val list = ArrayList<Any>()
        var fileSelection = -1
        // Only file messages are collected. fileSelection is the clicked item's position among
        // them, taken at the first match. It stays -1 if the item is not among them, and is then
        // clamped to 0 in the intent.
        for (i in images) {
            if (i.isFileMessage) {
                if (fileSelection < 0 && i == item) {
                    fileSelection = list.size
                }
                val data = IMsg.get().initMessageItemShowImageData(i.message, 0xd, 0x4)
                list.add(data)
            }
        }

        // If there are no file messages at all, the clicked message opens alone in the download
        // preview instead.
        if (!list.isEmpty()) {
            IMsg.get().updateImageDataList(list)

            val intent = IMsg.get().obtainIntentByImageMsgId(
                    item.message.conversationId,
                    item.message.id,
                    0x0.toLong(),
                    item.message.subId,
                    0xd)

            if (intent != null) {
                intent.putExtra("popupAnimation", false)
                intent.putExtra("animate_type", 0x1)
                intent.putExtra("launch_action_type", 0x4)
                intent.putExtra("extra_nav_to_edit", false)
                intent.putExtra("file_contenttype", item.message.contentType)
                intent.putExtra("has_top_bar", false)
                intent.putExtra("image_url_array_init_index", fileSelection.coerceAtLeast(0))

                ResourceUtils.startActivity(activity, intent)
            }
        }
        else {
            IFileDownload.get().startActivityForResult_FileDownloadPreviewActivity(activity, 0x0, 0xd, item.message, false, false, false, "", 0x0.toLong())
        }
    }

    companion object {
        /**
         * Shared by every holder and keyed by url. Entries are only ever added here, while their
         * bitmaps may still be collected.
         */
        private var drawableCache: MutableMap<String, WeakReference<BitmapDrawable>> = HashMap()

        /**
         * Focus and clicks are turned off on the child views so that taps reach the row's own
         * click listener.
         */
        fun createPhotoView(itemView: View): ImageView {
            val v = itemView.findViewById<ImageView>(R.id.item_scrap_photo)

            v.isFocusableInTouchMode = false
            v.isFocusable = false
            v.isClickable = false

            return v
        }

        fun createNameView(itemView: View): TextView {
            val v = itemView.findViewById<TextView>(R.id.item_scrap_file_name)

            v.isClickable = false

            return v
        }

        fun createSizeView(itemView: View): TextView {
            val v = itemView.findViewById<TextView>(R.id.item_scrap_file_size)

            v.isSelected = false
            v.isClickable = false

            return v
        }
    }
}
