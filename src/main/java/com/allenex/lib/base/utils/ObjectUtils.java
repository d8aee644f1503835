package com.allenex.lib.base.utils;

import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for any kind of object.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * True for null, an empty CharSequence, Collection, Map, array or sparse array. Any other
     * object is not empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof SparseArray) {
            return ((SparseArray<?>) obj).size() == 0;
        }
        if (obj instanceof SparseBooleanArray) {
            return ((SparseBooleanArray) obj).size() == 0;
        }
        if (obj instanceof SparseIntArray) {
            return ((SparseIntArray) obj).size() == 0;
        }
        if (obj instanceof SparseLongArray) {
            return ((SparseLongArray) obj).size() == 0;
        }
        if (obj instanceof LongSparseArray) {
            return ((LongSparseArray<?>) obj).size() == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * The object itself, or the default when the object is null.
     */
    public static <T> T getOrDefault(T object, T defaultValue) {
        return object == null ? defaultValue : object;
    }

    /**
     * The value cast to the default's type when it is an instance of that type, else the default
     * (also when the value is null).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getCastOrDefault(Object value, T defaultValue) {
        if (value == null || defaultValue == null) {
            return value == null ? defaultValue : (T) value;
        }
        return defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
    }
}
