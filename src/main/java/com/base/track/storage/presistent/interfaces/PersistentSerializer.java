package com.base.track.storage.presistent.interfaces;

/**
 * 持久化对象与字符串之间的转换
 */
public interface PersistentSerializer<T> {

    T load(String value);

    String save(T item);

    T create();
}
