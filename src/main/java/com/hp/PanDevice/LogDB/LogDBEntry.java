package com.hp.PanDevice.LogDB;

import com.hp.PanUtils.GTrace;
import com.hp.PanUtils.Message.Message;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
* <p>
* A single log entry of a pan device, parsed from a field-separated record.
* Records of revision 1, 2 and 3 are understood.
* </p>
*/
class LogDBEntry extends UnicastRemoteObject  implements LogDBEntry_IF {

    private static final int REVISION_1_TOKEN_COUNT  = 14;
        
    private String logEntry;
    private Date DateTime;
    private String DateStr;
    private String TimeStr;
    private String DeviceType;
    private String DeviceUniqueName;
    private String DeviceName;
    private int Type;
    private int LogCode;
    private String Count;
    private String Text;
    private int Sequence;
    private int DeviceSequence;
    private String FruLocation;
    private String FruIdentifier;

    private int Revision;
    private int Severity;
    private String ResponsibleCtrl;
    private String EidInfo;
    private String EventDescription;
    private String EventUniqueInfo;
    private long ControllerTimeStamp;
    private String EventSourceInfo;

    private static final Message msg = new Message("com.hp.PanDevice.LogDB.resourceLogDBEntry");
    private static final Message msg_descrip = new Message("com.hp.HpPanDev.Array2001Obj.logging");
    private final static String NEWLINE = System.getProperty("line.separator");
    private static final String D = "\t";
    private final static char FS = 0x1F;
    private final static char RS = 0x1E;
    DateFormat   df = DateFormat.getDateInstance(DateFormat.LONG);               // to render date
    DateFormat   tf = DateFormat.getTimeInstance(DateFormat.LONG);               // to render time
    DateFormat   dtf = DateFormat.getDateTimeInstance(DateFormat.LONG ,DateFormat.LONG);
                                                                                 // combined
    public LogDBEntry(String s) throws RemoteException {
        int Idx = 0;
        logEntry = s;
        // StringTokenizer treats each 0x1F as a delimiter and skips empty fields, so two adjacent
        // separators count as one token and every later field shifts left by one position.
        StringTokenizer st = new StringTokenizer(s, FS+"");
        int tokenCount = st.countTokens();
        // The revision is decided by token count alone. Exactly 14 tokens means a revision 1
        // record, which has no leading revision field. Any other count means the first token must
        // be an integer revision, or parseInt throws a NumberFormatException out of the
        // constructor.
        if (tokenCount != REVISION_1_TOKEN_COUNT) {
            // A revision 2 record carries 18 tokens: the revision plus 17 fields. A revision 3
            // record carries 16, because it has one combined timestamp instead of separate date
            // and time fields and no description field. A record with too few tokens throws
            // NoSuchElementException from nextToken.
            Revision = Integer.parseInt(st.nextToken().trim());
            if (Revision == 2) {
                DeviceUniqueName = st.nextToken().trim();
                DateStr = st.nextToken().trim();
                TimeStr = st.nextToken().trim();
                DeviceName = st.nextToken().trim();
                DeviceSequence = Integer.parseInt(st.nextToken().trim());
                FruLocation = st.nextToken().trim();
                LogCode = Integer.parseInt(st.nextToken().trim());
                Count = st.nextToken().trim();
                Sequence = Integer.parseInt(st.nextToken().trim());
                Type = Integer.parseInt(st.nextToken().trim());
                EidInfo = st.nextToken().trim();
                EventDescription = st.nextToken().trim();
                EventUniqueInfo = st.nextToken().trim();
                ControllerTimeStamp = Long.parseLong(st.nextToken().trim());
                EventSourceInfo = st.nextToken().trim();
                Severity = Integer.parseInt(st.nextToken().trim());
                ResponsibleCtrl = st.nextToken().trim();
            } else if (Revision == 3) {
                DeviceUniqueName = st.nextToken().trim();
                try {
                    // In revision 3 the timestamp is a long that Date takes as milliseconds since
                    // the epoch. A value that will not parse falls back to the moment of
                    // construction rather than failing the whole entry.
                    DateTime = new Date(Long.parseLong(st.nextToken().trim()));
                } catch(NumberFormatException nfe) {
                    DateTime = new Date();
                }
                DeviceName = st.nextToken().trim();
                DeviceSequence = Integer.parseInt(st.nextToken().trim());
                FruLocation = st.nextToken().trim();
                LogCode = Integer.parseInt(st.nextToken().trim());
                Count = st.nextToken().trim();
                Sequence = Integer.parseInt(st.nextToken().trim());
                Type = Integer.parseInt(st.nextToken().trim());
                EidInfo = st.nextToken().trim();
                EventUniqueInfo = st.nextToken().trim();
                ControllerTimeStamp = Long.parseLong(st.nextToken().trim());
                EventSourceInfo = st.nextToken().trim();
                Severity = Integer.parseInt(st.nextToken().trim());
                ResponsibleCtrl = st.nextToken().trim();
                // In revision 3 the description is not in the record. It is looked up by
                // "EventCode_" plus the code, for example "EventCode_194". A code of -1 gives an
                // empty description, and a code with no entry gives "UNKNOWN EVENT CODE : " plus
                // the code.
                EventDescription = LogCode == -1 ? "" : msg_descrip.getStrWithDefault("EventCode_"+LogCode, "UNKNOWN EVENT CODE : "+LogCode);
                // DateStr and TimeStr are fixed here with whatever time zone the formatters hold
                // during construction. A later setTimeZone does not change them, only the output
                // of the getString methods.
                DateStr = df.format(DateTime);
                TimeStr = tf.format(DateTime);
	
            } else {
                // An unknown revision is only traced. Every field after Revision keeps its default
                // of null or 0, and the getString methods then meet null fields.
                GTrace.trace(this, 536872960, "Unable to determine log revision type : "+Revision);
            }
        } else {
           Revision = 1;
            // Only 13 tokens are read here, so the fourteenth token of a revision 1 record is not
            // used.
            DeviceUniqueName = st.nextToken().trim();
            DateStr = st.nextToken().trim();
            TimeStr = st.nextToken().trim();
            DeviceName = st.nextToken().trim();
            DeviceType = st.nextToken().trim();
            DeviceSequence = Integer.parseInt(st.nextToken().trim());
            FruIdentifier = st.nextToken().trim();
            FruLocation = st.nextToken().trim();
            LogCode = Integer.parseInt(st.nextToken().trim());
            Count = st.nextToken().trim();
            Sequence = Integer.parseInt(st.nextToken().trim());
            Type = Integer.parseInt(st.nextToken().trim());
            Text = st.nextToken().trim();
            // Revision 1 records carry no severity or reporting controller. The severity comes
            // from the severity map and the controller is set to the localized "unknown".
            Severity = getSoftwareSeverity(LogCode);
            ResponsibleCtrl = msg.getStrWithDefault("strUnknown", "unknown");

            // These headers are looked up in the resource bundle. The text is searched with the
            // localized strings, so they must match the wording the device wrote into the record,
            // padding included.
            String eidinfoheader1 = msg.getStrWithDefault("loop_eid_slot",
                                                    "loop/enclosureId/slot        : ");
            String eidinfoheader2 = msg.getStrWithDefault("eid_slot_comp_sub",
                                                    "enclosureId/slot/component/subcomponent : ");
            String eventunidata = msg.getStrWithDefault("event_unique_data",
                                                        "Event Unique Data : ");
            String ctrlrTix = msg.getStrWithDefault("ctrlr_tix",
                                                    "controller tick              : ");
            String modserproc = msg.getStrWithDefault("sernum_modid_procid",
                                                    "serialNum/moduleId/processId : ");
            Idx = 0;
            // Each header value runs from the end of the header to the next line separator, or to
            // the end of the text when the header is the last line. A missing header leaves its
            // field empty.
            EidInfo = "";
            EventSourceInfo = "";
            if((Idx = Text.indexOf(eidinfoheader1)) != -1)
                EidInfo = Text.substring(Idx + eidinfoheader1.length(),
                                        endOfLine(Idx));
            else if((Idx = Text.indexOf(eidinfoheader2)) != -1)
                EidInfo = Text.substring(Idx + eidinfoheader2.length(),
                                        endOfLine(Idx));

            // The description is the whole text up to the "Event Unique Data" header, or the whole
            // text if that header is absent.
            EventDescription = Text.substring(0,
                ((Text.indexOf(eventunidata) == -1) ? Text.length() : Text.indexOf(eventunidata)));
            // This runs from the "Event Unique Data" header to the controller tick header, and is
            // empty when either one is missing.
            EventUniqueInfo = (Text.indexOf(eventunidata) == -1 || Text.indexOf(ctrlrTix) == -1) ? "" :
                Text.substring(Text.indexOf(eventunidata),
                                        Text.indexOf(ctrlrTix));
            // Only one trailing line separator is removed.
            if(EventUniqueInfo.endsWith(NEWLINE))
                EventUniqueInfo = EventUniqueInfo.substring(0, EventUniqueInfo.lastIndexOf(NEWLINE));
            if((Idx = Text.indexOf(ctrlrTix)) != -1)
                ControllerTimeStamp = Long.parseLong(
                    Text.substring(Idx + ctrlrTix.length(),
                                    endOfLine(Idx)));
            if((Idx = Text.indexOf(modserproc)) != -1)
                EventSourceInfo = Text.substring(Idx + modserproc.length(),
                                        endOfLine(Idx));
        }
        // Revisions 1 and 2 store the date and time as text. They are parsed back with the LONG
        // date-time style of the default locale, so text written in another style or locale falls
        // back to the current time.
        if (Revision < 3) {
            try {
                DateTime = dtf.parse(DateStr+" "+TimeStr);
            } catch (ParseException pe) {
                DateTime = new Date();
            }
        }
    }

