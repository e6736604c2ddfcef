package vet.inpulse.core.models.streams

// Backing array holds the red value at index 0 and the infrared value at index 1
@JvmInline
value class PpgSample(val array: FloatArray = FloatArray(2)) {
    /**
     * Index 0 gets red and every other index infrared, so the array is always two long.
     */
    constructor(red: Float, infrared: Float) : this(FloatArray(2) { if (it == 0) red else infrared })

    fun getRed(): Float {
        return array[0]
    }
    /**
     * Mutates the shared backing array, so every copy of this sample sees the change.
     */
    fun setRed(value: Float) {
        array[0] = value
    }
    fun getIr(): Float {
        return array[1]
    }
    fun setIr(value: Float) {
        array[1] = value
    }
}
