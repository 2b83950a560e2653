package app.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import app.util.LruCache;

import image.decode.Option;
import image.decode.Options;

import java.io.InputStream;
import java.util.ArrayDeque;

import model.GlideUrl;
import model.LoadData;
import model.ModelCache;
import model.ModelKey;
import model.ModelLoader;

/**
 * Resolves each GlideUrl through an optional cache, so equal URLs share one instance, then streams
 * it over HTTP.
 */
public final class CachingModelLoader implements ModelLoader<GlideUrl, InputStream> {
    public static final Option<Integer> TIMEOUT =
            Option.of(
                    2500,
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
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
        // With no cache, the model is used as given and nothing is stored.
        if (cache != null) {
            ModelKey key = ModelKey.obtain(model);
            Object cached = ((LruCache) cache.cache).get(key);
            // 查询完毕后把 key 放回复用队列
            ArrayDeque queue = ModelKey.KEY_QUEUE;
            synchronized (queue) {
                queue.offer(key);
            }
            GlideUrl cachedUrl = (GlideUrl) cached;
            if (cachedUrl == null) {
                // A fresh key is needed because the lookup key was already returned to the shared
                // queue and may be reused by another caller.
                ModelKey newKey = ModelKey.obtain(model);
                ((LruCache) cache.cache).put(newKey, model);
            } else {
                url = cachedUrl;
            }
        }
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(
                url,
                new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Every GlideUrl is accepted.
        return true;
    }
}
