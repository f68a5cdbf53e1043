/*
 * Stand-in for the device's launcher and screen (stubs/, not app code): the host part of ./run, and the way the
 * tests start the app.
 *
 * Starts the backend stand-in (stubs/server) on 127.0.0.1 and the device (Device), and launches the app under
 * Robolectric as the Android launcher would: the MAIN/LAUNCHER activity of the manifest, following every activity
 * that the app starts (and handing a result back to the activity that asked for it). ./run prints the visible view
 * tree of the screen on top (class, id name, text) after the start and after each command. Commands, from the
 * arguments or else standard input, one a line:
 *   tap <id or text>   type <id> <text>   back   menu <id or title>   wait <ms>   show   png <file>
 * Options: --tablet (tablet qualifiers, else a phone at xhdpi), --png <file> (the last screen as a PNG).
 */
package stubs.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static final String TABLET = "w1280dp-h800dp-xlarge-land-mdpi";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Activity, ShadowActivity.IntentForResult> askedFor = new HashMap<>();
    private final List<Activity> gone = new ArrayList<>();
    /** The intents that the app sent out of itself (a chooser, a browser, the calendar), in order. */
    public final List<Intent> sent = new ArrayList<>();

    public static void main(String[] argv) {
        // the test class runs again in Robolectric's class loader: the arguments go over as a property
        System.setProperty("launcher.args", String.join("\n", argv));
        Result result = new JUnitCore().run(Request.method(Launcher.class, "run"));
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String joined = System.getProperty("launcher.args", "");
        List<String> args = joined.isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split("\n"));
        List<String> commands = new ArrayList<>();
        String png = null;
        RuntimeEnvironment.setQualifiers("xhdpi"); // a phone's usual density (the login's role circles are drawn for hdpi and up)
        for (int i = 0; i < args.size(); i++) {
            if (args.get(i).equals("--tablet")) RuntimeEnvironment.setQualifiers(TABLET);
            else if (args.get(i).equals("--png")) png = args.get(++i);
            else commands.add(args.get(i));
        }
        open(); // what the app shows first, a first launch's app tour among it
        show();
        if (commands.isEmpty()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) command(line.trim());
        } else {
            for (String c : commands) command(c);
        }
        if (png != null) png(png);
        stubs.server.BackendServer.stop();
    }

    /** As open(), and a first launch's app tour is passed as a user would, with its " Get Started " button. */
    public Activity launch() throws Exception {
        if (open().getClass().getSimpleName().equals("AppTour")) tap(" Get Started ");
        return top();
    }

    /** Starts the device and the app's launcher activity, and follows the app to its first quiet screen. */
    public Activity open() throws Exception {
        Device.start();
        return restart();
    }

    /** The app's next start from its launcher activity, on the same device (the server keeps its state). */
    public Activity restart() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        return top();
    }

    private void command(String line) throws Exception {
        if (line.isEmpty()) return;
        System.out.println("> " + line);
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tap": if (!tap(line.substring(4).trim())) System.out.println("nothing shown is " + line.substring(4).trim()); break;
            case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
            case "back": back(); break;
            case "menu": if (!menu(line.substring(5).trim())) System.out.println("no menu item " + line.substring(5).trim()); break;
            case "wait": Thread.sleep(Long.parseLong(w[1])); settle(); break;
            case "png": png(w[1]); return;
            case "show": break;
            default: System.out.println("unknown command: " + w[0]); return;
        }
        show();
    }

    /** Taps the shown view with that id name or text; false when none is shown. */
    public boolean tap(String key) throws Exception {
        View v = find(key);
        if (v == null) return false;
        // a finger's pace between taps, then down and up on the middle of the view, sent to the nearest
        // view under it that takes clicks or rows (a row's list, a tile), where the finger's touch ends up
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        View target = v;
        while (!target.isClickable() && !(target instanceof AdapterView) && target.getParent() instanceof View) target = (View) target.getParent();
        int[] at = new int[2], base = new int[2];
        v.getLocationInWindow(at);
        target.getLocationInWindow(base);
        float x = at[0] - base[0] + v.getWidth() / 2f, y = at[1] - base[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return true;
    }

    /** Types into the field, which has the focus, as the finger on it gives it. */
    public void type(String id, String text) throws Exception {
        EditText field = (EditText) find(id);
        field.requestFocus();
        shadowOf(top()).setCurrentFocus(field);
        field.setText(text);
        settle();
    }

    public void back() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else top().onBackPressed();
        settle();
    }

    /** Picks the options menu item with that title or id name, as the menu key would; false when the menu has none. */
    public boolean menu(String name) throws Exception {
        Menu menu = new MenuBuilder(top());
        top().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        top().onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (name.equals(String.valueOf(item.getTitle())) || name.equals(idName(item.getItemId()))) {
                top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                settle();
                return true;
            }
        }
        return false;
    }

    /** Starts the activity that the intent names, as a start from outside the app (or the app's restart) would. */
    public void start(Intent intent) throws Exception {
        stack.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        settle();
    }

    /** Lets the screen's time run on for some seconds (a delayed post, an animation), then settles. */
    public void idle(long seconds) throws Exception {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        settle();
    }

    /** Runs the main looper and the app's background work until it is quiet, starting each activity asked for. */
    public void settle() throws Exception {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        for (int quiet = 0; quiet < 3; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the screen's time runs on
            Thread.sleep(50);
            ShadowActivity.IntentForResult next = null;
            List<Activity> asking = new ArrayList<>(gone); // a finished activity may still start one (a restart)
            for (ActivityController<? extends Activity> c : stack) asking.add(c.get());
            for (Activity a : asking) {
                next = shadowOf(a).getNextStartedActivityForResult();
                if (next != null) break;
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (!c.get().isFinishing()) continue;
                boolean wasTop = c == stack.peek();
                stack.remove(c);
                Activity done = c.pause().stop().destroy().get();
                gone.add(done);
                ShadowActivity.IntentForResult asked = askedFor.remove(done);
                if (asked != null && asked.requestCode >= 0 && !stack.isEmpty())
                    shadowOf(stack.peek().get()).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                if (wasTop && !stack.isEmpty()) stack.peek().restart().resume();
            }
            Intent intent = next == null ? null : next.intent;
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("[start " + intent.getComponent().getShortClassName() + "]");
                if (!stack.isEmpty() && !stack.peek().get().isFinishing()) stack.peek().pause().stop(); // the screen under the new one
                start(intent);
                askedFor.put(top(), next);
                quiet = 0;
            } else if (intent != null) {
                sent.add(intent);
                System.out.println("[intent " + intent.getAction() + " " + intent.getData() + "]");
            } else if (shadowOf(Looper.getMainLooper()).isIdle() && (!appWorking() || System.nanoTime() > deadline)) {
                quiet++;
            }
        }
    }

    /** True while another thread runs the app's code or an AsyncTask (work that will post back to the screen). */
    private static boolean appWorking() {
        if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) return true;
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : t.getValue())
                if (frame.getClassName().startsWith("com.jaldeza.") || frame.getClassName().startsWith("com.example.")) return true;
        }
        return false;
    }

    public Activity top() {
        return stack.peek().get();
    }

    /** The shown view with that id name or text (its spaces around aside), in the dialog on top if one shows, or null. */
    public View find(String key) {
        return find(window(), key);
    }

    /** The window on top: the popup that takes the input (a popup menu) if one shows, else the dialog that shows, else the activity's. */
    public View window() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.isFocusable()) return popup.getContentView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private View find(View v, String key) {
        if (v.isShown() && (key.equals(idName(v.getId()))
                || v instanceof TextView && key.trim().equals(String.valueOf(((TextView) v).getText()).trim()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        return null;
    }

    /** The visible view tree of the screen on top, a line a view. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getName() + "\n");
        print(top().getWindow().getDecorView(), "", out);
        if (window() != top().getWindow().getDecorView()) {
            out.append("== dialog\n");
            print(window(), "", out);
        }
        return out.toString();
    }

    private void show() {
        System.out.print(screen());
    }

    private void print(View v, String indent, StringBuilder out) {
        if (!v.isShown()) return;
        String id = idName(v.getId());
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (id != null || !text.isEmpty() || !(v instanceof ViewGroup))
            out.append(indent).append(v.getClass().getSimpleName()).append(id != null ? " #" + id : "")
                    .append(text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\"").append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ", out);
    }

    private String idName(int id) {
        try {
            return id > 0 && (id >>> 24) != 0 ? top().getResources().getResourceEntryName(id) : null;
        } catch (RuntimeException none) {
            return null;
        }
    }

    private void png(String file) throws Exception {
        View root = window().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[png " + file + "]");
    }
}
