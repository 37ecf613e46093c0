package com.hp.PanUtils.Message;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

//--------------------------------------------------------------------
//  Localized strings from a resource bundle; a missing bundle or key
//	gives the caller's default.
//--------------------------------------------------------------------

public class Message
{
	private ResourceBundle bundle = null;

	public Message(String bundleName)
	{
		try {
			// The bundle is taken for the default locale at construction time.
			bundle = ResourceBundle.getBundle(bundleName);
		} catch (MissingResourceException mre) {
			bundle = null;
		}
	}

	public String getStrWithDefault(String key, String dflt)
	{
		try {
			// An unknown key throws MissingResourceException, caught below. A null key throws
			// NullPointerException, which is not caught.
			return (bundle == null ? dflt : bundle.getString(key));
		} catch (MissingResourceException mre) {
			return dflt;
		}
	}
}
