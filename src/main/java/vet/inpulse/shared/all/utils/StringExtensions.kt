/*
 * Accent- and case-insensitive string matching plus lenient UUID parsing helpers.
 */
package vet.inpulse.shared.all.utils

import java.text.Normalizer
import java.util.Locale
import java.util.UUID

/**
 * A null or blank query matches every list, even an empty one; otherwise some element must contain
 * it after normalization.
 */
fun Iterable<String>.containsNormalized(other: String?) = other?.isBlank() != false || any { it.containsNormalized(other) }

fun String.containsNormalized(other: String) = normalize().contains(other.normalize())

/**
 * Normalization strips accents first, so "Ação" and "acao" compare as equal.
 */
fun String.compareNormalized(other: String) = String.CASE_INSENSITIVE_ORDER
    .compare(this.normalize(), other.normalize())

/**
 * Check whether this string represents an Uuid.
 */
fun String?.isUuid() = this.toUuidOrNull() != null

/**
 * Normalize string using default [Locale].
 *
 * Example:
 * "Ação Médica".normalize() == "acao medica"
 */
fun String.normalize(): String = Normalizer
    .normalize(this, Normalizer.Form.NFD)
    .replace("[^\\p{ASCII}]".toRegex(), "")
    .lowercase(Locale.getDefault())

fun String.toUuid(): UUID = UUID.fromString(this)

/**
 * Returns null for a null receiver or any parse failure instead of throwing.
 */
fun String?.toUuidOrNull(): UUID? = try {
    this?.toUuid()
} catch (e: Exception) {
    null
}
