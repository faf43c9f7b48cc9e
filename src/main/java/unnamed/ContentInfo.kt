package unnamed

data class ContentInfo(
        var title: String = "",
        var noTitle: Boolean = false,
        var content: String = "",
        var collapse: Boolean = false,
        var appendAttachInfo: Boolean = false) {

    // line count the content would take once links and phone numbers are marked
    val contentLines: Int by lazy {
        val counter = StringCounter(content, ResourceUtils.sp2px(14f), 621)
        counter.run {
            addCharCounter(MarkWebUrlCharacterCounter(), ColorConsts.LINK_COLOR, null)
            addCharCounter(MarkPhoneUrlCharacterCounter(), ColorConsts.COLOR_BLUE, null)

        }

        val lines = counter.expectLineCount
        lines
    }
}
