/*
 * Checks how LogDBEntry reads records of revisions 1, 2 and 3 and how an entry prints itself in
 * its terse, verbose and XML forms. Records come from LogTree or from the local rev1 and rev2
 * builders. Every expected date is formatted with the same default-locale DateFormat the records
 * were built with, so the checks hold in any locale and time zone. The round trips parse an entry,
 * write it out with getStringUnformatted, parse that text again and compare the verbose forms.
 */
package com.hp.PanDevice.LogDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/** Reading the three record revisions and the forms an entry prints itself in. */
public class LogDBEntryTest
{
	/**
	 * Revision 1 text and the verbose form break lines with the platform separator, so expected
	 * strings are built with it rather than with a literal newline.
	 */
	private static final String NL = System.getProperty("line.separator");
	/**
	 * One fixed local-time instant, hour 10, used by the records so that an expected date can be
	 * rebuilt as new Date(TIME).
	 */
	private static final long TIME = LogTree.time(2020, 3, 10, 10);

	/**
	 * Revision 2 gives the date and the time as two LONG-format texts, not epoch milliseconds, and
	 * holds a description field between eid and unique info: 18 fields in all.
	 */
	private static String rev2(Date d, int logCode, String description, String uniqueInfo)
	{
		return LogTree.record(2, "abc123", DateFormat.getDateInstance(DateFormat.LONG).format(d),
				DateFormat.getTimeInstance(DateFormat.LONG).format(d), "VA7400", 7, "fru", logCode, 1, 8, 5,
				"eid", description, uniqueInfo, 99, "src", 2, "ctrlB");
	}

	/** A revision 1 record of 14 fields, each followed by 0x1F alone, around the given text. */
	private static String rev1(String text)
	{
		// Unlike LogTree.record, no tab follows each 0x1F and no 0x1E ends the record; the given
		// text is the thirteenth of the 14 fields.
		Date d = new Date(TIME);
		StringBuilder record = new StringBuilder();
		for (Object field : new Object[] { "abc123", DateFormat.getDateInstance(DateFormat.LONG).format(d),
				DateFormat.getTimeInstance(DateFormat.LONG).format(d), "VA7400", "array", 12, "fruid", "fru",
				268697095, 1, 13, 5, text, "end" })
			record.append(field).append(LogTree.FS);
		return record.toString();
	}

	@Test
	public void revisionOneCutsItsHeadersOutOfTheText() throws Exception
	{
		// The header lines sit inside the free text; the expectations show that the eid line stays
		// in the description while the later headers are cut out into their own fields.
		LogDBEntry e = new LogDBEntry(rev1("Drive failed" + NL
				+ "loop/enclosureId/slot        : 1/2/3" + NL
				+ "Event Unique Data : 0a 0b" + NL
				+ "controller tick              : 4711" + NL
				+ "serialNum/moduleId/processId : s/m/p" + NL + "end"));
		assertEquals(new Date(TIME), e.getDateTime());
		assertEquals("1/2/3", e.getEidInfo());
		assertEquals("Drive failed" + NL + "loop/enclosureId/slot        : 1/2/3" + NL, e.getEventDescription());
		assertEquals("Event Unique Data : 0a 0b", e.getEventUniqueInfo());
		assertEquals(4711, e.getControllerTimeStamp());
		assertEquals("s/m/p", e.getEventSourceInfo());
		// Revision 1 has no severity or responsible controller field, so 3 and unknown are
		// expected to be filled in.
		assertEquals(3, e.getSeverity());
		assertEquals("unknown", e.getResponsibleCtrl());
	}

	@Test
	public void revisionOneWithoutSomeHeadersLeavesTheirFieldsEmpty() throws Exception
	{
		// Both the loop/enclosureId/slot line and the serialNum line are missing here; the XML and
		// verbose forms are expected to print non-applicable for them rather than an empty value.
		LogDBEntry noFruData = new LogDBEntry(rev1("Drive failed" + NL
				+ "Event Unique Data : 0a" + NL
				+ "controller tick              : 4711" + NL + "end"));
		assertTrue(noFruData.getStringXML().contains("<fruData>non-applicable</fruData>"));
		assertTrue(noFruData.getStringVerbose().contains("Event Source Info     = non-applicable" + NL));

		// The source header as the last line, with no Event Unique Data line before it, still
		// yields the source info and leaves the unique info empty.
		LogDBEntry sourceLast = new LogDBEntry(rev1("Drive failed" + NL
				+ "serialNum/moduleId/processId : s/m/p"));
		assertEquals("", sourceLast.getEventUniqueInfo());
		assertEquals("s/m/p", sourceLast.getEventSourceInfo());
	}

