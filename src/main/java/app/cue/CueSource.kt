/*
 * CueSource holds three loosely typed slots that are read differently by mode. For subtitle
 * timing, mode 0 treats data as a sorted List<Long> of event times and extra as a parallel list of
 * cue lists. Other modes treat data as a sorted LongArray and extra as a parallel Array<Cue>.
 * getNextEventTimeIndex, getEventTime, getEventTimeCount and getCues all index those same times.
 * As a dialog callback, onConfirm copies extra as text in modes 0 and 1, and otherwise opens this
 * app's system settings page.
 */
package app.cue

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import toast.ToastUtils
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.ui.callback.DialogCallback
import util.AppUtils
import com.dalmenex.virtual.R
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import java.util.Collections

/** The share dialog's name for this class: ShareCopyListener(text, 0, activity) copies text. */
typealias ShareCopyListener = CueSource


class CueSource(val extra: Any, val mode: Int, val data: Any) : DialogCallback {

    /**
     * Returns the index of the first time strictly greater than timeUs, or -1 if there is none.
     * For example, with times [10, 20, 20, 30] and timeUs 20, the search hits a 20 and the loop
     * walks on to index 3. With timeUs 35, the insertion point is 4, which equals the size, so the
     * result is -1.
     */
    fun getNextEventTimeIndex(timeUs: Long): Int {
        return when (mode) {
            0 -> {
                val data = data as List<Long>
                // 二分查找与本地有序列表中的指定元素。列表必须按升序进行排序。
                var index = Collections.binarySearch(data, timeUs)
                // A miss returns -(insertion point) - 1, so inv() recovers the insertion point.
                // With timeUs 15, -2 becomes 1.
                if (index < 0) {
                    // 没找到。
                    index = index.inv()
                } else {
                    // 跳过所有与目标相等的元素，得到第一个更大元素的索引。
                    val size = data.size
                    while (++index < size && data[index]
                            .compareTo(timeUs) == 0
                    ) {
                    }
                }
                if (index < data.size) index else -1
            }

            else -> {
                val data = data as LongArray
                // With inclusive and stayInBounds both false, binarySearchCeil gives the first
                // index whose time is strictly greater, or data.size when there is none, matching
                // the mode 0 branch.
                val index = Util.binarySearchCeil(data, timeUs, false, false)
                if (index < data.size) index else -1
            }
        }
    }

    override fun onConfirm() {
        when (mode) {
            0, 1 -> {
                // In modes 0 and 1, extra must be a String; any other type throws
                // ClassCastException here.
                val data = extra as String
                val context: Context = AppUtils.appContext
                val service = context.getSystemService(Context.CLIPBOARD_SERVICE)
                val clipboardManager = service as ClipboardManager
                val clipData = ClipData.newPlainText("Label", data)
                clipboardManager.setPrimaryClip(clipData)
                ToastUtils.show(R.string.works_copy_clipboard)
            }

            else -> {
                val activity = extra as Activity
                val getDirectory = data as List<String>
                // The package: URI opens this app's own details page in system settings. 1025 is
                // the request code passed back to the activity's onActivityResult.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
                activity.startActivityForResult(intent, 1025)
            }
        }
    }

    /**
     * The index must lie in [0, getEventTimeCount()); checkArgument rejects anything else first.
     */
    fun getEventTime(index: Int): Long {
        return when (mode) {
            0 -> {
                Assertions.checkArgument(index >= 0)
                val data = data as List<Long>
                Assertions.checkArgument(index < data.size)
                data[index]
            }

            else -> {
                Assertions.checkArgument(index >= 0)
                val data = data as LongArray
                Assertions.checkArgument(index < data.size)
                data[index]
            }
        }
    }

    /**
     * Returns the cues at the last event time not after timeUs. binarySearchFloor, with inclusive
     * true and stayInBounds false, gives -1 when timeUs precedes every time. For example, with
     * times [0, 5000] and timeUs 3000, index 0 is chosen.
     */
    fun getCues(timeUs: Long): List<*> {
        return when (mode) {
            0 -> {
                val data = data as List<Long>
                val timeIndex = Util.binarySearchFloor(data, timeUs, true, false)
                if (timeIndex == -1) {
                    Collections.emptyList<Any>()
                } else {
                    val cuesWithTiming = extra as List<*>
                    // extra must hold one cue list per event time, in the same order as data.
                    cuesWithTiming[timeIndex] as List<*>
                }
            }

            else -> {
                val data = data as LongArray
                val timeIndex = Util.binarySearchFloor(data, timeUs, true, false)
                if (timeIndex == -1) {
                    Collections.emptyList<Any>()
                } else {
                    val cuesWithTiming = extra as Array<Cue>
                    val cue = cuesWithTiming[timeIndex]
                    // A Cue.EMPTY entry marks a time with no subtitle, so it gives an empty list
                    // rather than a list holding that cue.
                    if (cue == Cue.EMPTY) { // 空字幕
                        Collections.emptyList<Any>()
                    } else {
                        listOf(cue)
                    }
                }
            }
        }
    }

    fun getEventTimeCount(): Int {
        return when (mode) {
            0 -> {
                val data = data as List<Long>
                data.size
            }

            else -> {
                val data = data as LongArray
                data.size
            }
        }
    }

    fun release() {

        // 空实现
    }
}
