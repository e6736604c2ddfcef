/*
 * Turns blocks into Kotlin Result values by catching every Throwable.
 */
package vet.inpulse.libcomm.core.util

/**
 * Both a failure and a success holding false give false.
 */
inline fun Result<Boolean>.isSuccessAndTrue() = getOrNull() == true

inline fun <T> resultOf(block: () -> T): Result<T> {
    return try {
        Result.success(block())
    } catch (ex: Throwable) {
        Result.failure(ex)
    }
}

suspend inline fun <T> suspendResultOf(block: suspend () -> T): Result<T> {
    return try {
        Result.success(block())
    } catch (ex: Throwable) {
        Result.failure(ex)
    }
}
