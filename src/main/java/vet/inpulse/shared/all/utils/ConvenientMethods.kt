/*
 * Small helpers that run a block on another dispatcher and wrap its outcome in a Result, time and
 * log a block, flip an AtomicBoolean atomically, and turn a millisecond interval into beats per
 * minute.
 */
package vet.inpulse.shared.all.utils

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vet.inpulse.shared.all.log.LogLevel
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.log

// Runs the block on the given dispatcher and wraps its result or any thrown exception in a Result
suspend inline fun <T: Any, R: Any>T.runCatchingOnDispatcher(dispatcher: CoroutineDispatcher = Dispatchers.IO, crossinline block: suspend T.() -> R) = withContext(dispatcher) {
    try {
        Result.success(block())
    } catch (e: Exception) {
        Result.failure(e)
    }
}

inline fun <T: Any>LoggerInterface.measureAndLogTime(logLevel: LogLevel = LogLevel.VERBOSE, logMessage: String? = null, op: () -> T): T {
    val mark = TimeSource.Monotonic.markNow()
    val result = op()
    val duration = mark.elapsedNow()
    log(logLevel) { (logMessage ?: "Operation took ") + " " + duration }
    return result
}

fun AtomicBoolean.swap(): Boolean {
    while(true) {
        val startingVal = get()
        // Retries whenever another thread changes the value between the read and the CAS, then
        // returns the new value: false becomes true and true is returned.
        if(compareAndSet(startingVal, !startingVal)) return !startingVal
    }
}

/**
 * 500 gives 120 bpm, and zero gives Infinity.
 */
fun Number.toBpm(): Float = 60_000F / this.toFloat()
