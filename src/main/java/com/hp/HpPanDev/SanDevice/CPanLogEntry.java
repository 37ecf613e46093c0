package com.hp.HpPanDev.SanDevice;

import java.io.IOException;
import java.util.Date;

//--------------------------------------------------------------------
//  A log entry made on the server side, written out as one record of
//	revision 3: each field followed by 0x1F and a tab, the record ended
//	by 0x1E, the date as epoch milliseconds.  Unset text is empty, unset
//	numbers are 0.
//--------------------------------------------------------------------

public class CPanLogEntry
{
	private static final String D = "\t";
	private final static char FS = 0x1F;
	private final static char RS = 0x1E;

	private String DeviceUniqueName = "";
	private Date DateTime = new Date(0);
	private String DeviceName = "";
	private String DeviceType = "";
	private int DeviceSequence = 0;
	private String FruLocation = "";
	private int LogCode = 0;
	private int Count = 0;
	private int Sequence = 0;
	private int Type = 0;
	private String EidInfo = "";
	private String EventDescription = "";
	private String EventUniqueInfo = "";
	private long ControllerTimeStamp = 0;
	private String EventSourceInfo = "";
	private int Severity = 0;
	private String ResponsibleCtrl = "";

	public CPanLogEntry() throws DeviceException {}

	/**
	 * A null text set through any setter is written as the four letters null, not as empty text.
	 */
	public void setDeviceUniqueName(String s) { DeviceUniqueName = s; }
	/**
	 * A null date set here makes getStringUnformatted throw NullPointerException.
	 */
	public void setDateTime(Date d) { DateTime = d; }
	public void setDeviceName(String s) { DeviceName = s; }
	public void setDeviceType(String s) { DeviceType = s; }
	public void setLogCode(int i) { LogCode = i; }
	public void setEventDescription(String s) { EventDescription = s; }
	public void setEventUniqueInfo(String s) { EventUniqueInfo = s; }
	public void setType(int i) { Type = i; }
	public void setSeverity(int i) { Severity = i; }

	//--------------------------------------------------------------------
	// getStringUnformatted : the record as LogDBEntry reads it back.
	//	The device type and the description are not part of revision 3.
	//--------------------------------------------------------------------
	public String getStringUnformatted() throws DeviceException, IOException
	{
		// Field order is the layout a reader counts on: revision, unique name, date, name, device
		// sequence, FRU location, log code, count, sequence, type, EID info, unique info,
		// controller time stamp, source info, severity, responsible controller. Moving a field
		// shifts every field after it. A fresh entry gives 16 fields (3, empty, 0, empty, 0, ...),
		// each ended by 0x1F and a tab, then one 0x1E.
		return "3"+FS+D+
			DeviceUniqueName+FS+D+
			DateTime.getTime()+FS+D+
			DeviceName+FS+D+
			DeviceSequence+FS+D+
			FruLocation+FS+D+
			LogCode+FS+D+
			Count+FS+D+
			Sequence+FS+D+
			Type+FS+D+
			EidInfo+FS+D+
			EventUniqueInfo+FS+D+
			ControllerTimeStamp+FS+D+
			EventSourceInfo+FS+D+
			Severity+FS+D+
			ResponsibleCtrl+FS+D+RS;
	}
}
