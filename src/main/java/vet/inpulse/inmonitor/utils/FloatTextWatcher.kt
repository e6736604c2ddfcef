/*
 * Checks the text of a TextInputLayout's field on every change and shows an error on the layout,
 * or clears it when the text passes. There are two checks: at most one decimal separator, and only
 * digits, commas and dots. The separator check runs first, so its message wins when both fail. The
 * companion's validate runs the same checks without a layout and passes only when both succeed.
 */
package vet.inpulse.inmonitor.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import vet.inpulse.android.R

class FloatTextWatcher(private val inputLayout: TextInputLayout) :
    TextWatcher {
    private val context = inputLayout.context

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // "1.2,x" fails both checks, so only the too-many-decimal message is shown.
        val error = when {
            !validateDecimalSeparators(s) -> context.getText(R.string.inp_too_many_decimal)
            !validateDigits(s) -> context.getText(R.string.inp_invalid_digits)
            else -> null
        }
        // A null error clears any message left from earlier text.
        inputLayout.setError(error)
    }

    companion object {
        @JvmStatic
        fun validate(s: CharSequence): Boolean {
            return validateDecimalSeparators(s) && validateDigits(s)
        }

        fun validateDecimalSeparators(s: CharSequence): Boolean {
            // Commas and dots share one counter: at most one separator of either kind is allowed
            var errorCharCount = 0

            // Adds into the shared counter rather than a local one, so the two calls below add up
            // and the return value is not needed.
            fun count(char: Char): Int {
                for (i in 0 until s.length) {
                    if (s[i] == char) {
                        errorCharCount++
                    }
                }
                return errorCharCount
            }

            count(',')
            count('.')

            // "1,5" counts 1 and passes, "1.2.3" counts 2 and fails, and an empty string counts 0
            // and passes.
            return errorCharCount <= 1
        }

        fun validateDigits(s: CharSequence): Boolean {
            // Empty text passes, while a minus sign, a space or a letter fails.
            return !Regex("[^,.0-9]").containsMatchIn(s)
        }
    }
}
