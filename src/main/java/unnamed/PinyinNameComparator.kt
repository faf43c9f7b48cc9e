/*
 * Orders share users by the pinyin of their user names; one shared instance, built on first access
 * through the holder object, backs the companion getter.
 */
package unnamed

import com.tencent.tccsync.PinYinMatch

/**
 * 通过拼音排序
 */
internal class PinyinNameComparator() : Comparator<CalendarShareUser>
{

    private fun compareByPinyin(left: CalendarShareUser, right: CalendarShareUser): Int {
        val aPinYin = PinYinMatch.getPinyin(left.userName)
        val bPinYin = PinYinMatch.getPinyin(right.userName)
        // Case is ignored, so pinyin that differs only in case compares as 0.
        return aPinYin.compareTo(bPinYin, true)
    }

    override fun compare(o1: CalendarShareUser, o2: CalendarShareUser): Int {
        return compareByPinyin(o1, o2)
    }


    private object SingletonHolder {
        val instance = PinyinNameComparator()
    }

    companion object {
        val instance: PinyinNameComparator get() = SingletonHolder.instance
    }


}
