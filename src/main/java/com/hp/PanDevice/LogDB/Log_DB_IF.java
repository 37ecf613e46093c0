package com.hp.PanDevice.LogDB;

import java.rmi.RemoteException;
import java.util.BitSet;
import java.util.Date;

/**
 * Interface class
 */
public interface Log_DB_IF extends java.rmi.Remote {

    /**
     * Clients can compare this against getVersion() to detect a mismatched server.
     */
    public static final String SERVER_VERSION = "<020515.1306>";

    ////////////////////////////////////////////////////////////////////
    // Show the version string for the server.

    public String getVersion() throws RemoteException;

    ////////////////////////////////////////////////////////////////////
    // Start a query specifying a start and end time for the return list
    // of log entries and a device (wwname) and log folder to check and return
    // a channel or an error.

    public int open(Date start, Date end, String wwname, String logDir, int typebits) throws RemoteException;
    /**
     * Returns a handle that is passed as channel to retrieveLogs and close.
     */
    public int open(Date start, Date end, String wwname, String logDir, int typebits, BitSet sevbits) throws RemoteException;

    ////////////////////////////////////////////////////////////////////
    // This is an iterator for returning an array of the next NNN (howmany)
    // log entries based on one of the open() functions.
    // Return a null array if the end of the iteration has been reached.

    public LogDBEntry_IF[] retrieveLogs(int channel, int howmany) throws RemoteException;

    ////////////////////////////////////////////////////////////////////
    // close the session when you are done with it.

    public void close(int channel) throws RemoteException;

    ////////////////////////////////////////////////////////////////////
    // find the last sequence number for the device specified

    public int findLastSequenceNumber(String deviceName) throws RemoteException;

       public long findLastTimeStamp(String name) throws RemoteException;

    ///////////////////////////////////////////////////////////////////
    // Remove log data defined by a date/time and type or all categories
    // a null logDir means the configured BASE_LOG_DIR.
    // returns a flag indicating success

    public boolean removeLogs(Date end, String wwname, String logDir, int typebits) throws RemoteException;
    /**
     * maxMB is the size in megabytes the logs are trimmed to, oldest first.
     */
    public boolean removeLogs(long maxMB, String wwname, String logDir, int typebits) throws RemoteException;

    ///////////////////////////////////////////////////////////////////
    // Allow the JCore application to log entries directly to the database

    public boolean createSoftwareLog(String data) throws RemoteException;

    ////////////////////////////////////////////////////////////////////
    // Return the total bytes for all log files of the passed device.
    public long totalLogBytes(String wwname) throws RemoteException;

    //////////////////////////
    // Interface name tag
    public final static String NAME="LogDB_IfServer";


}
