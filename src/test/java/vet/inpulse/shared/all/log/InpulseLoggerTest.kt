/*
 * Tests InpulseLogger, a global singleton: start clears it and inits it on this class's scope, and
 * stop clears it and cancels the scope. Events reach outputs asynchronously, so the tests poll the
 * list filled by the output with waitFor and prime the output with primed before counting. They
 * also sleep where they must show that nothing more arrives. The formatter test builds an event by
 * hand and checks the exact text it produces.
 */
package vet.inpulse.shared.all.log

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test

class InpulseLoggerTest {
    /**
     * With a SupervisorJob, one failed child does not cancel the logger's other work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * A copy-on-write list, because the output fills it on Default threads while the test thread
     * reads it.
     */
    private val received = CopyOnWriteArrayList<LogEvent>()

    @Before
    fun start() {
        InpulseLogger.clearAll()
        InpulseLogger.init(scope)
    }

    @After
    fun stop() {
        InpulseLogger.clearAll()
        scope.cancel()
    }

    /**
     * Polls every 10 ms for up to 5 s and returns silently on timeout, leaving the assertions that
     * follow to fail.
     */
    private fun waitFor(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (received.size < count && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    /** Logs until the output's listener has subscribed; the stream keeps no replay. */
    private fun primed(logger: LoggerInterface) {
        val end = System.currentTimeMillis() + 5000
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            logger.error { "ready" }
            Thread.sleep(10)
        }
        // The extra 50 ms lets ready messages still in flight arrive before the list is cleared.
        Thread.sleep(50)
        received.clear()
    }

    @Test
    fun moduleLevelAndOutputFilterChooseWhatReachesAnOutput() {
        val logger = InpulseLogger.register("device", LogLevel.INFO).getLogger("Engine")
        InpulseLogger.addOutput("list", { received += it }, LoggerFilter { it.message != "hidden" })
        primed(logger)

        // Set only if the message lambda runs.
        var built = false
        logger.debug { built = true; "below the level" }
        logger.warn { "hidden" }
        logger.warn(IllegalStateException("boom")) { "shown" }
        waitFor(1)
        // Waits past the first arrival, so an event that should have been blocked would still be
        // seen.
        Thread.sleep(100)

        assertFalse("a message under the module's level is never built", built)
        // Only "shown" arrives: the debug call is below INFO, and the output's filter drops
        // "hidden".
        assertEquals(listOf("shown"), received.map { it.message })
        with(received.single()) {
            assertEquals(LogLevel.WARNING, level)
            assertEquals("device", moduleName)
            assertEquals("Engine", tag)
            assertEquals("boom", error?.message)
        }

        // Registering the name again changes the level of loggers already handed out.
        InpulseLogger.register("device", LogLevel.DEBUG)
        logger.debug { "now shown" }
        waitFor(2)
        assertEquals("now shown", received.last().message)

        InpulseLogger.removeOutput("list")
        // Gives the removal time to take effect before the next log call.
        Thread.sleep(100)
        logger.error { "after removal" }
        Thread.sleep(100)
        // Still two: the event logged after removal never reaches the list.
        assertEquals(2, received.size)
    }

    @Test
    fun formatterWritesLevelModuleTagMessageAndError() {
        val event = LogEvent(Instant.parse("2024-03-05T07:08:09.5Z"), LogLevel.ERROR, "app", "Main", null, "failed")
        // With no colour map and no time formatter, the line holds only the level, module, tag and
        // message.
        assertEquals("[ERR] app - Main: failed\n", DefaultLoggerFormatter(colorMap = null, timeFormatter = null).format(event))

        val colored = DefaultLoggerFormatter(timeFormatter = DefaultInstantFormatter(TimeZone.UTC)).format(event)
        // The level's colour code comes first and the reset code last; the timestamp is printed in
        // UTC to milliseconds.
        assertEquals(LogColor.createColorMap()[LogLevel.ERROR]!!.value + "[2024-03-05T07:08:09.500][ERR] app - Main: failed\n" + LogColor.reset, colored)

        val withError = DefaultLoggerFormatter(null, null).format(event.copy(error = RuntimeException("cause")))
        // An error adds " --> " and its message, then stack frames on indented lines.
        assert(withError.startsWith("[ERR] app - Main: failed --> cause\n    at ")) { withError }
    }
}
