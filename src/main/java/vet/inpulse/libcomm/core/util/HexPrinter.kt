/*
 * Formats bytes and ints as hex text, with every byte going through a lookup table of two-digit
 * strings.
 */
package vet.inpulse.libcomm.core.util

val hexTable by lazy {
  charArrayOf(
    '0',
    '1',
    '2',
    '3',
    '4',
    '5',
    '6',
    '7',
    '8',
    '9',
    'A',
    'B',
    'C',
    'D',
    'E',
    'F'
  ).run {
    // Entry i holds the high and low nibble digits of i, so 171 becomes "AB".
    Array(256) { i ->
      StringBuilder(2).append(this[i.shr(4).and(0x0F)]).append(this[i.and(0x0F)]).toString()
    }
  }
}

@JvmOverloads
fun printHex(data: ByteArray, offset: Int = 0, length: Int = data.size - offset): String {
  // Three characters per byte plus two brackets; each byte is followed by a space, including the
  // last one before ']'.
  val builder  = StringBuilder((length * 3) + 2)
  builder.append('[')
  (offset until offset + length).forEach {
    builder.append(getHex(data[it]))
    builder.append(' ')
  }
  builder.append(']')
  return builder.toString()
}

fun getHex(b: Byte): String {
  // Masking maps negative bytes to 128..255, so -1 reads as "FF".
  return hexTable[b.toInt().and(0xFF)]
}

fun StringBuilder.appendHex(value: Int) {
  val str = Integer.toHexString(value)
  // Pads to a power-of-two digit count: 0x123 gives "123", one zero, "0x0123".
  val zeros = nextPowerOfTwo(str.length) - str.length
  append("0x")
  repeat(zeros) {
    append("0")
  }
  append(str)
}

fun nextPowerOfTwo(value: Int): Int {
  var base = 1
  while (base < value) base *= 2
  return base
}

fun ByteArray.printAsHex(offset: Int = 0, length: Int = this.size - offset): String {
  return printHex(this, offset, length)
}

fun Byte.toHex() = getHex(this)

fun Int.toHexString(): String {
  return "0x${Integer.toHexString(this).padStart(4, '0')}"
}
