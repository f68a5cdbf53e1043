package com.jaldeza.CubaCSD;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/** New content on the server: the update check finds it, the refresh downloads and applies it, the app restarts on it. */
@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {

    @Test
    public void refreshAppliesPublishedContentAndRestarts() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("Jaldeza.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT DATACONTENT FROM CONTENTDATA WHERE SCREENID = 'iPad_RootId'", null);
        c.moveToFirst();
        String root = c.getString(0);
        c.close();
        db.close();
        BackendServer.state().publish("iPad_RootId", root.replace("\"Title\":\"News\"", "\"Title\":\"Headlines\""));

        assertTrue(app.menu("refresh"));        // downloads the update
        assertTrue(app.tap("Refresh"));         // the "new content" prompt
        assertTrue(app.top() instanceof ResideMenuActivity);
        assertNotNull(app.find("Headlines"));
        assertNull(app.find("News"));
    }
}
