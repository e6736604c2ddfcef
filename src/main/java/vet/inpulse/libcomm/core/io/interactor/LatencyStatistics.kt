package vet.inpulse.libcomm.core.io.interactor

/**
 * A data class for holding statistics about the measured latency.
 */
data class LatencyStatistics(
        val latencyMeanMs: Double,
        val latencyStdDevMs: Double,
        val numberOfPoints: Int) {

    override fun toString(): String {
        // The default locale decides the decimal separator, for example a comma.
        return String.format(format, latencyMeanMs, latencyStdDevMs, numberOfPoints)
    }

    companion object {
        /**
         * E.g. mean 12.3, std dev 1.5, n 10 gives "(12.30 ± 1.50) ms, n=10".
         */
        const val format = "(%.2f \u00B1 %.2f) ms, n=%d"
    }
}
