/*
 * Opens Request Information and checks that the form built four fields into the static
 * editTextCollection, with Email second. An empty submit must raise the fill_fields toast and send
 * no mail to BackendServer. After Name, Email and Message are filled, the submit must send exactly
 * one mail to the screen's recipient, show the thank-you toast and clear the form.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/** The request-info form: a missing mandatory field is refused, a filled form goes out as the screen's mail. */
@RunWith(RobolectricTestRunner.class)
public class RequestInfoFragmentTest {

    @Test
    public void filledFormIsMailedAndAnEmptyMandatoryFieldIsRefused() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        assertTrue(app.tap("Request Information"));
        // editTextCollection holds the fields in form order, and that same order shapes the mail
        // message checked below.
        assertEquals(4, RequestInfoFragment.editTextCollection.size());
        assertEquals("Email", RequestInfoFragment.editTextCollection.get(1).getHint().toString());

        app.tap("Submit");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fill_fields), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.state().mails().size());

        // Phone stays empty and the submit still goes through, so it is not mandatory.
        app.type("Name", "Ann Lee");
        app.type("Email", "ann@home.example");
        app.type("Message", "When does school start?");
        app.tap("Submit");

        assertEquals("Thank you, the school office will answer shortly.", ShadowToast.getTextOfLatestToast());
        List<JsonObject> mails = BackendServer.state().mails();
        assertEquals(1, mails.size());
        assertEquals("office@school.example", mails.get(0).get("To").getAsString());
        assertEquals("Information request", mails.get(0).get("Subject").getAsString());
        // Each field becomes "Label: value <br />" in form order, so the empty Phone leaves two
        // spaces: one after its colon and one before its break.
        assertEquals("Name: Ann Lee <br />Email: ann@home.example <br />Phone:  <br />Message: When does school start? <br />",
                mails.get(0).get("Message").getAsString());
        // The first field reads empty after a successful submit, which shows the form resets
        // itself.
        assertEquals("", RequestInfoFragment.editTextCollection.get(0).getText().toString());
    }
}
