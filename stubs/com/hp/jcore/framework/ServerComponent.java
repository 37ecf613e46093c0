// STAND-IN: a plain stand-in for the JCore framework's ServerComponent, which can't be had here.
// It holds only what Log_DB_IF_Component and ComponentMgr use.
package com.hp.jcore.framework;

import java.rmi.Remote;

//--------------------------------------------------------------------
//  A component the host loads, initializes and publishes under its name.
//--------------------------------------------------------------------

public abstract class ServerComponent
{
	protected ComponentInfo m_info = null;
	protected ComponentMgr m_componentMgr = null;

	public void initialize(ComponentInfo info, ComponentMgr componentMgr)
	{
		m_info = info;
		m_componentMgr = componentMgr;
	}

	public abstract String getName();

	public abstract Remote getServerInterface();

	public abstract void shutdown();
}
