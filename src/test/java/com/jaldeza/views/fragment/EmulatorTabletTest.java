package com.jaldeza.views.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaldeza.CubaCSD.BootStrapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.launcher.Launcher;

/** J34 to J37 on a tablet: the preview home (Emulator), its code dialog, the previewed app with its preview popup, and the recent apps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.TABLET)
public class EmulatorTabletTest {

    @Test
    public void previewHomePreviewsACodeRunsTheAppAndListsItAmongRecentApps() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        // the restart into preview mode, as the home's "Preview your app" makes it
        RuntimeEnvironment.getApplication().getSharedPreferences("apptypepref", 0).edit().putBoolean("apptypebool", true).commit();
        app.start(new Intent(RuntimeEnvironment.getApplication(), BootStrapActivity.class).putExtra("bootfrom", "homefragment"));
        assertTrue(app.top() instanceof Emulator);

        app.tap("Get My App Preview");
        codeField(app.window()).setText("202-100-002");
        app.settle();
        app.tap("Preview Now");
        assertTrue(app.top() instanceof EmulatorDetail);
        assertNotNull(app.find("School Hub"));
        // the preview home behind it no longer listens for the network
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).contains(Emulator.mReceiverNative));

        app.tap("View App Now");
        app.idle(1); // the splash's pause
        assertTrue(app.top() instanceof MainActivity_Tablet);
        app.tap("emulator_another_app_button_tablet");
        app.tap("Preview Another App");
        app.tap("Yes");
        assertTrue(app.top() instanceof Emulator);

        app.tap("View all");
        assertTrue(app.top() instanceof LastAppsActivity);
        app.tap("School Hub");
        assertTrue(app.top() instanceof EmulatorDetail);
        assertNotNull(app.find("Riverton School District"));

        // opened with a preview code, the preview home previews that code at once
        app.start(new Intent(RuntimeEnvironment.getApplication(), Emulator.class).putExtra("schemaPECode", "202-100-002"));
        assertTrue(app.top() instanceof EmulatorDetail);
        assertNotNull(app.find("School Hub"));
    }

    private static EditText codeField(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = codeField(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
