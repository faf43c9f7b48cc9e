/*
 * Two TextView helpers: a long-press copy menu, and text setting that formats emoji expressions on
 * ConfigurableTextView.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.msg.api.IMsg

/**
 * A long press opens a one-item list dialog. Choosing copy puts text on the clipboard. The text
 * comes from textProvider when one is given; otherwise it is the view's current text, or an empty
 * string if that is null.
 */
fun TextView.setCopyEnabled(textProvider: ((TextView) -> String)?) {
    setOnLongClickListener {
        val view = it as TextView
        val info = arrayListOf(ListItem2(ResourceUtils.getString(R.string.copy), ListItemKind.COPY))

        DialogHelper.showListDialog(view.context, null, info, object : ListDialog.ListItemClickListener {
            override fun onListItemClick(item: ListItem2?) {
                item ?: return

                if (item.type == ListItemKind.COPY) {
                    if (textProvider == null) {
                        ResourceUtils.copyToClipboard(ResourceUtils.getString(R.string.copy), view.text?.toString() ?: "")
                    } else {
                        ResourceUtils.copyToClipboard(ResourceUtils.getString(R.string.copy), textProvider(view))
                    }
                }
            }
        })

        // Returning true consumes the long press.
        true
    }
}

fun TextView.setEmojiText(value: CharSequence) {
    if (this !is ConfigurableTextView) {
        setText(value)
    } else {
        try {
            // A value that is already Spannable is formatted in place, so the caller's object
            // changes. Any other value is first copied into a builder.
            val spannable = value as? Spannable ?: SpannableStringBuilder(value)

            IMsg.get().formatExpressionText(spannable, this)
            setText(spannable)
        } catch (e: Exception) {
            // If formatting fails, the unformatted value is shown instead.
            setText(value)
        }
    }
}
