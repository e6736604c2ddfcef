package vet.inpulse.inmonitor.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import androidx.annotation.ColorInt

// Use by() to ensure that only one instance of AllApiNormalizer is created.
private val nfdNormalizer: AllApiNormalizer by lazy {
    AllApiNormalizer()
}

/**
 * Checks if the given String is a valid email string.
 *
 * @return `true` if the String is a valid email, else `false`.
 */
val String.isValidEmail: Boolean
    get() = !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Checks if the given String is a valid phone number string.
 *
 * @return `true` if the String is a valid phone number, else `false`.
 */
val String.isValidPhone: Boolean
    get() = !TextUtils.isEmpty(this) && Patterns.PHONE.matcher(this).matches()

/**
 * Colors a [CharSequence]'s [textToColor] substring with the given [color].
 *
 * @param textToColor substring to color.
 * @param color the color to use for the substring.
 *
 * @return [Spannable]
 */
fun CharSequence.coloredText(textToColor: String, @ColorInt color: Int): Spannable {
    // valueOf returns this itself when it is already a SpannableString, so the span removal below
    // also changes the caller's text.
    val spannableString = SpannableString.valueOf(this).apply {
        // If no text given, nothing to color, return early.
        if (textToColor.isEmpty()) return this

        // Clear out the previous color coding, if any.
        val spans: Array<out Any> = getSpans(0, length, Any::class.java)
        // Spans of every type are removed, including styles set by setBoldText.
        for (o in spans) {
            removeSpan(o)
        }

        val textToNormalize = this@coloredText.toString().normalize()
        val offsets = this@coloredText.toString().normalizedOffsets()
        val search = textToColor
        val spanColor = color
        var startIndex = 0
        var indexOfSearch: Int

        while (run {
                indexOfSearch = textToNormalize.indexOf(search, startIndex, ignoreCase = true)
                indexOfSearch
            } != -1) {

            // INCLUSIVE_EXCLUSIVE: text inserted at the start of a match takes the color, text
            // inserted at its end does not.
            this.setSpan(
                ForegroundColorSpan(spanColor),
                offsets.indexOfLast { it <= indexOfSearch },
                offsets.indexOfFirst { it >= indexOfSearch + search.length },
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // Set the start index for the next iteration of [indexOfSearch].
            startIndex += search.length
        }
    }

    return spannableString
}

/**
 * Checks whether this string contains the provided [other] string, after normalizing both.
 *
 * @param other the string to search for.
 *
 * @return `true` if this contains the [other] string, else `false`.
 */
fun String.containsNormalized(other: String): Boolean {
    // Both sides are normalized so composed and decomposed accents compare equal; the match stays
    // case-sensitive, and an empty other always matches.
    val source = this.normalize()
    val search = other.normalize()
    return source.contains(search)
}

/**
 * The input string is normalized to Normalization Form Decomposed, also known as NFD.
 *
 * @return [String] normalized to NFD string.
 */
fun String.normalize(): String {
    return nfdNormalizer.normalize(this)
}

/**
 * Maps each index of this string to its offset in the NFD normalized string.
 *
 * @return [IntArray] of size length + 1, where entry i is the normalized length of the first i chars.
 */
private fun String.normalizedOffsets(): IntArray {
    val offsets = IntArray(length + 1)
    for (i in indices) {
        offsets[i + 1] = offsets[i] + substring(i, i + 1).normalize().length
    }
    return offsets
}

/**
 * Sets the entire [CharSequence] as a bold text.
 *
 * @return [Spannable]
 */
fun CharSequence.setBoldText(): Spannable {
    val spannableString = SpannableString.valueOf(this).apply {
        // Return early if there is no text.
        if (isEmpty()) return this

        // Clear out the previous formats, if any.
        val spans: Array<out Any> = getSpans(0, length, Any::class.java)
        for (o in spans) {
            removeSpan(o)
        }

        val styleSpan = StyleSpan(Typeface.BOLD)
        val startIndex = 0
        // lastIndex + 1 equals length, so the span covers the whole text.
        val endIndex = lastIndex + 1
        // Text later inserted at either end is not bolded.
        setSpan(styleSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return spannableString
}

/**
 * Swap [String] when it's null (null reference), blank (contains only white-space
 * characters or is empty).
 *
 * @return [other] when this string is `null`, blank, or empty, else this string.
 */
fun String?.ifNullBlankOrEmptySwap(other: String): String {
    // this!! cannot throw, because null was already ruled out by isNullOrBlank.
    return if (isNullOrBlank() || isNullOrEmpty()) other else this!!
}
