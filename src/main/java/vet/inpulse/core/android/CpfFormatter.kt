/*
 * Formats CPF digits into the mask ###.###.###-##, either as a pure function or as a TextWatcher
 * for editable fields. maskCpf places the digits into the '#' slots and copies the literal
 * characters between them, while stripNonDigits keeps only digits. After each edit the watcher
 * strips, truncates and re-masks the whole text. Any edit that inserts or removes a non-digit
 * pauses formatting until the field is emptied.
 */
package vet.inpulse.core.android

import android.text.Editable
import android.text.TextWatcher

class CpfFormatter {

    companion object {
        const val DEFAULT_MASK = "###.###.###-##"

        /**
         * Output stops as soon as the digits run out, so no trailing separator is added: "123"
         * gives "123" and "1234" gives "123.4".
         */
        internal fun maskCpf(cpfNumbers: String, mask: String = DEFAULT_MASK): String {
            val result = StringBuilder()
            var index = 0

            // The limit counts the whole mask, separators included. Fourteen digits therefore pass
            // with the default mask, but only its 11 '#' slots are filled and the rest are
            // dropped.
            require(cpfNumbers.length <= mask.length) { "CPF length must be <= mask length" }

            for (i in 0..<mask.length) {
                if (index >= cpfNumbers.length) break
                val maskChar = mask[i]

                val char = if (maskChar == '#') {
                    // Only a '#' consumes a digit, and index advances only here.
                    cpfNumbers[index++]
                } else {
                    maskChar
                }
                result.append(char)
            }
            return result.toString()
        }

        internal fun stripNonDigits(cpfFull: String): String =
            cpfFull.asSequence().filter { it.isDigit() }.joinToString("")

        @Suppress("unused")
        fun textWatcher(mask: String = DEFAULT_MASK): TextWatcher {
            return object : TextWatcher {
                /**
                 * selfChange is true only during the watcher's own replace, while stopFormatting
                 * pauses masking after an edit involving a non-digit.
                 */
                var selfChange = false
                var stopFormatting = false
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    if (selfChange || stopFormatting) return
                    // This inspects the characters about to be replaced, so deleting a '.' or '-'
                    // pauses formatting. Otherwise re-masking would immediately put the separator
                    // back.
                    val content = s.subSequence(start, start + count)
                    var changedSelection = false
                    for (i in 0..<content.length) {
                        if (!content[i].isDigit()) {
                            changedSelection = true
                            break
                        }
                    }
                    if (count > 0 && changedSelection) {
                        stopFormatting = true
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (selfChange || stopFormatting) return
                    // This inspects the newly inserted characters, so typing or pasting a
                    // non-digit also pauses formatting.
                    val content = s.subSequence(start, start + count)
                    var changedSelection = false
                    for (i in 0..<content.length) {
                        if (!content[i].isDigit()) {
                            changedSelection = true
                            break
                        }
                    }
                    if (count > 0 && changedSelection) {
                        stopFormatting = true
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (stopFormatting) {
                        // While paused the text stays as typed, and clearing the field resets the
                        // flag so the next input is masked again.
                        stopFormatting = s.isNotEmpty()
                        return
                    }
                    if (selfChange) {
                        return
                    }
                    // Truncating to the mask length first keeps the input within maskCpf's
                    // require.
                    val masked = maskCpf(stripNonDigits(s.toString()).take(mask.length), mask)
                    // The flag makes the nested callbacks fired by replace return without
                    // reformatting.
                    selfChange = true
                    s.replace(0, s.length, masked, 0, masked.length)
                    selfChange = false
                }
            }
        }
    }
}
