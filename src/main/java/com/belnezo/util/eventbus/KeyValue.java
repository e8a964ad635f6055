package com.belnezo.util.eventbus;

/**
 * Event carrying a string key and an optional value. With no setters, both are fixed after
 * construction, and the one-argument constructor leaves value null.
 */
public class KeyValue<T> {
    private String key;
    private T value;

    public KeyValue(String key) {
        this.key = key;
    }

    public KeyValue(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
