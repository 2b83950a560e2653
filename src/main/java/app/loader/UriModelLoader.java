/*
 * Holds the application context, a File loader, a Uri loader and the data class for a media Uri
 * loader. It accepts a Uri only on Android 10 (Q) or later, and only when the Uri is a MediaStore
 * Uri.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.File;

import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

public final class UriModelLoader {
    public final Context context;
    public final ModelLoader<File, Object> primaryLoader;
    public final ModelLoader<Uri, Object> fallbackLoader;
    public final Class<Object> dataClass;

    public UriModelLoader(@NonNull Context context,
                          @NonNull ModelLoader<File, Object> primaryLoader,
                          @NonNull ModelLoader<Uri, Object> fallbackLoader,
                          @NonNull Class<Object> dataClass) {
        // Keeping only the application context stops the loader from retaining a shorter-lived
        // context such as an activity.
        this.context = context.getApplicationContext();
        this.primaryLoader = primaryLoader;
        this.fallbackLoader = fallbackLoader;
        this.dataClass = dataClass;
    }

    public boolean handles(@NonNull Uri model) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && MediaStoreUtil.isMediaStoreUri(model);
    }
}
