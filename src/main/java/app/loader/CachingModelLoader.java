/*
 * Glide model loader that fetches a GlideUrl over HTTP as an InputStream. If a ModelCache is
 * given, the first instance seen for each URL is stored, and later equal URLs are replaced by that
 * stored instance. The requested width and height are ignored.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import java.io.InputStream;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;

public final class CachingModelLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * The key string matches Glide's stock HTTP loader timeout option, and Glide options compare
     * by key, so a timeout set for either applies to this loader; it defaults to 2500 ms.
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory(
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    public final ModelCache<GlideUrl, GlideUrl> cache;

    public CachingModelLoader(@Nullable ModelCache<GlideUrl, GlideUrl> cache) {
        this.cache = cache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model,
                                               int width,
                                               int height,
                                               @NonNull Options options) {
        GlideUrl url = model;
        if (cache != null) {
            // The size arguments are fixed at 0, so every request size shares one cache entry per
            // URL.
            Object cached = cache.get(model, 0, 0);
            GlideUrl cachedUrl = (GlideUrl) cached;
            if (cachedUrl == null) {
                cache.put(model, 0, 0, model);

            } else {
                url = cachedUrl;
            }
        }
        // get returns the default when no timeout is set, so the unboxing always has a value.
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(
                url,
                new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Every GlideUrl is accepted, so this loader never defers to another.
        return true;
    }
}
