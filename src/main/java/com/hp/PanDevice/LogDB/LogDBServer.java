/*
 * Serves device and software log files over RMI. A client opens a channel for a date range, either
 * one device or the software area, a log type and a set of severities, then pulls entries in
 * batches and closes the channel. open walks each day of the range and records which per-day files
 * exist under device/<wwname>/yyyy-MM or software/yyyy-MM below the log root, storing them in a
 * channelInfo held in one of 60 slots. retrieveLogs asks that channelInfo for a batch; each call
 * resumes where the previous one stopped, merging a day's files by entry time and filtering by
 * range, type and severity. Other methods prune old files by date or by total size, sum a device's
 * log bytes, read the newest controller log for its last sequence number or timestamp, and append
 * software log entries.
 */
package com.hp.PanDevice.LogDB;

import com.hp.HpPanDev.SanDevice.CPanLogEntry;
import com.hp.HpPanDev.SanDevice.DeviceException;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/** LogDB RMI Server object implementation.
  *
  */
public class LogDBServer extends UnicastRemoteObject implements Log_DB_IF {
    /**
     * Configuration key read through PanConfigParams for the log root; DEFAULT_BASE_LOG_DIR is the
     * fallback, a path relative to the working directory.
     */
    private static final String BASE_LOG_DIR = "BASE_LOG_DIR";
    private static final String DEFAULT_BASE_LOG_DIR =
	    ".." + File.separatorChar +
	    "commandview" + File.separatorChar +
	    "server" + File.separatorChar +
	    "logs" + File.separatorChar;
    
    /**
     * Open channels: slot j holds channel number j + 1, so channel numbers run from 1 to 60 and 0
     * is left free to mean no channel. Slots are filled and emptied only in the synchronized
     * addChannel and removeChannel.
     */
    private channelInfo[] channels = new channelInfo[ 60 ];
    private static final String MyName = "LogDBServer";

    /**
     * Suffixes placed after a two-digit day number, so day 7 of the event log is 07-event.log;
     * each file may also exist with .gz appended.
     */
    protected static final String eventLogName = "-event";
    protected static final String ctrlrLogName = "-ctrlr";
    protected static final String stateLogName = "-usage";
    protected static final String softwareLogName = "-sw";    
    protected static final String dotLog = ".log";
    
    /**
     * Largest number of files one day can add to a fileInfo, reached when typebits 127 finds the
     * ctrlr, event and usage files together.
     */
    private	static	final	int 	NUM_OF_POSSIBLE_FILES = 3;

	/**
	 * The UnicastRemoteObject superclass constructor exports this object for remote calls, which
	 * is why it can throw RemoteException.
	 */
	public LogDBServer() throws RemoteException {}

	public String getVersion() throws RemoteException {
		return(SERVER_VERSION);
	}

    /** open
      * @param start
      * @param end
      * @param wwname
      * @param logDir
      * @param typebits
      * @return channel or error.
      * @throws RemoteException
      */
    public int open( Date start,
		     	     Date end,
		     	     String wwname,
		     	     String logDir,
		     	     int typebits ) throws RemoteException {
    	
    	// default to all severities
        BitSet sevbits = new BitSet( 5 );
    	// size() returns the BitSet's allocated capacity in bits, a multiple of 64, not 5. Every
    	// index below that capacity is therefore set, and any severity number in that range passes
    	// the sevbits.get test in channelInfo.getLogEntry.
    	for (int i = 0; i < sevbits.size(); i++)
		   	sevbits.set(i);
    	
    	// Delegates with the filled severity set, so in practice only typebits and the date range
    	// limit which entries come back.
    	return	open( start,	// start
    			      end,		// end
    			      wwname,	// wwname
    			      logDir,	// logDir
    			      typebits,	// typebits
    			      sevbits );// sevbits
    }

