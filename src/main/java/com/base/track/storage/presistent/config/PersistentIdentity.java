/*
 * Keeps one value of type T in memory and mirrors it as a string under persistentKey in a
 * SharedPreferences file that loads in the background. Reads are lazy: get() loads and decodes the
 * stored string once, then serves the cached item. commit() replaces the cached item and writes
 * its encoded form with apply(). Both paths lock on the preferences Future, so a load and a write
 * from different threads never interleave.
 */
package com.base.track.storage.presistent.config;

import android.content.SharedPreferences;

import com.base.track.storage.presistent.interfaces.PersistentSerializer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 和 {@link SharedPreferences} 同步访问的，持久化对象的基类
 */
public abstract class PersistentIdentity<T> {
    public final Future<SharedPreferences> loadStoredPreferences;
    public final PersistentSerializer serializer;
    public final String persistentKey;

    public PersistentIdentity(Future<SharedPreferences> storedPreferences, String persistentKey,
                       PersistentSerializer<T> serializer) {
        this.loadStoredPreferences = storedPreferences;
        this.serializer = serializer;
        this.persistentKey = persistentKey;
    }

    /**
     * In-memory copy of the value; once get() or commit() has set it to non-null, get() returns it
     * without touching storage.
     */
    public T item;

    /**
     * 提交数据，数据写入内存，并通过 {@link SharedPreferences.Editor}<i>apply()</i> 保存
     *
     * @param item 待提交的数据，实现类型由子类定义；为 null 时使用 {@link PersistentSerializer#create()} 对象
     */
    public void commit(T item) {
        this.item = item;
        // Future.get() blocks until the background load finishes; if it fails, the new item stays
        // in memory but nothing is written.
        synchronized (loadStoredPreferences) {
            SharedPreferences sharedPreferences = null;
            try {
                sharedPreferences = loadStoredPreferences.get();
            } catch (ExecutionException | InterruptedException ignore) {
            }
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // A null argument is swapped for serializer.create() before saving, so the stored
                // string always comes from an object the serializer made or accepted.
                if (this.item == null) {
                    this.item = (T) serializer.create();
                }
                editor.putString(persistentKey, serializer.save(this.item));
                editor.apply();
            }
        }
    }

    /**
     * 读取数据，读取的数据来源于内存中的对象或从 {@link SharedPreferences} 读取
     *
     * @return 当前获取到的数据，如果从未存储过，返回 {@link PersistentSerializer#create()} 对象
     */
    public T get() {
        if (item == null) {
            synchronized (loadStoredPreferences) {
                String storedValue = null;
                try {
                    SharedPreferences sharedPreferences = loadStoredPreferences.get();
                    if (sharedPreferences != null) {
                        storedValue = sharedPreferences.getString(persistentKey, null);
                    }
                } catch (ExecutionException | InterruptedException ignore) {
                }
                // A missing key and a failed load both fall back to serializer.create(), so later
                // calls reuse that value instead of retrying the load.
                if (storedValue == null) {
                    this.item = (T) serializer.create();
                } else {
                    this.item = (T) serializer.load(storedValue);
                }
            }
        }
        return this.item;
    }
}
