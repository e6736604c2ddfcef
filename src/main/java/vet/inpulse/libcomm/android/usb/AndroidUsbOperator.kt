/*
 * Adapts one Android USB HID device to the IOOperator byte-stream contract, moving data with bulk
 * transfers on the endpoints of the device's HID interface. open first secures USB permission,
 * suspending on a one-shot broadcast receiver if it is not yet granted, then setupConnection opens
 * the device, claims a HID interface, records its endpoints and registers a detach receiver. The
 * atomic opened flag is shared by every path: the detach receiver clears it, reads and writes
 * check it, and close combines it with detachReceiverRegistered to decide whether to release the
 * connection. Writes split the source into 64-byte reports that carry a length byte in front of
 * the payload, and reads take one report per call. For the Texas vendor id the length sits at byte
 * 1 and the payload starts at byte 2; otherwise the write length is at byte 0 and reads are copied
 * as received.
 */
package vet.inpulse.libcomm.android.usb

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import okio.Buffer
import okio.Timeout
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.log.libcommIoLogModule
import vet.inpulse.libcomm.core.util.printAsHex
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.logTraffic

class AndroidUsbOperator(
    private val context: Context,
    private val manager: UsbManager,
    private val device: UsbDevice
) : IOOperator() {
    private val logger: LoggerInterface = libcommIoLogModule.getLogger(AndroidUsbOperator::class)

    // 8263 (0x2047) is the USB vendor id of the Texas Instruments microcontroller
    private val isControlledByTexasUC = device.vendorId == 8263

    /**
     * These are assigned by setupConnection before opened becomes true, and each later use is
     * guarded by opened or detachReceiverRegistered, which are only set after a successful setup.
     */
    private lateinit var usbInterface: UsbInterface
    private lateinit var deviceConnection: UsbDeviceConnection
    private lateinit var inEndpoint: UsbEndpoint
    private lateinit var outEndpoint: UsbEndpoint

    /**
     * Each buffer holds exactly one HID report and is reused by every call instead of being
     * allocated per transfer.
     */
    private val receiveBuffer = ByteArray(RECEIVE_BUFFER_SIZE)
    private val writeBuffer = ByteArray(BUFFER_SIZE)

    private val opened = AtomicBoolean(false)
    private val detachReceiverRegistered = AtomicBoolean(false)
    /**
     * Reacts only to the detach broadcast for this exact device and only clears opened, so the
     * interface stays claimed until close releases it.
     */
    private val detachReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, detachIntent: Intent) {
            if (detachIntent.action != UsbManager.ACTION_USB_DEVICE_DETACHED) {
                return
            }
            // From API 33 the typed getParcelableExtra overload is used, and older releases fall
            // back to the deprecated untyped one.
            val notifiedDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                detachIntent.getParcelableExtra(
                    UsbManager.EXTRA_DEVICE,
                    UsbDevice::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                detachIntent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
            }
            if (notifiedDevice != null && notifiedDevice == device) {
                logger.d { "onReceive: device has been detached" }
                opened.set(false)
            }
        }
    }

    override fun isOpened(): Boolean {
        return opened.get()
    }

    /**
     * Returns false when permission is refused or no HID interface can be claimed. If permission
     * is missing, the call blocks in runBlocking until the permission broadcast arrives.
     */
    override fun open(): Boolean {
        if (manager.hasPermission(device)) {
            logger.d { "open: has permission already" }
        } else {
            val success = runBlocking {
                suspendRequestPermission()
            }
            if (!success) {
                logger.d { "open: Permission not granted" }
                return false
            } else {
                logger.d { "open: Permission granted" }
            }
        }

        setupConnection().let {
            if (!it) {
                return false
            }
        }
        return true
    }

    /**
     * Walks the interfaces in index order and keeps the first HID-class one that claimInterface
     * accepts; force=true lets it take the interface from a kernel driver. For example, if
     * interface 0 is not HID and interface 1 is, the endpoints come from interface 1.
     */
    private fun setupConnection(): Boolean {
        manager.openDevice(device)?.let {
            deviceConnection = it
            logger.d { "open: Device opened" }

            for (i in 0 until device.interfaceCount) {
                val intf = device.getInterface(i)
                if (intf.interfaceClass != UsbConstants.USB_CLASS_HID) {
                    continue
                }
                usbInterface = intf
                if (deviceConnection.claimInterface(usbInterface, true)) {
                    logger.d { "open: Interface claimed" }
                } else {
                    continue
                }

                // For each direction, a later endpoint overwrites an earlier one, so the last IN
                // and the last OUT endpoint win.
                for (e in 0 until intf.endpointCount) {
                    val endpoint = intf.getEndpoint(e)
                    when (endpoint.direction) {
                        UsbConstants.USB_DIR_IN -> {
                            inEndpoint = endpoint
                        }
                        UsbConstants.USB_DIR_OUT -> {
                            outEndpoint = endpoint
                        }
                    }
                }

                opened.set(true)
                logger.d { "open: Port opened" }

                val filter = IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED)
                context.registerReceiver(detachReceiver, filter)
                detachReceiverRegistered.set(true)

                return true
            }
            // Reached only when no HID interface was claimed, so the opened connection is closed
            // rather than left held.
            it.close()
        }
        return false
    }

    /**
     * Registers a receiver for the permission action and then asks UsbManager. The system answers
     * by broadcasting the PendingIntent's intent with EXTRA_PERMISSION_GRANTED, and a missing
     * extra counts as false.
     */
    private suspend fun suspendRequestPermission(): Boolean {
        logger.d { "suspendRequestPermission()" }
        return suspendCancellableCoroutine {
            try {
                val usbReceiver = object : BroadcastReceiver() {
                    override fun onReceive(
                        context: Context,
                        intent: Intent
                    ) {
                        logger.d { "suspendRequestPermission(): onReceive(intent=$intent)" }
                        if (intent.action == ACTION_USB_PERMISSION) {
                            // Unregisters itself before resuming, so only the first matching
                            // broadcast completes the request.
                            context.unregisterReceiver(this)
                            synchronized(this) {
                                it.resume(
                                    intent.getBooleanExtra(
                                        UsbManager.EXTRA_PERMISSION_GRANTED,
                                        false
                                    )
                                )
                            }
                        }
                    }
                }
                val sdkInt = Build.VERSION.SDK_INT
                // The overload that takes flags exists from API 26. Only API 33 and later pass
                // RECEIVER_EXPORTED, and older releases pass 0.
                val receiverFlags = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) Context.RECEIVER_EXPORTED else 0
                val permissionFilter = IntentFilter(ACTION_USB_PERMISSION)
                if (sdkInt >= 26) {
                    context.registerReceiver(usbReceiver, permissionFilter, receiverFlags)
                } else {
                    context.registerReceiver(usbReceiver, permissionFilter)
                }

                // setPackage makes the intent explicit to this app. From API 31 a mutability flag
                // is required, and FLAG_MUTABLE allows the system to add the device and grant
                // extras.
                val pendingIntent = PendingIntent.getBroadcast(
                    context, 0, Intent(ACTION_USB_PERMISSION).setPackage(context.packageName), if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_MUTABLE
                    } else {
                        0
                    }
                )
                logger.d { "suspendRequestPermission(): UsbManager.requestPermission()" }
                manager.requestPermission(device, pendingIntent)

                // If the waiting coroutine is cancelled, the receiver is unregistered so it does
                // not outlive the request.
                it.invokeOnCancellation {
                    logger.d { "suspendRequestPermission(): context.unregisterReceiver()" }
                    context.unregisterReceiver(usbReceiver)
                }
            } catch (e: Exception) {
                logger.e(e) { "Could not request permission" }
                it.resume(false)
            }
        }
    }

    override fun close() {
        // Repeated close calls are a no-op. After a detach, opened is already false, but the
        // still-registered receiver shows the connection is held, so it is released too.
        if (opened.getAndSet(false) || detachReceiverRegistered.get()) {
            synchronized(this) {
                logger.d { "close: Releasing interface" }
                val released = deviceConnection.releaseInterface(usbInterface)
                if (released) {
                    logger.d { "close: Released successfully" }
                }
                deviceConnection.close()
            }
        }

        // compareAndSet ensures the detach receiver is unregistered at most once, even when close
        // runs repeatedly.
        if (detachReceiverRegistered.compareAndSet(true, false)) {
            context.unregisterReceiver(detachReceiver)
        }
    }

    override fun flush() {
    }

    /**
     * Each call returns a fresh one-second timeout; the bulk writes below carry their own 1000 ms
     * limit.
     */
    override fun timeout(): Timeout {
        return Timeout().timeout(1, TimeUnit.SECONDS)
    }

    /**
     * Sends the bytes in report-sized chunks until byteCount is written or a detach clears opened.
     * For 100 bytes on a non-Texas device, the first report has byte 0 set to 63 with data in
     * 1..63, and the second has byte 0 set to 37. On the Texas device the chunks are 62 and 38,
     * with the length at byte 1 and the data from byte 2.
     */
    override fun tryToWriteOnIO(source: Buffer, byteCount: Long) {
        if (!opened.get()) {
            throw IOException("device is closed")
        }

        var remainingByteCount = byteCount.toInt()
        var dataOffset = 1
        // The buffer is zeroed once before the loop, not before each chunk.
        writeBuffer.fill(0)
        var totalWriteSize = 0
        while (isOpened() && totalWriteSize.toLong() != byteCount) {
            val maxDataSize: Int
            var readSize: Int
            if (isControlledByTexasUC) {
                dataOffset = HID_DATA_OFFSET_TEXAS
                maxDataSize = HID_DATA_SIZE_TEXAS

                val writeSize = remainingByteCount.coerceAtMost(maxDataSize)
                readSize = source.read(
                    sink = writeBuffer,
                    offset = HID_DATA_OFFSET_TEXAS,
                    byteCount = writeSize
                )
                writeBuffer[HID_SIZE_OFFSET_TEXAS] = writeSize.toByte()
            } else {
                maxDataSize = BUFFER_SIZE - 1

                val writeSize = remainingByteCount.coerceAtMost(maxDataSize)
                writeBuffer[0] = writeSize.toByte()
                readSize = source.read(
                    sink = writeBuffer,
                    offset = dataOffset,
                    byteCount = writeSize
                )
            }

            // The whole 64-byte buffer is always sent whatever the payload size, and a negative
            // result means the transfer failed or timed out.
            val result = deviceConnection.bulkTransfer(
                outEndpoint, writeBuffer, writeBuffer.size, 1000
            )

            if (result < 0) {
                throw IOException("usb write error: $result")
            }
            logger.logTraffic {
                "--> ($readSize): ${writeBuffer.printAsHex(dataOffset, readSize)}"
            }
            totalWriteSize += readSize
            remainingByteCount = (byteCount - totalWriteSize).toInt()
        }
    }

    /**
     * Timeout 0 makes the bulk read block until a report arrives. The method returns -1 when not
     * opened and returns a zero or negative transfer result unchanged.
     */
    override fun tryToReadFromIO(sink: Buffer, byteCount: Long): Long {
        if (!opened.get()) return -1

        val data = deviceConnection.bulkTransfer(
            inEndpoint,
            receiveBuffer,
            receiveBuffer.size,
            0
        )
        val bytesRead = if (data > 0) {
            val dataOffset: Int
            val readLength: Int
            if (isControlledByTexasUC) {
                // the Texas firmware keeps the payload length at byte 1, the payload starts at byte 2
                dataOffset = HID_DATA_OFFSET_TEXAS
                // The length byte is read unsigned and capped to what actually arrived. With
                // data=64 and byte 1 = 10, 10 bytes are copied from bytes 2..11, while byte 1 =
                // 200 is capped to 62. With data=1 the cap is -1, which coerceAtLeast turns into
                // 0.
                readLength = (receiveBuffer[HID_SIZE_OFFSET_TEXAS].toInt() and 0xFF)
                    .coerceAtMost(data.coerceAtMost(receiveBuffer.size) - HID_DATA_OFFSET_TEXAS)
                    .coerceAtLeast(0)
                sink.write(
                    source = receiveBuffer,
                    offset = HID_DATA_OFFSET_TEXAS,
                    byteCount = readLength
                )
            } else {
                // Without the Texas header, the transfer is copied exactly as received, starting
                // at byte 0.
                dataOffset = 0
                readLength = data
                sink.write(
                    source = receiveBuffer,
                    offset = 0,
                    byteCount = data
                )
            }
            logger.logTraffic {
                "<--- ($readLength): ${receiveBuffer.printAsHex(dataOffset, readLength)}"
            }
            readLength
        } else {
            data
        }
        return bytesRead.toLong()
    }

    override fun getInterface(): Interface {
        return Interface.USB_HID
    }

    /**
     * One report is 64 bytes. The Texas layout keeps the length at byte 1 and the payload from
     * byte 2, leaving 62 payload bytes per report.
     */
    companion object {
        private const val BUFFER_SIZE = 64
        private const val RECEIVE_BUFFER_SIZE = BUFFER_SIZE
        private const val HID_DATA_OFFSET_TEXAS = 2
        private const val HID_DATA_SIZE_TEXAS = BUFFER_SIZE - HID_DATA_OFFSET_TEXAS
        private const val HID_SIZE_OFFSET_TEXAS = 1
        private const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
    }
}