    public String getVersion() {
    	return INTERFACE_VERSION;
    }
    /**
    * <p>LogDBEntry::setTimeZone</p>
    * <p>Sets the time zone that is used to represent the date and time of the log item.</p>
    * @exception RemoteException If the communication media fails
    */
    public synchronized void setTimeZone(TimeZone tz) throws RemoteException {
       // All three formatters are updated together so that the date, the time and the combined
       // form agree. The temporary formatters created by the locale overloads use the default zone
       // and do not inherit this setting.
       df.setTimeZone(tz);
       tf.setTimeZone(tz);
       dtf.setTimeZone(tz);
    }

    public Date getDateTime() throws RemoteException {
        return DateTime;
    }

    public String getDateStr() throws RemoteException {
        return DateStr;
    }

    public String getTimeStr() throws RemoteException {
        return TimeStr;
    }

    public String getDeviceType() throws RemoteException {
        return DeviceType;
    }

    public String getDeviceName() throws RemoteException {
	return DeviceName;
    }

    public String getDeviceUniqueName() throws RemoteException {
	return DeviceUniqueName;
    }


    public int getType() throws RemoteException {
        return Type;
    }

    public int getSeverity() throws RemoteException {
    	return Severity;
    }

    public int getLogCode() throws RemoteException {
        return LogCode;
    }

