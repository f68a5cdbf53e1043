package com.jaldeza.CubaCSD;

import static org.junit.Assert.assertTrue;

import com.jaldeza.views.fragment.AppTour;

import stubs.launcher.Launcher;

/**
 * A content update as a user takes it, for the tests that publish one on the device's stand-in (Device.start()) before
 * the app's start: the start's update check offers it in the home's banner, which downloads it, and the prompt's
 * Refresh restarts the home on it.
 */
public final class ContentUpdates {

    public static void launchAndDownload(Launcher app) throws Exception {
        if (app.restart() instanceof AppTour) app.tap(" Get Started ");
        assertTrue(app.tap("App updates available. Tap to download."));
        assertTrue(app.tap("Refresh"));
    }
}
