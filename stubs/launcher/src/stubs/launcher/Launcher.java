/*
 * Stand-in for the device's launcher and screen (stubs/, not app code): the host part of ./run, and the way the
 * tests start the app.
 *
 * Starts the backend stand-in (stubs/server) on 127.0.0.1 and the device (Device), and launches the app under
 * Robolectric as the Android launcher would: the MAIN/LAUNCHER activity of the manifest, following every activity
 * that the app starts (and handing a result back to the activity that asked for it; the device's camera and photo
 * picker answer theirs, and the user a permission request, Device), and printing each intent that leaves the app with
 * its extras and each toast. ./run prints the visible view tree of the screen on top (class, id name, text, the URL a
 * WebView loaded) after the start and after each command. Commands, from the arguments or else standard input, one a line:
 *   tap <view>   type <view> <text>   key <enter|search|back|...>   back   scroll <view>   swipe <view> <left|right>
 *   menu <id or title>   link <text>   wait <ms>   location <latitude> <longitude>   free <MB>   restart   show   png <file>
 * A view is named by its id name, text, hint, content description or text tag, or as Class[n] (the n-th shown view of
 * that class, from 0); a field also by the label beside it; a name with spaces in a command is quoted ("First Name").
 * Options: --tablet (tablet qualifiers, else a phone at xhdpi), --png <file> (the last screen as a PNG).
 */
package stubs.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.api.HttpRequest;