    public String getCount() throws RemoteException {
        return Count;
    }

    public String getText() throws RemoteException {
        return Text;
    }

    public int getSequence() throws RemoteException {
        return Sequence;
    }

    public int getDeviceSequence() throws RemoteException {
        return DeviceSequence;
    }

    public String getFruLocation() throws RemoteException {
        return FruLocation;
    }

    public String getFruIdentifier() throws RemoteException {
        return FruIdentifier;
    }

    public String getResponsibleCtrl() throws RemoteException {
    	return ResponsibleCtrl;
    }

    public String getEventDescription() throws RemoteException {
    	return EventDescription;
    }

    public String getEventUniqueInfo() throws RemoteException {
    	return EventUniqueInfo;
    }

    public long getControllerTimeStamp() throws RemoteException {
    	return ControllerTimeStamp;
    }
   
    public String getEidInfo() throws RemoteException {
    	return EidInfo;
    }

	public String getEventSourceInfo() throws RemoteException {
		return EventSourceInfo;
	}

    public synchronized String getStringTerse(java.util.Locale locale) throws RemoteException {
        String rv = "";
        // For a non-default locale the combined formatter is swapped for the length of this one
        // call and then restored, also when formatting throws. The methods that use the
        // formatters are synchronized, so no other call sees the swap. The default locale uses the
        // instance formatter, including any time zone set on it.
        if (!(locale.equals(java.util.Locale.getDefault())) ) {
            DateFormat olddtf = dtf;
            dtf = DateFormat.getDateTimeInstance(DateFormat.LONG , DateFormat.LONG, locale);
            try {
                rv = getStringTerse();
            } finally {
                dtf = olddtf;
            }
        }
	else { rv = getStringTerse(); }
        return rv;
    }

