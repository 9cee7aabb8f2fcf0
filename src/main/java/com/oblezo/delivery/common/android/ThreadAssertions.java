/*
 * Throws a RuntimeException when code runs on the wrong thread, judging the main thread by its
 * Looper.
 */
package com.oblezo.delivery.common.android;

import android.os.Looper;

public class ThreadAssertions {

    private static boolean isMainThread() {
        // A thread without a Looper gets null here, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }


    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new RuntimeException("Operation not on the main thread!");
        }
    }

    public static void assertNotMainThread() {
        if (isMainThread()) {
            throw new RuntimeException("Operation on the main thread!");
        }
    }

}
