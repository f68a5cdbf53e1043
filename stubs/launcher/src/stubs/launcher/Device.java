/*
 * Stand-in for what a device gives an app before it starts (stubs/, not app code), for ./run and the tests:
 * some time since the device started, the backend stand-in that the app's URLs are pointed at, /data/data/<package> as the app's data folder (the app
 * names that path itself), and the type names of its networks (Robolectric's have none).
 */
package stubs.launcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.BackendServer;

public final class Device {

    private Device() {
    }

    /** Starts the backend stand-in and makes the device ready; returns the server's port. */
    public static int start() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10)); // time since the device started
        int port = BackendServer.start(0);
        System.setProperty("jaldeza.server", "http://127.0.0.1:" + port);
        Context app = RuntimeEnvironment.getApplication();
        Path link = Paths.get("/data/data", app.getPackageName());
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, app.getDataDir().toPath());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo())
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        return port;
    }
}
