/*
 * Shared helpers for retrying suspending actions, building enum-keyed maps, matching substrings
 * and reporting skipped ids in a flow of sample ids.
 */
@file:JvmName("CommUtilsKt")

package vet.inpulse.libcomm.core.util

import java.util.EnumMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.atomicfu.atomic

/**
 * Calls action with repetition 0, 1, 2… until a result passes isSuccessAndTrue or maxRetries calls
 * are made; if maxRetries is 0 or less, action is never called and the result is false.
 */
suspend fun repeatUntilSuccess(maxRetries: Int, action: suspend (repetition: Int) -> Result<Boolean>): Boolean {
    var success = false
    var i = 0
    while (!success && i < maxRetries) {
        if (action(i++).isSuccessAndTrue()) {
            success = true
        }
    }
    return success
}

inline fun <reified K: Enum<K>, V> enumMap() = EnumMap<K, V>(K::class.java)

/**
 * An empty list gives false, since any finds no match.
 */
inline fun String.contains(list: List<String>, ignoreCase: Boolean = false) = list.any { contains(it, ignoreCase = ignoreCase) }

/**
 * Emits an [AcquisitionSampleGap] whenever a sample id does not directly follow the previous one.
 */
fun Flow<Int>.detectGap(): Flow<AcquisitionSampleGap> {
    return flow {
        val previousSample = atomic<Int?>(null)
        collect {
            // Stores the current id and returns the previous one, which is null only for the first
            // element.
            val delta = previousSample.getAndSet(it)
            if (delta != null) {
                // For example, previous 5 and current 9 give 3 lost (6, 7 and 8); a repeated or
                // lower id gives zero or less and emits nothing.
                val numLost = (it - delta - 1)
                if (numLost > 0) {
                    emit(AcquisitionSampleGap(lastSampleId = it, numSamplesLost = numLost))
                }
            }
        }
    }
}
