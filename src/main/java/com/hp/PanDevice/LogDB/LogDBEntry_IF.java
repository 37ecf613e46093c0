package com.hp.PanDevice.LogDB;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

//--------------------------------------------------------------------
// Remote interface to a single log entry of a device.
//--------------------------------------------------------------------

public interface LogDBEntry_IF extends Remote 
{
	//
	// This interface is at version N.
	//
	static final String INTERFACE_VERSION = "2";


	//
	// Get the interface version.
	public String getVersion () throws RemoteException;

	//--------------------------------------------------------------------
	//	 ----- ACCESSOR METHODS -----
	//
	// Retrieve current data for the device.
	//
	//
	//
	// Define the Time Zone for the date/time string
	//
	public void setTimeZone (TimeZone zone) throws RemoteException;

	//
	// Get the date and time as defined by the controller.
	//
	public Date getDateTime () throws RemoteException;

	//
	// Get date and time strings as used by the device.
	//
	public String getDateStr () throws RemoteException;
	/**
	 * Raw strings as the device reports them, unlike the Date from getDateTime.
	 */
	public String getTimeStr () throws RemoteException;

	//
	// Get Device's attributes.
	//
	public String getDeviceType () throws RemoteException;
	/**
	 * Both names are returned as plain strings; the interface says nothing of how they differ
	 * beyond the names.
	 */
	public String getDeviceName () throws RemoteException;
	public String getDeviceUniqueName () throws RemoteException;

	//
	// Get the event type and log code (common).
	//
	public int getType () throws RemoteException;
	/**
	 * Both are ints; no range is fixed by this interface.
	 */
	public int getLogCode () throws RemoteException;

	//
	// Get the event's text string.
	//
	public String getText () throws RemoteException;

	//
	// Get the event's repeat count.
	//
	public String getCount () throws RemoteException;

	//
	// Get the event's severity code.
	//
	public int getSeverity () throws RemoteException;

	//
	// Get the event's sequence numbers, controller dependent.
	//
	public int getSequence () throws RemoteException;
	/**
	 * Two counters exist because numbering is controller dependent; callers should not assume they
	 * match.
	 */
	public int getDeviceSequence () throws RemoteException;

	//
	// Get the event's field replaceable unit (FRU) location in the device.
	//
	public String getFruLocation () throws RemoteException;

	//
	// Get the event's field replaceable unit identifier.
	//
	public String getFruIdentifier () throws RemoteException;

	//
	// Get the information about the Storage controller responsible for the
	// log event entry.
	//
	public String getResponsibleCtrl () throws RemoteException;

	//
	// Get the expanded description of the event in a terse manner.
	//
	public String getStringTerse () throws RemoteException;
	/**
	 * Each formatter has a no-argument form and a Locale form; the skeleton dispatches them as
	 * separate operations, so adding an overload here means new hashes and numbers there.
	 */
	public String getStringTerse (Locale locale) throws RemoteException;

	//
	// Get the expanded description of the event in an XML form.
	//
	public String getStringXML () throws RemoteException;
	/**
	 * The Locale is sent by value with the call, so it must be serializable on both sides.
	 */
	public String getStringXML (Locale locale) throws RemoteException;

	//
	// Get the expanded description of the event in a verbose manner.
	//
	public String getStringVerbose () throws RemoteException;
	/**
	 * Same pairing rule as the terse and XML forms.
	 */
	public String getStringVerbose (Locale locale) throws RemoteException;

	//
	// Get the expanded description of the event in a output format
	// using the raw Date and Time strings.
	//
	public String getStringUnformatted () throws RemoteException;
	/**
	 * Uses the raw date and time strings rather than the zone set by setTimeZone.
	 */
	public String getStringUnformatted (Locale locale) throws RemoteException;

	//--------------------------------------------------------------------
	//	 ----- DEBUG ACCESSOR METHODS -----
	//
	//--------------------------------------------------------------------
	//
	// Get the event's description and unique information.
	//
	public String getEventDescription () throws RemoteException;
	/**
	 * Debug accessors, but still remote calls listed in the skeleton's operation table.
	 */
	public String getEventUniqueInfo  () throws RemoteException;


	//--------------------------------------------------------------------
	//	 ----- DEBUG METHODS -----
	//
	//--------------------------------------------------------------------
	//	  getControllerTimeStamp - returns timestamp as defined by the controller
	//
	public long getControllerTimeStamp () throws RemoteException;

	//--------------------------------
	// Get the event's EID information.
	//--------------------------------------------------------------------
	public String getEidInfo () throws RemoteException;

	//--------------------------------
	// Get information about the event's source.
	//--------------------------------
	public String getEventSourceInfo  () throws RemoteException;
}
