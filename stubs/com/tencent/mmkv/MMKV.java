// Stand-in for MMKV (com.tencent.mmkv.MMKV; its native store cannot load on the JVM here): a
// key-value store that persists through Android's SharedPreferences. initialize(context) initialises it,
// defaultMMKV() gives the default store.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class MMKV {

    private static Context appContext;
    private static MMKV defaultStore;
    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Returns nothing in this stub, while MMKV's initialize returns the root directory of its
     * files.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("MMKV is not initialised: call MMKV.initialize(context) first");
        }
        if (defaultStore == null) {
            defaultStore = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultStore;
    }

    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, Set<String> value) {
        return preferences.edit().putStringSet(key, value).commit();
    }

    /** The stored string, or null. */
    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    /** A copy of the stored set, or null. */
    public Set<String> decodeStringSet(String key) {
        Set<String> value = preferences.getStringSet(key, null);
        return value != null ? new HashSet<>(value) : null;
    }

    public void removeValueForKey(String key) {
        preferences.edit().remove(key).commit();
    }
}
