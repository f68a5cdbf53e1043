/*
 * Walks the embrKEY site list from settings through adding, replacing, editing and removing sites,
 * reading the stored rows through sites() after each stage. Two sites on one domain end up sharing
 * the latest username and password. Adding a URL that already exists asks for confirmation and
 * then replaces that row's name and sign-in. Last, tapping the remaining site loads its URL in a
 * webview, and once the page finishes, evaluated JavaScript passes its username and password to a
 * form-filling call.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.SitesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.launcher.Launcher;

/** Settings, "embrKEY": saved sites are added, edited and removed, share their domain's sign-in, and sign in to their page. */
@RunWith(RobolectricTestRunner.class)
public class UserSitesTest {

    /**
     * Both fields are set at the start of the test so add() and sites() can reach them; either
     * helper used before that would hit null.
     */
    private Launcher app;
    private Activity home;

    @Test
    public void savedSitesAreKeptAndSignInToTheirPage() throws Exception {
        app = new Launcher();
        home = app.launch();
        app.menu("action_settings");
        app.tap("embrKEY");
        assertNotNull(app.find("No sites"));

        add("Grades", "http://portal.example/grades", "ann", "pw1");
        add("Library", "http://portal.example/library", "ann.b", "pw2");    // same domain: Grades takes this sign-in
        // Rows come back in stored order, so Grades is listed first, now showing the newer
        // sign-in.
        assertEquals("[Grades http://portal.example/grades ann.b pw2, Library http://portal.example/library ann.b pw2]", sites());

        app.tap("addsites");                                                  // empty: refused, the fields say why
        app.tap("save");
        assertEquals(home.getString(R.string.addSite_error_message), ((EditText) app.find("NameEdit")).getError().toString());
        app.tap("cancel");

        add("Catalog", "http://portal.example/library", "cat", "pw3");      // the same url: asked, then replaced
        assertNotNull(app.find(home.getString(R.string.site_login_credential_already_exists)));
        app.tap("Yes");
        // The replaced row keeps its position, and Grades again takes the new sign-in of its
        // domain.
        assertEquals("[Grades http://portal.example/grades cat pw3, Catalog http://portal.example/library cat pw3]", sites());

        app.tap("editSite");                                                  // edit the first: Grades
        app.type("NameEdit", "Marks");
        app.tap("save");
        app.tap("editSite");
        // The second edit opens the same first row, now named Marks, and removes it, so the rename
        // never appears in a sites() result.
        app.tap("removeSite");
        app.tap("Yes");
        assertEquals("[Catalog http://portal.example/library cat pw3]", sites());

        app.tap("Catalog");                                                   // its page, signed in on load
        WebView web = (WebView) app.find("webview");
        assertEquals("http://portal.example/library", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView runs no page, so onPageFinished is called by hand on the fragment's
        // client to trigger the sign-in script.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://portal.example/library");
        // The script must carry the stored username and password as quoted arguments, here cat and
        // pw3.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("fillAndClickLoginForm(\"cat\",\"pw3\")"));
    }

    /**
     * Opens the dialog, fills all four fields and saves; it asserts nothing, so each caller checks
     * what was stored.
     */
    private void add(String name, String url, String username, String password) throws Exception {
        app.tap("addsites");
        app.type("NameEdit", name);
        app.type("urlEdit", url);
        app.type("usernameEdit", username);
        app.type("passwordEdit", password);
        app.tap("save");
    }

    private String sites() {
        List<String> shown = new ArrayList<>();
        for (SitesModel s : DatabaseHelper.getmDatabaseHelperInstance(home).GetSite(home, "sample-app-name", ""))
            if (s.getSITE_HEADING().isEmpty())
                shown.add(s.getSITE_NAME() + " " + s.getSITE_URL() + " " + s.getSITE_USERNAME() + " " + s.getSITE_PASSWORD());
        return shown.toString();
    }
}
