/*
 * Connects over TCP in open, wraps the socket streams in okio buffered source and sink, and routes
 * the IOOperator reads, writes, flushes and timeout through them. open must run before reads,
 * writes or timeout, since the lateinit fields are unset until then; isOpened, close and flush
 * check the flag first.
 */
package vet.inpulse.libcomm.core.io.socket

import java.net.InetAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Timeout
import okio.buffer
import okio.sink
import okio.source
import vet.inpulse.libcomm.core.io.IOOperator

/**
 * A TCP connection to a device on the network, at the address and port its mDNS answer gave.
 */
class SocketOperator(private val address: InetAddress, port: Short) : IOOperator() {
    // The SRV port is an unsigned 16-bit value.
    private val port = port.toInt() and 0xFFFF
    private val opened = AtomicBoolean(false)
    private lateinit var socket: Socket
    private lateinit var socketSource: BufferedSource
    private lateinit var socketSink: BufferedSink

    override fun getInterface(): Interface = Interface.SOCKET_TCP

    override fun isOpened(): Boolean = opened.get()

    override fun open(): Boolean {
        // The Socket constructor connects and throws on failure, so true is returned only once
        // connected.
        socket = Socket(address, port)
        socketSource = socket.source().buffer()
        socketSink = socket.sink().buffer()
        opened.set(true)
        return true
    }

    override fun close() {
        // compareAndSet closes the socket once, however often close is called.
        if (opened.compareAndSet(true, false)) socket.close()
    }

    override fun timeout(): Timeout = socketSource.timeout()

    override fun flush() {
        if (isOpened()) socketSink.flush()
    }

    override fun tryToReadFromIO(sink: Buffer, byteCount: Long): Long = socketSource.read(sink, byteCount)

    override fun tryToWriteOnIO(source: Buffer, byteCount: Long) = socketSink.write(source, byteCount)
}
