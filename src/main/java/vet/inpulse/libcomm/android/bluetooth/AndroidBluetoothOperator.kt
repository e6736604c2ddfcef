/*
 * Wraps an insecure RFCOMM socket to one Bluetooth device as an IOOperator, with buffered okio
 * reads and writes over the socket's streams. open must run first: it creates the socket, stops
 * any discovery, connects with retries, then builds the sink and source and sets the connected
 * flag. flush, timeout and the read and write methods use those fields. close and open change the
 * flag under a fair lock, and the flag decides whether close shuts the socket.
 */
package vet.inpulse.libcomm.android.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket

import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Timeout
import okio.buffer
import okio.sink
import okio.source

import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.log.libcommIoLogModule
import vet.inpulse.libcomm.core.util.printAsHex
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.sniff

class AndroidBluetoothOperator(
    private val adapter: BluetoothAdapter,
    private val device: BluetoothDevice
) : IOOperator() {

    companion object {
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }

    private val logger: LoggerInterface = libcommIoLogModule.getLogger(AndroidBluetoothOperator::class)

    private val lock: Lock = ReentrantLock(true)

    private lateinit var socket: BluetoothSocket
    private lateinit var sockSink: BufferedSink
    private lateinit var sockSource: BufferedSource

    private val isConnected = AtomicBoolean(false)

    // Runs block, retrying after an exception until the attempts are used up.
    private inline fun <T> tryN(retries: Int, block: () -> T): T {
        var retries = retries
        while (true) {
            if (retries-- < 0) throw IllegalStateException("should never get here, ever")
            try {
                return block()
            } catch (e: Exception) {
                // With retries = 2, the first failure leaves the count at 1 and loops again; the
                // second leaves it at 0 and is rethrown, so block runs at most twice.
                if (retries <= 0) throw e
            }
        }
    }

    override fun close() {
        if (isOpened()) {
            try {
                lock.lock()
                // Rechecked under the lock so that, of several concurrent callers, only the first
                // clears the flag and closes the socket.
                if (isOpened()) {
                    isConnected.set(false)
                    if (this::socket.isInitialized) {
                        socket.close()
                        logger.d { "close: Closed Bluetooth port" }
                    }
                }
            } finally {
                lock.unlock()
            }
        }
    }

    override fun flush() {
        if (isOpened()) {
            // Skipped before open, when sockSink is not yet assigned, and after close.
            sockSink.flush()
        }
    }

    override fun getInterface(): Interface = Interface.BLUETOOTH_NATIVE

    override fun isOpened(): Boolean = isConnected.get()

    override fun open(): Boolean {
        logger.d { "open: Trying to open Bluetooth port" }

        val sok = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID)
        // Assigned before connecting, so the field holds the socket even when open fails.
        socket = sok

        try {
            if (adapter.isDiscovering) {
                logger.d { "open: adapter was discovering, attempt to cancel" }
                // Discovery is cancelled before connecting; if the adapter refuses, open aborts
                // through the catch below.
                if (!adapter.cancelDiscovery()) {
                    logger.d { "open: adapter failed to cancel discovery" }
                    throw IOException("adapter failed to cancel discovery")
                }
            }

            tryN(retries = 2) {
                logger.d { "open: Try to connect" }
                sok.connect()
            }
        } catch (e: Exception) {
            // Any failure closes the half-made socket and rethrows the original exception; an
            // error from close itself is dropped.
            try {
                sok.close()
            } catch (ignored: IOException) {
            }
            throw e
        }
        sockSink = sok.outputStream.sink().buffer()
        sockSource = sok.inputStream.source().buffer()

        logger.d { "open: Opened Bluetooth port successfully" }
        try {
            lock.lock()
            // Set last, so isOpened turns true only after sockSink and sockSource exist.
            isConnected.set(true)
        } finally {
            lock.unlock()
        }

        return true
    }

    override fun timeout(): Timeout = sockSource.timeout()

    private val snifferReadBuffer by lazy { Buffer() }
    override fun tryToReadFromIO(sink: Buffer, byteCount: Long): Long {
        logger.sniff {
            // The peek copy reads up to byteCount bytes into the shared buffer, which
            // readByteArray then empties, so sockSource keeps those bytes for the real read.
            val numRead = sockSource.peek().read(snifferReadBuffer, byteCount)
            "<--- ${snifferReadBuffer.readByteArray().printAsHex()}.  numRead $numRead"
        }
        // Returns the number of bytes moved into sink, or -1 at end of stream.
        return sockSource.read(sink, byteCount)
    }

    override fun tryToWriteOnIO(source: Buffer, byteCount: Long) {
        logger.sniff {
            // Peeking leaves source intact, so the write below still sends all byteCount bytes.
            val bytes = source.peek().readByteArray(byteCount)
            "---> ${bytes.printAsHex()}"
        }
        sockSink.write(source, byteCount)
    }
}