import com.android.internal.view.menu.MenuBuilder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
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
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static final String TABLET = "w1280dp-h800dp-xlarge-land-mdpi";

    /** A view named as Class[n]. */
    private static final Pattern INDEXED = Pattern.compile("(\\w+)\\[(\\d+)\\]");

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Activity, ShadowActivity.IntentForResult> askedFor = new HashMap<>();
    private final List<Activity> gone = new ArrayList<>();
    /** The intents that the app sent out of itself (a chooser, a browser, the calendar), in order. */
    public final List<Intent> sent = new ArrayList<>();
    private int toastsShown;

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
        ShadowView.setUseRealDrawTraversals(true); // frames drawn as a device draws them, which runs their animations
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
        String view = line.substring(w[0].length()).trim(), text = w.length > 2 ? w[2] : ""; // a view's name, and what follows the first word
        if (view.startsWith("\"") && view.indexOf('"', 1) > 0) { // a quoted name, and what follows it
            text = view.substring(view.indexOf('"', 1) + 1).trim();
            view = view.substring(1, view.indexOf('"', 1));
        } else if (w[0].equals("type") || w[0].equals("swipe")) {
            view = w[1];
        }
        boolean found = true;
        switch (w[0]) {
            case "tap": found = tap(view); break;
            case "type": found = type(view, text); break;
            case "key": if (!key(w[1])) System.out.println("no field has the focus"); break;
            case "back": back(); break;
            case "scroll": found = scroll(view); break;
            case "swipe": found = swipe(view, text); break;
            case "link": found = link(view); break;
            case "restart": restart(); break;
            case "menu": if (!menu(line.substring(5).trim())) System.out.println("no menu item " + line.substring(5).trim()); break;
            case "wait": ShadowLooper.idleMainLooper(Long.parseLong(w[1]), TimeUnit.MILLISECONDS); settle(); break;
            case "location": Device.locate(Double.parseDouble(w[1]), Double.parseDouble(w[2])); settle(); break;
            case "free": Device.free(Integer.parseInt(w[1])); break;
            case "png": png(w[1]); return;
            case "show": break;
            default: System.out.println("unknown command: " + w[0]); return;
        }
        if (!found) System.out.println("nothing shown is " + view);
        show();
    }

    /** Taps the shown view with that name (see find); false when none is shown. */
    public boolean tap(String key) throws Exception {
        View v = find(key);
        if (v == null) return false;
        // a finger's pace between taps, then down and up on the middle of the view, sent to the nearest
        // view under it that takes clicks or rows (a row's list, a tile), where the finger's touch ends up
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        View target = v;
        while (!target.isClickable() && !(target instanceof AdapterView) && target.getParent() instanceof View) target = (View) target.getParent();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f; // in the target's frame, from the frames between (a list's row may not be attached yet)
        for (View in = v; in != target; in = (View) in.getParent()) {
            x += in.getLeft() + in.getTranslationX() - ((View) in.getParent()).getScrollX();
            y += in.getTop() + in.getTranslationY() - ((View) in.getParent()).getScrollY();
        }
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return true;
    }

    /** Types into the field with that name or beside that label, which gets the focus as the finger on it gives it; false when none is shown. */
    public boolean type(String name, String text) throws Exception {
        View found = find(name);
        if (found != null && !(found instanceof EditText) && found.getParent() instanceof ViewGroup) {
            ViewGroup beside = (ViewGroup) found.getParent();
            for (int i = beside.getChildCount() - 1; i >= 0; i--)
                if (beside.getChildAt(i) instanceof EditText) found = beside.getChildAt(i);
        }
        if (!(found instanceof EditText)) return false;
        EditText field = (EditText) found;
        field.requestFocus();
        shadowOf(top()).setCurrentFocus(field);
        field.setText(text);
        settle();
        return true;
    }

    /**
     * Presses a key (enter, back, ... as KeyEvent's KEYCODE_ names) on the window on top, which hands it to its focused
     * view; "search" is the keyboard's Search action on the focused field. False when that takes a field and none has the focus.
     */
    public boolean key(String name) throws Exception {
        Dialog dialog = dialog();
        if (name.equals("search")) {
            View focused = dialog != null ? dialog.getCurrentFocus() : top().getCurrentFocus();
            if (!(focused instanceof TextView)) return false;
            ((TextView) focused).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase(Locale.ROOT));
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent event = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, code, 0);
                if (dialog != null) dialog.dispatchKeyEvent(event);
                else top().dispatchKeyEvent(event);
            }
        }
        settle();
        return true;
    }

    public void back() throws Exception {
        key("back");
    }

    /** Scrolls the list (or other scrolling view) with that name to its end, a screen at a time, as a finger would; false when none is shown. */
    public boolean scroll(String name) throws Exception {
        View list = find(name);
        if (list == null) return false;
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(list.getHeight());
            else list.scrollBy(0, list.getHeight());
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        settle();
        return true;
    }

    /** Swipes a finger across the shown view with that name to the left or right (down, moves, up), as a page turn; false when none is shown. */
    public boolean swipe(String name, String direction) throws Exception {
        View v = find(name);
        if (v == null) return false;
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS); // a finger's pace, as a tap's
        int[] at = new int[2];
        v.getLocationInWindow(at); // the window hands the finger on, as a device's does
        float by = v.getWidth() * (direction.equals("left") ? -0.6f : 0.6f), x = at[0] + v.getWidth() / 2f - by / 2, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x + by * i / 10, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x + by, y, 0));
        settle();
        return true;
    }

    /**
     * Taps the link with that text on the page that a shown WebView loaded (an app asset or a server's page): its URL goes
     * to the WebView's client, which may take it, else the WebView loads it; or, in a shown text, the link on those words,
     * which takes the click as a finger's; false when nothing shown has that link.
     */
    public boolean link(String text) throws Exception {
        List<View> shown = new ArrayList<>();
        collect(window(), v -> v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null, shown);
        for (View v : shown) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl(), assets = "file:///android_asset/";
            Document page = url.startsWith(assets) ? Jsoup.parse(top().getAssets().open(url.substring(assets.length())), "UTF-8", url)
                    : Jsoup.parse(String.valueOf(HttpRequest.request(url)), url);
            for (Element a : page.select("a[href]")) {
                if (!named(a.text(), text)) continue;
                WebViewClient client = shadowOf(web).getWebViewClient();
                if (client == null || !client.shouldOverrideUrlLoading(web, a.absUrl("href"))) web.loadUrl(a.absUrl("href"));
                settle();
                return true;
            }
        }
        shown.clear();
        collect(window(), v -> v instanceof TextView && ((TextView) v).getText() instanceof Spanned, shown);
        for (View v : shown) {
            Spanned line = (Spanned) ((TextView) v).getText();
            for (ClickableSpan span : line.getSpans(0, line.length(), ClickableSpan.class)) {
                if (!named(line.subSequence(line.getSpanStart(span), line.getSpanEnd(span)), text)) continue;
                span.onClick(v);
                settle();
                return true;
            }
        }
        return false;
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
        start(intent, null);
    }

    /** As start(intent), for an activity that the app asked for (its result goes back once it finishes). */
    private void start(Intent intent, ShadowActivity.IntentForResult asked) throws Exception {
        ActivityController<? extends Activity> started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        if (asked != null && asked.requestCode >= 0 && !stack.isEmpty()) shadowOf(started.get()).setCallingActivity(top().getComponentName()); // the screen that asks for its result
        stack.push(started.setup());
        if (asked != null) askedFor.put(top(), asked);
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
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toastsShown < toasts.size(); toastsShown++) System.out.println("[toast " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text") + "]");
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
                start(intent, next);
                quiet = 0;
            } else if (intent != null) {
                sent.add(intent);
                System.out.println("[intent " + describe(intent) + "]");
                Intent answer = next.requestCode >= 0 ? Device.answer(intent) : null; // the device's own app that takes it
                if (answer != null) { // to the screen that asked, on top (a permission's answer as Android hands it)
                    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()))
                        ReflectionHelpers.callInstanceMethod(Activity.class, top(), "dispatchActivityResult", ClassParameter.from(String.class, "@android:requestPermissions:"),
                                ClassParameter.from(int.class, next.requestCode), ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, answer),
                                ClassParameter.from(String.class, "ACTIVITY_RESULT"));
                    else shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, answer);
                    quiet = 0;
                }
            } else if (shadowOf(Looper.getMainLooper()).isIdle() && (!appWorking() || System.nanoTime() > deadline)) {
                quiet++;
            }
        }
    }

    /** The intent's action, data, type and extras (an intent among them described in turn), a line an extra. */
    private static String describe(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) out.append(' ').append(intent.getData());
        if (intent.getType() != null) out.append(' ').append(intent.getType());
        Bundle extras = intent.getExtras();
        if (extras != null)
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                out.append("\n  ").append(key).append(": ").append(value instanceof Intent ? describe((Intent) value).replace("\n", "\n  ")
                        : value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
            }
        return out.toString();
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

    /**
     * The shown view with that id name or text (its spaces around aside), else with that hint, content description or
     * text tag; or, as Class[n], the n-th shown view of that class (from 0). It is looked for in the window on top; null when none.
     */
    public View find(String key) {
        Matcher indexed = INDEXED.matcher(key);
        List<View> found = new ArrayList<>();
        if (indexed.matches()) {
            collect(window(), v -> v.getClass().getSimpleName().equals(indexed.group(1)), found);
            int n = Integer.parseInt(indexed.group(2));
            return n < found.size() ? found.get(n) : null;
        }
        collect(window(), v -> key.equals(idName(v.getId())) || v instanceof TextView && named(((TextView) v).getText(), key), found);
        if (found.isEmpty())
            collect(window(), v -> v instanceof TextView && named(((TextView) v).getHint(), key) || named(v.getContentDescription(), key)
                    || v.getTag() instanceof CharSequence && named((CharSequence) v.getTag(), key), found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean named(CharSequence name, String key) {
        return name != null && key.trim().equals(name.toString().trim());
    }

    /** The shown views under v (v among them) that pass, in the order of the view tree. */
    private static void collect(View v, Predicate<View> passes, List<View> found) {
        if (!v.isShown()) return;
        if (passes.test(v)) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), passes, found);
    }

    /** The window on top: the popup that takes the input (a popup menu) if one shows, else the dialog that shows, else the activity's. */
    public View window() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.isFocusable()) return popup.getContentView();
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The dialog shown last that still shows over the activity on top (a device hides the windows of the screens under it, and takes a closed screen's away); or null. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
            if (shown.get(i).isShowing() && (!(owner instanceof Activity) || owner == top())) return shown.get(i);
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
        String tag = v.getTag() instanceof CharSequence && !v.getTag().toString().isEmpty() && !v.getTag().toString().equals(text) ? " tag=" + v.getTag() : "";
        String description = v.getContentDescription() != null ? " description=\"" + v.getContentDescription() + "\"" : "";
        String url = v instanceof WebView ? " url=" + shadowOf((WebView) v).getLastLoadedUrl() : "";
        if (id != null || !text.isEmpty() || !tag.isEmpty() || !(v instanceof ViewGroup))
            out.append(indent).append(v.getClass().getSimpleName()).append(id != null ? " #" + id : "")
                    .append(text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\"").append(tag).append(description).append(url).append('\n');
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
