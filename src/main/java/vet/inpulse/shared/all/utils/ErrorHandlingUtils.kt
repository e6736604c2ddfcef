/*
 * Checks whether a throwable or any cause nested inside it is an instance of one of the given
 * classes, subclasses included, and offers a shortcut for network failures.
 */
package vet.inpulse.shared.all.utils

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.reflect.KClass

inline fun <reified A: Throwable> Throwable.isCausedBy(): Boolean = isCausedBy(A::class)

fun Throwable.isCausedBy(vararg causes: KClass<out Throwable>): Boolean {
    // The receiver and its deeper causes match a class or its subclasses.
    if(causes.any { it.java.isAssignableFrom(this::class.java) }) return true else {
        // With no cause, only the receiver was checked, so there is no match.
        var currentCause = this.cause?: return false
        while (true) {
            val currentCauseClass = currentCause::class.java
            val doMatch = causes.any { it.java.isAssignableFrom(currentCauseClass) }
            when {
                doMatch -> return true
                // For example, an IOException wrapping a SocketTimeoutException matches on the
                // first cause.
                currentCause.cause == null -> return false
                else -> currentCause = currentCause.cause!!
            }
        }
    }
}

/**
 * ConnectException matches here because it is a subclass of SocketException.
 */
fun Throwable.isCausedByNetworkError(): Boolean = isCausedBy(SocketException::class, UnknownHostException::class, SocketTimeoutException::class)
