package com.jaldeza.views.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.MediaStore;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/**
 * The Twitter feed from the side menu's social icons: the app's timeline shows, and a tweet composed with a photo
 * from the camera (result 2000) is posted with its picture; a photo removed again leaves the text its full length.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterFragmentTest {

    @Test
    public void feedShowsTheTimelineAndATweetWithAPhotoIsPosted() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();

        app.tap("Menu");
        app.tap("Twitter");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof TwitterFragment);
        assertNotNull(app.find("Buses run 30 minutes late today because of the snow. #RivertonSchools"));

        // a photo removed again, after the text or before it, leaves the text its 140 characters
        String fair = "#RivertonSchools The spring fair opens Saturday at 10 am in the main gym: games, food stalls, a science show and the school band";
        assertTrue(app.menu("action_tweet"));
        app.type("tweetedit", fair);                        // 128 characters: too long beside a photo
        app.tap("cambtn");
        app.tap("cancelimage");
        app.tap("Tweet");
        assertEquals(1, new JSONObject(BackendServer.state().searchTweets(fair)).getJSONArray("statuses").length());
        String openDay = "#RivertonSchools Parents are welcome at the open day on Friday: classes, the library and the new labs are open from 9 am to 3 pm";
        assertTrue(app.menu("action_tweet"));
        app.tap("cambtn");
        app.tap("cancelimage");
        app.type("tweetedit", openDay);
        app.tap("Tweet");
        assertEquals(1, new JSONObject(BackendServer.state().searchTweets(openDay)).getJSONArray("statuses").length());

        assertTrue(app.menu("action_tweet"));
        app.type("tweetedit", "#RivertonSchools Spring fair photos are up");
        app.tap("cambtn"); // the device's camera app answers the capture intent with its picture; the photo goes back to the tweet
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, app.sent.get(app.sent.size() - 1).getAction());
        File photo = new File(UtilityManager.getStorage(home), CameraActivity.imagename);
        assertTrue(app.top() == home && app.find("tweetimage") != null);

        app.tap("Tweet");
        JSONObject posted = new JSONObject(BackendServer.state().searchTweets("Spring fair photos are up"))
                .getJSONArray("statuses").getJSONObject(0);
        assertArrayEquals(FileUtils.readFileToByteArray(photo), BackendServer.state().tweetMedia(posted.getString("id_str")));
    }
}
