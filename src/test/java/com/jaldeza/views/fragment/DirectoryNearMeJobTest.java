package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Device;
import stubs.launcher.Launcher;

/**
 * Staff Directory "Around me": on a device with a location fix, the filter screen names the nearest county and lists its
 * staff; without the user's leave, it asks to turn the location on.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryNearMeJobTest {

    @Test
    public void aroundMeListsTheStaffOfTheNearestCounty() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        app.tap("Staff Directory");
        app.idle(3);
        app.tap("tvFilter"); // the user refuses the location that the filter asks for
        app.idle(3);
        assertEquals("Please turn on device location", ((TextView) app.find("countyTxt")).getText().toString());
        app.back();

        Device.locate(40.651, -73.951); // the user allows the location and the device has a fix by Lake Rd
        app.tap("tvFilter");
        app.idle(3);
        assertEquals("South County", ((TextView) app.find("countyTxt")).getText().toString());

        app.tap("nearMeLayout");
        app.idle(3);
        ListView list = (ListView) app.find("dsList");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Rosa Vidal", ((TextView) list.getChildAt(0).findViewById(com.jaldeza.CubaCSD.R.id.dstext1)).getText().toString());
        assertEquals("Tomas Reyes", ((TextView) list.getChildAt(1).findViewById(com.jaldeza.CubaCSD.R.id.dstext1)).getText().toString());
        assertNull(app.find("Carlos Diaz"));
    }
}
