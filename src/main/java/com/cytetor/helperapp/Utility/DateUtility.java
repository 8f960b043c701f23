/*
 * Parses server timestamps into java.util.Date and formats dates for display with fixed
 * SimpleDateFormat patterns. It also carries a few small date helpers. Each formatter is created
 * per call, returns "" for a null date, and logs the text it produces to standard output.
 */
package com.cytetor.helperapp.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtility {
    public static java.util.Date AddDays(java.util.Date date,int NoOfDays)
    {
        // Changes the passed Date in place and returns that same object. Day overflow rolls into
        // the next month through Date's lenient setDate, and a negative count moves backwards.
        date.setDate(date.getDate()+NoOfDays);
        return date;
    }
    public static java.util.Date ParseToDate(String calender)
    {
        java.util.Date dt=null;
        if(calender==null || calender.isEmpty()) return dt;
        // Three patterns are tried in order: milliseconds with a literal Z read as UTC, then
        // seconds with no zone, then date only. The last two use the default time zone. The result
        // is null for null, empty, or text that none of the patterns can parse.
        final SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat1.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            dt=dateFormat1.parse(calender);
            System.out.println(dt);
        } catch (ParseException e) {
            e.printStackTrace();
            final SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                dt = dateFormat2.parse(calender);
                System.out.println(dt);
            } catch (ParseException e1) {
                e1.printStackTrace();
                // parse(String) only needs the text to begin with a match, so any input starting
                // with a year-month-day is accepted here.
                final SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    dt = dateFormat3.parse(calender);
                    System.out.println(dt);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return dt;
    }
    public static java.util.Date ParseToDate_MS(Long calender)
    {
        java.util.Date dt=null;
        // A value of 0 means no date and yields null. Any other value is taken as epoch
        // milliseconds.
        if(calender==0) return dt;

        try {
            dt = new java.util.Date(calender);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dt;
    }
    public static String FormatDate(java.util.Date date)
    {
        // Renders day, short month name and four-digit year separated by hyphens. The month name
        // follows the default locale.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String time="";
        if(date==null) return time;
        try {
            time = sdf.format(date);
            System.out.println("Current Date is : " + time);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }
    public static String FormatTime(java.util.Date date)
    {
        // The 12-hour time goes through FormatAMPM, so a locale marker such as "a.m." becomes
        // "AM".
        final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa");
        String time="";
        if(date==null) return time;
        try {
            time = FormatAMPM(sdf.format(date));
            System.out.println("Current Date Time : " + time);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }
    public static String FormatDateTime(java.util.Date date)
    {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm aaa");
        String time="";
        if(date==null) return time;
        try {
            time = FormatAMPM(sdf.format(date));
            System.out.println("Current Date Time : " + time);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }
    public static String ParseToDateTimeString(java.util.Date date)
    {
        // The T and Z are literal characters. The time is written in the default time zone without
        // converting to UTC, and the date part uses the short month name rather than a month
        // number.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy'T'HH:mm:ss'Z'");
        String time="";
        if(date==null) return time;
        try {
            time = sdf.format(date);
            System.out.println("Current Date Time : " + time);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }
    public static String ParseToTimeString(java.util.Date date)
    {
        // Produces the same output as FormatTime.
        final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa");
        String time="";
        if(date==null) return time;
        try {
            time = FormatAMPM(sdf.format(date));
            System.out.println("Current Date Time : " + time);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }
    public static String FormatDate_Day_Date(java.util.Date date)
    {
        // The pattern ends with a space, which stays in the returned text.
        final SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM yyyy - hh:mm aaa ");
        String time="";
        if(date==null) return time;
        try {
            time = FormatAMPM(sdf.format(date));
            System.out.println("Current Date is : " + time);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }
    public static String FormatDate_Time_Day(java.util.Date date)
    {
        final SimpleDateFormat sdf = new SimpleDateFormat("EEEE, hh:mm aaa");
        String time="";
        if(date==null) return time;
        try {
            time = FormatAMPM(sdf.format(date));
            System.out.println("Current Date is : " + time);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }
    public static String FormatDate_Year(java.util.Date date)
    {
        // FormatAMPM is applied here and in FormatDate_Date even though there is no AM/PM marker,
        // so it only removes any dots, for example from a month abbreviation.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String time="";
        if(date==null) return time;
        try {
            time = FormatAMPM(sdf.format(date));
            System.out.println("Current Date is : " + time);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }
    public static String FormatDate_Date(java.util.Date date)
    {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
        String time="";
        if(date==null) return time;
        try {
            time = FormatAMPM(sdf.format(date));
            System.out.println("Current Date is : " + time);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }
    public static String FormatAMPM(String txt)
    {
        // Removes every dot first, then uppercases am and pm. The dotless markers are what get
        // replaced, so "p.m." becomes "PM". Dots elsewhere in the text are also removed.
        return txt.replace(".","").replace("am","AM").replace("pm","PM");
    }
    public static String getMonthName(int index)
    {
        String[] monthName = {"Jan", "Feb",
                "Mar", "Apr", "May", "Jun", "Jul",
                "Aug", "Sep", "Oct", "Nov", "Dec"};
        // The index is zero-based, so 0 gives "Jan" and 11 gives "Dec". Any value outside 0 to 11
        // throws ArrayIndexOutOfBoundsException.
        return monthName[index];
    }
}
