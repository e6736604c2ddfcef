/*
 * looks up index ranges of decomposition bands stored with the deepest approximation first and d1
 * last; equality and hashing compare array contents.
 */
package vet.inpulse.math.wavelet

data class CoefficientRanges(
    val progressions: Array<IntProgression>
) {
    /**
     * only the deepest level exists, so n must equal size - 1.
     */
    fun a(n: Int): IntProgression {
        require(n == progressions.size - 1) {
            "decomposition a$n is not present"
        }

        return progressions[0]
    }

    /**
     * with four progressions d(1) reads index 3 and d(3) reads index 1.
     */
    fun d(n: Int): IntProgression {
        require(n in 1 until progressions.size) {
            "decomposition d$n is not preset"
        }

        return progressions[progressions.size - n]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoefficientRanges) return false

        if (!progressions.contentEquals(other.progressions)) return false

        return true
    }

    override fun hashCode(): Int {
        return progressions.contentHashCode()
    }

    override fun toString(): String {
        return "CoefficientRanges(progressions=${progressions.contentToString()})"
    }
}
