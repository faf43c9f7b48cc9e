package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.tencent.pb.emoji.storage.EmojiInfo
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.views.ConfigurableEditText
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.api.IMsg
import com.tencent.wework.msg.api.IOpenApi
import com.tencent.wework.msg.model.MessageEditInputDataDefine
import com.tencent.wework.msg.views.MessageEditBar
import java.io.File

/**
 * editMode set to true keeps image tags as thumbnail spans on their own lines; set to false,
 * escapeText replaces them with descriptions. A non-null textCallback receives each changed text
 * instead of formatMessageSigns running.
 */
class MessageEditBarHelper(
    private var conversationId: ConversationID?,
    private val inputView: TextView,
    private val textCallback: TextCallback? = null,
    private val editMode: Boolean = false,
) : TextWatcher {

    /**
     * The helper registers itself when it is built, so it watches the view for its whole life;
     * onTextChanged removes it and adds it back around its own edits.
     */
    init {
        this.inputView.addTextChangedListener(this)
    }

    private var editBarListener: MessageEditBar.EditBarListener? = null

    /**
     * Set by handleBeforeTextChanged during a deletion and used once by the next refactorImages
     * call. That call deletes from first up to, but not including, last and then resets the field
     * to null.
     */
    private var pendingDeleteRange: IntRange? = null

    /**
     * Runs after every change, with the inserted span (start, count). In edit mode it repairs line
     * layout around tags, falls back to the pending delete when no repair was made, and then
     * rebuilds thumbnails. Outside edit mode it only escapes tags. Returns true when a span or
     * escape was applied.
     */
    private fun refactorImages(spannable: Spannable?, start: Int, count: Int): Boolean {
        var res = false

        if (this.editMode) {
            if (spannable != null) {
                val editable = spannable as? Editable
                // handled is the Editable returned by insert or delete when a layout edit was
                // made, and null otherwise; only null lets the pending deletion run.
                val handled = run {
                    if (editable != null && start >= 0 && start < editable.length && count > 0) {
                        Logger2.info("MessageEditBarHelper", "refactorImageString editable[start]", editable[start])

                        // Text typed right after an end marker moves the separator that followed
                        // the tag in front of the typed text. Example: tag, "\n"; typing "x" after
                        // the tag gives tag, "x", "\n", which becomes tag, "\n", "x".
                        if (start > 0
                            && editable[start - 1].toString() == "\ufff0"
                            && editable.lastIndexOf("\ufff5", start) > -1
                            && editable[start].toString() != lineSeparator
                        ) {
                            val end = start + count
                            val hasNext = end < editable.length && editable[end].toString() == lineSeparator
                            if (hasNext) {
                                editable.delete(end, end + lineSeparator.length)
                            }
                            editable.insert(start, lineSeparator)
                        } else if (editable[start].toString() == "\ufff5") {
                            val preIndex = start - 1
                            val pre = preIndex in 0..(editable.length - 1)
                                && editable[preIndex].toString() != lineSeparator
                            if (pre) {
                                editable.insert(start, lineSeparator)
                            }

                            val endSpan = editable.indexOf("\ufff0", start)
                            val atEndOrNoNewlineAfter = endSpan == editable.length - 1
                                || (endSpan < editable.length - 1 && editable[endSpan + 1].toString() != lineSeparator)
                            if (atEndOrNoNewlineAfter) {
                                editable.insert(endSpan + 1, lineSeparator)
                            } else {
                                null
                            }
                        } else {
                            // For text typed directly before a start marker, a separator goes
                            // between the text and the tag, and a separator just before the text
                            // is removed. Example: "a\n", then "x" typed before the tag, ends as
                            // "ax\n" and then the tag.
                            val end = start + count
                            val beforeStartTagAndNotPrefixedNl = end < editable.length
                                && editable[end].toString() == "\ufff5"
                                && !editable.subSequence(start, end).toString()
                                    .startsWith(lineSeparator)
                            if (beforeStartTagAndNotPrefixedNl) {
                                editable.insert(end, lineSeparator)
                                val previous = start - 1
                                val prevIsNl = previous in 0..(editable.length - 1)
                                    && editable[previous].toString() == lineSeparator
                                if (prevIsNl) {
                                    editable.delete(previous, previous + lineSeparator.length)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    } else null
                }

                if (handled == null) {
                    val range = pendingDeleteRange
                    // The range was taken from the text before the deletion but is applied to the
                    // text after it; the check only keeps the indexes inside the current length.
                    if (range != null && !range.isEmpty() && range.first >= 0 && range.last <= spannable.length) {
                        (spannable as? Editable)?.delete(range.first, range.last)
                    }
                }
                // Cleared on every edit-mode pass, so a recorded range never applies to a later,
                // unrelated change.
                pendingDeleteRange = null

                // Runs on every edit-mode change, because formatImages removes all ThumbImage
                // spans first and then sets them again.
                res = formatImages(spannable)
            }
        } else {
            val editable = spannable as? Editable
            if (editable != null) {
                res = escapeText(editable)
            }
        }

        return res
    }

    /**
     * Scans for start and end markers from pos, parses the JSON between them as image base data,
     * and spans the thumbnail over the whole tag, markers included. Returns true if at least one
     * span was set; parse failures are skipped.
     */
    private fun formatImages(spannable: Spannable?): Boolean {
        val text = spannable ?: return false
        var res = false
        var pos = 0
        StringUtils.removeSpans(text, MessageEditInputDataDefine.ThumbImage::class.java)
        while (pos < text.length) {
            val start = TextUtils.indexOf(text, "\ufff5", pos, text.length)
            val end = TextUtils.indexOf(text, "\ufff0", pos, text.length)
            // Needs at least one character between the markers; an end marker found before the
            // start marker also fails this check, and the scan moves past it.
            val ok = end - start > 1 && start in 0..(text.toString().length - 1) && end in 0..(text.toString().length - 1)
            val content = if (ok) text.toString().substring(start + 1, end) else null
            if (content != null) {
                Logger2.info("MessageEditBarHelper", "formatImage", content)
                val baseData = IOpenApi.get().parseObject(content, MessageEditInputDataDefine.MessageEditInputImageBaseData::class.java)
                if (baseData != null) {
                    try {
                        // createImageData leaves imageData null when the source file is missing or
                        // empty, so such tags stay as raw text.
                        val imageData = createImageData(baseData.srcPath).takeIf { it.imageData != null }
                        if (imageData != null) {
                            text.setSpan(imageData.imageData, start, end + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            res = true
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }
            pos = if (end < 0) text.length else end + 1
        }
        return res
    }

    /**
     * Draws url as a bitmap and sets it as an EmojiSpan over [start, end). Returns false, leaving
     * the text unchanged, for empty input or an out-of-range index. A failure while drawing or
     * spanning is swallowed and the call still returns true.
     */
    private fun setImageSpan(spannable: Spannable?, start: Int, end: Int, url: CharSequence?, textColor: Int?): Boolean {
        if (TextUtils.isEmpty(spannable) || TextUtils.isEmpty(url) || !ResourceUtils.inRange(0L, spannable?.length ?: 0, start) || !ResourceUtils.inRange(0L, spannable?.length ?: 0, end)) {
            return false
        }
        // The color is written into the view's own paint object, so it stays set after this call;
        // a null textColor uses the view's current text color.
        val textPaint = this.inputView.paint
        if (textColor == null) {
            textPaint.color = this.inputView.currentTextColor
        } else {
            textPaint.color = ResourceUtils.getColor(textColor)
        }
        try {
            spannable?.setSpan(
                EmojiSpan(this.inputView.context, BitmapUtil2.createTextBitmap(StringUtils.toStringSafe(url), textPaint)),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        } catch (ignore: Throwable) {
        }
        return true
    }

    /**
     * Calls onAtTriggered when the inserted text is exactly "@" and the one-character slice that
     * StringUtils.subString returns at start is neither numeric nor blank.
     */
    private fun processAtText(s: CharSequence, start: Int, before: Int, count: Int) {
        val currentCharSequence = s.subSequence(start, count + start)
        val lastCharSequence = StringUtils.subString(s, start, 1)
        Logger2.info("MessageEditBarHelper", "processAtText", "lastSequence", lastCharSequence)
        if (TextUtils.equals(currentCharSequence, "@") &&
            !StringUtils.isNumeric(StringUtils.toStringSafe(lastCharSequence)) &&
            !StringUtils.isBlankText(lastCharSequence)
        ) {
            this.editBarListener?.onAtTriggered()
        }
    }

    /**
     * Only pure deletions that are not at index 0 are examined (count > 0, after == 0). For these
     * it records extra text tied to an image tag, which refactorImages removes after the change.
     */
    private fun handleBeforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        val editable = s as? Editable ?: return
        val r = if (start > 0 && count > 0 && after == 0 && start in 0..(editable.length - 1) && (start + count) in 0..editable.length) editable else null
        if (r != null) {
            r.subSequence(start, count + start).takeIf { it.length > 0 }?.let {
                Logger2.info(
                    "MessageEditBarHelper",
                    "onBeforeTextChanged subSequence length",
                    it.length,
                    "prefix",
                    it[0],
                    "suffix",
                    it[it.length - 1],
                    it,
                )
            }
            val startChar = r[start].toString()
            // Deleting a start marker that follows a separator gives (start-1)..start, which later
            // removes only that separator. Example: start 5 gives 4..5 and deletes index 4.
            if (startChar == "\ufff5" && r[start - 1].toString() == lineSeparator) {
                pendingDeleteRange = (start - 1) .. start
            } else if (
                startChar == "\ufff0" ||
                    r[start].toString() == lineSeparator && r[start - 1].toString() == "\ufff0"
            ) {
                // When an end marker is deleted, or the separator right after one, the range runs
                // from that tag's start marker up to start.
                val startIndex = r.lastIndexOf("\ufff5", start)
                // an image tag at the very beginning of the text is left as it is
                if (startIndex > -1 && startIndex > 0) {
                    pendingDeleteRange = startIndex .. start
                }
            }
            Logger2.info("MessageEditBarHelper", "onBeforeTextChanged deleteRange", pendingDeleteRange)
        }
    }

    /**
     * The at-check sees the raw change. Signs and expressions are laid out before refactorImages
     * may insert or delete separators, and the listener hears of the change only after all of
     * these edits.
     */
    private fun handleTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        processAtText(s, start, before, count)
        val spannable = if (s is Spannable) s else inputView.editableText as Spannable
        Logger2.d("MessageEditBarHelper", "doOnTextChanged spannable:${spannable},s:${s},mInputET.getText():${inputView.text}")
        if (this.textCallback != null) {
            this.textCallback.onTextReady(s)
        } else {
            formatMessageSigns(spannable)
        }
        formatExpressions(spannable)
        refactorImages(spannable, start, count)

        this.editBarListener?.onTextChanged()
        if (TextUtils.isEmpty(s)) {
            this.editBarListener?.onTextCleared()
        }
    }

    private fun applySpan(s: CharSequence, start: Int, end: Int): Boolean {
        if (!ResourceUtils.inRange(
                0L,
                StringUtils.length(s),
                start,
            ) || !ResourceUtils.inRange(
                0L,
                StringUtils.length(s),
                end,
            ) || s !is Spannable
        ) {
            return false
        }
        s.getSpans(start, end, EmojiSpan::class.java).forEach { s.removeSpan(it) }
        var result: CharSequence? = null
        var color: Int? = null
        if (TextUtils.indexOf(s, "\ufff3", start) == start) {
            val name = AppConfig2.getDisplayName(
                ResourceUtils.parseLong(StringUtils.toStringSafe(s.subSequence(start + 1, end - 1))),
                this.conversationId,
                null,
            )
            result = StringUtils.toStringSafe(
                TextEllipsizeUtil.ellipsize(
                    StringUtils.toStringSafe(name),
                    this.inputView.measuredWidth,
                    this.inputView.paint,
                    1,
                    "...",
                    "",
                    null,
                ),
            )
        } else if (TextUtils.indexOf(s, "\ufff4", start) == start) {
            // Example: a run of sign, "15", end marker, from 0 to end 4, parses s[1, 3) = 15,
            // which formatCountText multiplies by 1000 before formatting.
            val duration = ResourceUtils.parseLong(
                StringUtils.toStringSafe(s.subSequence(start + 1, end - 1)),
            )
            result = formatCountText(duration)
        } else if (TextUtils.indexOf(s, "\ufff1", start) == start) {
            result = AppConfig2.signF1Text
            color = R.color.chat_message_item_text_sub_content
        } else if (TextUtils.indexOf(s, "\ufff2", start) == start) {
            result = AppConfig2.signF2Text
        }
        return setImageSpan(s, start, end, result, color)
    }

    fun setConversationId(conversationId: ConversationID) {
        this.conversationId = conversationId
    }

    fun setEditBarListener(editBarListener: MessageEditBar.EditBarListener?) {
        this.editBarListener = editBarListener
    }

    /**
     * Inserts at the caret end through the view's editable text, and the watcher sees this like
     * typing. Without an editable, the text is rebuilt around the caret and set again, and the
     * caret moves by the change in view length.
     */
    fun addText(text: CharSequence?) {
        if (!TextUtils.isEmpty(text)) {
            val selection = this.inputView.selectionEnd
            val spannable = this.inputView.getEditableText()
            if (spannable == null || spannable.insert(selection, text) == null) {
                val old = this.inputView.text
                val stringBuilder = SpannableStringBuilder()
                stringBuilder.append(old.subSequence(0, selection))
                stringBuilder.append(text)
                stringBuilder.append(old.subSequence(selection, old.length))
                val mLength = this.inputView.length()
                this.inputView.text = stringBuilder
                val m = this.inputView.length()
                Logger2.warn(
                    "MessageEditBarHelper",
                    "addText",
                    "selection",
                    selection,
                    "text.length()",
                    text?.length,
                    "mInputET.length()",
                    this.inputView.length(),
                    "mInputET.getSelectionEnd()",
                    this.inputView.selectionEnd,
                )

                // The change in length also counts any separators the watcher added while the text
                // was set. Example: caret 4 and a change of 3 put the caret at 7, clamped to the
                // new length.
                var result = kotlin.math.abs((m - mLength))
                var currRightCursorIndex = this.inputView
                if (currRightCursorIndex is EditText) {
                    val selectionIndex = selection + result

                    currRightCursorIndex.setSelection(selectionIndex.coerceAtMost(currRightCursorIndex.length()))
                }
            }
        }
    }

    fun formatExpressions(spannable: Spannable) {
        if (this.inputView is ConfigurableEditText) {
            AppConfig2.formatExpressionText(this.inputView as ExpressionHost, spannable)
        }
    }

    /**
     * Clears all EmojiSpans and trims the text before the first placeholder. It then repeatedly
     * finds the earliest sign from AppConfig2.MessageEditSigns at or after i and spans it through
     * the next end marker. A non-Spannable input returns a new empty SpannableString.
     */
    fun formatMessageSigns(sequence: CharSequence?): Spannable {
        val newString = sequence as? Spannable ?: return SpannableString("")
        StringUtils.removeSpans(newString, EmojiSpan::class.java)
        Companion.trimLeadingPlaceholders(newString)
        var p = 0
        var i = 0
        while (ResourceUtils.inRange(0L, newString.length, p) && ResourceUtils.inRange(0L, newString.length, i)) {
            p = -1
            // p keeps the smallest match over all signs, so runs are handled in text order
            // whichever sign they use.
            for (temp in AppConfig2.MessageEditSigns) {
                var r = TextUtils.indexOf(newString, temp, i, newString.length)
                if (r > -1) {
                    p = if (p >= 0) {
                        if (r < p) r else p
                    } else {
                        r
                    }
                }
            }
            if (ResourceUtils.inRange(0L, newString.length, p)) {
                // When there is no end marker the result is -1 and the loop ends; otherwise i
                // moves past the marker, so the next search starts after this run.
                i = TextUtils.indexOf(newString, "\ufff0", p, newString.length)
                if (i > p) {
                    i += 1
                    applySpan(sequence!!, p, i)
                }
            }
        }
        return newString
    }

    fun hideKeyboard() {
        ResourceUtils.hideKeyboard(this.inputView)
    }

    fun showKeyboard() {
        ResourceUtils.showKeyboard(this.inputView)
    }

    /**
     * Simulates one Delete key press through onKeyDown, which returns whether the view handled it.
     */
    fun sendBackspace(): Boolean {
        return this.inputView.onKeyDown(
            KeyEvent.KEYCODE_DEL,
            KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL),
        )
    }

    fun requestFocus() {
        this.inputView.requestFocus()
    }

    /**
     * True only for 0 < count <= limit. Over the limit a toast is shown; empty text returns false
     * without one.
     */
    fun checkLengthLimit(limit: Int): Boolean {
        val count = StringUtils.charCount(this.text)
        var pass = false
        Logger2.d("MessageEditBarHelper", "checkEditTextLength", count)
        if (count > limit) {
            ToastUtil.show(R.string.message_ui_message_text_length_error)
        } else if (count > 0) {
            pass = true
        }
        return pass
    }

    fun setText(s: CharSequence?) {
        this.inputView.text = s
    }

    /**
     * onTextChanged detaches the listener while it runs, so that edits made inside it do not call
     * back into this watcher.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        Logger2.info(
            "MessageEditBarHelper",
            "beforeTextChanged start",
            start,
            "count",
            count,
            "after",
            after,
            "s.length",
            s?.length,
        )
        // the text is only read here, so the listener stays attached
        handleBeforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        Logger2.info(
            "MessageEditBarHelper",
            "onTextChanged start",
            start,
            "before",
            before,
            "count",
            count,
            "s.length",
            s?.length,
        )
        this.inputView.removeTextChangedListener(this)
        handleTextChanged(s ?: "", start, before, count)
        this.inputView.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Falls back to a new empty builder when the view has no editable text; edits to that builder
     * never reach the view.
     */
    val text: Editable
        get() = inputView.getEditableText() ?: SpannableStringBuilder()

    /**
     * Counts start markers only, so an unfinished tag still counts and a lone end marker does not.
     */
    val imageCount: Int
        get() {
            val sequence = text
            var count = 0
            var i = 0
            while (i < sequence.length) {
                if (sequence[i].toString() == "\ufff5") {
                    count++
                }
                i++
            }
            return count
        }

    companion object {
        private val thumbDir: String =
            "${FileUtil.Paths.rootDir}pictxtthumb${FileUtil.getDirSuffix()}"

        private val maxImageWidth: Float =
            ResourceUtils.getDimension(IMsg.get().get_message_item_image_content_max_width_ResId()).toFloat()

        private val lineSeparator: String = StringUtils.getLineSeparator()

        private fun trimLeadingPlaceholders(sequence: CharSequence?) {
            val text = sequence ?: return
            if (TextUtils.isEmpty(text) || text !is Editable) return
            val placeholders = arrayOf("\ufff1", "\ufff4", "\ufff2")
            var index = -1
            for (placeholder in placeholders) {
                val found = TextUtils.indexOf(text, placeholder)
                if (found >= 0 && (index < 0 || found < index)) index = found
            }
            if (index > 0) {
                text.delete(0, index)
            }
            Logger2.info("MessageEditBarHelper", "trimText", text.javaClass.getSimpleName(), "index", index, "dest length", StringUtils.length(text))
        }

        private fun getThumbPath(url: String?): String {
            val f = "$thumbDir${url ?: ""}"
            return f
        }

        private fun formatCountText(dur: Long): String {
            return ResourceUtils.getString(
                R.string.record_duration,
                DateUtil.formatDuration(dur * 1000L, false, true),
            )
        }

        /**
         * Finds local files for an image item. Normally they come from the ImageLoader cache,
         * keyed by url, or by fileId when url is empty. With useOriginal, url and then fileId are
         * used as file paths. Returns null when no source or thumbnail file was found.
         */
        fun buildImageBaseData(model: ImageItem?, useOriginal: Boolean = false): MessageEditInputDataDefine.MessageEditInputImageBaseData? {
            val item = model ?: return null
            var srcPath = ""
            var thumbPath = ""

            if (!useOriginal) {
                val key = if (ResourceUtils.isNotEmpty(item.url)) item.url else item.fileId
                Logger2.info("MessageEditBarHelper", "buildImageBaseData key", key)

                // The first cache size, in the order 1 then 4, with a non-empty file becomes the
                // thumbnail; sizes 3, 2 and 0 are tried the same way for the source.
                for (size in intArrayOf(1, 4)) {
                    val path = ResourceUtils.getFirst(ImageLoader.getInstance().getCacheFilePaths(key, true, intArrayOf(size)))
                    val thumbSize = FileUtil.getFileSize(path)
                    Logger2.info("MessageEditBarHelper", "buildImageBaseData thumbSize", thumbSize, "thumbPath", path)
                    if (thumbSize > 0) {
                        thumbPath = path
                        break
                    }
                }

                for (size in intArrayOf(3, 2, 0)) {
                    val path = ResourceUtils.getFirst(ImageLoader.getInstance().getCacheFilePaths(key, true, intArrayOf(size)))
                    val fileSize = FileUtil.getFileSize(path)
                    Logger2.info("MessageEditBarHelper", "buildImageBaseData src size", fileSize, "srcPath", path)
                    if (fileSize > 0) {
                        srcPath = path
                        break
                    }
                }
            } else {
                var path = item.url
                var fileSize = FileUtil.getFileSize(path)
                if (fileSize < 1) {
                    path = item.fileId
                    fileSize = FileUtil.getFileSize(path)
                }
                srcPath = if (fileSize > 0) path ?: "" else ""
                Logger2.info("MessageEditBarHelper", "buildImageBaseData path size", fileSize, "path", path)
            }

            // A missing source falls back to the thumbnail path, so srcPath may name a thumbnail
            // file.
            if (FileUtil.getFileSize(srcPath) < 1) {
                srcPath = thumbPath
            }

            return srcPath.takeIf { !it.isBlank() }?.let {
                MessageEditInputDataDefine.MessageEditInputImageBaseData().apply {
                    hashCode = item.hashCode()
                    this.srcPath = srcPath
                    this.thumbPath = thumbPath
                    width = item.width
                    height = item.height
                }
            }
        }

        /**
         * Records the path, flag and pixel size of a local file, and attaches a ThumbImage from
         * the MD5-named cache in thumbDir, making and saving one on a miss. A missing or empty
         * source leaves imageData null; a failed decode uses the pic_selected drawable.
         */
        fun createImageData(
            srcPath: String?,
            hasSourceImage: Boolean = false,
            tempThumbPath: String = ""
        ): MessageEditInputDataDefine.ImageData {
            val imageData = MessageEditInputDataDefine.ImageData()
            imageData.baseData.srcPath = srcPath ?: ""
            imageData.baseData.hasSourceImage = hasSourceImage

            var thumb: MessageEditInputDataDefine.ThumbImage? = null
            val path = srcPath?.takeIf { FileUtil.getFileSize(it) > 0 }
            if (path != null) {
                BitmapUtil2.getImageSize(path)?.let {
                    imageData.baseData.width = it.x
                    imageData.baseData.height = it.y
                    Logger2.info("MessageEditBarHelper", "buildImageData", "size", "(${imageData.baseData.width}, ${imageData.baseData.height})", "srcPath", path)
                }
                val md5 = Md5Hasher.getMD5(File(path)) ?: ""
                val thumbPath = getThumbPath(md5)
                val thumbSize = FileUtil.getFileSize(thumbPath)
                Logger2.info("MessageEditBarHelper", "buildImageData thumbSize", thumbSize, "thumbPath", thumbPath)
                if (thumbSize < 1) {
                    val tempSize = FileUtil.getFileSize(tempThumbPath)
                    Logger2.info("MessageEditBarHelper", "buildImageData tempThumb size", tempSize)
                    // A non-empty tempThumbPath is scaled instead of the source to make the cached
                    // thumbnail.
                    val sourcePath = if (tempSize > 0) tempThumbPath else path
                    val thumbBitmap = BitmapUtil2.decodeScaledBitmap(sourcePath, maxImageWidth, null)
                    thumb = if (thumbBitmap != null) {
                        val nameExt = BitmapUtil2.getImageType(sourcePath) ?: ""
                        // A type containing "png", in any case, is saved as PNG and the rest as
                        // JPEG, with 50 passed as quality.
                        val format = if (nameExt.contains("png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                        imageData.baseData.thumbPath = thumbPath
                        BitmapUtil2.saveBitmap(thumbBitmap, format, 50, thumbPath)
                        Logger2.info("MessageEditBarHelper", "buildImageData thumbSize", FileUtil.getFileSize(thumbPath), "format", format)
                        MessageEditInputDataDefine.ThumbImage(
                            ResourceUtils.appContext,
                            thumbBitmap,
                            1,
                        )
                    } else {
                        MessageEditInputDataDefine.ThumbImage(
                            ResourceUtils.appContext,
                            R.drawable.pic_selected,
                            1,
                        )
                    }
                } else {
                    // A decode exception or a null result uses the placeholder and leaves
                    // thumbPath unset.
                    val bitmap = try {
                        BitmapFactory.decodeFile(thumbPath, BitmapFactory.Options())
                    } catch (e: Exception) {
                        null
                    }
                    thumb = if (bitmap != null) {
                        imageData.baseData.thumbPath = thumbPath
                        MessageEditInputDataDefine.ThumbImage(
                            ResourceUtils.appContext,
                            bitmap,
                            1,
                        )
                    } else {
                        MessageEditInputDataDefine.ThumbImage(
                            ResourceUtils.appContext,
                            R.drawable.pic_selected,
                            1,
                        )
                    }
                }
            }

            imageData.imageData = thumb
            return imageData
        }

        fun formatImageString(data: MessageEditInputDataDefine.ImageData?): String {
            val image = data ?: return ""
            val sb = StringBuilder()
            sb.append('\ufff5')
            val json = IOpenApi.get().toJSON(image.baseData)
            Logger2.info("MessageEditBarHelper", "formatImageString json", json)
            sb.append(json)
            sb.append('\ufff0')
            return sb.toString()
        }

        /**
         * The thumbnail is made and cached as a side effect, though only the base data goes into
         * the string.
         */
        fun buildImageString(srcPath: String?, hasSourceImage: Boolean = false, tempThumbPath: String = ""): String {
            val data = createImageData(srcPath, hasSourceImage, tempThumbPath)
            return formatImageString(data)
        }

        /**
         * Takes the emoji's static bitmap at once, or requests it asynchronously through
         * EmojiBitmapCallback. createData ignores its bitmap and builds from the emoji file path,
         * so the bitmap only decides whether the callback runs now or later. Null info means no
         * callback.
         */
        fun buildImageData(context: Context?, info: EmojiInfo?, callback: ImageDataCallback?) {
            val createData: (Bitmap) -> MessageEditInputDataDefine.ImageData = { _ ->
                createImageData(info?.getPath(), false, "")
            }

            val bitmap = info?.getStaticBitmap(context, false, null, true, true)

            if (bitmap == null) {
                info?.getStaticBitmap(context, false, EmojiBitmapCallback(callback, createData), false, true)
            } else if (!bitmap.isRecycled) {
                callback?.onImageDataReady(createData(bitmap))
            } else {
                callback?.onImageDataReady(
                    createData(
                        BitmapUtil2.getBitmapFromDrawable(ResourceUtils.getDrawable(R.drawable.pic_selected))
                    )
                )
            }
        }

        /**
         * Replaces each whole tag with a description: the parsed emojiDesc when present, otherwise
         * the default emoji text. Returns true if anything was replaced; an exception is logged
         * and returns false, keeping the replacements already made.
         */
        fun escapeText(editable: Editable?): Boolean {
            var res = false
            if (editable != null) {
                try {
                    var start = 0
                    var end = 0

                    // Searches again from the beginning after each replacement, because replacing
                    // shifts all later indexes.
                    fun move() {
                        start = editable.indexOf("\ufff5")
                        end = editable.indexOf("\ufff0", start)
                    }

                    move()
                    // Example: "hi", start marker, "{}", end marker gives start 2 and end 5, and
                    // 2..6 is replaced; no following end marker stops the loop.
                    while (start in 0..<end) {
                        var replacement: String = ResourceUtils.getString(R.string.message_ui_message_object_default_emoji_desc)
                        if (start + 1 < end) {
                            val baseData = IOpenApi.get().parseObject(editable.subSequence(start + 1, end).toString(), MessageEditInputDataDefine.MessageEditInputImageBaseData::class.java)
                            if (baseData != null && !TextUtils.isEmpty(baseData.emojiDesc)) {
                                replacement = ResourceUtils.getString(R.string.message_ui_message_object_emoji_desc, baseData.emojiDesc)
                            }
                        }
                        editable.replace(start, end + 1, replacement)
                        move()
                        res = true
                    }
                } catch (e: Exception) {
                    Logger2.error("MessageEditBarHelper", "escapeText e", e)
                    res = false
                }
            }
            return res
        }

        interface ImageDataCallback {
            fun onImageDataReady(data: MessageEditInputDataDefine.ImageData)
        }

        interface TextCallback {
            fun onTextReady(text: CharSequence)
        }
    }
}
