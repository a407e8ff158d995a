/*
 * Converts between Gregorian ("Miladi") and Persian ("Shamsi") date strings and does day and hour
 * arithmetic on them. The constructor takes one snapshot of the current Gregorian date and time,
 * which getYear, getMonth, getDay and the hour, minute and second getters return unchanged. The
 * Shamsi number getters ask PersianDate for today on every call through the nested getShamsi, and
 * the Miladi number getters parse their argument through getMiladi. Parse failures are caught and
 * printed, so methods give zeros, empty parts, null or the current date instead of throwing.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;

import ir.soldeno.mankan.Date.JalaliCalendar;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.GClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateCalculator {

    private Context context = GClass.getAppContext();
    private String TAG = "DateCalculator_tag";

    private int day, month, year ,hour , min , secound;

    public DateCalculator(){
        // Miladi
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.HOUR is the 12-hour field, so at 15:30 getNumberHour returns 3.
        hour = c.get(Calendar.HOUR);
        min = c.get(Calendar.MINUTE);
        secound = c.get(Calendar.SECOND);
    }


    public String getMiladiDateTimeString(){
        // Locale.US keeps the digits ASCII whatever the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date myDate = new Date();
        return dateFormat.format(myDate);
    }
    public String getMiladiDateString(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date myDate = new Date();
        return dateFormat.format(myDate);
    }
    public String getStringMiladi(Date miladi ){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return dateFormat.format(miladi);
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" and gives the Persian day, month and year followed by the
     * 24-hour time from getHour.
     */
    public String getDisplayPersianDateFromMiladiWhitTime(String miladiDate){
        String date_temp = "" ;
        String month_st = "";
        int year_st = 0 , day_st = 0 ;
        long mylong = 0 ;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = format.parse(miladiDate);
            day_st = PersianDate.getDayShamsi(d);
            month_st = PersianDate.getDisplayMonthShamsi(d);
            year_st = PersianDate.getYearShamsi(d);

            mylong = (d != null ? d.getTime() : 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A fixed Persian word separates the date from the time.
        date_temp = day_st + " " + month_st + " " + year_st + " ساعت " + getHour(mylong);
        return date_temp ;
    }
    public String getDisplayPersianDateFromMiladi(String miladiDate){
        String date_temp = "" ;
        String month_st = "";
        int year_st = 0 , day_st = 0;
        try {
            // parse stops once the pattern is matched, so a string that also carries a time still
            // parses and the time is ignored.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date d = format.parse(miladiDate);
            day_st = PersianDate.getDayShamsi(d);
            month_st = PersianDate.getDisplayMonthShamsi(d);
            year_st = PersianDate.getYearShamsi(d);

            long mylong = (d != null ? d.getTime() : 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        date_temp = day_st + " " + month_st + " " + year_st;
        return date_temp ;
    }
    /**
     * Gives the Persian date as year-month-day with month and day padded to two digits, e.g. month
     * 3 and day 7 become "-03-07"; a bad input gives "0-00-00".
     */
    public String getPersianDateFromMiladiDash(String miladiDate){
        String date_temp = "" ;
        int month_st = 0  , day_st = 0, year_st = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date d = format.parse(miladiDate);
            day_st = PersianDate.getDayShamsi(d);
            month_st = PersianDate.getMonthShamsi(d);
            year_st = PersianDate.getYearShamsi(d);

            long mylong = (d != null ? d.getTime() : 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        date_temp = year_st + "-" + String.format(Locale.US, "%02d", month_st )  + "-" + String.format(Locale.US, "%02d", day_st);

        return date_temp ;
    }

        /**
         * Input uses slashes and the output is day/month/year with the month as
         * getDisplayMonthShamsi gives it and the day unpadded.
         */
        public String getPersianDateFromMiladiSlash(String miladiDate){
        String date_temp = "" ;
        String month_st = "";
        int year_st = 0 , day_st = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            Date d = format.parse(miladiDate);
            day_st = PersianDate.getDayShamsi(d);
            month_st = PersianDate.getDisplayMonthShamsi(d);
            year_st = PersianDate.getYearShamsi(d);

            long mylong = (d != null ? d.getTime() : 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        date_temp = day_st + "/" + month_st + "/" + year_st ;
        return date_temp ;
    }

    /**
     * Only pads month and day to two digits and keeps the year and calendar as given, so "y/5/12"
     * becomes "y/05/12".
     */
    public String getMiladiDateFromPersianSlash(String PersianDate){
        //1396/05/05
        String date_temp = "" ;
        String [] date =  PersianDate.split("/");
        // Needs at least three integer parts; fewer throw ArrayIndexOutOfBoundsException and a
        // non-number throws NumberFormatException, neither caught here.
        int year_st =Integer.parseInt(date[0]) , month_st = Integer.parseInt(date[1]), day_st = Integer.parseInt(date[2]);
        if (month_st < 10 && day_st < 10) {
                date_temp = year_st + "/" + "0" + month_st + "/" + "0" +day_st ;
        } else if (month_st < 10 && day_st > 9) {
            date_temp = year_st + "/" + "0" + month_st + "/" + day_st ;
        } else if (month_st > 9 && day_st < 10){
            date_temp = year_st + "/" + month_st + "/" + "0" +day_st ;
        }else {
            date_temp = year_st + "/" + month_st + "/" + day_st ;
        }
        return date_temp ;
    }
    /**
     * remember_add keeps a date picked in its dialog as the Persian "yyyy/MM/dd" above (years 1295
     * to 1495), and any other reminder date as a Gregorian "yyyy/M/d". Gives the Gregorian date of
     * either as "yyyy/MM/dd" or "yyyy/M/d".
     */
    public String getMiladiFromRememberDate(String rememberDate){
        if (Integer.parseInt(rememberDate.split("/")[0]) > 1495)
            return rememberDate;
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new JalaliCalendar().getGregorianDate(rememberDate));
    }
    /**
     * Hour in 24-hour form without padding and minutes padded to two digits, so 9:05 gives "9:05"
     * and 21:30 gives "21:30".
     */
    public String getHour(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);

        String hour_st = "" + hour;


        String min_st;

        if (min < 10) {
            min_st = ":0" + min;
        } else {
            min_st = ":" + min;
        }
        hour_st += min_st;
        return hour_st;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string into day, month (1 to 12) and year; a parse failure
     * leaves all three at 0.
     */
    private static class getMiladi {
        int day = 0 , month = 0 , year = 0 ;
        public getMiladi(String miladiDate){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = null;
            try {
                d = format.parse(miladiDate);
                Calendar c = Calendar.getInstance();
                if (d!= null) {
                    c.setTime(d);
                }
                day = c.get(Calendar.DAY_OF_MONTH);
                month = c.get(Calendar.MONTH) + 1;
                year = c.get(Calendar.YEAR);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Splits the current Shamsi date from PersianDate on "/" into year, month and day; any failure
     * leaves the rest at 0.
     */
    private static class getShamsi {
        int shamsi_day = 0 , shamsi_month = 0 , shamsi_year = 0 ;
        public getShamsi(){
            String imDate = null;
            try {
                imDate = PersianDate.getCurrentShamsidate();
                String[] now =  imDate.split("/");
                shamsi_year =Integer.parseInt(now[0]);
                shamsi_month = Integer.parseInt(now[1]);
                shamsi_day = Integer.parseInt(now[2]);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public int getNumberYearMiladi(String miladiDate){
        getMiladi mi = new getMiladi(miladiDate);
        return mi.year;
    }
    public int getNumberDayMiladi(String miladiDate){
        getMiladi mi = new getMiladi(miladiDate);
        return mi.day;
    }
    public int getNumberMonthMiladi(String miladiDate){
        getMiladi mi = new getMiladi(miladiDate);
        return mi.month;
    }
    public int getNumberHour(){
        return hour;
    }
    public int getNumberMin(){
        return min;
    }
    public int getNumberSecound(){
        return secound;
    }
    /**
     * Each Shamsi getter reads today afresh, so separate calls made across midnight can come from
     * different days.
     */
    public int getNumberYearShamsi(){
        getShamsi mp = new getShamsi();
        return mp.shamsi_year;
    }
    public int getNumberDayShamsi(){
        getShamsi mp = new getShamsi();
        return mp.shamsi_day;
    }
    public int getNumberMonthShamsi(){
        getShamsi mp = new getShamsi();
        return mp.shamsi_month;
    }

    public int getYear(){
        return year;
    }
    public int getMonth(){
        return month;
    }
    public int getDay(){
        return day;
    }
    public String getPersianDateFromMiladi(Date miladiDate){

        return PersianDate.getCurrentShamsidate_convert(miladiDate);
    }
    /**
     * Returns null when the string is not "yyyy/MM/dd", so callers must check before use.
     */
    public Date convertStringToDateMiladi( String date_st){
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date d = null;
        try {
            d = format.parse(date_st);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }
    public Date convertStringToDateMiladiDash( String date_st){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = format.parse(date_st);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d ;
    }
    /**
     * Adds a signed number of days to a "yyyy/MM/dd" date and formats it back the same way; if
     * parsing fails the Calendar keeps the current time, so the offset is counted from now.
     */
    public String getAdd_DayDate(int day , String start_date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd" , Locale.US);
        Date d = null;
        Calendar c = Calendar.getInstance();
        try {
            d = format.parse(start_date);
            c.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar carries into the next month or year: adding 3 to day 30 of a 31-day month gives
        // day 2 of the next month.
        c.add(Calendar.DAY_OF_MONTH , day);
        return format.format(c.getTime());
    }
    /**
     * The parsed date starts at midnight, so adding 5 gives 05:00 of that day; a parse failure
     * counts from now.
     */
    public Date getAdd_HourDateReDate(int hour , String start_date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date d = null;
        Calendar c = Calendar.getInstance();
        try {
            d = format.parse(start_date);
            c.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.HOUR, hour);
        return c.getTime();
    }
    /**
     * Same as getAdd_DayDate but returns the Date, which keeps the midnight time of the parsed
     * day.
     */
    public Date getAdd_DayDateReDate(int day , String start_date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date d = null;
        Calendar c = Calendar.getInstance();
        try {
            d = format.parse(start_date);
            c.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_MONTH , day);
        return c.getTime();
    }
}
