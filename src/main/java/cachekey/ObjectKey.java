/*
 * Glide cache key wrapping any non-null object: equality and hash code come from the object
 * itself, while the disk-cache digest gets the bytes of its toString() in Key.CHARSET.
 */
package cachekey;

import util.AppUtils;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object wrapped) {
        AppUtils.notNull(wrapped);
        this.object = wrapped;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof cachekey.ObjectKey) {
            return this.object.equals(((cachekey.ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two unequal objects whose toString() text is the same produce the same disk key.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
