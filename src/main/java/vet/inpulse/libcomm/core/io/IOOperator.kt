/*
 * Adapts a device link to okio's Source and Sink. Subclasses supply the interface kind, open/close
 * and the raw tryToReadFromIO/tryToWriteOnIO calls. read and write treat a failure by link state:
 * an exception while the link is still opened is logged and rethrown, while one after it closed is
 * swallowed.
 */
package vet.inpulse.libcomm.core.io

import java.io.IOException
import okio.Buffer
import okio.Sink
import okio.Source
import vet.inpulse.libcomm.core.log.libcommIoLogModule

abstract class IOOperator : Source, Sink {

    private val logger = libcommIoLogModule.getLogger(this::class)

    /**
     * Kind of link behind the operator; isBluetooth and isUsb group the dongle/native and
     * HID/serial variants.
     */
    enum class Interface(
        val id: Int,
    ) {
        VIRTUAL(0x01),
        USB_SERIAL(0x02),
        USB_HID(0x03),
        BLUETOOTH_DONGLE(0x04),
        BLUETOOTH_NATIVE(0x05),
        SOCKET_TCP(0x06),
        ;

        fun isBluetooth() = this == BLUETOOTH_NATIVE || this == BLUETOOTH_DONGLE

        fun isUsb() = this == USB_HID || this == USB_SERIAL
    }

    abstract fun getInterface(): Interface

    abstract fun isOpened(): Boolean

    abstract fun open(): Boolean

    abstract override fun close()

    @Throws(IOException::class)
    override fun read(
        sink: Buffer,
        byteCount: Long,
    ): Long {
        var amountOfRead = 0L

        // Retries while the raw read returns 0, so callers never get a zero-length read; e.g. raw
        // results 0, 0, 5 yield 5.
        while (isOpened() && amountOfRead == 0L) {
            try {
                amountOfRead = tryToReadFromIO(sink, byteCount)
            } catch (e: Exception) {
                logger.d { "Failed to read from IO due to ${e.message}" }
                if (isOpened()) {
                    logger.w(e) {
                        "Failed to read from IO while it was opened due to ${e.message}. " +
                            "This error will go downstream"
                    }
                    throw e
                }
                // A failure after close ends the loop and reports end of stream.
                amountOfRead = -1L
            }
        }
        // A close during the loop turns any count into -1.
        return if (!isOpened()) {
            -1L
        } else {
            amountOfRead
        }
    }

    @Throws(IOException::class)
    abstract fun tryToReadFromIO(
        sink: Buffer,
        byteCount: Long,
    ): Long

    @Throws(IOException::class)
    override fun write(
        source: Buffer,
        byteCount: Long,
    ) {
        // Writes to a closed link are dropped without error.
        if (isOpened()) {
            try {
                tryToWriteOnIO(source, byteCount)
            } catch (e: Exception) {
                logger.d { "Failed to write on IO due to ${e.message}." }
                if (isOpened()) {
                    logger.w(e) {
                        "Failed to write on IO while opened due to ${e.message}. " +
                            "This error will go downstream"
                    }
                    throw e
                }
            }
        }
    }

    @Throws(IOException::class)
    abstract fun tryToWriteOnIO(
        source: Buffer,
        byteCount: Long,
    )
}