    /**
    * <p>LogDBEntry::getStringTerse
    * <p>Returns the contents of a log in string format in a terse manner.</p>
    * <p></p>
    * @exception RemoteException If the communication media fails
    * <p></p>
    */
    public synchronized String getStringTerse() throws RemoteException {
        String rv = dtf.format(getDateTime())+" "+getDeviceSequence()+" "+getLogCode()+" "+getEventDescription();
        // The line is cut to at most 80 characters before the line separator is appended. For
        // example, a 95-character line keeps its first 80 characters.
        return rv.substring(0, (80 > rv.length() ? rv.length() : 80))+NEWLINE;
    }

    /**
    * <p>LogDBEntry::getStringXML
    * <p>Spits out all the fields and info in an XML specific fashion.
    * <p>
    * <em>The below fragment is an example of what is outputted by this method:</em><br>
    * &lt;logEntry&gt;<br>
    *  &lt;deviceID&gt;00C0FF242452&lt;/deviceID&gt;<br>
    *  &lt;productName&gt;HP VA7400&lt;/productName&gt;<br>
    *  &lt;date&gt;May 02, 2003&lt;/date&gt;<br>
    *  &lt;time&gt;08:45:05&lt;/time&gt;<br>
    *  &lt;controllerTimeStamp&gt;13357300&lt;/controllerTimeStamp&gt;<br>
    *  &lt;eventNumber&gt;194&lt;/eventNumber&gt;<br>
    *  &lt;sequenceNumber&gt;366962&lt;/sequenceNumber&gt;<br>
    *  &lt;eventTypeValue&gt;5&lt;/eventTypeValue&gt;<br>
    *  &lt;eventTypeString&gt;Event Log&lt;/eventTypeString&gt;<br>
    *  &lt;eventCode&gt;268697095&lt;/eventCode&gt;<br>
    *  &lt;severity&gt;3&lt;/severity&gt;<br>
    *  &lt;eventCount&gt;2&lt;/eventCount&gt;<br>
    *  &lt;fruLocation&gt;non-applicable&lt;/fruLocation&gt;<br>
    *  &lt;fruData&gt;non-applicable&lt;/fruData&gt;<br>
    *  &lt;reportingController&gt;non-applicable&lt;/reportingController&gt;<br>
    *  &lt;eventSourceInfo&gt;non-applicable&lt;/eventSourceInfo&gt;<br>
    *  &lt;eventDescription&gt;SCSI Status response from device returned Error&lt;/eventDescription&gt;<br>
    *  &lt;eventUniqueInfo&gt;none&lt;/eventUniqueInfo&gt;<br>
    * &lt;/logEntry&gt;<br>
    * <p>
    * @exception RemoteException If the communication media fails
    */
    public synchronized String getStringXML(java.util.Locale locale) throws RemoteException {
        String rv = "";
        // Only df and tf are swapped, because getStringXML formats the date and the time
        // separately and never uses dtf.
        if (!(locale.equals(java.util.Locale.getDefault())) ) {
            DateFormat olddf = df;
            DateFormat oldtf = tf;
            df = DateFormat.getDateInstance(DateFormat.LONG, locale);
            tf = DateFormat.getTimeInstance(DateFormat.LONG, locale);
            try {
                rv = getStringXML();
            } finally {
                df = olddf;
                tf = oldtf;
            }
        }
	else { rv = getStringXML(); }
        return rv;
    }

