/*
 * Gets the app version list from the auth repository and passes its first entry to
 * MainActivity.handleAppVersion. Any error, including first() on an empty list, is only logged.
 */
package app.cast.load

import com.dalmenex.virtual.ui.main.MainActivity
import com.orhanobut.logger.Logger
import kotlinx.coroutines.CoroutineScope

class AppVersionLoader(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        try {
            val response = activity.authRepository().checkAppVersion()
            response.app_version_list?.let { MainActivity.handleAppVersion(activity, it.first()) }
        } catch (error: Exception) {
            Logger.d(error.toString())
        }
    }
}
