/*
 * Glide cache key that writes nothing into the disk-cache digest, leaving it unchanged; one shared
 * instance is held in EMPTY.
 */
package cachekey;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    public static final  cachekey.EmptySignature EMPTY = new  cachekey.EmptySignature();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
