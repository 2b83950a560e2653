package cachekey;

import image.decode.Key;

import java.security.MessageDigest;

/**
 * Writes no bytes, so it leaves any digest unchanged. Use the shared EMPTY instance.
 */
public final class EmptySignature implements Key {
    public static final  cachekey.EmptySignature EMPTY = new  cachekey.EmptySignature();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
