/*
 * Runs the app under Robolectric and keeps its own stack of Screen records in place of Android's
 * activity manager. open pushes a new screen and pauses and stops the one below it, drop and end
 * pop screens, and follow checks the front activity every 250 ms for activities it started and
 * screens that are finishing. Every wait goes through settle, which sleeps in real time so network
 * threads can run while the paused main looper's clock is advanced. The screens list, the surfaces
 * set and the shots and logged counters are shared by open, end, report and the actions. The
 * actions run only after the first follow, and each one is followed by three seconds of follow so
 * its effects show before the next action. The nested Media provider keeps one file list, and the
 * last segment of every Uri it hands out is a 1-based position in that list.
 */
package com.dalmenex.virtual;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, under Robolectric as its host (run by the README's start command, not by the
 * test suite), at a phone's screen size: starts the stand-in server on a free local port, points the
 * app's server setting at it, lets Robolectric create the Application from the manifest, grants the
 * permissions the manifest asks for, launches the manifest's launcher activity and plays Android's
 * part while the main looper's clock moves on: every activity the app starts is opened over the one
 * in front, which is paused and stopped; intent flags CLEAR_TASK, CLEAR_TOP and SINGLE_TOP end the
 * screens they end and hand the intent to onNewIntent; a screen that finishes is ended, its result
 * goes back to the screen that started it for one, and the screen below is restarted and resumed;
 * a SurfaceView's surface is created when its screen shows and destroyed when it stops; a picture
 * picker the app starts is answered with a photo the start writes, as the phone's gallery would;
 * the media provider takes the copies the app saves to Download/ and writes them there. For each
 * screen it prints the activity's name and the visible texts of it and of every window over it
 * (dialog, bottom sheet, popup), and any toast, and saves a PNG of each under target/screens/.
 *
 * <p>-Dstart.actions runs a user's input on the screen in front, one action after another,
 * separated by ';' (see the README's start section). A VIEW is a view id, or the simple class
 * name of a view that has none, looked up first in the topmost window. -Dstart.seconds sets how
 * long the start waits for new screens (default 5).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {
    private static StandInServer server;
    /** The app's screens, bottom first. */
    private final List<Screen> screens = new ArrayList<>();
    /**
     * SurfaceViews that have been sent surfaceCreated and not yet surfaceDestroyed; because add
     * returns false for a view already here, repeated reports of the same screen never create its
     * surface twice.
     */
    private final Set<SurfaceView> surfaces = new HashSet<>();
    /**
     * Number prefix of the PNG file names, incremented before use so the first file is 01 and the
     * files sort in the order the screens were shown.
     */
    private int shots;
    /**
     * The toast already printed; ShadowToast keeps returning the latest toast, so this identity
     * check stops the same toast from being printed at every report.
     */
    private android.widget.Toast lastToast;
    /**
     * Index of the first ShadowLog entry that report has not yet looked at; the log only grows, so
     * each entry is examined once.
     */
    private int logged;
    /** The log tags of the players' states, printed with the app's errors. */
    private static final Set<String> PLAYER_TAGS = Set.of("AliPlayer", "IJKMEDIA");

    /** A screen of the app: its lifecycle, and who started it for which result. */
    private static final class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        /**
         * The activity that started this screen, or null for the launch; together with requestCode
         * it decides whether end hands a result back.
         */
        Activity caller;
        Intent intent;
        /**
         * -1 when no result is wanted; end delivers a result only when this is 0 or more.
         */
        int requestCode;
        /**
         * These two flags mirror the last lifecycle calls made on the controller, so pause and
         * stop are never sent twice to the same activity.
         */
        boolean resumed;
        boolean stopped;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the resulting URL goes into the virtual.server
        // property, which is how the app learns where the server is.
        server = StandInServer.start(0);
        System.setProperty("virtual.server", server.url());
        System.out.println("server stand-in: " + server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // By the time the test method runs, Robolectric has already created the Application class
        // named in the manifest.
        Application app = RuntimeEnvironment.getApplication();
        // The host plays no sound: every clip the app opens is taken as one minute long.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        // The user allows every permission the manifest asks for.
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        System.out.println("application: " + app.getClass().getName());
        // The launch intent names the manifest's launcher activity as its component, which open
        // needs to read the class name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A null caller and -1 mean that no screen waits for a result from the first one.
        open(launch, null, -1);
        // With the default of 5 seconds, follow makes 20 steps of 250 ms.
        follow(Integer.getInteger("start.seconds", 5));
        String actions = System.getProperty("start.actions", "").trim();
        // An empty property would split into one empty action, so it is turned into no actions;
        // with "click:a;back", act runs twice, each time followed by three seconds of follow.
        for (String action : actions.isEmpty() ? new String[0] : actions.split(";")) {
            act(action.trim());
            follow(3);
        }
        // On closing, screens are dropped from the top rather than ended, so no screen below is
        // resumed, given a result or reported while the app shuts down.
        while (!screens.isEmpty()) {
            drop(front());
        }
    }

    // ---- Android's part: screens, results, flags, surfaces ----

    /** Opens the activity of the intent over the screen in front, as Android does with its flags. */
    private void open(Intent intent, Activity caller, int requestCode) throws Exception {
        // The intent must name a component; follow sends intents without one to outside instead.
        String name = intent.getComponent().getClassName();
        int flags = intent.getFlags();
        // As in Android, CLEAR_TASK only counts together with NEW_TASK; then every screen is
        // dropped before the new one opens.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!screens.isEmpty()) {
                drop(front());
            }
        }
        // The loop keeps the last match, which is the topmost screen of the same class that is not
        // finishing.
        Screen same = null;
        for (Screen s : screens) {
            if (s.activity.getClass().getName().equals(name) && !s.activity.isFinishing()) {
                same = s;
            }
        }
        // Single top comes either from the intent flag or from the manifest's launchMode for the
        // activity.
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || activityInfo(name).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        // With CLEAR_TOP, every screen above the match is dropped; for example, with stack A, B,
        // C, opening B drops C. Unless the screen is single top, B itself is dropped too and a new
        // B is created over A.
        if (same != null && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (front() != same) {
                drop(front());
            }
            if (!singleTop) {
                drop(same);
                same = null;
            }
        }
        // Only an existing front screen that is single top gets the intent. It is restarted if
        // stopped and paused if resumed, then handed onNewIntent and resumed, which is Android's
        // order around onNewIntent.
        if (same != null && same == front() && singleTop) {
            System.out.println("-- new intent to " + same.activity.getClass().getSimpleName());
            if (same.stopped) {
                same.controller.restart();
                same.stopped = false;
            }
            boolean resumed = same.resumed;
            if (resumed) {
                same.controller.pause();
            }
            same.controller.newIntent(intent);
            same.controller.resume();
            same.resumed = true;
            settle(500);
            report(same.activity);
            return;
        }
        // From here a new instance is created: the screen below is paused first and stopped only
        // after the new one is set up, so its onStop comes after the new screen shows, as on a
        // phone.
        Screen below = front();
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Screen screen = new Screen();
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // screen is marked resumed right away.
        screen.controller = Robolectric.buildActivity(type, intent).setup();
        screen.activity = screen.controller.get();
        screen.caller = caller;
        screen.intent = intent;
        screen.requestCode = requestCode;
        screen.resumed = true;
        screens.add(screen);
        if (below != null) {
            stop(below);
        }
        // Half a second of app time lets the new screen's posted work and first network answers
        // arrive before its texts are printed.
        settle(500);
        report(screen.activity);
    }

    /**
     * Throws NameNotFoundException when the class is not declared in the manifest.
     */
    private static ActivityInfo activityInfo(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, name), 0);
    }

    /**
     * The stopped flag makes a repeated stop a no-op; the surfaces are destroyed before onStop,
     * just as a hidden window loses its surfaces.
     */
    private void stop(Screen screen) {
        if (!screen.stopped) {
            destroySurfaces(screen.activity);
            screen.controller.stop();
            screen.stopped = true;
        }
    }

    /** Ends a screen that the app or a flag closes with others, without bringing back the one below. */
    private void drop(Screen screen) {
        // Unlike end, this brings no screen forward, delivers no result and prints no report.
        if (screen.resumed) {
            screen.controller.pause();
            screen.resumed = false;
        }
        screens.remove(screen);
        stop(screen);
        screen.controller.destroy();
    }

    /**
     * Ends a screen that finished: paused, the screen below it back in front when it was in front, its
     * result handed to its caller, then stopped and destroyed.
     */
    private void end(Screen screen) throws Exception {
        // Read before the removal: only when the finished screen was in front does the one below
        // come back; if a lower screen finishes, the front screen stays as it is.
        boolean wasFront = screen == front();
        if (screen.resumed) {
            screen.controller.pause();
            screen.resumed = false;
        }
        screens.remove(screen);
        Screen back = wasFront ? front() : null;
        // The screen below is restarted before the result arrives and resumed after it, so
        // onActivityResult comes between onStart and onResume, as in Android.
        if (back != null && back.stopped) {
            back.controller.restart();
            back.stopped = false;
        }
        // A result is handed back only when one was asked for, the caller is known and still
        // alive; its code and data are what the finished activity set through its shadow.
        if (screen.requestCode >= 0 && screen.caller != null && !screen.caller.isDestroyed()) {
            ShadowActivity finished = shadowOf(screen.activity);
            shadowOf(screen.caller).receiveResult(screen.intent, finished.getResultCode(), finished.getResultIntent());
        }
        if (back != null) {
            back.controller.resume();
            back.resumed = true;
        }
        // The finished activity is stopped and destroyed only after the screen below has resumed,
        // matching the order on a device.
        stop(screen);
        screen.controller.destroy();
        // Nothing is reported when no screen came back, because what the user sees has not
        // changed.
        if (back != null) {
            settle(500);
            report(back.activity);
        }
    }

    /** Idles for the given seconds of app time, opening every activity the app starts and ending every one it finishes. */
    private void follow(int seconds) throws Exception {
        // Each step is 250 ms, so seconds times 4 steps: 3 seconds gives 12 steps. The loop leaves
        // early once no screen is left.
        for (int step = 0; step < seconds * 4; step++) {
            settle(250);
            Screen front = front();
            if (front == null) {
                break;
            }
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            // Only the front activity's queue is drained; the list is then reversed so the starts
            // are opened in the order the app made them.
            while ((next = shadowOf(front.activity).getNextStartedActivityForResult()) != null) {
                started.add(next);
            }
            Collections.reverse(started);
            for (ShadowActivity.IntentForResult s : started) {
                if (s.intent.getComponent() == null) {
                    outside(s.intent, s.requestCode);
                } else {
                    // front() is read again for each start, so after one start opens a screen, a
                    // second start from the same step gets that new screen as its caller.
                    open(s.intent, front().activity, s.requestCode);
                }
            }
            // Scanned from the top down so that removing a screen does not shift the indexes still
            // to be visited.
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).activity.isFinishing()) {
                    end(screens.get(i));
                }
            }
        }
        // After the wait the front screen is reported again; report(null) still prints new log
        // lines and toasts.
        Screen front = front();
        if (front != null) {
            report(front.activity);
        } else {
            report(null);
            System.out.println("== (no screen: the app has closed)");
        }
    }

    /**
     * An activity of another app. A picture picker is answered with a photo the start writes, as the
     * phone's gallery would; any other that wants a result gets none (the user came back).
     */
    private void outside(Intent intent, int requestCode) throws Exception {
        // A plain startActivity to another app changes nothing: the app stays in front, with no
        // result.
        System.out.println("-- started outside the app: " + intent);
        if (requestCode < 0) {
            return;
        }
        // The app's screen goes through pause and stop as if the other app covered it, then
        // restart, the result and resume when the user comes back.
        Screen front = front();
        front.controller.pause();
        front.resumed = false;
        stop(front);
        Intent data = null;
        int result = Activity.RESULT_CANCELED;
        String action = intent.getAction();
        // A pick or get-content request gets a new photo Uri each time with RESULT_OK; any other
        // request gets RESULT_CANCELED with null data.
        if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
            data = new Intent().setData(Media.photo());
            result = Activity.RESULT_OK;
            System.out.println("-- picked " + data.getData());
        }
        front.controller.restart();
        front.stopped = false;
        shadowOf(front.activity).receiveResult(intent, result, data);
        front.controller.resume();
        front.resumed = true;
    }

    /** Creates the surfaces of the SurfaceViews that the screen shows, as the window system does. */
    private void createSurfaces(View view) {
        // A view that is not VISIBLE cuts off its whole subtree, so hidden SurfaceViews get no
        // surface.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof SurfaceView && surfaces.add((SurfaceView) view)) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            // The callbacks are copied because a callback may add or remove callbacks while it
            // runs; surfaceChanged reports the view's laid-out size, which is 0 before layout.
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    private void destroySurfaces(Activity activity) {
        for (SurfaceView view : new ArrayList<>(surfaces)) {
            // A view belongs to the activity if the activity is its context or its root is the
            // activity's decor view, which also covers views whose context is wrapped.
            if (view.getContext() == activity || view.getRootView() == activity.getWindow().getDecorView()) {
                surfaces.remove(view);
                for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceDestroyed(view.getHolder());
                }
            }
        }
    }

    /** Lets background work (the network) finish while the main looper's clock moves on. */
    private static void settle(long millis) throws InterruptedException {
        // The loop runs millis / 50 rounds, rounded up: 500 ms gives 10 rounds, which is 200 ms of
        // real sleep and 500 ms of looper time. The real sleep lets background threads answer
        // between clock moves.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * The last element of screens is the one in front; null when the app has no screen.
     */
    private Screen front() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** The roots of the windows of the screen in front, topmost first: popups, dialogs, sheets, then the screen. */
    private List<View> windows() {
        Screen front = front();
        List<View> roots = new ArrayList<>();
        if (front == null) {
            return roots;
        }
        View decor = front.activity.getWindow().getDecorView();
        // WindowManagerGlobal's private mViews holds every attached window root in the order it
        // was added; a copy is taken so windows that open or close during the loop do not upset
        // it.
        List<View> all = new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
        // Roots added after the decor lie over it, and walking back from the end gives the topmost
        // first. Other activities' decors (TYPE_BASE_APPLICATION) and invisible windows are left
        // out; if the decor is missing, indexOf is -1 and all windows count.
        for (int i = all.size() - 1; i > all.indexOf(decor); i--) {
            if (all.get(i).getVisibility() == View.VISIBLE && !(all.get(i).getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) all.get(i).getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION)) {
                roots.add(all.get(i));
            }
        }
        roots.add(decor);
        return roots;
    }

    // ---- the user's part: actions ----

    private void act(String action) throws Exception {
        // The split keeps everything after the first ':' and the first '=': "type:name=a=b" gives
        // the view name and the text "a=b".
        Screen screen = front();
        System.out.println("> " + action + (screen == null ? "" : " on " + screen.activity.getClass().getSimpleName()));
        if (screen == null) {
            return;
        }
        Activity activity = screen.activity;
        String[] parts = action.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        String[] kv = arg.split("=", 2);
        switch (parts[0]) {
            case "type":
                ((TextView) view(kv[0])).setText(kv.length > 1 ? kv[1] : "");
                break;
            case "sms": {
                String code = null;
                // The last match in the server's log is taken, so the most recent code wins; with
                // no match the field is set to null.
                Matcher m = Pattern.compile("验证码 (\\d+)").matcher(String.join("\n", server.log()));
                while (m.find()) {
                    code = m.group(1);
                }
                ((TextView) view(arg)).setText(code);
                break;
            }
            case "click":
                view(arg).performClick();
                break;
            case "check": {
                View v = view(arg);
                // Only the activated state is toggled; no click listener runs.
                v.setActivated(!v.isActivated());
                break;
            }
            case "search":
                ((TextView) view(arg)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
            case "wait":
                // wait:N lets N seconds of app time pass on the same screen.
                settle(Long.parseLong(arg) * 1000);
                break;
            case "back":
                // back:N presses back N times (once when no number is given), with half a second
                // after each press.
                for (int i = 0; i < (arg.isEmpty() ? 1 : Integer.parseInt(arg)); i++) {
                    back();
                    settle(500);
                }
                break;
            case "tap": {
                // The text must match exactly; the walk then climbs to the nearest clickable
                // ancestor, and if there is none it stops at the root and clicks that.
                View v = find(t -> t instanceof TextView && arg.contentEquals(((TextView) t).getText()));
                while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                if (v == null) {
                    throw new IllegalArgumentException("no text " + arg + " on " + activity.getClass().getSimpleName());
                }
                v.performClick();
                break;
            }
            case "item":
                // item:LIST=N; a missing "=N" throws ArrayIndexOutOfBoundsException here.
                item(view(kv[0]), Integer.parseInt(kv[1]));
                break;
            case "drag": {
                // drag:VIEW=dx,dy, in pixels.
                String[] d = kv[1].split(",");
                drag(view(kv[0]), Float.parseFloat(d[0]), Float.parseFloat(d[1]));
                break;
            }
            case "refresh":
            case "more": {
                View v = view(arg);
                // Climbs from the named view, itself included, to the nearest RefreshLayout; if
                // none is found, the cast fails.
                while (!(v instanceof RefreshLayout) && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                if (parts[0].equals("refresh")) {
                    ((RefreshLayout) v).autoRefresh();
                } else {
                    ((RefreshLayout) v).autoLoadMore();
                }
                break;
            }
            case "open":
                // open:NAME matches the full class name or the part after a dot; every match is
                // started with a plain startActivity, which the next follow picks up.
                for (ActivityInfo info : activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                    if (info.name.equals(arg) || info.name.endsWith("." + arg)) {
                        activity.startActivity(new Intent().setClassName(activity, info.name));
                    }
                }
                break;
            // An unknown action stops the run.
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    /** The back key, to the topmost window: a popup or dialog closes, the screen goes back. */
    private void back() {
        // Index 0 is the topmost window; when it is the decor, no window lies over the screen, so
        // onBackPressed runs, and follow sees any finish it causes.
        View top = windows().get(0);
        if (top == front().activity.getWindow().getDecorView()) {
            front().activity.onBackPressed();
            return;
        }
        // A window over the screen gets a key down and up, the way a dialog or popup learns of the
        // back key.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Taps the row at the position of a list (RecyclerView or AdapterView). */
    private static void item(View list, int position) throws InterruptedException {
        // The row's child index is its position minus the first visible position: with position 12
        // and first visible 10, child 2 is clicked; a row not laid out gives a null child.
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.setSelection(position);
            settle(200);
            adapterView.performItemClick(adapterView.getChildAt(position - adapterView.getFirstVisiblePosition()),
                    position, adapterView.getItemIdAtPosition(position));
            return;
        }
        // Any list that is not an AdapterView is cast to RecyclerView; the 200 ms wait lets the
        // scroll lay out the row before its holder is looked up.
        RecyclerView recycler = (RecyclerView) list;
        recycler.scrollToPosition(position);
        settle(200);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new IllegalArgumentException("no row " + position + " in the list");
        }
        holder.itemView.performClick();
    }

    /** A finger pressed on the middle of the view, moved by (dx, dy) pixels in steps, and lifted. */
    private static void drag(View view, float dx, float dy) throws InterruptedException {
        // The centre of the view's visible rectangle is in window coordinates, and the events go
        // to the root so they travel down as real touches would.
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
        // Eight moves, each a further eighth of the distance 50 ms apart: dx = 400 moves 50 px at
        // a time.
        for (int i = 1; i <= 8; i++) {
            settle(50);
            touch(root, down, MotionEvent.ACTION_MOVE, r.exactCenterX() + dx * i / 8, r.exactCenterY() + dy * i / 8);
        }
        touch(root, down, MotionEvent.ACTION_UP, r.exactCenterX() + dx, r.exactCenterY() + dy);
    }

    private static void touch(View root, long down, int action, float x, float y) {
        // Every event of the gesture carries the same down time, so the views see a single stream;
        // each event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The view with the id, or of the simple class name, in the topmost window that has one. */
    private View view(String name) {
        Activity activity = front().activity;
        // getIdentifier gives 0 for a name with no id, and then the name is matched against simple
        // class names, for example "RecyclerView".
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View v = find(id != 0 ? t -> t.getId() == id : t -> t.getClass().getSimpleName().equals(name));
        if (v == null) {
            throw new IllegalArgumentException("no view " + name + " on " + activity.getClass().getSimpleName());
        }
        return v;
    }

    /** The first matching view of the topmost window that has one, preferring one that is on screen. */
    private View find(Predicate<View> match) {
        // Windows are searched topmost first, and the first window with any match decides, even
        // when a lower window has one on screen; within it a view with a visible rectangle is
        // preferred, otherwise the first in tree order.
        for (View root : windows()) {
            List<View> found = new ArrayList<>();
            collectMatches(root, match, found);
            for (View v : found) {
                if (v.getGlobalVisibleRect(new Rect())) {
                    return v;
                }
            }
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    private static void collectMatches(View view, Predicate<View> match, List<View> found) {
        // A subtree under a view that is not VISIBLE is skipped entirely.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectMatches(((ViewGroup) view).getChildAt(i), match, found);
        }
    }

    // ---- what the user sees ----

    private void report(Activity activity) throws Exception {
        List<ShadowLog.LogItem> log = ShadowLog.getLogs();
        for (; logged < log.size(); logged++) {
            // Only errors and above, or lines from the player tags, are printed; the others are
            // passed over but still counted.
            if (log.get(logged).type >= android.util.Log.ERROR || PLAYER_TAGS.contains(log.get(logged).tag)) {
                System.out.println("-- log " + log.get(logged).tag + ": " + log.get(logged).msg);
            }
        }
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast().replace("\n", " "));
        }
        // When the activity is no longer in front, only logs and toasts are printed.
        if (activity == null || front() == null || front().activity != activity) {
            return;
        }
        // Surfaces are created at each report, since a report is when a screen is shown.
        createSurfaces(activity.getWindow().getDecorView());
        String name = activity.getClass().getSimpleName();
        List<View> windows = windows();
        // The last root is the decor and is printed after this loop; the windows over it go from
        // the lowest up. Sub-window types count as a popup; anything else, including a root
        // without WindowManager params (type 0), counts as a dialog.
        for (int i = windows.size() - 2; i >= 0; i--) {
            View root = windows.get(i);
            int type = root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0;
            String kind = type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "popup" : "dialog";
            System.out.println("-- " + kind + " on " + name + ":");
            shoot(root, name + "-" + kind);
        }
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        shoot(activity.getWindow().getDecorView(), name);
    }

    private void shoot(View root, String name) throws Exception {
        // A LinkedHashSet prints a repeated text once while keeping tree order.
        LinkedHashSet<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A root that has no size yet gets its texts printed but no PNG, and shots counts only
        // saved images; the screens.dir property can move the folder.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("screens.dir", "target/screens"));
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [" + file + "]");
        }
    }

    private static void collect(View view, LinkedHashSet<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden texts are left
        // out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            // An empty text falls back to the hint, in parentheses so it reads as a hint.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (tv.getHint() != null) {
                texts.add("(" + tv.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * The phone's media provider, as far as the app reaches it: the gallery's photos (their file in
     * the "_data" column) and the downloads the app saves, written to the Download/ folder.
     */
    public static class Media extends ContentProvider {
        /**
         * Shared by every collection: the file at index n - 1 belongs to the Uri ending in n, so
         * numbers are unique across photos and downloads. Static because photo() is static.
         */
        private static final List<File> files = new ArrayList<>();

        /** A new photo in the phone's Pictures/, as a camera would leave it; its gallery Uri. */
        static Uri photo() throws Exception {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // The circle moves down 100 px for each photo and wraps after four: the first is at y
            // 300, the second at 400, the fifth back at 300, so pictures in a row differ.
            File file = new File(dir, "photo-" + (files.size() + 1) + ".png");
            Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.rgb(70, 130, 180));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(255, 200, 60));
            canvas.drawCircle(300, 300 + 100 * (files.size() % 4), 160, paint);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
        }

        private static Uri add(Uri collection, File file) {
            files.add(file);
            // The third file added gets the collection Uri with "/3" appended.
            Uri uri = Uri.withAppendedPath(collection, String.valueOf(files.size()));
            org.robolectric.shadows.ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            // The content resolver opens this Uri on the file: the input supplier lets the app
            // read the photo, and the output supplier lets the app write a download into it; a
            // file that cannot be opened surfaces as UncheckedIOException.
            resolver.registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            resolver.registerOutputStreamSupplier(uri, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            return uri;
        }

        private static File file(Uri uri) {
            String last = uri.getLastPathSegment();
            // A last segment that is missing, not numeric or out of range gives null.
            int n = last != null && last.matches("\\d+") ? Integer.parseInt(last) : 0;
            return n >= 1 && n <= files.size() ? files.get(n - 1) : null;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells the platform the provider loaded.
            return true;
        }

        /** A download: its file is Download/NAME. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            // The file is named by the DISPLAY_NAME the app inserts, inside Download/.
            File file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            System.out.println("-- media provider: saving " + Environment.DIRECTORY_DOWNLOADS + "/" + file.getName());
            // The Uri returned lies under the collection the app inserted into.
            return add(uri, file);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            File file = file(uri);
            // The cursor always has these three columns and one row at most; it is empty for an
            // unknown Uri, and SIZE is the file's current length, 0 until the app writes it.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE});
            if (file != null) {
                cursor.addRow(new Object[]{file.getPath(), file.getName(), file.length()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Paths containing /images/ are PNG, which fits the photos written above; other paths
            // have no type.
            return uri.getPath().contains("/images/") ? "image/png" : null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // No rows are ever deleted or updated; both calls report 0.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
