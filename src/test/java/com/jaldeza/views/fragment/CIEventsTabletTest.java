/*
 * Runs the same events flow under the TABLET qualifier, where the list and a detail show side by
 * side. The first event's detail is there without a tap. Tapping another event puts its detail in
 * that place, with the same Agenda tab and item detail as on a phone.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.launcher.Launcher;

/** Capitol events on a tablet: the first event's detail beside the list, another event's detail in its place, with its agenda. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.TABLET)
public class CIEventsTabletTest {

    @Test
    public void anotherEventReplacesTheDetailBesideTheList() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        assertTrue(app.tap("Capitol Events"));
        // Found before any event is tapped, so opening the screen already fills the detail pane
        // with the first event.
        assertNotNull(app.find(" 08:30 AM Wednesday, April 03 2024"));

        assertTrue(app.tap("Education Policy Summit"));
        assertNotNull(app.find(" 09:00 AM Monday, April 15 2024"));
        assertTrue(app.tap("Agenda"));
        // The detail's pager keeps Agenda at index 1, as on a phone.
        assertEquals(1, ((ViewPager) app.find("viewpager")).getCurrentItem());
        assertTrue(app.tap("Opening remarks"));
        assertNotNull(app.find(" Sen. Patel"));
    }
}