    /** open
      * @param start
      * @param end
      * @param wwname
      * @param logDir
      * @param typebits
      * @param sevbits
      * @return channel or error.
      * @throws RemoteException
      */
    public int open( Date start,
		     	     Date end,
		     	     String wwname,
		     	     String logDir,
		     	     int typebits,
		     	     BitSet sevbits ) throws RemoteException {
        // Returns a channel number from 1 to 60. Returns 0 when no day has a matching file or
        // every slot is taken, -8 when the log root is not a directory, -5 when the device
        // directory is missing or resolves outside device/, and -10 when start is after end.
        String thislogDir;
        int newChannel;
        // Built for every call, but it reaches the channel table only if at least one day yields a
        // file.
        channelInfo ci = new channelInfo();
        new PanConfigParams();

        // check logDir to see if logDir returned from request
        // if not use the configured BASE_LOG_DIR
        if (null == logDir) {
            // A null logDir selects the configured root, and the key's fallback is
            // DEFAULT_BASE_LOG_DIR.
            logDir = PanConfigParams.getKeyValue( BASE_LOG_DIR, DEFAULT_BASE_LOG_DIR );
        }

        File file = new File(logDir);

        if (!file.isDirectory()) {
            GTrace.trace(this,
			        	 2048,
			        	 "ERROR : Couldn't find the directory : " + logDir);
            return -8;
        }

        String c_logDir;

		// Values below 128 are device log types and read from device/<wwname>; 128 and above use
		// the shared software directory, where wwname plays no part.
		if( typebits < 128 ) {
	    // first - make sure that the device directory exists
	       	c_logDir  = logDir + File.separatorChar + "device" + File.separatorChar + wwname;
	        File wwnameDir = new File(c_logDir);

	        // isInsideDir rejects a wwname that resolves to the device directory itself or leaves
	        // it, for example an empty name or one containing .., before the existence check.
	        if (!isInsideDir( new File( logDir + File.separatorChar + "device" ), wwnameDir ) ||
	        		!wwnameDir.isDirectory())
			{
				GTrace.trace(
					this,
					2048,
					"Could not find the wwname:  " + wwname);
				return -5;
			}
	    }
	    else {
	        c_logDir = logDir + File.separatorChar + "software";
	    }

	// now - check to see if start or end date had defaults passed
        if (start.equals(new Date(0))) {
            // A start of Date(0) means the earliest month directory, and an end of Date(0) means
            // now. Both values are written into the passed Date objects, which the channel later
            // keeps as its range. If no month directory parses, start stays at 0.
            start.setTime(findDateOfOldestLogDir(c_logDir));
            GTrace.trace(this, 2048,
                    "start set to " + DateFormat.getDateTimeInstance().format(start));
        }
        if (end.equals(new Date(0))) {
            end.setTime((new Date()).getTime());
            GTrace.trace(this, 2048,
                    "end set to " + DateFormat.getDateTimeInstance().format(end));
        }

        // Checked only after defaults are applied, so a Date(0) end can never trigger this.
        if(start.after( end )) {
		    // give an error
			return	-10;
		}

		GTrace.trace(this, 2048, "Path so far : " + c_logDir);

		// Each element is cast to Date below, and at most one fileInfo is built per day in the
		// list.
		Vector days = LogGetDates.getDays(start, end);
		fileInfo fi = new fileInfo();

		GTrace.trace(this, 2048, "days.size = " + days.size());

		// check to see that there are logs to retrieve in the directories
		for (int j = 0; j < days.size(); j++) {
		    thislogDir = c_logDir;
		    GTrace.trace(this, 2048, "thislogDir = " + thislogDir);

		    Date thisDate = (Date) days.get(j);
		    Calendar thisDay = new GregorianCalendar();
		    thisDay.setTime(thisDate);
		    // Calendar.MONTH counts from 0, so values 0 to 8 are months 1 to 9 and get a leading
		    // zero: MONTH 2 gives -03, MONTH 10 gives -11.
		    if (thisDay.get(Calendar.MONTH) < 9) {
				thislogDir = thislogDir + File.separatorChar + thisDay.get(Calendar.YEAR) + "-0" + (thisDay.get(Calendar.MONTH) + 1);
		    }
		    else {
				thislogDir = thislogDir + File.separatorChar + thisDay.get(Calendar.YEAR) + "-" + (thisDay.get(Calendar.MONTH) + 1);
		    }
		    GTrace.trace(this, 2048, "thislogDir = " + thislogDir);

		    File	thisDir = new File( thislogDir );

		    // A day whose month directory is missing adds no files; the same empty fileInfo
		    // carries on to the next day.
		    if (thisDir.isDirectory()) {
		       	GTrace.trace(
		            this,
		            2048,
		            "typebits = " + typebits );
		        // Each case adds the day's file path when either the plain file or its .gz twin
		        // exists. The stored path is the name without .gz even if only the compressed file
		        // is present.
		        switch(	typebits ) {
					case	32:	
					{
			    		// Day numbers below 10 are zero-padded, so day 4 becomes 04-event.log and
			    		// day 23 stays 23-event.log.
			    		if (thisDay.get( Calendar.DAY_OF_MONTH ) < 10)
						{
							thislogDir += File.separatorChar + "0" + thisDay.get(Calendar.DAY_OF_MONTH) + eventLogName + dotLog;
						}
						else
						{
							thislogDir = thislogDir + File.separatorChar + thisDay.get(Calendar.DAY_OF_MONTH) + eventLogName + dotLog;
						}
						GTrace.trace(
							 	this,
							 	2048,
							 	"event : Path so far : " + thislogDir );
						File	efile = new File( thislogDir );
						File	efilezipped = new File( thislogDir + ".gz" );
						if (efile.exists() || efilezipped.exists()) {
			 	 			fi.set_f( thislogDir );
						}
					}
					break;
					case	64:
					{	
			    		if (thisDay.get( Calendar.DAY_OF_MONTH ) < 10)
						{
							thislogDir += File.separatorChar + "0" + thisDay.get(Calendar.DAY_OF_MONTH) + stateLogName + dotLog;
						}
						else
						{
							thislogDir = thislogDir + File.separatorChar + thisDay.get(Calendar.DAY_OF_MONTH) + stateLogName + dotLog;
						}
						GTrace.trace(
							this,
							2048,
							"state : Path so far : " + thislogDir );
						File	sfile = new File( thislogDir );
						File	sfilezipped = new File( thislogDir + ".gz" );
						GTrace.trace(
							this,
							2048,
							"this file is : " + sfile );
						if (sfile.exists() || sfilezipped.exists()) {
			      			fi.set_f( thislogDir );
						}
					}
					break;
					// The single controller type bits 1, 2, 4, 8, 16 and their union 31 all read
					// the -ctrlr file; the specific type is filtered later, per entry, in
					// channelInfo.getLogEntry.
					case	1:
					case	2:
					case	4:
					case	8:
					case	16:
					case	31:
					{	
			    		if (thisDay.get( Calendar.DAY_OF_MONTH ) < 10)
						{
							thislogDir += File.separatorChar + "0" + thisDay.get(Calendar.DAY_OF_MONTH) + ctrlrLogName + dotLog;
						}
						else
						{
							thislogDir = thislogDir + File.separatorChar + thisDay.get(Calendar.DAY_OF_MONTH) + ctrlrLogName + dotLog;
						}
						GTrace.trace(
							this,
							2048,
							"ctrlr : Path so far : " + thislogDir );
						File	cfile = new File( thislogDir );
						File	cfilezipped = new File( thislogDir + ".gz" );
						if (cfile.exists() || cfilezipped.exists()) {
				      		fi.set_f( thislogDir );
						}
					}
					break;
					case	128:
					{	
			    		if (thisDay.get( Calendar.DAY_OF_MONTH ) < 10)
						{
							thislogDir += File.separatorChar + "0" + thisDay.get(Calendar.DAY_OF_MONTH) + softwareLogName + dotLog;
						}
						else
						{
							thislogDir = thislogDir + File.separatorChar + thisDay.get(Calendar.DAY_OF_MONTH) + softwareLogName + dotLog;
						}
						GTrace.trace(
							this,
							2048,
							"software : Path so far : " + thislogDir );
						File	softwarefile = new File( thislogDir );
						File	softwarefilezipped = new File( thislogDir + ".gz" );
						if (softwarefile.exists() ||
				    			softwarefilezipped.exists() ) {
			      			fi.set_f( thislogDir );
						}
					}
					break;
					// 127 is 31 | 32 | 64, the controller, event and usage bits together. Up to
					// three files go into the day's fileInfo in ctrlr, event, usage order, which
					// is the maximum NUM_OF_POSSIBLE_FILES is sized for.
					case	127:
					{
			    		String	clogDir = thislogDir;
			    		String	elogDir = thislogDir;
			    		String	slogDir = thislogDir;

						if (thisDay.get(Calendar.DAY_OF_MONTH) < 10)
						{
							clogDir += File.separatorChar + "0" + thisDay.get(Calendar.DAY_OF_MONTH) + ctrlrLogName + dotLog;
						}
						else
						{
							clogDir = clogDir + File.separatorChar + thisDay.get(Calendar.DAY_OF_MONTH) + ctrlrLogName + dotLog;
						}
						GTrace.trace(
							this,
							2048,
							"all : Path so far : " + clogDir );
						File	cfile = new File( clogDir );
						File	cfilezipped = new File( clogDir + ".gz" );
						if (cfile.exists() || cfilezipped.exists()) {
			    			fi.set_f( clogDir );
						}

			    		if (thisDay.get(Calendar.DAY_OF_MONTH) < 10)
						{
							elogDir += File.separatorChar + "0" + thisDay.get(Calendar.DAY_OF_MONTH) + eventLogName + dotLog;
						}
						else
						{
							elogDir = elogDir + File.separatorChar + thisDay.get(Calendar.DAY_OF_MONTH) + eventLogName + dotLog;
						}
						GTrace.trace(
							this,
							2048,
							"all : Path so far : " + elogDir );
						File	efile = new File( elogDir );
						File	efilezipped = new File( elogDir + ".gz" );
						if (efile.exists() || efilezipped.exists()) {
			    			fi.set_f( elogDir );
						}

			    		if (thisDay.get(Calendar.DAY_OF_MONTH) < 10)
						{
							slogDir += File.separatorChar + "0" + thisDay.get(Calendar.DAY_OF_MONTH) + stateLogName + dotLog;
						}
						else
						{
							slogDir = slogDir + File.separatorChar + thisDay.get(Calendar.DAY_OF_MONTH) + stateLogName + dotLog;
						}
						GTrace.trace(
							this,
							2048,
							"all : Path so far : " + slogDir );
						File	sfile = new File( slogDir );
						File	sfilezipped = new File( slogDir + ".gz" );
						if (sfile.exists() || sfilezipped.exists()) {
			     			fi.set_f( slogDir );
						}
					}
					break;
					// Any other value below 128 is treated like the ctrlr cases; values above 128
					// also land here and look for -ctrlr files in the software tree.
					default:
		    		{
			    		if (thisDay.get( Calendar.DAY_OF_MONTH ) < 10)
						{
							thislogDir += File.separatorChar + "0" + thisDay.get(Calendar.DAY_OF_MONTH) + ctrlrLogName + dotLog;
						}
						else
						{
							thislogDir = thislogDir + File.separatorChar + thisDay.get(Calendar.DAY_OF_MONTH) + ctrlrLogName + dotLog;
						}
						GTrace.trace(
							this,
							2048,
							"default : Path so far : " + thislogDir );
						File	cfile = new File( thislogDir );
						File	cfilezipped = new File( thislogDir + ".gz" );
						if (cfile.exists() || cfilezipped.exists()) {
			      			fi.set_f( thislogDir );
						}
					}
					break;
				}
		    } // end if (thisDir.isDirectory())

		    // Only a fileInfo that found files is kept, and a fresh one is started so no two days
		    // share an instance.
		    if ( fi.get_fc() > 0 ) { 
				ci.addFile( fi );
				fi = new fileInfo();
			}
		} // end for (int j = 0; j < days.size(); j++) {

		GTrace.trace(this,
		     2048,
		     "Done with creating the fileinfo for this channel");

		// now - see if this request has any logs...if not return 0
		if (ci.hasLogs()) {
			// typebits, sevbits and the possibly defaulted range are stored only when there is
			// something to read.
			ci.set_typebits(typebits);
			ci.set_sevbits(sevbits);
			GTrace.trace(	this,
							2048,
							"set typebits to " + typebits );
		    ci.set_startTime(start);
		    ci.set_endTime(end);

		    // addChannel returns 0 when all 60 slots are in use, so the caller gets the same 0 as
		    // for a range without logs.
		    newChannel = addChannel( ci );
		    if (newChannel != 0) {
				return newChannel;
		    }
		    else {
		        return 0;
		    }
		}
		else {
		    GTrace.trace( this, 2048, "No logs available returning open with 0");
		    return	0;
		}
	}

