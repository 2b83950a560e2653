/*
 * Glide cache key that pairs an int with another key, so one wrapped key combined with different
 * ints gives distinct keys for equality and for the disk digest.
 */
package cachekey;

import app.util.Utils;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntPairKey implements Key {
    public final Key key;
    public final int value;

    public IntPairKey(int value, Key key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The wrapped key's bytes go in first, then the int as four big-endian bytes, e.g. 5 adds
        // 00 00 00 05.
        this.key.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.value).array());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IntPairKey)) {
            return false;
        }
        IntPairKey intPairKey = (IntPairKey) obj;
        if (this.value != intPairKey.value || !this.key.equals(intPairKey.key)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Utils.combineHash(this.value, this.key);
    }
}
