/*
 * Wraps the process-wide default MMKV instance. init must run before any get or put, because mMMKV
 * stays null until then.
 */
package com.velnevio.xkkmtc.helper;

import android.app.Application;

import com.tencent.mmkv.MMKV;

/**
 * Key-value store over the default MMKV instance.
 */
public final class MMKVUtils {

    private static final MMKVUtils INSTANCE = new MMKVUtils();

    private MMKV mMMKV;

    private MMKVUtils() {
    }

    public static MMKVUtils get() {
        return INSTANCE;
    }

    public void init(Application application) {
        MMKV.initialize(application);
        mMMKV = MMKV.defaultMMKV();
    }

    /**
     * Returns defaultValue when the key has never been stored.
     */
    public String getString(String key, String defaultValue) {
        return mMMKV.decodeString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mMMKV.decodeBool(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mMMKV.encode(key, value);
    }
}
