/*
 * Provides helpers that read and write packed 22- and 24-bit integers, in big- or little-endian
 * order, on okio sources, sinks and byte arrays. They also map a float onto a signed 24-bit range.
 * Readers return signed values by moving the top data bit into bit 31 and shifting back with the
 * sign-extending shr. Writers mask each byte, so any bits above the field width are dropped.
 */
package vet.inpulse.libcomm.core.util

import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import kotlin.math.roundToInt

private const val MAX_FLOAT_BITS_24: Int = 8388607 // 0x7fffff

private const val MIN_FLOAT_BITS_24: Int = 8388608 // 0x800000

fun BufferedSource.read22BitInt(): Int {
    val byte0 = readByte().toUByte().toInt()
    val byte1 = readByte().toUByte().toInt()
    val byte2 = readByte().toUByte().toInt()

    // The top 2 bits of the first byte are outside the 22-bit field and are discarded by the
    // shifts below.
    val value0 = (byte0 shl 16) or (byte1 shl 8) or byte2

    val value = value0 shl 10 // shift left to keep the sign bit
    // For example, bytes 20 00 00 (hex) give 0x200000, which becomes 0x80000000 after the left
    // shift and -2097152 after the shift back.
    val signedInt = (value shr 10) // shift back to keep the original position

    return signedInt
}

fun ByteArray.read22BitInt(): Int {
    val byte0 = this[0].toUByte().toInt()
    val byte1 = this[1].toUByte().toInt()
    val byte2 = this[2].toUByte().toInt()

    val value0 = (byte0 shl 16) or (byte1 shl 8) or byte2

    val value = value0 shl 10 // shift left to keep the sign bit
    val signedInt = (value shr 10) // shift back to keep the original position

    return signedInt
}


fun Byte.asInt() = this.toUByte().toInt()

val Buffer.lastIndex: Long
    get() = this.size - 1

fun Buffer.last() = get(this.size - 1)


fun mapFloatInto24BitRange(float: Float, range: Float): Int {
    // Values at or beyond ±range clamp to the ends, and 0x800000 is the 24-bit two's-complement
    // form of -8388608.
    require(range > 0.01f) { "range is too small, values explode" }

    return when {
        float >= range -> MAX_FLOAT_BITS_24
        float <= -range -> MIN_FLOAT_BITS_24
        else -> {
            // For example, float 0.5 with range 1 gives 4194304, while -0.5 gives -4194304, which
            // is masked to 0xC00000.
            val value = ((float / range) * MAX_FLOAT_BITS_24).roundToInt()
            if (value >= 0) value else value and 0xffffff
        }
    }
}


fun BufferedSource.read22BitIntLe(): Int {
    val byte0 = this.readByteAsInt()
    val byte1 = this.readByteAsInt()
    val byte2 = this.readByteAsInt()

    // Bits of byte2 above its low 6 are shifted out past bit 31.
    val value = (byte2 shl 26) or (byte1 shl 18) or (byte0 shl 10) // top of the 22 bits lands on the sign bit

    val signedInt = (value shr 10) // shift back to keep the original position

    return signedInt
}


fun BufferedSource.read24BitInt(): Int {
    val byte0 = this.readByteAsInt()
    val byte1 = readByteAsInt()
    val byte2 = readByteAsInt()

    // Placing the value in the top 24 bits lets shr 8 sign-extend it.
    val value = (byte0 shl 24) or (byte1 shl 16) or (byte2 shl 8)

    return value shr 8
}

fun BufferedSource.read24BitUInt(): Int {
    val byte0 = this.readByteAsInt()
    val byte1 = this.readByteAsInt()
    val byte2 = this.readByteAsInt()

    // The result is never negative, up to 16777215.
    return (byte0 shl 16).or(byte1 shl 8).or(byte2)
}

/**
 * Reads a 24-bit unsigned integer little-endian.
 */
fun BufferedSource.read24BitUIntLe(): Int {
    val byte0 = this.readByteAsInt()
    val byte1 = this.readByteAsInt()
    val byte2 = this.readByteAsInt()

    return (byte2 shl 16).or(byte1 shl 8).or(byte0)
}

fun BufferedSource.readByteAsInt(): Int {
    return readByte().toUByte().toInt()
}

/**
 * Interprets 4 little-endian bytes as IEEE 754 float bits.
 */
fun BufferedSource.readFloat() = Float.fromBits(readIntLe())

fun Int.serializeAs22Bits(): ByteArray {

    // Masking the top byte to 6 bits keeps negative values as 22-bit two's complement but drops
    // any higher bits.
    return byteArrayOf(
        ((this shr 16) and 0x3F).toByte(), // upper 6 bits
        ((this shr 8) and 0xFF).toByte(), // middle 8 bits
        (this and 0xFF).toByte() // lower 8 bits
    )
}

/**
 * Null counts as false and gives 0.
 */
fun Boolean?.toBooleanByte(): Int = if (this == true) 1 else 0

fun BufferedSink.write22BitInt(value: Int) {
    writeByte((value shr 16) and 0x3F)
    writeByte((value shr 8) and 0xFF)
    writeByte(value and 0xFF)
}

fun BufferedSink.write22BitIntLe(value: Int) {
    writeByte(value and 0xFF)
    writeByte((value shr 8) and 0xFF)
    // Same masking as write22BitInt, with the low byte written first.
    writeByte((value shr 16) and 0x3F)
}

fun BufferedSink.write24BitFloat(float: Float, range: Float) {
    require(range > 0.01f) { "range is too small, values explode" }

    // Same clamping and scaling as mapFloatInto24BitRange, followed by three big-endian bytes.
    val colourValue24Int = when {
        float >= range -> MAX_FLOAT_BITS_24
        float <= -range -> MIN_FLOAT_BITS_24
        else -> {
            val value = ((float / range) * MAX_FLOAT_BITS_24).roundToInt()
            if (value >= 0) value else value and 0xffffff
        }
    }

    val byte1 = (colourValue24Int and 0xff0000) shr 16
    val byte2 = (colourValue24Int and 0xff00) shr 8
    val byte3 = (colourValue24Int and 0xff)

    writeByte(byte1)
    writeByte(byte2)
    writeByte(byte3)
}

fun BufferedSink.write24BitInt(value: Int) {
    // Infix calls group from the left, so this is (value and 0xFF0000) shr 16.
    writeByte(value and 0xFF0000 shr 16)
    writeByte(value and 0xFF00 shr 8)
    writeByte(value and 0xFF)
}

fun BufferedSink.write24BitIntLe(value: Int) {
    writeByte(value and 0xFF)
    writeByte(value and 0xFF00 shr 8)
    writeByte(value and 0xFF0000 shr 16)
}
