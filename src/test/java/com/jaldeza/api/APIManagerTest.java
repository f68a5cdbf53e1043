/*
 * Exercises APIManager and HttpRequest against BackendServer, which runs in-process for the whole
 * class: startServer brings it up before any test, and stopServer shuts it down after all tests.
 * Services run on AsyncTask's thread pool and report by posting to a Handler on the main looper.
 * The run helper waits for a task, drains the looper and returns the one recorded message. Some
 * services leave their answer in the static UtilityManager.Response instead of the message, so
 * each test clears that field first and parses the reply from wherever the service puts it.
 */
package com.jaldeza.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.jaldeza.db.DBManager;
import com.jaldeza.model.BillTrackingLevel;
import com.jaldeza.model.BillsFilterDAO;
import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.model.ResourceResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.server.BackendServer;

/**
 * The networking layer against the backend stand-in (stubs/server), started in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class APIManagerTest {

    static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port that start returns becomes the base address; every URL rewritten by serverUrl
        // in the last test is expected to begin with it.
        server = "http://127.0.0.1:" + BackendServer.start(0);
        System.setProperty("jaldeza.server", server);
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
        // Cleared so that later test classes in the same JVM do not read the address of a server
        // that has been stopped.
        System.clearProperty("jaldeza.server");
    }

    /** Runs the service to its end and returns the message its handler got. */
    static Message run(Handler handler, APIManager.Service service, List<Message> received) throws Exception {
        // get() waits only for the background work; the handler's message is queued on the main
        // looper, and idle() runs that queue, so received is filled only after both steps.
        service.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each service must post exactly one message; a missing or extra post fails here rather
        // than in a later check.
        assertEquals(1, received.size());
        return received.remove(0);
    }

    static Handler recorder(final List<Message> received) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the framework recycles the original Message once
                // handleMessage returns.
                received.add(Message.obtain(msg));
            }
        };
    }

    @Test
    public void eachServiceHandsItsResultBackTheWayItsHandlerReadsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Response is static and shared, so clearing it means any value read later came from this
        // test's calls.
        UtilityManager.Response = null; // loaded on the main thread, as the app does
        APIManager api = new APIManager();
        List<Message> received = new ArrayList<>();
        Handler handler = recorder(received);

        // tracking levels: the answer is in UtilityManager.Response before message 57 arrives
        Message msg = run(handler, api.new Service(context, 57, 57, handler, "https://service.example/api/GetTrackingLevels"), received);
        assertEquals(57, msg.what);
        ArrayList<BillTrackingLevel> levels = TemplateManager.getBillTrackingLevelJSON(UtilityManager.Response);
        assertFalse(levels.isEmpty());

        // a bill filter: the answer itself is msg.obj
        msg = run(handler, api.new Service(context, 60, 60, handler, "https://service.example/api/GetSponsors"), received);
        assertEquals(60, msg.what);
        ArrayList<BillsFilterDAO> sponsors = TemplateManager.parseSponsersResultData((String) msg.obj);
        assertFalse(sponsors.isEmpty());

        // paged notification search: what = the list searched in, obj = the list given, two per page
        Object list = new Object();
        String url = "https://api.service.example/api/GetReceivedPNList";
        // The service is built with 25 and 26, yet msg.what comes back as the last argument, 3,
        // and the 2 before it is the page size, which is why the first page holds two entries.
        msg = run(handler, api.new Service(context, 25, 26, handler, url, list, 0, "", "", true, 2, 3), received);
        assertEquals(3, msg.what);
        assertSame(list, msg.obj);
        PushNotificationNewModel first = TemplateManager.parsePushNotificationForNewService(UtilityManager.Response);
        assertEquals(2, first.ReceivedPNList.size());

        // The second page starts at first.NextPageId. Its message is discarded, and only the reply
        // in Response is parsed; a differing first PushId shows that the paging moved on.
        run(handler, api.new Service(context, 25, 25, handler, url, list, first.NextPageId, "", "", true, 2, 1), received);
        PushNotificationNewModel second = TemplateManager.parsePushNotificationForNewService(UtilityManager.Response);
        assertEquals(2, second.ReceivedPNList.size());
        assertNotEquals(first.ReceivedPNList.get(0).PushId, second.ReceivedPNList.get(0).PushId);
    }

    @Test
    public void workerThreadsDownloadAnUpdateThatTheParsersStoreInTheDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the bundled database, as the app copies it from its assets at the first start
        try (InputStream in = context.getAssets().open("Jaldeza.db")) {
            // A fresh Robolectric application may have no databases directory yet, so the parent
            // is created before the copy.
            File db = context.getDatabasePath("Jaldeza.db");
            db.getParentFile().mkdirs();
            // REPLACE_EXISTING stops Files.copy from throwing when the file is already there.
            Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        UtilityManager.Response = null; // loaded on the main thread, as the app does
        String app = "cuba-sample-ccs1-8hi";

        // as EmulatorDetail does: the resource list, then one worker per publish code
        APIManager manager = new APIManager();
        ArrayList<ResourceResponse.ResourceResponseResult> resources = manager.getResource(context, app, 2);
        assertFalse(resources.isEmpty());
        // One thread per publish code, so all three workers run at once and write into the same
        // manager's fields.
        ExecutorService executor = Executors.newFixedThreadPool(3);
        for (int code : new int[] {1, 2, 5})
            executor.execute(manager.new WorkerThread(context, code));
        executor.shutdown();
        // awaitTermination returns false if a worker is still running after a minute, which fails
        // the test instead of hanging it.
        assertTrue(executor.awaitTermination(1, TimeUnit.MINUTES));

        // The workers' results are read only after the pool has terminated, so the count covers
        // every download.
        assertEquals(resources.size(), manager.finalDownloadedImagesData.size());
        // The parsers run after all downloads, in the order resources, data, templates, each
        // reading the field that the workers filled on the manager.
        TemplateManager.ParseResourceServiceByThreadPool(context, manager.finalDownloadedImagesData, app);
        TemplateManager.ParseDataService(context, manager.dataResponse);
        TemplateManager.ParseTemplateService(context, manager.templetResponse);

        DBManager db = DBManager.getmDBManagerInstance(context);
        ResourceResponse.ResourceResponseResult first = manager.finalDownloadedImagesData.get(0);
        // The stored image must equal the Base64-decoded Data of the first downloaded resource,
        // byte for byte.
        assertArrayEquals(Base64.decode(first.Data, Base64.DEFAULT), db.GetImage(context, first.Name, app));
        try (Cursor screens = db.getReadableDatabase().rawQuery(
                "select count(*) from CONTENTDATA where APPID = 'sample-app-name'", null)) {
            screens.moveToFirst();
            assertTrue(screens.getInt(0) > 0);
        }
    }

    @Test
    public void aFailedRequestGivesNullAndOnlyPlaceholderAndStoreHostsMove() {
        assertNull(HttpRequest.postJSON("https://service.example/api/NoSuchService", "{}"));
        // Port 1 on loopback has no listener, so the failed connection comes back as null, not as
        // an exception.
        assertNull(HttpRequest.request("http://127.0.0.1:1/api/rss"));
        assertNotNull(HttpRequest.request("https://anything.example/api/rss"));

        assertEquals(server + "/api/GetBillByBillNumber/H/1?x=1",
                HttpRequest.serverUrl("https://v2service.example/api/GetBillByBillNumber/H/1?x=1"));
        assertEquals(server + "/store/apps/details?id=a", HttpRequest.serverUrl("https://play.google.com/store/apps/details?id=a"));
        // A host that is neither a placeholder nor a store host comes back unchanged.
        assertEquals("https://www.youtube.com/watch", HttpRequest.serverUrl("https://www.youtube.com/watch"));
    }
}
