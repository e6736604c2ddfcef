/*
 * Static helpers that apply a TimeLimiter with a Duration limit, converted with
 * Internal.toNanosSaturated and passed as TimeUnit.NANOSECONDS. The call and run forms catch every
 * Throwable and pass it to rethrow$. As a result, checked exceptions that the TimeLimiter declares
 * reach callers unwrapped, even though these methods declare none.
 */
package com.google.common.util.concurrent;

import j$.time.Duration;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public abstract class z0_2 {
    public static Object c(TimeLimiter timeLimiter, Object target, Class cls, Duration duration) {
        return timeLimiter.newProxy(target, cls, Internal.toNanosSaturated(duration), TimeUnit.NANOSECONDS);
    }

    public static Object b(TimeLimiter timeLimiter, Callable callable, Duration duration) {
        try {
            return timeLimiter.callWithTimeout(callable, Internal.toNanosSaturated(duration), TimeUnit.NANOSECONDS);
        } catch (Throwable throwable) {
            // The throw in front of the call tells the compiler that this branch ends; rethrow$
            // itself never returns normally.
            throw rethrow$(throwable);
        }
    }

    public static void e(TimeLimiter timeLimiter, Runnable runnable, Duration duration) {
        try {
            timeLimiter.runWithTimeout(runnable, Internal.toNanosSaturated(duration), TimeUnit.NANOSECONDS);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public static void d(TimeLimiter timeLimiter, Runnable runnable, Duration duration) {
        try {
            // The uninterruptible variants go through the same catch-and-rethrow path as the
            // interruptible ones.
            timeLimiter.runUninterruptiblyWithTimeout(runnable, Internal.toNanosSaturated(duration), TimeUnit.NANOSECONDS);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public static Object a(TimeLimiter timeLimiter, Callable callable, Duration duration) {
        try {
            return timeLimiter.callUninterruptiblyWithTimeout(callable, Internal.toNanosSaturated(duration), TimeUnit.NANOSECONDS);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Rethrows the given throwable unchanged, bypassing checked-exception declarations.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime, and the
        // original throwable propagates as is, with its stack trace.
        throw (T) thrown;
    }
}
