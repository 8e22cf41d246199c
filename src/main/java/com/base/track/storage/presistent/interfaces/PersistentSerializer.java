/*
 * Converts a persisted value to and from its stored string form. load reads the text, save writes
 * it, and create builds a fresh default value. STRING passes text through unchanged in both
 * directions.
 */
package com.base.track.storage.presistent.interfaces;

/**
 * 持久化对象与字符串之间的转换
 */
public interface PersistentSerializer<T> {

    T load(String value);

    String save(T item);

    T create();

    /**
     * 原样保存的字符串, 默认为空串
     */
    PersistentSerializer<String> STRING = new PersistentSerializer<String>() {
        @Override
        public String load(String value) {
            return value;
        }

        @Override
        public String save(String item) {
            return item;
        }

        @Override
        public String create() {
            return "";
        }
    };
}
