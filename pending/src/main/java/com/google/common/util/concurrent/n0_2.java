/*
 * Static helpers that take a ListeningExecutorService as an explicit first argument, forward the
 * task to one of its numbered submit methods, and return the Future that method yields.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class n0_2 {
    public static Future a(ListeningExecutorService listeningExecutorService, Runnable runnable) {
        return listeningExecutorService.submit_3(runnable);
    }

    public static Future b(ListeningExecutorService listeningExecutorService, Runnable runnable, Object result) {
        return listeningExecutorService.submit_4(runnable, result);
    }

    public static Future c(ListeningExecutorService listeningExecutorService, Callable callable) {
        return listeningExecutorService.submit_2(callable);
    }
}
