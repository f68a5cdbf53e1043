package com.jaldeza.api;

import android.app.Application;

import org.piwik.sdk.Tracker;

/**
 * The application object (named in the manifest). It holds the one analytics tracker that
 * UtilityManager's Analytics_trackScreen and Analytics_trackEvent reach through
 * getApplicationContext().
 */
public class AppController extends Application {

	private Tracker tracker;

	/**
	 * Created on first use and then shared, so it is never null.
	 */
	public synchronized Tracker getTracker() {
		if (tracker == null)
			tracker = new Tracker();
		return tracker;
	}
}