    public synchronized String getStringXML() throws RemoteException {
        final String TAB = " ";
        // None of the values are escaped except eventUniqueInfo. That one is escaped only when the
        // log code is -1, which is the case for revision 1 free text with no event code.
        return (TAB+"<logEntry>"+NEWLINE
                +TAB+TAB+"<deviceID>"+getDeviceUniqueName().toUpperCase()+"</deviceID>"+NEWLINE
                +TAB+TAB+"<productName>"+getDeviceName()+"</productName>"+NEWLINE

                +TAB+TAB+"<date>"+df.format(getDateTime())+"</date>"+NEWLINE
                +TAB+TAB+"<time>"+(tf.format(getDateTime()))+"</time>"+NEWLINE

                +TAB+TAB+"<controllerTimeStamp>"+getControllerTimeStamp()+"</controllerTimeStamp>"+NEWLINE

                +TAB+TAB+"<eventNumber>"+getDeviceSequence()+"</eventNumber>"+NEWLINE

                +TAB+TAB+"<sequenceNumber>"+getSequence()+"</sequenceNumber>"+NEWLINE

                +TAB+TAB+"<eventTypeValue>"+getType()+"</eventTypeValue>"+NEWLINE
                +TAB+TAB+"<eventTypeString>"+ 
			(getType()==0 ? msg.getStrWithDefault("strTargetDeviceEvent", "Target Device Event") :
                        (getType()==1 ? msg.getStrWithDefault("strControllerEvent", "Controller Event") :
                        (getType()==2 ? msg.getStrWithDefault("strSystemChangeEvent", "System Change Event") :
                        (getType()==3 ? msg.getStrWithDefault("strAbtermEvent", "Abterm Event") :
                        (getType()==4 ? msg.getStrWithDefault("strHostEvent", "Host Event") :
                        (getType()==5 ? msg.getStrWithDefault("strEventLog", "Event Log") :
                        (getType()==6 ? msg.getStrWithDefault("strStateLog", "State Log") :
                        (getType()==7 ? msg.getStrWithDefault("strSoftwareLog", "Software Log") :
			msg.getStrWithDefault("strUnknownEvent","Unknown Event")))))))))+"</eventTypeString>"+NEWLINE


                +TAB+TAB+"<eventCode>"+getLogCode()+"</eventCode>"+NEWLINE

                +TAB+TAB+"<severity>"+getSeverity()+"</severity>"+NEWLINE
                +TAB+TAB+"<eventCount>"+getCount()+"</eventCount>"+NEWLINE

                +TAB+TAB+"<fruLocation>"+(getFruLocation().equals("")?msg.getStrWithDefault("na", "non-applicable"):getFruLocation())+"</fruLocation>"+NEWLINE
                +TAB+TAB+"<fruData>"+(getEidInfo().equals("")?msg.getStrWithDefault("na", "non-applicable"):getEidInfo())+"</fruData>"+NEWLINE

                +TAB+TAB+"<reportingController>"+(getResponsibleCtrl().equals("")?msg.getStrWithDefault("na", "non-applicable"):getResponsibleCtrl())+"</reportingController>"+NEWLINE
                +TAB+TAB+"<eventSourceInfo>"+(getEventSourceInfo().equals("")?msg.getStrWithDefault("na", "non-applicable"):getEventSourceInfo())+"</eventSourceInfo>"+NEWLINE

                +TAB+TAB+"<eventDescription>"+getEventDescription()+"</eventDescription>"+NEWLINE
                                                                
                +TAB+TAB+"<eventUniqueInfo>"+(getEventUniqueInfo().equals("")?msg.getStrWithDefault("none", "none"):(getLogCode() != -1 ? getEventUniqueInfo() : convertToXML(getEventUniqueInfo())))+"</eventUniqueInfo>"+NEWLINE
                +TAB+"</logEntry>");

    }

    public synchronized String getStringVerbose(java.util.Locale l) throws RemoteException {
        String rv = "";
        // Only df and tf are swapped, for the same reason as in getStringXML.
        if (!(l.equals(java.util.Locale.getDefault())) ) {
            DateFormat olddf = df;
            DateFormat oldtf = tf;
            df = DateFormat.getDateInstance(DateFormat.LONG, l);
            tf = DateFormat.getTimeInstance(DateFormat.LONG, l);
            try {
                rv = getStringVerbose();
            } finally {
                df = olddf;
                tf = oldtf;
            }
        }
	else { rv = getStringVerbose(); }
        return rv;
    }
    
