/*
 * Static scheduling helpers that take a ListeningScheduledExecutorService as their first argument
 * and forward to its schedule, fixed-rate and fixed-delay methods. The Duration forms convert each
 * duration with Internal.toNanosSaturated and pass TimeUnit.NANOSECONDS. The forms that take a
 * long and a TimeUnit pass the delay and unit through unchanged.
 */
package com.google.common.util.concurrent;

import j$.time.Duration;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class o0_2 {
    /**
     * Duration.ofSeconds(2) arrives as 2_000_000_000 nanoseconds; a duration beyond the long range
     * (about 292 years of nanoseconds) saturates to Long.MAX_VALUE instead of throwing.
     */
    public static ListenableScheduledFuture a(ListeningScheduledExecutorService listeningScheduledExecutorService, Runnable runnable, Duration duration) {
        return listeningScheduledExecutorService.schedule_3(runnable, Internal.toNanosSaturated(duration), TimeUnit.NANOSECONDS);
    }

    public static ListenableScheduledFuture b(ListeningScheduledExecutorService listeningScheduledExecutorService, Callable callable, Duration duration) {
        return listeningScheduledExecutorService.schedule_2(callable, Internal.toNanosSaturated(duration), TimeUnit.NANOSECONDS);
    }

    /**
     * Returns ScheduledFuture rather than ListenableScheduledFuture, although it calls the same
     * schedule_3 as the Duration form.
     */
    public static ScheduledFuture c(ListeningScheduledExecutorService listeningScheduledExecutorService, Runnable runnable, long delay, TimeUnit timeUnit) {
        return listeningScheduledExecutorService.schedule_3(runnable, delay, timeUnit);
    }

    public static ScheduledFuture d(ListeningScheduledExecutorService listeningScheduledExecutorService, Callable callable, long delay, TimeUnit timeUnit) {
        return listeningScheduledExecutorService.schedule_2(callable, delay, timeUnit);
    }

    /**
     * The initial delay and the period are saturated separately, so one oversized value does not
     * affect the other.
     */
    public static ListenableScheduledFuture e(ListeningScheduledExecutorService listeningScheduledExecutorService, Runnable runnable, Duration duration, Duration duration2) {
        return listeningScheduledExecutorService.scheduleAtFixedRate_2(runnable, Internal.toNanosSaturated(duration), Internal.toNanosSaturated(duration2), TimeUnit.NANOSECONDS);
    }

    public static ScheduledFuture f(ListeningScheduledExecutorService listeningScheduledExecutorService, Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        return listeningScheduledExecutorService.scheduleAtFixedRate_2(runnable, initialDelay, period, timeUnit);
    }

    /**
     * As in the fixed-rate form, each of the two durations is converted on its own before
     * scheduleWithFixedDelay_2 is called.
     */
    public static ListenableScheduledFuture g(ListeningScheduledExecutorService listeningScheduledExecutorService, Runnable runnable, Duration duration, Duration duration2) {
        return listeningScheduledExecutorService.scheduleWithFixedDelay_2(runnable, Internal.toNanosSaturated(duration), Internal.toNanosSaturated(duration2), TimeUnit.NANOSECONDS);
    }

    public static ScheduledFuture h(ListeningScheduledExecutorService listeningScheduledExecutorService, Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        return listeningScheduledExecutorService.scheduleWithFixedDelay_2(runnable, initialDelay, delay, timeUnit);
    }
}
