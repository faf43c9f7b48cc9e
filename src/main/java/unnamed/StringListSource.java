/*
 * Supplies 100 day labels starting at today: each position is added to today's day number, and
 * that day's description builds the remind text relative to today.
 */
package unnamed;

@KeepAnnotation
public final class StringListSource implements ListSource<String> {

    @Override
    public String getItem(int position) {
        int index = position + AppointmentDateUtil.instance.getTodayDayNumber();
        return AppointmentDateUtil.instance.getDayDesc(index)
                .buildRemindText(AppointmentDateUtil
                        .instance.getTodayDayNumber(), index);
    }

    @Override
    public int getItemsCount() {
        return 100;
    }
}
