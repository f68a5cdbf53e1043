package com.jaldeza.util;

/**
 * Fixed values of the app.
 */
public class Constants {

	// Titles of the screens that are shown without the bottom bar (phone).
	public static final String[] disableBottomBarScreensList = {};

	// Whether a push notification waits unseen, until the app has stored otherwise.
	public static boolean pnStatus = false;
}
