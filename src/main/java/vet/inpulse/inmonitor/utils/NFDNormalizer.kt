/*
 * Declares a contract that maps text to a normalized string or null.
 */
package vet.inpulse.inmonitor.utils

interface NFDNormalizer {
    fun normalize(text: String): String?
}
