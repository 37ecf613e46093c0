package com.hp.PanDevice.LogDB;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 *
 * Will return a list of dates; 1 for each day between two given dates
 */
public class LogGetDates
{
    /**
     * Create a list of days between two dates
     * @param start starts return list with this date
     * @param end this date should fall after start; all returned days fall before it
     * @return Vector of dates
     */
    public static Vector getDays(Date start, Date end)
    {
        // The vector grows in steps of 31, starting with room for 62 days.
        Vector myDays = new Vector(62,31); // Capacity has been set at two months worth.

        // Returns an empty vector when start is not before end; a null argument throws
        // NullPointerException.
        if( start.before(end) ) //set start time to zero
        {
            Calendar startCal = new GregorianCalendar();
            Calendar endCal = new GregorianCalendar();

            startCal.setTime(start);
            startCal.set(Calendar.HOUR, 0);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            // HOUR and AM_PM are both cleared, which gives midnight in the default time zone.
            startCal.set(Calendar.AM_PM, 0);

            endCal.setTime(end);
            // The first day is always added; e.g. start 0301 10:00 and end 0303 00:00 gives 03-01
            // and 03-02.
            do
            {
                myDays.add( startCal.getTime() );
                startCal.add( Calendar.DATE, 1 ); //increment by a day.

            } while( startCal.before( endCal ) );
        }

        return myDays;
    }

    public static Date parseDate(String date) throws ParseException
    {
        Date sdate;
        if(null == date)
        {
            return null;
        }
        // Format is month, day, hour 1-24, minute, year, e.g. "030114302024"; non-lenient parsing
        // rejects out-of-range fields.
        DateFormat df1 = new SimpleDateFormat("MMddkkmmyyyy");
        df1.setLenient(false);
        sdate = new Date(0);
        try
        {
            sdate = df1.parse(date.trim());
        }
        catch(ParseException e)
        {
            try
            {
                Date now = new Date();
                DateFormat df2 = new SimpleDateFormat("yyyy");
                df2.setLenient(false);
                // Retries with the current year appended so "mmddhhmm" also works; if that fails
                // too, epoch 0 is returned rather than an exception.
                sdate = df1.parse(date.trim() + df2.format(now));
            }
            catch(java.text.ParseException pe)
            {
                System.out.println("Error : " + pe );
            }

        }
        return(sdate);
    }

    private static void usage()
    {
        System.out.println("\nLogGetDates <date> <date> :\n");
        System.out.println("   where date is in the form mmddhhmmyyyy\n");
    }
    public static void main(String args[])
    {
        if( args.length < 2 )
        {
            usage();
        }
        else
        {
            try
            {
                Date start = parseDate( args[0] );
                Date end = parseDate( args[1] );

                Vector myDays = LogGetDates.getDays( start, end );

                DateFormat df = DateFormat.getDateTimeInstance();

                for(int i=0;i <myDays.size();i++)
                {
                    System.out.println( df.format( (Date)myDays.get(i) ) );
                }
            }
            catch(java.text.ParseException pe)
            {
                System.out.println("Error : " + pe );
            }
        }
    }
}
