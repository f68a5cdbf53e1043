/*
 * Stand-in for the device's launcher and screen (stubs/, not app code): the host part of ./run.
 *
 * Starts the backend stand-in (stubs/server) on 127.0.0.1 and the device (Device), and launches the app under
 * Robolectric as the Android launcher would: the MAIN/LAUNCHER activity of the manifest, following every activity
 * that the app starts. After the start and after each command it prints the visible view tree of the screen on top
 * (class, id name, text). Commands, from the arguments or else standard input, one a line:
 *   tap <id or text>   type <id> <text>   back   menu <id or title>   wait <ms>   show   png <file>
 * Options: --tablet (tablet qualifiers), --png <file> (the last screen as a PNG).
 */
package stubs.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;


import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    static final String TABLET = "w1280dp-h800dp-xlarge-land-mdpi";
    private static List<String> args = new ArrayList<>();

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public static void main(String[] argv) {
        args = new ArrayList<>(Arrays.asList(argv));
        Result result = new JUnitCore().run(Request.method(Launcher.class, "run"));
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Device.start();
        List<String> commands = new ArrayList<>();
        String png = null;
        for (int i = 0; i < args.size(); i++) {
            if (args.get(i).equals("--tablet")) RuntimeEnvironment.setQualifiers(TABLET);
            else if (args.get(i).equals("--png")) png = args.get(++i);
            else commands.add(args.get(i));
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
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

    private void command(String line) throws Exception {
        if (line.isEmpty()) return;
        System.out.println("> " + line);
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tap": case "type":
                View v = find(top().getWindow().getDecorView(), w[0].equals("tap") ? line.substring(4).trim() : w[1]);
                if (v == null) { System.out.println("nothing shown is " + w[1]); return; }
                if (w[0].equals("tap")) v.performClick(); else ((EditText) v).setText(w.length > 2 ? w[2] : "");
                break;
            case "back": top().onBackPressed(); break;
            case "menu": menu(line.substring(5).trim()); break;
            case "wait": Thread.sleep(Long.parseLong(w[1])); break;
            case "png": png(w[1]); return;
            case "show": break;
            default: System.out.println("unknown command: " + w[0]); return;
        }
        settle();
        show();
    }

    private void start(Intent intent) throws Exception {
        stack.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        settle();
    }

    /** Runs the main looper and the app's background work until it is quiet, starting each activity asked for. */
    private void settle() throws Exception {
        for (int quiet = 0; quiet < 3; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            Intent next = null;
            for (ActivityController<? extends Activity> c : stack) {
                next = shadowOf(c.get()).getNextStartedActivity();
                if (next != null) break;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) stack.pop().pause().stop().destroy();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("[start " + next.getComponent().getShortClassName() + "]");
                if (!stack.isEmpty()) stack.peek().pause().stop();
                start(next);
                quiet = 0;
            } else if (next != null) {
                System.out.println("[intent " + next.getAction() + " " + next.getData() + "]");
            } else if (shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            }
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void menu(String name) {
        Menu menu = shadowOf(top()).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (name.equals(String.valueOf(item.getTitle())) || name.equals(idName(item.getItemId()))) {
                top().onOptionsItemSelected(item);
                return;
            }
        }
        System.out.println("no menu item " + name);
    }

    private View find(View v, String key) {
        if (v.isShown() && (key.equals(idName(v.getId()))
                || v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText())))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        return null;
    }

    private void show() {
        System.out.println("== " + top().getClass().getName());
        print(top().getWindow().getDecorView(), "");
    }

    private void print(View v, String indent) {
        if (!v.isShown()) return;
        String id = idName(v.getId());
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (id != null || !text.isEmpty() || !(v instanceof ViewGroup))
            System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    private String idName(int id) {
        try {
            return (id >>> 24) != 0 ? top().getResources().getResourceEntryName(id) : null;
        } catch (RuntimeException none) {
            return null;
        }
    }

    private void png(String file) throws Exception {
        View root = top().getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[png " + file + "]");
    }
}
