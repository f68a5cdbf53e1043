/*
 * Previews an app by code on a phone, opens it through the splash, and checks what launching it
 * changes. The preview screens stop listening for connectivity broadcasts. BootStrapActivity's
 * static preview flag and app name switch to the previewed app, and its content rows are stored in
 * the local database. Exiting through the confirm dialog finishes both the previewed screen and
 * the code-entry screen and leaves the app-type preference false.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.launcher.Launcher;

/** J34: the previewed app's detail, its download and launch, and leaving it (the app's own content comes back). */
@RunWith(RobolectricTestRunner.class)
public class EmbrAppDetailPhoneTest {

    @Test
    public void viewAppDownloadsAndRunsThePreviewedAppAndExitLeavesPreviewMode() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        PreviewApps.openCodeEntry(app);
        PreviewApps.preview(app, "202-100-002");
        assertTrue(app.top() instanceof EmbrAppDetailPhone);
        assertNotNull(app.find("School Hub"));

        app.tap("View app");
        assertTrue(app.top() instanceof AppDetailSplash);
        app.idle(1); // the splash's pause
        Activity previewed = app.top();
        assertTrue(previewed instanceof ResideMenuActivity);
        // the preview screens behind it no longer listen for the network
        List<BroadcastReceiver> listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Each receiver is checked against those Robolectric still holds for the connectivity
        // action, so a screen that stays registered keeps its receiver in this list.
        assertFalse(listening.contains(EmbrViewActivity.mReceiverNative));
        assertFalse(listening.contains(EmbrAppDetailPhone.mReceiverNative));
        assertTrue(BootStrapActivity.BootAppPreviewModePref);
        assertEquals("school-hub-demo", BootStrapActivity.EMULATOR_APPNAME);
        // The database is opened read-only so that the check cannot change the stored content the
        // previewed app reads.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("Jaldeza.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM CONTENTDATA WHERE APPID = ?", new String[]{"school-hub-demo"});
        c.moveToFirst();
        // Any stored row for the preview's app id counts; the exact number is not checked.
        assertTrue(c.getInt(0) > 0);
        c.close();
        db.close();
        assertNotNull(app.find("Bill Tracker"));
        assertNull(app.find("App updates available. Tap to download.")); // the preview stored its time for the check

        app.back();
        assertNotNull(app.find("Are you sure you want to exit?"));
        app.tap("Yes");
        assertTrue(previewed.isFinishing());
        assertTrue(EmbrViewActivity.emulatorPhoneInstance.isFinishing());
        // The preference reads false when absent, so a removed key passes as well as a false one.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("apptypepref", 0).getBoolean("apptypebool", false));
    }
}
