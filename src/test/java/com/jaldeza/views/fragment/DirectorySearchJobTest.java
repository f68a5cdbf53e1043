/*
 * Walks the Staff Directory from the home screen in one Launcher session. It covers the first list
 * row and its image, a keyword search, a School filter and its reset, a First Name sort with the
 * order box toggled, and a member's detail, whose add-to-contacts menu item sends an insert
 * intent. Each tap or typed entry is followed by settle so the list reloads before it is read.
 * Every step starts from the state the previous one left.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** Staff Directory from the home screen: search, filter, sort, a member's detail and adding them to the contacts. */
@RunWith(RobolectricTestRunner.class)
public class DirectorySearchJobTest {

    private Launcher app;

    /** The loader and the tab bar come up a couple of seconds after the list. */
    private void settle() throws Exception {
        // Lets the app run idle long enough for the delayed loader and tab bar to come up before
        // any row is read.
        app.idle(3);
    }

    /** The first name shown in the list. */
    private String firstRow() {
        ListView list = (ListView) app.find("dsList");
        // getChildAt(0) is the first laid-out row, which is the list's first item only while the
        // list is scrolled to the top.
        return ((TextView) list.getChildAt(0).findViewById(com.jaldeza.CubaCSD.R.id.dstext1)).getText().toString();
    }

    @Test
    public void searchFilterSortDetailAndAddToContacts() throws Exception {
        app = new Launcher();
        app.launch();
        app.tap("Staff Directory");
        settle();
        assertEquals("Carlos Diaz", firstRow());
        // the stand-in's staff.png (64 x 64), not the placeholder
        ImageView picture = (ImageView) ((ListView) app.find("dsList")).getChildAt(0).findViewById(com.jaldeza.CubaCSD.R.id.ds_image);
        // The bitmap width shows which image was drawn: the loaded picture is 64 pixels wide.
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        app.tap("tvSearch");
        app.type("searchbar", "soto");
        settle();
        assertNotNull(app.find("Elena Soto"));
        assertNull(app.find("Carlos Diaz"));
        // Clearing the field before cancelling brings the full list back for the filter steps.
        app.type("searchbar", "");
        app.tap("tvCancel");
        settle();

        app.tap("tvFilter");
        assertTrue(app.top() instanceof DSFilterActivity);
        app.tap("School");
        app.tap("Lakeside Elementary");
        app.tap("btnSeeMember");
        settle();
        assertEquals("Rosa Vidal", firstRow());
        assertNull(app.find("Carlos Diaz"));

        app.tap("tvFilter");
        app.tap("tvReset");
        // After the reset the button counts every record again, seven here.
        assertEquals("See 7 results", ((TextView) app.find("btnSeeMember")).getText().toString());
        app.tap("btnSeeMember");
        settle();
        app.tap("tvSort");
        assertTrue(app.top() instanceof DSSortActivity);
        app.tap("First Name");
        app.tap("cbSort");
        app.tap("btnApply");
        settle();
        assertEquals("Tomas Reyes", firstRow());

        app.tap("Tomas Reyes");
        settle();
        assertNotNull(app.find("555-0111"));
        assertTrue(app.menu("add_to_contact_menu"));
        app.tap("Add contact to directory");
        // The last intent sent is taken, and the name is compared after trim, so spaces around the
        // extra do not fail the check.
        Intent insert = app.sent.get(app.sent.size() - 1);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Tomas Reyes", insert.getStringExtra(ContactsContract.Intents.Insert.NAME).trim());
        assertEquals("555-0111", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("tomas.reyes@school.example", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("80 Lake Rd, Riverton", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
        assertEquals("Lakeside Elementary", insert.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
    }
}
