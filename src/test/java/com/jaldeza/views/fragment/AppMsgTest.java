/*
 * Exercises the AppMsg queue on a bare Activity, where a message's view has a parent only while it
 * is shown. The first test shows a sticky message and then a timed one, and advances the main
 * looper's clock. It checks that the sticky one stays until cancelled and that the timed one
 * appears only afterwards and leaves after its 3000 ms. The second test checks that cancelAll
 * removes shown and queued messages and leaves the queue usable.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message bar the screens use for connectivity and status banners. */
@RunWith(RobolectricTestRunner.class)
public class AppMsgTest {

    @Test
    public void messagesShowOneAtATimeUntilCancelledOrTimedOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // -1, as the screens pass it, keeps the banner until it is cancelled.
        AppMsg sticky = AppMsg.makeText(activity, "No internet", new AppMsg.Style(-1, R.color.confirm), R.layout.sticky);
        // 3000 ms, shown with the default layout since no layout id is passed.
        AppMsg timed = AppMsg.makeText(activity, "Back online", new AppMsg.Style(3000, R.color.confirm));

        sticky.show();
        timed.show();
        assertNotNull(sticky.getView().getParent());
        // Only one message shows at a time; the second waits without a parent.
        assertNull(timed.getView().getParent());
        assertEquals("No internet",
                ((TextView) sticky.getView().findViewById(android.R.id.message)).getText().toString());

        // Ten seconds exceeds any timed duration, yet the sticky banner stays and the timed one is
        // still queued behind it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotNull(sticky.getView().getParent());

        sticky.cancel();
        assertNull(sticky.getView().getParent());
        // Cancelling the shown message brings the next queued one up at once.
        assertNotNull(timed.getView().getParent());

        // Its 3000 ms run from when it was shown, so idling that long removes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(timed.getView().getParent());
    }

    @Test
    public void cancelAllRemovesTheActivitysShownAndQueuedMessages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppMsg.Style style = new AppMsg.Style(-1, R.color.confirm);
        AppMsg first = AppMsg.makeText(activity, "one", style, R.layout.sticky);
        AppMsg second = AppMsg.makeText(activity, "two", style, R.layout.sticky);
        first.show();
        second.show();

        AppMsg.cancelAll(activity);
        assertNull(first.getView().getParent());
        assertNull(second.getView().getParent());

        // A message shown afterwards is not held back by the cancelled ones.
        AppMsg third = AppMsg.makeText(activity, "three", style, R.layout.sticky);
        third.show();
        assertNotNull(third.getView().getParent());
        // Leaves no message attached to the activity when the test ends.
        AppMsg.cancelAll(activity);
    }
}