    /** retrieveLogs method.
      *
      * @param channel
      * @param howmany
      * @return LogDBEntry_IF[] array of log entries.
      */
    public LogDBEntry_IF[] retrieveLogs(int channel, int howmany)
	 		throws RemoteException
    {
        channelInfo ci;
		GTrace.trace(this,
		     2048,
			 "Inside retrieveLogs");

        // Channel n is slot n - 1. A number outside 1 to 60 throws ArrayIndexOutOfBoundsException,
        // and a closed or never-opened channel gives a null channelInfo. The returned array always
        // has howmany slots, with nulls after the last entry found, and the channel's cursor
        // advances so the next call continues from there.
        ci = getChannel( channel );
        System.gc();
        return ci.getLogEntry( howmany );
    }

    /** removeLogs method, remove all logs older then date.
      *
      * @param end
      * @param wwname
      * @param logDir
      * @param typebits
      * @return result of the file removal, true if no removal was attempted.
      */
    public boolean removeLogs(	Date end,
		                       	String wwname,
		                       	String logDir,
		                       	int	typebits )
    			throws RemoteException {
		// Stays true for typebits values without a case below. Otherwise it holds what
		// removeLogFiles reported, which is true only if a matching file was found to delete.
		boolean	rv = true;

        if (logDir == null) {
            new PanConfigParams();

            logDir = PanConfigParams.getKeyValue(
			        	BASE_LOG_DIR,
			        	DEFAULT_BASE_LOG_DIR );
        }

		// The wwname is upper-cased here and in the other lookup methods, while open uses it as
		// given.
		String	devDir  = logDir + File.separatorChar + "device" + File.separatorChar + wwname.toUpperCase();
		String	softwareDir = logDir + File.separatorChar + "software";

		// Software removal (128) skips the containment check because softwareDir does not depend
		// on wwname. Every other value returns false when devDir lies outside device/, even a
		// value with no case below.
		if (typebits != 128 &&
				!isInsideDir( new File( logDir + File.separatorChar + "device" ), new File( devDir ) )) {
			return false;
		}

        // Each case passes a suffix so only that log type is touched; 31 removes -ctrlr.log files,
        // and the single-bit controller values have no case here.
        switch(	typebits ) {
	    	case	32:	
			{
				rv = removeLogFiles( end, devDir, eventLogName + dotLog );
	    	}
	    	break;
	    	case	64:
			{	
				rv = removeLogFiles( end, devDir, stateLogName + dotLog );
	    	}
	    	break;
	    	case	31:
	    	{	
				rv = removeLogFiles( end, devDir, ctrlrLogName + dotLog );
	    	}
	    	break;
	    	case	128:
	    	{	
				rv = removeLogFiles( end, softwareDir, softwareLogName + dotLog );
	    	}
	    	break;
	    	// Passing just .log makes every log file qualify, first under the device directory and
	    	// then under the software directory; rv ends up with the software call's result.
	    	case	127:
	    	{
				rv = removeLogFiles( end, devDir, dotLog );
	    		rv = removeLogFiles( end, softwareDir, dotLog );     			
	    	}
	    	default:
	    	{
	    	}
	    	break;
		}
		return rv;
    }

    /** removeLogs method, remove oldest logs until total size in megabytes.
      *
      * @param maxMB
      * @param wwname
      * @param logDir
      * @param typebits
      * @return result of the file removal, true if no removal was attempted.
      */
    public boolean removeLogs(	long maxMB,	// size in mega bytes 
								String wwname,
								String logDir,
								int typebits	)
    			throws RemoteException {
		// Same dispatch as the date-based removeLogs, but each call keeps the newest files within
		// maxMB megabytes instead of cutting at a date.
		boolean	rv = true;

        if (logDir == null) {
            new PanConfigParams();

            logDir = PanConfigParams.getKeyValue(
			        	BASE_LOG_DIR,
			        	DEFAULT_BASE_LOG_DIR );
        }

		String	devDir  = logDir + File.separatorChar + "device" + File.separatorChar + wwname.toUpperCase();
		String	softwareDir = logDir + File.separatorChar + "software";

		if (typebits != 128 &&
				!isInsideDir( new File( logDir + File.separatorChar + "device" ), new File( devDir ) )) {
			return false;
		}

        switch(	typebits ) {
	    	case	32:	
			{
				rv = removeLogFiles( maxMB, devDir, eventLogName + dotLog );
	    	}
	    	break;
	    	case	64:
			{	
				rv = removeLogFiles( maxMB, devDir, stateLogName + dotLog );
	    	}
	    	break;
	    	case	31:
	    	{	
				rv = removeLogFiles( maxMB, devDir, ctrlrLogName + dotLog );
	    	}
	    	break;
	    	case	128:
	    	{	
				rv = removeLogFiles( maxMB, softwareDir, softwareLogName + dotLog );
	    	}
	    	break;
	    	// 127 trims only the device directory, treating all its .log files as one pool against
	    	// maxMB; the software directory is left alone.
	    	case	127:
	    	{
				rv = removeLogFiles( maxMB, devDir, dotLog );
	    	}
	    	default:
	    	{
	    	}
	    	break;
		}

	  	return	rv;
    }

    /** totalLogBytes in bytes.
      *
      * @param wwname
      * @return totalBytes in bytes.
      * @throws RemoteException
      */
    public long totalLogBytes( String wwname ) throws RemoteException {
        // Always measures under the configured root; unlike the removal methods, there is no
        // logDir parameter.
        new PanConfigParams();

        String logDir = PanConfigParams.getKeyValue( BASE_LOG_DIR, DEFAULT_BASE_LOG_DIR );

        String devDir = logDir + File.separatorChar + "device" + File.separatorChar + wwname.toUpperCase();

        // Returns 0 for a wwname that resolves outside device/. totalBytesForFiles also gives 0
        // for a directory that does not exist, since list() then returns null.
        if (!isInsideDir( new File( logDir + File.separatorChar + "device" ), new File( devDir ) )) {
            return 0;
        }

        return	(totalBytesForFiles(new File( devDir)));
    }

    /** totalBytesForFiles method.
      *
      * @param  d the <T>File</T> to check.
      * @return totalBytes in bytes.
      */
    private long totalBytesForFiles( File d ) {
	    // Recursively sums file lengths: a plain file returns its own length, a directory adds up
	    // its children, and a missing or unreadable path counts as 0.
	    String  flist[];
        File    newfile;
        long    totalBytes = 0;

	    if ( d.isFile() ) {
	        return		d.length();
	    }
	    flist = d.list();
	    if (flist != null && flist.length > 0) {
			int flistlen = flist.length;
			for (int i = 0; i < flistlen; i++) {
				newfile = new File( d, flist[i] );
			    if (newfile.isDirectory()) { 
					totalBytes += totalBytesForFiles(newfile);
			    } else {
					totalBytes += newfile.length();
			    }
			}
	    }
	//  returns in bytes
	    return	totalBytes;
    }

