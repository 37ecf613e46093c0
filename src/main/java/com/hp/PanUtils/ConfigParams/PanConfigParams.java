package com.hp.PanUtils.ConfigParams;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

//--------------------------------------------------------------------
//  The server's settings: key=value lines of the file named by the
//	system property PANCONFIGFILE, else PanConfigParams.properties in
//	the working directory.  Each new PanConfigParams reads the file again;
//	no file means every key takes its default.
//--------------------------------------------------------------------

public class PanConfigParams
{
	/**
	 * Static, so every caller shares the set the last constructor loaded. Before any constructor
	 * runs, it is empty and each key gives its default.
	 */
	private static Properties params = new Properties();

	public PanConfigParams()
	{
		Properties newParams = new Properties();
		try (FileInputStream in = new FileInputStream(
				System.getProperty("PANCONFIGFILE", "PanConfigParams.properties"))) {
			newParams.load(in);
		} catch (IOException ioe) {
			// no settings file, the defaults are used
		}
		// The old set is replaced even when the read failed, so a missing file clears settings
		// read earlier.
		params = newParams;
	}

	public static String getKeyValue(String key, String dflt)
	{
		return params.getProperty(key, dflt);
	}
}
