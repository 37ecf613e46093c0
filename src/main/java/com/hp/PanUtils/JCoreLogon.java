package com.hp.PanUtils;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;

//--------------------------------------------------------------------
//  Looks up a JCore component: the remote object bound under its name
//	in the RMI registry of a host.
//--------------------------------------------------------------------

public class JCoreLogon
{
	/**
	 * Static and shared: it holds only the outcome of the latest call from any thread.
	 */
	private static String statusMessage = "";

	//--------------------------------------------------------------------
	// getJCoreComponent : returns null if nothing can be had, the reason
	//	is kept for getStatusMessage.
	//--------------------------------------------------------------------
	public static Remote getJCoreComponent(String host, String name)
	{
		try {
			// getRegistry makes a stub without contacting the host, so an unreachable host or an
			// unbound name both fail here, at lookup.
			Remote component = LocateRegistry.getRegistry(host).lookup(name);
			statusMessage = "Got " + name + " on " + host;
			return component;
		} catch (Exception e) {
			statusMessage = "Can't get " + name + " on " + host + ": " + e;
			return null;
		}
	}

	public static String getStatusMessage()
	{
		return statusMessage;
	}
}
