/*
 * Replays a first start's database setup step by step. Jaldeza.db is copied from the assets,
 * DatabaseHelper creates its tables, the prehit database is opened, and tables are copied with the
 * same ATTACH and INSERT ... SELECT * form that the migrations use. The test then checks that the
 * bundled home screen, the login template and the settings assets parse. One open SQLiteDatabase
 * on Jaldeza.db serves every step, so it is closed only after its last query.
 */
package com.jaldeza.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaldeza.model.DataResponse;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.model.UserSettings;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BundledDatabaseTest {

    // DatabaseHelper keeps one instance per process; each test has an application (and data dir) of its own
    @Before
    public void newHelperForThisApplication() throws Exception {
        // Setting the static field to null makes the next getmDatabaseHelperInstance call build a
        // helper for this test's context.
        Field instance = DatabaseHelper.class.getDeclaredField("mDatabaseHelper");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * A fresh launch as BootStrapActivity runs it: the copy of Jaldeza.db (version 8), the prehit copy
     * (version 7), the table copies of DBManager's migrations, then the home screen and the login template are read.
     */
    @Test
    public void freshLaunchCopiesMigrateAndLeaveTheHomeScreenReadable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File jaldeza = context.getDatabasePath("Jaldeza.db");
        jaldeza.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("Jaldeza.db")) {
            // Files.copy without REPLACE_EXISTING throws if the file exists; here each test's own
            // data directory starts without one.
            Files.copy(in, jaldeza.toPath());
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(jaldeza.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals(8, db.getVersion());

        // Runs before the copies below, whose DELETE statements need every target table to exist
        // already.
        DatabaseHelper.getmDatabaseHelperInstance(context).createTable();
        DataBaseManagerPrehitCopyDB prehit = new DataBaseManagerPrehitCopyDB(context);
        // The constructor leaves its opened database in this static field, which is where the
        // source database is read from.
        SQLiteDatabase source = DataBaseManagerPrehitCopyDB.mSQLDatabase;
        assertEquals(7, source.getVersion());

        // the statements of attachDatabaseForV3Migration ... V9Migration, which copy with SELECT *
        String internal = context.getDatabasePath("internal.db").getPath();
        copy(db, internal, "CALENDARTABLE", "DSDATA", "FILTERCRITERIA", "DSDATETIMESTAMP_TABLE");
        copy(source, internal, "HTMLCONTENT");
        // Source tables go into Jaldeza.db under the same names; SELECT * needs the same column
        // count and order in both tables.
        copy(source, jaldeza.getPath(), "CONTENTDATA", "RESOURCES", "TEMPLATES", "SERVICE_HISTORY",
                "CALENDARCITABLE", "CALENDARCIAGENDATABLE", "CALENDARCIEVENTTABLE");
        // The path is taken before clearing, because the file has to be checked after
        // checkAndClearDataBaseFile removes it.
        File prehitFile = new File(source.getPath());
        prehit.checkAndClearDataBaseFile();
        assertFalse(prehitFile.exists());

        Gson gson = new Gson();
        assertNotNull(gson.fromJson(string(db, "SELECT DATA FROM TEMPLATES WHERE NAME = '100'"), Object.class));
        DataResponse.DataContent root = gson.fromJson(string(db,
                "SELECT DATACONTENT FROM CONTENTDATA WHERE SCREENID = 'iPad_RootId' AND APPID = 'sample-app-name'"),
                DataResponse.DataContent.class);
        // every home item opens a screen of the bundled content, of the template it says
        for (DataResponse.NavigationItem item : root.AppRoot.MenuItems) {
            Cursor c = db.rawQuery("SELECT TEMPLATEID, DATACONTENT FROM CONTENTDATA WHERE SCREENID = ?",
                    new String[]{item.LinkedScreen});
            // The item's title is the failure message, so a home item whose screen is missing is
            // named in the report.
            assertTrue(item.Title, c.moveToFirst());
            // The TEMPLATEID column must agree with the TemplateId stored inside the row's own
            // JSON.
            assertEquals(c.getString(0), gson.fromJson(c.getString(1), DataResponse.DataContent.class).TemplateId);
            c.close();
        }
        db.close();

        // the login template (TemplateManager.GetLoginTemplateInfo / GetLoginTemplateDataInfo) and the user settings
        LoginResponse login = gson.fromJson(asset(context, "Login.json"), LoginResponse.class);
        // The roles sit inside DataContent, so the login JSON is parsed a second time.
        LoginResponse.DataContent roles = gson.fromJson(login.DataContent, LoginResponse.DataContent.class);
        assertEquals("Parent", roles.RoleTypes.get(0).Name);
        // The second role's second stage has a password field at index 2.
        assertEquals("PASSWORD", roles.RoleTypes.get(1).FormJSON.Stages.get(1).Fields.get(2).Type);
        // A delta of 0 demands an exact match.
        assertEquals(0.9, gson.fromJson(asset(context, "Settings.json"), UserSettings.class).Setting.get(1).Alpha, 0);
    }

    private static String asset(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static void copy(SQLiteDatabase from, String to, String... tables) {
        // The target file is attached as TEMPDB on the source connection, so a single connection
        // can read from one file and write to the other.
        from.execSQL("ATTACH DATABASE '" + to + "' AS TEMPDB");
        for (String table : tables) {
            // Clearing first means the target ends up with exactly the source rows, and rows it
            // already held are not doubled.
            from.execSQL("DELETE FROM TEMPDB." + table);
            from.execSQL("INSERT INTO TEMPDB." + table + " SELECT * FROM " + table);
        }
        // The same source connection is used for copies into internal.db and then into Jaldeza.db;
        // without the DETACH, the second ATTACH AS TEMPDB would fail because the alias is still in
        // use.
        from.execSQL("DETACH DATABASE 'TEMPDB'");
    }

    private static String string(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        try {
            // The query text is the failure message when no row comes back.
            assertTrue(sql, c.moveToFirst());
            return c.getString(0);
        } finally {
            // Closes the cursor even when the assertion throws.
            c.close();
        }
    }
}