    /**
     * <p>LogDBEntry::getStringVerbose
     * <p>Returns all the fields and info of the log in string format.
     * <p>
     * <em>The below fragment is an example of what is outputted by this method:</em><br>
     * <br>
     * Device Unique Name    = 00C0FF242452<br>
     * Device Name           = HP VA7400<br>
     * Date                  = May 02, 2003<br>
     * Time                  = 08:45:05<br>
     * Controller Time Stamp = 13357300<br>
     * Event Number          = 194<br>
     * Sequence Number       = 366962<br>
     * Event Type            = Event Log<br>
     * Event Code            = 268697095<br>
     * Severity              = 3<br>
     * Event Count           = 2<br>
     * FRU Location          = non-applicable<br>
     * FRU Data              = non-applicable<br>
     * Reporting Controller  = non-applicable<br>
     * Event Source Info     = non-applicable<br>
     * Event Description     = SCSI Status response from device returned Error<br>
     * Event Unique Info     = none<br>
     * <p>
     * @exception RemoteException If the communication media fails
     */
    public synchronized String getStringVerbose() throws RemoteException {

        String strDeviceUniqueName = msg.getStrWithDefault("strDeviceUniqueName", "Device Unique Name");
        // Every label is padded to the length of the longest localized label so that the "=" signs
        // line up. With the default labels the longest is "Controller Time Stamp", so every label
        // is padded to 21 characters.
        int longestString = strDeviceUniqueName.length();

        String strDate = msg.getStrWithDefault("strDate", "Date");
        longestString = Math.max(longestString, strDate.length());

        String strTime = msg.getStrWithDefault("strTime", "Time");
        longestString = Math.max(longestString, strTime.length());

        String strDeviceName = msg.getStrWithDefault("strDeviceName", "Device Name");
        longestString = Math.max(longestString, strDeviceName.length());

        String strDeviceSequence = msg.getStrWithDefault("strEventNumber", "Event Number");
        longestString = Math.max(longestString, strDeviceSequence.length());

        String strFruLocation = msg.getStrWithDefault("strFruLocation", "FRU Location");
        longestString = Math.max(longestString, strFruLocation.length());

        String strLogCode = msg.getStrWithDefault("strEventCode", "Event Code");
        longestString = Math.max(longestString, strLogCode.length());

        String strCount = msg.getStrWithDefault("strEventCount", "Event Count");
        longestString = Math.max(longestString, strCount.length());

        String strSequence = msg.getStrWithDefault("strSequenceNumber", "Sequence Number");
        longestString = Math.max(longestString, strSequence.length());

        String strType = msg.getStrWithDefault("strEventType", "Event Type");
        longestString = Math.max(longestString, strType.length());

        String strFruData = msg.getStrWithDefault("strFruData", "FRU Data");
        longestString = Math.max(longestString, strFruData.length());

        String strEventDescription = msg.getStrWithDefault("strEventDescription", "Event Description");
        longestString = Math.max(longestString, strEventDescription.length());

        String strEventUniqueInfo = msg.getStrWithDefault("strEventUniqueInfo", "Event Unique Info");
        longestString = Math.max(longestString, strEventUniqueInfo.length());

        String strControllerTimeStamp = msg.getStrWithDefault("strControllerTimeStamp", "Controller Time Stamp");
        longestString = Math.max(longestString, strControllerTimeStamp.length());
       
        String strEventSourceInfo = msg.getStrWithDefault("strEventSourceInfo", "Event Source Info");
        longestString = Math.max(longestString, strEventSourceInfo.length());

        String strSeverity = msg.getStrWithDefault("strSeverity","Severity");
        longestString = Math.max(longestString, strSeverity.length());

        String strController = msg.getStrWithDefault("strController","Reporting Controller");
        longestString = Math.max(longestString, strController.length());

        strDeviceUniqueName = fillWithSpaces(strDeviceUniqueName, longestString);
        strDate = fillWithSpaces(strDate, longestString);
        strTime = fillWithSpaces(strTime, longestString);
        strDeviceName = fillWithSpaces(strDeviceName, longestString);
        strDeviceSequence = fillWithSpaces(strDeviceSequence, longestString);
        strFruLocation = fillWithSpaces(strFruLocation, longestString);
        strLogCode = fillWithSpaces(strLogCode, longestString);
        strCount = fillWithSpaces(strCount, longestString);
        strSequence = fillWithSpaces(strSequence, longestString);
        strType = fillWithSpaces(strType, longestString);
        strFruData = fillWithSpaces(strFruData, longestString);
        strEventDescription = fillWithSpaces(strEventDescription, longestString);
        strEventUniqueInfo = fillWithSpaces(strEventUniqueInfo, longestString);
        strControllerTimeStamp = fillWithSpaces(strControllerTimeStamp, longestString);
        strEventSourceInfo = fillWithSpaces(strEventSourceInfo, longestString);
        strSeverity = fillWithSpaces(strSeverity, longestString);
        strController = fillWithSpaces(strController, longestString);

	String strEquals = msg.getStrWithDefault("strEquals", "=");

        // The output starts with a line separator, so consecutive entries print with a blank line
        // between them.
        return NEWLINE
                +strDeviceUniqueName+" "+strEquals+" "+getDeviceUniqueName().toUpperCase()+NEWLINE
                +strDeviceName+" "+strEquals+" "+getDeviceName()+NEWLINE
                +strDate+" "+strEquals+" "+df.format(getDateTime())+NEWLINE
                +strTime+" "+strEquals+" "+tf.format(getDateTime())+NEWLINE

                +strControllerTimeStamp+" "+strEquals+" "+getControllerTimeStamp()+NEWLINE
                +strDeviceSequence+" "+strEquals+" "+getDeviceSequence()+NEWLINE
                +strSequence+" "+strEquals+" "+getSequence()+NEWLINE

                +strType+" "+strEquals+" "+
		(getType()==0 ? msg.getStrWithDefault("strTargetDeviceEvent", "Target Device Event") :
                (getType()==1 ? msg.getStrWithDefault("strControllerEvent", "Controller Event") :
                (getType()==2 ? msg.getStrWithDefault("strSystemChangeEvent", "System Change Event") :
                (getType()==3 ? msg.getStrWithDefault("strAbtermEvent", "Abterm Event") :
                (getType()==4 ? msg.getStrWithDefault("strHostEvent", "Host Event") :
                (getType()==5 ? msg.getStrWithDefault("strEventLog", "Event Log") :
                (getType()==6 ? msg.getStrWithDefault("strStateLog", "State Log") :
                (getType()==7 ? msg.getStrWithDefault("strSoftwareLog", "Software Log") :
                msg.getStrWithDefault("strUnknownEvent", "Unknown Event")))))))))+NEWLINE
                +strLogCode+" "+strEquals+" "+getLogCode()+NEWLINE
                +strSeverity+" "+strEquals+" "+getSeverity()+NEWLINE
                +strCount+" "+strEquals+" "+getCount()+NEWLINE
                +strFruLocation+" "+strEquals+" "+(getFruLocation().equals("")?msg.getStrWithDefault("na", "non-applicable"):getFruLocation())+NEWLINE
                +strFruData+" "+strEquals+" "+(getEidInfo().equals("")?msg.getStrWithDefault("na", "non-applicable"):getEidInfo())+NEWLINE

                +strController+" "+strEquals+" "+(getResponsibleCtrl().equals("")?msg.getStrWithDefault("na", "non-applicable"):getResponsibleCtrl())+NEWLINE
                +strEventSourceInfo+" "+strEquals+" "+(getEventSourceInfo().equals("")?msg.getStrWithDefault("na", "non-applicable"):getEventSourceInfo())+NEWLINE

                +strEventDescription+" "+strEquals+" "+getEventDescription()+NEWLINE

                +strEventUniqueInfo+" "+strEquals+" "+(getEventUniqueInfo().equals("")?msg.getStrWithDefault("none", "none"):getEventUniqueInfo())+NEWLINE;

    }

