/*
 * Drives LogDBServer directly over a temporary log tree: one device folder with a month of ctrlr,
 * event and usage day files, a gzipped ctrlr file of the following day, and one software day file.
 * Most tests open a channel with a date range, a device name, an optional base folder and a type
 * bit mask, pull entries in batches with retrieveLogs and close the channel. Others cover finding
 * the last entry, removing files by date or by size, appending to the software log and summing the
 * size of the files. The tests tell results apart by the device sequence each entry carries.
 */
package com.hp.PanDevice.LogDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The server's jobs on a log tree of one device and the software log, in the caller's process. */
public class LogDBServerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Midnight bounds around the two days of the tree; the end bound lies after every entry of the
	 * second day.
	 */
	private static final Date MARCH_10 = new Date(LogTree.time(2020, 3, 10, 0));
	private static final Date MARCH_12 = new Date(LogTree.time(2020, 3, 12, 0));

	private File base;
	private File month;
	private LogDBServer server;

	@Before
	public void buildTree() throws Exception
	{
		base = tmp.newFolder("logs");
		month = new File(base, "device/ABC123/2020-03");
		// Sequences 1 and 2 are in the first day's ctrlr file (types 1 and 2, severities 3 and 2),
		// 10 in its event file (type 5), 20 in usage (type 6), 3 in the next day's ctrlr file
		// (type 1) and 30 in the software log (type 7).
		LogTree.write(new File(month, "10-ctrlr.log"), false,
				LogTree.rev3(LogTree.time(2020, 3, 10, 10), 1, 5, 1, 3, "u1"),
				LogTree.rev3(LogTree.time(2020, 3, 10, 12), 2, 5, 2, 2, "u2"));
		LogTree.write(new File(month, "10-event.log"), false, LogTree.rev3(LogTree.time(2020, 3, 10, 11), 10, 5, 5, 4, "e"));
		LogTree.write(new File(month, "10-usage.log"), false, LogTree.rev3(LogTree.time(2020, 3, 10, 9), 20, 5, 6, 4, "s"));
		// Written only under the .gz name, so reading sequence 3 at all shows that compressed day
		// files are opened.
		LogTree.write(new File(month, "11-ctrlr.log"), true, LogTree.rev3(LogTree.time(2020, 3, 11, 8), 3, 5, 1, 3, "u3"));
		LogTree.write(new File(base, "software/2020-03/10-sw.log"), false, LogTree.rev3(LogTree.time(2020, 3, 10, 13), 30, -1, 7, 1, "café"));
		LogTree.useBase(base);
		server = new LogDBServer();
	}

	/** Device sequences of every entry of a channel, then the channel is closed. */
	private List<Integer> all(int channel) throws Exception
	{
		List<Integer> sequences = new ArrayList<Integer>();
		// A batch whose first slot is null means the channel has no more entries; slots past the
		// end of a short batch are null as well, so they are skipped.
		for (LogDBEntry_IF[] batch = server.retrieveLogs(channel, 4); batch[0] != null; batch = server.retrieveLogs(channel, 4))
			for (LogDBEntry_IF entry : batch)
				if (entry != null)
					sequences.add(entry.getDeviceSequence());
		server.close(channel);
		return sequences;
	}

	private List<Integer> all(Date start, Date end, String wwname, int typebits) throws Exception
	{
		return all(server.open(start, end, wwname, null, typebits));
	}

	@Test
	public void openReadsEachKindOfDayFile() throws Exception
	{
		// The results fit one mask bit per entry type, bit value 1<<type: 2 keeps type 1 only, 32
		// type 5, 64 type 6 and 128 type 7 from the software log, which is reached with an empty
		// device name. With 127 the entries from different files come in time order, hour 9, 10,
		// 11, 12, then the next day.
		assertEquals(Arrays.asList(1, 2, 3), all(MARCH_10, MARCH_12, "ABC123", 31));
		assertEquals(Arrays.asList(1, 3), all(MARCH_10, MARCH_12, "ABC123", 2));
		assertEquals(Arrays.asList(10), all(MARCH_10, MARCH_12, "ABC123", 32));
		assertEquals(Arrays.asList(20), all(MARCH_10, MARCH_12, "ABC123", 64));
		assertEquals(Arrays.asList(20, 1, 10, 2, 3), all(MARCH_10, MARCH_12, "ABC123", 127));
		assertEquals(Arrays.asList(30), all(MARCH_10, MARCH_12, "", 128));
	}

	@Test
	public void openAnswersErrorsWithNegativeChannels() throws Exception
	{
		// Errors come back as negative channel numbers: -8 for a base folder that does not exist,
		// -5 for an unknown device or for a name that climbs out of the device folder, and -10 for
		// a start after the end; a range with no files gives 0.
		assertEquals(-8, server.open(MARCH_10, MARCH_12, "ABC123", new File(base, "none").getPath(), 31));
		assertEquals(-5, server.open(MARCH_10, MARCH_12, "NOPE", null, 31));
		assertEquals(-5, server.open(MARCH_10, MARCH_12, "../software", null, 31));
		assertEquals(-10, server.open(MARCH_12, MARCH_10, "ABC123", null, 31));
		assertEquals(0, server.open(new Date(LogTree.time(2019, 3, 10, 0)), new Date(LogTree.time(2019, 3, 12, 0)), "ABC123", null, 31));
	}

	@Test
	public void openTakesDefaultDatesInclusiveBoundsAndSeverities() throws Exception
	{
		// Two zero dates stand for no bounds, so all three ctrlr-kind entries are returned.
		assertEquals(Arrays.asList(1, 2, 3), all(new Date(0), new Date(0), "ABC123", 31));
		// Both bounds are inclusive: the entries at exactly hour 10 and hour 12 are both kept.
		assertEquals(Arrays.asList(1, 2), all(new Date(LogTree.time(2020, 3, 10, 10)), new Date(LogTree.time(2020, 3, 10, 12)), "ABC123", 31));
		// The BitSet overload also filters by severity; with only bit 2 set, just the entry of
		// severity 2 is returned.
		BitSet severity2 = new BitSet(5);
		severity2.set(2);
		assertEquals(Arrays.asList(2), all(server.open(MARCH_10, MARCH_12, "ABC123", null, 31, severity2)));
	}

	@Test
	public void retrieveLogsHandsOutAtMostNAndGoesOn() throws Exception
	{
		int channel = server.open(MARCH_10, MARCH_12, "ABC123", null, 31);
		// A channel keeps its position between calls; the array has the requested length and its
		// unused slots are null.
		LogDBEntry_IF[] first = server.retrieveLogs(channel, 1);
		assertEquals(1, first[0].getDeviceSequence());
		LogDBEntry_IF[] second = server.retrieveLogs(channel, 3);
		assertEquals(2, second[0].getDeviceSequence());
		assertEquals(3, second[1].getDeviceSequence());
		assertNull(second[2]);
		server.close(channel);
	}

	@Test
	public void findLastReadsTheLastEntryOfTheNewestControllerLog() throws Exception
	{
		// The device name is given in lower case although its folder is ABC123, and the answer
		// comes from the gzipped next-day ctrlr file, whose one entry has sequence 3; -1 marks an
		// unknown device.
		assertEquals(3, server.findLastSequenceNumber("abc123"));
		assertEquals(LogTree.time(2020, 3, 11, 8), server.findLastTimeStamp("abc123"));
		assertEquals(-1, server.findLastTimeStamp("nope"));
	}

	@Test
	public void removeLogsByDateDeletesOlderDayFilesOfTheType() throws Exception
	{
		// With mask 31, ctrlr day files older than the given day are deleted, while the event file
		// and the newer day are kept; a name that climbs out of the device folder is refused with
		// false.
		assertTrue(server.removeLogs(new Date(LogTree.time(2020, 3, 11, 0)), "abc123", null, 31));
		assertFalse(new File(month, "10-ctrlr.log").exists());
		assertTrue(new File(month, "10-event.log").exists());
		assertTrue(new File(month, "11-ctrlr.log.gz").exists());
		assertFalse(server.removeLogs(new Date(), "../x", null, 31));
	}

	@Test
	public void removeLogsBySizeKeepsTodayAndDropsEmptyFolders() throws Exception
	{
		File today = LogTree.write(new File(base, "device/ABC123/" + LogTree.today() + "-ctrlr.log"), false,
				LogTree.rev3(System.currentTimeMillis(), 4, 5, 1, 3, "now"));
		// Size 0 with mask 32 removes the event kind only; the later call with every kind empties
		// the month folder and removes it, yet today's file is kept.
		assertTrue(server.removeLogs(0L, "abc123", null, 32));
		assertFalse(new File(month, "10-event.log").exists());
		assertTrue(new File(month, "10-ctrlr.log").exists());
		assertTrue(server.removeLogs(0L, "abc123", null, 127));
		assertTrue(today.exists());
		assertFalse(month.exists());
	}

	@Test
	public void createSoftwareLogAppendsToTodayAndZipsOlderDays() throws Exception
	{
		// The old software day file is gzipped, and its entry is still read back first; the new
		// entry is expected as type 7, severity 1 and log code -1 with its text unescaped, and the
		// é that LogTree wrote as UTF-8 comes back intact.
		assertTrue(server.createSoftwareLog("hello <world>"));
		assertTrue(new File(base, "software/" + LogTree.today() + "-sw.log").exists());
		assertFalse(new File(base, "software/2020-03/10-sw.log").exists());
		assertTrue(new File(base, "software/2020-03/10-sw.log.gz").exists());

		int channel = server.open(new Date(0), new Date(0), "", null, 128);
		LogDBEntry_IF[] entries = server.retrieveLogs(channel, 3);
		server.close(channel);
		assertEquals(30, entries[0].getDeviceSequence());
		assertEquals("café", entries[0].getEventUniqueInfo());
		assertEquals("hello <world>", entries[1].getEventUniqueInfo());
		assertEquals(7, entries[1].getType());
		assertEquals(1, entries[1].getSeverity());
		assertEquals(-1, entries[1].getLogCode());
		assertNull(entries[2]);
	}

	@Test
	public void aFileDroppedFromTheSharedTableForIdlingClosesWithoutTouchingTheSlot() throws Exception
	{
		File settings = tmp.newFile("idle.properties");
		// An idle limit of 0 with the sleep means the first file is already idle when the second
		// is opened. Closing that first file afterwards must leave the reader's slot alone, so the
		// reader still gets its entry.
		Files.write(settings.toPath(), ("BASE_LOG_DIR=" + base + "\nLOG_REMOVE_FILES_LAST_ACCESSED_TIME=0\n").getBytes(StandardCharsets.ISO_8859_1));
		System.setProperty("PANCONFIGFILE", settings.getPath());
		LogFileIntf idle = new LogFileIntf();
		idle.open(new File(month, "10-ctrlr.log").getPath());
		Thread.sleep(5);
		LogFileIntf reader = new LogFileIntf();
		reader.open(new File(month, "10-event.log").getPath());
		idle.close();
		assertEquals(10, reader.read().getDeviceSequence());
		reader.close();
	}

	@Test
	public void totalLogBytesAddsUpTheDeviceFiles() throws Exception
	{
		// The expected total is the byte length of every file in the month folder, the gzipped one
		// counted at its compressed size.
		long bytes = 0;
		for (File file : month.listFiles())
			bytes += file.length();
		assertEquals(bytes, server.totalLogBytes("abc123"));
	}
}
