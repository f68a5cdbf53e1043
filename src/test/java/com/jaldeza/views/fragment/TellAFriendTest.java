/*
 * Taps Tell a Friend on the home screen and inspects the one intent the launcher recorded: a
 * chooser wrapping an ACTION_SEND mail intent with recipient, subject and body extras.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** Tell a friend: the home item hands the screen's mail (recipient, subject, body) to the device's mail apps. */
@RunWith(RobolectricTestRunner.class)
public class TellAFriendTest {

    @Test
    public void tellAFriendHandsTheMailToTheDevice() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        assertTrue(app.tap("Tell a Friend"));

        // Exactly one recorded intent means the tap launched nothing besides the chooser.
        assertEquals(1, app.sent.size());
        assertEquals(Intent.ACTION_CHOOSER, app.sent.get(0).getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT, so the remaining checks read
        // that inner intent.
        Intent mail = app.sent.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The message/rfc822 type restricts the chooser to apps that handle mail.
        assertEquals("message/rfc822", mail.getType());
        // assertArrayEquals checks both the array length, one, and its element.
        assertArrayEquals(new String[]{""}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Riverton Schools app", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Try the Riverton Schools app.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