    /** isInsideDir method.
      *
      * @param  baseDir the base directory.
      * @param  dir     the directory to check.
      * @return true if dir lies below baseDir.
      */
    private static boolean isInsideDir( File baseDir, File dir ) {
        // Compares canonical paths, so .. segments and symbolic links are resolved before the
        // prefix test. The trailing separator keeps a sibling such as device2 from passing as
        // inside device, and a dir equal to baseDir fails because its path lacks that separator.
        // Any IOException counts as outside.
        try {
            String basePath = baseDir.getCanonicalPath();
            if (!basePath.endsWith( File.separator )) {
                basePath = basePath + File.separator;
            }
            return dir.getCanonicalPath().startsWith( basePath );
        } catch( IOException ioe ) {
            return false;
        }
    }

    /** createFileList method.
      *
      * @param  d the <T>File</T> to check.
      * @return sortedLinkedList of files.
      */
    private LinkedList createFileList( File d ) {
        // Collects every file under d into a list ordered by insertFileInList.
        LinkedList sortedFileList = new LinkedList();

        findFiles( d, sortedFileList );
	    return	sortedFileList;
    }

    /** findFiles method.
      *
      * @param  d			the <T>File</T> to check.
      * @param  sortedList  the list the files are inserted into.
      */
    private void findFiles( File d, LinkedList sortedList ) {
	    String  flist[];
        File    newfile;

	    // A plain file d is inserted itself, and its list() is null so the loop is skipped.
	    // Directories are walked recursively, and only non-directories are inserted.
	    if ( d.isFile() ) {
	        insertFileInList( d, sortedList );
	    }
	    flist = d.list();
	    if (flist != null && flist.length > 0) {
			int flistlen = flist.length;
			for (int i = 0; i < flistlen; i++) {
				newfile = new File( d, flist[i] );
			    if (newfile.isDirectory()) { 
					findFiles( newfile, sortedList );
			    } else {
					insertFileInList( newfile, sortedList );
			    }
			}
	    }
    }

    /** insertFileInList method.
      * @param  checkFile is the <T>File</T> to check.
      * @param  sortedList to be added to this sortedList.
      *
      */
    private void insertFileInList( File checkFile, LinkedList sortedList ) {
        // Keeps the list in descending case-insensitive path order: the new file goes before the
        // first element whose path it exceeds, or at the end if there is none. Example: with [b,
        // a], inserting c stops at b, previousIndex is 0, and the list becomes [c, b, a];
        // inserting 0 exceeds nothing and is appended.
        ListIterator    li = sortedList.listIterator();
        boolean         found = false;

        if ( sortedList.isEmpty() ) {
            sortedList.addFirst( checkFile );
        } else {
            while ( li.hasNext() && !found ) {
                if (checkFile.getPath().compareToIgnoreCase(((File)li.next()).getPath()) > 0) {
                    found = true;
                }
            }

            if (!found) {
                sortedList.addLast( checkFile );
            } else {
                sortedList.add( li.previousIndex(), checkFile );
            }
        }
    }

    /** close this open channel.
      *
      * @param channel
      * @throws RemoteException
      */
    public void close(int channel) throws RemoteException {
        // Closes the channel's readers and frees its slot so addChannel can hand the number out
        // again.
        removeChannel(channel);
    }

    /** findLastSequenceNumber from log file.
      *
      * @param  wwname   name of device.
      *
      * @return  sequence number.
      *
      */
    public int findLastSequenceNumber( String wwname ) throws RemoteException {
	    // Returns 0 when the device directory is missing or outside device/, when no month
	    // directory holds a controller log, or when the newest controller log has no entries.
	    int		rv = 0;
        String  logDir = null;
        String  newestDir = "";
        String  newestlogFile = "";

        new PanConfigParams();

        logDir = PanConfigParams.getKeyValue( BASE_LOG_DIR, DEFAULT_BASE_LOG_DIR );

        logDir = logDir + File.separatorChar + "device";

        File deviceDir = new File( logDir );

        logDir = logDir + File.separatorChar + "" + wwname.toUpperCase();

        File pathName = new File( logDir );

    // don't need to check to see if first file is a valid controller log..if it isn't
    // just return 0
		if(	isInsideDir( deviceDir, pathName ) && pathName.isDirectory() ) {
	    	String  dirNames[] = pathName.list();
	    	File 	td;
        	String	tdNames[];
        	for (int i = 0; i < dirNames.length; i++) {
				td = new File(pathName.getPath(), dirNames[i]);
				if (td.isDirectory()) {
					// Keeps the month directory with the greatest name that holds any file whose
					// name contains -ctrlr.log, which also matches .gz copies. With yyyy-MM names,
					// the greatest name is the latest month.
					if ( (td.getName().compareToIgnoreCase( newestDir )) > 0)
					{
			   	    	tdNames = td.list();
						for(int j = 0; j < tdNames.length ; j++)
						{
			    			File	thistdFile = new File(td.getPath(), tdNames[j]);
				    		if(	thistdFile.isFile() &&
				    			// is there a -ctrlr file in this directory
								thistdFile.getName().indexOf(ctrlrLogName + dotLog) != -1)
							{
								newestDir = td.getName();
								break;
							}
						}
			    	}
				}
			}
			if (newestDir.length() != 0) { 
				File	newestpathName = new File( pathName.getPath(), newestDir );

	   	    	String	logFiles[] = newestpathName.list();
				File	tl;
		    	// Within that month the greatest controller file name wins; 12-ctrlr.log.gz sorts
		    	// above 12-ctrlr.log, and both reduce to the same name once .gz is stripped.
		    	for( int j = 0; j < logFiles.length ; j++) {
					tl = new File(newestpathName.getPath(), logFiles[j]);

					if(	tl.isFile() &&
			   			tl.getName().indexOf(ctrlrLogName + dotLog) != -1 &&
			   			(tl.getName().compareToIgnoreCase( newestlogFile ) > 0) ) {
			    		newestlogFile = tl.getName();
				    }
				}
				if (newestlogFile.length() != 0 ) {
		    		LogFileIntf thisFile = new  LogFileIntf();

				    // The .gz suffix is dropped so LogFileIntf gets the base name, the same form
				    // open stores in fileInfo.
				    if ( newestlogFile.endsWith( ".gz" ) ) {
						newestlogFile = newestlogFile.substring( 0, newestlogFile.length() - 3 );
				    }
		    		thisFile.open(	newestpathName.getPath() +
			    					File.separatorChar + newestlogFile );
		    		LogDBEntry	le = null;
		        	LogDBEntry	lle = null;
		    		// Reads the whole file and keeps only the last entry; that entry's device
		    		// sequence is the result.
		    		while( (le = thisFile.read()) != null )
						lle = le;
		    		thisFile.close();
		    		if(	lle != null )
						rv = lle.getDeviceSequence(); 
				}
	    	}
		}
		return rv;
    }