	@Test
	public void revisionTwoReadsItsDateAndEntriesWriteThemselvesBackUnchanged() throws Exception
	{
		LogDBEntry e = new LogDBEntry(rev2(new Date(TIME), 5, "desc", "uniq"));
		assertEquals(new Date(TIME), e.getDateTime());
		assertEquals("desc", e.getEventDescription());
		assertEquals("ctrlB", e.getResponsibleCtrl());
		// The text getStringUnformatted writes is parsed again and must give the same verbose
		// form, so every field the verbose form shows survives the write.
		assertEquals(e.getStringVerbose(), new LogDBEntry(e.getStringUnformatted()).getStringVerbose());

		LogDBEntry three = new LogDBEntry(LogTree.rev3(TIME, 41, 268697095, 1, 3, "u"));
		assertEquals(three.getStringVerbose(), new LogDBEntry(three.getStringUnformatted()).getStringVerbose());
	}

	@Test
	public void revisionThreeLooksItsDescriptionUp() throws Exception
	{
		// Revision 3 carries no description, so it is expected to come from log code and type: a
		// listed code gives its text, log code -1 with type 7 gives an empty one, and an unlisted
		// code 5 gives UNKNOWN EVENT CODE : 5.
		assertEquals("SCSI Status response from device returned Error",
				new LogDBEntry(LogTree.rev3(TIME, 1, 268697095, 1, 3, "u")).getEventDescription());
		assertEquals("", new LogDBEntry(LogTree.rev3(TIME, 1, -1, 7, 1, "u")).getEventDescription());
		assertEquals("UNKNOWN EVENT CODE : 5", new LogDBEntry(LogTree.rev3(TIME, 1, 5, 1, 3, "u")).getEventDescription());

		// The date field here is text instead of milliseconds; the entry is expected to fall back
		// to the current time, checked to within a minute.
		LogDBEntry unreadable = new LogDBEntry(LogTree.record(3, "abc123", "noon", "VA7400", 1, "fru", 5, 1, 1,
				1, "eid", "u", 0, "src", 3, "ctrlA"));
		assertTrue(Math.abs(unreadable.getDateTime().getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void anUnknownRevisionLeavesTheFieldsUnset() throws Exception
	{
		// Revision 9 is not read at all, so even the fields the record holds stay null, not empty.
		LogDBEntry e = new LogDBEntry(LogTree.record(9, "abc123", TIME));
		assertNull(e.getDeviceUniqueName());
		assertNull(e.getDateTime());
	}

	@Test
	public void formsOfAnEntry() throws Exception
	{
		LogDBEntry e = new LogDBEntry(LogTree.rev3(TIME, 41, 268697095, 1, 3, "a<b"));
		Date d = new Date(TIME);

		String terse = e.getStringTerse();
		// For this entry the terse form is expected to be exactly 80 characters plus the line
		// separator.
		assertEquals(80 + NL.length(), terse.length());
		assertTrue(terse.startsWith(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(d)
				+ " 41 268697095 SCSI Status"));
		// For a type 1 entry the unique info goes into the XML as it stands, so the < is not
		// escaped; compare the type 7 entry in the last test.
		assertTrue(e.getStringXML().contains("<eventUniqueInfo>a<b</eventUniqueInfo>"));
		assertTrue(e.getStringXML().contains("<eventTypeString>Controller Event</eventTypeString>"));
		assertTrue(e.getStringVerbose().contains("Event Code            = 268697095" + NL));
		// A locale argument switches the verbose form's date to that locale's LONG format.
		assertTrue(e.getStringVerbose(Locale.GERMAN).contains(
				DateFormat.getDateInstance(DateFormat.LONG, Locale.GERMAN).format(d)));

		// A half-hour offset zone is used so that the check shows the XML time follows the zone
		// given to setTimeZone and not the default one.
		TimeZone zone = TimeZone.getTimeZone("GMT+05:30");
		DateFormat tf = DateFormat.getTimeInstance(DateFormat.LONG);
		tf.setTimeZone(zone);
		e.setTimeZone(zone);
		assertTrue(e.getStringXML().contains("<time>" + tf.format(d) + "</time>"));
	}

	@Test
	public void xmlEscapesTheUniqueInfoOfSoftwareEntriesOnly() throws Exception
	{
		// With type 7 and log code -1, the unique info is expected in the XML with <, & and '
		// written as entities.
		assertTrue(new LogDBEntry(LogTree.rev3(TIME, 1, -1, 7, 1, "a<b & 'c'")).getStringXML()
				.contains("<eventUniqueInfo>a&lt;b &amp; &apos;c&apos;</eventUniqueInfo>"));
	}
}
