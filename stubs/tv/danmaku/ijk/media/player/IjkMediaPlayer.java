// Stand-in for ijkplayer's IjkMediaPlayer (not served here; its native decoder cannot load on this
// machine): plays nothing, but keeps a player's options and states and reports its position.
// _prepareAsync() prepares on the main thread and starts when the "start-on-prepared" player
// option is 1; the position runs while started. Its states go to Android's log (tag IJKMEDIA), as
// the player's native log does. setOption takes the value before the name, as the files call it;
// H() and I() take no part the files show.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** The display's holder, set by setDisplay. */
    public SurfaceHolder mSurfaceHolder;
    /** Whether the screen stays on while playing; updateSurfaceScreenOn applies it. */
    public boolean mScreenOnWhilePlaying;
    private final Map<String, Long> options = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean sourceSet, prepared, started, released;
    private long position, startedAt;

    /** Loads the native libraries once: there are none to load. */
    public static void loadLibrariesOnce(Object libraryLoader) {
    }

    /**
     * Does nothing in this stub, unlike ijkplayer, where native_profileBegin and native_profileEnd
     * are native calls into the player's libraries.
     */
    public static void native_profileBegin(String library) {
    }

    public static void native_profileEnd() {
    }

    public void H() {
    }

    public void I() {
    }

    /** Sets an option. */
    public void setOption(int category, long value, String name) {
        options.put(category + ":" + name, value);
    }

    /** Sets the display. */
    public void setDisplay(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        updateSurfaceScreenOn();
    }

    /** Keeps the screen on while playing when mScreenOnWhilePlaying is set. */
    public void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && started);
        }
    }

    /** Sets the data source (the files give no path); it may throw IOException, as the library's does. */
    public void setDataSource() throws IOException {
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
                start();
            }
        });
    }

    /** Starts. */
    public void start() {
        if (!prepared || started || released) {
            return;
        }
        started = true;
        startedAt = SystemClock.uptimeMillis();
        Log.i("IJKMEDIA", "started");
        updateSurfaceScreenOn();
    }

    /** Pauses. */
    public void pause() {
        if (started) {
            position = getCurrentPosition();
            started = false;
            updateSurfaceScreenOn();
        }
    }

    /** Stops. */
    public void stop() {
        pause();
        prepared = false;
        position = 0;
    }

    /** Releases. */
    public void release() {
        stop();
        released = true;
        mSurfaceHolder = null;
    }

    /**
     * Counts uptime since start rather than decoded media, so it advances even though nothing
     * plays: a position of 5000 plus 2000 ms since start gives 7000.
     */
    public long getCurrentPosition() {
        return started ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    /** A live stream has no known length. */
    public long getDuration() {
        // Always 0 in this stub, whatever the source, while the library reports the length of the
        // stream it has opened.
        return 0;
    }
}
