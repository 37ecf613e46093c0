/**
 * Prints a fixed version banner to standard output, followed by build details when the first
 * argument is -v.
 */
public class WriteVersion
{
	public static String stdMsg   = "Copyright (c) 2000-2005 Acme Storage Inc.\nCommand View VA  Date: 060113\nVersion 1.09.02 - 0191  \nBuild Info: cvsdm1.09.02 CVSDM_1.09.02_RC1\n\n";
	static String verboseMsg = "Main Build Started: Fri January 13 16:51:19 GMT+05:30 2006\nComponent: ${my_comp}\nComponent Build Started: Fri January 13 16:51:20 GMT+05:30 2006\nHost Info: Windows 2003 x86 5.2 buildhost.example\n\n";
	public static String revMsg   = "1.09.02 - 0191  - 060113";


	public static void main(String args[])
	{
		System.out.println(stdMsg);
		// The length check lets a call with no arguments print only the banner.
		if (args.length >= 1 && args[0].equals("-v")) {
			System.out.println(verboseMsg);
		}
	}
}
