/*
 * Stand-in for the Piwik Android SDK's Tracker (org.piwik.sdk), which can't be had (stubs/, not app code).
 *
 * Only the members the app calls: trackScreenView, trackEvent and setDispatchInterval. Nothing is sent
 * anywhere; the tracker keeps what it is given, so a run or a test can read it back.
 */
package org.piwik.sdk;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

    /** Each screen view as "path|title". */
    public final List<String> screenViews = new ArrayList<>();
    /** Each event as "category|action|label". */
    public final List<String> events = new ArrayList<>();
    /** Seconds between dispatches; kept only, as nothing is dispatched. */
    public int dispatchInterval = 120;

    public synchronized Tracker trackScreenView(String path, String title) {
        screenViews.add(path + "|" + title);
        return this;
    }

    public synchronized Tracker trackEvent(String category, String action, String label) {
        events.add(category + "|" + action + "|" + label);
        return this;
    }

    public Tracker setDispatchInterval(int seconds) {
        dispatchInterval = seconds;
        return this;
    }
}
