package com.dravator.basic.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app under Robolectric the way a user meets it: starts the launcher activity, starts each
 * activity the app asks for, and carries out user actions on what the screen shows. Used by the
 * start command (AppRun) and the start test.
 *
 * Actions: "tap:TEXT" (a view showing that text; on a list's row, a finger's tap), "tap:#id", "tap:#id@X,Y" (a finger taps the view at
 * shares X, Y of its width and height, for what it draws itself; the touch goes to the top window there), "type:#id=TEXT" (or "type:TEXT" into
 * the focused or first text field), "back" (the back key, down and up, to the top window), "wait:MS",
 * "scroll" / "scroll:TEXT|#id" (a finger drags the screen, or that view, up by half its height),
 * "pull" / "pull:TEXT|#id" (the same drag down, as to refresh), "swipe:left|right|up|down" (a quick
 * drag across the screen, that flings), "key:search" (the keyboard's action key of the focused field, when the field asks for
 * that key: search, go, send, next, done), "longpress:TEXT|#id", "hold:TEXT|#id=MS" (a finger rests on
 * the view that long), "link:URI" (the user opens that link in another app). Only views that lie on the screen are found and reported, and a tap on a
 * view that is not enabled, has no size, or is covered where a finger on its middle lands, does nothing. The report shows the toasts shown since the last step.
 */
