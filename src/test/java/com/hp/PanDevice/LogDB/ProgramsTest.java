/*
 * Runs the three command-line programs, WriteVersion, LogGetDates and LogDBEntry, through their
 * main methods and checks what they print. output swaps System.out for an in-memory stream around
 * one run and puts the old stream back in a finally block, so a program that throws does not leave
 * standard output redirected.
 */
package com.hp.PanDevice.LogDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The three command-line programs, run through their main methods. */
public class ProgramsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Lets a lambda that throws checked exceptions, such as a reflective invoke, be handed to
	 * output.
	 */
	interface Main { void run() throws Exception; }

	private static String output(Main main) throws Exception
	{
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void writeVersionPrintsTheBannerAndWithVTheBuildBlock() throws Exception
	{
		// WriteVersion stands in the default package, which can't be imported
		Method main = Class.forName("WriteVersion").getMethod("main", String[].class);
		// The String[] is cast to Object so that invoke passes it as the one argument of main
		// instead of spreading it out as the argument list.
		String plain = output(() -> main.invoke(null, (Object) new String[0]));
		String verbose = output(() -> main.invoke(null, (Object) new String[] { "-v" }));
		assertTrue(plain.startsWith("Copyright (c) 2000-2005"));
		assertFalse(plain.contains("Main Build Started"));
		assertTrue(verbose.startsWith(plain));
		assertTrue(verbose.contains("Main Build Started"));
	}

	@Test
	public void logGetDatesPrintsOneMidnightADayBeforeTheEnd() throws Exception
	{
		// Four lines are expected for this range; with one argument the usage text is printed, and
		// an unreadable first date gives an Error line.
		String[] lines = output(() -> LogGetDates.main(new String[] { "030110302024", "030412002024" }))
				.trim().split("\\R");
		assertEquals(4, lines.length);
		assertTrue(output(() -> LogGetDates.main(new String[] { "030110302024" })).contains("LogGetDates <date> <date>"));
		assertTrue(output(() -> LogGetDates.main(new String[] { "bad", "030412002024" })).startsWith("Error : "));
	}

	@Test
	public void parseDateTakesThisYearForShortDatesAndEpochForUnreadableOnes() throws Exception
	{
		Calendar parsed = new GregorianCalendar();
		// An eight-digit date has no year, so the current year is taken; the second string is
		// expected to be unreadable and to give the epoch instead of an exception.
		parsed.setTime(LogGetDates.parseDate("12312400"));
		assertEquals(new GregorianCalendar().get(Calendar.YEAR), parsed.get(Calendar.YEAR));
		assertEquals(0, parsed.get(Calendar.HOUR_OF_DAY));
		assertEquals(new Date(0), LogGetDates.parseDate("13012400"));
	}

	@Test
	public void logDBEntryPrintsEveryRecordVerbose() throws Exception
	{
		File file = LogTree.write(new File(tmp.getRoot(), "10-ctrlr.log"), false,
				LogTree.rev3(LogTree.time(2020, 3, 10, 10), 41, 5, 1, 2, "first"),
				LogTree.rev3(LogTree.time(2020, 3, 10, 11), 42, 5, 1, 2, "second"));
		// Every record of the file is printed in verbose form, the first and the last alike; a
		// file that does not exist prints nothing.
		String out = output(() -> LogDBEntry.main(new String[] { file.getPath() }));
		assertTrue(out.contains("Event Number          = 41"));
		assertTrue(out.contains("Event Unique Info     = second"));
		assertEquals("", output(() -> LogDBEntry.main(new String[] { new File(tmp.getRoot(), "none/10-ctrlr.log").getPath() })));
	}
}
