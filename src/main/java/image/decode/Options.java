/*
 * Holds values for Option keys and acts as a Glide cache Key, so two Options with equal maps feed
 * the same data into the disk-cache digest. updateDiskCacheKey walks the map in index order and
 * lets each option's updater add its key bytes and value. get falls back to the option's default
 * when no value is stored.
 */
package image.decode;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class Options implements Key {

  /**
   * CachedHashCodeArrayMap keeps the map's hash code, which hashCode below reuses.
   */
  public final com.bumptech.glide.util.CachedHashCodeArrayMap values = new com.bumptech.glide.util.CachedHashCodeArrayMap();

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0, size = values.size(); i < size; i++) {
      Option<?> key = (Option<?>) values.keyAt(i);

      Object value = values.valueAt(i);

      com.bumptech.glide.load.Option.CacheKeyUpdater updater = key.updater;
      // Key bytes are computed lazily and cached on the option
      if (key.keyBytes == null) {
        key.keyBytes = key.key.getBytes(Key.CHARSET);
      }
      updater.update(key.keyBytes, value, messageDigest);
    }
  }

  public Object get(Option option) {
    // An entry stored with a null value returns null rather than the default. Only a missing key
    // falls back to option.value.
    return values.containsKey(option) ? values.getOrDefault(option, null) : option.value;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      // Two Options are equal when their maps hold equal option keys with equal values. Since
      // Option compares keys only, default values play no part.
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
