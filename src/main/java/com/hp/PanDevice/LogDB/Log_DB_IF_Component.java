/*
 * Registers the log database server with the JCore component framework: initialize() builds the
 * LogDBServer that getServerInterface() hands out under Log_DB_IF.NAME, and shutdown() drops it.
 */
package com.hp.PanDevice.LogDB;

import com.hp.jcore.framework.ComponentInfo;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ServerComponent;

import java.rmi.Remote;

public class Log_DB_IF_Component extends ServerComponent
{


    public String getName() { return Log_DB_IF.NAME; }


    /**
     * Returns null before initialize(), after shutdown(), or when building the server failed.
     */
    public Remote getServerInterface() {
    return m_remoteSvr;
    }


    public void initialize(ComponentInfo info, ComponentMgr componentMgr) {

    // Initialize the base framework first.
    super.initialize(info, componentMgr);

    System.out.println("Log_DB_IF_Component .initialize.");
    try {
        System.out.println("Log_DB_IF_Component .initialize - trying.");
        m_remoteSvr = new LogDBServer();
        System.out.println("Log_DB_IF_Component .initialize - trying - after new.");
    } catch (java.rmi.RemoteException ex) {
        System.out.println("Log_DB_IF_Component .initialize - catching.");
        System.out.println(ex);
        // On a RemoteException the component stays registered but serves no remote object.
        m_remoteSvr = null;
    }
    }

    public void shutdown() {

    m_remoteSvr = null;
    }

    private LogDBServer m_remoteSvr = null;

    public static final String NAME = "Log_DB_IF_Component";
}
