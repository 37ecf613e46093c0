package com.hp.PanDevice.LogDB;

import com.hp.PanUtils.GTrace;
import com.hp.PanUtils.JCoreLogon;

import java.rmi.RemoteException;

//--------------------------------------------------------------------
//  This file is a wrapper around the LogDBServer constructor.
//--------------------------------------------------------------------

public class LogDBServerFactory
{
	//--------------------------------------------------------------------
	// getLogDBServer : static method to access the LogDB server.
	//	returns null if the JCore component can't be obtained.
	//--------------------------------------------------------------------
	public static Log_DB_IF getLogDBServer()
	{
		// No host means localhost in JCore mode.
		return LogDBServerFactory.getLogDBServer (null);
	}
	public static Log_DB_IF getLogDBServer(String hostName)
	{
		Log_DB_IF logdbServer		= null;
		String jcoreStatus			= null;

		// ------------------------------
		// Check for a command-line override
		// ------------------------------
		jcoreStatus = System.getProperty ("LOGDBSERVER", "default");
		
		// The system property LOGDBSERVER=NOJCORE creates a server in this process instead of
		// looking one up; any other value, or none, takes the JCore path.
		if (jcoreStatus.equals ("NOJCORE")) {
			try {
				// On RemoteException the error is only traced and null is returned.
				logdbServer = new LogDBServer ();
			} catch (RemoteException re) {
				GTrace.trace(null, 805308416,
					   "(LogDBServerFactory) Can't get LogDBServer in NoJCore mode: " + re );
			}

		} else {
			// ----------------------------------------
			// Look up the LogDBServer object as a JCore component
			// ----------------------------------------
			String host		= "localhost";

			if (hostName != null) {
				 host = hostName;
			}

			// The lookup name "LogDB_IfServer" must match the name the server registers under.
			logdbServer = (Log_DB_IF) JCoreLogon.getJCoreComponent (host, Log_DB_IF.NAME);

			// A failed lookup traces the JCore status message and returns null; callers must check
			// for null.
			if (logdbServer == null) {
				GTrace.trace(null, 805308416,
					   "(LogDBServerFactory) " + JCoreLogon.getStatusMessage ());
				return (null);
			}
		} //-- else

		return (logdbServer);
	}
}
