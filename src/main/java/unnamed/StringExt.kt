package unnamed

/** Whether the text is null or empty, as StringUtils.isEmptyText tells. */
fun CharSequence?.isEmptyText(): Boolean = StringUtils.isEmptyText(this)
