/*
 * Checks conversion between Shamsi strings and Gregorian dates in both directions, plus the server
 * date fetch. Gregorian dates are built at local midnight in the system zone and read back the
 * same way, so conversions are compared as calendar days. The fetch test calls the stub server's
 * date page and a missing page with one callback that records the success and the error.
 */
package ir.soldeno.mankan.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import ir.soldeno.mankan.AppRun;

/** Shamsi and Gregorian dates both ways, and the server's clock. */
@RunWith(RobolectricTestRunner.class)
public class DatesTest {

    private static Date at(int year, int month, int day) {
        // Local midnight keeps the day from shifting when the instant is converted back.
        return Date.from(LocalDate.of(year, month, day).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private static LocalDate local(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    @Test
    public void gregorianToShamsi() {
        // Nowruz 1403 falls on 20 March 2024; 1403 is a leap year, so it ends with Esfand 30 on 20
        // March 2025.
        assertEquals("1403/01/01", PersianDate.getCurrentShamsidate_convert(at(2024, 3, 20)));
        assertEquals("1403/12/30", PersianDate.getCurrentShamsidate_convert(at(2025, 3, 20)));
        assertEquals("1404/01/01", PersianDate.getCurrentShamsidate_convert(at(2025, 3, 21)));
        assertEquals("1402/07/01", PersianDate.getCurrentShamsidate_convert(at(2023, 9, 23)));
    }

    @Test
    public void shamsiToGregorianAndBack() {
        JalaliCalendar jalali = new JalaliCalendar();
        assertEquals(LocalDate.of(2025, 3, 20), local(jalali.getGregorianDate("1403/12/30")));
        assertEquals(LocalDate.of(2023, 9, 23), local(jalali.getGregorianDate("1402/7/1")));
        // Esfand 30 of a common year does not exist: the day before
        assertEquals(LocalDate.of(2024, 3, 19), local(jalali.getGregorianDate("1402/12/30")));
        // Nine years of days from March 2019, crossing several Nowruz and leap years, must each
        // map back to the same Gregorian day; the Shamsi string serves as the failure message.
        for (LocalDate day = LocalDate.of(2019, 3, 1); day.isBefore(LocalDate.of(2028, 3, 1)); day = day.plusDays(1)) {
            String shamsi = PersianDate.getCurrentShamsidate_convert(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
            assertEquals(shamsi, day, local(jalali.getGregorianDate(shamsi)));
        }
    }

    @Test
    public void serverDateAndTime() {
        AppRun.server();
        final String[] got = new String[2];
        DateTimeFetcher.DateTimeCallback callback = new DateTimeFetcher.DateTimeCallback() {
            @Override
            public void onResult(String date, String time, String datetime) {
                got[0] = date;
            }

            @Override
            public void onError(String message) {
                got[1] = message;
            }
        };
        DateTimeFetcher.fetchDateTime("https://service.example/control/get_datetime.php", callback);
        DateTimeFetcher.fetchDateTime("https://service.example/control/no_such_page.php", callback);
        AppRun.settle(1500);
        // The stub server answers with today's date in ISO form.
        assertEquals(LocalDate.now().toString(), got[0]);
        // The missing page reports an error whose message begins with the HTTP status.
        assertTrue(got[1], got[1].startsWith("404"));
    }
}
