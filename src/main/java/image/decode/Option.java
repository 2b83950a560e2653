/*
 * Names one decoding option with a default value and a hook that writes the option into a
 * disk-cache digest; Options stores values keyed by these objects. Identity is the key string
 * alone: equals and hashCode ignore value and updater, so two options with the same key replace
 * each other in a map.
 */
package image.decode;

import android.text.TextUtils;

public final class Option<T> {

  /**
   * Writes nothing, so options made by of() never change the disk-cache key.
   */
  public static final com.bumptech.glide.load.Option.CacheKeyUpdater<Object> DEFAULT_UPDATER = (keyBytes, value, messageDigest) -> { };

  public final String key;
  public final T value;

  /**
   * Filled lazily by Options.updateDiskCacheKey. volatile makes the cached bytes visible across
   * threads, and a race only computes the same bytes twice.
   */
  public volatile byte[] keyBytes;

  public final com.bumptech.glide.load.Option.CacheKeyUpdater updater;

  public Option(
      String key, T value, com.bumptech.glide.load.Option.CacheKeyUpdater updater) {
    // Rejects null and empty keys, since equality and hashing depend on key.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{key='" + key + "'}";
  }

  /**
   * Takes value before key, the opposite order to the constructor.
   */
  public static <T> Option<T> of(
      T value,
      String key) {
    return new Option<>(key, value,
        DEFAULT_UPDATER);
  }

}
