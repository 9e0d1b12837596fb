package com.rennotix.sdk.utils;

public class Arrays {

    /** True when any element equals value; false for a null array. */
    public static <T> boolean contain(T[] arr, T value) {
        if (arr == null) {
            return false;
        }
        for (T t : arr) {
            if (t == null ? value == null : t.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
