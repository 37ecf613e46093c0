package com.hp.PanUtils;

//--------------------------------------------------------------------
//  Trace output of the Pan components.
//	The level of a trace is a bit mask (2048 = flow, 0x10000800 errors,
//	0x20000800 warnings); a line is written to standard error when the
//	level shares a bit with the integer in the system property GTRACE.
//	No GTRACE means no trace.
//--------------------------------------------------------------------

public class GTrace
{
	public static void trace(Object source, int level, String text)
	{
		// GTRACE is read on every call, so a change takes effect at once, and a value that is not
		// an integer counts as 0. With GTRACE=2048, errors and warnings show too, since both share
		// the 0x800 bit.
		if ((level & Integer.getInteger("GTRACE", 0).intValue()) != 0) {
			System.err.println((source == null ? "" : source.getClass().getName() + ": ") + text);
		}
	}
}
