/*
 * Converts Gregorian dates to the Solar Hijri (Shamsi) calendar and maps weekdays to the numbers 1
 * to 7 or to weekday name strings. Every Shamsi getter builds an inner SolarCalendar, whose
 * constructor does the whole conversion once and fills year, month, day and month name; the getter
 * then reads one of those fields. SolarCalendar is an inner, non-static class, so each static
 * method first creates a throwaway PersianDate to construct it. The weekday methods use
 * java.util.Calendar instead and do not touch SolarCalendar.
 */
package ir.soldeno.mankan.Date;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PersianDate {

    //Today date
    public static String getCurrentShamsidate(){
        String date = "";

        // An explicit locale keeps the %02d output from following the device's default locale.
        Locale lcl = new Locale("en_US");
        PersianDate pd = new PersianDate();
        SolarCalendar sc = pd.new SolarCalendar();

        date = sc.year + "/" + String.format(lcl,"%02d", sc.month) + "/" + String.format(lcl,"%02d", sc.date);
        return date;
    }


    // Convert Miladi to shamsi
    public static String getDisplayMonthShamsi(Date MiladiDate){
        String MonthShamsi = "";

        Locale lcl = new Locale("en_US");
        PersianDate pd = new PersianDate();
        SolarCalendar sc = pd.new SolarCalendar(MiladiDate);

        MonthShamsi = sc.strMonth;
        return MonthShamsi;
    }

    // Convert Miladi to shamsi
    public static int getMonthShamsi(Date MiladiDate){
        int MonthShamsi = 0;

        Locale lcl = new Locale("en_US");
        PersianDate pd = new PersianDate();
        SolarCalendar sc = pd.new SolarCalendar(MiladiDate);

        MonthShamsi = sc.month;
        return MonthShamsi;
    }

    // Convert Miladi to shamsi
    public static int getDayShamsi(Date MiladiDate){
        int DayShamsi = 0;

        Locale lcl = new Locale("en_US");
        PersianDate pd = new PersianDate();
        SolarCalendar sc = pd.new SolarCalendar(MiladiDate);

        DayShamsi = sc.date;

        return DayShamsi;
    }

    // Convert Miladi to shamsi
    public static int getYearShamsi(Date MiladiDate){
        int YearShamsi = 0;

        Locale lcl = new Locale("en_US");
        PersianDate pd = new PersianDate();
        SolarCalendar sc = pd.new SolarCalendar(MiladiDate);

        YearShamsi = sc.year;
        return YearShamsi;
    }


    // Convert Miladi to shamsi
    public static String getCurrentShamsidate_convert(Date MiladiDate){
        String date = "";

        Locale lcl = new Locale("en_US");
        PersianDate pd = new PersianDate();
        SolarCalendar sc = pd.new SolarCalendar(MiladiDate);

        date = sc.year + "/" + String.format(lcl,"%02d", sc.month) + "/" + String.format(lcl,"%02d", sc.date);
        return date;
    }



    //Day Of Week
    public static int DayofWeek(){
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        int day_week = 0;
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            //Shanbe
            case Calendar.SATURDAY:
                day_week = 7;
                break;
            //Yekshanbe
            case Calendar.SUNDAY:
                day_week = 1;
                break;
            //Doshabe
            case Calendar.MONDAY:
                day_week = 2;
                break;
            //Seshanbe
            case Calendar.TUESDAY:
                day_week = 3;
                break;
            //Charshanbe
            case Calendar.WEDNESDAY:
                day_week = 4;
                break;
            //Panjshanbe
            case Calendar.THURSDAY:
                day_week = 5;
                break;
            //Jomee
            case Calendar.FRIDAY:
                day_week = 6;
        }
        return day_week;
    }



    /**
     * Same numbering as DayofWeek, for the given date.
     */
    public static int DayofWeek_date(Date MiladiDate){
        Calendar cal = Calendar.getInstance();
        cal.setTime(MiladiDate);
        // Setting the zone after setTime keeps the same instant and computes the fields in the
        // default zone, so the weekday is the local one.
        cal.setTimeZone(TimeZone.getDefault());
        int day_week = 0;
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            //Shanbe
            case Calendar.SATURDAY:
                day_week = 7;
                break;
            //Yekshanbe
            case Calendar.SUNDAY:
                day_week = 1;
                break;
            //Doshabe
            case Calendar.MONDAY:
                day_week = 2;
                break;
            //Seshanbe
            case Calendar.TUESDAY:
                day_week = 3;
                break;
            //Charshanbe
            case Calendar.WEDNESDAY:
                day_week = 4;
                break;
            //Panjshanbe
            case Calendar.THURSDAY:
                day_week = 5;
                break;
            //Jomee
            case Calendar.FRIDAY:
                day_week = 6;
        }
        return day_week;
    }



    /**
     * Same case mapping as DayofWeek_date, but returns the weekday name string instead of a
     * number.
     */
    public static String DayofWeek_date_title(Date MiladiDate){
        Calendar cal = Calendar.getInstance();
        cal.setTime(MiladiDate);
        cal.setTimeZone(TimeZone.getDefault());
        String day_week = "";
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            //Shanbe
            case Calendar.SATURDAY:
                day_week = "شنبه";
                break;
            //Yekshanbe
            case Calendar.SUNDAY:
                day_week = "یکشنبه";
                break;
            //Doshabe
            case Calendar.MONDAY:
                day_week = "دوشنبه";
                break;
            //Seshanbe
            case Calendar.TUESDAY:
                day_week = "سه شنبه";
                break;
            //Charshanbe
            case Calendar.WEDNESDAY:
                day_week = "چهارشنبه";
                break;
            //Panjshanbe
            case Calendar.THURSDAY:
                day_week = "پنجشنبه";
                break;
            //Jomee
            case Calendar.FRIDAY:
                day_week = "جمعه";
        }
        return day_week;
    }



    //Shamsi_Date
    private class SolarCalendar {


        /**
         * strWeekDay is filled from getDay() at the end of calcSolarCalendar and stays empty until
         * then.
         */
        public String strWeekDay = "";
        public String strMonth = "";
        /**
         * Shamsi day of month, month 1 to 12 and year, all written by calcSolarCalendar.
         */
        int date;
        int month;
        int year;


        /**
         * Converts the current moment.
         */
        public SolarCalendar() {

            Date now = new Date();
            calcSolarCalendar(now);
        }

        public SolarCalendar(Date MiladiDate) {

            calcSolarCalendar(MiladiDate);
        }

        /**
         * Turns the Gregorian date into a day-of-year count, then splits it into Shamsi months.
         * Counting from the first of Farvardin, the first 186 days form six months of 31 days and
         * the later days form months of 30. Days before the new year fall in Dey to Esfand of the
         * previous Shamsi year. The new-year threshold is day 79 in most branches and day 80 for
         * leap years before 1996.
         */
        private void calcSolarCalendar(Date MiladiDate) {

            int iYear, iMonth, iDate ,iDay_week;
            int iYearMod4;
            // getYear, getMonth, getDate and getDay read the date in the default time zone.
            // getYear is offset by 1900, and getMonth is 0-based, so it indexes the tables
            // directly.
            iYear = MiladiDate.getYear() + 1900;
            iMonth = MiladiDate.getMonth(); // 0-11
            iDate = MiladiDate.getDate(); // 1-31
            iDay_week = MiladiDate.getDay(); // 0-6

            int iSumDay;
            // Days before the first of each month in a non-leap Gregorian year; for example, index
            // 2 (March) holds 31 + 28 = 59.
            int[] iMiladiDay = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
            // Same table with February at 29 days, so every entry from March on is one higher.
            int[] iMiladiDay_kabise = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};

            // Every year divisible by four, century years included, takes the leap table.
            iYearMod4 = iYear % 4;
            if (iYearMod4 == 0) { // kabise

                // Day of year, counted from 1; for example, 29 February 2024 gives 31 + 29 = 60.
                iSumDay = iMiladiDay_kabise[iMonth] + iDate;
                this.date = iSumDay;

                // Before 1996, a leap year's new year starts after day 80, one day later than the
                // 79 used in the other branches.
                if (iYear < 1996) {
                    if (iSumDay > 80) { // farvardin be bad

                        this.date = iSumDay - 80;
                        if (this.date <= 186) { // shahrivar be ghabl

                            // Dividing by 31 gives the completed months. A zero remainder means
                            // the last day of a month, so the quotient itself is the month and the
                            // day is 31; for example, 31 gives month 1 day 31, while 32 gives
                            // month 2 day 1.
                            if ((this.date % 31) != 0) {
                                this.month = (this.date / 31) + 1;
                                this.date = this.date % 31;
                            } else {
                                this.month = (this.date / 31);
                                this.date = 31;
                            }
                            this.year = iYear - 621;
                        } else { // mehr be bad


                            // Days left after the 186 days of the first six months are counted in
                            // 30-day months starting at month 7. For example, 21 October 2023 is
                            // day 273 + 21 = 294; 294 - 79 = 215 and 215 - 186 = 29, giving month
                            // 7, day 29.
                            this.date = this.date - 186;
                            if ((this.date % 30) != 0) {
                                this.month = (this.date / 30) + 7;
                                this.date = this.date % 30;
                            } else {
                                this.month = (this.date / 30) + 6;
                                this.date = 30;
                            }
                            this.year = iYear - 621;
                        }

                    } else { // dey ta esfand
                        // Before the new year, adding 10 shifts the count so that 1 January lands
                        // on day 11 of month 10 (Dey). The year is iYear - 622 because the Shamsi
                        // year has not turned yet.
                        this.date = this.date + 10;
                        if ((this.date % 30) != 0) {
                            this.month = (this.date / 30) + 10;
                            this.date = this.date % 30;
                        } else {
                            this.month = (this.date / 30) + 9;
                            this.date = 30;
                        }
                        this.year = iYear - 622;
                    }
                } else {
                    // From 1996 on, leap years use the day-79 threshold too. Because the leap
                    // table already counts 29 February, 20 March 2024 is day 60 + 20 = 80, which
                    // gives 1 Farvardin.
                    if (iSumDay > 79) { // farvardin be bad
                        this.date = iSumDay - 79;
                        if (this.date <= 186) { // shahrivar be ghabl

                            if ((this.date % 31) != 0) {
                                this.month = (this.date / 31) + 1;
                                this.date = this.date % 31;
                            } else {
                                this.month = (this.date / 31);
                                this.date = 31;
                            }
                            this.year = iYear - 621;
                        } else { // mehr be bad


                            this.date = this.date - 186;
                            if ((this.date % 30) != 0) {
                                this.month = (this.date / 30) + 7;
                                this.date = this.date % 30;
                            } else {
                                this.month = (this.date / 30) + 6;
                                this.date = 30;
                            }
                            this.year = iYear - 621;
                        }

                    } else { // dey ta esfand
                        if (iYear > 1996 && iYearMod4 == 1) {
                            this.date = this.date + 11;
                        } else {
                            this.date = this.date + 10;
                        }
                        if ((this.date % 30) != 0) {
                            this.month = (this.date / 30) + 10;
                            this.date = this.date % 30;
                        } else {
                            this.month = (this.date / 30) + 9;
                            this.date = 30;
                        }
                        this.year = iYear - 622;
                    }

                }

            } // end of kabise
            else {

                iSumDay = iMiladiDay[iMonth] + iDate;
                this.date = iSumDay;

                // Non-leap years use day 79 both before and after 1996. For example, 20 March 2023
                // is day 79: 79 + 10 = 89, giving month 12 day 29, while 21 March 2023 is day 80
                // and gives 1 Farvardin.
                if (iYear < 1996) {
                    if (iSumDay > 79) { // farvardin be bad

                        this.date = iSumDay - 79;
                        if (this.date <= 186) { // shahrivar be ghabl

                            if ((this.date % 31) != 0) {
                                this.month = (this.date / 31) + 1;
                                this.date = this.date % 31;
                            } else {
                                this.month = (this.date / 31);
                                this.date = 31;
                            }
                            this.year = iYear - 621;
                        } else { // mehr be bad


                            this.date = this.date - 186;
                            if ((this.date % 30) != 0) {
                                this.month = (this.date / 30) + 7;
                                this.date = this.date % 30;
                            } else {
                                this.month = (this.date / 30) + 6;
                                this.date = 30;
                            }
                            this.year = iYear - 621;
                        }

                    } else { // dey ta esfand
                        this.date = this.date + 10;
                        if ((this.date % 30) != 0) {
                            this.month = (this.date / 30) + 10;
                            this.date = this.date % 30;
                        } else {
                            this.month = (this.date / 30) + 9;
                            this.date = 30;
                        }
                        this.year = iYear - 622;
                    }
                } else {
                    if (iSumDay > 79) { // farvardin be bad
                        this.date = iSumDay - 79;
                        if (this.date <= 186) { // shahrivar be ghabl

                            if ((this.date % 31) != 0) {
                                this.month = (this.date / 31) + 1;
                                this.date = this.date % 31;
                            } else {
                                this.month = (this.date / 31);
                                this.date = 31;
                            }
                            this.year = iYear - 621;
                        } else { // mehr be bad


                            this.date = this.date - 186;
                            if ((this.date % 30) != 0) {
                                this.month = (this.date / 30) + 7;
                                this.date = this.date % 30;
                            } else {
                                this.month = (this.date / 30) + 6;
                                this.date = 30;
                            }
                            this.year = iYear - 621;
                        }

                    } else { // dey ta esfand
                        // After 1996, in years with year % 4 == 1 the shift is 11 instead of 10;
                        // for example, 1 January 2025 gives day 12 of month 10, year 1403.
                        if (iYear > 1996 && iYearMod4 == 1) {
                            this.date = this.date + 11;
                        } else {
                            this.date = this.date + 10;
                        }
                        // Months from Dey on hold 30 days. For example, day 45 gives month 11 day
                        // 15, and day 60 has a zero remainder, so it gives 60 / 30 + 9 = 11 with
                        // day 30.
                        if ((this.date % 30) != 0) {
                            this.month = (this.date / 30) + 10;
                            this.date = this.date % 30;
                        } else {
                            this.month = (this.date / 30) + 9;
                            this.date = 30;
                        }
                        this.year = iYear - 622;
                    }

                }
            }


            // Maps the month number to its Shamsi month name; a month outside 1 to 12 leaves
            // strMonth empty.
            switch (this.month) {
                case 1:
                    this.strMonth = "فروردین";
                    break;
                case 2:
                    this.strMonth = "اردیبهشت";
                    break;
                case 3:
                    this.strMonth = "خرداد";
                    break;
                case 4:
                    this.strMonth = "تیر";
                    break;
                case 5:
                    this.strMonth = "مرداد";
                    break;
                case 6:
                    this.strMonth = "شهریور";
                    break;
                case 7:
                    this.strMonth = "مهر";
                    break;
                case 8:
                    this.strMonth = "آبان";
                    break;
                case 9:
                    this.strMonth = "آذر";
                    break;
                case 10:
                    this.strMonth = "دی";
                    break;
                case 11:
                    this.strMonth = "بهمن";
                    break;
                case 12:
                    this.strMonth = "اسفند";
                    break;
            }

            // getDay counts from Sunday = 0 to Saturday = 6, so case 0 holds Sunday's name and
            // case 6 holds Saturday's.
            switch (iDay_week) {
                case 0:
                    strWeekDay = "یکشنبه";
                    break;
                case 1:
                    strWeekDay = "دوشنبه";
                    break;
                case 2:
                    strWeekDay = "سه شنبه";
                    break;
                case 3:
                    strWeekDay = "چهارشنبه";
                    break;
                case 4:
                    strWeekDay = "پنج شنبه";
                    break;
                case 5:
                    strWeekDay = "جمعه";
                    break;
                case 6:
                    strWeekDay = "شنبه";
                    break;
            }


        }


    }

}
