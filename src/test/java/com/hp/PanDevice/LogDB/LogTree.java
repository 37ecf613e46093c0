package com.hp.PanDevice.LogDB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.zip.GZIPOutputStream;

/**
 * Builds log trees for the tests: records in the day-file format and the settings file that
 * points BASE_LOG_DIR at a folder.
 */
class LogTree
{
	static final char FS = 0x1F;
	static final char RS = 0x1E;

	/** Points BASE_LOG_DIR at base through a settings file of its own. */
	static void useBase(File base) throws IOException
	{
		// The settings file lies beside base, so it is never inside the log tree.
		File settings = new File(base.getParentFile(), base.getName() + ".properties");
		// ISO 8859-1 is the encoding Properties.load reads from a stream.
		Files.write(settings.toPath(), ("BASE_LOG_DIR=" + base.getPath() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		System.setProperty("PANCONFIGFILE", settings.getPath());
	}

	/** A record whose fields are each followed by 0x1F and a tab, as LogDBEntry writes them. */
	static String record(Object... fields)
	{
		StringBuilder sb = new StringBuilder();
		for (Object field : fields)
			sb.append(field).append(FS).append('\t');
		// Each field ends with 0x1F and a tab, and the record with one 0x1E. The revision 1 helper
		// in LogDBEntryTest omits both.
		return sb.append(RS).toString();
	}

	/** A revision 3 controller record: device sequence, log code, type, severity, event unique info. */
	static String rev3(long time, int deviceSequence, int logCode, int type, int severity, String uniqueInfo)
	{
		// The device sequence fills both the device sequence and the sequence field. Count is 1
		// and the controller time stamp is 77.
		return record(3, "abc123", time, "VA7400", deviceSequence, "fru", logCode, 1, deviceSequence,
				type, "eid", uniqueInfo, 77, "src", severity, "ctrlA");
	}

	static long time(int year, int month, int day, int hour)
	{
		// The month is 1-based: time(2020, 3, 10, 10) is 10 March 2020, 10:00 local.
		return new GregorianCalendar(year, month - 1, day, hour, 0).getTimeInMillis();
	}

	static File write(File file, boolean gzipped, String... records) throws IOException
	{
		file.getParentFile().mkdirs();
		// A gzipped file is written under the name plus .gz, yet the plain name is returned.
		// Records go out as UTF-8.
		try (OutputStream out = gzipped ? new GZIPOutputStream(new FileOutputStream(file + ".gz"))
				: new FileOutputStream(file)) {
			for (String record : records)
				out.write(record.getBytes(StandardCharsets.UTF_8));
		}
		return file;
	}

	/** The folder and day-file prefix of today, as the server names them: yyyy-MM/dd. */
	static String today()
	{
		// On 5 March 2024 this gives 2024-03/05.
		return String.format("%1$tY-%1$tm/%1$td", Calendar.getInstance());
	}
}
