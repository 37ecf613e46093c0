/*
 * Starts the log server through ComponentMgr as the host does, which binds it in an RMI registry
 * on the default port, then reaches it through LogDBServerFactory. The first lookup comes before
 * the start, so the factory is expected to return null and leave a reason in JCoreLogon's status
 * message. Once the server is up, both it and the entries it hands out are expected to be remote
 * references, not the local classes.
 */
package com.hp.PanDevice.LogDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.hp.PanUtils.JCoreLogon;
import com.hp.jcore.framework.ComponentMgr;

/** The server started the host's way and reached through the factory. */
public class RemoteServerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theHostPublishesTheServerForTheFactory() throws Exception
	{
		File base = tmp.newFolder("logs");
		LogTree.write(new File(base, "device/ABC123/2020-03/10-ctrlr.log"), false,
				LogTree.rev3(LogTree.time(2020, 3, 10, 10), 1, 268697095, 1, 3, "u1"));
		LogTree.useBase(base);

		assertNull(LogDBServerFactory.getLogDBServer("localhost"));
		assertFalse(JCoreLogon.getStatusMessage().isEmpty());

		// ComponentMgr creates the registry on the default port, and it stays up until the JVM
		// ends, so a second start within the same JVM would fail.
		ComponentMgr.main(new String[] { Log_DB_IF_Component.class.getName() });
		Log_DB_IF server = LogDBServerFactory.getLogDBServer("localhost");
		assertFalse(server instanceof LogDBServer);
		assertEquals("<020515.1306>", server.getVersion());

		int channel = server.open(new Date(0), new Date(0), "ABC123", null, 31);
		LogDBEntry_IF entry = server.retrieveLogs(channel, 1)[0];
		server.close(channel);
		assertFalse(entry instanceof LogDBEntry);
		assertTrue(entry.getStringTerse().contains(" 1 268697095 SCSI Status"));
	}

	@Test
	public void noJCoreMakesTheServerInTheCallersProcess() throws Exception
	{
		// NOJCORE makes the factory return a LogDBServer in this process; the property is cleared
		// afterwards so that later lookups go remote again.
		System.setProperty("LOGDBSERVER", "NOJCORE");
		try {
			assertTrue(LogDBServerFactory.getLogDBServer("localhost") instanceof LogDBServer);
		} finally {
			System.clearProperty("LOGDBSERVER");
		}
	}
}