    /**
     * Index of the line separator that ends the line of Text at idx, or the length of Text when
     * that line is the last one.
     */
    private int endOfLine(int idx) {
        int end = Text.indexOf(NEWLINE, idx);
        return (end == -1) ? Text.length() : end;
    }

    /**
     * Pads on the right with spaces up to finalStringLength. A string already that long or longer
     * is returned unchanged and never cut.
     */
    private String fillWithSpaces(String s, int finalStringLength) {
        int numberOfSpaces = finalStringLength - s.length();
        for(int i =0; i < numberOfSpaces; i++) {
            s = s + " ";
        }
        return s;
    }


    public synchronized String getStringUnformatted(java.util.Locale locale) throws RemoteException {
        String rv = "";
        if (!(locale.equals(java.util.Locale.getDefault())) ) {
            DateFormat olddf = df;
            DateFormat oldtf = tf;
            df = DateFormat.getDateInstance(DateFormat.LONG, locale);
            tf = DateFormat.getTimeInstance(DateFormat.LONG, locale);
            try {
                rv = getStringUnformatted();
            } finally {
                df = olddf;
                tf = oldtf;
            }
        }
	else { rv = getStringUnformatted(); }
        return rv;
    }

    /**
    * <p>LogDBEntry::getStringUnformatted
    * <p>Returns all fields of the log as one field-separated record, terminated by a record separator.
    * @exception RemoteException If the communication media fails
    */
    public synchronized String getStringUnformatted() throws RemoteException {
        // Each field is followed by 0x1F and a tab, and the record ends with 0x1E. The field order
        // matches the 18-token revision 2 layout the constructor reads, with the date and time as
        // separate formatted strings, so the record says revision 2 whatever the entry was read
        // from. The trim calls in the constructor remove the tabs when a record is read back.
        return ""+
            "2"+FS+D+
    	    DeviceUniqueName+FS+D+
    	    df.format(getDateTime())+FS+D+
    	    tf.format(getDateTime())+FS+D+
    	    DeviceName+FS+D+
    	    DeviceSequence+""+FS+D+
    	    FruLocation+FS+D+
    	    LogCode+""+FS+D+
    	    Count+FS+D+
    	    Sequence+""+FS+D+
    	    Type+""+FS+D+
    	    EidInfo+FS+D+
    	    EventDescription+FS+D+
    	    EventUniqueInfo+FS+D+
	    ControllerTimeStamp+""+FS+D+
	    EventSourceInfo+FS+D+
	    Severity+""+FS+D+
	    ResponsibleCtrl+FS+D+RS;
    }

