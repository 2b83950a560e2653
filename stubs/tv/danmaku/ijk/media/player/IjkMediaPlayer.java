// Stand-in for ijkplayer's IjkMediaPlayer (not served here; its native decoder cannot load on this
// machine): plays nothing, but keeps a player's options and states and reports its position.
// _prepareAsync() prepares on the main thread and starts when the "start-on-prepared" player
// option is 1; the position runs while started. Its states go to Android's log (tag IJKMEDIA), as
// the player's native log does. The files call the members by their renamed
// letters, kept here; H() and I() take no part the files show.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** The display's holder, set by J. */
    public SurfaceHolder j;
    /** Whether the screen stays on while playing; P applies it. */
    public boolean l;
    private final Map<String, Long> options = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean sourceSet, prepared, started, released;
    private long position, startedAt;

    /** Loads the native libraries once: there are none to load. */
    public static void E(Object libraryLoader) {
    }

    public static void native_profileBegin(String library) {
    }

    public static void native_profileEnd() {
    }

    public void H() {
    }

    public void I() {
    }

    /** Sets an option. */
    public void L(int category, long value, String name) {
        options.put(category + ":" + name, value);
    }

    /** Sets the display. */
    public void J(SurfaceHolder holder) {
        j = holder;
        P();
    }

    /** Keeps the screen on while playing when l is set. */
    public void P() {
        if (j != null) {
            j.setKeepScreenOn(l && started);
        }
    }

    /** Sets the data source. */
    public void K() {
        sourceSet = true;
    }

    public void _prepareAsync() {
        mainHandler.post(() -> {
            if (released || !sourceSet) {
                return;
            }
            prepared = true;
            Log.i("IJKMEDIA", "prepared");
            Long startOnPrepared = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
            if (startOnPrepared != null && startOnPrepared == 1L) {
                M();
            }
        });
    }

    /** Starts. */
    public void M() {
        if (!prepared || started || released) {
            return;
        }
        started = true;
        startedAt = SystemClock.uptimeMillis();
        Log.i("IJKMEDIA", "started");
        P();
    }

    /** Pauses. */
    public void F() {
        if (started) {
            position = getCurrentPosition();
            started = false;
            P();
        }
    }

    /** Stops. */
    public void O() {
        F();
        prepared = false;
        position = 0;
    }

    /** Releases. */
    public void G() {
        O();
        released = true;
        j = null;
    }

    public long getCurrentPosition() {
        return started ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    /** A live stream has no known length. */
    public long getDuration() {
        return 0;
    }
}
