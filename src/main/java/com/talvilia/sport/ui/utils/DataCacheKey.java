/*
 * Glide cache key built from a source key and a signature. Equality, hashing and the disk-cache
 * digest all use both parts, so two keys match only when both match. Neither part may be null,
 * since every method calls into both.
 */
package com.talvilia.sport.ui.utils;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Glide 数据缓存键，由源键和签名组成
 */
public class DataCacheKey implements Key {

    private final Key sourceKey;

    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    public Key getSourceKey(){
        return sourceKey;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        // Standard 31-multiplier combination; swapping sourceKey and signature gives a different
        // hash.
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DataCacheKey{" + "sourceKey=" + sourceKey + ", signature=" + signature + '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The order matters: feeding the signature first would produce different digest bytes, and
        // so different disk-cache keys for the same data.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

}
