/*
 * Singleton of date and time helpers that convert between epoch seconds, Date objects and
 * formatted strings, build relative "ago" text and test whether a day has passed. Methods taking a
 * long treat it as seconds and multiply by 1000 before building a Date. Formatting uses
 * SimpleDateFormat with the default locale and time zone. It also keeps an Activity handed over
 * through setCurrentScreen, for callers to read back.
 */
package com.VALLETIA.MSPC.CustomLibraries;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.PowerManager;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateAndTimeHelper
{
    private static DateAndTimeHelper instance;

    //***************DATE PICKER OBJECTS AND LISTENER*****************************************************************//

    private DatePickerDialog.OnDateSetListener myDatePickerObject = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

        }

    };
    //***************DATE PICKER OBJECTS AND LISTENER ENDS HERE *****************************************************************//
    //*****************TIME PICKER OBJECT AND LISTENER**********************************************************************//
    private TimePickerDialog.OnTimeSetListener mTimePickerObject = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        }
    };
    //*****************TIME PICKER OBJECT AND LISTENER ENDS HERE**********************************************************************//

    //**** WAKE LOCK AND ACTIVITY
    private Activity screen;
    private static PowerManager.WakeLock wakeLock;

    private DateAndTimeHelper() {

    }
    /**
     * Creates the instance on first call and returns the same object afterwards, so the stored
     * Activity is shared by every caller.
     */
    public static DateAndTimeHelper getInstance() {
        if (instance == null) {
            instance = new DateAndTimeHelper();
        }
        return instance;
    }
    public Activity getCurrentScreen() {
        return screen;
    }

    /**
     * Until this is called, getCurrentScreen returns null.
     */
    public void setCurrentScreen(Activity currentScreen) {
        this.screen = currentScreen;
    }


    //Gives the current time stamp
    public String getDateStamp() {
        // Milliseconds are divided by 1000 with truncation, so 5999 ms gives "5".
        return Long.toString(Calendar.getInstance().getTimeInMillis()/1000);
    }

    //Formats a timestamp in seconds with the given format
    public String formattedDateTime(long timestamp,SimpleDateFormat format)
    {
        // Seconds become milliseconds, e.g. 90 becomes 90000.
        Date date = new Date(timestamp * 1000);
        return format.format(date);
    }

    //Parses a date string and formats it again with the same pattern
    public String dateReading(String timestamp,String patrn)
    {
        Log.v("Date Stemp",timestamp);
        // Parsing and formatting use the same pattern, so input is normalised to it: with "HH:mm",
        // "9:5" comes back as "09:05". A string that fails to parse is returned unchanged.
        SimpleDateFormat newfmt = new SimpleDateFormat(patrn);
        Date date = null;
        SimpleDateFormat sdf = null;
        try {
            sdf= new SimpleDateFormat(patrn);
            date = sdf.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
            return timestamp;
        }
        return newfmt.format(date);
    }

    public String timeReading(String timestamp,String patrn)
    {
        Log.v("Time Stemp",timestamp);
        Date date = null;
        SimpleDateFormat sdf = null;
        try {
            // Input is always read as 24-hour "HH:mm" whatever patrn says; patrn only shapes the
            // output, so "14:30" with "hh:mm" gives "02:30". On a parse failure the input comes
            // back unchanged.
            sdf= new SimpleDateFormat("HH:mm");
            date = sdf.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
            return timestamp;
        }
        return new SimpleDateFormat(patrn).format(date);
    }

    public Date stringToDate(String timestamp,String pattern)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Starts as the current time, which is what a failed parse returns instead of null.
        Date date = new Date();
        try {
            date = sdf.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(date);
        return date;
    }

    //Formats a timestamp in seconds as a date string
    public String formattedDate(long timestamp)
    {
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        return format.format(date);
    }

    //Formats a timestamp in seconds as a time string
    public String formattedTime(long timestamp)
    {
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public Date stringToTime(String timestamp,String pattern)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Same rule as stringToDate: an unparsable string yields the current time.
        Date date = new Date();
        try {
            date = sdf.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(date);
        return date;
    }

    //Formats a timestamp in seconds as a date and time string
    public String formattedDateTime(long timestamp)
    {
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        format.format(date);
        return format.format(date);
    }

    public String timeCalculation(String timestamp)
    {
        Log.v("Date Stemp",timestamp);
        // Input must match this pattern; if it does not, both parses fail and the method returns
        // "".
        final String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = null;
        Calendar c1 = Calendar.getInstance(); // current date
        Calendar c2 = Calendar.getInstance(); // given date

        sdf = new SimpleDateFormat(OLD_FORMAT);
        String s = "";
        try {
            c2.setTime(sdf.parse(timestamp));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only calendar fields are compared, not elapsed time, so results count field boundaries
        // rather than full hours or days.
        int hours = c1.get(Calendar.HOUR_OF_DAY);
        int mins = c1.get(Calendar.MINUTE);

        int day = c1.get(Calendar.DATE);
        int month = c1.get(Calendar.MONTH) + 1;
        int year = c1.get(Calendar.YEAR);

        int fhour = c2.get(Calendar.HOUR_OF_DAY);
        int fmins = c2.get(Calendar.MINUTE);

        int fday = c2.get(Calendar.DATE);
        int fmonth = c2.get(Calendar.MONTH) + 1;
        int fyear = c2.get(Calendar.YEAR);

        String loc_gmt="";

        try {

            Date post_date=sdf.parse(timestamp);
            long current_gmt=c1.getTimeInMillis()/1000;
            long poston_gmt=post_date.getTime()/1000;

            Long post_time = poston_gmt;
            Long now_time = current_gmt;

            // Below 0 for a past time, which alone produces text: in hours or minutes on the same
            // calendar day, otherwise in years, months or days.
            Integer posttime= post_time.compareTo(now_time);

            // Same-day case: a differing hour wins, so 15:10 now and 13:50 posted reads "2 hours
            // ago"; equal hours fall back to the minute difference, and an identical hour and
            // minute leave the text empty.
            if (posttime<0 && year==fyear && month==fmonth && day==fday) {
                if (hours != fhour)
                    loc_gmt = (hours - fhour) + " hours ago";
                else if (mins != fmins)
                    loc_gmt = (mins - fmins) + " mins ago";
            }
            else if (posttime<0)
            {
                // Earlier day: the first differing field among year, month and day decides, so a
                // post from last December seen in January reads "1 years ago".
                if(year!=fyear)
                    loc_gmt=(year-fyear)+" years ago";
                else if(month!=fmonth)
                    loc_gmt=(month-fmonth)+" month(s) ago";
                else if(day!=fday) {
                    loc_gmt = (day - fday) + " day(s) ago";

                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A time equal to or later than now gives "".
        return loc_gmt;

    }

    public Boolean expireCheck(String date_time) {

        // The parsed Date is midnight at the start of that day, so the check turns true from 00:00
        // of the named day onward.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date post_date = null;
        try {
            // If parsing fails, post_date stays null and the after call below throws
            // NullPointerException.
            post_date = sdf.parse(date_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.v("NITI",""+new Date().after(post_date));
        if(new Date().after(post_date)) {
            return true;
        }
        else
        {
            return false;
        }
    }

}