    /**
     * Reads every entry from the file named by the first argument and prints each one in verbose
     * form until read returns null.
     */
    public static void main(String[] args) throws Exception {
        LogFileIntf in = new LogFileIntf();
        in.open(args[0]);
        LogDBEntry e = in.read();
        while (e != null) {
            System.out.println(e.getStringVerbose());
            e = in.read();
        }
        in.close();
    }

    /**
     * <p>LogDBEntry::getSoftwareSeverity(int logCode)
     * <p>Looks up the severity of a log code in the severity map, falling back to 4.
     */
     private int getSoftwareSeverity(int logCode)
     {
        // The severity map is keyed by the decimal log code. A missing key gives "4", and a value
        // that is not an integer is also turned into 4 by the catch.
        Message msg_sev = new Message("com.hp.HpPanDev.Array2001Obj.severityMap");
        try
        {
            return Integer.parseInt(msg_sev.getStrWithDefault(Integer.toString(logCode), "4"));
        }
        catch(Exception e)
        {
            return 4;
        }
     }

    
    /**
    * <p>LogDBEntry.convertToXML(String)</p>
    * <p>Converts the string to be acceptable for xml output</p>
    */
    private String convertToXML(String s) {
        // '&' must be replaced first. If it came later, the '&' characters inserted by the other
        // entities would be escaped a second time, so "<" would become "&amp;lt;".
        char[] markupChar = {'&', '>', '<', '\'', '"' };        // '&' must be first
        String[] entity = {"&amp;", "&gt;", "&lt;", "&apos;", "&quot;" };
        String rv = s;
        StringBuffer sb = new StringBuffer(rv);

        for (int i = 0, idx = 0; i < markupChar.length; i++, idx = 0) {
            // rv is refreshed after each replacement so that later indexes match the lengthened
            // text. Moving one past the inserted entity is enough because no entity contains the
            // character being replaced. For example, "a<b" becomes "a&lt;b", and the next search
            // starts after the '&'.
            while ( (idx = rv.indexOf(markupChar[i], idx)) != -1) {
                sb.replace(idx, idx + 1, entity[i]);
                rv = sb.toString();
                idx++;
            }
        }
        return rv;
    }

}
