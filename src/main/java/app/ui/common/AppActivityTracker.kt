/*
 * Lifecycle callbacks that keep currentActivity set to the most recently created or resumed
 * activity. listeners is a shared list that other code fills and runs, and instance exposes the
 * single object.
 */
package app.ui.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's activity tracker, registered by App: it knows the activity in front (NetworkStateCallback
 * warns there when the network drops) and holds the listeners to run when the network comes back.
 * One instance, made by ItemFactory.API_REPOSITORY.
 */
class AppActivityTracker : Application.ActivityLifecycleCallbacks {
    @JvmField
    var currentActivity: Activity? = null

    @JvmField
    val listeners: MutableList<(Any?) -> Any?> = mutableListOf()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Set on create as well as resume, so an activity counts as current before it first
        // resumes.
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Only the tracked activity clears the field, so destroying an older activity after a
        // newer one resumed leaves the newer one in place.
        if (currentActivity === activity) currentActivity = null
    }

    companion object {
        /**
         * Made on the first read of instance; the value must be an AppActivityTracker, or the cast
         * throws.
         */
        @JvmField
        val lazyInstance: Lazy<AppActivityTracker> = lazy { ItemFactory.API_REPOSITORY.invoke() as AppActivityTracker }

        @JvmStatic
        val instance: AppActivityTracker
            get() = lazyInstance.value
    }
}
