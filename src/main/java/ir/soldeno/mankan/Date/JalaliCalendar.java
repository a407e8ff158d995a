package ir.soldeno.mankan.Date;

import java.util.Calendar;
import java.util.Date;

/**
 * Shamsi to Gregorian, as the inverse of PersianDate, so both directions agree day for day.
 */
public class JalaliCalendar {

    /**
     * Local midnight of the Gregorian day for a Shamsi "yyyy/MM/dd". The first guess counts days
     * from 20 March of year + 621, then steps a day at a time until PersianDate gives the same
     * Shamsi date back; a day that does not exist (Esfand 30 of a common year) gives the day before.
     */
    public Date getGregorianDate(String shamsi) {
        String[] parts = shamsi.split("/");
        int year = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);
        int target = year * 10000 + month * 100 + day;

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year + 621, Calendar.MARCH, 20);
        calendar.add(Calendar.DAY_OF_YEAR, (month <= 6 ? (month - 1) * 31 : 186 + (month - 7) * 30) + day - 1);
        while (shamsiNumber(calendar.getTime()) < target)
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        while (shamsiNumber(calendar.getTime()) > target)
            calendar.add(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTime();
    }

    private int shamsiNumber(Date date) {
        return PersianDate.getYearShamsi(date) * 10000 + PersianDate.getMonthShamsi(date) * 100 + PersianDate.getDayShamsi(date);
    }
}
