package vet.inpulse.shared.all.models

/**
 * One ECG sample: a value per channel, in millivolts. Channels 0, 1 and 2 are the bipolar leads
 * D1, D2 and D3, the next one, where present, is V1. The augmented leads follow from D1 and D2.
 */
class EcgLeadData(val data: FloatArray) {
    val size: Int get() = data.size

    operator fun get(index: Int): Float = data[index]

    operator fun set(index: Int, value: Float) {
        data[index] = value
    }

    inline fun forEachIndexed(action: (index: Int, value: Float) -> Unit) = data.forEachIndexed(action)

    val d1: Float get() = data[0]
    val d2: Float get() = data[1]
    val d3: Float get() = if (data.size > 2) data[2] else d2 - d1
    val aVR: Float get() = -(d1 + d2) / 2
    val aVL: Float get() = d1 - d2 / 2
    val aVF: Float get() = d2 - d1 / 2
    val v1: Float? get() = data.getOrNull(3)
}
