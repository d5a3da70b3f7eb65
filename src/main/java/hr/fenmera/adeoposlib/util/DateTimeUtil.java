package hr.fenmera.adeoposlib.util;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    /**
     * @return midnight of the first day of the current year, local time
     */
    public static Date getCurrentYearStart() {
        Calendar calendar = getCurrentMonthStartCalendar();
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        return calendar.getTime();
    }

    /**
     * @return midnight of the first day of the current month, local time
     */
    public static Date getCurrentMonthStart() {
        return getCurrentMonthStartCalendar().getTime();
    }

    private static Calendar getCurrentMonthStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
