/*
 * Helpers that wait on a Service with a Duration timeout, converted with Internal.toNanosSaturated
 * so that an oversized duration caps at Long.MAX_VALUE nanoseconds; a TimeoutException from the
 * wait propagates to the caller.
 */
package com.google.common.util.concurrent;

import j$.time.Duration;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class p0_2 {
    public static void a(Service service, Duration duration) throws TimeoutException {
        service.awaitRunning(Internal.toNanosSaturated(duration), TimeUnit.NANOSECONDS);
    }

    public static void b(Service service, Duration duration) throws TimeoutException {
        service.awaitTerminated(Internal.toNanosSaturated(duration), TimeUnit.NANOSECONDS);
    }
}
