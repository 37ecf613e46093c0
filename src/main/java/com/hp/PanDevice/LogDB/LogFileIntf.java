/*
 * Keeps one table, shared by the whole process, of open log files, so that several handles on the
 * same path share one entry holding a handle count and a last-access time. open() either joins an
 * existing entry or claims the first free slot. It creates the file, or unpacks it into a
 * temporary file when only a .gz copy exists, and while scanning it frees entries idle longer than
 * a configured number of minutes. read() and write() each open their own reader or writer on the
 * entry's file when first needed. close() shuts those streams, drops the entry when its last
 * handle goes and deletes any temporary copy, and for a handle that created its file it gzips
 * older plain files under that file's grandparent directory. Every change to the table happens
 * while holding the lock on the shared array, and open() must run before read(), write() or
 * close() on a handle.
 */
package com.hp.PanDevice.LogDB;

import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class LogFileIntf
{
    /**
     * Shared by all instances: a slot holds one open path, and null means free. The length of 256
     * caps how many distinct files can be open at once, and the array itself is the lock for every
     * table change.
     */
    static fileData fileList[] = new fileData[256];
    /**
     * Scratch calendars for the idle check in open(). Being static, they are touched only while
     * the fileList lock is held.
     */
    static Calendar now = new GregorianCalendar();
    static Calendar thenPlus = new GregorianCalendar();
    /**
     * Index of this handle's slot in fileList, -1 until open() finds or claims one.
     */
    int myFile = -1;
    fileData myData = null;     // the entry this handle holds in fileList[myFile]
    BufferedReader myReader = null;
    BufferedWriter myWriter = null;
    StreamTokenizer myTokenizer = null;
    /**
     * Set only when open() created the file itself, so that close() runs zipAnyFiles() for that
     * handle.
     */
    boolean checkForFilesToZip = false;
    /**
     * Grandparent directory of the opened path, set together with checkForFilesToZip and walked by
     * zipAnyFiles().
     */
    String parentDir = null;

    public LogFileIntf()
    {
        myFile = -1;
        myReader = null;
        myWriter = null;
        myTokenizer = null;
    }

    /**
     * The match uses File.equals, which compares abstract paths, so the same file reached through
     * a differently written path gets a slot of its own.
     */
    public  void open(String fileName)
    {
        int i = 0;
        File newFile = new File(fileName);

        new PanConfigParams();
        // Read on every open. It goes through Integer.parseInt whenever a non-matching entry is
        // checked, so a non-numeric setting throws NumberFormatException out of open().
        String minutesToWait = PanConfigParams.getKeyValue("LOG_REMOVE_FILES_LAST_ACCESSED_TIME", "10");
        GTrace.trace(this, 2048,
             "LogFileIntf: open(" + fileName + ")");

        synchronized(fileList)
        {
            for(i=0;i<fileList.length;i++)
            {
                if( fileList[i] != null ) // file data exists
                {
                    GTrace.trace(this, 2048,
                                 "fileList[" + i + "] : " + fileList[i].file +
                                 " -- lastAccess : " + fileList[i].lastAccess);

                    // Returning on the first match means entries after it are not checked for
                    // idleness on this call.
                    if(fileList[i].file.equals(newFile))
                    {
                        myFile = i;
                        myData = fileList[myFile];
                        fileList[myFile].count++;
                        fileList[myFile].lastAccess = new Date();
                        return;
                    }
                    else
                    {
                        // drop entries that have not been opened, read or written within the
                        // configured minutes
                        thenPlus.setTime(fileList[i].lastAccess);
                        // Example: with the default of 10, an entry last touched at time t is
                        // dropped by an open() of another path made after t plus 10 minutes,
                        // whether or not handles still hold it.
                        thenPlus.add( Calendar.MINUTE, Integer.parseInt(minutesToWait));
                        now.setTime(new Date());
                        if(thenPlus.before(now))
                        {
                            GTrace.trace(this, 536872960,
                               "file : " + fileList[i].file +
                               " has been in fileList > " + minutesToWait + " minutes, removing");
                            // Only a temporary unpacked copy is deleted; a plain log file stays on
                            // disk.
                            if( fileList[i].zipped )
                                fileList[i].file.delete();
                            // The slot is freed even if idle handles still hold its index; their
                            // later close() sees that it is no longer theirs.
                            fileList[i] = null;
                        }
                    }
                }
            }


            //Didn't find file on fileList so see if is exists
            //and if not create it.  Loop through list to find
            //a free slot for the file data.

            i = 0;
            // When this exists, the data comes from the compressed copy instead of from a newly
            // created empty file.
            File zipFile = new File( fileName + ".gz");


            // If every slot is taken, the loop ends with myFile still -1.
            while( (myFile == -1) && (i < fileList.length))
            {
                if(fileList[i] == null) // if no file data
                {
                    if( !zipFile.exists() ) // If no gz version exists
                    {
                        GTrace.trace(this, 2048,
                             "zip file does not exist : " + zipFile);
                        try
                        {
                            // createNewFile returns false when the file already exists, so only a
                            // handle that really created a new log file schedules the zip pass.
                            if( newFile.createNewFile())
                            {
                                // For a path a/b/c/f the first substring gives a/b/c, and the
                                // second cuts fileName at that string's last separator, giving
                                // a/b. A path with fewer than two separators makes substring throw
                                // StringIndexOutOfBoundsException, which the IOException handler
                                // does not catch.
                                checkForFilesToZip = true;
                                //get directory with day and year component in it
                                parentDir = fileName.substring(0, fileName.lastIndexOf(File.separator));
                                //get the directory enclosing that
                                parentDir = fileName.substring(0, parentDir.lastIndexOf(File.separator));

                                GTrace.trace(this, 2048,
                                       "Check for files to zip : " + parentDir );
                            }
                        }
                        catch(IOException ioe)
                        {
                            GTrace.trace(this, 536872960,
                      ioe.toString());
                        }
                        // Don't unzip the file here, just create the instance; a file that could
                        // not be created fails its reads and writes, which report it
                        fileList[i] = new fileData(newFile,false);
                    }
                    else
                    {
                        GTrace.trace(this, 2048,
                             "zip file does exist : " + zipFile);

                        // unzip to temp file set newFile = that file.
                        try
                        {
                            // If unzipping fails, newFile is still the plain path, which is not
                            // marked zipped, so close() leaves it in place.
                            newFile = new File(gunzip(fileName));
                            GTrace.trace(this, 2048,
                   "unzipped file : " + newFile.getAbsolutePath());
                        }
                        catch(Exception e)
                        {
                        }
                        // create an instance (pass newFile as param )

                        fileList[i] = new fileData(newFile,
                                                   !newFile.equals(new File(fileName)));
                    }
                    // Setting myFile ends the while loop; i advances only past occupied slots.
                    myFile = i;
                    myData = fileList[myFile];
                }
                else
                {
                    i++;
                }
            }


        }
        GTrace.trace(this, 2048,
                "Done with LogFileIntf: open(" + fileName + ")");
    }

    /**
     * Closing the writer flushes whatever write() buffered, and only then is this handle's share
     * of the table entry given up.
     */
    public void close()
    {
        synchronized(fileList)
        {
            try
            {
                if(myReader != null)
                    myReader.close();
            }
            catch( IOException ioe)
            {
                System.err.println("Couldn't close reader : "+myReader);
            }
            try
            {
                if(myWriter != null)
                {
                    myWriter.close();
                }
            }
            catch( IOException ioe)
            {
                System.err.println("Couldn't close writer : "+myWriter);
            }
            // Identity check: pruning in open() may have nulled this slot or given it to another
            // file, and in either case this handle must neither change a count nor delete a file.
            if(fileList[myFile] != myData)
            {
                GTrace.trace(this, 2048,
                        "slot " + myFile + " was dropped from fileList, leaving it alone");
            }
            else if(fileList[myFile].count == 1)
            {
                // Last handle out: delete the temporary unpacked copy if there is one, then free
                // the slot.
                if ( fileList[myFile].zipped  )
                {
                    fileList[myFile].file.delete();
                    GTrace.trace(this, 2048,
                            "deleted temp file : "
                                 + fileList[myFile].file.getAbsolutePath() );
                }
                fileList[myFile] = null;
            }
            else
            {
                // Other handles still share the entry, so only the count drops and the file stays.
                fileList[myFile].count--;
            }

            // Runs while the fileList lock is still held, so opens and closes on other handles
            // wait for the whole zip pass.
            if(checkForFilesToZip == true)
            {
                zipAnyFiles();
            }
        }
    }

    /**
     * Appends s through a writer opened in append mode on the first call; output stays buffered
     * until close(). An IOException is reported on stderr and the text is dropped.
     */
    public void write(String s)
    {
        try
        {
            synchronized(fileList)
            {
                // Refreshing lastAccess keeps another handle's open() from pruning this entry as
                // idle.
                myData.lastAccess = new Date();
                if(myWriter == null )
                    myWriter = new BufferedWriter(new FileWriter(
                          fileList[myFile].file.getCanonicalPath(), true));
                myWriter.write(s);
            }
        }
        catch( IOException ioe)
        {
            System.err.println("Couldn't write : "+myWriter);
        }
    }

    /**
     * Returns the next record as a LogDBEntry, or null both at end of file and when opening or
     * reading fails.
     */
    public LogDBEntry read()
    {
        try
        {
            synchronized(fileList)
            {
                myData.lastAccess = new Date();
                if(myReader == null)
                {
                    myReader = new BufferedReader(new FileReader(
                        fileList[myFile].file ));

                    myTokenizer = new StreamTokenizer(myReader);
                    myTokenizer.resetSyntax();
                    myTokenizer.eolIsSignificant(false);
                    // After resetSyntax every character is ordinary. wordChars(0,255) makes all of
                    // them word characters, line breaks included, and whitespaceChars(30,30) then
                    // makes character 30 the only separator. Each token is therefore the text
                    // between separators, newlines and all, and a run of separators yields no
                    // empty record.
                    myTokenizer.wordChars(0,255);
                    myTokenizer.whitespaceChars(30,30);

                }
                // sval holds the record text because, under this syntax, every token is a word
                // token.
                if(myTokenizer.nextToken() != StreamTokenizer.TT_EOF)
                {
                    return new LogDBEntry(myTokenizer.sval);
                }
                else
                {
                    return null;
                }
            }
        }
        catch( FileNotFoundException fnfe)
        {
            System.err.println("Couldn't open : "+fileList[myFile].file );
            GTrace.trace(this, 268437504,
                "Couldn't open : "+fileList[myFile].file );
        }
        catch( IOException ioe)
        {
            System.err.println("Couldn't read : "+myReader);
            GTrace.trace(this, 268437504,
                    "Couldn't read : "+ myReader + "\n" + ioe);
        }
        // Reached only after one of the caught exceptions.
        return null;
    }

    /**
     * One table slot: the file actually read and written, which may be a temporary unpacked copy,
     * how many handles share it, whether it is such a copy, and when a handle last opened, read or
     * wrote it.
     */
    private class fileData
    {
        File file = null;
        int count = 0;
        boolean zipped = false;
        Date lastAccess = null;

        fileData(File f, boolean z)
        {
            synchronized(fileList)
            {
                file = f;
                count = 1;
                zipped = z;
                lastAccess = new Date();
            }
        }

    }

    //One level look to see which files need to be zipped
    private synchronized void zipAnyFiles()
    {
        // Walks each directory directly under parentDir and gzips every file in it whose absolute
        // path neither contains today's year-month and day part nor ends in .gz.
        File dayFiles[] = null;
        GTrace.trace(this, 2048, " > > > > > zipAnyFiles ");
        // Cleared first so that a later close() on this handle does not repeat the pass.
        checkForFilesToZip = false;

        File startDir = new File(parentDir);
        File dirList[] = startDir.listFiles();
        // listFiles returns null when parentDir is not a readable directory, and then nothing is
        // zipped.
        if (dirList != null) {
            GTrace.trace(this, 2048,
                parentDir + " has " + dirList.length + " directories");

            // Get today's files so we don't zip them
            Calendar logCal = new GregorianCalendar();
            logCal.setTime(new Date());
            String todayLogFile = "" + logCal.get(Calendar.YEAR);
            // The result is YEAR-MM, a separator, then DD. Calendar.MONTH counts from 0, so a
            // MONTH of 4 gives -05, and a day of 7 gives the separator followed by 07.
            if (logCal.get(Calendar.MONTH) < 9) {
                todayLogFile += "-0" + (logCal.get(Calendar.MONTH) + 1);
            }
            else {
                todayLogFile += "-" + (logCal.get(Calendar.MONTH) + 1);
            }
            if (logCal.get(Calendar.DAY_OF_MONTH) < 10) {
                todayLogFile += File.separator + "0" + logCal.get(Calendar.DAY_OF_MONTH);
            }
            else {
                todayLogFile += File.separator + "" + logCal.get(Calendar.DAY_OF_MONTH);
            }
            GTrace.trace(this, 2048,
                " todayLogFile = " + todayLogFile);

        // loop through each directory
            for (int i = 0; i < dirList.length; i++) {

                if(dirList[i].isDirectory())
                {
                    GTrace.trace(this, 2048,
                         "looking into directory : " + dirList[i]  );
                    dayFiles = dirList[i].listFiles();
                    if (dayFiles != null) {
                        GTrace.trace(this, 2048,
                            dirList[i] +
                            " has " + dayFiles.length + " files");
                        for (int j = 0; j < dayFiles.length; j++) {
                            GTrace.trace(this, 2048,
                                 "checking file : " + dayFiles[j]);
                            // Files under today's year-month and day part stay plain, and files
                            // already ending in .gz are not compressed again.
                            if ((dayFiles[j].getAbsolutePath().indexOf(todayLogFile) == -1) &&
                                !dayFiles[j].getAbsolutePath().endsWith(".gz")
                            ) {
                                try {
                                    //Call gzip on file.  It replaces uncompressed file,
                                    //just appends .gz to the end of the name.


                                    GTrace.trace(this, 2048,
                                         "zipping file " + dayFiles[j]);

                                    // gzip writes name.gz and deletes the original. A failure is
                                    // only traced, and the loop goes on with the next file.
                                    gzip(dayFiles[j].getCanonicalPath());
                                }
                                catch (Exception e) {

                                    GTrace.trace(this, 2048,
                                         "zipping file " + dayFiles[j]);

                                }
                            }
                        }
                    }
                    else
                    {
                        GTrace.trace(this, 2048,
                            dirList[i] + " has no files that passed the filter");
                    }
                }
                else
                {

                    GTrace.trace(this, 2048,
                            dirList[i] + " is not a directory");
                }

            }
            // end loop for each directory
        }
        GTrace.trace(this, 2048, " < < < < < zipAnyFiles ");
    }


  /**
   * Returns filename unchanged when filename.gz is absent; otherwise it decompresses into a new
   * temporary file and returns that file's canonical path. The copy goes through a Reader and a
   * Writer, so the bytes are decoded and re-encoded with the platform default charset.
   */
  private synchronized String gunzip(String filename) throws Exception{

    // take filename and look for filename.gz
    //  If .gz doesn't exist just return
    // if .gz exists then gunzip to temporary file
    // and return temp file name

    File zippedFile = new File(filename + ".gz");

    if( zippedFile.exists() ){
        String newFilename = filename.substring(filename.lastIndexOf(File.separator) + 1);
        // The base name is the prefix, and a null suffix gives .tmp. createTempFile rejects a
        // prefix shorter than three characters with IllegalArgumentException, which open()
        // swallows, keeping the plain path.
        File newTempFile = File.createTempFile(newFilename, null);

        BufferedWriter out =
            new BufferedWriter ( new FileWriter( newTempFile ) );
        BufferedReader in = new BufferedReader( new InputStreamReader(
             new GZIPInputStream( new FileInputStream( zippedFile ) ) ) );
        int c;
        while ( (c = in.read()) != -1) {
            out.write(c);
        }
        in.close();
        out.close();

        return( newTempFile.getCanonicalPath() );
    }
    else{
        return filename;
    }
  }



  /**
   * Compresses filename into filename.gz byte by byte, then deletes the original; a name already
   * ending in .gz is left alone. Errors propagate to the caller, and the original is deleted only
   * after both streams have closed.
   */
  public synchronized void gzip(String filename) throws Exception{
    BufferedInputStream in = null;
    BufferedOutputStream out = null;

    if(filename.endsWith(".gz")){
      return;
    }

    File f = new File(filename);
    in =
        new BufferedInputStream( new FileInputStream( f ) );

    out =
        new BufferedOutputStream(
            new GZIPOutputStream( new FileOutputStream( filename + ".gz" ) ) );
    int c;
    while ( (c = in.read() ) != -1) {
        out.write(c);
    }
   in.close();
   out.close();
   f.delete();
  }

}
