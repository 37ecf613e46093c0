// STAND-IN: a plain stand-in for the JCore host, which can't be had here. It does the host's part
// for one component and no more: loads it, initializes it and publishes its server interface in
// the RMI registry on the default port, where JCoreLogon looks it up.
package com.hp.jcore.framework;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

//--------------------------------------------------------------------
//  ComponentMgr <component class> : starts the component and stays up
//	until the JVM ends, then shuts the component down.
//--------------------------------------------------------------------

public class ComponentMgr
{
	private static Registry registry = null;

	public static void main(String args[]) throws Exception
	{
		final ServerComponent component =
			(ServerComponent) Class.forName(args[0]).getDeclaredConstructor().newInstance();

		component.initialize(new ComponentInfo(), new ComponentMgr());

		registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
		registry.rebind(component.getName(), component.getServerInterface());
		System.out.println("ComponentMgr: " + component.getName() + " is up");

		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				component.shutdown();
			}
		});
	}
}
