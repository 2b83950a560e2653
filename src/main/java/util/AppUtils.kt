/*
 * A singleton object whose @JvmStatic functions let Java callers use them as statics. Posting goes
 * through one handler with the poster as token, so removeCallbacks(token) drops whatever that
 * caller queued. copyToDownloads reads appContext, which must be set before it runs. The speech
 * helpers escape script text into SSML and estimate how long it takes to speak, and the countdown
 * runs as a flow collected inside the caller's coroutine scope.
 */
package util

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import app.flow.countdown.countdownFlow
import app.ui.MainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream

/**
 * The app's own helpers: the application context, posting to the main thread with the poster as
 * token, copying a download to the public Download folder, the text-to-speech helpers and the
 * SMS-code countdown.
 */
object AppUtils {

    /** The application context, set once by App.onCreate. */
    lateinit var appContext: Context

    /** Seconds the SMS-code button counts down. */
    private const val SMS_COUNTDOWN = 60

    /** Characters a voice speaks per second, for the script duration estimate. */
    private const val CHARS_PER_SECOND = 4

    /**
     * Throws IllegalStateException on null and otherwise returns the value unchanged.
     */
    @JvmStatic
    fun notNull(value: Any?): Any = checkNotNull(value)

    /** Posts action to the main thread, tagged with token. */
    @JvmStatic
    fun post(token: Any, action: Runnable?): Boolean = schedule(token, 0L, action)

    /**
     * Same as post but delayed; schedule handles a delay of zero or less.
     */
    @JvmStatic
    fun postDelayed(token: Any, delayMillis: Long, action: Runnable?): Boolean = schedule(token, delayMillis, action)

    /** Posts action after delayMillis (0 or less: at once); removeCallbacks(token) cancels it. */
    @JvmStatic
    fun schedule(token: Any, delayMillis: Long, action: Runnable?): Boolean {
        if (action == null) return false
        // postAtTime with an uptime deadline is what lets the token be attached. Example: a delay
        // of -5 becomes 0, so the action runs on the next pass of the loop. A null action gives
        // false; otherwise the handler's own result is returned.
        return MainThread.handler.postAtTime(action, token, SystemClock.uptimeMillis() + maxOf(delayMillis, 0L))
    }

    /** Removes everything posted with token. */
    @JvmStatic
    fun removeCallbacks(token: Any) = MainThread.handler.removeCallbacksAndMessages(token)

    /** Copies the file at path into the public Download folder; true when the copy is whole. */
    @JvmStatic
    fun copyToDownloads(path: String, mimeType: String): Boolean {
        val source = File(path)
        // A missing path or a directory gives false before anything is written.
        if (!source.isFile) return false
        return try {
            // From Android 10 the public folder is written through MediaStore; earlier versions
            // write the file directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = appContext.contentResolver
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, source.name)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                    if (!mimeType.endsWith("*")) put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                }
                // A null Uri or stream from the resolver means nothing could be written, so the
                // copy counts as failed.
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return false
                val out = resolver.openOutputStream(uri) ?: return false
                // Both streams are closed even when copying throws.
                out.use { o -> FileInputStream(source).use { it.copyTo(o) } }
            } else {
                @Suppress("DEPRECATION")
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                // The folder is created when absent; if that fails there is nowhere to write.
                if (!dir.exists() && !dir.mkdirs()) return false
                // overwrite = true replaces a file of the same name instead of throwing.
                source.copyTo(File(dir, source.name), overwrite = true)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /** The script as SSML for the voice service. */
    @JvmStatic
    fun toSsml(text: String): String {
        // & is replaced first, because doing it later would escape again the entities the other
        // replacements add. Example: "a<b" becomes "<speak>a&lt;b</speak>".
        val escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")
        return "<speak>$escaped</speak>"
    }

    /** How long the script takes to speak, as m:ss. */
    @JvmStatic
    fun speakingTime(text: String?): String {
        val chars = text?.count { !it.isWhitespace() } ?: 0
        // Rounds up, so any remainder counts as a whole second. Example: 9 characters give (9 + 3)
        // / 4 = 3 seconds, "0:03"; 250 give 63 seconds, "1:03". Null or blank text gives "0:00".
        val seconds = (chars + CHARS_PER_SECOND - 1) / CHARS_PER_SECOND
        return "%d:%02d".format(seconds / 60, seconds % 60)
    }

    /**
     * Counts the SMS-code button down in scope: onStart first, then onTick with each second left,
     * then onFinish.
     */
    @JvmStatic
    fun startSmsCountdown(scope: CoroutineScope, onTick: (Int) -> Any?, onStart: () -> Any?, onFinish: () -> Any?) {
        scope.launch {
            // onStart runs before the first value, and onCompletion also runs when the scope is
            // cancelled or the flow fails, so onFinish always gets the last word. The launched job
            // is not returned, so only cancelling the scope stops it.
            countdownFlow(SMS_COUNTDOWN)
                .onStart { onStart() }
                .onCompletion { onFinish() }
                .collect { onTick(it) }
        }
    }
}