    /** findLastTimeStamp from log file.
      *
      * @param  wwname   name of device.
      *
      * @return time stamp in milli seconds. Or <T>long</T> -1 if no log entry found.
      *
      */
    public long findLastTimeStamp( String wwname ) throws RemoteException {
	    // Unlike findLastSequenceNumber, the newest month directory is chosen without checking for
	    // a controller log, so a newest month that has none gives -1.
	    long	rv = -1;
        String  logDir = null;
        String  newestDir = "";
        String  newestlogFile = "";

        new PanConfigParams();

        logDir = PanConfigParams.getKeyValue( BASE_LOG_DIR, DEFAULT_BASE_LOG_DIR );

        logDir = logDir + File.separatorChar + "device";

        File deviceDir = new File( logDir );

        logDir = logDir + File.separatorChar + "" + wwname.toUpperCase();

        File pathName = new File( logDir );

    // don't need to check to see if first file is a valid controller log..if it isn't
    // just return -1
		if(	isInsideDir( deviceDir, pathName ) && pathName.isDirectory() ) {
	    	String  dirNames[] = pathName.list();
	    	File 	td;
        	for (int i = 0; i < dirNames.length; i++) {
				td = new File(pathName.getPath(), dirNames[i]);
				if (td.isDirectory() ) { 
					if ( (td.getName().compareToIgnoreCase( newestDir )) > 0)
					{
						newestDir = td.getName();
					}
				}
			}
			GTrace.trace(this,
			     2048,
                 "looking in the directory : " + 
                 	pathName.getPath() + File.separatorChar +
                 	newestDir );
			if (newestDir.length() != 0) { 
				File	newestpathName = new File( pathName.getPath(), newestDir );

	   	    	String	logFiles[] = newestpathName.list();
				File	tl;
				
		    	for( int j = 0; j < logFiles.length ; j++) {
					tl = new File(newestpathName.getPath(), logFiles[j]);

					if(	tl.isFile() &&
			   			tl.getName().indexOf(ctrlrLogName + dotLog) != -1 &&
			   			(tl.getName().compareToIgnoreCase( newestlogFile ) > 0) ) {
			    		newestlogFile = tl.getName();
				    }
				}
				GTrace.trace(
			     	this,
			     	2048,
				 	"looking in the file : " + 
				 		newestpathName.getPath() + File.separator +
				 		newestlogFile );
				if (newestlogFile.length() != 0 ) {
		    		LogFileIntf thisFile = new  LogFileIntf();

				    if ( newestlogFile.endsWith( ".gz" ) ) {
						newestlogFile = newestlogFile.substring( 0, newestlogFile.length() - 3 );
				    }
		    		thisFile.open(	newestpathName.getPath() +
			    					File.separatorChar + newestlogFile );
			    	LogDBEntry	le = null;
		        	LogDBEntry	lle = null;
		    		// The result comes from the last entry in file order, not the largest time
		    		// found in the file.
		    		while( (le = thisFile.read()) != null ) {
						GTrace.trace(
			     			this,
			     			2048,
							"found date of log entry : " + le.getDateTime() );
			    		lle = le;
		    		}
		    		thisFile.close();
		    		if(	lle != null )
						rv = lle.getDateTime().getTime(); 
				}
	    	}
		}
		GTrace.trace(
				this,
			 	2048,
			 	"found date of last log entry : " + (new Date(rv)) );
		return rv;
    }

    /** findDateOfOldestLogDir. Will return time in milli seconds as <T>long</T>.
      *
      * @return time in milli seconds.
      */
    private long findDateOfOldestLogDir( String logDir )
    			throws RemoteException {
	    // Returns the start of the month named by the smallest directory name, parsed in local
	    // time. Returns 0 when logDir is not a directory, is empty, or that name does not parse.
	    long	rv = 0;
        String  oldestDir = "";
        String  oldestlogFile = "";

        File pathName = new File( logDir );

		if(	pathName.isDirectory() ) {
	    	String  dirNames[] = pathName.list();
			GTrace.trace(
				 	this,
				 	2048,
				 	"num of files in " + pathName + " is "+ dirNames.length );
			// The first listed entry seeds the minimum even if it is a plain file; only
			// directories can replace it.
			if (dirNames.length > 0)
				oldestDir = dirNames[0];
	    	File 	td;
        	for (int i = 0; i < dirNames.length; i++) {
				td = new File(pathName, dirNames[i]);
				GTrace.trace(
				 	this,
				 	2048,
				 	"checking if " + td.getName() + " is older than " + oldestDir );
				if (td.isDirectory() ) { 
					if ( (td.getName().compareToIgnoreCase( oldestDir )) < 0)
					{
						oldestDir = td.getName();
					}
				}
			}
			// parse reads a leading yyyy-MM and ignores any trailing text; an empty oldestDir
			// throws ParseException and yields 0.
			DateFormat f_yyyy_mm = new SimpleDateFormat("yyyy-MM");
			try {
				rv = f_yyyy_mm.parse( oldestDir ).getTime(); 
			} catch(ParseException pe) {
				GTrace.trace(
				 	this,
				 	2048,
				 	"parse error on oldestDir : " + oldestDir );
				rv = 0;
			}
        }
		GTrace.trace(
			 	this,
			 	2048,
			 	"oldest log dir "+ DateFormat.getDateTimeInstance().format(new Date(rv)) );

	//  returns date in milli seconds as <T>long</T>
	    return	rv;
    }

    /** createSoftwareLog, appends a software log entry with the given text to today's -sw.log file.
      *
      * @param  s <T>String</T> with information.
      * @return true if successful, false otherwise.
      */
    public boolean createSoftwareLog( String s ) throws RemoteException {
        // Writes to software/yyyy-MM/DD-sw.log for the current local date. It creates the month
        // directory if needed and returns false if that creation fails.
        boolean		rv = false;
        String  	logDir;

        new PanConfigParams();

        logDir = PanConfigParams.getKeyValue(
        								BASE_LOG_DIR,
        								DEFAULT_BASE_LOG_DIR );
        logDir = logDir + File.separatorChar + "software";
        Calendar	nowCal = new GregorianCalendar();
        nowCal.setTime( new Date() );
        logDir = logDir + File.separator +
		 			"" + nowCal.get( Calendar.YEAR );
		// Same zero-padding as in open: MONTH 0 to 8 gives -01 to -09.
		if (nowCal.get( Calendar.MONTH ) < 9 ) {
		    logDir = logDir + "-0" + (nowCal.get( Calendar.MONTH ) + 1);
		} else {
		    logDir = logDir + "-" + (nowCal.get( Calendar.MONTH ) + 1);
		}

		File	filePath = new File(logDir);

		// if it's not a directory, try to create it
		if (!filePath.isDirectory()) {		    
		    if (!filePath.mkdirs()) {
			    System.err.println( "Error: Unable to create the software log directory : " + logDir );
		    	System.err.println( "Error: Unable to create the software logs!" );
		        return rv;
		    }
		}

		if( nowCal.get(Calendar.DAY_OF_MONTH) < 10) {
		    logDir = logDir + File.separator + "0" + nowCal.get( Calendar.DAY_OF_MONTH );
		} else {
		    logDir = logDir + File.separator + "" + nowCal.get( Calendar.DAY_OF_MONTH );
		}

		logDir = logDir + softwareLogName + dotLog;

		try { 	
			// create an internal software log and append it to the file -sw.log
		    CPanLogEntry sle = new CPanLogEntry();
		    // The entry carries s as its unique info, with type 7, severity 1, log code -1 and
		    // empty strings in the device fields.
		    sle.setDeviceUniqueName( "" );
		    sle.setDateTime(nowCal.getTime());
		    sle.setDeviceName( "" );
		    sle.setDeviceType( "" );
		    sle.setLogCode( -1 );
		    sle.setEventDescription( "" );
		    sle.setEventUniqueInfo( s );
		    sle.setType( 7 );
		    sle.setSeverity( 1 );

			LogFileIntf out = new LogFileIntf();
			out.open( logDir );
			try {
	     	  	// rv becomes true only when write returns normally. IOException and
	     	  	// DeviceException from writing, and DeviceException from building the entry, are
	     	  	// swallowed and leave rv false.
	     	  	out.write( sle.getStringUnformatted() );
		 	    rv = true;
			} catch( IOException ioe_writefile ) {
		    } catch( DeviceException de ) {
		    }
		    out.close();
    	} catch( DeviceException de_getpanlogentry ) {
	    }
		return( rv );
    }

