package launcher

import androidx.fragment.app.Fragment

/**
 * Ties a host activity to the fragment it launches screens for. Its only caller
 * (androidx.activity.ActionRunnable kind 6) hands in MaterialFragment's host and sets the fragment; nothing
 * in the app reads it back.
 */
class ActivityLauncher(val host: Any) {
    var fragment: Fragment? = null
}
