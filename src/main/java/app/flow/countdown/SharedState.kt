/*
 * Keeps the cookies as a string set and the user as Moshi JSON under two MMKV keys. Signing out
 * clears both, while saving a user leaves the cookies as they are.
 */
package app.flow.countdown

import app.bundle.ServiceFactory
import com.dalmenex.virtual.api.User
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.tencent.mmkv.MMKV

/**
 * The app's session store, kept in MMKV so that it outlives the process: the cookies the server
 * sets (LogInterceptor, DownloadUtils and WebSocketHandler send them back) and the signed-in user.
 * One instance, made by ServiceFactory.SHARED_STATE; callers reach it through
 * CodecFactory.getInstance().
 */
class SharedState {
    /**
     * Fetched from ServiceFactory on first use. The cast throws if that factory yields anything
     * else.
     */
    private val kv: MMKV by lazy { ServiceFactory.DEFAULT_MMKV.invoke() as MMKV }
    private val userAdapter by lazy { Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter(User::class.java) }

    /** The stored cookies as "name=value" entries, or null before the server set any. */
    fun getCookies(): HashSet<String>? = kv.decodeStringSet(KEY_COOKIES)?.let { HashSet(it) }

    fun saveCookies(cookies: Set<String>) {
        // Replaces the whole stored set; nothing is merged with earlier cookies.
        kv.encode(KEY_COOKIES, cookies)
    }

    /** Stores the signed-in user. Null signs out: the user and the session cookies are forgotten. */
    fun saveUser(user: User?) {
        if (user == null) {
            kv.removeValueForKey(KEY_USER)
            kv.removeValueForKey(KEY_COOKIES)
        } else {
            kv.encode(KEY_USER, userAdapter.toJson(user))
        }
    }

    /**
     * Decodes the stored JSON on each call, so every call gives a new User object. When no user is
     * stored, it gives null.
     */
    fun getCurrentUser(): User? = kv.decodeString(KEY_USER)?.let { userAdapter.fromJson(it) }

    /** The saved accounts: the signed-in user, when there is one. */
    fun getAccounts(): List<User> = listOfNotNull(getCurrentUser())

    companion object {
        private const val KEY_USER = "user"
        private const val KEY_COOKIES = "cookies"

        // ServiceFactory.SHARED_STATE serves as the initializer, so the instance is made on first
        // access.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val instanceLazy: Lazy<SharedState> = lazy(ServiceFactory.SHARED_STATE) as Lazy<SharedState>
    }
}