    /** removeLogFiles before the <T>date</T>.
      *
      * @param end
      * @param logDir
      * @param fileSuffix
      *
      * @return success
      *
      * @see #removeLogFiles
      */
    boolean removeLogFiles (	Date end,
		                  		String logDir,
		                  		String fileSuffix )
    {
		// Deletes files ending in fileSuffix or fileSuffix.gz from month directories named up to
		// end's month. Earlier months lose every matching file. In end's own month, only files
		// whose two leading day digits are below end's day go. Example: with end on day 15,
		// 14-event.log is deleted and 15-event.log stays.
		boolean			rv = false;

    // get the year and month for the end and only destroy files that are before this date
		DateFormat f_yyyy_mm = new SimpleDateFormat("yyyy-MM");
		DateFormat f_dd = new SimpleDateFormat("dd");
		String yearMonthLimit = f_yyyy_mm.format(end);
		String dayLimit = f_dd.format(end);

		GTrace.trace(
		    this,
		    2048,
		    "> > > > > removeLogFiles:date : " + end );
		File pathName = new File(logDir);
		
		if (pathName.isDirectory()) {
	    	String  dirNames[] = pathName.list();
			File 	td;
        	for (int i = 0; i < dirNames.length; i++) {
				td = new File(pathName, dirNames[i]);

				// Directory names compare as strings, which orders yyyy-MM names by date; any
				// other directory name is compared the same way.
				if (td.isDirectory() && (td.getName().compareToIgnoreCase(yearMonthLimit) <= 0)) {
		    		String	fileNames[] = td.list();
					File	checkfile = null;
					String	checkfileName = "";
					for( int j = 0; j < fileNames.length; j++)
					{
						// substring(0,2) takes the day digits the file names start with; a name
						// shorter than two characters in end's month would throw
						// StringIndexOutOfBoundsException.
						checkfile = new File( td, fileNames[j] );
						checkfileName = checkfile.getName();
					//if year_month same, only remove if less than day
			    		if( (td.getName().compareToIgnoreCase( yearMonthLimit ) != 0 ||
			    				(checkfileName.substring(0,2).compareToIgnoreCase( dayLimit ) < 0) )	&&
			    				(checkfileName.endsWith( fileSuffix ) ||
			    				checkfileName.endsWith( fileSuffix + ".gz" )) )
						{
							// The delete result is not checked; rv records only that a matching
							// file was found.
							checkfile.delete();
							GTrace.trace(
		    					this,
		    					2048,
		    					"removeLogFiles:date : " + end +
		    					" : removing " + checkfile );
							rv = true;
				    	}
					}
		    	// after deleting from directory - 
		    	// check to see if empty, and if so, delete
			    	fileNames = td.list();
					// A month directory left empty is removed, and logDir itself is removed once
					// it holds nothing.
					if (fileNames.length == 0) {
						td.delete();
		 	   			GTrace.trace(
					    this,
					    2048,
					    "removeLogFiles:date " + end +
					    " : removing empty directory : " + td );
					}
				}
		    }
		// after deleting from directory - 
		// check to see if empty, and if so, delete
		    dirNames = pathName.list();
		    if (dirNames.length == 0)
		    {
				pathName.delete();	
				GTrace.trace(
				    this,
				    2048,
				    "removeLogFiles:date " + end +
				    " : removing empty directory : " + pathName );
		    }
		}
		GTrace.trace(
	    	this,
	    	2048,
	    	"< < < < < removeLogFiles:date : " + end );
		return	rv;
    }

    /** removeLogFiles before the <T>size</T>.
      *
      * @param maxMB
      * @param logDir
      * @param fileSuffix
      *
      * @return success
      *
      * @see #removeLogFiles
      */
    boolean removeLogFiles(	long maxMB,	// size in mega bytes 
			    			String logDir,
			    			String fileSuffix ) {
		// Keeps the newest matching files whose running total stays within maxMB megabytes and
		// deletes all older ones. Today's files are never deleted, but their size still counts
		// toward the limit.
		boolean		rv = false;

    // today's files are never removed
		DateFormat f_yyyy_mm = new SimpleDateFormat("yyyy-MM");
		DateFormat f_dd = new SimpleDateFormat("dd");
		String yearMonthToday = f_yyyy_mm.format(new Date());
		String dayToday = f_dd.format(new Date());

		File pathName = new File(logDir);

		GTrace.trace(
	    	this,
	    	2048,
	    	"> > > > > removeLogFiles:size : " + (maxMB * 1024 * 1024) );

		// create a sortedList with all filepaths in the logDir
		SortedFileList sfl = new SortedFileList();
		// Arrays.sort orders Files by path, so with yyyy-MM/DD- names the list runs oldest to
		// newest, and walking from the end visits the newest first.
		sfl.createSortedFileList( pathName );
		// Arrays.asList gives a fixed-size list, so it is copied into a LinkedList before entries
		// are removed from it.
		List thisList = new LinkedList( sfl.getSortedList() );

		// only files of this suffix count and are removed
		for ( ListIterator fi = thisList.listIterator(); fi.hasNext(); ) {
			String fileName = ((File)fi.next()).getName();
			// Files of other types are dropped here, so they neither count toward the total nor
			// get deleted.
			if ( !fileName.endsWith( fileSuffix ) && !fileName.endsWith( fileSuffix + ".gz" ) ) {
				fi.remove();
			}
		}

		ListIterator    li = thisList.listIterator( thisList.size() );

		long bytesSoFar = 0;
		File thisFile = null;

		// read in files from list - start with newest
		while( li.hasPrevious() ) {
		    thisFile = (File)li.previous();
            // The length is added before the today check, so today's files use up part of the
            // budget even though they are kept.
            bytesSoFar += thisFile.length();
			GTrace.trace(
		    	this,
		    	2048,
		    	"removeLogFiles:size : " + 
                	"checking logfile : " + thisFile + 
                	" bytesSoFar : " + bytesSoFar );
			// compare to mega bytes in log files - delete if needed		
			if ( thisFile.getParentFile().getName().equalsIgnoreCase( yearMonthToday ) &&
				thisFile.getName().substring(0,2).equalsIgnoreCase( dayToday ) ) {
				continue;
		    } else if ( bytesSoFar > (maxMB * 1024 * 1024) ) { 
				// The first file that pushes the total above maxMB * 1024 * 1024 is deleted, along
				// with every older file regardless of size. Example: maxMB 1 gives 1048576 bytes;
				// newest files of 600000 and 500000 bytes reach 1100000 at the second, so it and
				// everything older go.
				rv = true;
				thisFile.delete();
				GTrace.trace(
		    		this,
		    		2048,
		    		"removeLogFiles:size : " + (maxMB * 1024 * 1024) +
		    		" : removing logfile : " + thisFile );
			// now destroy all remaining files
				while( li.hasPrevious() ) {
		    		thisFile = (File)li.previous();
					thisFile.delete();
					GTrace.trace(
		    			this,
		    			2048,
		    			"removeLogFiles:size : " + (maxMB * 1024 * 1024) +
		    			" : removing logfile : " + thisFile );
				}
			}
		}

		// traverse the directory tree to remove empty directories
		if (pathName.isDirectory()) {
	    	// Only month directories one level below logDir are checked for emptiness, then logDir
	    	// itself.
	    	String  dirNames[] = pathName.list();
			File 	td;

        	for (int i = 0; i < dirNames.length; i++) {
				td = new File(pathName, dirNames[i]);

				if (td.isDirectory() ) { 
	   	    		String	fileNames[] = td.list();

			    	if (fileNames.length == 0) {
						td.delete();
		 	   			GTrace.trace(
						    this,
						    2048,
						    "removeLogFiles:size : " + (maxMB * 1024 * 1024) +
						    " : removing empty directory : " + td );
					}
			    }
			}
		    dirNames = pathName.list();
		    if (dirNames.length == 0) {
				pathName.delete();	
				GTrace.trace(
				    this,
				    2048,
				    "removeLogFiles:size : " + (maxMB * 1024 * 1024) +
				    " : removing empty directory : " + pathName );
			}
		}
		GTrace.trace(
	    	this,
	    	2048,
	    	"< < < < < removeLogFiles:size : " + (maxMB * 1024 * 1024) );
		return	rv;
    }

