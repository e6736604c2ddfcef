package vet.inpulse.core.signalprocessing.math_utils

import kotlin.math.sqrt
import med.inpulse.signal_processing.filters.CombinedFilter
import med.inpulse.signal_processing.filters.IIR
import med.inpulse.signal_processing.filters.IIRType
import med.inpulse.signal_processing.filters.SimpleFilter

/** Designs the filters of the offline calculations. */
val iir = IIR()

/**
 * Zero-phase filtering of a recorded signal: the chain that initializer adds runs forward and then
 * backward. Three seconds of the edge values pad each end, so the filters start settled.
 */
fun filtFiltSignal(source: FloatArray, dest: FloatArray, fs: Int, initializer: CombinedFilter.() -> Unit) {
    val pad = 3 * fs
    val data = FloatArray(source.size + 2 * pad) { source[(it - pad).coerceIn(0, source.lastIndex)] }
    val filter = CombinedFilter(fs).apply(initializer)
    try {
        for (i in data.indices) data[i] = filter.filterData(data[i])
        filter.reset()
        for (i in data.indices.reversed()) data[i] = filter.filterData(data[i])
    } finally {
        filter.free()
    }
    data.copyInto(dest, 0, pad, pad + source.size)
}

/** Zero-phase Butterworth low pass of the given order. */
fun lowPassSignal(source: FloatArray, dest: FloatArray, fs: Int, cutoff: Float, order: Int) =
    filtFiltSignal(source, dest, fs) {
        add(SimpleFilter(fs, iir.Butter(order, cutoff, 0f, fs, IIRType.LOW_PASS)), IIRType.SIMPLE)
    }

/** Pearson correlation of length samples of a and b from their offsets; NaN when one is flat. */
fun correlation(a: FloatArray, aOffset: Int, b: FloatArray, bOffset: Int, length: Int): Double {
    val regression = SimpleRegression()
    for (i in 0 until length) regression.addData(a[aOffset + i].toDouble(), b[bOffset + i].toDouble())
    return regression.r
}

/** The differences between consecutive elements. */
fun getDeltas(values: List<Int>): List<Int> = values.zipWithNext { a, b -> b - a }

fun FloatArray.indicesAsDouble(): Sequence<Double> = indices.asSequence().map { it.toDouble() }

/** Least-squares line through the points added; r is Pearson's correlation coefficient. */
class SimpleRegression {
    private var n = 0
    private var sx = 0.0
    private var sy = 0.0
    private var sxx = 0.0
    private var syy = 0.0
    private var sxy = 0.0

    fun addData(x: Double, y: Double) {
        n++; sx += x; sy += y; sxx += x * x; syy += y * y; sxy += x * y
    }

    val r: Double
        get() = (sxy - sx * sy / n) / sqrt((sxx - sx * sx / n) * (syy - sy * sy / n))
}
