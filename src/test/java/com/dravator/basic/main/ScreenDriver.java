package com.dravator.basic.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Runs the app under Robolectric the way a user meets it: starts the launcher activity, starts each
 * activity the app asks for, and carries out user actions on what the screen shows. Used by the
 * start command (AppRun) and the start test.
 *
 * Actions: "tap:TEXT" (a view showing that text), "tap:#id", "type:#id=TEXT" (or "type:TEXT" into
 * the focused or first text field), "back", "wait:MS".
 */
public class ScreenDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The activities stopped when another was started over them, to be resumed when they are on top again. */
    private final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
    private final PrintStream out;
    private final File shotDir;
    private int step;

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
        start(intent);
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
        } else if (action.startsWith("tap:")) {
            View view = find(action.substring(4));
            if (view == null) {
                throw new IllegalStateException("nothing on the screen matches \"" + action.substring(4) + "\"");
            }
            click(view);
        } else if (action.startsWith("type:")) {
            type(action.substring(5));
        } else {
            throw new IllegalArgumentException("unknown action \"" + action + "\"; use tap:, type:, back or wait:MS");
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
            sleep(slice);
            waited += Math.max(slice, 1);
        } while (waited < ms);
        shadowOf(Looper.getMainLooper()).idle();
        followActivities();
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

    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                if (top.get().getClass() == cls && !top.get().isFinishing() && reusesTop(intent)) {
                    // as the system does: the activity on top gets the intent instead of a second copy
                    top.newIntent(intent);
                    return;
                }
                if (!top.get().isFinishing()) {
                    top.pause().stop();
                    stopped.add(top);
                }
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity class " + intent.getComponent(), e);
        }
    }

    /** Whether the intent's activity, when it is on top already, is handed the intent (a launch mode or flag other than standard). */
    private static boolean reusesTop(Intent intent) {
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            return info.launchMode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void followActivities() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                out.println("   (not started, no activity in this app: " + next + ")");
                continue;
            }
            start(next);
        }
        boolean removed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                controller.pause().stop().destroy();
                removed = true;
            }
        }
        if (removed && !stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (!top.get().isDestroyed() && stopped.remove(top)) {
                top.restart().start().resume().visible();
            }
        }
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
                if (view.isShown()) {
                    roots.add(view);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Activity activity = current();
        if (roots.isEmpty() && activity != null) {
            roots.add(decor(activity));
        }
        return roots;
    }

    private static View decor(Activity activity) {
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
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
        if (!view.isShown()) {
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
        View view = id == 0 ? null : root.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    private static void click(View view) {
        View target = view;
        while (target != null && !target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target != null && target.isClickable() ? target : view).performClick();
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
        if (view instanceof EditText && view.isShown()) {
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

    private void back() {
        List<View> roots = windows();
        if (roots.isEmpty()) {
            return;
        }
        View top = roots.get(roots.size() - 1);
        Activity activity = current();
        if (activity != null && top == decor(activity)) {
            activity.onBackPressed();
        } else {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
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
            int[] location = new int[2];
            root.getLocationOnScreen(location);
            if (location[0] == 0 && location[1] == 0 && root != base) {
                // a dialog or pop-up that the host leaves at the corner: show it centred
                location[0] = Math.max((width - root.getWidth()) / 2, 0);
                location[1] = Math.max((height - root.getHeight()) / 2, 0);
            }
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