    /** addChannel method, add this open channel.
      *
      * @param ci
      * @return channel, or 0 if no channel is free
      */
    private synchronized int addChannel(channelInfo ci) {
		// Takes the lowest free slot; the caller receives slot + 1, so slot 0 is channel 1 and 0
		// is left to mean that all slots are taken.
		int	j = 0;
		int channel = 0;

		 for(j=0;j < channels.length; j++) {
			if (channels[j] == null) {
				break;
			}
		 }
		if(j >= channels.length) {
		    GTrace.trace( this, 268437504, "Too Many Connections - no channels available" );
		} else {
			channels[j] = ci;
		    channel = j + 1;
		}
		return channel;
    }

    /** getChannel method.
      *
      * @param channel
      * @return channel
      */
    private channelInfo getChannel(int channel) {
		// Channel n lives in slot n - 1; no range or null check is made here.
		return channels[ channel - 1 ];
    }

    /** removeChannel method.
      * 
      * @param channel
      */
    private synchronized void removeChannel(int channel) {
        // Clears each fileInfo from last to first, closing its readers and dropping pending
        // entries, then empties the slot. A channel number whose slot is empty throws
        // NullPointerException on tci.
        channelInfo tci = channels[ channel - 1 ];
        fileInfo tfi;                   
        for (int i = (tci.c).size(); i > 0; i--) {
            tfi = (fileInfo)(tci.c).get(i-1);
	    	tfi.clear();
			tci.c.remove( i - 1 );
    	}
	    channels[ channel - 1 ] = null;
    }

    /** internal class fileInfo.
      *
      */
    private class fileInfo {
        /**
         * The four arrays are parallel, indexed 0 to fc - 1 in the order set_f was called.
         */
        private	String[] 		f; 			// files used in this channel
        /**
         * Cleared once a file hits its end or a read throws, so that file is never read again.
         */
        private boolean[] 		r;			// true or false if can read from this file
        private	int 			fc; 		// file count in this channel
        private LogFileIntf[]	openFile;	// open reader for each file of this channel
        /**
         * One-entry lookahead per file, which getLogEntry compares to merge the files by time.
         */
        private LogDBEntry[] 		logEntry;	// next pending entry of each file in this channel

        fileInfo() {
	    	f = new String[ NUM_OF_POSSIBLE_FILES ];
	    	r = new boolean[ NUM_OF_POSSIBLE_FILES ];
	    	openFile =	new LogFileIntf[ NUM_OF_POSSIBLE_FILES ];
	    	logEntry =	new LogDBEntry[ NUM_OF_POSSIBLE_FILES ];
	    	fc = 0;		// fc is the file count for this switch / channel
        }

    /** clear method.
      *
      */
        public void clear() {
            // close_f ignores failures, so clearing a fileInfo whose readers were never created
            // still goes through.
            close_f();

			for (int i = 0; i < logEntry.length; i++) {
		    	logEntry[i] = null;
			}
			System.gc();
        }

    /** toString method.
      *
      */
        public String toString() {
        	String rs = "";
        	int i=0;
	    	String NEWLINE = System.getProperty("line.separator");

	    	rs += "FileCount : " + fc + NEWLINE;
	    	for (i = 0; i < fc; i++) {
				rs += "File[" + i + "] = " + f[i] + NEWLINE;
	    	}

		 	for (i = 0; i < fc; i++) {
				rs += "position[" + i + "] = " + (r[i] ? "true":"false") + NEWLINE;
		 	}
	 	
	 	return rs;
    	}

    /** set_f method, create file in this channel.
      *
      * @param thisFile
      */    
        public void set_f( String thisFile ) {
			// Rule: at most NUM_OF_POSSIBLE_FILES calls per instance, which the cases in open
			// keep; a fourth call would throw ArrayIndexOutOfBoundsException.
			f[ fc ] = thisFile;						// what are the files in this sequence
			r[ fc ] = true;							// mark this file to read from
			fc++;									// increment file count
		}
    
    /** get_fc method.
      *
      * @return file count of open files.
      */
		public int get_fc() {
	    	return fc;
		}
    
    /** open_f method.
      *
      * open all files of this fileInfo.
      */
		public void open_f() {
	    	int	i = 0;
	    	for (i = 0; i < fc; i++) {
    	        // Creates a fresh reader for every recorded file; channelInfo calls this once per
    	        // fileInfo, on its first visit.
    	        openFile[ i ] = new LogFileIntf();
	    	    openFile[ i ].open( f[ i ] );
            }
		}
    
    /** close_f method.
      *
      * close all open files.
      */
        public void close_f() {
	    	for ( int	i = 0; i < fc; i++) {
				// Exceptions are ignored, including NullPointerException for a reader that was
				// never created, so the remaining files still get closed.
				try	{
		    		openFile[i].close();
				} catch( Exception e ) {
                }						
	    	}
		}
    
    /** readValidLog method.
      *
      * @param i
      */
    	private	LogDBEntry readValidLog( int i) {
			LogDBEntry	rv = null;
      	
	    	// Returns null without reading once the file is marked done; end of file or an
	    	// exception marks it done.
	    	if (r[i])  {
				try {
		    		LogDBEntry s = openFile[ i ].read();
		    		if (s != null) {
						rv = s;
		    		} else {
						r[i] = false;
		    		}
				} catch(Exception e) {
	                GTrace.trace(	this,
			                  		268437504,
			                  		"Exception reading the file : " + e );
		    		r[i] = false;
				}
	    	}
            return	rv;
		}

    /** getLogEntry method.
      *
      * @param firstTime
      */    
		public LogDBEntry getLogEntry(boolean firstTime) {
            int 			i;
            int				earliest;
	    	LogDBEntry		s = null;
            Date            earliestDate = null;
            Date	    	thisDate = null;
            LogDBEntry 		rv = null;

		    // Refills every empty lookahead slot first, so each file that still has data offers
		    // its next entry.
		    for (i = 0; i < fc; i++) {
				if (logEntry[i] == null) {
	    	    	s = readValidLog( i );
		    		if( s != null ) {
						logEntry[i] = s;
					}   
				}
	    	}

   	    	// A single file needs no merging: its lookahead is returned and cleared, and the
   	    	// result is null once that file is exhausted.
   	    	if (fc == 1) {
				rv = logEntry[0];
		    	logEntry[0] = null;
				return rv;
    		}
        //we have either 2 or 3 files -- find earliest date
			// first determine if there are any non - nulls
			for (earliest = 0; earliest < fc; earliest++) {
    			if (logEntry[earliest] != null) {
					break;
    			}
			}

			// all files are exhausted
			if (earliest >= fc) {
				return null;
			}

			// If the first candidate's date cannot be read, that entry is returned at once, ahead
			// of any comparison.
			try {
    			earliestDate = logEntry[earliest].getDateTime();
			} catch(Exception e1) {
	    		rv = logEntry[earliest];
				logEntry[earliest] = null;
				return rv;
			}

			// Strict after keeps the lower index on equal times, so ties go ctrlr before event
			// before usage for typebits 127. Entries whose date throws are skipped this round and
			// stay pending.
			for (i = earliest + 1; i < fc; i++) {
       	    	if (logEntry[i] != null) {
    	    		thisDate = null;
					try {
    	        		thisDate = logEntry[i].getDateTime();

    		        	if (earliestDate.after(thisDate)) {
						    earliest = i;
				        }
					} catch(Exception e2) {
					}			
		    	}
		    }

			// Only the chosen slot is cleared; the others keep their entries for the next call.
			rv = logEntry[earliest];
			logEntry[earliest] = null;
	    	return rv;
		}
    }
  
