package com.jaldeza.CubaCSD;

import static org.junit.Assert.assertTrue;

import stubs.launcher.Launcher;

/** A content update that the stand-in published, as a user takes it: the home's banner downloads it, the prompt's Refresh restarts the home on it. */
public final class ContentUpdates {

    public static void download(Launcher app) throws Exception {
        assertTrue(app.tap("App updates available. Tap to download."));
        assertTrue(app.tap("Refresh"));
    }
}
