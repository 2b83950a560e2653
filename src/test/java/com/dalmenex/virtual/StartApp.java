package com.dalmenex.virtual;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, under Robolectric as its host (run by the README's start command, not by the
 * test suite): starts the stand-in server on a free local port, points the app's server setting at
 * it, lets Robolectric create the Application from the manifest, launches the manifest's launcher
 * activity and follows every activity the app starts, idling the main looper as time passes. For
 * each screen it prints the activity's name and its visible texts and saves a PNG under
 * target/screens/.
 *
 * <p>-Dstart.actions runs a user's input on the screen in front, one action after another,
 * separated by ';': {@code type:VIEW_ID=TEXT}, {@code sms:VIEW_ID} (types the last SMS code the
 * server sent), {@code click:VIEW_ID}, {@code check:VIEW_ID} (toggles activated), {@code wait:SECONDS},
 * {@code back}. A view id is looked up first in a dialog that is showing, then on the screen.
 * -Dstart.seconds sets how long the start waits for new screens (default 5).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    private static StandInServer server;
    private final List<Activity> screens = new ArrayList<>();
    private int shots;
    private android.widget.Toast lastToast;
    private android.app.Dialog lastDialog;

    @BeforeClass
    public static void startServer() throws Exception {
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
        Application app = RuntimeEnvironment.getApplication();
        // The host plays no sound: every clip the app opens is taken as one minute long.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        follow(Integer.getInteger("start.seconds", 5));
        String actions = System.getProperty("start.actions", "").trim();
        for (String action : actions.isEmpty() ? new String[0] : actions.split(";")) {
            act(action.trim());
            follow(3);
        }
    }

    private void open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(activity);
        settle(500);
        report(activity);
    }

    /** Idles for the given seconds of app time, opening every activity the app starts meanwhile. */
    private void follow(int seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int step = 0; step < seconds * 4; step++) {
            settle(250);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    System.out.println("-- started outside the app: " + next);
                    continue;
                }
                open(next);
            }
        }
        Activity front = front();
        if (front != null) {
            report(front);
        }
    }

    /** Lets background work (the network) finish while the main looper's clock moves on. */
    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private Activity front() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    private void act(String action) throws Exception {
        Activity activity = front();
        System.out.println("> " + action + (activity == null ? "" : " on " + activity.getClass().getSimpleName()));
        if (activity == null) {
            return;
        }
        String[] parts = action.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "type": {
                String[] kv = arg.split("=", 2);
                ((TextView) view(activity, kv[0])).setText(kv.length > 1 ? kv[1] : "");
                break;
            }
            case "sms": {
                String code = null;
                Matcher m = Pattern.compile("验证码 (\\d+)").matcher(String.join("\n", server.log()));
                while (m.find()) {
                    code = m.group(1);
                }
                ((TextView) view(activity, arg)).setText(code);
                break;
            }
            case "click":
                view(activity, arg).performClick();
                break;
            case "check": {
                View v = view(activity, arg);
                v.setActivated(!v.isActivated());
                break;
            }
            case "wait":
                settle(Long.parseLong(arg) * 1000);
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "tap": {
                View v = shown(front(), arg);
                while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                if (v == null) {
                    throw new IllegalArgumentException("no text " + arg + " on " + activity.getClass().getSimpleName());
                }
                v.performClick();
                break;
            }
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    /** The shown text view (in the dialog in front, else the activity) whose text is the given one. */
    private static View shown(Activity activity, String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog == null || !dialog.isShowing() ? null : shown(dialog.getWindow().getDecorView(), text);
        return v != null ? v : shown(activity.getWindow().getDecorView(), text);
    }

    private static View shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View v = id == 0 || dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView().findViewById(id);
        v = v != null || id == 0 ? v : activity.getWindow().getDecorView().findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return v;
    }

    private void report(Activity activity) throws Exception {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("-- dialog on " + activity.getClass().getSimpleName() + ":");
            shoot(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
        }
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        shoot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void shoot(View root, String name) throws Exception {
        LinkedHashSet<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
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
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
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
}