    /** private class channelInfo.
      *
      */
    private class channelInfo {
	    /**
	     * One fileInfo per day that had files, in the day order open walked.
	     */
	    private 		Vector 		c;
	    private 		int 		typebits;
	    private 		BitSet 		sevbits;
		private 		Date 		start;
		private 		Date		end;
		/**
		 * Cursor into c that persists between retrieveLogs calls; prev_c_fileInfoIndex records
		 * which fileInfo has been opened, and -1 means none yet.
		 */
		private	int		c_fileInfoIndex;
		private boolean	haslogs = false;
		private int     prev_c_fileInfoIndex;

	    channelInfo() {
			c = new Vector( 62, 31 );
		    c_fileInfoIndex = 0;
		    prev_c_fileInfoIndex = -1;
	    }

	    // open a list of files;
	    public void addFile( fileInfo f ) {
			c.add( f );
			haslogs = true;
	    }

	    public fileInfo getFile( int i ) {
			return (fileInfo)c.get( i );
	    }

    	public void set_typebits( int i ) {
    		typebits = i;
    	}

    	public int get_typebits() {
    		return( typebits );
    	}
    	
        public void set_sevbits( BitSet in_sevbits ) {
    		sevbits = in_sevbits;
    	}

    	public BitSet get_sevbits() {
    		return( sevbits );
    	}
    	
		public void set_startTime( Date d ) {
    	    start = d;
		}

		public void set_endTime( Date d) {
    	    end = d;
		}
    
		public boolean hasLogs( ) {
	    	return (haslogs);
		}

		public LogDBEntry_IF[] getLogEntry( int howmany ) {
	    	int		returnLogsCount = 0;
            fileInfo        c_fileInfo;
	    	Date	    	thisDate;
			LogDBEntry		thisLogEntry;
			// Unfilled slots stay null. howmany 0 returns an empty array without reading, and a
			// negative value throws NegativeArraySizeException.
			LogDBEntry_IF[]	returnLogs = new LogDBEntry_IF[ howmany ];

			GTrace.trace(
		 		this,
		 		2048,
		 		"getLogEntry(" + howmany +")" );

	//--- loop through a vector of files
	    	while (returnLogsCount != howmany &&
		    	   c_fileInfoIndex < c.size() ) {
				c_fileInfo = getFile( c_fileInfoIndex );
				// open the files once when moving to a new fileInfo
				if (prev_c_fileInfoIndex != c_fileInfoIndex) {
					// Opening only when the index changes lets a later call resume the same
					// fileInfo with its readers and lookahead intact.
					c_fileInfo.open_f();
					prev_c_fileInfoIndex = c_fileInfoIndex;
				}

				thisLogEntry = c_fileInfo.getLogEntry( true );

				// The loop ends either when the batch is full, leaving the cursor on this
				// fileInfo, or when the merged files run out.
				while( (thisLogEntry) != null &&
						returnLogsCount != howmany )  {
		    		try {
		    	        	thisDate = thisLogEntry.getDateTime();
			     		// only accept dates between start and end, both inclusive

			     			if ( (thisDate.after( start ) ||
				  					thisDate.equals( start )) &&
				  					(thisDate.before( end ) ||
				  					thisDate.equals( end ))
				  							) {
								GTrace.trace(
							 		this,
							 		2048,
							 		"Within the date range");
								GTrace.trace(
							 		this,
							 		2048,
							 		"typebits = "+ typebits );
				             	// Below 31 means one controller type bit: an entry of type t
				             	// matches when 1 << t equals it, for example type 3 gives 8. For
				             	// 31 and above, the files open chose already fix the type, so only
				             	// severity is checked.
				             	if( typebits < 31) {
									int thisTypeBits = 1 << thisLogEntry.getType();
				    				if( thisTypeBits == typebits ) {
										// A set with exactly five bits counts as all severities;
										// otherwise the entry's own severity bit must be set.
										if (sevbits.cardinality() == 5 ||
									    sevbits.get(thisLogEntry.getSeverity()) ) {
	            							returnLogs[ returnLogsCount++ ] = thisLogEntry;
										} else {
		    								GTrace.trace(
												this,
												2048,
												"not the right severity");
						    			}
				       				} else {
		      							GTrace.trace(
		        							this,
									  		2048,
									  		"not the right type");
				       				}
								} else {
									if (sevbits.get( thisLogEntry.getSeverity() ) ||
									sevbits.cardinality() == 5 ) {
    									returnLogs[ returnLogsCount++ ] = thisLogEntry;
									} else {
		    							GTrace.trace(
									  		this,
									  		2048,
									  		"not the right severity");
								    }
								}
			        		} else {
		   		    			GTrace.trace(
			         				this,
			         				2048,
			         				"thisDate(" + thisDate +
			            			") out of range of start(" + start +
			            			") end(" +	end + ")");
							}
		    		} catch(Exception e) {
		        		// An entry whose date, type or severity cannot be read is logged and
		        		// dropped, and reading continues.
		        		GTrace.trace(
							this,
							268437504,
							"Got Exception : " + e );
							}

				// only read if we still need more
					if (returnLogsCount != howmany) {
		    			// No read once the batch is full, so the next entry stays in the files for
		    			// the next call.
		    			thisLogEntry = c_fileInfo.getLogEntry( false );
					}
		    	}

			//-- this fileInfo is exhausted, move on to the next one
		    	if (thisLogEntry == null) {
		        	      // A null entry means every file of this fileInfo is exhausted; its
		        	      // readers are closed and the cursor moves to the next day.
		        	      GTrace.trace( this,
		                    		2048,
		                    			"Closing the log file" );
					c_fileInfo.close_f();
					c_fileInfoIndex++;
			 	}
	    	}
		    GTrace.trace( this,
		             	2048,
		             	"getLogEntry returning with " + returnLogsCount + " logs");
	    	return returnLogs;	  
		}  
    } 

    /** class SortedFileList.
      *
      */
    private class SortedFileList {
    	/**
    	 * Result of the last createSortedFileList call; null until that call is made.
    	 */
    	private List	sortedList = null;

    	public void createSortedFileList( File d ) {
    		LinkedList sortedFileList = new LinkedList();

            findFiles( d, sortedFileList );

			Object[]    a = sortedFileList.toArray();
			// Arrays.sort uses File's natural order, a comparison of abstract path names whose
			// case sensitivity depends on the platform.
			Arrays.sort(a);			
			sortedList = Arrays.asList(a);
   		}

	/** findFiles, loop through all directories to collect the files
      *
      * @param  d                the <T>File</T> to check.
      * @param  l  		the list to add the files to.     
      */
 	   private void findFiles( File d, LinkedList l ) {
            String  flist[];
    	    File    newfile;

	    	// Unlike the outer findFiles, this appends in listing order and leaves sorting to
	    	// createSortedFileList.
	    	if ( d.isFile() ) {
				l.add( d );
	    	}
	    	flist = d.list();
	    	if (flist != null && flist.length > 0) {
				int flistlen = flist.length;
				for (int i = 0; i < flistlen; i++) {
		    		newfile = new File( d, flist[i] );
		    		if (newfile.isDirectory()) { 
						findFiles( newfile, l );
		    		} else {
						l.add( newfile );
		    		}
				}
	    	}
		}

    	public List getSortedList() {
    		return( sortedList );
   		}
	}
}