public class ScreenDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request code each activity of the stack was started with, -1 when no result is asked. */
    private final List<Integer> requestCodes = new ArrayList<>();
    private final PrintStream out;
    private final File shotDir;
    private int step;
    private int toastsSeen;
    /** The address each web view has finished loading. */
    private final Map<WebView, String> pagesLoaded = new WeakHashMap<>();

    public ScreenDriver(PrintStream out, File shotDir) {
        this.out = out;
        this.shotDir = shotDir;
        if (shotDir != null) {
            shotDir.mkdirs();
        }
    }

    /** Starts the activity that the manifest declares as launcher. */
    public ScreenDriver launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        intent.setClassName(app, found.get(0).activityInfo.name);
        start(intent, -1);
        settle(300);
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Carries out one action, lets the app run for a moment, and reports the screen. */
    public void perform(String action) {
        action = action.trim();
        if (action.isEmpty()) {
            return;
        }
        out.println("> " + action);
        if (action.equals("back")) {
            back();
        } else if (action.startsWith("wait:")) {
            settle(Long.parseLong(action.substring(5).trim()));
        } else if (action.startsWith("tap:#") && action.contains("@")) {
            int at = action.lastIndexOf('@');
            String[] share = action.substring(at + 1).split(",");
            press(shown(action.substring(4, at)), Float.parseFloat(share[0]), Float.parseFloat(share[1]), 0);
        } else if (action.startsWith("tap:")) {
            click(shown(action.substring(4)));
        } else if (action.startsWith("type:")) {
            type(action.substring(5));
        } else if (action.equals("scroll") || action.startsWith("scroll:")) {
            View view = action.equals("scroll") ? null : shown(action.substring(7));
            drag(view, 0f, -0.5f, 20, true);
        } else if (action.equals("pull") || action.startsWith("pull:")) {
            View view = action.equals("pull") ? null : shown(action.substring(5));
            drag(view, 0f, 0.5f, 20, true);
        } else if (action.equals("swipe:left") || action.equals("swipe:right")) {
            drag(null, action.endsWith("left") ? -0.6f : 0.6f, 0f, 5, false);
        } else if (action.equals("swipe:up") || action.equals("swipe:down")) {
            drag(null, 0f, action.endsWith("up") ? -0.6f : 0.6f, 5, false);
        } else if (action.startsWith("key:")) {
            pressActionKey(action.substring(4).trim());
        } else if (action.startsWith("longpress:")) {
            hold(shown(action.substring(10)), ViewConfiguration.getLongPressTimeout() + 200);
        } else if (action.startsWith("hold:") && action.lastIndexOf('=') > 5) {
            int eq = action.lastIndexOf('=');
            hold(shown(action.substring(5, eq)), Long.parseLong(action.substring(eq + 1).trim()));
        } else if (action.startsWith("link:")) {
            openLink(action.substring(5).trim());
        } else {
            throw new IllegalArgumentException("unknown action \"" + action + "\"; use tap:, type:, back, wait:MS,"
                    + " scroll, pull, swipe:left|right|up|down, key:search, longpress:, hold:TARGET=MS or link:URI");
        }
        settle(500);
    }

    /**
     * Lets the app run for ms: the main looper's clock moves on in steps, and each step also takes
     * that long in real time, for the network and timer threads.
     */
    public void settle(long ms) {
        long waited = 0;
        do {
            long slice = Math.min(50, Math.max(ms - waited, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice));
            followActivities();
            for (View root : windows()) {
                computeScrolls(root);
            }
            sleep(slice);
            waited += Math.max(slice, 1);
        } while (waited < ms);
        for (View root : windows()) {
            finishPageLoads(root);
        }
        shadowOf(Looper.getMainLooper()).idle();
        followActivities();
    }

    /**
     * What drawing a frame does for scrolls (the host draws no frames): a pager or scroll view
     * moves its animated scroll on, and ends it, only when it is drawn.
     */
    private static void computeScrolls(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScrolls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Prints the activity and the texts of every window it shows, and saves a screenshot. */
    public String report(String label) {
        step++;
        StringBuilder text = new StringBuilder();
        Activity activity = current();
        text.append("== ").append(String.format(Locale.ROOT, "%02d", step)).append(' ').append(label).append(": ")
                .append(activity == null ? "(no activity)" : activity.getClass().getName()).append('\n');
        for (View root : windows()) {
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            if (!texts.isEmpty()) {
                text.append("   [").append(root == decor(activity) ? "screen" : "window").append("] ")
                        .append(TextUtils.join(" | ", texts)).append('\n');
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            text.append("   [toast] ").append(toastText(toasts.get(toastsSeen))).append('\n');
        }
        out.print(text);
        if (shotDir != null && activity != null) {
            File file = new File(shotDir, String.format(Locale.ROOT, "%02d-%s.png", step, activity.getClass().getSimpleName()));
            screenshot(file);
            out.println("   screenshot " + file.getPath());
        }
        return text.toString();
    }

    /** All texts shown right now, over every window. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            collectTexts(root, texts);
        }
        return texts;
    }

    private View shown(String target) {
        View view = find(target);
        if (view == null) {
            throw new IllegalStateException("nothing on the screen matches \"" + target + "\"");
        }
        return view;
    }

    public View find(String target) {
        target = target.trim();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = target.startsWith("#") ? findById(roots.get(i), target.substring(1)) : findByText(roots.get(i), target, true);
            if (found == null && !target.startsWith("#")) {
                found = findByText(roots.get(i), target, false);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- activities

    private void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            intent = delivered(intent);
            // a singleTask activity already open comes back and gets the intent, the ones above it closing
            boolean singleTask = launchMode(intent) == ActivityInfo.LAUNCH_SINGLE_TASK;
            for (int i = stack.size() - 1; i >= 0 && singleTask; i--) {
                if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
                    for (int above = i + 1; above < stack.size(); above++) {
                        stack.get(above).get().finish();
                    }
                    stack.get(i).newIntent(intent);
                    return;
                }
            }
            // as the system does: an activity on top that takes the intent itself gets it instead of
            // a second copy
            ActivityController<? extends Activity> below = stack.isEmpty() || current().isFinishing() ? null : stack.get(stack.size() - 1);
            if (below != null && below.get().getClass() == cls && reusesTop(intent)) {
                below.newIntent(intent);
                return;
            }
            // else the one below pauses, the new one comes up, and the one below stops and its
            // window is no longer shown
            if (below != null) {
                below.pause();
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            requestCodes.add(requestCode);
            if (below != null) {
                below.stop();
                decor(below.get()).setVisibility(View.INVISIBLE);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity class " + intent.getComponent(), e);
        }
    }

    /**
     * The intent as the system hands it over, to the activity it starts or with a result to the
     * one below: read back from a parcel, as it crosses to the system and back, so that its extras
     * are copies of the sender's objects. One that can't be parceled (a device would refuse the
     * start) is reported and handed over as it is.
     */
    private Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(getClass().getClassLoader());
            return copy;
        } catch (RuntimeException e) {
            out.println("   (a device could not hand over " + intent + ": " + e + ")");
            return intent;
        } finally {
            parcel.recycle();
        }
    }

    /** What the system does with a link the user opens in another app: the activity whose filter takes it starts. */
    private void openLink(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo found = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (found == null || !app.getPackageName().equals(found.activityInfo.packageName)) {
            out.println("   (no activity in this app takes the link " + link + ")");
            return;
        }
        start(intent.setClassName(app, found.activityInfo.name), -1);
    }

    /** Whether the intent's activity, when it is on top already, is handed the intent (a launch mode or flag other than standard). */
    private static boolean reusesTop(Intent intent) {
        return launchMode(intent) != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
    }

    /** The launch mode the manifest gives the intent's activity; standard for one it does not declare. */
    private static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private void followActivities() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // the same start's entry in the list with request codes, which runs beside this one
            ShadowActivity.IntentForResult started = stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
            if (next.getComponent() == null && started != null && started.requestCode >= 0 && picksImage(next)) {
                File picture = galleryPicture();
                out.println("   (the system picker hands back the picture " + picture + ")");
                shadowOf(current()).receiveResult(next, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
                continue;
            }
            if (next.getComponent() == null && started != null && started.requestCode >= 0
                    && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()) && !next.hasExtra(MediaStore.EXTRA_OUTPUT)) {
                // a camera given no file to write hands back its small photo in the extras
                Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                photo.eraseColor(Color.rgb(180, 130, 70));
                out.println("   (the camera hands back a photo)");
                shadowOf(current()).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("data", photo));
                continue;
            }
            if (next.getComponent() == null) {
                out.println("   (not started, no activity in this app: " + next + ")");
                continue;
            }
            start(next, started == null ? -1 : started.requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isFinishing()) {
                continue;
            }
            stack.remove(i);
            int requestCode = requestCodes.remove(i);
            // as the system does: the one that finishes pauses, the one below it comes back (with
            // the result it asked for) when it is on top again, and then the finished one stops
            boolean stopped = decor(controller.get()).getVisibility() != View.VISIBLE;
            if (!stopped) {
                controller.pause();
            }
            ActivityController<? extends Activity> below = i > 0 ? stack.get(i - 1) : null;
            boolean back = below != null && i == stack.size() && !below.get().isFinishing()
                    && decor(below.get()).getVisibility() != View.VISIBLE;
            if (back) {
                below.restart().start();
            }
            if (below != null && requestCode >= 0) {
                Intent result = shadowOf(controller.get()).getResultIntent();
                shadowOf(below.get()).receiveResult(controller.getIntent(),
                        shadowOf(controller.get()).getResultCode(), result == null ? null : delivered(result));
            }
            if (back) {
                below.resume().visible().topActivityResumed(true);
            }
            (stopped ? controller : controller.stop()).destroy();
        }
    }

    /**
     * What a device's web view does when a page has loaded (the host loads and draws none): once for
     * each address a web view was told to load, its clients hear that the page started, its <title>,
     * that it reached 100% and finished.
     */
    private void finishPageLoads(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.startsWith("javascript:") && !url.equals(pagesLoaded.put(web, url))) {
                WebViewClient client = shadowOf(web).getWebViewClient();
                WebChromeClient chrome = shadowOf(web).getWebChromeClient();
                if (client != null) {
                    client.onPageStarted(web, url, null);
                }
                String title = pageTitle(url);
                if (chrome != null && title != null) {
                    chrome.onReceivedTitle(web, title);
                }
                if (chrome != null) {
                    chrome.onProgressChanged(web, 100);
                }
                if (client != null) {
                    client.onPageFinished(web, url);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPageLoads(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The <title> of the page at url, as the web view reads it once loaded: a file:// page (or the
     * app's asset) from its file, a page of this machine (the stand-in server) by a GET; null when
     * the page has none or can't be read.
     */
    private static String pageTitle(String url) {
        Uri uri = Uri.parse(url);
        String html;
        try {
            if (url.startsWith("file:///android_asset/")) {
                try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(url.substring(22))) {
                    html = read(in);
                }
            } else if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                try (InputStream in = new FileInputStream(uri.getPath())) {
                    html = read(in);
                }
            } else if (url.startsWith("http") && ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost()))) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(2000);
                try (InputStream in = connection.getInputStream()) {
                    html = read(in);
                } finally {
                    connection.disconnect();
                }
            } else {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        Matcher title = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
        return title.find() ? title.group(1).trim() : null;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readNBytes(1 << 16), StandardCharsets.UTF_8);
    }

    /** Whether the intent asks the system picker (GET_CONTENT / PICK / the photo picker) for a picture. */
    private static boolean picksImage(Intent intent) {
        boolean pick = Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction())
                || MediaStore.ACTION_PICK_IMAGES.equals(intent.getAction());
        String what = intent.getType() != null ? intent.getType() : String.valueOf(intent.getData());
        return pick && (what.startsWith("image/") || what.contains("images"));
    }

    private static int picks;

    /** The picture in the device's gallery that the user picks: a small solid PNG, another file and colour each pick. */
    private static File galleryPicture() {
        int[] colours = {Color.rgb(70, 130, 180), Color.rgb(200, 90, 60), Color.rgb(210, 160, 40), Color.rgb(160, 100, 190)};
        picks++;
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picked-" + picks + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[(picks - 1) % colours.length]);
            try (FileOutputStream os = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return file;
    }

    // ---- windows and views

    /** The root views of every window, bottom first: the activities, then dialogs and pop-ups. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View view : (List<View>) views.get(instance)) {
                Activity owner = owner(view);
                if (view.isShown() && (owner == null || owner == current())) {
                    roots.add(view);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // as the system stacks them, whenever they were added: an activity's own window under the
        // other windows of its token (its dialogs); then a pop-up (a sub-window) right above the
        // window it belongs to (and its earlier pop-ups), above all where the host gave it no window
        for (View base : new ArrayList<>(roots)) {
            Object token = params(base).token;
            if (params(base).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION && token != null) {
                int at = roots.indexOf(base);
                roots.remove(base);
                for (int i = 0; i < at; i++) {
                    if (params(roots.get(i)).token == token) {
                        at = i;
                    }
                }
                roots.add(at, base);
            }
        }
        for (View sub : new ArrayList<>(roots)) {
            Object token = params(sub).token;
            if (params(sub).type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && params(sub).type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                roots.remove(sub);
                int at = roots.size();
                for (int i = 0; token != null && i < roots.size(); i++) {
                    if (roots.get(i).getWindowToken() == token || params(roots.get(i)).token == token) {
                        at = i + 1;
                    }
                }
                roots.add(at, sub);
            }
        }
        Activity activity = current();
        if (roots.isEmpty() && activity != null) {
            roots.add(decor(activity));
        }
        return roots;
    }

    /** The activity a dialog's or pop-up's window belongs to; null for an activity's own window. */
    private static Activity owner(View root) {
        Context context = root.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static View decor(Activity activity) {
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f || !onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (TextUtils.isEmpty(text) && view instanceof EditText) {
                CharSequence hint = ((EditText) view).getHint();
                if (!TextUtils.isEmpty(hint)) {
                    texts.add("(" + hint.toString().trim() + ")");
                }
            } else if (!TextUtils.isEmpty(text) && !text.toString().trim().isEmpty()) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            // the page itself is not drawn here: its address stands for it
            texts.add("(web page " + shadowOf((WebView) view).getLastLoadedUrl() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** The first TextView under view whose text is exactly text, shown or not; null if none. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findByText(View view, String target, boolean exact) {
        if (!view.isShown() || !onScreen(view)) {
            return null;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            if (exact ? text.equals(target) : text.contains(target)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findByText(group.getChildAt(i), target, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findById(View root, String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id == 0 ? null : findShownById(root, id);
    }

    /** The first view with the id that is shown on the screen (a hidden one of the same id, as in a header, is passed over). */
    private static View findShownById(View view, int id) {
        if (view.getId() == id && view.isShown() && onScreen(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShownById(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether some of the view lies within its window and the parents' bounds (a page of a pager
     * beside the one shown, a row scrolled away, do not); a view without a size counts where its
     * corner lies in its nearest parent with a size, and a view in no window, as a toast's, counts.
     */
    private static boolean onScreen(View view) {
        Rect rect = new Rect();
        if (!view.isAttachedToWindow() || view.getWidth() > 0 && view.getHeight() > 0) {
            return !view.isAttachedToWindow() || view.getGlobalVisibleRect(rect);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // the nearest parent with a size (a web view's wrap_content frame has none here)
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        while (parent != null && (parent.getWidth() == 0 || parent.getHeight() == 0) && parent.getParent() instanceof View) {
            parent = (View) parent.getParent();
        }
        return parent == null
                || parent.getGlobalVisibleRect(rect)
                && at[0] >= rect.left && at[0] <= rect.right && at[1] >= rect.top && at[1] <= rect.bottom;
    }

    private void click(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            out.println("   (no size: no finger can tap it, the tap does nothing)");
            return;
        }
        View target = view;
        while (target != null && !target.isClickable() && target.getParent() instanceof View
                && !(target.getParent() instanceof AbsListView)) {
            target = (View) target.getParent();
        }
        String cover = cover(view, target.isClickable() ? target : target.getParent() instanceof AbsListView ? (View) target.getParent() : null);
        if (cover != null) {
            out.println("   (covered by " + cover + ": a finger on its middle lands there, the tap does nothing)");
        } else if (target.getParent() instanceof AbsListView && !target.isClickable()) {
            // a row of a list or grid: the list takes a finger's tap on it as its item's click
            press(view, 0.5f, 0.5f, 0);
        } else if (!target.isClickable()) {
            out.println("   (not clickable, nor any parent: the tap does nothing)");
        } else if (target.isEnabled()) {
            target.performClick();
        } else {
            out.println("   (not enabled: the tap does nothing)");
        }
    }

    private void type(String spec) {
        View field;
        String text;
        int eq = spec.indexOf('=');
        if (spec.startsWith("#") && eq > 0) {
            field = find(spec.substring(0, eq));
            text = spec.substring(eq + 1);
        } else {
            field = focusedOrFirstField();
            text = spec;
        }
        if (!(field instanceof EditText)) {
            throw new IllegalStateException("no text field to type into for \"" + spec + "\"");
        }
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    private View focusedOrFirstField() {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View focused = roots.get(i).findFocus();
            if (focused instanceof EditText) {
                return focused;
            }
            View first = firstField(roots.get(i));
            if (first != null) {
                return first;
            }
        }
        return null;
    }

    private static View firstField(View view) {
        if (view instanceof EditText && view.isShown() && onScreen(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstField(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of a toast: those of its own view, else the text it was made with. */
    private static String toastText(Toast toast) {
        List<String> texts = new ArrayList<>();
        if (toast.getView() != null) {
            collectTexts(toast.getView(), texts);
            return TextUtils.join(" | ", texts);
        }
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(shadowOf(toast)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A finger drags from the middle of view (or of the top window) by the given shares of its width
     * and height, in steps of 10 ms; a slow drag rests for a moment before it lifts, so that it does
     * not fling, a quick one lifts at once.
     */
    private void drag(View view, float dxShare, float dyShare, int steps, boolean rest) {
        List<View> roots = windows();
        View root = view == null ? roots.get(roots.size() - 1) : view.getRootView();
        View area = view == null ? root : view;
        int[] at = new int[2];
        area.getLocationInWindow(at);
        float dx = area.getWidth() * dxShare;
        float dy = area.getHeight() * dyShare;
        float x = at[0] + (area.getWidth() - dx) / 2f;
        float y = at[1] + (area.getHeight() - dy) / 2f;
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            touch(root, down, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
        }
        if (rest) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            touch(root, down, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        }
        touch(root, down, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** A finger rests on the middle of view for ms, and lifts. */
    private void hold(View view, long ms) {
        press(view, 0.5f, 0.5f, ms);
    }

    /**
     * A finger touches view at the given shares of its width and height, rests there for ms (none
     * for a tap), and lifts: the touch goes to the top window at that spot, which may be another.
     */
    private void press(View view, float xShare, float yShare, long ms) {
        float[] spot = spot(view, xShare, yShare);
        View root = windowAt(spot[0], spot[1]);
        if (root == null) {
            out.println("   (no window takes a touch there: the tap does nothing)");
            return;
        }
        int[] at = place(root);
        float x = spot[0] - at[0];
        float y = spot[1] - at[1];
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, y);
        if (ms > 0) {
            settle(ms);
        }
        touch(root, down, MotionEvent.ACTION_UP, x, y);
    }

    /** Where on the screen the given shares of view's width and height lie. */
    private float[] spot(View view, float xShare, float yShare) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int[] window = place(view.getRootView());
        return new float[] {window[0] + at[0] + view.getWidth() * xShare, window[1] + at[1] + view.getHeight() * yShare};
    }

    /**
     * The window that a finger at x, y on the screen touches, as the system picks it: the top one
     * that takes touches and holds the spot, or one that takes every touch (touch-modal: a dialog,
     * a focusable pop-up) wherever the spot lies; null if none.
     */
    private View windowAt(float x, float y) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int flags = params(root).flags;
            int[] at = place(root);
            boolean holds = x >= at[0] && x < at[0] + root.getWidth() && y >= at[1] && y < at[1] + root.getHeight();
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0 && (holds || modal)) {
                return root;
            }
        }
        return null;
    }

    private static WindowManager.LayoutParams params(View root) {
        return root.getLayoutParams() instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) root.getLayoutParams() : new WindowManager.LayoutParams();
    }

    /**
     * Where a window lies on the screen: where the host put it, or, for a dialog or pop-up that the
     * host leaves at the corner, where its gravity and offsets put it on a device.
     */
    private int[] place(View root) {
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        View base = decor(current());
        if (at[0] == 0 && at[1] == 0 && root != base && base != null) {
            WindowManager.LayoutParams params = params(root);
            Rect frame = new Rect();
            Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, base.getWidth(), base.getHeight()),
                    params.x, params.y, frame);
            at[0] = frame.left;
            at[1] = frame.top;
        }
        return at;
    }

    /**
     * What a finger on the middle of view (of its part that its parents show) lands on instead,
     * when that is neither target (the view that takes the tap, null when none does) nor in it,
     * nor, with no target, a view that holds view: a window above it, or the view that takes the
     * touch there, as the system and the views hand it on (a finger's down, then cancelled); null
     * when the finger reaches it.
     */
    private String cover(View view, View target) {
        Rect shown = new Rect();
        float[] spot = spot(view, 0.5f, 0.5f);
        if (view.getGlobalVisibleRect(shown)) {
            int[] window = place(view.getRootView());
            spot = new float[] {window[0] + shown.exactCenterX(), window[1] + shown.exactCenterY()};
        }
        View root = windowAt(spot[0], spot[1]);
        if (root != view.getRootView()) {
            List<String> texts = new ArrayList<>();
            if (root != null) {
                collectTexts(root, texts);
            }
            return root == null ? "nothing that takes a touch" : "a window above it (" + TextUtils.join(" | ", texts) + ")";
        }
        int[] at = place(root);
        long down = SystemClock.uptimeMillis();
        View taker = touch(root, down, MotionEvent.ACTION_DOWN, spot[0] - at[0], spot[1] - at[1]) ? root : null;
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            Object next;
            while (taker instanceof ViewGroup && (next = first.get(taker)) != null) {
                Field child = next.getClass().getDeclaredField("child");
                child.setAccessible(true);
                taker = (View) child.get(next);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            touch(root, down, MotionEvent.ACTION_CANCEL, spot[0] - at[0], spot[1] - at[1]);
        }
        if (taker == null || within(taker, target != null ? target : view) || target == null && within(view, taker)) {
            return null;
        }
        String name = taker.getClass().getSimpleName();
        if (taker.getId() != View.NO_ID && taker.getId() > 0x7f000000) {
            name += " #" + taker.getResources().getResourceEntryName(taker.getId());
        }
        return taker instanceof TextView ? name + " \"" + ((TextView) taker).getText() + "\"" : name;
    }

    /** Whether view is group or lies in it. */
    private static boolean within(View view, View group) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == group) {
                return true;
            }
        }
        return false;
    }

    private static boolean touch(View root, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        boolean taken = root.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    /**
     * Presses the keyboard's action key on the focused field. The keyboard shows the key that the
     * field's input connection asks for (Enter on a field of several lines), so a field that asks
     * for another key gets no press.
     */
    private void pressActionKey(String name) {
        View field = focusedOrFirstField();
        int wanted;
        try {
            wanted = EditorInfo.class.getField("IME_ACTION_" + name.toUpperCase(Locale.ROOT)).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no keyboard action key \"" + name + "\"; use search, go, send, next or done");
        }
        EditorInfo info = new EditorInfo();
        InputConnection connection = field == null ? null : field.onCreateInputConnection(info);
        if (connection == null) {
            throw new IllegalStateException("no text field with a keyboard for key:" + name);
        }
        int shown = info.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0 || shown != wanted) {
            throw new IllegalStateException("the keyboard of this field shows no " + name + " key (imeOptions "
                    + info.imeOptions + ", inputType " + info.inputType + ")");
        }
        connection.performEditorAction(wanted);
    }

    /**
     * The back key as a device delivers it: down and up to the top window (the screen, a dialog
     * or a pop-up), whose activity or dialog sees them in dispatchKeyEvent and onKeyDown/onKeyUp;
     * unless the app takes the key, the default handling finishes, pops a fragment or closes.
     */
    private void back() {
        List<View> roots = windows();
        if (roots.isEmpty()) {
            return;
        }
        View top = roots.get(roots.size() - 1);
        long down = SystemClock.uptimeMillis();
        top.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        top.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** Draws every shown window, bottom first, into one picture of the screen. */
    private void screenshot(File file) {
        View base = decor(current());
        int width = Math.max(base.getWidth(), 1);
        int height = Math.max(base.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            int[] location = place(root);
            canvas.save();
            canvas.translate(location[0], location[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            out.println("   (no screenshot: " + e + ")");
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
